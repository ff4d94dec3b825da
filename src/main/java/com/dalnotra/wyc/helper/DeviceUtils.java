/*
 * Copies device facts into the static fields of AppConfig in one call, which must run before any
 * code reads those fields. That covers the Android id, the screen size, the package name and the
 * HTTP user agent, plus the folder paths under the app's private files directory.
 */
package com.dalnotra.wyc.helper;

import android.content.Context;
import android.provider.Settings;
import android.util.DisplayMetrics;

import com.dalnotra.wyc.config.AppConfig;

/**
 * Fills AppConfig with the device facts and the app's folders.
 */
public class DeviceUtils {

    public static void init(Context context) {
        AppConfig.deviceId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        AppConfig.screenWidth = dm.widthPixels;
        AppConfig.screenHeight = dm.heightPixels;
        // Pictures are capped at the full screen width in pixels.
        AppConfig.imageMaxWidth = dm.widthPixels;
        AppConfig.packageName = context.getPackageName();
        AppConfig.userAgent = System.getProperty("http.agent", "");
        // Every folder path ends in "/", so callers append file names directly, for example root +
        // "images/" + name.
        String root = context.getFilesDir().getAbsolutePath() + "/";
        AppConfig.dataDir = root;
        AppConfig.APP_ROOT_PATH = root;
        AppConfig.DEFAULT_IMAGE_PATH = root + "images/";
        AppConfig.imageSaveDir = root + "save/";
    }
}
