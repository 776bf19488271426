/*
 * Holds one level tile's root view, number text and lock mask, and sizes both the text and the
 * mask to the owning adapter's tileSize so each forms a square cell. The adapter's tileSize must
 * be set before it creates holders.
 */
package com.lordavel.bettyflood;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

class LevelViewHolder extends RecyclerView.ViewHolder {
    final ChallengeLevelAdapter adapter;
    View rootView;
    PressTypefaceTextView levelText;
    ImageView levelMask;

    /**
     * ctor
     * @param adapter the owning adapter
     * @param itemView the root view
     */
    public LevelViewHolder(ChallengeLevelAdapter adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;
        rootView = itemView;
        levelText = (PressTypefaceTextView) itemView.findViewById(R.id.level_tv);
        // The chained assignment gives width and height the same value.
        levelText.getLayoutParams().width = levelText.getLayoutParams().height =
            adapter.tileSize;
        levelMask = (ImageView) itemView.findViewById(R.id.level_mask);
        levelMask.getLayoutParams().width = levelMask.getLayoutParams().height =
                adapter.tileSize;
    }
}
