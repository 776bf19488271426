/*
 * Shows a list of TrophyItem rows, each with an icon, title, description and a button that opens
 * that trophy's detail screen. setTrophies replaces the contents and refreshes the list. getView
 * reuses rows through a TrophyViewHolder stored as the row's tag, and the adapter itself handles
 * clicks for every row's button, finding the item from the button's tag. Unearned trophies show a
 * mask icon and a red button; earned ones show their own icon and a blue button.
 */
package com.lordavel.bettyflood;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import java.util.LinkedList;
import java.util.List;

public class TrophyAdapter extends BaseAdapter implements View.OnClickListener {

    /**
     * A raw list; getView and onClick cast its elements to TrophyItem, so an element of another
     * type throws ClassCastException.
     */
    private List trophies = new LinkedList();

    private Context context;
    private LayoutInflater inflater;

    private int grayColor;

    /**
     * The imgSize passed to the constructor; each row's icon is sized to a quarter of it.
     */
    private int itemSize;

    public TrophyAdapter(Context context, int imgSize) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.grayColor = context.getResources().getColor(R.color.gray);
        this.itemSize = imgSize;
    }

    public void setTrophies(List trophies) {
        // A null list leaves the current rows as they are; otherwise the elements are copied into
        // this list, so later changes to the caller's list do not show until setTrophies is called
        // again.
        if (trophies != null) {
            this.trophies.clear();
            this.trophies.addAll(trophies);
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        return trophies.size();
    }

    @Override
    public Object getItem(int position) {
        return trophies.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TrophyViewHolder holder = null;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.trophy_list_item, null);
            holder = new TrophyViewHolder(this);
            holder.icon = (ImageView) convertView.findViewById(R.id.trophy_icon);
            holder.titleView = (TypefaceTextView) convertView.findViewById(R.id.trophy_title);
            holder.descView = (TypefaceTextView) convertView.findViewById(R.id.trophy_desc);
            holder.buttonView = (PressTypefaceTextView) convertView.findViewById(R.id.trophy_btn);
            holder.divider = convertView.findViewById(R.id.divider);
            convertView.setTag(holder);

            // The icon's parent must be a RelativeLayout for this cast. An itemSize of 400 makes
            // the icon 100 by 100, set once when the row is created.
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) holder.icon.getLayoutParams();
            lp.height = lp.width = itemSize / 4;

            holder.titleView.setShadowColor(grayColor);
            holder.descView.setShadowColor(grayColor);

            // One listener serves every row: the button's tag, reset on each getView call, tells
            // onClick which item was pressed.
            holder.buttonView.setOnClickListener(this);
        } else {
            holder = (TrophyViewHolder) convertView.getTag();
        }

        TrophyItem item = (TrophyItem) trophies.get(position);
        holder.icon.setImageResource(item.obtained ? item.iconRes : R.mipmap.trophy_mask);
        holder.titleView.setText(item.title);
        holder.descView.setText(item.desc);
        holder.buttonView.setText(item.obtained ? R.string.trophy_earned : R.string.trophy_unearned);
        holder.buttonView.setBackgroundResource(item.obtained ? R.mipmap.btn_blue : R.mipmap.btn_red);
        // Reset here rather than at creation, because a recycled row would otherwise still point
        // at its previous item.
        holder.buttonView.setTag(item);

        final int count = getCount();
        // Hides the divider under the last row only: with 5 rows, position 4 hides it and
        // positions 0 to 3 show it. Both branches are needed because a recycled row keeps its
        // previous visibility.
        if (position >= count - 1) {
            holder.divider.setVisibility(View.INVISIBLE);
        } else {
            holder.divider.setVisibility(View.VISIBLE);
        }
        return convertView;
    }

    @Override
    public void onClick(View v) {
        TrophyItem item = (TrophyItem) v.getTag();
        // Opens the detail screen with the trophy's number and whether it has been earned.
        TrophyDetailActivity.start(context, item.number, item.obtained);
    }

}
