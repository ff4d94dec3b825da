package com.dalnotra.wyc.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * ViewPager for zoomable pictures: a pinch that PhotoView and the pager both follow can make the
 * pager's touch handling throw IllegalArgumentException (pointer index out of range); PracticeViewPager
 * already drops such an event.
 */
public class HackyViewPager extends PracticeViewPager {

    public HackyViewPager(Context context) {
        super(context);
    }

    public HackyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
