/*
 * Extends the font-styled text view with press feedback and an optional click sound. Constructors
 * given attributes read the PressView styleable once: the released and pressed background ids, and
 * whether clicks should sound. setPressed swaps between those two backgrounds and hides text and
 * shadow while pressed, then restores them on release, unless press interception is on. Clicks
 * land in this class's onClick, which plays the sound when enabled and then forwards to the
 * caller's listener.
 */
package com.lordavel.bettyflood;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;

public class PressTypefaceTextView extends TypefaceTextView
    implements View.OnClickListener {
  /**
   * Takes no attributes, so no backgrounds are loaded and silent stays false. No click handler is
   * registered until setOnClickListener is called.
   */
  public PressTypefaceTextView(Context context) {
    super(context);
  }

  public PressTypefaceTextView(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public PressTypefaceTextView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    loadAttributes(context.obtainStyledAttributes(attrs, R.styleable.PressView));
  }

  @TargetApi(Build.VERSION_CODES.LOLLIPOP)
  public PressTypefaceTextView(Context context, AttributeSet attrs, int defStyleAttr,
      int defStyleRes) {
    super(context, attrs, defStyleAttr, defStyleRes);
    loadAttributes(context.obtainStyledAttributes(attrs, R.styleable.PressView, defStyleAttr, defStyleRes));
  }

  private void loadAttributes(final TypedArray attrs) {
    // A resource id of 0 means none.
    this.normalBackgroundRes = attrs.getResourceId(R.styleable.PressView_backgroundReleased, 0);
    if (normalBackgroundRes > 0) {
      super.setBackgroundResource(this.normalBackgroundRes);
    }
    this.pressedBackgroundRes = attrs.getResourceId(R.styleable.PressView_backgroundPressed, 0);
    final boolean makeSound = attrs.getBoolean(R.styleable.PressView_clickSound, true);
    // The TypedArray is recycled right after the last read, so every attribute must be fetched
    // above this line.
    attrs.recycle();
    silent = !makeSound;
    if (makeSound) {
      // With sound on, the view registers itself even when no caller listener exists, so a click
      // plays the sound alone.
      super.setOnClickListener(this);
    }
  }

  @Override
  public void onClick(View v) {
    if (!silent) {
      SoundManager.getInstance().playClick();
    }
    if (clickListener != null) {
      clickListener.onClick(v);
    }
  }

  /**
   * Records the id as the released background so setPressed can return to it. The internal swaps
   * call super directly, so the pressed id never overwrites this field.
   */
  @Override
  public void setBackgroundResource(int resid) {
    super.setBackgroundResource(resid);
    this.normalBackgroundRes = resid;
  }

  /**
   * When true, setPressed always takes the release branch, so the view keeps its normal look
   * during a press.
   */
  public void setInterceptPressEvent(final boolean interceptPressEvent) {
    this.interceptPressEvent = interceptPressEvent;
  }

  @Override
  public void setOnClickListener(OnClickListener l) {
    this.clickListener = l;
    // The caller's listener is kept aside and this view stays registered, so every click goes
    // through onClick, which plays the sound unless the sound attribute is false.
    super.setOnClickListener(this);
  }

  @Override
  public void setPressed(boolean pressed) {
    super.setPressed(pressed);
    // Saving the paint colour on each press lets release restore whatever colour was current. The
    // field starts at 0, which equals Color.TRANSPARENT, so nothing is restored before the first
    // press.
    if (!interceptPressEvent && pressed) {
      originalTextColor = getPaint().getColor();
      setTextColor(Color.TRANSPARENT);
      setShadowColorImpl(Color.TRANSPARENT);
      super.setBackgroundResource(pressedBackgroundRes);
    } else {
      if (originalTextColor != Color.TRANSPARENT) {
        setTextColor(originalTextColor);
      }
      // The colour comes from the field kept by setShadowColor, because the shadow drawn while
      // pressed is transparent and cannot be read back.
      if (this.shadowColor != Color.TRANSPARENT) {
        setShadowColorImpl(this.shadowColor);
      }
      super.setBackgroundResource(normalBackgroundRes);
    }
  }

  private boolean interceptPressEvent;
  private int normalBackgroundRes;
  private int pressedBackgroundRes;
  private int originalTextColor;
  private OnClickListener clickListener;
  private boolean silent;
}
