/*
 * Cancel button of ProgressActivity's clear-progress dialog; it only dismisses clearDialog and
 * leaves records and the grid unchanged.
 */
package com.dalnotra.wyc.module.license.activity;

import android.view.View;

/**
 * 清除练习记录对话框：取消
 */
class ClearProgressCancelListener implements View.OnClickListener {

    private final ProgressActivity activity;

    ClearProgressCancelListener(ProgressActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.clearDialog.dismiss();
    }
}
