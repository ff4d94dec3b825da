/*
 * Asks the minimal viewer activity to show its save dialog on a long press.
 */
package com.dalnotra.wyc.module.slide;

import android.view.View;

/**
 * A long press on the picture offers to save it.
 */
class MiniLongClickListener implements View.OnLongClickListener {

    private final SlideImageMiniFragment fragment;

    MiniLongClickListener(SlideImageMiniFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onLongClick(View v) {
        // Skipped when the fragment has no such activity, for instance once it is detached, since
        // getActivity then returns null.
        if (fragment.getActivity() instanceof SlideImageMiniActivity) {
            ((SlideImageMiniActivity) fragment.getActivity()).showSaveDialog();
        }
        // Returns true to consume the press, so no click follows.
        return true;
    }
}
