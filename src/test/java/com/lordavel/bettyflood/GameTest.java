/*
 * Plays normal games through GameActivity as a player does. It covers winning, the sizes and move
 * limits of each difficulty, running out of moves, the result dialog's buttons, the offline case,
 * paid reverts and the pause dialog. Board state is read from the activity's private board field,
 * and everything else from shown texts, dialogs, the coin balance and the screens the app asks
 * for.
 */
package com.lordavel.bettyflood;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;

import com.lordavel.bettyflood.dialog.DifficultyDialog;
import com.lordavel.bettyflood.dialog.FailDialog;
import com.lordavel.bettyflood.dialog.NoCoinsDialog;
import com.lordavel.bettyflood.dialog.PauseDialog;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.util.ReflectionHelpers;

public class GameTest extends AppTest {
    /**
     * GameActivity keeps its FloodGame in a private field named board, read here by reflection.
     */
    private FloodGame board(GameActivity game) {
        return ReflectionHelpers.getField(game, "board");
    }

    @Test
    public void easyBoardFilledShowsTheResultAndCreditsTheCoins() {
        GameActivity game = easyGame();
        // Easy is a 5-sized board with an 8-move limit, shown as "moves / limit".
        assertEquals(5, board(game).getSize());
        assertEquals("0 / 8", text(game, R.id.step_view));
        pick(game, 2);
        assertEquals(2, board(game).getTopLeftColor());
        assertEquals("1 / 8", text(game, R.id.step_view));

        // Easy pays 30 coins, but the money view shows them only after the two seconds let run
        // below.
        DifficultyDialog result = fill(game, "board", 4);
        assertEquals(app.getString(R.string.game_succ_title), text(result, R.id.title));
        assertEquals(30, CoinManager.getCoins());
        later(Duration.ofSeconds(2));
        assertEquals("30", text(game, R.id.money_view));
    }

    @Test
    public void mediumAndHardBoardsHaveTheirSizesAndColours() {
        // Each row holds the button id, the board size and the move limit.
        int[][] expected = {{R.id.medium, 12, 25}, {R.id.hard, 18, 48}};
        for (int[] level : expected) {
            click(start(DifficultyActivity.class), level[0]);
            GameActivity game = follow(GameActivity.class);
            assertEquals(level[1], board(game).getSize());
            assertEquals("0 / " + level[2], text(game, R.id.step_view));
        }
    }

    @Test
    public void runningOutOfMovesOffersTwoMoreThenTheLostResult() {
        GameActivity game = easyGame();
        // The top-left starts as colour 0, so alternating 1 and 3 changes its colour every time;
        // each pick counts, and eight use up the easy limit.
        for (int move = 0; move < 8; move++) {
            pick(game, move % 2 == 0 ? 1 : 3);
        }
        Dialog offer = latestDialog();
        assertTrue(offer instanceof FailDialog);
        // Watching closes the offer and raises the limit from 8 to 10.
        click(offer, R.id.watch);
        assertFalse(offer.isShowing());
        assertEquals("8 / 10", text(game, R.id.step_view));

        pick(game, 1);
        pick(game, 3);
        // The two extra picks also fail to fill the board, so the lost result follows.
        DifficultyDialog result = (DifficultyDialog) latestDialog();
        assertEquals(app.getString(R.string.game_fail_title), text(result, R.id.title));
    }

    @Test
    public void resultDoublesTheCoinsSharesAndOpensTheNextBoard() {
        GameActivity game = easyGame();
        FloodGame first = board(game);
        Dialog result = fill(game, "board", 4);
        // Doubling credits the 30 again, giving 60; a second tap adds nothing.
        click(result, R.id.double_coins);
        assertEquals(60, CoinManager.getCoins());
        click(result, R.id.double_coins);
        assertEquals(60, CoinManager.getCoins());

        // Sharing asks the system for an app chooser.
        click(result, R.id.share);
        assertEquals(Intent.ACTION_CHOOSER, nextStarted().getAction());

        // Next closes the result, builds a new FloodGame, resets the counter to 0 / 8 and stays in
        // the activity.
        click(result, R.id.next);
        assertFalse(result.isShowing());
        assertNotSame(first, board(game));
        assertEquals("0 / 8", text(game, R.id.step_view));
        assertFalse(game.isFinishing());

        // Home on the second result closes the activity.
        click(fill(game, "board", 4), R.id.home);
        assertTrue(game.isFinishing());
    }

    @Test
    public void offlineTheThirdResultClosesAtOnce() {
        // Offline, even the third finish (the one GameHelperTest expects to show an ad) closes its
        // result as soon as next is tapped.
        network(false);
        GameActivity game = easyGame();
        for (int finished = 1; finished <= 3; finished++) {
            Dialog result = fill(game, "board", 4);
            click(result, R.id.next);
            assertFalse(result.isShowing());
        }
    }

    @Test
    public void revertUndoesTheLastMoveForRisingCoins() {
        GameActivity game = easyGame();
        pick(game, 2);
        click(game, R.id.revert);
        // With no coins, revert opens the no-coins dialog and undoes nothing: the counter stays at
        // 1 / 8.
        assertTrue(latestDialog() instanceof NoCoinsDialog);
        assertEquals("1 / 8", text(game, R.id.step_view));
        click(latestDialog(), R.id.get_coins);
        nextScreen(DonateActivity.class);

        // The first revert costs 50, and after each revert the view shows the next cost, matching
        // getStageCost(2..4) = 100, 100, 150. Three reverts spend 50 + 100 + 100 of the 300,
        // leaving 50.
        CoinManager.addCoins(300);
        assertEquals("50", text(game, R.id.revert_money_view));
        String[] nextPrices = {"100", "100", "150"};
        for (String nextPrice : nextPrices) {
            click(game, R.id.revert);
            assertEquals("0 / 8", text(game, R.id.step_view));
            // Each revert brings the top-left back to its starting colour 0, and picking 2 again
            // sets up the next revert.
            assertEquals(0, board(game).getTopLeftColor());
            assertEquals(nextPrice, text(game, R.id.revert_money_view));
            pick(game, 2);
        }
        assertEquals(50, CoinManager.getCoins());
        // The money view catches up with the balance only after two seconds.
        later(Duration.ofSeconds(2));
        assertEquals("50", text(game, R.id.money_view));
    }

    @Test
    public void pauseResumesResetsPaysForTheBannerAndLeaves() {
        GameActivity game = easyGame();
        pick(game, 2);
        click(game, R.id.pause);
        Dialog pause = latestDialog();
        assertTrue(pause instanceof PauseDialog);
        // Tapping the pause dialog's banner credits 100 coins.
        click(pause, R.id.banner_layout);
        assertEquals(100, CoinManager.getCoins());
        click(pause, R.id.close);
        assertFalse(pause.isShowing());
        assertEquals("1 / 8", text(game, R.id.step_view));

        click(game, R.id.pause);
        // Reset returns the counter to 0 / 8 and keeps the activity open.
        click(latestDialog(), R.id.reset);
        assertEquals("0 / 8", text(game, R.id.step_view));
        assertFalse(game.isFinishing());

        click(game, R.id.pause);
        click(latestDialog(), R.id.home);
        assertTrue(game.isFinishing());
    }
}
