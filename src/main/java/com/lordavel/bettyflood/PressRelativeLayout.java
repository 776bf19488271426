/*
 * Same press behaviour as the linear version but on a RelativeLayout. While pressed, every child
 * is hidden and the pressed background is shown; on release, each child's saved visibility and the
 * released background come back. A pressed flag keeps repeated calls from overwriting the saved
 * state. Clicks play the click sound, then go to the caller's listener. Every setPressed call is
 * also logged.
 */
package com.lordavel.bettyflood;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;

public class PressRelativeLayout extends RelativeLayout implements View.OnClickListener {
    private int backgroundRes;
    private int pressedBackgroundRes;
    private View.OnClickListener clickListener;

    /**
     * Holds one saved visibility per child position from the latest press, used by the next
     * release.
     */
    private int[] childVisibilities;
    private boolean pressed;

    public PressRelativeLayout(Context context) {
        super(context);
    }

    public PressRelativeLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PressRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.PressView);
        loadAttributes(a);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public PressRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.PressView, defStyleAttr, defStyleRes);
        loadAttributes(a);
    }

    private void loadAttributes(TypedArray a) {
        backgroundRes = a.getResourceId(R.styleable.PressView_backgroundReleased, 0);
        if (backgroundRes > 0) {
            // A zero id leaves the XML or theme background in place at creation.
            setBackgroundResource(backgroundRes);
        }
        pressedBackgroundRes = a.getResourceId(R.styleable.PressView_backgroundPressed, 0);
        a.recycle();
        // The view is always its own framework listener. setOnClickListener only replaces the
        // forward target.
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

        // Logs every call, repeated ones included, with the flag and both resource ids under this
        // class name's tag.
        Log.d("PressRelativeLayout", "setPressed mm: " + pressed + " " + backgroundRes + " " + pressedBackgroundRes);

        if (pressed) {
            // The guard keeps a second pressed call from saving the already-hidden INVISIBLE state
            // over the real visibilities.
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
                // Each saved visibility is paired with the child at the same index, which assumes
                // no child was removed while pressed.
                for (int i = 0; i < childVisibilities.length; i++) {
                    getChildAt(i).setVisibility(childVisibilities[i]);
                }
                // A released id of 0 clears the background on release.
                setBackgroundResource(backgroundRes);
            }
        }
    }
}
