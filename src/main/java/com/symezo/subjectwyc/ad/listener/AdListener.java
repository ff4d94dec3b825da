/*
 * Callbacks through which the ad loaders report views, render results, errors, empty fills,
 * dislikes, downloads and closing. onViewReady forwards to onAdViewLoaded by default.
 */
package com.symezo.subjectwyc.ad.listener;

import android.view.View;

public interface AdListener {

    default void onViewReady(View resource) { onAdViewLoaded(resource); }

    default void onAdViewLoaded(View view) {}

    /**
     * 广告关闭
     */
    void onADClosed();

    void onError(int code, String msg);

    void onNoAd();

    void onDislike();

    void onDownloadActive();

    void onRenderSuccess(View view);
}
