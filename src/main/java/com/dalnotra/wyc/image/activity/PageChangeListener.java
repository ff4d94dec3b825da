/*
 * Updates the pager screen's indicator text whenever a page is selected. It fills the
 * viewpager_indicator string with the page number and the adapter's total; the scroll callbacks
 * are left empty.
 */
package com.dalnotra.wyc.image.activity;

import androidx.viewpager.widget.ViewPager;

import com.dalnotra.wyc.R;

/**
 * Keeps the "n/total" indicator on the page shown.
 */
class PageChangeListener implements ViewPager.OnPageChangeListener {

    private final ImagePagerActivity activity;

    PageChangeListener(ImagePagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // position is zero-based, so on the third of five pages the format gets 3 and 5.
        activity.indicator.setText(activity.getString(R.string.viewpager_indicator, position + 1,
                activity.viewPager.getAdapter().getCount()));
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
