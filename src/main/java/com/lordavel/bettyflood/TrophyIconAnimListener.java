/*
 * Drives the trophy icon's shrink-and-brighten effect from a float animator's value.
 */
package com.lordavel.bettyflood;

import android.animation.ValueAnimator;
import android.view.View;

class TrophyIconAnimListener implements ValueAnimator.AnimatorUpdateListener {

    final TrophyIconAnimTask parent;

    TrophyIconAnimListener(TrophyIconAnimTask parent) {
        this.parent = parent;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // With the animator going from 1 to 0, scale falls from 2 to 1 and alpha rises from 0.7 to
        // 1; at 0.5, scale is 1.5 and alpha 0.85.
        float fraction = (float) animation.getAnimatedValue();
        parent.iconView.setScaleX(1f + 1f * fraction);
        parent.iconView.setScaleY(1f + 1f * fraction);
        parent.iconView.setAlpha(1f - 0.3f * fraction);
        // The icon becomes visible on the first frame, already at its largest size.
        if (parent.iconView.getVisibility() != View.VISIBLE) {
            parent.iconView.setVisibility(View.VISIBLE);
        }
    }
}
