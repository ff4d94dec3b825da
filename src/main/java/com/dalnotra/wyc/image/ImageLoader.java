/*
 * Loads question pictures from assets, local files or http(s) addresses. getBitmap decodes local
 * sources synchronously. The callback path goes through downloadImage, which uses readBytes to get
 * raw bytes. Local bytes are delivered at once on the calling thread. Remote bytes are fetched on
 * a new thread and posted back through a Handler on the main looper. loadImage decodes the bytes
 * into the view, and saveImage writes them to a file named by the MD5 of the URL. No cache is kept
 * between calls.
 */
package com.dalnotra.wyc.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import com.dalnotra.wyc.config.AppConfig;
import com.dalnotra.wyc.helper.FileNameUtils;
import com.dalnotra.wyc.widget.ToastHelper;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 题目图片加载：相对路径读 assets（如 images/zgz/xxx.jpg），"file://" 或绝对路径读文件，
 * http(s) 地址在后台线程下载；回调都在主线程
 */
public class ImageLoader {

    private static final String FILE_SCHEME = "file://";
    /**
     * This starts with FILE_SCHEME, so every prefix test checks it first; otherwise asset URLs
     * would be read as files.
     */
    private static final String ASSET_SCHEME = "file:///android_asset/";

    /**
     * @return 解码后的图片，找不到或无法解码时为 null
     */
    public static Bitmap getBitmap(Context context, String path) {
        // A null or empty path gives null without touching assets.
        if (path == null || path.length() == 0) {
            return null;
        }
        if (path.startsWith(ASSET_SCHEME)) {
            // The asset prefix is stripped, and control falls through to the assets read below.
            path = path.substring(ASSET_SCHEME.length());
        } else if (path.startsWith(FILE_SCHEME)) {
            return BitmapFactory.decodeFile(path.substring(FILE_SCHEME.length()));
        } else if (path.startsWith("/")) {
            return BitmapFactory.decodeFile(path);
        }
        // A path with no known prefix is read as relative to assets, for example
        // "images/zgz/x.jpg".
        InputStream in = null;
        try {
            in = context.getAssets().open(path);
            // decodeStream returns null for data that is not a picture, which callers treat like a
            // missing picture.
            return BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            return null;
        } finally {
            // Closed in finally, so the asset stream is released whether decoding worked or threw.
            if (in != null) {
                try {
                    in.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    /**
     * 显示图片，无法加载时隐藏
     */
    public static void displayImage(Context context, String uri, ImageView imageView) {
        // Runs on the caller's thread and reads only local sources: an http address has no known
        // prefix, so it is tried as an asset path, fails, and gives null.
        Bitmap bitmap = getBitmap(context, uri);
        if (bitmap != null) {
            imageView.setImageBitmap(bitmap);
        } else {
            // Clearing the drawable stops a reused view from showing its previous picture.
            imageView.setImageDrawable(null);
        }
    }

    /** Told on the main thread when a picture has been shown (bitmap) or could not be (null). */
    public interface LoadCallback {
        void onLoadFinished(Bitmap bitmap);
    }

    /** Told on the main thread with the downloaded bytes, or null when the download failed. */
    public interface DownloadCallback {
        void onDownloaded(byte[] data);
    }

    /**
     * Bound to the main looper, so posted results run where views may be touched.
     */
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    /**
     * Null-safe, so a null URL counts as local and is then rejected by readBytes.
     */
    private static boolean isRemote(String url) {
        return url != null && (url.startsWith("http://") || url.startsWith("https://"));
    }

    /** The bytes of a local (asset or file) or remote picture, null when it cannot be read. */
    private static byte[] readBytes(Context context, String url) {
        if (url == null || url.length() == 0) {
            return null;
        }
        InputStream in = null;
        // Kept outside the try so finally can close the HTTP response as well as the stream.
        Response response = null;
        try {
            if (isRemote(url)) {
                // A synchronous call on the current thread; this is why downloadImage only calls
                // readBytes for remote URLs on a worker thread.
                response = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute();
                // Any non-success HTTP status gives null; the finally block still closes the
                // response.
                if (!response.isSuccessful()) {
                    return null;
                }
                in = response.body().byteStream();
            } else if (url.startsWith(ASSET_SCHEME)) {
                in = context.getAssets().open(url.substring(ASSET_SCHEME.length()));
            } else if (url.startsWith(FILE_SCHEME) || url.startsWith("/")) {
                in = new FileInputStream(url.startsWith(FILE_SCHEME) ? url.substring(FILE_SCHEME.length()) : url);
            } else {
                in = context.getAssets().open(url);
            }
            // The whole picture is buffered in memory before decoding, 8192 bytes at a time.
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            int n;
            // read returns -1 at the end of the stream, which ends the loop.
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
            return out.toByteArray();
        } catch (IOException e) {
            // Network errors, a missing asset or a missing file all give null instead of throwing.
            return null;
        } finally {
            // The stream is closed before the response, and a failed close is ignored so the
            // response is still closed.
            try {
                if (in != null) {
                    in.close();
                }
            } catch (IOException ignored) {
            }
            if (response != null) {
                response.close();
            }
        }
    }

    /** Shows the picture in the view (the placeholder first, when given) and tells the callback. */
    public static void displayImage(Context context, String url, ImageView imageView, int options, int flags,
                                    Drawable placeholder, LoadCallback callback) {
        // The placeholder shows at once; a local picture replaces it before this method returns,
        // and a remote one replaces it later on the main thread.
        if (placeholder != null) {
            imageView.setImageDrawable(placeholder);
        }
        // Width and height are passed as 0, so the picture is decoded at its stored size.
        loadImage(context, url, imageView, 0, 0, callback);
    }

    public static void displayImage(Context context, String url, ImageView imageView, int options, int flags,
                                    LoadCallback callback) {
        displayImage(context, url, imageView, options, flags, null, callback);
    }

    /** Loads the picture into the view; width and height are the wanted size (0 = as it is). */
    public static void loadImage(final Context context, final String url, final ImageView imageView, int width,
                                 int height, final LoadCallback callback) {
        downloadImage(context, url, new DownloadCallback() {
            @Override
            public void onDownloaded(byte[] data) {
                // Null bytes and bytes that do not decode both give a null bitmap.
                Bitmap bitmap = data == null ? null : BitmapFactory.decodeByteArray(data, 0, data.length);
                // The view is set only on success, so after a failure it keeps the placeholder or
                // its earlier picture.
                if (bitmap != null) {
                    imageView.setImageBitmap(bitmap);
                }
                // The callback is optional and is told the result either way, null on failure.
                if (callback != null) {
                    callback.onLoadFinished(bitmap);
                }
            }
        });
    }

    /** Reads the picture's bytes: local ones at once, remote ones on a worker thread. */
    public static void downloadImage(final Context context, final String url, final DownloadCallback callback) {
        // Local reads run synchronously, so the callback fires on the calling thread before this
        // method returns.
        if (!isRemote(url)) {
            callback.onDownloaded(readBytes(context, url));
            return;
        }
        // Each remote request gets its own thread, and nothing cancels or deduplicates requests
        // for the same URL.
        new Thread(new Runnable() {
            @Override
            public void run() {
                final byte[] data = readBytes(context, url);
                // Posting to MAIN delivers the result on the main thread, even when it is null.
                MAIN.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onDownloaded(data);
                    }
                });
            }
        }).start();
    }

    /** Writes the bytes to the file; true when written. */
    public static boolean writeFile(byte[] data, File file) {
        // Null bytes, such as from a failed download, return false without creating the file or
        // its folder.
        if (data == null) {
            return false;
        }
        // Creates the save folder when it is missing; an existing folder is left as is.
        file.getParentFile().mkdirs();
        // try-with-resources closes the stream even when the write fails.
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(data);
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    /** Saves the picture to the save folder (AppConfig.imageSaveDir) and says where, or that it failed. */
    public static void saveImage(final Context context, final String url) {
        // The MD5 of the URL gives each URL one fixed file name, always with ".png" whatever the
        // picture's format.
        final File file = new File(AppConfig.imageSaveDir + FileNameUtils.md5(url) + ".png");
        // An existing file is reported as saved without downloading again.
        if (file.exists()) {
            ToastHelper.getInstance(context).show("保存图片：" + file.getAbsolutePath());
            return;
        }
        downloadImage(context, url, new DownloadCallback() {
            @Override
            public void onDownloaded(byte[] data) {
                // For remote URLs both the write and the toast run on the main thread, inside the
                // posted callback.
                ToastHelper.getInstance(context).show(writeFile(data, file)
                        ? "保存图片：" + file.getAbsolutePath() : "保存图片失败");
            }
        });
    }
}
