/*
 * Caches the views of one trophy row so TrophyAdapter.getView can rebind a recycled row without
 * calling findViewById again.
 */
package com.lordavel.bettyflood;

import android.view.View;
import android.widget.ImageView;

public final class TrophyViewHolder {

    public ImageView icon;
    public TypefaceTextView titleView;
    public TypefaceTextView descView;
    public PressTypefaceTextView buttonView;
    public View divider;

    final TrophyAdapter adapter;

    public TrophyViewHolder(TrophyAdapter adapter) {
        this.adapter = adapter;
    }
}
