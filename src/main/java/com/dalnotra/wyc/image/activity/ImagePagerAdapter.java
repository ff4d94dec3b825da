/*
 * Backs an image pager with one ImageDetailFragment per url. The state-saving base adapter may
 * destroy off-screen pages and rebuild them through getItem.
 */
package com.dalnotra.wyc.image.activity;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.dalnotra.wyc.image.fragment.ImageDetailFragment;

/**
 * One zoomable page per picture address.
 */
class ImagePagerAdapter extends FragmentStatePagerAdapter {

    private final String[] urls;

    /**
     * The activity argument is not kept.
     */
    ImagePagerAdapter(ImagePagerActivity activity, FragmentManager fm, String[] urls) {
        super(fm);
        this.urls = urls;
    }

    @Override
    public Fragment getItem(int position) {
        return ImageDetailFragment.newInstance(urls[position]);
    }

    @Override
    public int getCount() {
        // A null array gives an empty pager instead of failing.
        return urls == null ? 0 : urls.length;
    }
}
