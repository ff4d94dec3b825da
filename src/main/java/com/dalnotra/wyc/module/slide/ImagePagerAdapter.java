/*
 * Feeds the slide viewer one detail fragment per picture address, with the page count equal to the
 * number of addresses.
 */
package com.dalnotra.wyc.module.slide;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

/**
 * One slide page per picture address.
 */
class ImagePagerAdapter extends FragmentStatePagerAdapter {

    private final String[] urls;

    ImagePagerAdapter(SlideImageActivity activity, FragmentManager fm, String[] urls) {
        super(fm);
        this.urls = urls;
    }

    @Override
    public Fragment getItem(int position) {
        // Builds a new fragment on each call; FragmentStatePagerAdapter keeps only saved state for
        // pages out of range.
        return SlideImageDetailFragment.newInstance(urls[position]);
    }

    @Override
    public int getCount() {
        return urls.length;
    }
}
