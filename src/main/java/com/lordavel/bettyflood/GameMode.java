/*
 * Four play modes, each with an int value from 0 to 3. fromValue maps an int back to its mode and
 * returns null for any other number.
 */
package com.lordavel.bettyflood;

public enum GameMode {
    DIFFICULTY(0),
    CHALLENGE(1),
    VS_AI(2),
    VS_2(3);

    private int value;

    private GameMode(int i) {
        this.value = i;
    }

    public static GameMode fromValue(int i) {
        for (GameMode mode : values()) {
            if (mode.value == i) {
                return mode;
            }
        }

        return null;
    }

    public int getValue() {
        return value;
    }
}
