package com.dalnotra.wyc.image.activity;

import android.graphics.Bitmap;
import android.view.View;

import com.dalnotra.wyc.image.ImageLoader;

/**
 * The picture is in: hide the progress bar and let the zoom fit it.
 */
class ImageLoadListener implements ImageLoader.LoadCallback {

    private final ImageDetailActivity activity;

    ImageLoadListener(ImageDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadFinished(Bitmap bitmap) {
        activity.progressBar.setVisibility(View.GONE);
        activity.imageLoaded = bitmap != null || activity.imageLoaded;
        activity.photoViewAttacher.update();
    }
}
