/*
 * Drives the two-player flood game through its screens and reads whose turn it is from the
 * icon_desc text after each colour pick. Against the monster, a player pick hands over the turn,
 * and one simulated second later the monster has answered and the turn is back with the player.
 * After a match, a result dialog pays coins and its next button starts a new match. Between two
 * friends, turns alternate and neither may take the colour the other corner holds.
 */
package com.lordavel.bettyflood;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;

import com.lordavel.bettyflood.dialog.DifficultyDialog;

import java.time.Duration;
import java.util.Arrays;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class MultiPlayerTest extends AppTest {
    /**
     * Taps the given mode button, a view id such as R.id.vs_ai, on a fresh mode chooser and
     * returns the game screen that tap opened.
     */
    private MultiPlayerGameActivity game(int mode) {
        click(start(MultiPlayerActivity.class), mode);
        return follow(MultiPlayerGameActivity.class);
    }

    @Test
    public void monsterAnswersEachMoveUntilTheBoardIsSplit() {
        MultiPlayerGameActivity game = game(R.id.vs_ai);
        assertEquals("You", text(game, R.id.icon_desc));
        // Picking the colour the monster's bottom-right corner already holds is refused with a
        // toast, and the turn stays with the player.
        pick(game, game.game.getBottomRightColor());
        assertEquals(app.getString(R.string.cannot_choose_color), ShadowToast.getTextOfLatestToast());

        // Caps the match at 200 rounds; each round ends early as soon as the DifficultyDialog
        // result appears, whether after the player's move or the monster's answer.
        for (int turn = 0; turn < 200; turn++) {
            int monster = game.game.getBottomRightColor();
            pick(game, greedyColor(game.game, 8, monster));
            if (latestDialog() instanceof DifficultyDialog) {
                break;
            }
            assertEquals("Monster", text(game, R.id.icon_desc));
            // Taps are ignored while the monster thinks.
            pick(game, greedyColor(game.game, 8, monster));
            // Advancing the clock one second lets the monster's delayed answer run.
            later(Duration.ofSeconds(1));
            if (latestDialog() instanceof DifficultyDialog) {
                break;
            }
            assertEquals("You", text(game, R.id.icon_desc));
            // The monster's answer must have moved its corner to a new colour.
            assertTrue(game.game.getBottomRightColor() != monster);
        }
        Dialog result = latestDialog();
        assertTrue(result instanceof DifficultyDialog);
        // Fills stats with the final counts, so a win is told from a loss by comparing the two
        // players' cells.
        game.game.evaluateResult(game.stats);
        assertTrue(game.stats.ended);
        boolean won = game.stats.player1Count > game.stats.player2Count;
        assertEquals(app.getString(won ? R.string.game_vs_ai_succ_title : R.string.game_vs_ai_fail_title),
                text(result, R.id.title));
        // A win credits 50 coins and a loss 25.
        assertEquals(won ? 50 : 25, CoinManager.getCoins());

        // Next starts a fresh match that opens on the player's turn.
        click(result, R.id.next);
        assertEquals("You", text(game, R.id.icon_desc));
        pick(game, greedyColor(game.game, 8, game.game.getBottomRightColor()));
        assertEquals("Monster", text(game, R.id.icon_desc));

        // When the monster's answer ends the game, won (next) or lost (retry), the new game
        // still starts with the player.
        for (String rest : new String[] {"0", "1"}) {
            // Builds a 12 by 12 board of digit colours; with rest 0 the player's corner covers all
            // but the bottom-right "31", and with rest 1 the player holds only the top-left 0
            // while the monster's 1s cover everything except a 3 at the bottom-left.
            String[] rows = new String[12];
            Arrays.fill(rows, rest.repeat(12));
            rows[0] = "0" + rest.repeat(11);
            rows[11] = rest.equals("0") ? "000000000031" : "311111111111";
            later(Duration.ofSeconds(1));
            // Replaces the live game with the prepared board in VS_AI mode.
            game.game = FloodGameTest.game(GameMode.VS_AI, rows);
            // Colour 2 appears on neither board, so the player's pick is legal in both cases.
            pick(game, 2);
            later(Duration.ofSeconds(1));
            assertEquals("Monster", text(game, R.id.icon_desc));
            click(latestDialog(), R.id.next);
            assertEquals("You", text(game, R.id.icon_desc));
        }
    }

    @Test
    public void friendsTakeTurnsAndNeitherTakesTheOthersColour() {
        MultiPlayerGameActivity game = game(R.id.vs_2);
        assertEquals("Player 1", text(game, R.id.icon_desc));
        pick(game, greedyColor(game.game, 8, game.game.getBottomRightColor()));
        assertEquals("Player 2", text(game, R.id.icon_desc));
        // After player 1's move the top-left corner holds player 1's colour, which player 2 is
        // then refused.
        int firstCorner = game.game.getTopLeftColor();
        pick(game, firstCorner);
        assertEquals(app.getString(R.string.cannot_choose_color), ShadowToast.getTextOfLatestToast());
        assertEquals("Player 2", text(game, R.id.icon_desc));
        // Picks a colour that is neither corner's: with firstCorner 7 and the bottom-right at 0,
        // (7+1)%8 is 0, so (7+2)%8, which is 1, is used; neither step can land back on
        // firstCorner.
        int other = (firstCorner + 1) % 8 == game.game.getBottomRightColor()
                ? (firstCorner + 2) % 8 : (firstCorner + 1) % 8;
        pick(game, other);
        // Player 2 owns the bottom-right corner, so its colour now equals the pick.
        assertEquals(other, game.game.getBottomRightColor());
        assertEquals("Player 1", text(game, R.id.icon_desc));
    }
}
