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
    private ChallengeRank challengeType;
    
    public static final void start(final Context context, final ChallengeRank rank) {
        final Intent intent = new Intent(context, ChallengeLevelSelectActivity.class);
        intent.putExtra("challenge_type", rank.getIndex());
        intent.addFlags(268435456);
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
    public void onLevelSelected(final int n) {
        ChallengeGameActivity.start(this, this.challengeType, n);
    }
    
    @Override
    protected void onCreate(final Bundle bundle) {
        super.onCreate(bundle);
        this.challengeType = ChallengeRank.fromIndex(this.getIntent().getIntExtra("challenge_type", 0));
        final int n = ScreenUtils.getScreenHeight() - ScreenUtils.getStatusBarHeight();
        final int a = ScreenUtils.getScreenWidth();
        this.getResources().getColor(R.color.gray);
        final TypefaceTextView typefaceTextView = (TypefaceTextView)this.findViewById(R.id.title);
        // shrink the title when it does not fit the screen width
        if (a < typefaceTextView.getPaint().measureText((String)typefaceTextView.getText())) {
            typefaceTextView.setTextSize(35.0f);
        }
        typefaceTextView.setShadowColor(this.getResources().getColor(R.color.pink));
        this.recyclerView = (RecyclerView)this.findViewById(R.id.recycler_view);
        // The grid is square, the screen width minus 16 dp on each side, and each of the 4 columns
        // gets a quarter of it.
        final int n2 = a - ScreenUtils.dpToPx(this, 16.0f) * 2;
        this.recyclerView.getLayoutParams().height = n2;
        this.recyclerView.setLayoutManager(new GridLayoutManager(this, 4, 1, false));
        this.levelAdapter = new ChallengeLevelAdapter(this, this, n2 / 4, this.challengeType);
        this.recyclerView.setAdapter(this.levelAdapter);
        // Of the height left over, 2/5 goes to the title, 1/5 to the square home button, and 1/20
        // to each of its margins.
        final int n3 = n - n2;
        final int n4 = n3 * 2 / 5;
        typefaceTextView.getLayoutParams().height = n4;
        typefaceTextView.setPadding(0, 0, 0, n4 / 5);
        final PressImageView pressImageView = (PressImageView)this.findViewById(R.id.home);
        final LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams)pressImageView.getLayoutParams();
        layoutParams.height = n3 / 5;
        layoutParams.width = n3 / 5;
        layoutParams.bottomMargin = n3 / 20;
        layoutParams.topMargin = n3 / 20;
        pressImageView.setOnClickListener(this);
        this.findViewById(R.id.banner_layout).setOnClickListener(this);
        ((TypefaceTextView)this.findViewById(R.id.banner_desc)).setShadowColor(this.getResources().getColor(R.color.pink_shadow));
    }
    
    @Override
    protected void onStart() {
        super.onStart();
        // The unlock state is refreshed on every start, so progress made in a game shows up when
        // the player returns here.
        this.levelAdapter.updateUnlocked();
    }
    
    @Override
    protected int getLayoutResId() {
        return R.layout.activity_challenge_level_select;
    }
}
