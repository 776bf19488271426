/*
 * A Runnable that starts a one-second float animator; TrophyIconAnimListener handles its updates,
 * scaling and fading the detail screen's trophy icon.
 */
package com.lordavel.bettyflood;

import android.animation.ValueAnimator;
import android.widget.ImageView;

class TrophyIconAnimTask implements Runnable {

    final TrophyDetailActivity activity;
    final ImageView iconView;

    TrophyIconAnimTask(TrophyDetailActivity activity, ImageView iconView) {
        this.activity = activity;
        this.iconView = iconView;
    }

    @Override
    public void run() {
        // Counting down from 1 to 0 makes the icon start large and translucent and settle at
        // normal size.
        ValueAnimator va = ValueAnimator.ofFloat(1f, 0);
        va.setDuration(1000);
        va.addUpdateListener(new TrophyIconAnimListener(this));
        va.start();
    }
}
