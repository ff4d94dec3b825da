/*
 * Lists the device's pictures grouped by folder, from one shared instance. After init stores a
 * ContentResolver, getBucketList runs a MediaStore query once and caches the folder map. Later
 * calls reuse the map unless a refresh is asked for. Each folder holds its pictures in query
 * order, newest added first.
 */
package com.dalnotra.wyc.image;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import com.dalnotra.wyc.image.bean.ImageItem;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 扫描系统相册（MediaStore）中的图片，按所在文件夹分组
 */
public class AlbumHelper {

    /**
     * Created on first getInstance and kept for the process, so the cache survives across screens.
     */
    private static AlbumHelper instance;

    private ContentResolver resolver;
    private final Map<String, ImageBucket> buckets = new LinkedHashMap<>();
    private boolean scanned = false;

    private AlbumHelper() {
    }

    public static AlbumHelper getInstance() {
        if (instance == null) {
            instance = new AlbumHelper();
        }
        return instance;
    }

    /**
     * Must run before the first getBucketList, because scan queries through this resolver.
     */
    public void init(Context context) {
        resolver = context.getContentResolver();
    }

    /** The folders with their pictures, newest first; refresh scans again. */
    public List<ImageBucket> getBucketList(boolean refresh) {
        // The first call scans; later calls return the cached folders until refresh is true.
        if (refresh || !scanned) {
            scan();
        }
        // A new list is returned, so callers may reorder it without touching the cache. The
        // LinkedHashMap keeps folders in first-seen order, which puts the folder with the newest
        // picture first.
        return new ArrayList<>(buckets.values());
    }

    private void scan() {
        // Cleared first so a rescan does not add every picture a second time.
        buckets.clear();
        String[] columns = {MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA,
                MediaStore.Images.Media.TITLE, MediaStore.Images.Media.BUCKET_DISPLAY_NAME};
        // Column order matters: the getString indexes 1, 2 and 3 below read DATA, TITLE and
        // BUCKET_DISPLAY_NAME.
        Cursor cursor = resolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, columns, null, null,
                MediaStore.Images.Media.DATE_ADDED + " DESC");
        if (cursor != null) {
            try {
                while (cursor.moveToNext()) {
                    String path = cursor.getString(1);
                    String bucketName = cursor.getString(3);
                    // Pictures in the same folder name share one bucket, and the first one seen
                    // creates it.
                    ImageBucket bucket = buckets.get(bucketName);
                    if (bucket == null) {
                        bucket = new ImageBucket();
                        bucket.bucketName = bucketName;
                        bucket.imageList = new ArrayList<>();
                        buckets.put(bucketName, bucket);
                    }
                    ImageItem item = new ImageItem();
                    item.setPath(path);
                    item.setUrl("file://" + path);
                    item.setTitle(cursor.getString(2));
                    bucket.imageList.add(item);
                    bucket.count++;
                }
            } finally {
                cursor.close();
            }
        }
        // Set even when the query returned no cursor, so an empty result stays cached until a
        // refresh.
        scanned = true;
    }
}
