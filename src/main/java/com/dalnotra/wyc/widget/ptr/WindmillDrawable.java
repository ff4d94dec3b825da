/*
 * Draws four coloured circles around the centre of the bounds, all turned by a shared angle.
 * rotate adds the pulled pixels as degrees and redraws. start posts this Runnable on the host
 * view; each run turns 10 degrees and reposts itself 16 ms later until stop clears running and
 * removes pending callbacks.
 */
package com.dalnotra.wyc.widget.ptr;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

/**
 * The windmill of the pull header: four blades drawn around the centre. rotate() turns it by the
 * pixels pulled; start() spins it until stop().
 */
public class WindmillDrawable extends Drawable implements Animatable, Runnable {

    private static final int[] BLADE_COLORS = {0xFFE53935, 0xFFFDD835, 0xFF43A047, 0xFF1E88E5};

    private final ImageView host;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float angle;
    private boolean running;

    public WindmillDrawable(Context context, ImageView host) {
        this.host = host;
    }

    /** Turns the windmill by the distance pulled (one degree per pixel). */
    public void rotate(int deltaPx) {
        // e.g. 355 + 10 gives 5.
        angle = (angle + deltaPx) % 360;
        invalidateSelf();
    }

    @Override
    public void start() {
        // The flag keeps a second start from posting a second loop that would double the speed.
        if (!running) {
            running = true;
            host.post(this);
        }
    }

    @Override
    public void stop() {
        running = false;
        host.removeCallbacks(this);
    }

    @Override
    public boolean isRunning() {
        return running;
    }

    @Override
    public void run() {
        if (running) {
            rotate(10);
            // 10 degrees per 16 ms is roughly 625 degrees a second.
            host.postDelayed(this, 16);
        }
    }

    @Override
    public void draw(Canvas canvas) {
        Rect b = getBounds();
        // r is half the shorter side; each blade is a circle of radius r/2 centred r/2 above the
        // centre, so it spans from the centre to the edge.
        float r = Math.min(b.width(), b.height()) / 2f;
        canvas.save();
        canvas.rotate(angle, b.exactCenterX(), b.exactCenterY());
        for (int i = 0; i < 4; i++) {
            paint.setColor(BLADE_COLORS[i]);
            canvas.drawCircle(b.exactCenterX(), b.exactCenterY() - r / 2, r / 2, paint);
            // Each 90 degree turn moves the next blade into the next quarter; restore undoes all
            // four turns and the angle rotation.
            canvas.rotate(90, b.exactCenterX(), b.exactCenterY());
        }
        canvas.restore();
    }

    @Override
    public int getIntrinsicWidth() {
        return 64;
    }

    @Override
    public int getIntrinsicHeight() {
        return 64;
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
