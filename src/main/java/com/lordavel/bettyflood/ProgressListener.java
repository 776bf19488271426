package com.lordavel.bettyflood;

/**
 * progress listener
 */
public interface ProgressListener {
    /**
     * called with progress
     * @param progress current progress
     */
    void onProgress(int progress);

    /**
     * called when progress completes
     */
    void onFinished();
}
