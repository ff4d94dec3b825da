package com.dalnotra.wyc.module.slide;

import android.view.View;

import uk.co.senab.photoview.PhotoViewAttacher;

/**
 * A tap on the slide hides or shows the header, bottom bar and texts.
 */
class PhotoTapListener implements PhotoViewAttacher.OnPhotoTapListener {

    private final SlideImageDetailFragment fragment;

    PhotoTapListener(SlideImageDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPhotoTap(View view, float x, float y) {
        if (fragment.getActivity() instanceof SlideImageActivity) {
            ((SlideImageActivity) fragment.getActivity()).toggleChrome();
        }
    }
}
