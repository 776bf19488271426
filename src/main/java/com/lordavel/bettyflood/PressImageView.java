/*
 * Image button that, while pressed, clears its foreground image and shows a pressed background,
 * then restores both on release. It registers itself as its own click listener, so every click
 * plays the click sound and then goes on to the listener the caller set. Turning on
 * interceptPressEvent keeps the released look through presses. The one-argument constructor skips
 * loadAttributes, so such a view has no pressed look and no sound until setOnClickListener is
 * called.
 */
package com.lordavel.bettyflood;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

public class PressImageView extends ImageView implements View.OnClickListener {
    private int backgroundRes;
    private int foregroundRes;
    private int pressedBackgroundRes;
    /**
     * The caller's listener. The view itself stays the one registered with the framework.
     */
    private View.OnClickListener clickListener;

    private boolean interceptPressEvent;

    public PressImageView(Context context) {
        super(context);
    }

    public PressImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PressImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.PressImageView);
        loadAttributes(a);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public PressImageView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.PressImageView, defStyleAttr, defStyleRes);
        loadAttributes(a);
    }

    private void loadAttributes(TypedArray a) {
        // A resource id of 0 means none.
        foregroundRes = a.getResourceId(R.styleable.PressImageView_foregroundImage, 0);
        // A positive id is applied right away. The id is kept either way for restoring on release.
        if (foregroundRes > 0) {
            setImageResource(foregroundRes);
        }

        backgroundRes = a.getResourceId(R.styleable.PressImageView_backgroundReleased, 0);
        if (backgroundRes > 0) {
            setBackgroundResource(backgroundRes);
        }

        pressedBackgroundRes = a.getResourceId(R.styleable.PressImageView_backgroundPressed, 0);
        a.recycle();
        // Routes all clicks through onClick even if no caller listener is ever set.
        super.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The sound plays before the caller's listener and even when none is set.
        SoundManager.getInstance().playClick();
        if (clickListener != null) {
            clickListener.onClick(v);
        }
    }

    public void setCommonFg(int foregroundRes) {
        this.foregroundRes = foregroundRes;
        // While the pressed look is showing the new image is only stored, and setPressed(false)
        // puts it up on release.
        if (interceptPressEvent || !isPressed()) {
            setImageResource(this.foregroundRes);
        }
    }

    public void setInterceptPressEvent(boolean interceptPressEvent) {
        this.interceptPressEvent = interceptPressEvent;
    }

    @Override
    public void setOnClickListener(OnClickListener l) {
        this.clickListener = l;
        // The view re-registers itself every time, so setting null still leaves it clickable with
        // the click sound and only drops the forward.
        super.setOnClickListener(this);
    }

    @Override
    public void setPressed(boolean pressed) {
        super.setPressed(pressed);

        if (!interceptPressEvent && pressed) {
            // 0 clears the image. A pressed id of 0 also clears the background, while the release
            // branch restores only nonzero ids.
            setImageResource(0);
            setBackgroundResource(pressedBackgroundRes);
        } else {
            if (foregroundRes != 0) {
                setImageResource(foregroundRes);
            }
            if (backgroundRes != 0) {
                setBackgroundResource(backgroundRes);
            }
        }
    }
}
