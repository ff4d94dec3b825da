/*
 * RecyclerView calls two passes: getItemOffsets reserves a header's height above each row that
 * starts a group, and onDrawOver paints headers into that space over the rows. Header views are
 * built through the adapter once per header id, measured to the list's inner width and cached in a
 * map both passes share until invalidateHeaders clears it. A row starts a group when it has a
 * header and the row before it has none or a different id.
 */
package com.symezo.subjectwyc.ui.widget.sidebar;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.HashMap;
import java.util.Map;

/**
 * Draws a header above the first row of each group of a StickyRecyclerHeadersAdapter, and keeps
 * the header of the group at the top of the list pinned there until the next header pushes it up.
 * The top row of an IndexAdapter showing one (the located city) gets no header.
 */
public class StickyRecyclerHeadersDecoration extends RecyclerView.ItemDecoration {
    private final StickyRecyclerHeadersAdapter adapter;
    /**
     * Rows sharing an id share one view, which keeps the data it was bound with for the first row
     * asking for that id until invalidateHeaders.
     */
    private final Map<Long, View> headers = new HashMap<>();

    public StickyRecyclerHeadersDecoration(StickyRecyclerHeadersAdapter adapter) {
        this.adapter = adapter;
    }

    private boolean hasNoHeader(int position) {
        // Also covers NO_POSITION (-1), which getChildAdapterPosition returns for a row being
        // removed.
        return position < 0 || position >= adapter.getItemCount()
                || (position == 0 && adapter instanceof IndexAdapter && ((IndexAdapter) adapter).isTopShow());
    }

    private boolean startsGroup(int position) {
        if (hasNoHeader(position)) {
            return false;
        }
        // position == 0 short-circuits before getHeaderId(-1) could be read; when the top row is
        // shown, row 1 always starts a group because row 0 has no header.
        return position == 0 || hasNoHeader(position - 1)
                || adapter.getHeaderId(position) != adapter.getHeaderId(position - 1);
    }

    @SuppressWarnings("unchecked")
    private View getHeader(RecyclerView parent, int position) {
        long id = adapter.getHeaderId(position);
        View header = headers.get(id);
        if (header == null) {
            RecyclerView.ViewHolder holder = adapter.onCreateHeaderViewHolder(parent);
            adapter.onBindHeaderViewHolder(holder, position);
            header = holder.itemView;
            ViewGroup.LayoutParams lp = header.getLayoutParams();
            // Only a positive fixed height is used exactly; wrap_content, match_parent or no
            // layout params let the header take its natural height.
            int heightSpec = lp != null && lp.height > 0
                    ? View.MeasureSpec.makeMeasureSpec(lp.height, View.MeasureSpec.EXACTLY)
                    : View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            int width = parent.getWidth() - parent.getPaddingLeft() - parent.getPaddingRight();
            header.measure(View.MeasureSpec.makeMeasureSpec(Math.max(width, 0), View.MeasureSpec.EXACTLY), heightSpec);
            // The header is never attached to the list, so it is laid out at the origin and
            // onDrawOver moves it with canvas.translate.
            header.layout(0, 0, header.getMeasuredWidth(), header.getMeasuredHeight());
            headers.put(id, header);
        }
        return header;
    }

    /** Forgets the drawn headers, for when the list's content changes. */
    public void invalidateHeaders() {
        headers.clear();
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (startsGroup(position)) {
            // The gap pushes the row down so the header drawn in onDrawOver has room.
            outRect.set(0, getHeader(parent, position).getHeight(), 0, 0);
        } else {
            outRect.set(0, 0, 0, 0);
        }
    }

    @Override
    public void onDrawOver(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        int left = parent.getPaddingLeft();
        long pinnedId = Long.MIN_VALUE;
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (hasNoHeader(position)) {
                continue;
            }
            View header = getHeader(parent, position);
            int top;
            if (pinnedId == Long.MIN_VALUE) {
                // The first visible row with a header: its header sticks to the top, pushed up by
                // the next group's header when that one reaches it.
                pinnedId = adapter.getHeaderId(position);
                // Never above the list's top padding, but lower when the row's own header slot is
                // further down.
                top = Math.max(parent.getPaddingTop(), child.getTop() - header.getHeight());
                for (int j = i + 1; j < parent.getChildCount(); j++) {
                    View next = parent.getChildAt(j);
                    int nextPosition = parent.getChildAdapterPosition(next);
                    if (startsGroup(nextPosition) && adapter.getHeaderId(nextPosition) != pinnedId) {
                        int nextHeaderTop = next.getTop() - getHeader(parent, nextPosition).getHeight();
                        // Example: header height 40, padding 0, next group's row top at 60 gives
                        // nextHeaderTop 20, so the pinned header's top becomes min(0, 20 - 40) =
                        // -20, half pushed off.
                        top = Math.min(top, nextHeaderTop - header.getHeight());
                        break;
                    }
                }
            } else if (startsGroup(position)) {
                top = child.getTop() - header.getHeight();
            } else {
                // Rows in the middle of a group draw nothing of their own.
                continue;
            }
            canvas.save();
            canvas.translate(left, top);
            header.draw(canvas);
            canvas.restore();
        }
    }
}
