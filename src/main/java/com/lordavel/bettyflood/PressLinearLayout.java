/*
 * Layout that, while pressed, hides all its children and swaps to a pressed background, then
 * restores each child's earlier visibility and the released background on release. The pressed
 * field makes repeated press or release calls no-ops, so the saved visibilities are never
 * overwritten with INVISIBLE. Every click plays the click sound before going on to the caller's
 * listener.
 */
package com.lordavel.bettyflood;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

public class PressLinearLayout extends LinearLayout implements View.OnClickListener {
    private int backgroundRes;
    private int pressedBackgroundRes;
    private View.OnClickListener clickListener;

    /**
     * Indexed by child position and filled at each press. It is only meaningful until the matching
     * release.
     */
    private int[] childVisibilities;
    private boolean pressed;

    public PressLinearLayout(Context context) {
        super(context);
    }

    public PressLinearLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PressLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.PressView);
        loadAttributes(a);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public PressLinearLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.PressView, defStyleAttr, defStyleRes);
        loadAttributes(a);
    }

    private void loadAttributes(TypedArray a) {
        // The released background is set only when an id is given, while release later applies the
        // stored value even if it is 0.
        backgroundRes = a.getResourceId(R.styleable.PressView_backgroundReleased, 0);
        if (backgroundRes > 0) {
            setBackgroundResource(backgroundRes);
        }
        pressedBackgroundRes = a.getResourceId(R.styleable.PressView_backgroundPressed, 0);
        a.recycle();
        // With itself as listener, clicks sound even when the caller sets none.
        super.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        SoundManager.getInstance().playClick();
        if (clickListener != null) {
            clickListener.onClick(v);
        }
    }

    @Override
    public void setOnClickListener(OnClickListener l) {
        this.clickListener = l;
        super.setOnClickListener(this);
    }

    @Override
    public void setPressed(boolean pressed) {
        super.setPressed(pressed);

        if (pressed) {
            // The framework can report pressed more than once. Without this guard, a GONE child
            // would be saved as GONE, hidden as INVISIBLE, then saved again as INVISIBLE on a
            // second call and never come back as GONE.
            if (!this.pressed) {
                this.pressed = true;
                int size = getChildCount();
                childVisibilities = new int[size];
                for (int i = 0; i < size; i++) {
                    View c = getChildAt(i);
                    childVisibilities[i] = c.getVisibility();
                    c.setVisibility(View.INVISIBLE);
                }
                setBackgroundResource(pressedBackgroundRes);
            }
        } else {
            if (this.pressed) {
                this.pressed = false;
                // Restores by index and assumes the child count has not dropped since the press,
                // so each saved value goes back to the child in the same position.
                for (int i = 0; i < childVisibilities.length; i++) {
                    getChildAt(i).setVisibility(childVisibilities[i]);
                }
                setBackgroundResource(backgroundRes);
            }
        }
    }
}
