/*
 * Closes the minimal viewer when its picture is tapped.
 */
package com.dalnotra.wyc.module.slide;

import android.view.View;

import uk.co.senab.photoview.PhotoViewAttacher;

/**
 * A tap on the picture closes the viewer.
 */
class MiniPhotoTapListener implements PhotoViewAttacher.OnPhotoTapListener {

    private final SlideImageMiniFragment fragment;

    MiniPhotoTapListener(SlideImageMiniFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPhotoTap(View view, float x, float y) {
        // The type check also covers a detached fragment, whose getActivity is null, so a late tap
        // does nothing.
        if (fragment.getActivity() instanceof SlideImageMiniActivity) {
            ((SlideImageMiniActivity) fragment.getActivity()).close();
        }
    }
}
