/*
 * Decides when to ask the player for a rating and reacts to the answers from the rating dialogs.
 * scheduleRatePrompt posts a message to its RateHandler, which checks shouldShowRate and shows the
 * dialog. The dialogs report back through the RateListener and RateResultListener callbacks here.
 * All persistent state lives in Prefs: a rated flag, the last show time, and a count of skipped or
 * postponed prompts.
 */
package com.lordavel.bettyflood;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.lordavel.bettyflood.dialog.RateListener;
import com.lordavel.bettyflood.dialog.RateResultListener;

public class RateHelper implements RateListener, RateResultListener {

    Context context;
    boolean scheduled = false;

    public RateHelper(Context context) {
        this.context = context;
    }

    /**
     * The no-argument Handler constructor binds to the Looper of the thread that builds this
     * helper; building it on a thread without a Looper throws.
     */
    private Handler handler = new RateHandler(this);

    static boolean shouldShowRate(Context context) {
        // All four must hold. For example, a first launch 13 hours ago, no rating, a last showing
        // 20 hours ago and 2 fails gives true; a third fail gives false.
        return isInstallTimeElapsed(context)
                && !isRated(context)
                && isShowIntervalElapsed(context)
                && !hasFailedTooOften(context);
    }

    // 12 hours since first launch
    private static boolean isInstallTimeElapsed(Context context) {
        return System.currentTimeMillis() -
                GameHelper.getFirstLaunchTime(context) > 43200000L;
    }

    private static boolean isRated(Context context) {
        return Prefs.getBoolean(context, "rate", false);
    }

    private static void markRated(Context context) {
        Prefs.putBoolean(context, "rate", true);
    }

    // 12 hours since the prompt was last shown
    private static boolean isShowIntervalElapsed(Context context) {
        return System.currentTimeMillis() -
                getLastShowTime(context) > 43200000L;
    }

    private static long getLastShowTime(Context context) {
        // Defaults to 0, so before the first showing the interval counts as elapsed.
        return Prefs.getLong(context, "rate_last_show_time", 0L);
    }

    static void saveLastShowTime(Context context) {
        Prefs.putLong(context, "rate_last_show_time", System.currentTimeMillis());
    }

    private static boolean hasFailedTooOften(Context context) {
        // Once the count reaches 3, the prompt stays off as long as the stored count does not
        // change.
        return getFailTimes(context) >= 3;
    }

    private static int getFailTimes(Context context) {
        return Prefs.getInt(context, "rate_fail_times", 0);
    }

    private static void incrementFailTimes(Context context) {
        // Reads and then writes, so each call makes two Prefs file round trips.
        Prefs.putInt(context, "rate_fail_times", getFailTimes(context) + 1);
    }

    /**
     * Only one prompt can be pending at a time; the flag clears on any answer except onRated, and
     * when the prompt is not due.
     */
    public void scheduleRatePrompt() {
        if (scheduled) {
            return;
        }

        scheduled = true;
        handler.sendEmptyMessage(1);
    }

    @Override
    public void onRated(int rating) {
        // The rating travels in arg1 of message 2; the result dialog's answer then calls onReview
        // or onFeedback here.
        Message.obtain(handler, 2, rating, 0).sendToTarget();
    }

    @Override
    public void onSkipped() {
        // Skipping counts as a failure, the same as asking later.
        incrementFailTimes(context);
        scheduled = false;
    }

    @Override
    public void onLater() {
        incrementFailTimes(context);
        scheduled = false;
    }

    @Override
    public void onReview() {
        // Review and feedback both mark the app as rated, which stops all future prompts through
        // shouldShowRate.
        RateHelper.markRated(context);
        scheduled = false;
    }

    @Override
    public void onFeedback() {
        RateHelper.markRated(context);
        scheduled = false;
    }
}
