/*
 * Tap handler from the PhotoView attacher. Any tap on the photo closes the detail activity,
 * whatever the tap coordinates are.
 */
package com.dalnotra.wyc.image.activity;

import android.view.View;

import uk.co.senab.photoview.PhotoViewAttacher;

/**
 * A tap on the picture closes the screen.
 */
class PhotoTapListener implements PhotoViewAttacher.OnPhotoTapListener {

    private final ImageDetailActivity activity;

    PhotoTapListener(ImageDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPhotoTap(View view, float x, float y) {
        activity.finish();
    }
}
