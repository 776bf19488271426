/*
 * Stand-in for the support library's RecyclerView, which no registry here serves: a small working
 * replacement on top of GridView. It shows getItemCount() item views, each made by
 * onCreateViewHolder and bound by onBindViewHolder, in as many columns as the layout manager's span
 * count, and shows them again on notifyDataSetChanged().
 */
package android.support.v7.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;

import java.util.HashMap;
import java.util.Map;

public class RecyclerView extends GridView {

    public RecyclerView(Context context) {
        super(context);
    }

    public RecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setLayoutManager(LayoutManager layout) {
        setNumColumns(layout.getColumnCount());
    }

    public void setAdapter(Adapter<?> adapter) {
        setAdapter(new ItemsAdapter<>(adapter));
    }

    public abstract static class LayoutManager {
        int getColumnCount() {
            return 1;
        }
    }

    public abstract static class ViewHolder {
        public final View itemView;

        public ViewHolder(View itemView) {
            this.itemView = itemView;
        }
    }

    public abstract static class Adapter<VH extends ViewHolder> {
        private BaseAdapter shownBy;

        public abstract int getItemCount();

        public abstract VH onCreateViewHolder(ViewGroup parent, int viewType);

        public abstract void onBindViewHolder(VH holder, int position);

        public final void notifyDataSetChanged() {
            if (shownBy != null) {
                shownBy.notifyDataSetChanged();
            }
        }
    }

    /**
     * Shows an Adapter through GridView; an item view GridView hands back for reuse keeps the
     * holder it was made with.
     */
    private static final class ItemsAdapter<VH extends ViewHolder> extends BaseAdapter {
        private final Adapter<VH> adapter;
        private final Map<View, VH> holders = new HashMap<>();

        ItemsAdapter(Adapter<VH> adapter) {
            this.adapter = adapter;
            adapter.shownBy = this;
        }

        @Override
        public int getCount() {
            return adapter.getItemCount();
        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            VH holder = convertView == null ? null : holders.get(convertView);
            if (holder == null) {
                // viewType is always 0 in this stub. The support library passes
                // getItemViewType(position).
                holder = adapter.onCreateViewHolder(parent, 0);
                holders.put(holder.itemView, holder);
            }
            adapter.onBindViewHolder(holder, position);
            return holder.itemView;
        }
    }
}
