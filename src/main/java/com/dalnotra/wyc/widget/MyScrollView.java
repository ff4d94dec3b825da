/*
 * ScrollView subclass whose three constructors pass straight to ScrollView, adding no behaviour,
 * so it scrolls like a plain ScrollView.
 */
package com.dalnotra.wyc.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * 模拟考试题目页面的滚动容器
 */
public class MyScrollView extends ScrollView {

    public MyScrollView(Context context) {
        super(context);
    }

    public MyScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
