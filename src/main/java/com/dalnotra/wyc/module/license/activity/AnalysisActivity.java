/*
 * Requests data from the configured analysis address for the id given in the baseId_key extra.
 * initData puts the id in place of the "#pars" placeholder and sends the request with a prefixed
 * User-Agent and gzip accepted. OkHttp's enqueue runs the call off the main thread, and
 * ResponseCallback receives the response.
 */
package com.dalnotra.wyc.module.license.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.dalnotra.wyc.R;
import com.dalnotra.wyc.base.BaseActivity;
import com.dalnotra.wyc.config.AppConfig;

import java.util.ArrayList;
import java.util.List;

import okhttp3.OkHttpClient;
import okhttp3.Request;

/**
 * 查看答案与解析<br>
 * <b>{@link Intent} 参数</b><br>
 * {@link String} baseId_key<br>
 *
 */
public class AnalysisActivity extends BaseActivity {

	private ImageView backButton;
	private int pageIndex = 0;

	List<Object> results;
	
	@Override
	protected void initView() {
		titleView = findViewById(R.id.header_title_tv);
		titleView.setText(R.string.exam_module_analysis);
		backButton = findViewById(R.id.header_left_iv);
	}

	@Override
	protected void initListener() {
		backButton.setOnClickListener(this);
	}

	@Override
	protected void initData() {
		results = new ArrayList<Object>();

		String baseId = getIntent().getStringExtra("baseId_key");
		
		OkHttpClient httpClient = new OkHttpClient();
		// The address is a setting (string analysis_url, or the system property wyc.analysis.url).
		String url = System.getProperty("wyc.analysis.url", getString(R.string.analysis_url));
		// The baseId_key extra must be present, because String.replace throws NullPointerException
		// when the replacement is null.
		url = url.replace("#pars", baseId);
		
		String userAgent = AppConfig.userAgent;
		// The prefix is added only once: a user agent of "Foo" becomes "MozillaMobile/10.17 Foo ",
		// while a value that already starts with the prefix is sent unchanged.
		if (!userAgent.startsWith("MozillaMobile/10.17")) {
			userAgent = "MozillaMobile/10.17 " + userAgent + " ";
		}
		
		Request request = new Request.Builder()
		.addHeader("User-Agent", userAgent)
		.addHeader("Accept-Encoding", "gzip")
		.url(url)
		.build();
		httpClient.newCall(request).enqueue(new ResponseCallback(this));
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.header_left_iv:
			finishWithAnim();
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_analysis);
		initView();
		initListener();
		initData();
	}

}
