/*
 * Runs one single-player flood-fill board at a chosen difficulty. It builds the board from intent
 * extras, sizes the board, top bar and color picker from the screen, and shows the board once the
 * tile bitmaps load. Each color tap goes through applyMove, which floods, redraws, updates the
 * move counter and decides between a win, an extra-moves offer and a loss. Dialogs call back into
 * the retry, next, continue and video methods, and undo costs coins that rise with each revert.
 * Background music pauses when a dialog opens and resumes when play does.
 */
package com.lordavel.bettyflood;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.lordavel.bettyflood.dialog.DialogCallback;
import com.lordavel.bettyflood.dialog.DifficultyDialog;
import com.lordavel.bettyflood.dialog.DifficultyPickListener;
import com.lordavel.bettyflood.dialog.FailDialog;
import com.lordavel.bettyflood.dialog.GameDialogListener;
import com.lordavel.bettyflood.dialog.NoCoinsDialog;
import com.lordavel.bettyflood.dialog.PauseCallback;
import com.lordavel.bettyflood.dialog.PauseDialog;

public class GameActivity extends BaseGameActivity
		implements View.OnClickListener, DialogCallback, GameDialogListener, DifficultyPickListener, PauseCallback, BitmapLoadListener, ProgressListener 
{
	private FloodGame board = null;

	private FloodView floodView;
	private ColorPickPanel colorPanel;
	private TypefaceTextView stepView;
	private MoneyView moneyView;
	private BitmapCache tileImages = new BitmapCache();
	private int boardSize;
	private int colorNum;
	int difficultyLevel;
	/**
	 * Cells in the player's region after the last move; it starts at 1 and feeds the loss result.
	 */
	private int coveredCells = 1;
	private int lastColor;
	/**
	 * How many times the out-of-moves offer has been shown on this board; refreshSteps resets it.
	 */
	private int retryCount = 0;
	/**
	 * Reverts bought so far; this count sets the price of the next one.
	 */
	private int revertCount = 0;


	/**
	 * The three starters differ only in their extras: easy is a 5 by 5 board with 4 colors, medium
	 * 12 with 6 and hard 18 with 8. NEW_TASK lets them start from a non-activity context.
	 */
	public static final void startEasy(Context context){
		Intent intent = new Intent(context, GameActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.putExtra("difficulty_level", 1);
		intent.putExtra("color_num", 4);
		intent.putExtra("game_num", 5);
		context.startActivity(intent);
	}

	public static final void startMedium(Context context){
		Intent intent = new Intent(context, GameActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.putExtra("difficulty_level", 2);
		intent.putExtra("color_num", 6);
		intent.putExtra("game_num", 12);
		context.startActivity(intent);
	}

	public static final void startHard(Context context){
		Intent intent = new Intent(context, GameActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.putExtra("difficulty_level", 3);
		intent.putExtra("color_num", 8);
		intent.putExtra("game_num", 18);
		context.startActivity(intent);
	}

	/**
	 * Also clears retryCount, so a fresh board gets its own extra-moves offer.
	 */
	private void refreshSteps(){
		stepView.setText(board.getMoveCount() + " / " + board.getMaxMoves());
		retryCount = 0;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Missing extras fall back to level 1, 4 colors and a 12 by 12 board.
		difficultyLevel = getIntent().getIntExtra("difficulty_level", 1);
		colorNum = getIntent().getIntExtra("color_num", 4);
		boardSize = getIntent().getIntExtra("game_num", 12);
		floodView = (FloodView) findViewById(R.id.flood_view);
		LinearLayout.LayoutParams floodParams = (LinearLayout.LayoutParams) floodView.getLayoutParams();
		// The board is a square of screen width minus 16 dp. The height left over goes 1/7 to the
		// top bar and 4/7 to the picker, each using 9/10 of its share with a 1/20 top margin.
		// Example: 700 px left gives topH 100, a 90 px bar with a 5 px margin and 72 px icons, and
		// pickH 400, a 360 px picker with a 20 px margin.
		int sw = ScreenUtils.getScreenWidth() - ScreenUtils.dpToPx(this, 16.0F);
		floodParams.width = sw;
		floodParams.height = sw;

		int sh = ScreenUtils.getScreenHeight() - ScreenUtils.getStatusBarHeight() - sw;
		int topH = sh * 1 / 7;
		int pickH = sh * 4 / 7;
		int gray = getResources().getColor(R.color.gray);
		RelativeLayout topLayout = (RelativeLayout) findViewById(R.id.top_layout);
		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) topLayout.getLayoutParams();
		params.width = sw;
		params.height = topH * 9 / 10;
		params.topMargin = topH / 20;
		int sz = params.height * 4 / 5;
		findViewById(R.id.pause).getLayoutParams().width = sz;
		findViewById(R.id.pause).getLayoutParams().height = sz;
		findViewById(R.id.coins).getLayoutParams().width = sz;
		findViewById(R.id.coins).getLayoutParams().height = sz;
		findViewById(R.id.time).getLayoutParams().width = sz;
		findViewById(R.id.time).getLayoutParams().height = sz;
		moneyView = (MoneyView) findViewById(R.id.money_view);
		moneyView.setShadowColor(gray);
		moneyView.setText(CoinManager.getCoinsText());
		stepView = (TypefaceTextView) findViewById(R.id.step_view);
		stepView.setShadowColor(gray);
		findViewById(R.id.pause).setOnClickListener(this);
		colorPanel = (ColorPickPanel) findViewById(R.id.color_pick);
		params = (LinearLayout.LayoutParams) colorPanel.getLayoutParams();
		params.width = sw;
		params.height = pickH * 9 / 10;
		params.topMargin = pickH / 20;
		colorPanel.init(this, params.width, params.height, colorNum);
		colorPanel.setRevertMoneyView(String.valueOf(CoinManager.getStageCost(1)));
		// The board exists now but reaches floodView only in onLoaded, after the tiles are ready.
		board = new FloodGame(boardSize, colorNum, GameMode.DIFFICULTY);
		stepView.setText(board.getMoveCount() + " / " + board.getMaxMoves());
		// Loads tiles sized for the board width, with this activity as the listener that receives
		// onLoaded.
		tileImages.loadButtons(floodParams.width, colorNum, boardSize, this);
		findViewById(R.id.banner_layout).setOnClickListener(this);
		((TypefaceTextView)findViewById(R.id.banner_desc)).setShadowColor(getResources().getColor(R.color.pink_shadow));
	}

	@Override
	public void onLoaded(boolean success) {
		if (success) {
			this.floodView.setup(this.boardSize, this.colorNum, this.tileImages, GameMode.DIFFICULTY);
			this.floodView.setBoard(this.board);
		} else {
			// Without tiles there is nothing to draw, so the game closes.
			finish();
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
		// Tiles are freed only when the activity is finishing, so returning from DonateActivity
		// keeps them.
		if (isFinishing())
			tileImages.clear();
	}

	private void showResultDialog(boolean success, int filledCells){
		// The last flag tells whether at least half the board is covered. Example: with 144 cells
		// and 72 covered, 144 >= 144 gives true.
		int coins = CoinManager.getRewardCoins(difficultyLevel, success, filledCells * 2 >= this.board.getCellCount());
		new DifficultyDialog(this, R.style.AppDialog).setResult(GameMode.DIFFICULTY, success).setEarnedCoins(coins).setListener(this).show();
		BGMService.requestPause(this);
		handler.post(new UnlockTrophiesTask(this, success));
	}

	private void applyMove(int color){
		board.floodFill(color);
		floodView.setBoard(this.board);
		lastColor = color;
		stepView.setText(board.getMoveCount() + " / " + board.getMaxMoves());
		// The covered count equalling all cells means a win, and it is checked before the move
		// limit so a win on the last move still counts.
		coveredCells = board.countLeadingColor();
		if (coveredCells == this.board.getCellCount()){
			showResultDialog(true, coveredCells);
		}
		else{
			if (board.getMoveCount() >= board.getMaxMoves()){
				// the first time moves run out, offer extra moves before ending
				if (retryCount > 0)
					showResultDialog(false, coveredCells);
				else{
					new FailDialog(this, R.style.AppDialog).setListener(this).show();
					retryCount++;
					BGMService.requestPause(this);
				}
			}
		}
	}

	@Override
	public void onColorClicked(int color) {
		applyMove(color);
	}

	@Override
	public void onDismissed() {
		BGMService.requestResume(this);
	}

	@Override
	public void onClose() {
		finish();
	}

	@Override
	public void onRetry() {
		board = new FloodGame(boardSize, colorNum, GameMode.DIFFICULTY);
		floodView.setBoard(this.board);
		refreshSteps();
		BGMService.requestResume(this);
	}

	@Override
	public void onNextSucceeded() {
		board = new FloodGame(boardSize, colorNum, GameMode.DIFFICULTY);
		floodView.setBoard(this.board);
		refreshSteps();
		BGMService.requestResume(this);
	}

	@Override
	public void onGetCoins(){
		startActivity(new Intent(this, DonateActivity.class));
	}

	@Override
	public void onContinue(){
		BGMService.requestResume(this);
	}

	@Override
	protected int getLayoutResId() {
		return R.layout.activity_game;
	}

	@Override
	public void onWatchCancelled() {
		showResultDialog(false, coveredCells);
	}

	@Override
	public void onWatchCompleted() {
		// The completed video grants two more moves and play resumes.
		board.addMoves(2);
		stepView.setText(board.getMoveCount() + " / " + board.getMaxMoves());
		BGMService.requestResume(this);
	}

	@Override
	protected GameMode getGameMode() {
		return GameMode.DIFFICULTY;
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
			case R.id.pause:
				new PauseDialog(this, R.style.AppDialog).setListener(this).show();
				BGMService.requestPause(this);
				break;
			case R.id.banner_layout:
				showRewardVideo();
				break;
		}
	}

	@Override
	public void onRevertClicked() {
		// The next revert is priced at stage revertCount + 1. Example: the first revert costs
		// getStageCost(1); after the undo, revertCount is 1, stage 1 is charged and the panel
		// shows getStageCost(2). A failed undo charges nothing.
		int revertCost = CoinManager.getStageCost(revertCount + 1);
		if (!CoinManager.canAfford(revertCost)){
			new NoCoinsDialog(this, R.style.AppDialog).setListener(this).show();
			BGMService.requestPause(this);
		}
		else{
			if (board.undoMove(false)){
				floodView.setBoard(this.board);
				stepView.setText(board.getMoveCount() + " / " + board.getMaxMoves());
				revertCount++;
				CoinManager.spendForStage(revertCount);
				revertCost = CoinManager.getStageCost(revertCount + 1);
				colorPanel.setRevertMoneyView(String.valueOf(revertCost));
			}
		}
	}
}
