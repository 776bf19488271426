/*
 * Stand-in for the Oneway rewarded-video SDK, an ad service that is not rebuilt here. It keeps the
 * listener it is given and never fills a video, so callers take their AdManager fallback.
 */
package mobi.oneway.sdk;

import android.app.Activity;

public final class OnewaySdk {
    private static boolean inited;
    private static OnewaySdkListener listener;

    public static void init(Activity activity, String appKey, OnewaySdkListener sdkListener) {
        listener = sdkListener;
        inited = true;
    }

    public static boolean isInited() {
        return inited;
    }

    public static boolean isPlacementAdPlayable() {
        return false;
    }

    public static void setListener(OnewaySdkListener sdkListener) {
        listener = sdkListener;
    }

    /**
     * There is no video to play, so the listener hears an ERROR finish.
     */
    public static void showAdVideo(Activity activity) {
        if (listener != null) {
            listener.onAdFinish(null, OnewayVideoFinishType.ERROR);
        }
    }
}
