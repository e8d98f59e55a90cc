/*
 * Reuses the parent's grid offsets, then clears the side offsets of any item whose span size fills
 * the whole row.
 */
package com.welrabex.freegame.stream.view;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Grid spacing for a list whose loading footer spans the whole row: the footer keeps its top and
 * bottom gaps but gets no column offsets.
 */
public class LoadingGrid extends GridSpacingItemDecoration {

    public LoadingGrid(int spanCount, int spacing, boolean includeEdge) {
        super(spanCount, spacing, includeEdge);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // The parent runs first, so the top and bottom gaps stay and only left and right are
        // overwritten.
        super.getItemOffsets(outRect, view, parent, state);
        int position = parent.getChildAdapterPosition(view);
        // Casts the layout manager, so the list must use a GridLayoutManager.
        GridLayoutManager manager = (GridLayoutManager) parent.getLayoutManager();
        // NO_POSITION is skipped, so a view without an adapter position keeps the parent's
        // offsets.
        if (position != RecyclerView.NO_POSITION
                && manager.getSpanSizeLookup().getSpanSize(position) == mSpanCount) {
            outRect.left = 0;
            outRect.right = 0;
        }
    }
}
