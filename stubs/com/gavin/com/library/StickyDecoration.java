// Stand-in for the StickyDecoration library's StickyDecoration (library not served): draws a text
// header above each group of a RecyclerView; the header of the group at the top stays pinned until
// the next group's header pushes it away.
package com.gavin.com.library;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.gavin.com.library.listener.GroupListener;

public class StickyDecoration extends BaseDecoration {
    private final GroupListener groupListener;
    private final Paint backgroundPaint = new Paint();
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint dividePaint = new Paint();
    private int textSideMargin;

    private StickyDecoration(GroupListener groupListener) {
        this.groupListener = groupListener;
        backgroundPaint.setColor(Color.LTGRAY);
        textPaint.setColor(Color.BLACK);
        textPaint.setTextSize(40);
    }

    @Override
    String getGroupName(int position) {
        return groupListener == null || position < 0 ? null : groupListener.getGroupName(position);
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        int spanCount = spanCount(parent);
        String pinned = null;
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            String name = getGroupName(position);
            if (name == null) continue;
            int index = indexInGroup(position);
            if (divideHeight > 0 && index >= spanCount) {
                dividePaint.setColor(divideColor);
                c.drawRect(child.getLeft(), child.getTop() - divideHeight, child.getRight(), child.getTop(), dividePaint);
            }
            if (pinned == null) {
                // The first visible row: its group's header sticks to the top, pushed up when the
                // group ends in this row.
                pinned = name;
                int bottom = Math.max(groupHeight, child.getTop());
                if (!sameGroup(position, position + spanCount - index % spanCount)) {
                    bottom = Math.min(bottom, child.getBottom());
                }
                drawHeader(c, name, left, right, bottom);
            } else if (index == 0) {
                drawHeader(c, name, left, right, child.getTop());
            }
        }
    }

    private void drawHeader(Canvas c, String name, int left, int right, int bottom) {
        c.drawRect(left, bottom - groupHeight, right, bottom, backgroundPaint);
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        float baseline = bottom - groupHeight / 2f - (fm.ascent + fm.descent) / 2f;
        c.drawText(name, left + textSideMargin, baseline, textPaint);
    }

    public static class Builder {
        private final StickyDecoration decoration;

        private Builder(GroupListener listener) {
            decoration = new StickyDecoration(listener);
        }

        public static Builder init(GroupListener listener) {
            return new Builder(listener);
        }

        public Builder setGroupBackground(int color) {
            decoration.backgroundPaint.setColor(color);
            return this;
        }

        public Builder setGroupHeight(int height) {
            decoration.groupHeight = height;
            return this;
        }

        public Builder setDivideColor(int color) {
            decoration.divideColor = color;
            return this;
        }

        public Builder setDivideHeight(int height) {
            decoration.divideHeight = height;
            return this;
        }

        public Builder setGroupTextColor(int color) {
            decoration.textPaint.setColor(color);
            return this;
        }

        public Builder setGroupTextSize(int size) {
            decoration.textPaint.setTextSize(size);
            return this;
        }

        public Builder setTextSideMargin(int margin) {
            decoration.textSideMargin = margin;
            return this;
        }

        public StickyDecoration build() {
            return decoration;
        }
    }
}
