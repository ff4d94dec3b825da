/*
 * Flips activity.listExpanded and then shows or hides the light list to match, changing the fold
 * label. Only the expand branch sets the fold icon.
 */
package com.dalnotra.wyc.module.license.activity;

import android.view.View;

import com.dalnotra.wyc.R;

/**
 * 灯光列表的「展开 / 折叠」
 */
class LightIconClickListener implements View.OnClickListener {

    private final LightVoiceListActivity activity;

    LightIconClickListener(LightVoiceListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.listExpanded = !activity.listExpanded;
        if (activity.listExpanded) {
            activity.lightList.setVisibility(View.VISIBLE);
            activity.foldLabel.setText("折叠");
            activity.foldIcon.setBackgroundResource(R.drawable.ic_top);
        } else {
            // INVISIBLE keeps the list's space in the layout, so the views around it do not move
            // when it folds.
            activity.lightList.setVisibility(View.INVISIBLE);
            activity.foldLabel.setText("展开");
        }
    }
}
