/*
 * Shows a single page in a WebView. newInstance stores the address under "sign_url", and
 * onCreateView reads it back, configures the WebView, runs the empty onPrepare hook and loads the
 * page. The inflated view stays in rootView after the view is destroyed. onDestroyView therefore
 * detaches it from its parent so a later onCreateView can reuse it.
 */
package com.symezo.subjectwyc.ui.fragment;

import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;

import androidx.fragment.app.Fragment;

import com.dalnotra.wyc.R;
import com.symezo.subjectwyc.ui.base.BaseFragment;

public class TrafficSignFragment extends BaseFragment {

    private WebView webView;
    private String signUrl;

    /**
     * Use this factory rather than the constructor, because onCreateView gets its URL only from
     * the "sign_url" argument.
     */
    public static Fragment newInstance(String url) {
        Fragment fragment = new TrafficSignFragment();
        Bundle bundle = new Bundle();
        bundle.putString("sign_url", url);
        fragment.setArguments(bundle);
        return fragment;
    }

    protected void loadSignUrl() {
        webView.loadUrl(signUrl);
    }

    protected void onPrepare() {

    }

    /**
     * Needs rootView in place, so it runs after inflation in onCreateView. The settings are
     * applied again every time the view is created.
     */
    protected void initWebView() {
        webView = (WebView) findView(R.id.wv_traffic_sign);

        webView.getSettings().setJavaScriptEnabled(true); // 支持js
        webView.getSettings().setTextZoom(100);
        webView.getSettings().setLoadsImagesAutomatically(true); // 设置webview是否加载图片资源
        webView.getSettings().setUseWideViewPort(true); //将图片调整到适合webview的大小
        webView.getSettings().setLoadWithOverviewMode(true); // 缩放至屏幕的大小
        webView.getSettings().setSaveFormData(true); // 保存表单数据
        webView.getSettings().setBlockNetworkImage(false); // 允许加载网络图片
        webView.getSettings().setDomStorageEnabled(true); // 开启DOM存储

        webView.getSettings().setDatabaseEnabled(true); // 开启数据库

        // setMixedContentMode is available only from API 21 (LOLLIPOP) onward.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Reuses a view inflated earlier instead of inflating a new one.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_traffic_sign, container, false);
        }

        // Without arguments, signUrl keeps its previous value, which is null the first time the
        // view is created.
        Bundle bundle = getArguments();
        if (bundle != null) {
            signUrl = bundle.getString("sign_url");
        }

        initWebView();
        onPrepare();
        loadSignUrl();

        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (rootView != null) {
            // Detaching lets the same rootView be attached to a new container on the next
            // onCreateView.
            ViewGroup parent = (ViewGroup) rootView.getParent();
            // The fragment manager may have taken the view out of its container already.
            if (parent != null) {
                parent.removeView(rootView);
            }
        }

    }
}
