/*
 * Shows the settings screen: app version with a new-version dot, the saved vehicle type and city,
 * and rows that open the app store, copy a QQ number, change type or city, and open the agreement
 * and privacy pages. initListener fills the texts from AppConfig, preferences and the Umeng remote
 * value "app_version", then subscribes to RxBus. Tag 1003, which carries a city, and tag 1005,
 * posted when QuestionBankTypeActivity confirms, refresh the rows while the screen stays open.
 * onClick dispatches every row tap.
 */
package com.symezo.subjectwyc.ui.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import io.reactivex.functions.Consumer;

import com.dalnotra.wyc.R;
import com.symezo.subjectwyc.config.AppConfig;
import com.symezo.subjectwyc.event.TaggedValue;
import com.symezo.subjectwyc.ui.base.BaseActivity;
import com.symezo.subjectwyc.ui.widget.common.CommonToast;
import com.symezo.subjectwyc.util.AppUtils;
import com.symezo.subjectwyc.util.PrefsUtils;
import com.symezo.subjectwyc.util.StringUtils;
import com.umeng.cconfig.UMRemoteConfig;

/**
 * 功能：设置
 */
public class SettingsActivity extends BaseActivity implements View.OnClickListener {

    private LinearLayout versionLayout;
    private TextView versionText;
    private LinearLayout goodCommentLayout;
    private LinearLayout qqLayout;
    private LinearLayout carTypeLayout;
    private TextView carTypeText;
    private LinearLayout cityLayout;
    private TextView cityText;
    private LinearLayout userAgreementLayout;
    private LinearLayout privacyLayout;
    private ImageView versionRedDot;

    /**
     * 复制qq号码
     */
    public static void copyQqNumber(Context context) {
        // Static and public, so it can be used with any Context; the clipboard comes from the
        // application context, and a missing service ends the call with no toast.
        ClipboardManager clipboard = (ClipboardManager)
                context.getApplicationContext().getSystemService(Context.CLIPBOARD_SERVICE);
        if (clipboard == null) return;
        ClipData clip = ClipData.newPlainText("qq", "100000001");
        clipboard.setPrimaryClip(clip);
        CommonToast.getInstance().showToast(context, "已复制~");
    }

    @Override
    protected void initView() {
        setContentView(R.layout.activity_settings);
    }

    @Override
    protected void initListener() {
        versionText.setText(AppUtils.getVersionName(context));
        // the shared layout shows the other version's number; this screen copies its own
        ((TextView) findViewById(R.id.tv_qq)).setText("100000001");
        // The vehicle type comes from AppConfig, which QuestionBankTypeActivity sets on confirm.
        carTypeText.setText(AppUtils.getDefaultTopic(AppConfig.vehicleType));

        // 城市
        String cityName = PrefsUtils.getString(context, "city_name");
        // The city row keeps its layout text when no city name has been saved.
        if (!TextUtils.isEmpty(cityName)) {
            cityText.setText(cityName);
        }

        // 是否有新版本
        String versionString = UMRemoteConfig.getInstance().getConfigValue("app_version");
        // With an empty remote value neither branch runs, so the dot keeps its layout visibility.
        // Example: remote 42 against installed code 41 shows the dot; 41 against 41 hides it.
        if (!TextUtils.isEmpty(versionString)) {
            int newVersionCode = StringUtils.parseIntOrDefault(versionString);
            if (AppUtils.getVersionCode(context) < newVersionCode) {
                versionRedDot.setVisibility(View.VISIBLE);
            } else {
                versionRedDot.setVisibility(View.GONE);
            }
        }

        // 1003 takes the city straight from the payload, while 1005 rereads the saved city and the
        // vehicle type; an empty city leaves the text unchanged in both.
        subscribeRequest(new Consumer<TaggedValue>() {
            @Override
            public void accept(TaggedValue taggedValue) {
                if (taggedValue == null) return;
                switch (taggedValue.getTag()) {
                    case 1003: {
                        String cityName = (String) taggedValue.getPayload();
                        if (!TextUtils.isEmpty(cityName)) {
                            cityText.setText(cityName);
                        }
                        break;
                    }
                    case 1005: {
                        String cityName = PrefsUtils.getString(context, "city_name");
                        if (!TextUtils.isEmpty(cityName)) {
                            cityText.setText(cityName);
                        }
                        carTypeText.setText(AppUtils.getDefaultTopic(AppConfig.vehicleType));
                        break;
                    }
                }
            }
        });
    }

    @Override
    protected void initData() {
        // All seven rows share onClick as their listener.
        versionLayout.setOnClickListener(this);
        goodCommentLayout.setOnClickListener(this);
        qqLayout.setOnClickListener(this);
        carTypeLayout.setOnClickListener(this);
        cityLayout.setOnClickListener(this);
        userAgreementLayout.setOnClickListener(this);
        privacyLayout.setOnClickListener(this);
    }

    @Override
    protected void initArguments() {
        versionLayout = findViewById(R.id.ly_version);
        versionText = findViewById(R.id.tv_version);
        goodCommentLayout = findViewById(R.id.ly_good_comment);
        qqLayout = findViewById(R.id.ly_qq);
        carTypeLayout = findViewById(R.id.ly_car_type);
        carTypeText = findViewById(R.id.tv_car_type);
        cityLayout = findViewById(R.id.ly_city);
        cityText = findViewById(R.id.tv_city);
        userAgreementLayout = findViewById(R.id.ly_user_agreement);
        privacyLayout = findViewById(R.id.ly_privacy);
        versionRedDot = findViewById(R.id.iv_version_red_idot);
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.ly_version: {
                // The remote value is read again on each tap, so the result can differ from the
                // dot if the value changed after initListener.
                String versionString = UMRemoteConfig.getInstance().getConfigValue("app_version");
                if (!TextUtils.isEmpty(versionString)) {
                    int newVersionCode = StringUtils.parseIntOrDefault(versionString);
                    // Only a strictly newer remote code opens the store chooser and returns early;
                    // every other case, including an empty value, falls through to the up-to-date
                    // toast.
                    if (AppUtils.getVersionCode(context) < newVersionCode) {
                        Intent marketIntent = new Intent();
                        marketIntent.setAction(Intent.ACTION_VIEW);
                        // A market: URI with this app's package id asks the handling app to open
                        // its store page; the chooser lets the user pick that app.
                        marketIntent.setData(Uri.parse("market://details?id=" + context.getPackageName()));
                        context.startActivity(Intent.createChooser(marketIntent, "有新版本需要更新~"));
                        return;
                    }
                }
                CommonToast.getInstance().showToast(context, "已是最新版本~");
                break;
            }
            case R.id.ly_good_comment: {
                Intent rateIntent = new Intent();
                rateIntent.setAction(Intent.ACTION_VIEW);
                rateIntent.setData(Uri.parse("market://details?id=" + context.getPackageName()));
                context.startActivity(Intent.createChooser(rateIntent, "亲，给个好评哦~"));
                break;
            }
            case R.id.ly_qq: {
                copyQqNumber(context);
                break;
            }
            case R.id.ly_car_type: {
                // Opened without the is_to_main extra, so QuestionBankTypeActivity keeps its back
                // button and closes itself on confirm.
                intent = new Intent(context, QuestionBankTypeActivity.class);
                startActivityWithAnimation(intent);
                break;
            }
            case R.id.ly_city: {
                intent = new Intent(context, CityPickActivity.class);
                startActivityWithAnimation(intent);
                break;
            }
            case R.id.ly_user_agreement: {
                intent = new Intent(context, WebPageActivity.class);
                // The agreement is a page bundled in the app's assets, passed through
                // WebPageActivity's detail_url extra; the privacy row uses the same extra with a
                // remote page.
                intent.putExtra("detail_url", "file:///android_asset/web/011310324062.html");
                startActivityWithAnimation(intent);
                break;
            }
            case R.id.ly_privacy: {
                intent = new Intent(context, WebPageActivity.class);
                intent.putExtra("detail_url", "http://www.privacy.example/privacy/wyc/");
                startActivityWithAnimation(intent);
                break;
            }
            default: {
                break;
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
