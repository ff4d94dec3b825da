/*
 * Long-press handler for a gallery page's picture; it asks the fragment to save that page's url.
 */
package com.dalnotra.wyc.image.fragment;

import android.view.View;

/**
 * A long press on the picture saves it.
 */
class PhotoLongClickListener implements View.OnLongClickListener {

    private final ImageDetailFragment fragment;

    PhotoLongClickListener(ImageDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onLongClick(View v) {
        fragment.saveImage(fragment.url);
        // Returning true consumes the press, so no click follows it.
        return true;
    }
}
