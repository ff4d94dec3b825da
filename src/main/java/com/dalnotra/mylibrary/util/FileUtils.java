package com.dalnotra.mylibrary.util;

import android.content.Context;

import com.dalnotra.mylibrary.log.Logger;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;

/**
 * Asset and file look-ups, and the error log of the practice pages.
 */
public class FileUtils {

    /** The asset's text (UTF-8), null when it does not exist. */
    public static String readAsset(Context context, String path) {
        try (InputStream in = context.getAssets().open(path)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
            return out.toString("UTF-8");
        } catch (IOException e) {
            return null;
        }
    }

    public static boolean exists(String dir, String name) {
        return new File(dir, name).exists();
    }

    /** Whether the asset exists. */
    public static boolean exists(Context context, String assetPath) {
        try (InputStream in = context.getAssets().open(assetPath)) {
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    public static void reportError(String message) {
        Logger.error(message);
    }
}
