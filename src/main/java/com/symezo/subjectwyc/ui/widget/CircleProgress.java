/*
 * Draws a grey full ring, then a blue arc for the stored percentage, then the centre text, all
 * inside the largest square that fits within the padding. setProgress clamps and stores both
 * values and triggers a redraw; onDraw recomputes the geometry on every pass, so size changes need
 * no extra handling.
 */
package com.symezo.subjectwyc.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Progress ring with a text in its centre, e.g. "12/500" for practice progress or "均分:85" for the
 * exam average; the coloured arc covers the given percentage of the circle.
 */
public class CircleProgress extends View {
    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint arcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private int progress;
    private String centerText = "";

    public CircleProgress(Context context) {
        this(context, null);
    }

    public CircleProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        trackPaint.setStyle(Paint.Style.STROKE);
        // Eight dp converted to pixels; for example, density 3 gives a 24-pixel stroke.
        trackPaint.setStrokeWidth(8 * density);
        trackPaint.setColor(Color.parseColor("#E0E0E0"));
        arcPaint.setStyle(Paint.Style.STROKE);
        arcPaint.setStrokeWidth(8 * density);
        arcPaint.setStrokeCap(Paint.Cap.ROUND);
        arcPaint.setColor(Color.parseColor("#1E88E5"));
        textPaint.setColor(Color.parseColor("#333333"));
        textPaint.setTextAlign(Paint.Align.CENTER);
        // scaledDensity follows the user's font scale, so the text grows with system font
        // settings.
        textPaint.setTextSize(16 * getResources().getDisplayMetrics().scaledDensity);
    }

    /**
     * @param percent 0..100, clamped
     * @param text    shown in the centre of the ring
     */
    public void setProgress(int percent, String text) {
        // Clamped to 0..100; for example, 130 becomes 100 and -5 becomes 0.
        this.progress = Math.max(0, Math.min(100, percent));
        this.centerText = text == null ? "" : text;
        invalidate();
    }

    public int getProgress() {
        return progress;
    }

    public String getCenterText() {
        return centerText;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Half the stroke is inset so the stroke stays inside the view instead of being clipped at
        // the edges.
        float inset = trackPaint.getStrokeWidth() / 2;
        float size = Math.min(getWidth() - getPaddingLeft() - getPaddingRight(),
                getHeight() - getPaddingTop() - getPaddingBottom());
        // Centres the square in the free space; a 200x120 view without padding gives size 120,
        // left 40, top 0.
        float left = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight() - size) / 2;
        float top = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom() - size) / 2;
        oval.set(left + inset, top + inset, left + size - inset, top + size - inset);
        canvas.drawArc(oval, 0, 360, false, trackPaint);
        // -90 starts at twelve o'clock, and each percent is 3.6 degrees; for example, 75 gives a
        // clockwise sweep of 270.
        canvas.drawArc(oval, -90, progress * 3.6f, false, arcPaint);
        // Ascent is negative, so this moves the baseline to centre the text vertically in the
        // ring.
        float y = oval.centerY() - (textPaint.descent() + textPaint.ascent()) / 2;
        canvas.drawText(centerText, oval.centerX(), y, textPaint);
    }
}
