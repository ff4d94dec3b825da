/*
 * Shows a web page in a WebView whose URL and title arrive as "detail_url" and "detail_title"
 * intent extras. initArguments finds the views and configures the WebView, and initListener then
 * loads the page, so the views must be bound before initListener runs. The page client, progress
 * client and download listener keep a progress bar in step with loading. They also hand non-http
 * links and downloads to other apps through ACTION_VIEW intents. Image picking for web file inputs
 * is started from the chrome client and finished in onActivityResult through the stored callbacks.
 */
package com.symezo.subjectwyc.ui.activity;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.dalnotra.wyc.R;
import com.symezo.subjectwyc.ui.base.BaseActivity;
import com.symezo.subjectwyc.ui.widget.common.CommonToast;
import com.symezo.subjectwyc.ui.widget.titlebar.CommonTitleBar;

/**
 * 通用页面
 */

public class WebPageActivity extends BaseActivity implements View.OnClickListener {
    private WebView webView;
    private CommonTitleBar titleBar;
    private ProgressBar progressBar;
    /**
     * Callback held between onShowFileChooser and onActivityResult for request code 2; it is reset
     * to null after each result so it is answered once.
     */
    public ValueCallback<Uri[]> filePathCallback;
    /**
     * Single-Uri callback consumed under request code 1 in onActivityResult; it is answered with
     * null when a result arrives without data.
     */
    public ValueCallback<Uri> uploadCallback;

    private String detailUrl;


    /**
     * Stores the WebView callback and opens a system chooser over ACTION_GET_CONTENT limited to
     * images. Request code 2 routes the picked Uri back to filePathCallback in onActivityResult.
     */
    private void openFileChooser(ValueCallback<Uri[]> uploadMsg) {
        filePathCallback = uploadMsg;
        Intent contentIntent = new Intent(Intent.ACTION_GET_CONTENT);
        contentIntent.addCategory(Intent.CATEGORY_OPENABLE);
        contentIntent.setType("image/*");
        Intent chooserIntent = new Intent(Intent.ACTION_CHOOSER);
        chooserIntent.putExtra(Intent.EXTRA_INTENT, contentIntent);
        chooserIntent.putExtra(Intent.EXTRA_TITLE, "Image Chooser");
        startActivityForResult(chooserIntent, 2);
    }

    WebChromeClient chromeClient = new WebChromeClient() {

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // Near completion the bar is hidden after a 300 ms delay rather than at once. For
            // example, progress 95 posts the hide, while a later report of 40 makes the bar
            // visible again.
            if (newProgress > 90) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        progressBar.setVisibility(View.INVISIBLE);
                    }
                }, 300);

            } else {
                if (progressBar.getVisibility() == View.INVISIBLE) {
                    progressBar.setVisibility(View.VISIBLE);
                }
            }
            progressBar.setProgress(newProgress);
            super.onProgressChanged(view, newProgress);
        }

        // Returning true tells the WebView that this activity will answer filePathCallback, which
        // happens in onActivityResult.
        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
            WebPageActivity.this.openFileChooser(filePathCallback);
            return true;
        }
    };

    @Override
    protected void initView() {
        setContentView(R.layout.activity_web_page);
    }


    @Override
    protected void initListener() {
        // Both extras are optional: an empty or absent URL loads nothing, and an absent title
        // leaves the title bar unchanged.
        if (getIntent() != null && !TextUtils.isEmpty(getIntent().getStringExtra("detail_url"))) {
            detailUrl = getIntent().getStringExtra("detail_url");
            webView.loadUrl(detailUrl);
        }

        if (getIntent() != null && !TextUtils.isEmpty(getIntent().getStringExtra("detail_title"))) {
            titleBar.setTitle(getIntent().getStringExtra("detail_title"));
        }


    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initArguments() {
        progressBar = findViewById(R.id.progress_bar);
        titleBar = findViewById(R.id.ctb_web);
        webView = findViewById(R.id.weather_detail_web);
        // Enables JavaScript, DOM storage and databases, and keeps text at 100% so system font
        // scaling does not resize page text.
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setTextZoom(100);
        webView.setWebViewClient(new WebClient());
        webView.setWebChromeClient(chromeClient);
        webView.setDownloadListener(new DownloadHandler());
        webView.getSettings().setLoadsImagesAutomatically(true);
        webView.getSettings().setUseWideViewPort(true); //将图片调整到适合webview的大小
        webView.getSettings().setLoadWithOverviewMode(true); // 缩放至屏幕的大小
        webView.getSettings().setSaveFormData(true);
        webView.getSettings().setBlockNetworkImage(false);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setDatabaseEnabled(true);
        // The mixed content mode is available from Lollipop onward; NEVER_ALLOW blocks http
        // resources inside https pages.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // results is non-null only when the picker returned RESULT_OK with data carrying a Uri.
        Uri results = null;
        if (data != null && resultCode == Activity.RESULT_OK)
            results = data.getData();

        if (results != null) {
            switch (requestCode) {
                case 1:
                    if (uploadCallback == null)
                        return;
                    uploadCallback.onReceiveValue(results);
                    uploadCallback = null;
                    return;
                // Wraps the single picked Uri in an array as the multi-file callback expects. The
                // break falls through to clearing filePathCallback.
                case 2:
                    if (filePathCallback == null)
                        return;

                    if (results != null) {
                        filePathCallback.onReceiveValue(new Uri[]{results});
                    } else {
                        filePathCallback.onReceiveValue(new Uri[0]);
                    }
                    break;
                default:
                    return;
            }

        } else {
            // Cancelled or empty picks still answer the pending callbacks with null, so the web
            // page's file input completes.
            if (uploadCallback != null) {
                uploadCallback.onReceiveValue(null);
                uploadCallback = null;
            }
            if (filePathCallback == null)
                return;
            filePathCallback.onReceiveValue(null);
        }
        filePathCallback = null;
    }

    @Override
    public void onBackPressed() {
        // Back navigates the WebView history first and leaves the activity only when there is no
        // earlier page.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            finishWithAnimation();
        }
    }

    @Override
    public void onClick(View v) {
    }


    private class WebClient extends WebViewClient {

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            progressBar.setVisibility(View.INVISIBLE);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);

        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {

            // Schemes other than http and https are sent to the system as an ACTION_VIEW intent.
            // If that fails, for example when no app handles the scheme, a toast is shown instead.
            // Web URLs load in this same WebView, and true is returned in both cases.
            if (!url.startsWith("http")) {
                try {
                    Uri uri = Uri.parse(url);
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                    CommonToast.getInstance().showToast(context, "第三方应用未安装");
                }
            } else {
                view.loadUrl(url);
            }
            return true;

        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // Cancelling rejects the page when its certificate fails, and the bar is hidden
            // because loading stops.
            handler.cancel();
            progressBar.setVisibility(View.INVISIBLE);
        }

        @TargetApi(Build.VERSION_CODES.M)
        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);
            progressBar.setVisibility(View.INVISIBLE);
        }


    }

    /**
     * 用于下载
     */
    private class DownloadHandler implements DownloadListener {

        /**
         * Downloads are not handled in the WebView; the URL goes to an app that can browse it.
         */
        @Override
        public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
            Uri uri = Uri.parse(url);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            intent.addCategory(Intent.CATEGORY_BROWSABLE);
            startActivity(intent);
        }
    }

    @Override
    protected void onDestroy() {
        if (webView != null) {
            // Cache and history are cleared before destroy(), and the field is nulled so the
            // WebView is not touched after it is released.
            webView.clearCache(true);
            webView.clearHistory();
            webView.destroy();
            webView = null;
        }
        super.onDestroy();
    }
}
