/*
 * Reads the installed app's version name through the package manager, and turns JSON text into an
 * object of a given class with one Gson instance kept for all calls.
 */
package com.dalnotra.mylibrary.util;

import android.content.Context;
import android.content.pm.PackageManager;

import com.google.gson.Gson;

/**
 * Package and JSON helpers.
 */
public class ChannelUtils {

    private static final Gson GSON = new Gson();

    /** The installed version name, "" when it cannot be read. */
    public static String getVersionName(Context context) {
        try {
            // The version name can be null in the package info, so null gives "" just as an
            // unknown package does.
            String name = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            return name == null ? "" : name;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public static <T> T fromJson(String json, Class<T> type) {
        return GSON.fromJson(json, type);
    }
}
