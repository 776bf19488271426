/*
 * A text view that, in every constructor, applies one shared asset font, fake bold, a top padding
 * of a quarter of the text size and 1.25x line spacing. setShadowColor stores the colour in a
 * protected field before drawing it, so a subclass can hide the shadow and restore it later.
 */
package com.lordavel.bettyflood;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.TextView;

public class TypefaceTextView extends TextView {

  public TypefaceTextView(Context context) {
    super(context);
    init(context, null, 0);
  }

  public TypefaceTextView(Context context, AttributeSet attrs) {
    super(context, attrs);
    init(context, attrs, 0);
  }

  public TypefaceTextView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    init(context, attrs, defStyle);
  }

  @TargetApi(Build.VERSION_CODES.LOLLIPOP)
  public TypefaceTextView(Context context, AttributeSet attrs, int defStyleAttr,
      int defStyleRes) {
    super(context, attrs, defStyleAttr, defStyleRes);
    init(context, attrs, defStyleAttr);
  }

  /**
   * Loaded once and shared by all instances. If loading fails it stays null, and the next call
   * tries again.
   */
  private static Typeface cachedTypeface;

  public static Typeface getTypeface(Context context) {
    if (cachedTypeface == null) {
      final AssetManager mgr = context.getAssets();
      try {
        cachedTypeface = Typeface.createFromAsset(mgr, "FORCED_SQUARE.ttf");
      } catch (Exception ignore) {
      }
    }
    return cachedTypeface;
  }

  private void init(Context context, AttributeSet attrs, int defStyle) {
    final Typeface tf = getTypeface(context);
    if (tf != null) {
      setTypeface(tf);
    }
    getPaint().setFakeBoldText(true);

    // A 40 px text size gives 10 px of top padding.
    setPadding(0, (int) getTextSize() / 4, 0, 0);
    setLineSpacing(0, 1.25f);
  }

  public void strikeThrough() {
    getPaint().setFlags(getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
  }

  public void setShadowColor(int color) {
    shadowColor = color;
    setShadowColorImpl(shadowColor);
  }

  protected void setShadowColorImpl(final int color) {
    final float textSize = getTextSize();
    // The shadow falls straight down by a tenth of the text size, so 40 px text gives a 4 px drop.
    // Padding is reset because the text size may have changed since init.
    setShadowLayer(1, 0, textSize / 10, color);
    setPadding(0, (int) textSize / 4, 0, 0);
  }

  /**
   * Defaults to 0, which equals Color.TRANSPARENT. PressTypefaceTextView skips restoring the
   * shadow while it is 0.
   */
  protected int shadowColor;
}
