/*
 * ViewPager that catches IllegalArgumentException from its touch handling and reports the event as
 * unhandled instead of crashing.
 */
package com.dalnotra.wyc.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * 练习页面的ViewPager：题目页面内嵌列表与图片，多点触控时ViewPager可能抛出
 * IllegalArgumentException，这里吞掉该异常。
 */
public class PracticeViewPager extends ViewPager {

    public PracticeViewPager(Context context) {
        super(context);
    }

    public PracticeViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        try {
            return super.onInterceptTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            // Returning false lets the children keep the gesture rather than the pager
            // intercepting it.
            return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        try {
            return super.onTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            // The failed event is dropped as not consumed.
            return false;
        }
    }
}
