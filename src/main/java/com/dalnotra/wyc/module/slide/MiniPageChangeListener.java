/*
 * Keeps the minimal viewer's counter on the selected page; scroll events are ignored.
 */
package com.dalnotra.wyc.module.slide;

import androidx.viewpager.widget.ViewPager;

/**
 * Keeps the page number in the counter.
 */
class MiniPageChangeListener implements ViewPager.OnPageChangeListener {

    private final SlideImageMiniActivity activity;

    MiniPageChangeListener(SlideImageMiniActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // 1-based: selecting page 0 shows "1". Only the current number is written here.
        activity.indicatorTv.setText(String.valueOf(position + 1));
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
