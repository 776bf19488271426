/*
 * Runs a shop where coins unlock custom music for three game modes, and lets the player pick an
 * audio file for each unlocked mode. The mode constants 0–2 serve as price and unlock keys for
 * CoinManager, as the unlock dialog's selection and as request codes for the picker. A tap on a
 * locked row opens the unlock dialog, whose onUnlock callback posts a purchase task to the
 * main-thread handler. purchase checks the price, marks the mode obtained in Prefs and launches
 * the picker. onActivityResult turns the chosen URI into a file path and stores it under that
 * mode's key, and onResume relabels owned modes.
 */
package com.lordavel.bettyflood;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.lordavel.bettyflood.dialog.ChallengeUnlockDialog;
import com.lordavel.bettyflood.dialog.ChallengeUnlockListener;
import com.lordavel.bettyflood.dialog.DialogCallback;
import com.lordavel.bettyflood.dialog.NoCoinsDialog;

import java.io.File;
import java.net.URI;
import java.util.LinkedList;
import java.util.List;

public class ShopActivity extends Activity
  implements View.OnClickListener, DialogCallback, ChallengeUnlockListener {
  /**
   * Each value is also passed as the startActivityForResult request code, so the result handler
   * knows which mode's path to store.
   */
  private static final int MODE_CHALLENGE = 0;
  private static final int MODE_MULTI = 1;
  private static final int MODE_DIFFICULTY = 2;

  public static void start(Context context) {
    final Intent intent = new Intent(context, ShopActivity.class);
    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    context.startActivity(intent);
  }

  @Override
  public void onUnlock(int selection) {
    // Posting runs the purchase after this dialog callback has returned, not inside it.
    handler.post(new ShopPurchaseTask(this, selection));
  }

  @Override
  public void onCancel() {
  }

  @Override
  public void onGetCoins() {
    // Reached from NoCoinsDialog when the player cannot afford a mode.
    startActivity(new Intent(this, DonateActivity.class));
  }

  @Override
  public void onDismissed() {
  }

  /**
   * Schemes listed here skip the file-path fallback in onActivityResult, which leaves the path
   * null so nothing is stored.
   */
  private static final LinkedList allowedSchemes = new LinkedList();
  static {
    allowedSchemes.add("android.resource");
  }
  private final String mimeType = "audio/*";

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    // A cancelled picker, or a result without data, is ignored.
    if (resultCode == Activity.RESULT_OK && data != null) {
      String path = null;
      final Uri uri = data.getData();
      if (uri != null) {
        final String scheme = uri.getScheme();
        if ("content".equals(scheme)) {
          // The DATA column name is the same across MediaStore tables, so this images constant
          // also reads the path of an audio row.
          final String[] filePathColumn = { MediaStore.Images.Media.DATA };
          final Cursor cursor = getContentResolver().query(uri,
              filePathColumn, null, null, null);
          if (cursor != null) {
            try {
              // An empty cursor, or an exception while reading, leaves path null. The cursor is
              // closed in every case.
              if (cursor.moveToFirst()) {
                final int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
                path = cursor.getString(columnIndex);
              }
            } catch (Exception e) {
              // ignore
            } finally {
              cursor.close();
            }
          }
        } else if (!allowedSchemes.contains(scheme)) {
          try {
            // Other schemes, such as file, go through java.net.URI to an absolute path. A URI that
            // File rejects throws, the exception is ignored, and path stays null.
            path = new File(new URI(uri.toString())).getAbsolutePath();
          } catch (Exception ignore) {
          }
        }
      }

      Log.d("ShopActivity", "path: " + path);
      // Only a resolved path is saved. The Prefs key is chosen by the request code, which is the
      // mode.
      if (path != null) {
        switch (requestCode) {
          case MODE_CHALLENGE:
            Prefs.putString(this, "shop_challenge_music_path", path);
            break;
          case MODE_MULTI:
            Prefs.putString(this, "shop_multi_music_path", path);
            break;
          case MODE_DIFFICULTY:
            Prefs.putString(this, "shop_difficulty_music_path", path);
            break;
        }
        Toast.makeText(ShopActivity.this, R.string.op_succ, Toast.LENGTH_LONG).show();
      }
    }
  }

  final void purchase(final int mode) {
    // Price and unlock are both looked up by mode in CoinManager. On success the obtained flag is
    // set, so later taps skip the dialog and go straight to the picker.
    if (CoinManager.canAfford(CoinManager.getLevelPrice(mode))) {
      CoinManager.unlockLevel(mode);
      switch (mode) {
        case MODE_CHALLENGE:
          Prefs.putBoolean(this, "shop_challenge_music_obtained", true);
          break;
        case MODE_MULTI:
          Prefs.putBoolean(this, "shop_multi_music_obtained", true);
          break;
        case MODE_DIFFICULTY:
          Prefs.putBoolean(this, "shop_difficulty_music_obtained", true);
          break;
      }
      // The picker opens at once after a purchase so the player can choose a track.
      pickMusic(mode);
    } else {
      // The dialog reports back through this activity's DialogCallback methods, such as
      // onGetCoins.
      new NoCoinsDialog(this, R.style.AppDialog).setListener(this).show();
    }
  }

  private void pickMusic(int mode) {
    // Only the three known modes launch the picker; any other value does nothing.
    switch (mode) {
      case MODE_CHALLENGE:
      case MODE_MULTI:
      case MODE_DIFFICULTY:
        launchMusicPicker(mode);
        break;
    }
  }

  private void launchMusicPicker(int mode) {
    final Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Audio.Media.EXTERNAL_CONTENT_URI);

    // 判断是否可用
    final PackageManager packageManager = getPackageManager();
    // Checking first for an activity that handles the intent avoids ActivityNotFoundException from
    // startActivityForResult. If none is found, a toast explains and nothing starts.
    final List<ResolveInfo> list = packageManager.queryIntentActivities(intent, 0);
    if (list == null || list.size() <= 0) {
      Toast.makeText(ShopActivity.this, R.string.audio_not_found, Toast.LENGTH_LONG).show();
      return;
    }

    startActivityForResult(intent, mode);
  }

  @Override
  public void onClick(View v) {
    switch (v.getId()) {
      case R.id.back:
        finish();
        break;

      case R.id.challenge_music_layout:
        // The obtained flag written by purchase decides between picking a track and offering the
        // purchase.
        if (Prefs.getBoolean(this, "shop_challenge_music_obtained", false)) {
          pickMusic(MODE_CHALLENGE);
        } else {
          showPurchaseDialog(MODE_CHALLENGE);
        }
        break;

      case R.id.multi_music_layout:
        if (Prefs.getBoolean(this, "shop_multi_music_obtained", false)) {
          pickMusic(MODE_MULTI);
        } else {
          showPurchaseDialog(MODE_MULTI);
        }
        break;

      case R.id.difficulty_music_layout:
        if (Prefs.getBoolean(this, "shop_difficulty_music_obtained", false)) {
          pickMusic(MODE_DIFFICULTY);
        } else {
          showPurchaseDialog(MODE_DIFFICULTY);
        }
        break;
    }
  }

  private void showPurchaseDialog(int mode) {
    new ChallengeUnlockDialog(this, R.style.AppDialog)
      .setSelection(mode)
      .setListener(this)
      .show();
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_shop);
    // Each row below is a fifth of the usable height, spans the full width and has a 2% top
    // margin. At h = 1800 that is 360 px tall with 36 px margins.
    final int h = ScreenUtils.getScreenHeight() - ScreenUtils.getStatusBarHeight();
    final int width = ScreenUtils.getScreenWidth();

    View view;
    LinearLayout.LayoutParams lp;

    view = findViewById(R.id.back);
    view.setOnClickListener(this);

    // Inset used as the description's left margin and the price's right margin. A width of 1080
    // gives 172 px (17280/100, truncated).
    final int SIDE = width * 16 / 100;

    final int yellowShadow = getResources().getColor(R.color.yellow_shadow);
    view = findViewById(R.id.challenge_music_layout);
    lp = (LinearLayout.LayoutParams) view.getLayoutParams();
    lp.height = h / 5;
    lp.width = width;
    lp.topMargin = h * 2 / 100;
    view.setOnClickListener(this);

    view = (TypefaceTextView) findViewById(R.id.shop_challenge_music_desc);
    lp = (LinearLayout.LayoutParams) view.getLayoutParams();
    lp.leftMargin = SIDE;
    ((TypefaceTextView)view).setShadowColor(yellowShadow);

    challengePriceText = (TypefaceTextView) findViewById(R.id.shop_challenge_music_price);
    lp = (LinearLayout.LayoutParams) challengePriceText.getLayoutParams();
    lp.rightMargin = SIDE;
    // Initial price label only. refreshPrices in onResume replaces it with the obtained text when
    // the mode is already owned.
    challengePriceText.setText(CoinManager.getLevelPriceLabel(MODE_CHALLENGE));
    challengePriceText.setShadowColor(yellowShadow);

    final int blueShadow = getResources().getColor(R.color.blue_shadow);
    view = findViewById(R.id.multi_music_layout);
    lp = (LinearLayout.LayoutParams) view.getLayoutParams();
    lp.height = h / 5;
    lp.width = width;
    lp.topMargin = h * 2 / 100;
    view.setOnClickListener(this);

    view = (TypefaceTextView) findViewById(R.id.shop_multi_music_desc);
    lp = (LinearLayout.LayoutParams) view.getLayoutParams();
    lp.leftMargin = SIDE;
    ((TypefaceTextView)view).setShadowColor(blueShadow);

    multiPriceText = (TypefaceTextView) findViewById(R.id.shop_multi_music_price);
    lp = (LinearLayout.LayoutParams) multiPriceText.getLayoutParams();
    lp.rightMargin = SIDE;
    multiPriceText.setText(CoinManager.getLevelPriceLabel(MODE_MULTI));
    multiPriceText.setShadowColor(blueShadow);

    final int redShadow = getResources().getColor(R.color.red_shadow);
    view = findViewById(R.id.difficulty_music_layout);
    lp = (LinearLayout.LayoutParams) view.getLayoutParams();
    lp.height = h / 5;
    lp.width = width;
    lp.topMargin = h * 2 / 100;
    view.setOnClickListener(this);

    view = (TypefaceTextView) findViewById(R.id.shop_difficulty_music_desc);
    lp = (LinearLayout.LayoutParams) view.getLayoutParams();
    lp.leftMargin = SIDE;
    ((TypefaceTextView)view).setShadowColor(redShadow);

    difficultyPriceText = (TypefaceTextView) findViewById(R.id.shop_difficulty_music_price);
    lp = (LinearLayout.LayoutParams) difficultyPriceText.getLayoutParams();
    lp.rightMargin = SIDE;
    difficultyPriceText.setText(CoinManager.getLevelPriceLabel(MODE_DIFFICULTY));
    difficultyPriceText.setShadowColor(redShadow);
  }

  private void refreshPrices() {
    // Runs on every resume, so a purchase made on this screen shows as obtained once the picker
    // returns.
    if (Prefs.getBoolean(this, "shop_challenge_music_obtained", false)) {
      challengePriceText.setText(R.string.shop_obtained);
    } else {
      challengePriceText.setText(CoinManager.getLevelPriceLabel(MODE_CHALLENGE));
    }

    if (Prefs.getBoolean(this, "shop_multi_music_obtained", false)) {
      multiPriceText.setText(R.string.shop_obtained);
    } else {
      multiPriceText.setText(CoinManager.getLevelPriceLabel(MODE_MULTI));
    }

    if (Prefs.getBoolean(this, "shop_difficulty_music_obtained", false)) {
      difficultyPriceText.setText(R.string.shop_obtained);
    } else {
      difficultyPriceText.setText(CoinManager.getLevelPriceLabel(MODE_DIFFICULTY));
    }
  }

  @Override
  protected void onResume() {
    super.onResume();
    refreshPrices();
  }

  /**
   * Created while the activity is constructed on the main thread, so posted tasks run there.
   */
  private Handler handler = new Handler();
  private TypefaceTextView challengePriceText, multiPriceText, difficultyPriceText;
}
