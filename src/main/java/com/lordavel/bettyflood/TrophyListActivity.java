/*
 * Lists all trophies in a ListView inset by a tenth of the screen width on each side, and shows
 * the obtained and total counts from TrophyManager. A refresh task is posted to the main-thread
 * handler at the end of onCreate, so it runs only after creation has finished.
 */
package com.lordavel.bettyflood;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

public class TrophyListActivity extends Activity implements View.OnClickListener {
  public static final void start(final Context context) {
    final Intent intent = new Intent(context, TrophyListActivity.class);
    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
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
    setContentView(R.layout.activity_trophy_list);

    final int width = ScreenUtils.getScreenWidth();

    LinearLayout.LayoutParams lp;
    trophyList = (ListView) findViewById(R.id.trophy_list);
    lp = (LinearLayout.LayoutParams)
      trophyList.getLayoutParams();
    // At a width of 1080, each side margin is 108 px.
    lp.leftMargin = lp.rightMargin = width / 10;

    adapter = new TrophyAdapter(this, width);
    trophyList.setAdapter(adapter);

    percentText = (TypefaceTextView) findViewById(R.id.percent);
    final int count = TrophyManager.getInstance().getTotalCount();
    final int obtain = TrophyManager.getInstance().getObtainedCount();
    // Shows a fraction such as "12 / 40", not a percentage.
    percentText.setText(obtain + " / " + count);

    findViewById(R.id.back).setOnClickListener(this);

    handler.post(new TrophyListRefreshTask(this));
  }

  private TypefaceTextView percentText;
  private ListView trophyList;
  /**
   * Package-visible, unlike the other fields, so other classes in this package can reach the
   * adapter.
   */
  TrophyAdapter adapter;
  private Handler handler = new Handler();
}
