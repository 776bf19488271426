/*
 * Mutable holder that evaluateResult fills with each corner's cell count and whether the board is
 * fully split.
 */
package com.lordavel.bettyflood;

public class GameResult {
    public int player1Count;
    public int player2Count;
    public boolean ended;

    @Override
    public String toString() {
        return "end: " + ended + ", player1Num: " + player1Count + ", player2Num: " + player2Count;
    }
}
