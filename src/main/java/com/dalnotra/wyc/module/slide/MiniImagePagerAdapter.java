/*
 * Feeds the minimal viewer one mini fragment per picture address, with the page count equal to the
 * number of addresses; the activity argument is not kept.
 */
package com.dalnotra.wyc.module.slide;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

/**
 * One minimal page per picture address.
 */
class MiniImagePagerAdapter extends FragmentStatePagerAdapter {

    private final String[] urls;

    MiniImagePagerAdapter(SlideImageMiniActivity activity, FragmentManager fm, String[] urls) {
        super(fm);
        this.urls = urls;
    }

    @Override
    public Fragment getItem(int position) {
        // A new fragment on each call; FragmentStatePagerAdapter destroys far pages and keeps
        // their saved state.
        return SlideImageMiniFragment.newInstance(urls[position]);
    }

    @Override
    public int getCount() {
        return urls.length;
    }
}
