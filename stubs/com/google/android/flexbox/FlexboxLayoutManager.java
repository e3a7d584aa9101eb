/*
 * Stand-in for flexbox's FlexboxLayoutManager: the served flexbox lays out androidx's RecyclerView
 * only, and this app uses the support library's. It places the items in rows that wrap at the
 * RecyclerView's width, each row centred when JustifyContent.CENTER is set.
 */
package com.google.android.flexbox;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class FlexboxLayoutManager extends RecyclerView.LayoutManager {

    private int justifyContent = JustifyContent.FLEX_START;

    public FlexboxLayoutManager(Context context) {
    }

    // Rows (FlexDirection.ROW) are the only direction laid out.
    public void setFlexDirection(int flexDirection) {
    }

    public void setJustifyContent(int justifyContent) {
        this.justifyContent = justifyContent;
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        detachAndScrapAttachedViews(recycler);
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        int top = getPaddingTop();
        List<View> row = new ArrayList<>();
        int rowWidth = 0;
        for (int i = 0; i < state.getItemCount(); i++) {
            View view = recycler.getViewForPosition(i);
            addView(view);
            measureChildWithMargins(view, 0, 0);
            int w = getDecoratedMeasuredWidth(view);
            if (!row.isEmpty() && rowWidth + w > width) {
                top = layoutRow(row, rowWidth, width, top);
                row.clear();
                rowWidth = 0;
            }
            row.add(view);
            rowWidth += w;
        }
        layoutRow(row, rowWidth, width, top);
    }

    // Places one row and returns the top of the next one.
    private int layoutRow(List<View> row, int rowWidth, int width, int top) {
        int left = getPaddingLeft();
        if (justifyContent == JustifyContent.CENTER) {
            left += Math.max(0, (width - rowWidth) / 2);
        }
        int height = 0;
        for (View view : row) {
            int w = getDecoratedMeasuredWidth(view);
            int h = getDecoratedMeasuredHeight(view);
            layoutDecorated(view, left, top, left + w, top + h);
            left += w;
            height = Math.max(height, h);
        }
        return top + height;
    }
}
