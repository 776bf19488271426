package com.lordavel.bettyflood;

/**
 * One board position of a FloodGame. Cells are equal when their x and y are, so the game's queues
 * and contains checks compare positions.
 */
class GridCell {
    /**
     * game takes no part in equals or hashCode, so cells of different games at the same position
     * compare equal.
     */
    final FloodGame game;
    private final int x;
    private final int y;

    GridCell(FloodGame game, int x, int y) {
        this.game = game;
        this.x = x;
        this.y = y;
    }

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof GridCell)) {
            return false;
        }
        GridCell other = (GridCell) o;
        return x == other.x && y == other.y;
    }

    @Override
    public int hashCode() {
        // Equal cells hash alike, as equals requires. For example, (1, 2) hashes to 31 * 1 + 2 =
        // 33.
        return 31 * x + y;
    }
}
