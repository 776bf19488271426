/*
 * Shows one trophy's title, description and icon, chosen by the number and obtained flag that
 * start passes as extras. An obtained trophy shows its real icon and, after a 500 ms delay, hands
 * the hidden certificate view to an animation task. An unobtained trophy shows a mask icon and a
 * computed statistic instead. Sizes are shares of the screen height minus the status bar.
 */
package com.lordavel.bettyflood;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

public class TrophyDetailActivity extends Activity implements View.OnClickListener {
  /**
   * Scales the share of trophies numbered above this one to 0–60. With 40 trophies and number 10,
   * (40-10)*60/40 = 45. Multiplying before dividing keeps integer precision.
   */
  private int getStatisticValue() {
    final int count = TrophyManager.getInstance().getTotalCount();
    return (count - trophyNumber) * 60 / count;
  }

  public static final void start(final Context context,
      final int trophyNum, final boolean obtain) {
    // Both extras must be set here, because onCreate reads them under these same keys.
    final Intent intent = new Intent(context, TrophyDetailActivity.class);
    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    intent.putExtra("extra_num", trophyNum);
    intent.putExtra("extra_obtained", obtain);
    context.startActivity(intent);
  }

  @Override
  public void onClick(View v) {
    switch (v.getId()) {
      case R.id.back:
        finish();
        break;
    }
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_trophy_detail);

    final int h = ScreenUtils.getScreenHeight() - ScreenUtils.getStatusBarHeight();

    // Missing extras fall back to trophy 0, not obtained.
    this.trophyNumber =
      getIntent().getIntExtra("extra_num", 0);
    this.obtained =
      getIntent().getBooleanExtra("extra_obtained", false);

    TypefaceTextView textView;

    textView = (TypefaceTextView) findViewById(R.id.title);
    textView.setShadowColor(getResources().getColor(R.color.pink));
    textView.getLayoutParams().height = h * 8 / 100;

    textView = (TypefaceTextView) findViewById(R.id.trophy_title);
    textView.setText(TrophyUtils.getTrophyTitle(this, trophyNumber));
    LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams)
      textView.getLayoutParams();
    lp.topMargin = h * 2 / 100;

    textView = (TypefaceTextView) findViewById(R.id.trophy_desc);
    textView.setText(TrophyUtils.getTrophyDesc(this, trophyNumber));
    lp = (LinearLayout.LayoutParams) textView.getLayoutParams();
    lp.topMargin = h * 5 / 100;

    ImageView iconView = (ImageView) findViewById(R.id.trophy_icon);
    // Square icon, 45% of usable height on each side, which is 810 px at h = 1800.
    iconView.getLayoutParams().width = iconView.getLayoutParams().height
        = h * 45 / 100;

    final View back = findViewById(R.id.back);
    back.setOnClickListener(this);

    final ImageView certView = (ImageView)findViewById(R.id.certificate);
    final TypefaceTextView statisticText = (TypefaceTextView)
      findViewById(R.id.trophy_earned_statistic);
    if (obtained) {
      // INVISIBLE, unlike GONE, keeps the certificate's square of 20% of the height in the layout,
      // so it holds its space before the delayed task receives the view.
      certView.setVisibility(View.INVISIBLE);
      statisticText.setVisibility(View.GONE);
      certView.getLayoutParams().width = certView.getLayoutParams().height =
          h * 20 / 100;
      iconView.setImageResource(TrophyUtils.getTrophyIcon(trophyNumber));
      handler.postDelayed(new TrophyIconAnimTask(this, certView), 500);
    } else {
      // GONE removes the certificate from the layout entirely, since no animation follows in this
      // branch.
      certView.setVisibility(View.GONE);
      statisticText.setVisibility(View.VISIBLE);
      statisticText.setText(getResources().getString(R.string.trophy_earned_statistic,
          getStatisticValue()));
      iconView.setImageResource(R.mipmap.trophy_mask);
    }
  }

  private Handler handler = new Handler();
  private int trophyNumber;
  private boolean obtained;
}
