/*
 * Passes the WebView's load progress to LinkWebActivity's progress bar. The bar shows the value
 * while progress is up to 90 and is hidden above that.
 */
package com.dalnotra.wyc.activity;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * Drives LinkWebActivity's progress bar and hides it once the page is nearly loaded.
 */
class LinkChromeClient extends WebChromeClient {

    private final LinkWebActivity activity;

    LinkChromeClient(LinkWebActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        // For example, 50 shows the bar at 50 and 95 hides it. LinkWebViewClient also hides the
        // bar when the page finishes.
        if (newProgress > 90) {
            activity.progressBar.setVisibility(View.INVISIBLE);
        } else {
            activity.progressBar.setVisibility(View.VISIBLE);
            activity.progressBar.setProgress(newProgress);
        }
        super.onProgressChanged(view, newProgress);
    }
}
