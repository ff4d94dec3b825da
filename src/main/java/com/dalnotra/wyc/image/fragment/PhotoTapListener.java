/*
 * Tap handler from the PhotoView attacher. Any tap on the picture closes the hosting activity, and
 * with it the whole gallery.
 */
package com.dalnotra.wyc.image.fragment;

import android.view.View;

import uk.co.senab.photoview.PhotoViewAttacher;

/**
 * A tap on the picture closes the gallery.
 */
class PhotoTapListener implements PhotoViewAttacher.OnPhotoTapListener {

    private final ImageDetailFragment fragment;

    PhotoTapListener(ImageDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPhotoTap(View view, float x, float y) {
        // getActivity returns null once the fragment is detached, so a late tap does nothing.
        if (fragment.getActivity() != null) {
            fragment.getActivity().finish();
        }
    }
}
