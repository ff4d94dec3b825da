// Stand-in for the StickyDecoration library's BaseDecoration (library not served): a RecyclerView
// decoration that leaves room above the first row of each group for its header and, with resetSpan,
// starts every group on a new row of a grid.
package com.gavin.com.library;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public abstract class BaseDecoration extends RecyclerView.ItemDecoration {
    protected int groupHeight;
    protected int divideHeight;
    protected int divideColor;

    abstract String getGroupName(int position);

    protected boolean sameGroup(int first, int second) {
        String a = getGroupName(first);
        String b = getGroupName(second);
        return a != null && a.equals(b);
    }

    /** Index of the position inside its group (0 = first item of the group). */
    protected int indexInGroup(int position) {
        int index = 0;
        while (position - index > 0 && sameGroup(position - index - 1, position)) {
            index++;
        }
        return index;
    }

    protected int spanCount(RecyclerView parent) {
        RecyclerView.LayoutManager manager = parent.getLayoutManager();
        return manager instanceof GridLayoutManager ? ((GridLayoutManager) manager).getSpanCount() : 1;
    }

    /** Makes the last item of each group fill its row, so the next group starts on a new row. */
    public void resetSpan(RecyclerView recyclerView, final GridLayoutManager manager) {
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                int spanCount = manager.getSpanCount();
                if (sameGroup(position, position + 1)) {
                    return 1;
                }
                return spanCount - indexInGroup(position) % spanCount;
            }
        });
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (position < 0 || getGroupName(position) == null) {
            return;
        }
        outRect.top = indexInGroup(position) < spanCount(parent) ? groupHeight : divideHeight;
    }
}
