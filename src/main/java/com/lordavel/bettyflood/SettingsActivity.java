/*
 * Builds the settings screen, sizes its buttons as fractions of the screen height minus the status
 * bar, and routes every tap through one onClick switch on view id. The buttons finish the screen,
 * open the rate, share, feedback mail, donation and privacy pages, or toggle music. The music
 * label is rebuilt from the stored setting after each toggle. The coin display is refreshed in
 * onResume, so a balance changed on another screen, such as the donation screen, shows on return.
 */
package com.lordavel.bettyflood;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

public class SettingsActivity extends Activity implements View.OnClickListener {
  private void updateMoney() {
    moneyView.setText(CoinManager.getCoinsText());
  }

  /**
   * NEW_TASK lets this start from a context that is not an activity.
   */
  public static final void start(final Context context) {
    final Intent intent = new Intent(context, SettingsActivity.class);
    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    context.startActivity(intent);
  }

  @Override
  public void onClick(View v) {
    switch (v.getId()) {
      case R.id.back:
        finish();
        break;

      case R.id.rate:
        GameHelper.rateApp(this);
        break;

      case R.id.share:
        GameHelper.shareApp(this);
        break;

      case R.id.feedback:
        final Intent i = new Intent(Intent.ACTION_SENDTO);
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        i.setData(Uri.parse("mailto:feedback@mail.example"));
        // A device with no mail handler throws ActivityNotFoundException. It is caught, so the tap
        // simply does nothing.
        try {
          startActivity(i);
        } catch (ActivityNotFoundException e) {
        }
        break;

      case R.id.music:
        // Flips the stored setting, then reads it back to build the label, so the text matches
        // what was saved.
        GameHelper.setMusicOn(this, !GameHelper.isMusicOn(this));
        musicButton.setText(getResources().getString(R.string.music,
              GameHelper.isMusicOn(this) ? "ON" : "OFF"));
        break;

      case R.id.donate:
        startActivity(new Intent(this, DonateActivity.class));
        break;

      case R.id.privacy_policy:
        final Intent pi = new Intent(Intent.ACTION_VIEW);
        pi.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        pi.setData(Uri.parse("http://policy.example/privacy"));
        startActivity(pi);
        break;
    }
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_settings);
    // Usable height. Every size below is a percent or per-mille share of it, multiplied before
    // dividing so integer division loses little. With h = 1800, the music button is 171 px tall
    // (1800*95/1000) with a 225 px top margin (1800*125/1000).
    final int h = ScreenUtils.getScreenHeight() - ScreenUtils.getStatusBarHeight();
    final int grayShadow = getResources().getColor(R.color.gray);
    final int blueShadow = getResources().getColor(R.color.blue_shadow);

    final TypefaceTextView settings = (TypefaceTextView) findViewById(R.id.settings);
    settings.setShadowColor(grayShadow);

    final View back = findViewById(R.id.back);
    back.setOnClickListener(this);

    PressTypefaceTextView textView;
    LinearLayout.LayoutParams lp;

    textView = (PressTypefaceTextView) findViewById(R.id.donate);
    ((LinearLayout.LayoutParams) textView.getLayoutParams()).height  = h * 20 / 100;
    textView.setShadowColor(getResources().getColor(R.color.red_shadow));
    textView.setOnClickListener(this);

    textView = (PressTypefaceTextView) findViewById(R.id.music);
    lp = (LinearLayout.LayoutParams) textView.getLayoutParams();
    lp.height  = h * 95 / 1000;
    lp.topMargin = h * 125 / 1000;
    textView.setShadowColor(blueShadow);
    textView.setText(getResources().getString(R.string.music,
          GameHelper.isMusicOn(this) ? "ON" : "OFF"));
    textView.setOnClickListener(this);
    // Kept so onClick can relabel this button after a toggle.
    musicButton = textView;

    textView = (PressTypefaceTextView) findViewById(R.id.feedback);
    lp = (LinearLayout.LayoutParams) textView.getLayoutParams();
    lp.height  = h * 95 / 1000;
    lp.topMargin = h * 25 / 1000;
    textView.setShadowColor(blueShadow);
    textView.setOnClickListener(this);

    textView = (PressTypefaceTextView) findViewById(R.id.rate);
    lp = (LinearLayout.LayoutParams) textView.getLayoutParams();
    lp.height  = h * 95 / 1000;
    lp.topMargin = h * 25 / 1000;
    textView.setShadowColor(blueShadow);
    textView.setOnClickListener(this);

    textView = (PressTypefaceTextView) findViewById(R.id.share);
    lp = (LinearLayout.LayoutParams) textView.getLayoutParams();
    lp.height  = h * 95 / 1000;
    lp.topMargin = h * 25 / 1000;
    textView.setShadowColor(blueShadow);
    textView.setOnClickListener(this);

    TypefaceTextView label;
    label = (TypefaceTextView) findViewById(R.id.version);
    lp = (LinearLayout.LayoutParams) label.getLayoutParams();
    lp.topMargin = h * 5 / 100;
    label.setText(getResources().getString(R.string.version) + " 1.2.3");
    label.setShadowColor(blueShadow);

    label = (TypefaceTextView) findViewById(R.id.privacy_policy);
    // ORs the underline flag into the existing paint flags, so the font's other flags, such as
    // fake bold, are kept.
    label.getPaint().setFlags(label.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
    label.setShadowColor(blueShadow);
    label.setOnClickListener(this);

    // Stored for updateMoney, which first runs from onResume after onCreate has set this field.
    moneyView = (MoneyView) findViewById(R.id.money_view);
    moneyView.setShadowColor(grayShadow);
  }

  @Override
  protected void onResume() {
    super.onResume();
    updateMoney();
  }

  private PressTypefaceTextView musicButton;
  private MoneyView moneyView;
}
