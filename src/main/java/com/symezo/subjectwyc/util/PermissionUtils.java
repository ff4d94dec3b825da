/*
 * Checks and requests runtime permissions by group code and throttles how often the app asks.
 * Group codes map to permission lists, and below Android 6.0 everything counts as granted and
 * nothing is requested. No prompt is suggested within 24 hours of first_start_date. Timestamps in
 * preferences then allow at most one prompt per 12 hours per key.
 */
package com.symezo.subjectwyc.util;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * 权限申请工具
 */
public class PermissionUtils {
    /**
     * ALL uses this whole array, while STORAGE takes the first two entries and PHONE the third.
     * Reordering the array therefore changes those groups.
     */
    private static final String[] permissions = new String[]{
            Manifest.permission.READ_EXTERNAL_STORAGE
            , Manifest.permission.WRITE_EXTERNAL_STORAGE
            , Manifest.permission.READ_PHONE_STATE
    };

    /**
     * Type codes also serve as the request code in requestPermissions, so the activity's result
     * callback receives the same value.
     */
    public static final int ALL = 0;

    public static final int LOCATION = 1;

    public static final int STORAGE = 2;

    public static final int PHONE = 4;

    /**
     * Runtime permissions only exist from Android 6.0, so on older versions every permission
     * reports as granted.
     */
    public static int checkPermission(Context context, String value) {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? context.checkSelfPermission(value) : PackageManager.PERMISSION_GRANTED;
    }

    private static List<String> getPermissionsForType(Context context, int permissionsType) {
        List<String> result = new ArrayList<>();

        // Unknown type values match no case and yield an empty list, which callers treat as
        // nothing missing and nothing to request.
        switch (permissionsType) {
            case ALL:
                // ALL returns only ungranted permissions, while the other types return their full
                // group regardless of state.
                for (String v : permissions) {
                    if (checkPermission(context, v) != PackageManager.PERMISSION_GRANTED) {
                        result.add(v);
                    }
                }
                break;
            case LOCATION:
                result.add(Manifest.permission.ACCESS_COARSE_LOCATION);
                result.add(Manifest.permission.ACCESS_FINE_LOCATION);
                break;
            case STORAGE:
                result.add(permissions[0]);
                result.add(permissions[1]);
                break;
            case PHONE:
                result.add(permissions[2]);
                break;
        }

        return result;
    }

    /**
     * 每半天最多提示一次
     */
    private static boolean shouldPromptPermissions(Context context) {
        long lastDate = PrefsUtils.getLong(context, "last_permission_date", -1);
        long now = System.currentTimeMillis();
        boolean prompt = false;
        // A missing timestamp reads as -1 and prompts at once; otherwise more than 43,200,000 ms
        // (12 hours) must have passed. Returning true also stores now, which starts the next
        // 12-hour window.
        if (lastDate < 0 || now - lastDate > 12 * 3600 * 1000) {
            prompt = true;
            PrefsUtils.putLong(context, "last_permission_date", now);
        }
        return prompt;
    }

    /**
     * 每半天最多提示一次
     */
    private static boolean shouldPromptLocationPermission(Context context) {
        // Uses the same 12-hour throttle as shouldPromptPermissions but on its own key, so the two
        // windows run independently.
        long lastDate = PrefsUtils.getLong(context, "last_location_permission_date", -1);
        long now = System.currentTimeMillis();
        boolean prompt = false;
        if (lastDate < 0 || now - lastDate > 12 * 3600 * 1000) {
            prompt = true;
            PrefsUtils.putLong(context, "last_location_permission_date", now);
        }
        return prompt;
    }

    /**
     * 判断是否需要弹窗申请指定类型的权限
     */
    public static boolean shouldShowPermissionPrompt(Context context, int permissionType, boolean checkStoragePermission) {
        // 如果缺少基础权限，需要先申请基础权限，之后再申请其他权限
        if (checkStoragePermission && PermissionUtils.needRequestPermissions(context, false)) {
            // needRequestPermissions is passed false here, so this check leaves the
            // base-permission timestamp untouched.
            return false;
        }
        // 第一次启动一天后再进行弹窗申请权限
        long lastDate = PrefsUtils.getLong(context, "first_start_date", -1);
        long now = System.currentTimeMillis();
        // If first_start_date was never stored, lastDate is -1, so the difference is huge and the
        // one-day wait is skipped.
        if (now - lastDate < 24 * 3600 * 1000) {
            return false;
        }
        // The throttle runs last, so short-circuiting refreshes its timestamp only when
        // permissions are missing. The location key is used here for every permission type.
        return PermissionUtils.hasMissingPermissions(context, permissionType) &&
                PermissionUtils.shouldPromptLocationPermission(context);
    }

    public static boolean needRequestPermissions(Context context, boolean needCheckTime) {
        // 第一次启动一天后再进行弹窗申请权限
        long lastDate = PrefsUtils.getLong(context, "first_start_date", -1);
        long now = System.currentTimeMillis();
        if (now - lastDate < 24 * 3600 * 1000) {
            return false;
        }
        boolean needRequest = hasMissingPermissions(context, ALL);
        if (needCheckTime) {
            // The throttle is consulted even when nothing is missing, so its timestamp may be
            // refreshed regardless.
            boolean needCheck = shouldPromptPermissions(context);
            Log.i("liuqf", "needRequestPermissions:" + needRequest + ";" + needCheck);
            needRequest = needRequest && needCheck;
        }
        return needRequest;
    }

    public static boolean lacksPermissions(Context context, int type) {
        return hasMissingPermissions(context, type);
    }

    private static boolean hasMissingPermissions(Context context, int type) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            List<String> p = getPermissionsForType(context, type);

            // For ALL the list already holds only ungranted entries, so any non-empty list returns
            // true. Other types are checked entry by entry.
            if (p != null && !p.isEmpty()) {
                for (String v : p) {
                    if (context.checkSelfPermission(v) != PackageManager.PERMISSION_GRANTED)
                        return true;
                }
            }
        }
        return false;
    }

    public static void requestPermissions(Activity activity, int type) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            List<String> types = getPermissionsForType(activity, type);

            // Nothing is requested for an empty list, for example ALL when every base permission
            // is already granted.
            if (types != null && !types.isEmpty()) {
                activity.requestPermissions(types.toArray(new String[types.size()]), type);
            }
        }
    }
}
