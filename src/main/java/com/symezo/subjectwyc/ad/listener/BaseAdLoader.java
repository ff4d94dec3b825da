/*
 * Base for the ad loaders, keeping the context used to create ad requests and the activity used to
 * display ads.
 */
package com.symezo.subjectwyc.ad.listener;

import android.app.Activity;
import android.content.Context;

public abstract class BaseAdLoader {
    protected Context context;
    protected Activity activity;

    protected BaseAdLoader(Context context, Activity activity) {
        this.context = context;
        this.activity = activity;
    }
}
