/*
 * Sets per-item offsets so a RecyclerView grid has even gaps between cells. The column is taken
 * from the adapter position modulo the span count, so the layout math assumes every item takes
 * exactly one span.
 */
package com.welrabex.freegame.stream.view;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Equal gaps of spacing px between the cells of a grid with spanCount columns; with includeEdge
 * the same gap also runs around the outside.
 */
public class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {

    /**
     * Protected so that LoadingGrid can compare an item's span size against it.
     */
    protected int mSpanCount;
    private int mSpacing;
    private boolean mIncludeEdge;

    public GridSpacingItemDecoration(int spanCount, int spacing, boolean includeEdge) {
        mSpanCount = spanCount;
        mSpacing = spacing;
        mIncludeEdge = includeEdge;
    }

    /**
     * Each column's left and right offsets add up to the same share, so all cells keep one width.
     */
    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        int column = position % mSpanCount;
        if (mIncludeEdge) {
            // With spacing 12 and 3 columns: column 0 gets left 12 and right 4, column 1 gets 8
            // and 8, and column 2 gets 4 and 12, so every cell loses 16.
            outRect.left = mSpacing - column * mSpacing / mSpanCount;
            outRect.right = (column + 1) * mSpacing / mSpanCount;
            // Only the first row gets a top gap; every row gets a bottom gap, which also closes
            // the outer edge.
            if (position < mSpanCount) {
                outRect.top = mSpacing;
            }
            outRect.bottom = mSpacing;
        } else {
            // Without edges, spacing 12 and 3 columns give column 0 left 0 and right 8, column 1 4
            // and 4, and column 2 8 and 0; integer division can lose a pixel when the spacing is
            // not a multiple of the span count.
            outRect.left = column * mSpacing / mSpanCount;
            outRect.right = mSpacing - (column + 1) * mSpacing / mSpanCount;
            // Only rows after the first get a top gap, so the outer edge stays bare.
            if (position >= mSpanCount) {
                outRect.top = mSpacing;
            }
        }
    }
}
