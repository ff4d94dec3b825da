/*
 * Returns the tapped cell's zero-based position as position_key to the exercise that opened the
 * progress screen. It then finishes with RESULT_OK and a slide-out animation.
 */
package com.dalnotra.wyc.module.license.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.dalnotra.wyc.R;

/**
 * 点击进度格子：把题目位置（position_key）交回打开本页的练习，关闭本页
 */
class ProgressItemClickListener implements AdapterView.OnItemClickListener {

    private final ProgressActivity activity;

    ProgressItemClickListener(ProgressActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        activity.setResult(Activity.RESULT_OK, new Intent().putExtra("position_key", position));
        activity.finish();
        // overridePendingTransition must come right after finish to apply to this close.
        activity.overridePendingTransition(R.anim.stand, R.anim.bottom_out);
    }
}
