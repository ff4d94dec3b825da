/*
 * Saves the picture on the current page when an item of the long-press menu is tapped.
 */
package com.dalnotra.wyc.module.slide;

import android.view.View;
import android.widget.AdapterView;

import com.dalnotra.wyc.image.ImageLoader;

/**
 * "保存图片" in the long-press menu: saves the picture shown.
 */
class MiniSaveListener implements AdapterView.OnItemClickListener {

    private final SlideImageMiniActivity activity;

    MiniSaveListener(SlideImageMiniActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Every item position saves; the address is picked by the pager's current index, which
        // must stay within imageUrls.
        ImageLoader.saveImage(activity, activity.imageUrls[activity.viewPager.getCurrentItem()]);
    }
}
