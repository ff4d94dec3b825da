/*
 * Updates the slide viewer when a page is selected, setting the counter and intro text and then
 * the text layout; scroll events are ignored.
 */
package com.dalnotra.wyc.module.slide;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * On a new page: its number in the counter, its intro (hidden when it has none), and the text
 * area sized again.
 */
class ImagePageChangeListener implements ViewPager.OnPageChangeListener {

    private final SlideImageActivity activity;

    ImagePageChangeListener(SlideImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // Shown 1-based, so page 0 shows "1".
        activity.indicatorTv.setText(String.valueOf(position + 1));
        // No intro array, or a page past its end, counts as no intro.
        String intro = activity.imageIntros != null && position < activity.imageIntros.length
                ? activity.imageIntros[position] : null;
        if (intro != null && intro.length() > 0) {
            activity.introTv.setText(intro);
            activity.introTv.setVisibility(View.VISIBLE);
        } else {
            // The text is emptied as well as hidden, so an earlier page's intro is not left
            // behind.
            activity.introTv.setText("");
            activity.introTv.setVisibility(View.GONE);
        }
        // Called last, so the layout is computed with the intro already set or hidden.
        activity.adjustTextLayout();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
