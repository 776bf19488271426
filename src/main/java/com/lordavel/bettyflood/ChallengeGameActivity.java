/*
 * Runs one challenge rank level by level against a countdown, starting at the step passed in the
 * intent. Each level's "size:colors:seconds" config sets up a FloodGame, a square FloodView and
 * the color panel. Each color pick floods the board and then counts the cells of the leading
 * color; when that count equals the cell count, the level is won, the result dialog opens and
 * progress is saved. The first timeout of a round shows FailDialog, and the second shows the loss
 * result. Dialog callbacks reset the clock and resume music, and handler messages 1 and 2 lock the
 * color buttons for 500 ms after each pick.
 */
package com.lordavel.bettyflood;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import com.lordavel.bettyflood.dialog.DifficultyDialog;
import com.lordavel.bettyflood.dialog.DifficultyPickListener;
import com.lordavel.bettyflood.dialog.FailDialog;
import com.lordavel.bettyflood.dialog.GameDialogListener;
import com.lordavel.bettyflood.dialog.PauseCallback;
import com.lordavel.bettyflood.dialog.PauseDialog;

public class ChallengeGameActivity extends BaseGameActivity implements View.OnClickListener, GameDialogListener, DifficultyPickListener, PauseCallback, Callback, BitmapLoadListener, ProgressListener
{
    ChallengeRank challengeType;
    /**
     * Index of the current level within the rank; 16 is treated as the last one.
     */
    int challengeStep;
    private ColorPickPanel colorPanel;
    private CountDownView countDownView;
    /**
     * Full time of the current level, kept so that a retry can restart with the whole amount.
     */
    private long countDownMillis;
    private FloodGame state;
    private BitmapCache tileImages;
    private FloodView floodView;
    private int gridSize;
    private int colorCount;
    /**
     * Leading-color cell count after the last pick; a loss uses it to decide the reward.
     */
    private int remaining;
    private MoneyView moneyView;
    private boolean btnsDisabled;
    /**
     * Number of timeouts in this round; resetRound sets it back to 0.
     */
    private int failCount;
    private int selectedValue;
    
    public ChallengeGameActivity() {
        this.tileImages = new BitmapCache();
        this.remaining = 1;
        this.btnsDisabled = false;
        this.failCount = 0;
    }
    
    // finishing the last level of a rank unlocks the next rank
    private void advanceProgress() {
        // Finishing step 16 unlocks the next rank at step 1, but only if that rank is still
        // locked; MASTER reaches the default case and unlocks nothing. At this step the rank's own
        // saved step count is not changed.
        if (this.challengeStep == 16) {
            switch (this.challengeType) {
                case PRIMARY: {
                    if (!GameHelper.isJuniorUnlocked(this)) {
                        GameHelper.unlockRank(this, ChallengeRank.JUNIOR);
                        GameHelper.saveSteps(this, ChallengeRank.JUNIOR, 1);
                        break;
                    }
                    break;
                }
                case JUNIOR: {
                    if (!GameHelper.isSeniorUnlocked(this)) {
                        GameHelper.unlockRank(this, ChallengeRank.SENIOR);
                        GameHelper.saveSteps(this, ChallengeRank.SENIOR, 1);
                        break;
                    }
                    break;
                }
                case SENIOR: {
                    if (!GameHelper.isProfessionalUnlocked(this)) {
                        GameHelper.unlockRank(this, ChallengeRank.PROFESSIONAL);
                        GameHelper.saveSteps(this, ChallengeRank.PROFESSIONAL, 1);
                        break;
                    }
                    break;
                }
                case PROFESSIONAL: {
                    if (!GameHelper.isMasterUnlocked(this)) {
                        GameHelper.unlockRank(this, ChallengeRank.MASTER);
                        GameHelper.saveSteps(this, ChallengeRank.MASTER, 1);
                        break;
                    }
                    break;
                }
                default: {
                    break;
                }
            }
        }
        else if (this.challengeStep + 1 > GameHelper.getSteps(this, this.challengeType)) {
            GameHelper.saveSteps(this, this.challengeType, this.challengeStep + 1);
        }
    }
    
    private void onColorPicked(final int selectedValue) {
        this.state.floodFill(selectedValue);
        this.floodView.setBoard(this.state);
        this.selectedValue = selectedValue;
        this.remaining = this.state.countLeadingColor();
        // The level is won when the leading color covers every cell, that is, when the board is a
        // single color.
        if (this.remaining == this.state.getCellCount()) {
            this.showDifficultyDialog(true, this.remaining);
            this.advanceProgress();
        }
        // Message 1 is sent after every pick, whether or not it won, to start the short button
        // lock.
        this.handler.sendEmptyMessage(1);
    }
    
    private void showDifficultyDialog(final boolean won, final int filledCells) {
        this.countDownView.pause();
        BGMService.requestPause(this);
        // The third argument is true when at least half the board is filled; for example, 72 of
        // 144 cells gives 144 >= 144.
        final int coins = CoinManager.getRankReward(this.challengeType, won, filledCells * 2 >= this.state.getCellCount());
        final DifficultyDialog dialog = new DifficultyDialog(this, R.style.AppDialog);
        dialog.setResult(GameMode.DIFFICULTY, won).setEarnedCoins(coins).setLevelIndex(this.challengeStep).setListener(this).show();
        // Posted to the handler, so the trophy step runs after this call and the dialog's show()
        // have returned.
        this.handler.post(new TrophyAwardRunnable(this, won));
    }
    
    public static final void start(final Context context, final ChallengeRank rank, final int step) {
        final Intent intent = new Intent(context, ChallengeGameActivity.class);
        // FLAG_ACTIVITY_NEW_TASK lets start() work from a non-activity context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("challenge_type", rank.getIndex());
        intent.putExtra("challenge_step", step);
        context.startActivity(intent);
    }
    
    @Override
    public void onClick(final View view) {
        switch (view.getId()) {
            case R.id.pause: {
                // The clock is paused before the dialog opens, so time spent in the dialog is not
                // counted; onContinue resumes it.
                this.countDownView.pause();
                new PauseDialog(this, R.style.AppDialog).setListener(this).show();
                BGMService.requestPause(this);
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
    public void onClose() {
        this.finish();
    }
    
    // time is up: the first time offer extra time, afterwards end the game
    @Override
    public void onComplete() {
        if (this.failCount > 0) {
            this.showDifficultyDialog(false, this.remaining);
            return;
        }
        this.countDownView.pause();
        final String string = this.getResources().getString(R.string.dialog_challenge_fail_desc);
        new FailDialog(this, R.style.AppDialog).setDesc(string).setListener(this).show();
        // After this increment the next timeout in the same round goes straight to the loss
        // result.
        ++this.failCount;
        BGMService.requestPause(this);
    }
    
    @Override
    protected void onCreate(final Bundle bundle) {
        super.onCreate(bundle);
        // Missing extras fall back to rank index 0 and step 0.
        this.challengeType = ChallengeRank.fromIndex(this.getIntent().getIntExtra("challenge_type", 0));
        this.challengeStep = this.getIntent().getIntExtra("challenge_step", 0);
        // The level config has the form "size:colors:seconds", so "12:6:60" gives a 12 by 12
        // grid of 6 colors with 60000 ms on the clock.
        final String[] split = GameHelper.getLevelConfig(this.challengeType, this.challengeStep).split(":");
        this.gridSize = Integer.valueOf(split[0]);
        this.colorCount = Integer.valueOf(split[1]);
        this.countDownMillis = 1000L * Long.valueOf(split[2]);
        (this.countDownView = (CountDownView)this.findViewById(R.id.count_down_view)).setListener(this);
        this.floodView = (FloodView)this.findViewById(R.id.flood_view);
        final LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams)this.floodView.getLayoutParams();
        // The board is square and as wide as the screen minus 16 dp.
        final int boardWidth = ScreenUtils.getScreenWidth() - ScreenUtils.dpToPx(this, 16.0f);
        layoutParams.width = boardWidth;
        layoutParams.height = boardWidth;
        // The height left below the status bar and the board is shared out: 3/14 for the top bar
        // and 4/7 (8/14) for the panel. For heightLeft=700 that gives 150 and 400; multiplying
        // before dividing keeps the integer results exact.
        final int heightLeft = ScreenUtils.getScreenHeight() - ScreenUtils.getStatusBarHeight() - boardWidth;
        final int topHeight = heightLeft * 3 / 14;
        final int panelHeight = heightLeft * 4 / 7;
        final int color = this.getResources().getColor(R.color.gray);
        final LinearLayout.LayoutParams topParams = (LinearLayout.LayoutParams)this.findViewById(R.id.top_layout).getLayoutParams();
        topParams.width = boardWidth;
        // Each slice uses 9/10 of its height plus a top margin of 1/20 of it, so it fills 95% of
        // its share.
        topParams.height = topHeight * 9 / 10;
        topParams.topMargin = topHeight / 20;
        final int iconSize = topParams.height * 4 / 5;
        this.findViewById(R.id.pause).getLayoutParams().width = iconSize;
        this.findViewById(R.id.pause).getLayoutParams().height = iconSize;
        this.findViewById(R.id.pause).setOnClickListener(this);
        (this.moneyView = (MoneyView)this.findViewById(R.id.money_view)).setShadowColor(color);
        this.moneyView.setText(CoinManager.getCoinsText());
        this.colorPanel = (ColorPickPanel)this.findViewById(R.id.color_pick);
        final LinearLayout.LayoutParams panelParams = (LinearLayout.LayoutParams)this.colorPanel.getLayoutParams();
        panelParams.width = boardWidth;
        panelParams.height = panelHeight * 9 / 10;
        panelParams.topMargin = panelHeight / 20;
        this.colorPanel.init(this, panelParams.width, panelParams.height, this.colorCount);
        // Challenge mode hides the revert button, and onRevertClicked does nothing.
        this.colorPanel.setRevertVisibility(View.GONE);
        this.state = new FloodGame(this.gridSize, this.colorCount, GameMode.CHALLENGE);
        // The board is only set up once onLoaded reports the tiles as ready; if loading fails, the
        // activity finishes.
        this.tileImages.loadButtons(layoutParams.width, this.colorCount, this.gridSize, this);
        this.findViewById(R.id.banner_layout).setOnClickListener(this);
        ((TypefaceTextView)this.findViewById(R.id.banner_desc)).setShadowColor(this.getResources().getColor(R.color.pink_shadow));
        // The clock starts here in onCreate, without waiting for the tiles to load.
        this.countDownView.addTime(this.countDownMillis);
        this.countDownView.start();
    }
    
    @Override
    public void onRevertClicked() {
    }
    
    @Override
    public void onLoaded(final boolean success) {
        if (success) {
            this.floodView.setup(this.gridSize, this.colorCount, this.tileImages, GameMode.CHALLENGE);
            this.floodView.setBoard(this.state);
            return;
        }
        this.finish();
    }
    
    // briefly disable the color buttons after each pick
    @Override
    protected void onMessage(final Message message) {
        switch (message.what) {
            case 1: {
                this.btnsDisabled = true;
                this.colorPanel.setBtnsDisabled(this.btnsDisabled);
                // Dropping a pending re-enable first restarts the 500 ms from the latest pick, so
                // an earlier pick cannot unlock the buttons too soon.
                this.handler.removeMessages(2);
                this.handler.sendEmptyMessageDelayed(2, 500L);
                break;
            }
            case 2: {
                this.btnsDisabled = false;
                this.colorPanel.setBtnsDisabled(this.btnsDisabled);
                break;
            }
            default: {
                break;
            }
        }
    }
    
    @Override
    public void onNextSucceeded() {
        // At step 16 no new board is made, but the round is still reset and the music resumes.
        if (this.challengeStep < 16) {
            // The pre-increment loads the config of the next step, and challengeStep advances with
            // it.
            final String[] split = GameHelper.getLevelConfig(this.challengeType, ++this.challengeStep).split(":");
            this.gridSize = Integer.valueOf(split[0]);
            this.colorCount = Integer.valueOf(split[1]);
            this.countDownMillis = 1000L * Long.valueOf(split[2]);
            this.state = new FloodGame(this.gridSize, this.colorCount, GameMode.CHALLENGE);
            this.countDownView.setCountDownTime(this.countDownMillis);
            this.countDownView.start();
            // The view is set up again because the next level's size and color count may differ
            // from the last one.
            this.floodView.setup(this.gridSize, this.colorCount, this.tileImages, GameMode.CHALLENGE);
            this.floodView.setBoard(this.state);
        }
        this.resetRound();
        BGMService.requestResume(this);
    }
    
    @Override
    public void onColorClicked(final int colorIndex) {
        // Clicks that arrive during the 500 ms lock are dropped.
        if (!this.btnsDisabled) {
            this.onColorPicked(colorIndex);
        }
    }
    
    @Override
    public void onContinue() {
        // Continuing resumes the paused clock, so the time already used stays used.
        this.countDownView.resume();
        BGMService.requestResume(this);
    }
    
    @Override
    public void onRetry() {
        Log.d("ChallengeGameActivity", "onReset");
        // A retry keeps the same size and color count but builds a new FloodGame and gives the
        // full time again.
        this.state = new FloodGame(this.gridSize, this.colorCount, GameMode.CHALLENGE);
        this.floodView.setBoard(this.state);
        this.countDownView.setCountDownTime(this.countDownMillis);
        this.countDownView.start();
        this.resetRound();
        BGMService.requestResume(this);
    }
    
    private void resetRound() {
        this.moneyView.setText(CoinManager.getCoinsText());
        this.failCount = 0;
    }
    
    @Override
    protected void onStop() {
        super.onStop();
        // The cached bitmaps are cleared only when the activity is finishing, not on a stop the
        // user may come back from.
        if (this.isFinishing()) {
            this.tileImages.clear();
        }
    }
    
    @Override
    public void onWatchCancelled() {
        // Declining the video ends the round as a loss, with the reward based on the current
        // leading-color count.
        this.showDifficultyDialog(false, this.remaining);
    }
    
    @Override
    public void onWatchCompleted() {
        // Watching to the end adds 10 seconds to the remaining time; resuming keeps the time used,
        // where start() would begin the whole clock again.
        this.countDownView.addTime(10000L);
        this.countDownView.resume();
        this.countDownView.invalidate();
        BGMService.requestResume(this);
    }
    
    @Override
    protected int getLayoutResId() {
        return R.layout.activity_challenge_game;
    }
    
    @Override
    protected GameMode getGameMode() {
        return GameMode.CHALLENGE;
    }
}
