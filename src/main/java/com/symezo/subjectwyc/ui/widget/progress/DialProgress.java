/*
 * Draws a gauge whose track starts at 135 degrees and sweeps 270 degrees, leaving the gap at the
 * bottom. Canvas angles run clockwise from three o'clock, so the start is lower left. setValue
 * stores a clamped value and invalidates, and onDraw reads that one field to size the value arc
 * and print the rounded number. The paints are set up once in the constructor and reused on every
 * draw, and onMeasure makes the view square so the circle fits.
 */
package com.symezo.subjectwyc.ui.widget.progress;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.dalnotra.wyc.R;

/**
 * Dial gauge of the exam history header: a 270 degree track with tick marks, the part up to the
 * value (0..100, the average score) drawn over it, and the value with its label in the centre.
 */
public class DialProgress extends View {
    private static final float START_ANGLE = 135f;
    private static final float SWEEP_ANGLE = 270f;
    /**
     * Ten intervals give eleven ticks, because the loop in onDraw runs from 0 to TICK_COUNT
     * inclusive and so marks both ends of the arc.
     */
    private static final int TICK_COUNT = 10;

    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint valuePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint tickPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint valueTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint labelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF arcRect = new RectF();
    private float value;

    public DialProgress(Context context) {
        this(context, null);
    }

    public DialProgress(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DialProgress(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = getResources().getDisplayMetrics().density;
        trackPaint.setStyle(Paint.Style.STROKE);
        trackPaint.setStrokeCap(Paint.Cap.ROUND);
        trackPaint.setStrokeWidth(10 * density);
        trackPaint.setColor(ContextCompat.getColor(context, R.color.exam_dial_track_color));
        // Copies style, round cap and width from the track so the value arc lies exactly on it; it
        // has to follow the track setup above, or the copy would lack them.
        valuePaint.set(trackPaint);
        valuePaint.setColor(ContextCompat.getColor(context, R.color.exam_dial_value_color));
        tickPaint.setStrokeWidth(1.5f * density);
        tickPaint.setColor(ContextCompat.getColor(context, R.color.exam_dial_track_color));
        valueTextPaint.setTextAlign(Paint.Align.CENTER);
        valueTextPaint.setFakeBoldText(true);
        valueTextPaint.setTextSize(30 * getResources().getDisplayMetrics().scaledDensity);
        valueTextPaint.setColor(ContextCompat.getColor(context, R.color.exam_dial_value_color));
        labelPaint.setTextAlign(Paint.Align.CENTER);
        labelPaint.setTextSize(13 * getResources().getDisplayMetrics().scaledDensity);
        labelPaint.setColor(ContextCompat.getColor(context, R.color.exam_dial_text_color));
    }

    /**
     * Sets the value shown, clamped to 0..100, and redraws.
     */
    public void setValue(float value) {
        // For example 120 is shown as 100 and -5 as 0, so the value arc never sweeps past the
        // track.
        this.value = Math.max(0, Math.min(100, value));
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int fallback = (int) (160 * getResources().getDisplayMetrics().density);
        int width = resolveSize(fallback, widthMeasureSpec);
        int height = resolveSize(fallback, heightMeasureSpec);
        // With an exact 300 by 200 px spec the view measures 200 by 200; onDraw still takes the
        // smaller side in case the parent lays it out at another size.
        int size = Math.min(width, height);
        setMeasuredDimension(size, size);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float size = Math.min(getWidth(), getHeight());
        float stroke = trackPaint.getStrokeWidth();
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        // Half of a stroke lies outside its path, so insetting by a whole stroke keeps the
        // round-capped arc inside the view; e.g. a 320 px view with a 20 px stroke (10dp at
        // density 2) gives radius 140.
        float radius = size / 2f - stroke;
        arcRect.set(cx - radius, cy - radius, cx + radius, cy + radius);
        canvas.drawArc(arcRect, START_ANGLE, SWEEP_ANGLE, false, trackPaint);
        if (value > 0) {
            canvas.drawArc(arcRect, START_ANGLE, SWEEP_ANGLE * value / 100f, false, valuePaint);
        }
        // Ticks inside the arc, one every tenth of the scale.
        float inner = radius - stroke * 1.6f;
        float outer = radius - stroke;
        for (int i = 0; i <= TICK_COUNT; i++) {
            // Ticks use the arc's own angles: i = 5 gives 270 degrees, where cos is 0 and sin is
            // -1, so that tick is straight above the centre because screen y grows downward.
            double angle = Math.toRadians(START_ANGLE + SWEEP_ANGLE * i / TICK_COUNT);
            float cos = (float) Math.cos(angle);
            float sin = (float) Math.sin(angle);
            canvas.drawLine(cx + inner * cos, cy + inner * sin, cx + outer * cos, cy + outer * sin, tickPaint);
        }
        // Math.round shows 72.5 as 73; a baseline a third of the text size below centre puts the
        // digits roughly mid-height.
        canvas.drawText(String.valueOf(Math.round(value)), cx, cy + valueTextPaint.getTextSize() / 3f, valueTextPaint);
        canvas.drawText(getResources().getString(R.string.exam_history_average), cx,
                cy + valueTextPaint.getTextSize() / 3f + labelPaint.getTextSize() * 1.6f, labelPaint);
    }
}
