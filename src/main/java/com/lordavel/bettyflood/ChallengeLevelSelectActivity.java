/*
 * Shows the levels of one challenge rank in a 4-column grid and opens ChallengeGameActivity at the
 * level that is picked. The rank arrives as an index extra and travels on to the game together
 * with the chosen level index. onCreate sizes a square grid from the screen width and shares the
 * height that is left between the title and the home button. The adapter's unlocked state is
 * refreshed on every onStart, which includes coming back from a game.
 */
package com.lordavel.bettyflood;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

public class ChallengeLevelSelectActivity extends BaseActivity implements View.OnClickListener, LevelSelectListener
{
    private ChallengeLevelAdapter levelAdapter;
    private RecyclerView recyclerView;
    /**
     * Set in onCreate from the intent and passed on both to the adapter and to the game.
     */
    private ChallengeRank challengeType;
    
    public static final void start(final Context context, final ChallengeRank rank) {
        final Intent intent = new Intent(context, ChallengeLevelSelectActivity.class);
        // The rank is sent as its index, and onCreate reads it back with 0 as the fallback.
        intent.putExtra("challenge_type", rank.getIndex());
        // FLAG_ACTIVITY_NEW_TASK lets start() work from a context that is not an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
    
    @Override
    public void onClick(final View view) {
        switch (view.getId()) {
            case R.id.home: {
                this.finish();
                break;
            }
            case R.id.banner_layout: {
                this.showRewardVideo();
                break;
            }
            default: {
                break;
            }
        }
    }
    
    @Override
    public void onLevelSelected(final int index) {
        // The grid position is passed as the game's challenge step.
        ChallengeGameActivity.start(this, this.challengeType, index);
    }
    
    @Override
    protected void onCreate(final Bundle bundle) {
        super.onCreate(bundle);
        this.challengeType = ChallengeRank.fromIndex(this.getIntent().getIntExtra("challenge_type", 0));
        final int screenHeight = ScreenUtils.getScreenHeight() - ScreenUtils.getStatusBarHeight();
        final int screenWidth = ScreenUtils.getScreenWidth();
        final TypefaceTextView typefaceTextView = (TypefaceTextView)this.findViewById(R.id.title);
        // shrink the title when it does not fit the screen width
        if (screenWidth < typefaceTextView.getPaint().measureText((String)typefaceTextView.getText())) {
            // Only an overflowing title is shrunk, and the shrunk size is fixed rather than fitted
            // to the width.
            typefaceTextView.setTextSize(35.0f);
        }
        typefaceTextView.setShadowColor(this.getResources().getColor(R.color.pink));
        this.recyclerView = (RecyclerView)this.findViewById(R.id.recycler_view);
        // The grid is the screen width minus 16 dp on each side, and its height is set to the same
        // value so it is square. Each of the 4 columns then gets gridWidth / 4.
        final int gridWidth = screenWidth - ScreenUtils.dpToPx(this, 16.0f) * 2;
        this.recyclerView.getLayoutParams().height = gridWidth;
        this.recyclerView.setLayoutManager(new GridLayoutManager(this, 4, GridLayoutManager.VERTICAL, false));
        this.levelAdapter = new ChallengeLevelAdapter(this, this, gridWidth / 4, this.challengeType);
        this.recyclerView.setAdapter(this.levelAdapter);
        // With 1800 px usable and a 1000 px grid, 800 px are left: the title gets 320 with 64
        // bottom padding, and the home button gets 160 with 40 above and 40 below.
        final int heightLeft = screenHeight - gridWidth;
        final int titleHeight = heightLeft * 2 / 5;
        typefaceTextView.getLayoutParams().height = titleHeight;
        typefaceTextView.setPadding(0, 0, 0, titleHeight / 5);
        final PressImageView pressImageView = (PressImageView)this.findViewById(R.id.home);
        final LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams)pressImageView.getLayoutParams();
        layoutParams.height = heightLeft / 5;
        layoutParams.width = heightLeft / 5;
        layoutParams.bottomMargin = heightLeft / 20;
        layoutParams.topMargin = heightLeft / 20;
        pressImageView.setOnClickListener(this);
        this.findViewById(R.id.banner_layout).setOnClickListener(this);
        ((TypefaceTextView)this.findViewById(R.id.banner_desc)).setShadowColor(this.getResources().getColor(R.color.pink_shadow));
    }
    
    @Override
    protected void onStart() {
        super.onStart();
        // Called on every start, including the return from a game that may have saved new
        // progress.
        this.levelAdapter.updateUnlocked();
    }
    
    @Override
    protected int getLayoutResId() {
        return R.layout.activity_challenge_level_select;
    }
}
