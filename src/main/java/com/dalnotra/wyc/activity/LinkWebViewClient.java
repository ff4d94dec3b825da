/*
 * Decides how LinkWebActivity's WebView follows links. http and file URLs load in the same view,
 * and any other scheme is sent to another app as a VIEW intent, with a toast when no app can take
 * it.
 */
package com.dalnotra.wyc.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.dalnotra.wyc.widget.ToastHelper;

/**
 * Web and local pages open inside LinkWebActivity; other schemes go to the app that handles them.
 */
class LinkWebViewClient extends WebViewClient {

    private final LinkWebActivity activity;

    LinkWebViewClient(LinkWebActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        activity.progressBar.setVisibility(View.INVISIBLE);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // The "http" prefix also matches "https".
        if (url.startsWith("http") || url.startsWith("file:")) {
            view.loadUrl(url);
        } else {
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                activity.startActivity(intent);
            } catch (ActivityNotFoundException e) {
                ToastHelper.getInstance(activity).show("第三方应用未安装");
            }
        }
        // Returning true tells the WebView that the URL was handled here, so the WebView does not
        // load it a second time.
        return true;
    }
}
