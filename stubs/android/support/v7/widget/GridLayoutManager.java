/*
 * Stand-in for the support library's GridLayoutManager: RecyclerView lays its items out in
 * spanCount columns. Only vertical, non-reversed grids are used here.
 */
package android.support.v7.widget;

import android.content.Context;

public class GridLayoutManager extends RecyclerView.LayoutManager {
    public static final int VERTICAL = 1;

    private final int spanCount;

    /**
     * Orientation and reverseLayout are ignored here; the support library honours both.
     */
    public GridLayoutManager(Context context, int spanCount, int orientation, boolean reverseLayout) {
        this.spanCount = spanCount;
    }

    @Override
    int getColumnCount() {
        return spanCount;
    }
}
