package com.dalnotra.wyc.image.fragment;

import android.graphics.Bitmap;
import android.view.View;

import com.dalnotra.wyc.image.ImageLoader;

/**
 * The picture is in: hide the progress bar and let the zoom fit it.
 */
class ImageLoadCallback implements ImageLoader.LoadCallback {

    private final ImageDetailFragment fragment;

    ImageLoadCallback(ImageDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoadFinished(Bitmap bitmap) {
        fragment.progressBar.setVisibility(View.GONE);
        fragment.photoViewAttacher.update();
    }
}
