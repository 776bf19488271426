/*
 * Five challenge tiers, each with an index from 0 to 4 and a string resource for its display name.
 */
package com.lordavel.bettyflood;

public enum ChallengeRank {
    PRIMARY(0, R.string.primary),
    JUNIOR(1, R.string.junior),
    SENIOR(2, R.string.senior),
    PROFESSIONAL(3, R.string.professional),
    MASTER(4, R.string.master);

    private int index;
    private int nameResId;

    private ChallengeRank(int index, int nameResId) {
        this.index = index;
        this.nameResId = nameResId;
    }

    public int getNameResId() {
        return nameResId;
    }

    public int getIndex() {
        return index;
    }

    /**
     * Scans the tiers in order. Any index outside 0 to 4 returns null, so callers must handle
     * null.
     */
    public static ChallengeRank fromIndex(int index) {
        for (ChallengeRank rank : values()) {
            if (rank.index == index) return rank;
        }
        return null;
    }
}
