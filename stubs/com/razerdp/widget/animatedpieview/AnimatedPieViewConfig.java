// Stand-in for AnimatedPieView's AnimatedPieViewConfig (library not served): the slices and drawing
// options of an AnimatedPieView. The one-letter members are the names the old-version statistics
// screen calls: a(float) = startAngle, b(boolean) = drawText, a(long) = duration, f(float) = textSize,
// e(boolean) = strokeMode, a(IPieInfo, boolean) = addData.
package com.razerdp.widget.animatedpieview;

import com.razerdp.widget.animatedpieview.data.IPieInfo;

import java.util.ArrayList;
import java.util.List;

public class AnimatedPieViewConfig {
    final List<IPieInfo> data = new ArrayList<>();
    float startAngle = -90f;
    boolean drawText;
    long duration = 1000L;
    float textSize = 24f;
    boolean strokeMode = true;

    public AnimatedPieViewConfig startAngle(float startAngle) {
        this.startAngle = startAngle;
        return this;
    }

    public AnimatedPieViewConfig addData(IPieInfo info, boolean autoDesc) {
        if (info != null) data.add(info);
        return this;
    }

    public AnimatedPieViewConfig drawText(boolean drawText) {
        this.drawText = drawText;
        return this;
    }

    public AnimatedPieViewConfig duration(long duration) {
        this.duration = duration;
        return this;
    }

    public AnimatedPieViewConfig textSize(float textSize) {
        this.textSize = textSize;
        return this;
    }

    public AnimatedPieViewConfig strokeMode(boolean strokeMode) {
        this.strokeMode = strokeMode;
        return this;
    }

    public List<IPieInfo> getDatas() {
        return data;
    }

    public AnimatedPieViewConfig a(float startAngle) {
        return startAngle(startAngle);
    }

    public AnimatedPieViewConfig a(IPieInfo info, boolean autoDesc) {
        return addData(info, autoDesc);
    }

    public AnimatedPieViewConfig b(boolean drawText) {
        return drawText(drawText);
    }

    public AnimatedPieViewConfig a(long duration) {
        return duration(duration);
    }

    public AnimatedPieViewConfig f(float textSize) {
        return textSize(textSize);
    }

    public AnimatedPieViewConfig e(boolean strokeMode) {
        return strokeMode(strokeMode);
    }
}
