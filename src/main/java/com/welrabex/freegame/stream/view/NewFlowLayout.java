/*
 * Wrapping row layout that, while it is being built, reads the stored config JSON through SuperSp,
 * parses it with Gson and adds a padded TextView for each keyword. onMeasure and onLayout walk the
 * children with the same wrapping rule, so the measured height matches the rows that get placed,
 * and GONE children take no space. Click handling is attached afterwards by addTextViewClick, and
 * each chip's tag holds its keyword for the listener to read.
 */
package com.welrabex.freegame.stream.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.Gson;
import com.welrabex.freegame.stream.module.MusicConfig;
import com.welrabex.freegame.stream.sp.SuperSp;

/**
 * Lays its children out left to right and wraps them into new rows. On creation it fills itself
 * with one chip per hot search keyword of the stored config (comma separated), each tagged with
 * its keyword.
 */
public class NewFlowLayout extends ViewGroup {

    /**
     * Gap in pixels (8dp) between chips in a row and between rows; it is also the base for each
     * chip's padding.
     */
    private int mSpacing;

    public NewFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mSpacing = (int) (8 * getResources().getDisplayMetrics().density);
        // Runs after mSpacing is set, because the chips' padding is computed from it.
        addHotKeys();
    }

    private void addHotKeys() {
        String dbCheckInfo = SuperSp.getDbCheckInfo(getContext());
        // Nothing stored means no chips are added.
        if (dbCheckInfo == null) {
            return;
        }
        MusicConfig musicConfig = new Gson().fromJson(dbCheckInfo, MusicConfig.class);
        // A config that fails to parse into an object, or that has an empty keyword string, also
        // leaves the layout empty.
        if (musicConfig == null || TextUtils.isEmpty(musicConfig.getHot_search_keys())) {
            return;
        }
        // "pop, , rock" splits into "pop", " " and " rock"; after trimming, the blank piece is
        // dropped and two chips remain.
        for (String key : musicConfig.getHot_search_keys().split(",")) {
            key = key.trim();
            if (key.isEmpty()) {
                continue;
            }
            TextView textView = new TextView(getContext());
            textView.setText(key);
            textView.setTag(key);
            // Horizontal padding is twice the vertical, i.e. 16dp by 8dp.
            textView.setPadding(mSpacing * 2, mSpacing, mSpacing * 2, mSpacing);
            textView.setBackgroundColor(0xFFEEEEEE);
            addView(textView);
        }
    }

    /**
     * Sets the listener on every child present now; call it after the chips are added.
     */
    public void addTextViewClick(View.OnClickListener listener) {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setOnClickListener(listener);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // With no width limit every chip stays on one row.
        int maxWidth = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED
                ? Integer.MAX_VALUE : MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        int x = 0;
        int y = 0;
        int rowHeight = 0;
        int usedWidth = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            // The x > 0 check means a chip wider than the row still goes on the current row when
            // it is first, instead of leaving an empty row before it.
            if (x > 0 && x + child.getMeasuredWidth() > maxWidth) {
                x = 0;
                y += rowHeight + mSpacing;
                rowHeight = 0;
            }
            x += child.getMeasuredWidth();
            // Recorded before the trailing gap is added, so the widest row sets the width without
            // an extra spacing after its last chip.
            usedWidth = Math.max(usedWidth, x);
            x += mSpacing;
            rowHeight = Math.max(rowHeight, child.getMeasuredHeight());
        }
        // y is the top of the last row, so adding rowHeight gives the content height; resolveSize
        // keeps both sizes within the parent's limits.
        setMeasuredDimension(resolveSize(usedWidth + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(y + rowHeight + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Right limit expressed in this view's own coordinates.
        int maxRight = r - l - getPaddingRight();
        int x = getPaddingLeft();
        int y = getPaddingTop();
        int rowHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            int width = child.getMeasuredWidth();
            // Same wrap rule as onMeasure, with x starting at the left padding instead of zero.
            if (x > getPaddingLeft() && x + width > maxRight) {
                x = getPaddingLeft();
                y += rowHeight + mSpacing;
                rowHeight = 0;
            }
            child.layout(x, y, x + width, y + child.getMeasuredHeight());
            x += width + mSpacing;
            rowHeight = Math.max(rowHeight, child.getMeasuredHeight());
        }
    }
}
