/*
 * Receives a loaded or rendered ad view and close, dislike and download events.
 */
package com.symezo.subjectwyc.ad.listener;

import android.view.View;

public interface AdCallback{
    void onADClosed();
    void onADLoaded(View view);
    void onRenderSuccess(View adView);
    void onDislike();
    void onDownloadActive();
}
