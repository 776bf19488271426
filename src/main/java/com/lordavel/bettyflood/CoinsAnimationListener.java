/*
 * Turns a float animator's progress into a whole coin count shown on a MoneyView, moving from
 * fromValue to toValue.
 */
package com.lordavel.bettyflood;

import android.animation.ValueAnimator;

class CoinsAnimationListener implements ValueAnimator.AnimatorUpdateListener {

    final MoneyView textView;

    final int fromValue;
    final int toValue;

    CoinsAnimationListener(MoneyView textView, int fromValue, int toValue) {
        this.textView = textView;
        this.fromValue = fromValue;
        this.toValue = toValue;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // Expects the animator to produce Float values. Fraction 0.5 from 100 to 40 gives 100 +
        // 0.5 * -60 = 70; the int cast truncates toward zero.
        float fraction = (float) animation.getAnimatedValue();
        int number = (int) (fromValue + fraction * (toValue - fromValue));
        textView.setText(String.valueOf(number));
    }
}
