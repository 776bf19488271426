/*
 * Text view for a coin amount that, when genuine, listens for a local coins-changed broadcast
 * while it is attached to a window: it registers on attach and unregisters on detach. animateValue
 * drives a 1500 ms 0-to-1 animation and leaves the mapping to coin values to its listener. The
 * one-argument constructor reads no attributes, so genuine stays false there and no receiver
 * exists until setGenuine(true).
 */
package com.lordavel.bettyflood;

import android.animation.ValueAnimator;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.content.res.TypedArray;
import android.os.Handler;
import android.support.v4.content.LocalBroadcastManager;
import android.util.AttributeSet;

public class MoneyView extends TypefaceTextView {
    private IntentFilter coinsFilter;
    private BroadcastReceiver coinsReceiver;
    /**
     * Set only by initCoinsReceiver, so it is null while the view has never been genuine.
     */
    Handler handler;
    private boolean genuine;

    public MoneyView(Context context) {
        super(context);
    }

    public MoneyView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MoneyView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.MoneyView);
        loadAttributes(a);
    }

    public MoneyView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.MoneyView, defStyleAttr, defStyleRes);
        loadAttributes(a);
    }

    private void loadAttributes(TypedArray a) {
        // The genuine flag defaults to true when the attribute is absent.
        genuine = a.getBoolean(R.styleable.MoneyView_genuine, true);
        // The array is recycled right after its one read and must not be touched again.
        a.recycle();
        if (genuine) {
            initCoinsReceiver();
        }
    }

    private void initCoinsReceiver() {
        handler = new Handler();
        // Only broadcasts with exactly this action string reach the receiver.
        coinsFilter = new IntentFilter("com.lordavel.bettyflood.ACTION_COINS_CHANGED");
        coinsReceiver = new CoinsChangedReceiver(this);
    }

    public void animateValue(int fromValue, int toValue) {
        // Each call makes a new animator and cancels none. Two quick calls run side by side, each
        // feeding the listener its own from and to values.
        ValueAnimator animator = ValueAnimator.ofFloat(0, 1);
        animator.setDuration(1500);
        animator.addUpdateListener(new CoinsAnimationListener(this, fromValue, toValue));
        animator.start();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        if (genuine) {
            // Registration happens per attach and is paired with the unregister in
            // onDetachedFromWindow, so a view re-added to a window listens again.
            LocalBroadcastManager.getInstance(getContext()).registerReceiver(coinsReceiver, coinsFilter);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        if (genuine) {
            LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(coinsReceiver);
        }
    }

    /**
     * Turning it on after attach creates a receiver, but that receiver is not registered until the
     * next attach. A receiver made before is kept.
     */
    public void setGenuine(boolean genuine) {
        this.genuine = genuine;
        if (this.genuine && coinsReceiver == null) {
            initCoinsReceiver();
        }
    }
}
