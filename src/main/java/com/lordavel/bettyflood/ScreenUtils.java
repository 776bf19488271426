package com.lordavel.bettyflood;

import android.content.Context;
import android.content.res.Resources;
import android.os.AsyncTask;

import java.util.concurrent.Executor;

/**
 * Sizes of the device's display in pixels, and the executor the app's background tasks run on.
 */
public class ScreenUtils {
    /**
     * This is the shared AsyncTask pool, so tasks sent here run in parallel, not one at a time as
     * AsyncTask.execute runs them.
     */
    public static final Executor executor = AsyncTask.THREAD_POOL_EXECUTOR;

    public static int getScreenWidth() {
        // The system resources need no Context, so these sizes can be read from anywhere.
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight() {
        return Resources.getSystem().getDisplayMetrics().heightPixels;
    }

    /**
     * The system's status bar height, or 0 when the system does not define one.
     */
    public static int getStatusBarHeight() {
        Resources system = Resources.getSystem();
        int id = system.getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? system.getDimensionPixelSize(id) : 0;
    }

    /**
     * Rounds to the nearest whole pixel, e.g. 16 dp at density 3 gives 48.
     */
    public static int dpToPx(Context context, float dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}
