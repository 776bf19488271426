package com.lordavel.bettyflood;

/**
 * Receives the taps on a ColorPickPanel.
 */
public interface ProgressListener {
    /**
     * called when a color button is tapped
     * @param colorIndex index of the tapped color, 0 to 7
     */
    void onColorClicked(int colorIndex);

    /**
     * called when the revert button is tapped
     */
    void onRevertClicked();
}
