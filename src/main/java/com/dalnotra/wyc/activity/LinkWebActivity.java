/*
 * Displays a web page whose address arrives in the launching intent, under a title bar with a back
 * button. onCreate inflates the layout, then runs initView, initListener and initData in that
 * order. initView sets up the WebView with JavaScript, 100 percent text zoom and this activity's
 * own view, chrome and download clients. initData loads the "detail_url" extra and sets the title
 * from "detail_title", falling back to a fixed default. AdManager is set up at the end of onCreate
 * and torn down in onDestroy.
 */
package com.dalnotra.wyc.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dalnotra.wyc.R;
import com.dalnotra.wyc.ad.AdManager;
import com.dalnotra.wyc.base.BaseActivity;

public class LinkWebActivity extends BaseActivity {

	private ImageView backButton;
	private TextView titleText;
	private WebView webView;
	ProgressBar progressBar;
	/**
	 * Built when the field is initialized, with a reference to this activity, before any view
	 * exists; initView attaches it to the WebView.
	 */
	WebChromeClient chromeClient = new LinkChromeClient(this);

	@Override
	protected void initView() {
		progressBar = findViewById(R.id.progress_bar);
		webView = findViewById(R.id.weather_detail_web);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setTextZoom(100);
		webView.setWebViewClient(new LinkWebViewClient(LinkWebActivity.this));
		webView.setWebChromeClient(chromeClient);
		webView.setDownloadListener(new LinkDownloadListener(LinkWebActivity.this));
		backButton = findViewById(R.id.iv_left_1);
		titleText = findViewById(R.id.tv_title);
	}

	@Override
	protected void initListener() {
		backButton.setOnClickListener(this);
	}

	@Override
	protected void initData() {
		if(getIntent() != null) {
			// A missing or empty URL skips loading, so the WebView stays blank while the title is
			// still set.
			if(!TextUtils.isEmpty(getIntent().getStringExtra("detail_url"))) {
				webView.loadUrl(getIntent().getStringExtra("detail_url"));
			}
			if(!TextUtils.isEmpty(getIntent().getStringExtra("detail_title"))) {
				titleText.setText(getIntent().getStringExtra("detail_title"));
			} else {
				titleText.setText("网约车驾考");
			}
		} else {
			titleText.setText("网约车驾考");
		}
	}

	@Override
	public void onBackPressed() {
		// The system back key steps through the WebView's history first; the activity only closes
		// once there is no earlier page.
		if (webView.canGoBack()) {
			webView.goBack();
		} else {
			finishWithAnim();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.iv_left_1:
				finishWithAnim();
				break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_link_web);
		// Views must be found first, because initListener and initData dereference them.
		initView();
		initListener();
		initData();
		AdManager.init(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		AdManager.destroy();
	}
}
