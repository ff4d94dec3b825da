package com.dalnotra.wyc.helper;

import android.app.Application;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.dalnotra.wyc.config.AppConfig;
import com.dalnotra.wyc.type.ThemeType;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

/**
 * Alipay red-packet helpers, the install channel, and the small view and text helpers the
 * practice pages share.
 */
public class AlipayUtils {

    public static final String RED_PACKET_CODE = "529185434";
    private static final String ALIPAY_PACKAGE = "com.eg.android.AlipayGphone";

    private static Application app;

    public static void init(Application application) {
        app = application;
    }

    /** No payment SDK is part of this build: the red packet works through the clipboard only. */
    public static void initSdk() {
    }

    /** The market channel from the manifest meta-data UMENG_CHANNEL, "" when there is none. */
    public static String getChannel(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            String channel = info.metaData == null ? null : info.metaData.getString("UMENG_CHANNEL");
            return channel == null ? "" : channel;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public static boolean isAlipayInstalled(Context context) {
        try {
            context.getPackageManager().getPackageInfo(ALIPAY_PACKAGE, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static boolean canCopyRedPacketCode(Context context) {
        return isAlipayInstalled(context);
    }

    /** The red-packet row is offered while ads are allowed (the same rule as the settings row). */
    public static boolean isRedPacketEnabled(Context context) {
        return AppConfig.adShow;
    }

    public static void copyRedPacketCode(Context context) {
        ClipboardManager cm = (ClipboardManager) context.getApplicationContext().getSystemService(Context.CLIPBOARD_SERVICE);
        if (cm != null) {
            cm.setPrimaryClip(ClipData.newPlainText("red_packet", RED_PACKET_CODE));
        }
    }

    /** URL-decodes an id passed in an intent; null stays null. */
    public static String decode(String s) {
        if (s == null) {
            return null;
        }
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            return s;
        }
    }

    public static String getText(String key) {
        return StringUtils.getText(key);
    }

    /** Brings a recycled view back to its plain look (no running animation, full opacity). */
    public static void resetView(View view) {
        if (view != null) {
            view.clearAnimation();
            view.setAlpha(1f);
        }
    }

    /** Dims the view under the night theme. */
    public static void applyTheme(View view) {
        if (view != null) {
            view.setAlpha(AppConfig.themeType == ThemeType.NIGHT ? 0.5f : 1f);
        }
    }

    /** Shows HTML text (an analysis); pictures in it are not loaded. */
    public static void loadRichText(Context context, TextView textView, String html, int maxImageWidth) {
        textView.setText(Html.fromHtml(html));
    }
}
