/*
 * Builds a settings screen that shows the installed version and offers four actions: rating the
 * app in a store, checking for a newer version, copying a QQ number and claiming an Alipay red
 * packet. onCreate inflates the layout and runs initView, initListener and initData in that order,
 * and initListener also looks up the title view that initData writes to. Every tappable row
 * registers this activity as its listener, and onClick dispatches on the view id. The update check
 * compares the installed version code with the "version_code" online parameter read through
 * FlowerCollector.
 */
package com.dalnotra.wyc.activity;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dalnotra.mylibrary.util.ChannelUtils;
import com.dalnotra.wyc.R;
import com.dalnotra.wyc.ad.AdManager;
import com.dalnotra.wyc.base.BaseActivity;
import com.dalnotra.wyc.config.AppConfig;
import com.dalnotra.wyc.helper.AlipayUtils;
import com.dalnotra.wyc.helper.AppUtils;
import com.dalnotra.wyc.helper.StringUtils;
import com.dalnotra.wyc.widget.ConfirmDialog;
import com.dalnotra.wyc.widget.ToastHelper;
import com.iflytek.sunflower.FlowerCollector;

public class SettingsActivity extends BaseActivity {

	/**
	 * Holds this activity and serves as the Context for every lookup, intent and toast below.
	 */
	private Activity activity = this;
	private ImageView backButton;
	private TextView titleText;
	private LinearLayout versionLayout;
	private TextView versionText;
	private LinearLayout goodCommentLayout;
	private LinearLayout qqLayout;
	private LinearLayout aliLayout;

	@Override
	protected void initView() {
		backButton = findViewById(R.id.iv_left_1);
		versionLayout = findViewById(R.id.ly_version);
		versionText = findViewById(R.id.tv_version);
		goodCommentLayout = findViewById(R.id.ly_good_comment);
		qqLayout = findViewById(R.id.ly_qq);
		aliLayout = findViewById(R.id.ly_ali);
		// The shared layout also holds the other settings screen's rows, which this one does not handle
		for (int id : new int[]{R.id.ly_car_type, R.id.ly_city, R.id.ly_user_agreement, R.id.ly_privacy}) {
			findViewById(id).setVisibility(View.GONE);
		}
	}

	@Override
	protected void initListener() {
		backButton.setOnClickListener(this);
		// titleText is assigned here, not in initView. initData uses it, so initListener must
		// run before initData.
		titleText = findViewById(R.id.tv_title);
		versionLayout.setOnClickListener(this);
		goodCommentLayout.setOnClickListener(this);
		qqLayout.setOnClickListener(this);
		aliLayout.setOnClickListener(this);
	}

	@Override
	protected void initData() {
		titleText.setText("设置");
		versionText.setText(ChannelUtils.getVersionName(activity));
		// The Alipay entry is only shown while ads are allowed
		if(AppConfig.adStatus < 1 && AdManager.isEnabled()){
			aliLayout.setVisibility(View.VISIBLE);
		}else {
			aliLayout.setVisibility(View.GONE);
		}
	}

	@Override
	public void onBackPressed() {
		// Only delegates to the framework, so closing from the back icon goes through here rather
		// than through finishWithAnim as the other two screens do.
		super.onBackPressed();
	}


	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.iv_left_1:
				onBackPressed();
				break;
			case R.id.ly_good_comment: {
				Intent intent = new Intent();
				intent.setAction("android.intent.action.VIEW");
				// The market: scheme is handed to a chooser, so the user picks which installed
				// store app opens the listing.
				Uri content_url = Uri.parse("market://details?id=" + activity.getPackageName());
				intent.setData(content_url);
				activity.startActivity(Intent.createChooser(intent, "亲，给个好评哦~"));
				break;
			}
			case R.id.ly_version: {
				// Compare the installed version with the one published in the online parameters
				String version_code = FlowerCollector.getOnlineParams(activity, "version_code");
				if(!TextUtils.isEmpty(version_code)) {
					int versionCode = StringUtils.parseInt(version_code);
					// Prompts only when the installed code is strictly lower. Installed 12 with
					// online 13 opens the store chooser, while 13 against 13 shows the up-to-date
					// toast, as does an empty parameter.
					if(AppUtils.getVersionCode(activity) < versionCode){
						Intent intent = new Intent();
						intent.setAction("android.intent.action.VIEW");
						Uri content_url = Uri.parse("market://details?id=" + activity.getPackageName());
						intent.setData(content_url);
						activity.startActivity(Intent.createChooser(intent, "有新版本需要更新~"));
					} else {
						ToastHelper.getInstance(activity).show("已是最新版本~");
					}
				} else {
					ToastHelper.getInstance(activity).show("已是最新版本~");
				}
				break;
			}
			case R.id.ly_qq:
				copyQqNumber();
				break;
			case R.id.ly_ali:
				openAlipayRedPacket();
				break;
		}
	}

	/**
	 * Holds the most recent red-packet dialog; each tap on the Alipay row, when Alipay is
	 * installed, replaces it with a new one.
	 */
	ConfirmDialog dialog;
	private void openAlipayRedPacket() {
		// With Alipay installed, the code is copied and a one-button dialog explains how to paste
		// it; otherwise a web link is opened in whatever app handles it.
		if(AlipayUtils.isAlipayInstalled(activity)){
			AlipayUtils.copyRedPacketCode(activity);
			dialog = new ConfirmDialog(activity, new View.OnClickListener[]{new AlipayClickListener(SettingsActivity.this)}, new String[]{"打开支付宝领取"},
					"红包码(529185434)已复制", "打开支付宝在顶部搜索栏中\n长按粘贴红包码领取红包", false);
			dialog.setButtonStyle(1);
			dialog.show();
		}else{
			Intent intent = new Intent(Intent.ACTION_VIEW);
			Uri uri = Uri.parse("https://m.alipay.com/iNQWhjZ");
			intent.setData(uri);
			startActivity(intent);
		}
	}

	private void copyQqNumber() {
		ClipboardManager cmb = (ClipboardManager)activity.getApplicationContext().getSystemService(Context.CLIPBOARD_SERVICE);
		// getSystemService can return null; in that case nothing is copied and no toast appears.
		if(cmb != null){
			cmb.setPrimaryClip(ClipData.newPlainText("qq", "123456789"));
			Toast.makeText(activity, "已复制", Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_settings);
		initView();
		initListener();
		initData();
	}

}
