/*
 * Keeps the two tab labels in step with the pager. On page 0 the left tab is disabled and the
 * right one enabled; on any other page it is the reverse.
 */
package com.dalnotra.wyc.module.license.activity;

import androidx.viewpager.widget.ViewPager;

/**
 * 翻页时同步两个标签：当前页的标签不可点，另一个可点
 */
class PageListener implements ViewPager.OnPageChangeListener {

    private final LightVoiceListActivity activity;

    PageListener(LightVoiceListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // The tab for the page on screen is disabled, so only the other tab can be clicked.
        activity.leftTabText.setEnabled(position != 0);
        activity.rightTabText.setEnabled(position == 0);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
