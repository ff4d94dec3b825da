// Stand-in for AnimatedPieView (library not served): draws the configured slices as a pie (or a ring
// in stroke mode), sweeping in over the configured duration, with each slice's description beside it
// when drawText is on.
package com.razerdp.widget.animatedpieview;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.razerdp.widget.animatedpieview.data.IPieInfo;

public class AnimatedPieView extends View {
    private AnimatedPieViewConfig config = new AnimatedPieViewConfig();
    private final Paint slicePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private float progress = 1f;

    public AnimatedPieView(Context context) {
        this(context, null);
    }

    public AnimatedPieView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void applyConfig(AnimatedPieViewConfig config) {
        this.config = config == null ? new AnimatedPieViewConfig() : config;
    }

    public AnimatedPieViewConfig getConfig() {
        return config;
    }

    public void start() {
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(config.duration);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                progress = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        double total = 0;
        for (IPieInfo info : config.data) total += Math.max(0, info.getValue());
        if (total <= 0) return;
        float size = Math.min(getWidth() - getPaddingLeft() - getPaddingRight(), getHeight() - getPaddingTop() - getPaddingBottom());
        float radius = size / 2f * (config.drawText ? 0.6f : 0.9f);
        float cx = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2f;
        float cy = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        float strokeWidth = radius * 0.35f;
        slicePaint.setStyle(config.strokeMode ? Paint.Style.STROKE : Paint.Style.FILL);
        slicePaint.setStrokeWidth(strokeWidth);
        float r = config.strokeMode ? radius - strokeWidth / 2f : radius;
        oval.set(cx - r, cy - r, cx + r, cy + r);
        textPaint.setTextSize(config.textSize);
        float angle = config.startAngle;
        for (IPieInfo info : config.data) {
            float sweep = (float) (Math.max(0, info.getValue()) / total * 360f) * progress;
            if (sweep <= 0) continue;
            slicePaint.setColor(info.getColor());
            canvas.drawArc(oval, angle, sweep, !config.strokeMode, slicePaint);
            // Descriptions appear only once the sweep ends, as bare text beside each slice with no
            // guide line, unlike AnimatedPieView, which draws each description at the end of a
            // guide line.
            if (config.drawText && info.getDesc() != null && progress >= 1f) {
                double middle = Math.toRadians(angle + sweep / 2f);
                float tx = cx + (float) Math.cos(middle) * (radius + config.textSize);
                float ty = cy + (float) Math.sin(middle) * (radius + config.textSize);
                textPaint.setColor(info.getColor());
                textPaint.setTextAlign(Math.cos(middle) >= 0 ? Paint.Align.LEFT : Paint.Align.RIGHT);
                canvas.drawText(info.getDesc(), tx, ty, textPaint);
            }
            angle += sweep;
        }
    }
}
