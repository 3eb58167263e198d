/*
 * Gives each cell of a staggered grid that isn't full-span left and right insets split by its
 * column index, so the outer edges and the inner gaps all come to spacing. Each such cell also
 * gets spacing below it.
 */
package com.dortefen.car.utils;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

/** Even gaps between the columns of a staggered grid: spacing around and between the cells. */
public class StaggeredGridSpacingItemDecoration extends RecyclerView.ItemDecoration {
    private final int spacing;
    private final int spanCount;

    public StaggeredGridSpacingItemDecoration(int spacing, int spanCount) {
        this.spacing = spacing;
        this.spanCount = spanCount;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Views not laid out by a StaggeredGridLayoutManager get no offsets.
        if (!(view.getLayoutParams() instanceof StaggeredGridLayoutManager.LayoutParams)) {
            return;
        }
        StaggeredGridLayoutManager.LayoutParams params = (StaggeredGridLayoutManager.LayoutParams) view.getLayoutParams();
        // Full-span items keep zero insets.
        if (params.isFullSpan()) {
            return;
        }
        int column = params.getSpanIndex();
        // Example with spacing 12 and spanCount 2: column 0 gets left 12 and right 6, column 1
        // gets left 6 and right 12. Each outer edge is 12 and the middle gap is 6+6=12. Integer
        // division can lose a pixel when spacing doesn't divide evenly.
        outRect.left = spacing - column * spacing / spanCount;
        outRect.right = (column + 1) * spacing / spanCount;
        outRect.bottom = spacing;
    }
}
