/*
 * Feeds a RecyclerView with a fixed set of 16 challenge level tiles for one rank, coloring them in
 * blocks of four and masking those not yet unlocked. The unlocked count is read from
 * GameHelper.getSteps for the rank in the constructor and on every updateUnlocked call, which also
 * rebinds all items. Each item view carries its position as a tag, and the adapter itself handles
 * clicks, passing only unlocked tiles to the listener as 1-based level numbers.
 */
package com.lordavel.bettyflood;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public final class ChallengeLevelAdapter extends RecyclerView.Adapter<LevelViewHolder>
implements View.OnClickListener{

    private LevelSelectListener listener;
    private Context context;
    private ChallengeRank rank;
    private int unlockedCount;
    private LayoutInflater inflater;
    int tileSize;

    /**
     * ctor
     * @param context context
     * @param listener callback for level selection
     * @param tileSize width and height of a level tile
     * @param rank rank whose levels are shown
     */
    public ChallengeLevelAdapter(Context context, LevelSelectListener listener,
                                 int tileSize, ChallengeRank rank) {
        this.context = context;
        this.listener = listener;
        this.inflater = LayoutInflater.from(context);
        this.tileSize = tileSize;
        this.rank = rank;
        updateUnlocked();
    }

    /**
     * Picks a background by block of four: positions 0-3 are yellow, 4-7 blue, 8-11 purple and 12
     * or above red, so position 9 is purple.
     */
    private int colorFor(int index) {
        if (index < 4) {
            return R.mipmap.btn_yellow;
        } else if (index < 8) {
            return R.mipmap.btn_blue;
        } else if (index < 12) {
            return R.mipmap.btn_purple;
        } else {
            return R.mipmap.btn_red;
        }
    }

    @Override
    public int getItemCount() {
        // Fixed at 16 tiles, which matches the 1-to-16 range passed to the listener.
        return 16;
    }

    @Override
    public LevelViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = inflater.inflate(R.layout.item_challenge_level_select,
                viewGroup, false);
        // Every item view shares this adapter as its click listener, and onClick recovers the
        // position from the view's tag.
        view.setOnClickListener(this);
        LevelViewHolder holder = new LevelViewHolder(this, view);
        return holder;
    }

    @Override
    public void onBindViewHolder(LevelViewHolder holder, int position) {
        // The tag is reset on every bind, so a recycled view reports the position it currently
        // shows.
        holder.rootView.setTag(position);
        holder.levelText.setText(String.valueOf(position+1));
        holder.levelText.setBackgroundResource(colorFor(position));

        // A tile is open when its position is below the unlocked count: with 3 unlocked, positions
        // 0 to 2 (levels 1 to 3) are open and the rest are masked.
        if (unlockedCount > position) {
            holder.levelText.setInterceptPressEvent(false);
            holder.levelMask.setVisibility(View.INVISIBLE);
        } else {
            holder.levelText.setInterceptPressEvent(true);
            holder.levelMask.setVisibility(View.VISIBLE);
        }
    }

    public void updateUnlocked() {
        unlockedCount = GameHelper.getSteps(context, rank);
        notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        Log.d("ChallengeLvlSelAdapter", "v: "+v.getTag());
        SoundManager.getInstance().playClick();
        // Unboxes the Integer tag set in onBindViewHolder.
        int position = (int) v.getTag();
        // Locked tiles still play the click sound but select nothing.
        if (unlockedCount > position) {
            listener.onLevelSelected(position+1);
        }
    }
}
