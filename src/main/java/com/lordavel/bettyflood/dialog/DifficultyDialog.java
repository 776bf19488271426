/*
 * Full-screen result dialog shown after a game: it sets a title from the mode and outcome,
 * animates and credits the coins earned, and offers double coins, share, home and next. The
 * constructor builds the views, and callers then chain setEarnedCoins, setListener, setResult and
 * setLevelIndex. Home and next may route through an ad first; once watchedAd is set, the ad's
 * reward closes the dialog instead of doubling the coins. On dismissal the listener receives
 * onNextSucceeded, onRetry or onClose depending on nextClicked and success, so a listener must be
 * set before then.
 */
package com.lordavel.bettyflood.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.LinearLayout;

import com.lordavel.bettyflood.CoinManager;
import com.lordavel.bettyflood.GameHelper;
import com.lordavel.bettyflood.GameMode;
import com.lordavel.bettyflood.MoneyView;
import com.lordavel.bettyflood.PressImageView;
import com.lordavel.bettyflood.PressTypefaceTextView;
import com.lordavel.bettyflood.R;
import com.lordavel.bettyflood.ScreenUtils;
import com.lordavel.bettyflood.TypefaceTextView;

public class DifficultyDialog extends BaseDialog implements View.OnClickListener {
    private MoneyView moneyView;
    private DifficultyPickListener listener;
    private GameMode gameMode;
    private TypefaceTextView titleText;
    /**
     * Outcome given to setResult; with nextClicked it picks which listener callback fires on
     * dismissal.
     */
    private boolean success;
    private int levelIndex;
    /**
     * Set only by the next button; any other way of closing leads to onClose.
     */
    private boolean nextClicked;
    private PressImageView nextButton;
    /**
     * True once home or next has started an ad, which turns the next reward into a dismissal
     * rather than a coin doubling.
     */
    private boolean watchedAd;
    private int earnedCoins;
    /**
     * Limits the double-coins reward to one payout per dialog.
     */
    private boolean doubled = false;

    /**
     * ctor
     * @param context context
     * @param theme dialog theme
     */
    public DifficultyDialog(Context context, int theme) {
        super(context, theme);
        initViews(context);
    }

    /**
     * Returns whether the ad gate was open, not whether an ad actually played, and the home and
     * next handlers ignore it.
     */
    private boolean checkAndShowAd() {
        boolean shouldShowAd = GameHelper.shouldShowLevelFinishAd(getContext());
        if (shouldShowAd) {
            // With a video shown the reward callback dismisses; without one it closes here.
            if (showAd()) {
                watchedAd = true;
            } else {
                dismiss();
            }
        } else {
            dismiss();
        }
        return shouldShowAd;
    }

    /**
     * @param earnedCoins the animated value of coins earned
     * @return self
     */
    public DifficultyDialog setEarnedCoins(int earnedCoins) {
        this.earnedCoins = earnedCoins;
        // Animates from zero and credits the coins at once, so calling this twice credits the
        // amount twice.
        moneyView.animateValue(0, earnedCoins);
        CoinManager.addCoins(earnedCoins);
        return this;
    }

    /**
     * set listener
     * @param listener difficulty pick listener
     * @return self
     */
    public DifficultyDialog setListener(DifficultyPickListener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * sets result
     * @param gameMode mode of the finished game
     * @param success true if challenge succ; false otherwise
     * @return self
     */
    public DifficultyDialog setResult(GameMode gameMode, boolean success) {
        this.gameMode = gameMode;
        this.success = success;

        Context context = getContext();
        // Only a success calls markInitiated; a failure leaves that state untouched.
        if (this.success) {
            GameHelper.markInitiated(context);
        }
        // Each of DIFFICULTY, VS_AI and VS_2 has a success string and a fail string, and any other
        // mode keeps the layout's own title text.
        if (gameMode == GameMode.DIFFICULTY) {

            if (this.success) {
                titleText.setText(context.getResources().getString(R.string.game_succ_title));
            } else {
                titleText.setText(context.getResources().getString(R.string.game_fail_title));
            }
        } else {
            if (gameMode == GameMode.VS_AI) {
                if (this.success) {
                    titleText.setText(context.getResources().getString(R.string.game_vs_ai_succ_title));
                } else {
                    titleText.setText(context.getResources().getString(R.string.game_vs_ai_fail_title));
                }
            } else if (gameMode == GameMode.VS_2) {
                if (this.success) {
                    titleText.setText(context.getResources().getString(R.string.game_vs_2_succ_title));
                } else {
                    titleText.setText(context.getResources().getString(R.string.game_vs_2_fail_title));
                }

            }

        }
        return this;
    }

    @Override
    protected void initViews(Context context) {
        super.initViews(context);
        setContentView(R.layout.dialog_game_finish);

        // Usable height excludes the status bar, and the margins below are percentages of it, e.g.
        // 1920 minus 60 gives 1860, so the 12% top margins come to 223 px.
        int height = ScreenUtils.getScreenHeight() - ScreenUtils.getStatusBarHeight();
        int width = ScreenUtils.getScreenWidth();
        View container = findViewById(R.id.dialog_container);
        container.setMinimumWidth(width);
        container.setMinimumHeight(height);

        titleText = (TypefaceTextView) findViewById(R.id.title);
        titleText.setShadowColor(context.getResources().getColor(R.color.pink));
        ((LinearLayout.LayoutParams) titleText.getLayoutParams()).topMargin = height * 12 / 100;

        ((LinearLayout.LayoutParams) findViewById(R.id.money_layout).getLayoutParams()).
                topMargin = height * 12 / 100;
        moneyView = (MoneyView) findViewById(R.id.money_view);
        moneyView.setShadowColor(context.getResources().getColor(R.color.gray));

        PressTypefaceTextView doubleCoinsView = (PressTypefaceTextView) findViewById(R.id.double_coins);
        doubleCoinsView.setOnClickListener(this);
        doubleCoinsView.setShadowColor(context.getResources().getColor(R.color.yellow_shadow));
        // The double-coins button takes 85% of the screen width and 18% of the usable height, with
        // a tenth of that height above and below it.
        doubleCoinsView.getLayoutParams().width = width * 85 / 100;
        doubleCoinsView.getLayoutParams().height = height * 18 / 100;
        LinearLayout.LayoutParams doubleCoinsLp = (LinearLayout.LayoutParams) doubleCoinsView.getLayoutParams();
        doubleCoinsLp.topMargin = height / 10;
        doubleCoinsLp.bottomMargin = height / 10;


        PressImageView shareView = (PressImageView) findViewById(R.id.share);
        // Share, home and next are squares a sixth of the screen width wide, e.g. 180 px on a 1080
        // px screen.
        shareView.getLayoutParams().width = width / 6;
        shareView.getLayoutParams().height = width / 6;
        shareView.setOnClickListener(this);

        PressImageView homeView = (PressImageView) findViewById(R.id.home);
        homeView.getLayoutParams().width = width / 6;
        homeView.getLayoutParams().height = width / 6;
        homeView.setOnClickListener(this);

        nextButton = (PressImageView) findViewById(R.id.next);
        nextButton.getLayoutParams().width = width / 6;
        nextButton.getLayoutParams().height = width / 6;
        nextButton.setOnClickListener(this);

        // Routes dismissal to this class's onDismiss, which first calls BaseDialog's version to
        // clear the network listener.
        setOnDismissListener(this);
    }

    /**
     * @param levelIndex level index
     * @return self
     */
    public DifficultyDialog setLevelIndex(int levelIndex) {
        this.levelIndex = levelIndex;
        // Sixteen is the last level, so next is hidden at 16 or above; lower indexes leave its
        // visibility unchanged.
        if (this.levelIndex >= 16) {
            nextButton.setVisibility(View.GONE);
        }
        return this;
    }

    @Override
    public void onRewardEarned() {
        // With watchedAd set, the ad came from home or next, so the reward only closes the dialog.
        if (watchedAd) {
            dismiss();
        } else {
            if (!doubled) {
                // Credits earnedCoins once more on top of the credit from setEarnedCoins, so an
                // award of 50 animates from 50 to 100.
                moneyView.animateValue(earnedCoins, earnedCoins*2);
                CoinManager.addCoins(earnedCoins);
                doubled = true;
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Double coins only starts an ad; the doubling itself happens in onRewardEarned when the
        // reward arrives.
        switch (v.getId()) {
            case R.id.home:
                checkAndShowAd();
                break;
            case R.id.next:
                nextClicked = true;
                checkAndShowAd();
                break;
            case R.id.share:
                GameHelper.shareApp(getContext());
                break;
            case R.id.double_coins:
                showAd();
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Next after a win moves on and next after a loss retries; any other dismissal, back key
        // included, closes.
        if (nextClicked) {
            if (success) {
                listener.onNextSucceeded();
            } else {
                listener.onRetry();
            }
        } else {
            listener.onClose();
        }
    }
}
