/*
 * Menu screen that picks between playing the computer and two players on one device. It sizes the
 * title, two mode buttons and a home button from the screen size, then routes their clicks through
 * one onClick. Both mode buttons open the same game screen, differing only in the boolean passed
 * to it.
 */
package com.lordavel.bettyflood;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

public class MultiPlayerActivity extends BaseActivity implements View.OnClickListener {

    /**
     * FLAG_ACTIVITY_NEW_TASK lets a non-activity context start this screen.
     */
    public static final void start(Context context) {
        Intent intent = new Intent(context, MultiPlayerActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_multi_player;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.home:
                // Finishing returns to whatever screen is below this one in the back stack.
                finish();
                break;
            case R.id.vs_ai:
                // true selects the computer opponent and false selects two players sharing the
                // device.
                MultiPlayerGameActivity.start(this, true);
                break;
            case R.id.vs_2:
                MultiPlayerGameActivity.start(this, false);
                break;
            case R.id.banner_layout:
                showRewardVideo();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        int contentHeight = ScreenUtils.getScreenHeight() - ScreenUtils.getStatusBarHeight();

        int width = ScreenUtils.getScreenWidth();
        // Both mode buttons are 78% of the screen width, for example 842 px on a 1080 px screen.
        int buttonWidth = width * 78 / 100;
        int buttonShadowColor = getResources().getColor(R.color.gray);
        TypefaceTextView titleText = (TypefaceTextView) findViewById(R.id.title);
        titleText.getLayoutParams().height = contentHeight * 12 / 100;

        // The title is narrowed to 35 sp only when its text at the current size would overflow the
        // screen width.
        float textWidth = titleText.getPaint().measureText((String) titleText.getText());
        if (textWidth > width) {
            titleText.setTextSize(35);
        }
        titleText.setShadowColor(getResources().getColor(R.color.pink));


        TypefaceTextView vsAi = (TypefaceTextView) findViewById(R.id.vs_ai);
        LinearLayout.LayoutParams clp = (LinearLayout.LayoutParams) vsAi.getLayoutParams();
        // The first button sits 15% of the content height down, the second only 3% below it, and
        // both are 15% tall. At 1860 px these are 279, 55 and 279.
        clp.topMargin = contentHeight * 15 / 100;
        clp.width = buttonWidth;
        clp.height = contentHeight * 15 / 100;
        vsAi.setShadowColor(buttonShadowColor);
        vsAi.setOnClickListener(this);

        TypefaceTextView vs2 = (TypefaceTextView) findViewById(R.id.vs_2);
        clp = (LinearLayout.LayoutParams) vs2.getLayoutParams();
        clp.topMargin = contentHeight * 3 / 100;
        clp.width = buttonWidth;
        clp.height = contentHeight * 15 / 100;
        vs2.setShadowColor(buttonShadowColor);
        vs2.setOnClickListener(this);

        ImageView home = (ImageView) findViewById(R.id.home);
        // The cast requires home to sit directly in a LinearLayout. Its size is a square 12% of
        // the content height.
        clp = (LinearLayout.LayoutParams) home.getLayoutParams();
        clp.topMargin = contentHeight * 9 / 100;
        clp.width = clp.height = contentHeight * 12 / 100;
        home.setOnClickListener(this);

        View adContainer = findViewById(R.id.banner_layout);
        // Clicks anywhere in the banner area open a reward video.
        adContainer.setOnClickListener(this);
        TypefaceTextView adText = (TypefaceTextView) findViewById(R.id.banner_desc);
        adText.setShadowColor(getResources().getColor(R.color.pink_shadow));
    }
}
