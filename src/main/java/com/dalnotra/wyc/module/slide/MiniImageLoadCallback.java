package com.dalnotra.wyc.module.slide;

import android.graphics.Bitmap;
import android.view.View;

import com.dalnotra.wyc.image.ImageLoader;

/**
 * The picture is in: hide the spinner and let the zoom fit it.
 */
class MiniImageLoadCallback implements ImageLoader.LoadCallback {

    private final SlideImageMiniFragment fragment;

    MiniImageLoadCallback(SlideImageMiniFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoadFinished(Bitmap bitmap) {
        fragment.loadingBar.setVisibility(View.GONE);
        fragment.photoAttacher.update();
    }
}
