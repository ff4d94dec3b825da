/*
 * Dialog whose whole content is a ProgressBar spinner, with no text or buttons.
 */
package com.dalnotra.wyc.widget;

import android.app.Dialog;
import android.content.Context;
import android.widget.ProgressBar;

/**
 * A plain spinning progress dialog.
 */
public class LoadingDialog extends Dialog {

    public LoadingDialog(Context context) {
        super(context);
        setContentView(new ProgressBar(context));
    }
}
