/*
 * Long-press handler for the detail screen's picture; it asks the activity to save its current
 * photoUrl.
 */
package com.dalnotra.wyc.image.activity;

import android.view.View;

/**
 * A long press on the picture saves it.
 */
class PhotoLongClickListener implements View.OnLongClickListener {

    private final ImageDetailActivity activity;

    PhotoLongClickListener(ImageDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onLongClick(View v) {
        activity.saveImage(activity.photoUrl);
        // Returning true consumes the press, so no click follows it.
        return true;
    }
}
