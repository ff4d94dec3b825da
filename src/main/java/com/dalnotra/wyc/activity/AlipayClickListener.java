/*
 * Click handler for SettingsActivity's red-packet dialog. It dismisses the dialog the activity
 * holds, if there is one, and then starts Alipay through its launch intent.
 */
package com.dalnotra.wyc.activity;

import android.content.Intent;
import android.view.View;

/**
 * "打开支付宝领取": closes the red-packet dialog and opens Alipay, where the copied code is pasted.
 */
class AlipayClickListener implements View.OnClickListener {

    private static final String ALIPAY_PACKAGE = "com.eg.android.AlipayGphone";

    private final SettingsActivity activity;

    AlipayClickListener(SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.dialog != null) {
            activity.dialog.dismiss();
        }
        // The launch intent is null when Alipay is not installed, so in that case the click only
        // closes the dialog.
        Intent intent = activity.getPackageManager().getLaunchIntentForPackage(ALIPAY_PACKAGE);
        if (intent != null) {
            activity.startActivity(intent);
        }
    }
}
