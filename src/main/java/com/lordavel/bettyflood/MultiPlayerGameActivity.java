/*
 * Runs one match: it builds a FloodGame, sizes the board as a square of the screen width minus 16
 * dp and splits the leftover height into a top bar and a color panel. The tile bitmaps load and
 * report back through onLoaded, which sets up the FloodView. Every color pick goes through
 * chooseColor, which applies the move for whichever side is to move, redraws, refills stats and
 * then either shows the result dialog or flips the turn. Against the computer, the opponent's turn
 * is started by a delayed message to opponentHandler. Retry and next both rebuild the game and
 * give the move to player 1.
 */
package com.lordavel.bettyflood;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;
import com.lordavel.bettyflood.dialog.DifficultyDialog;
import com.lordavel.bettyflood.dialog.DifficultyPickListener;
import com.lordavel.bettyflood.dialog.PauseCallback;
import com.lordavel.bettyflood.dialog.PauseDialog;

/**
 * Two-player flood game on a 12 by 12 board of 8 colors. Player 1 owns the top-left corner and
 * player 2 the bottom-right, and turns alternate after each valid color pick.
 */
public class MultiPlayerGameActivity extends BaseGameActivity implements View.OnClickListener, DifficultyPickListener, PauseCallback, BitmapLoadListener, ProgressListener {
    private ImageView playerIcon;
    private TypefaceTextView playerLabel;
    private FloodView floodView;
    private ColorPickPanel colorPickPanel;

    /**
     * The same grid size and color count go to FloodGame, FloodView.setup, the panel and the
     * bitmap loader, so all four must agree.
     */
    private int gridSize = 12;
    private int colorCount = 8;
    FloodGame game;
    boolean vsAi;
    /**
     * true means the top-left side (player 1) moves next.
     */
    private boolean playerTurn = true;
    private int lastColor;
    private BitmapCache tileImages = new BitmapCache();

    /**
     * One object is reused across games. evaluateResult rewrites it after every valid move.
     */
    public GameResult stats = new GameResult();
    /**
     * Receives message 1, sent one second after the turn passes to the computer.
     */
    private Handler opponentHandler = new MultiPlayerHandler(this);

    public static final void start(Context context, boolean vsAi) {
        Intent starter = new Intent(context, MultiPlayerGameActivity.class);
        // The key must match the one read in onCreate, where a missing extra means two players.
        starter.putExtra("vs_ai", vsAi);
        starter.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(starter);
    }

    private void pickColor(int color) {
        // Panel clicks are always human moves, so they pass opponent as false.
        chooseColor(color, false);
    }

    /**
     * On player 1's turn the pick is refused with a toast if it equals the bottom-right color;
     * otherwise it floods from the top-left. On the other turn a move is taken in two-player mode,
     * or in computer mode only when flagged as the opponent's. Such a move is refused if it equals
     * the top-left color and otherwise goes to revertColor. A human tap during the computer's turn
     * (vsAi true, playerTurn false, opponent false) hits the final else and is dropped without a
     * toast.
     */
    void chooseColor(int color, boolean opponent) {
        if (playerTurn) {
            if (color == game.getBottomRightColor()) {
                Toast.makeText(this, R.string.cannot_choose_color, Toast.LENGTH_SHORT).show();
                return;
            }
            game.floodFill(color);
        } else if (!vsAi || opponent) {
            if (color == game.getTopLeftColor()) {
                Toast.makeText(this, R.string.cannot_choose_color, Toast.LENGTH_SHORT).show();
                return;
            }
            game.revertColor(color);

            if (vsAi) {
                // After the computer moves, the panel is told its new corner color.
                colorPickPanel.setMonsterColor(game.getBottomRightColor());
            }
        } else {
            return;
        }

        // Reached only after a valid move: the board is redrawn before the result is checked.
        floodView.setBoard(game);
        lastColor = color;

        game.evaluateResult(stats);
        if (stats.ended) {
            showResultDialog();
        } else {
            // The turn flips only while the game goes on. An ended game keeps the side that made
            // the last move.
            playerTurn = !playerTurn;
            updatePlayerIndicator();

            if (vsAi && !playerTurn) {
                // The computer's reply waits 1000 ms. Panel taps in that window are ignored by
                // chooseColor.
                opponentHandler.sendEmptyMessageDelayed(1, 1000);
            }
        }
    }

    private void updatePlayerIndicator() {
        if (playerTurn) {
            playerIcon.setImageResource(R.mipmap.player1);
            playerLabel.setTextColor(getResources().getColor(R.color.yellow));
        } else {
            playerIcon.setImageResource(R.mipmap.player2);
            playerLabel.setTextColor(getResources().getColor(R.color.red));
        }

        if (vsAi) {
            if (playerTurn) {
                playerLabel.setText(R.string.player);
            } else {
                playerLabel.setText(R.string.opponent);
            }
        } else {
            if (playerTurn) {
                playerLabel.setText(R.string.player1);
            } else {
                playerLabel.setText(R.string.player2);
            }
        }
    }

    private void showResultDialog() {
        // Player 1 wins only with strictly more cells, so a tie counts as a loss.
        boolean won = stats.player1Count > stats.player2Count;

        GameMode mode;
        int coins;
        if (vsAi) {
            mode = GameMode.VS_AI;
            // Against the computer the reward depends on the outcome; in two-player mode every
            // game pays the same.
            coins = CoinManager.getShareReward(won);
        } else {
            mode = GameMode.VS_2;
            coins = CoinManager.getStartCoins();
        }

        DifficultyDialog dlg = new DifficultyDialog(this, R.style.AppDialog)
                .setResult(mode, won);

        dlg.setEarnedCoins(coins).setListener(this).show();
        // Music stays paused while the dialog is up. onContinue, onRetry and onNextSucceeded
        // resume it.
        BGMService.requestPause(this);

        // Posting to the handler runs the trophy check on the main thread after the current work,
        // with the dialog already showing.
        opponentHandler.post(new TrophyUnlockTask(this, won));
    }

    @Override
    public void onColorClicked(int color) {
        pickColor(color);
    }

    @Override
    public void onLoaded(boolean success) {
        if (success) {
            // The board can only be drawn once tile images exist. On a failed load the screen
            // closes instead.
            floodView.setup(gridSize, colorCount, tileImages, vsAi ? GameMode.VS_AI : GameMode.VS_2);
            floodView.setBoard(game);
        } else {
            finish();
        }
    }

    /**
     * No action here, since onCreate hides the revert button.
     */
    @Override
    public void onRevertClicked() {

    }

    @Override
    public void onContinue() {
        BGMService.requestResume(this);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_multi_player_game;
    }

    @Override
    protected GameMode getGameMode() {
        return vsAi ? GameMode.VS_AI : GameMode.VS_2;
    }

    @Override
    public void onClose() {
        finish();
    }

    @Override
    public void onRetry() {
        // A retry starts a new game with player 1 to move; stats are refilled by evaluateResult.
        game = new FloodGame(gridSize, colorCount, vsAi ? GameMode.VS_AI : GameMode.VS_2);
        floodView.setBoard(game);
        playerTurn = true;
        updatePlayerIndicator();

        if (vsAi) {
            colorPickPanel.setMonsterColor(game.getBottomRightColor());
        }
        BGMService.requestResume(this);
    }

    @Override
    public void onNextSucceeded() {
        // Same reset as onRetry. playerTurn must be set before updatePlayerIndicator so the
        // indicator shows player 1.
        game = new FloodGame(gridSize, colorCount, vsAi ? GameMode.VS_AI : GameMode.VS_2);
        floodView.setBoard(game);
        playerTurn = true;
        updatePlayerIndicator();

        if (vsAi) {
            colorPickPanel.setMonsterColor(game.getBottomRightColor());
        }
        BGMService.requestResume(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.pause:
                // The pause dialog reports back through PauseCallback, and music pauses until a
                // resume request.
                PauseDialog dlg = new PauseDialog(this, R.style.AppDialog);
                dlg.setListener(this).show();
                BGMService.requestPause(this);
                break;
            case R.id.banner_layout:
                showRewardVideo();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // vsAi is read before super.onCreate, so getGameMode already reports the right mode if it
        // is called during that step.
        vsAi = getIntent().getBooleanExtra("vs_ai", false);
        super.onCreate(savedInstanceState);

        floodView = (FloodView) findViewById(R.id.flood_view);
        LinearLayout.LayoutParams clp = (LinearLayout.LayoutParams) floodView.getLayoutParams();
        // The board is a square as wide as the screen less 16 dp. On a 1080 px screen at density 3
        // that is 1080 - 48 = 1032 px.
        int gameViewSize = ScreenUtils.getScreenWidth() - ScreenUtils.dpToPx(this, 16);
        clp.width = gameViewSize;
        clp.height = gameViewSize;

        // The height left over after status bar and board goes 1/7 to the top bar and 4/7 to the
        // color panel. With 1920 px, a 60 px status bar and a 1032 px board, the leftover is 828,
        // so the top gets 118 and the panel 473.
        int topHeight = (ScreenUtils.getScreenHeight() - ScreenUtils.getStatusBarHeight() - gameViewSize) * 1 / 7;
        int colorPanelHeight = (ScreenUtils.getScreenHeight() - ScreenUtils.getStatusBarHeight() - gameViewSize) * 4 / 7;
        int textShadowColor = getResources().getColor(R.color.gray);

        int iconSize;
        LinearLayout.LayoutParams rlp = (LinearLayout.LayoutParams) findViewById(R.id.top_layout).getLayoutParams();
        rlp.width = gameViewSize;
        // The top bar uses 9/10 of its share with a 1/20 top margin, and both icons are 4/5 of the
        // bar height. For 118 this gives 106, 5 and 84 px.
        rlp.height = topHeight * 9 / 10;
        rlp.topMargin = topHeight / 20;
        iconSize = rlp.height * 4 / 5;
        findViewById(R.id.pause).getLayoutParams().width = iconSize;
        findViewById(R.id.pause).getLayoutParams().height = iconSize;
        findViewById(R.id.icon).getLayoutParams().width = iconSize;
        findViewById(R.id.icon).getLayoutParams().height = iconSize;

        playerIcon = (ImageView) findViewById(R.id.icon);
        playerLabel = (TypefaceTextView) findViewById(R.id.icon_desc);
        playerLabel.setShadowColor(textShadowColor);
        // This needs playerIcon and playerLabel, so it comes after both lookups.
        updatePlayerIndicator();
        findViewById(R.id.pause).setOnClickListener(this);

        // The game must exist before the panel setup below reads its bottom-right color.
        game = new FloodGame(gridSize, colorCount, vsAi ? GameMode.VS_AI : GameMode.VS_2);

        colorPickPanel = (ColorPickPanel) findViewById(R.id.color_pick);
        clp = (LinearLayout.LayoutParams) colorPickPanel.getLayoutParams();
        clp.width = gameViewSize;
        // The panel uses 9/10 of its share with a 1/20 top margin, giving 425 and 23 px for a 473
        // px share.
        clp.height = colorPanelHeight * 9 / 10;
        clp.topMargin = colorPanelHeight / 20;

        // The panel is sized to match the board width, with one button per color.
        colorPickPanel.init(this, clp.width, clp.height, colorCount);
        if (vsAi) {
            colorPickPanel.setMonsterColor(game.getBottomRightColor());
        }
        colorPickPanel.setRevertVisibility(View.GONE);
        // The images are cut to the panel width. Completion comes back through onLoaded, and the
        // board stays unset until then.
        tileImages.loadButtons(clp.width, colorCount, gridSize, this);

        View adContainer = findViewById(R.id.banner_layout);
        adContainer.setOnClickListener(this);
        TypefaceTextView adText = (TypefaceTextView) findViewById(R.id.banner_desc);
        adText.setShadowColor(getResources().getColor(R.color.pink_shadow));
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Bitmaps are dropped only when the screen is finishing, not on a stop it may come back
        // from.
        if (isFinishing()) {
            tileImages.clear();
        }
    }
}
