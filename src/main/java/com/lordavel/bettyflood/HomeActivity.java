/*
 * Main menu screen that sizes its title and buttons as percentages of the usable height (screen
 * height minus status bar) and sends every button click through one onClick switch to another
 * screen or action. Each start posts a refresh task 1500 ms ahead on a main-thread handler. Each
 * stop removes it if it has not run yet. When the activity is finishing, onStop also releases the
 * sound manager, the ad manager and the network monitor.
 */
package com.lordavel.bettyflood;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

public class HomeActivity extends BaseActivity implements View.OnClickListener {

    RateHelper rateHelper;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_home;
    }

    @Override
    protected NetworkMonitor createNetworkMonitor() {
        return NetworkMonitor.getInstance(true);
    }

    @Override
    protected AdManager createAdManager() {
        return AdManager.getInstance(true);
    }

    @Override
    public void onClick(View v) {
        // Views are told apart only by id. An id with no case does nothing.
        switch (v.getId()) {
            case R.id.start:
                DifficultyActivity.start(this);
                break;
            case R.id.fight:
                MultiPlayerActivity.start(this);
                break;
            case R.id.castle:
                ChallengeSelectActivity.start(this);
                break;
            case R.id.trophy:
                TrophyListActivity.start(this);
                break;
            case R.id.shop:
                ShopActivity.start(this);
                break;
            case R.id.banner_layout:
                // The banner area is clickable as a whole and opens a reward video rather than a
                // plain ad.
                showRewardVideo();
                break;
            case R.id.share:
                GameHelper.shareApp(this);
                break;
            case R.id.rate:
                GameHelper.rateApp(this);
                break;
            case R.id.settings:
                SettingsActivity.start(this);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        GameHelper.recordFirstLaunch(this);

        // All sizes below derive from this height. For 1920 px with a 60 px status bar it is 1860,
        // so the title gets 1860 * 12 / 100 = 223 px. Multiplying before dividing keeps the
        // integer result from losing more than one pixel.
        int contentHeight = ScreenUtils.getScreenHeight() - ScreenUtils.getStatusBarHeight();

        int width = ScreenUtils.getScreenWidth();

        TypefaceTextView titleText = (TypefaceTextView) findViewById(R.id.title);
        titleText.getLayoutParams().height = contentHeight * 12 / 100;

        // The title is measured at its current size. If it is wider than the screen it drops to
        // 35, which setTextSize(float) reads as scaled pixels.
        float textWidth = titleText.getPaint().measureText((String) titleText.getText());
        if (textWidth > width) {
            titleText.setTextSize(35);
        }
        titleText.setShadowColor(getResources().getColor(R.color.pink));


        // Fight and castle share one square size and top margin. At 1860 these are 241 and 148 px.
        int buttonSize = contentHeight * 13 / 100;
        int buttonMarginTop = contentHeight * 8 / 100;
        PressImageView button = findViewById(R.id.fight);
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) button.getLayoutParams();
        lp.height = buttonSize;
        lp.width = buttonSize;
        lp.topMargin = buttonMarginTop;
        button.setOnClickListener(this);

        button = findViewById(R.id.castle);
        lp = (LinearLayout.LayoutParams) button.getLayoutParams();
        lp.height = buttonSize;
        lp.width = buttonSize;
        lp.topMargin = buttonMarginTop;
        // A left margin of one button width puts a gap the size of a button between fight and
        // castle.
        lp.leftMargin = buttonSize;
        button.setOnClickListener(this);

        RelativeLayout startLayout = findViewById(R.id.start_layout);
        startLayout.getLayoutParams().height = contentHeight * 40 / 100;

        PressImageView start = findViewById(R.id.start);
        RelativeLayout.LayoutParams rlp = (RelativeLayout.LayoutParams) start.getLayoutParams();
        // Start is a square a quarter of the content height (465 px at 1860), with the same bottom
        // margin as the small buttons' top margin.
        rlp.width = rlp.height = contentHeight * 25 / 100;
        rlp.topMargin = contentHeight * 5 / 100;
        rlp.bottomMargin = buttonMarginTop;
        start.setOnClickListener(this);

        PressImageView trophy = findViewById(R.id.trophy);
        rlp = (RelativeLayout.LayoutParams) trophy.getLayoutParams();
        rlp.width = rlp.height = contentHeight * 12 / 100;
        trophy.setOnClickListener(this);

        View bottomLayout = findViewById(R.id.bottom_layout);
        bottomLayout.getLayoutParams().height = contentHeight * 13 / 100;

        int smallButtonMargin = contentHeight * 10 / 100;
        // These four keep their XML sizes and only get this activity as listener.
        PressImageView shop = findViewById(R.id.shop);
        PressImageView share = findViewById(R.id.share);
        PressImageView settings = findViewById(R.id.settings);
        PressImageView rate = findViewById(R.id.rate);

        shop.setOnClickListener(this);
        share.setOnClickListener(this);
        settings.setOnClickListener(this);
        rate.setOnClickListener(this);

        // Called only for its side effect; the returned instance is dropped. Later code here and
        // in the press views uses the no-argument getInstance().
        SoundManager.getInstance(true);

        LinearLayout adContainer = (LinearLayout) findViewById(R.id.banner_layout);
        adContainer.setOnClickListener(this);
        TypefaceTextView adText = (TypefaceTextView) findViewById(R.id.banner_desc);
        adText.setShadowColor(getResources().getColor(R.color.pink_shadow));

        rateHelper = new RateHelper(this);
    }

    /**
     * Created with the activity, so it runs posted work on the main thread's looper.
     */
    private Handler handler = new Handler();

    @Override
    protected void onStart() {
        super.onStart();

        // The task is posted on each start; onStop drops one that has not run yet.
        handler.postDelayed(new HomeRefreshTask(this), 1500);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // A null token removes every callback and message on this handler, including a refresh
        // task that has not fired yet.
        handler.removeCallbacksAndMessages(null);
        // A plain stop, such as another screen covering this one, keeps these objects for when the
        // menu returns. Only a finishing activity releases them.
        if (isFinishing()) {
            SoundManager.getInstance().release();
            adManager.destroy();
            networkMonitor.stop();
        }
    }

}
