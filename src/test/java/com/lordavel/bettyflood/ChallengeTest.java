/*
 * Drives challenge mode through the shared AppTest helpers, as a player would. It covers buying a
 * locked rank with coins, playing an open level against the clock, finishing the sixteenth level
 * to open the next rank, and the time-up path with its ten-second extension. Tests either start a
 * screen directly or follow the screen the previous one asked for. They read progress and balance
 * back through GameHelper and CoinManager, and each starts from an empty balance with only the
 * first primary level open.
 */
package com.lordavel.bettyflood;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.GridView;

import com.lordavel.bettyflood.dialog.DifficultyDialog;
import com.lordavel.bettyflood.dialog.FailDialog;
import com.lordavel.bettyflood.dialog.NoCoinsDialog;
import com.lordavel.bettyflood.dialog.UnlockDialog;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.util.ReflectionHelpers;

public class ChallengeTest extends AppTest {
    /**
     * Opens one level directly, skipping both select screens. The extras carry the rank's index
     * and the step, counted from 1.
     */
    private ChallengeGameActivity level(ChallengeRank rank, int step) {
        return start(ChallengeGameActivity.class, new Intent(app, ChallengeGameActivity.class)
                .putExtra("challenge_type", rank.getIndex()).putExtra("challenge_step", step));
    }

    /** Draws the countdown, as each frame does. */
    private static void frame(ChallengeGameActivity game) {
        // The time-up test advances the clock and then calls this. The countdown's effects show
        // only after the view is drawn onto a throwaway bitmap of its own size, and idle then runs
        // whatever the draw posted to the main looper.
        View countDown = game.findViewById(R.id.count_down_view);
        countDown.draw(new Canvas(Bitmap.createBitmap(
                countDown.getWidth(), countDown.getHeight(), Bitmap.Config.ARGB_8888)));
        idle();
    }

    @Test
    public void lockedRankOpensForItsPriceInCoins() {
        ChallengeSelectActivity ranks = start(ChallengeSelectActivity.class);
        // Primary starts with one of its 16 levels open, while junior, still locked, shows its
        // price instead of progress.
        assertEquals("1/16", text(ranks, R.id.primary_step));
        assertEquals("$2000", text(ranks, R.id.junior_step));

        click(ranks, R.id.junior_layout);
        Dialog unlock = latestDialog();
        assertTrue(unlock instanceof UnlockDialog);
        assertEquals("Unlock it for $2000?", text(unlock, R.id.desc));
        click(unlock, R.id.unlock);
        // With no coins the unlock opens the no-coins dialog and leaves the rank locked.
        assertTrue(latestDialog() instanceof NoCoinsDialog);
        assertFalse(GameHelper.isJuniorUnlocked(app));

        // The 2000 price is taken from 2500, leaving 500, and the unlocked rank then shows 1 of
        // its 16 levels.
        CoinManager.addCoins(2500);
        click(ranks, R.id.junior_layout);
        click(latestDialog(), R.id.unlock);
        assertTrue(GameHelper.isJuniorUnlocked(app));
        assertEquals(500, CoinManager.getCoins());
        assertEquals("1/16", text(ranks, R.id.junior_step));
        click(ranks, R.id.junior_layout);
        // Once unlocked, tapping the rank asks for the level list, carrying the rank's index.
        Intent levels = nextScreen(ChallengeLevelSelectActivity.class);
        assertEquals(ChallengeRank.JUNIOR.getIndex(), levels.getIntExtra("challenge_type", -1));
    }

    @Test
    public void openLevelIsPlayedAgainstTheClockAndOpensTheNext() {
        ChallengeLevelSelectActivity levels = start(ChallengeLevelSelectActivity.class,
                new Intent(app, ChallengeLevelSelectActivity.class).putExtra("challenge_type", 0));
        GridView tiles = levels.findViewById(R.id.recycler_view);
        // All 16 tiles are laid out, but only the first is open: the second is masked, and tapping
        // it starts nothing.
        assertEquals(16, tiles.getChildCount());
        View second = tiles.getChildAt(1);
        assertEquals(View.VISIBLE, second.findViewById(R.id.level_mask).getVisibility());
        second.performClick();
        idle();
        assertNull(nextStarted());
        tiles.getChildAt(0).performClick();
        idle();

        ChallengeGameActivity game = follow(ChallengeGameActivity.class);
        assertEquals("0", text(game, R.id.money_view));
        FloodGame board = ReflectionHelpers.getField(game, "state");
        // Primary step 1 is a 4-sized board, so fill tries colours 0 to 3.
        assertEquals(4, board.getSize());
        DifficultyDialog result = fill(game, "state", 4);
        assertEquals(app.getString(R.string.game_succ_title), text(result, R.id.title));
        // Winning step 1 opens step 2 and credits 10 coins, the value CoinManagerTest expects from
        // getRankReward(PRIMARY, true, true).
        assertEquals(2, GameHelper.getSteps(app, ChallengeRank.PRIMARY));
        assertEquals(10, CoinManager.getCoins());
    }

    @Test
    public void sixteenthLevelOpensTheNextRank() {
        ChallengeGameActivity game = level(ChallengeRank.PRIMARY, 16);
        fill(game, "state", 4);
        // Finishing step 16 unlocks junior with no coins spent and opens its first level.
        assertTrue(GameHelper.isJuniorUnlocked(app));
        assertEquals(1, GameHelper.getSteps(app, ChallengeRank.JUNIOR));
    }

    @Test
    public void timeUpOffersTenSecondsThenTheLostResult() {
        ChallengeGameActivity game = level(ChallengeRank.PRIMARY, 1);
        // The first frame starts the countdown, and 15001 ms puts the clock just past 15 seconds,
        // so the next frame raises the offer.
        frame(game);
        later(Duration.ofMillis(15001));
        frame(game);
        Dialog offer = latestDialog();
        assertTrue(offer instanceof FailDialog);
        assertEquals(app.getString(R.string.dialog_challenge_fail_desc), text(offer, R.id.desc));

        // Watching adds ten seconds: 9 seconds later the offer is closed and nothing else shows; 2
        // more seconds (11 in all) bring up the lost result.
        click(offer, R.id.watch);
        frame(game);
        later(Duration.ofSeconds(9));
        frame(game);
        assertFalse(latestDialog().isShowing());
        later(Duration.ofSeconds(2));
        frame(game);
        DifficultyDialog result = (DifficultyDialog) latestDialog();
        assertEquals(app.getString(R.string.game_fail_title), text(result, R.id.title));
        // A lost level leaves primary progress at step 1.
        assertEquals(1, GameHelper.getSteps(app, ChallengeRank.PRIMARY));
    }
}
