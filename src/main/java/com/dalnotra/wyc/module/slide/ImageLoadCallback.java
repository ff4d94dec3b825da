package com.dalnotra.wyc.module.slide;

import android.graphics.Bitmap;
import android.view.View;

import com.dalnotra.wyc.image.ImageLoader;

/**
 * The slide's picture is in: hide the spinner and let the zoom fit it.
 */
class ImageLoadCallback implements ImageLoader.LoadCallback {

    private final SlideImageDetailFragment fragment;

    ImageLoadCallback(SlideImageDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoadFinished(Bitmap bitmap) {
        fragment.loadingBar.setVisibility(View.GONE);
        fragment.photoAttacher.update();
    }
}
