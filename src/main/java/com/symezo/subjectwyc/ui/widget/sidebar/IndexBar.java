/*
 * Maps a touch's height to one of 27 equal cells, the letters plus "#", and redraws with that cell
 * highlighted. A change of cell calls selectLetter, which updates the overlay, asks findPosition
 * for the first matching adapter row and scrolls the list there. Until setup is called,
 * findPosition returns -1 and nothing scrolls. Lifting or cancelling the touch clears the
 * highlight and hides the overlay. touchedIndex is shared by onTouchEvent and onDraw.
 */
package com.symezo.subjectwyc.ui.widget.sidebar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Vertical letter bar beside an indexed list. Touching a letter shows it in the overlay and
 * scrolls the list to the first entry filed under it (the adapter's top row is skipped).
 */
public class IndexBar extends View {
    private static final String[] LETTERS = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K",
            "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * -1 means no letter is touched, so onDraw highlights none.
     */
    private int touchedIndex = -1;
    private RecyclerView recyclerView;
    private IndexAdapter adapter;
    private TextView overlay;

    public IndexBar(Context context) {
        this(context, null);
    }

    public IndexBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(11 * getResources().getDisplayMetrics().scaledDensity);
    }

    /**
     * Joins the bar to the list it scrolls, the adapter it searches and an optional overlay that
     * shows the touched letter.
     */
    public void setup(RecyclerView recyclerView, IndexAdapter adapter, TextView overlay) {
        this.recyclerView = recyclerView;
        this.adapter = adapter;
        this.overlay = overlay;
    }

    /**
     * First adapter position filed under the letter, or -1 when none is.
     */
    public int findPosition(String letter) {
        if (adapter == null) {
            return -1;
        }
        for (int i = adapter.isTopShow() ? 1 : 0; i < adapter.getItemCount(); i++) {
            Indexable item = adapter.getItem(i);
            // The match ignores case, so an entry filed under "a" is found for "A"; an entry whose
            // index is null never matches, as equalsIgnoreCase returns false for null.
            if (item != null && letter.equalsIgnoreCase(item.getIndex())) {
                return i;
            }
        }
        return -1;
    }

    /** Scrolls the list to the letter's first entry and shows the letter in the overlay. */
    public void selectLetter(String letter) {
        if (overlay != null) {
            overlay.setText(letter);
            overlay.setVisibility(VISIBLE);
        }
        int position = findPosition(letter);
        if (position >= 0 && recyclerView != null) {
            RecyclerView.LayoutManager lm = recyclerView.getLayoutManager();
            if (lm instanceof LinearLayoutManager) {
                ((LinearLayoutManager) lm).scrollToPositionWithOffset(position, 0);
            } else {
                recyclerView.scrollToPosition(position);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int height = getHeight() - getPaddingTop() - getPaddingBottom();
        // With 540 px between the paddings, a touch 100 px below the top padding gives 100 / 540 *
        // 27 = 5, "F". Zero height yields -1, which the clamp below turns into 0, as it turns
        // touches past either end into "A" or "#".
        int index = height <= 0 ? -1 : (int) ((event.getY() - getPaddingTop()) / height * LETTERS.length);
        index = Math.max(0, Math.min(LETTERS.length - 1, index));
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                // Moving within one cell does not repeat the scroll.
                if (index != touchedIndex) {
                    touchedIndex = index;
                    selectLetter(LETTERS[index]);
                    invalidate();
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                touchedIndex = -1;
                if (overlay != null) {
                    overlay.setVisibility(GONE);
                }
                invalidate();
                return true;
        }
        // Other actions, including multi-touch ones whose action value carries a pointer index, go
        // to View's default handling.
        return super.onTouchEvent(event);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int height = getHeight() - getPaddingTop() - getPaddingBottom();
        // Uses the same cell height as onTouchEvent, so each letter is drawn where a touch maps to
        // it.
        float cell = height / (float) LETTERS.length;
        for (int i = 0; i < LETTERS.length; i++) {
            paint.setColor(i == touchedIndex ? Color.parseColor("#1E88E5") : Color.parseColor("#555555"));
            // Ascent is negative, so subtracting the mean of descent and ascent centres the glyphs
            // in the cell.
            float y = getPaddingTop() + cell * i + cell / 2 - (paint.descent() + paint.ascent()) / 2;
            canvas.drawText(LETTERS[i], getWidth() / 2f, y, paint);
        }
    }
}
