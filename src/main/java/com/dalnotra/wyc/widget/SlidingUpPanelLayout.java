/*
 * Subclass of the library's SlidingUpPanelLayout under the same simple name; its three
 * constructors pass straight through, adding no behaviour.
 */
package com.dalnotra.wyc.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 答题卡上滑面板
 */
public class SlidingUpPanelLayout extends com.sothree.slidinguppanel.SlidingUpPanelLayout {

    public SlidingUpPanelLayout(Context context) {
        super(context);
    }

    public SlidingUpPanelLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SlidingUpPanelLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
