// Stand-in for AnimatedPieView's AnimatedPieViewConfig (library not served): the slices and drawing
// options of an AnimatedPieView.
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
}
