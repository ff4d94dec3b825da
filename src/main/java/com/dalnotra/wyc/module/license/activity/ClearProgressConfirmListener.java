/*
 * Confirm button of the clear dialog. The steps run in order: delete the stored records, reset the
 * intent's status array, then let initData rebuild the screen from that array.
 */
package com.dalnotra.wyc.module.license.activity;

import android.view.View;

import com.dalnotra.wyc.config.AppConfig;
import com.dalnotra.wyc.db.DataManager;

/**
 * 清除练习记录对话框：确定。删除全部练习记录，各题回到未做，重新显示进度
 */
class ClearProgressConfirmListener implements View.OnClickListener {

    private final ProgressActivity activity;

    ClearProgressConfirmListener(ProgressActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.clearDialog.dismiss();
        // Clears only the records stored under AppConfig's record car and subject types.
        DataManager.getInstance().clearAnswerRecords(AppConfig.RECORD_CAR_TYPE, AppConfig.RECORD_SUBJECT_TYPE);
        byte[] states = activity.getIntent().getByteArrayExtra("questions_status_key");
        // A new byte array is all zeros, meaning every question is not done; the length is kept,
        // and a missing array becomes an empty one.
        activity.getIntent().putExtra("questions_status_key", new byte[states == null ? 0 : states.length]);
        activity.initData();
    }
}
