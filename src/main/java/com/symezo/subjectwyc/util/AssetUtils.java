/*
 * Loads packaged content in three independent static methods that share no state. One copies a raw
 * resource byte for byte into a file. One decodes an asset image and scales it to a fixed height,
 * capped by the screen width. One reads an asset text file into a string.
 */
package com.symezo.subjectwyc.util;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class AssetUtils {

    /**
     * @msg:resId->File
     */
    public static void copyRawResourceToFile(Context context, String filePath, int resId) throws IOException {
        // An empty or null path is ignored silently: nothing is written and no exception is
        // thrown.
        if (TextUtils.isEmpty(filePath)) {
            return;
        }
        File file = new File(filePath);
        // An existing file is deleted and recreated, so the copy starts from a fresh file. Missing
        // parent directories are created only when the file was absent.
        if (file.exists()) {
            file.delete();
        } else {
            File parentFile = file.getParentFile();
            if (!parentFile.exists()) {
                parentFile.mkdirs();
            }
        }
        try {
            file.createNewFile();
        } catch (IOException e) {
            throw e;
        }
        InputStream in = null;
        FileOutputStream out = null;
        // The finally block closes both streams even when the copy fails, and the IOException
        // still reaches the caller.
        try {
            in = context.getApplicationContext().getResources().openRawResource(resId);
            out = new FileOutputStream(filePath);
            byte[] buff = new byte[1024];
            int len;
            // Copies in 1 KB chunks, writing only the bytes actually read in each pass.
            while ((len = in.read(buff)) > 0) {
                out.write(buff, 0, len);
            }
        } finally {
            if (in != null) {
                in.close();
            }
            if (out != null) {
                out.close();
            }
        }
    }

    /**
     * 读取assets下的图片，按原有比例缩放至高度200dp，宽度不超过屏幕宽度减去两侧16dp边距
     */
    public static Bitmap loadScaledBitmapFromAsset(Context context, String path) {
        // An empty path, a missing asset or a failed decode all leave original null, and the
        // method then returns null.
        Bitmap original = null;
        if (!TextUtils.isEmpty(path)) {
            AssetManager manager = context.getResources().getAssets();
            InputStream input;
            try {
                input = manager.open(path);
                original = BitmapFactory.decodeStream(input);
                input.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        if (original != null) {
            final int w = original.getWidth();
            final int h = original.getHeight();
            // This value serves as the target height, and the width is derived from it by the
            // aspect ratio. For a 400x300 image where 200dp comes to 400 px, targetW is 400 * 400
            // / 300 = 533. That is kept if it is below the screen width minus both paddings.
            float maxW = AppUtils.dp2px(context, 200.0f);
            float padding = AppUtils.dp2px(context, 16.0f);
            int targetW = (int) (maxW * ((double) w / h));
            float maxPicW = AppUtils.getScreenWidth(context) - padding * 2;
            if (targetW > maxPicW) {
                targetW = (int) maxPicW;
            }
            Matrix matrix = new Matrix();
            // A single uniform scale keeps the aspect ratio. In the example above it is 533 / 400
            // ≈ 1.33, so the height becomes about 400 px. When targetW was clamped to the screen,
            // the height ends up below 200dp.
            float scale = targetW / (w * 1.0f);
            matrix.postScale(scale, scale);
            Bitmap bitmap = Bitmap.createBitmap(original, 0, 0, original.getWidth(), original.getHeight(), matrix, true);
            // createBitmap can hand back the source itself, so the original is recycled only when
            // a new bitmap was made.
            if (bitmap != original) {
                original.recycle();
            }
            return bitmap;
        } else {
            return null;
        }
    }

    /**
     * 读取asset目录下的文本
     *
     * @param context  上下文
     * @param fileName assets下的相对路径
     * @return 文本
     */
    public static String readAssetText(Context context, String fileName) {
        // resultString is assigned only after the whole file is read, so a failure while reading
        // yields the empty string rather than partial text.
        String resultString = "";
        InputStream in = null;
        try {
            in = context.getAssets().open(fileName);
            InputStreamReader isr = new InputStreamReader(in);
            BufferedReader br = new BufferedReader(isr);
            String line;
            StringBuffer stb = new StringBuffer("");
            while ((line = br.readLine()) != null) {
                // Every line gets a trailing newline, so the result ends with one even if the file
                // did not. CRLF endings come out as a bare newline.
                stb.append(line).append("\n");
            }
            resultString = stb.toString();
            br.close();
            isr.close();
        } catch (Exception e) {
            // 读取失败时返回已读取的结果（默认为空串）
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return resultString;
    }
}
