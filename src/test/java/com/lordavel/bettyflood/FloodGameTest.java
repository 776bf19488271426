/*
 * Tests FloodGame's rules on hand-written boards: flood fill with undo, the two-player end
 * condition, the computer's colour choice, and how the bottom-right region grows. game() builds a
 * real FloodGame and then overwrites its colours and labels by reflection, so each test sees
 * exactly the board it spells out.
 */
package com.lordavel.bettyflood;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.robolectric.util.ReflectionHelpers;

public class FloodGameTest extends AppTest {
    /** A game on the given board: rows from the top, one colour digit per cell. */
    static FloodGame game(GameMode mode, String... rows) {
        int n = rows.length;
        // The size comes from the row count, so each row must be that long; allowing 8 colours
        // makes every digit 0 to 7 a valid colour.
        FloodGame game = new FloodGame(n, 8, mode);
        int[][] colors = new int[n][n];
        String[][] labels = new String[n][n];
        for (int y = 0; y < n; y++) {
            for (int x = 0; x < n; x++) {
                // Converts a digit character to its colour, e.g. '2' - '0' = 2. The arrays are
                // indexed [y][x].
                colors[y][x] = rows[y].charAt(x) - '0';
                labels[y][x] = String.valueOf(colors[y][x]);
            }
        }
        ReflectionHelpers.setField(game, "colors", colors);
        ReflectionHelpers.setField(game, "labels", labels);
        return game;
    }

    /**
     * Renders the board row by row with commas between rows, e.g. "111,111,221", so whole boards
     * compare as strings.
     */
    private static String rows(FloodGame game) {
        StringBuilder rows = new StringBuilder();
        for (int y = 0; y < game.getSize(); y++) {
            for (int x = 0; x < game.getSize(); x++) {
                rows.append(game.getColorAt(x, y));
            }
            rows.append(y < game.getSize() - 1 ? "," : "");
        }
        return rows.toString();
    }

    @Test
    public void fillFloodsTheTopLeftRegionAndUndoWalksItBack() {
        FloodGame game = game(GameMode.DIFFICULTY, "001", "011", "221");
        // Colour 1 joins the top-left 0s with their neighbouring 1s; picking 1 again is the
        // region's own colour, so the move count stays 1.
        game.floodFill(1);
        assertEquals("111,111,221", rows(game));
        game.floodFill(1);
        assertEquals(1, game.getMoveCount());
        game.floodFill(2);
        assertEquals("222,222,222", rows(game));
        // After the second fill all 9 cells are colour 2.
        assertEquals(9, game.countLeadingColor());
        assertEquals(2, game.getMoveCount());

        // Each undoMove(false) restores the board from before the last move; with no moves left it
        // returns false and the count is 0.
        assertTrue(game.undoMove(false));
        assertEquals("111,111,221", rows(game));
        // The count stops each row at its first other colour.
        assertEquals(6, game.countLeadingColor());
        assertTrue(game.undoMove(false));
        assertEquals("001,011,221", rows(game));
        assertFalse(game.undoMove(false));
        assertEquals(0, game.getMoveCount());
    }

    @Test
    public void twoPlayerGameEndsWhenOnlyTheCornerColoursRemain() {
        GameResult result = new GameResult();
        // In "002,001,111" the 2 is neither corner's colour, so the game goes on. In "001,001,111"
        // only 0 and 1 remain: four 0s for player 1 and five 1s for player 2.
        game(GameMode.VS_2, "002", "001", "111").evaluateResult(result);
        assertFalse(result.ended);
        game(GameMode.VS_2, "001", "001", "111").evaluateResult(result);
        assertTrue(result.ended);
        assertEquals(4, result.player1Count);
        assertEquals(5, result.player2Count);
    }

    @Test
    public void computerPicksTheCommonestBorderColourButNeverAPlayersOwn() {
        // In the first board the bottom-right 1-region borders 2, 2, 3 and 4, so 2 wins. In the
        // second it borders 0 three times and 3 once, but 0 is the top-left player's colour, so 3
        // is chosen.
        assertEquals(2, game(GameMode.VS_AI, "0022", "0321", "3311", "2411").suggestColor());
        assertEquals(3, game(GameMode.VS_AI, "0000", "0001", "2011", "2311").suggestColor());
    }

    @Test
    public void monsterHoldsTheBottomRightRegionAsItGrows() {
        // A randomly built 12-sized board: its monster region must already be marked filled before
        // any move.
        FloodGame game = new FloodGame(12, 8, GameMode.VS_AI);
        assertMonsterRegionFilled(game);
        int color = game.suggestColor();
        // revertColor recolours the bottom-right region to the suggested colour.
        game.revertColor(color);
        assertEquals(color, game.getBottomRightColor());
        assertMonsterRegionFilled(game);

        // The 1 at the left touches the new 2s, not the corner's old 1s: it stays.
        FloodGame small = game(GameMode.VS_2, "000", "003", "121");
        small.revertColor(2);
        assertEquals("000,003,122", rows(small));
    }

    private static void assertMonsterRegionFilled(FloodGame game) {
        int n = game.getSize();
        int monster = game.getBottomRightColor();
        // Passing the monster colour twice makes region() return only the cells of that colour
        // connected to the corner.
        boolean[][] region = region(game, n - 1, n - 1, monster, monster);
        for (int y = 0; y < n; y++) {
            for (int x = 0; x < n; x++) {
                if (region[y][x]) {
                    // isFilled takes the row first, (y, x), unlike getColorAt(x, y); the message
                    // names the failing cell as x,y.
                    assertTrue(x + "," + y, game.isFilled(y, x));
                }
            }
        }
    }
}
