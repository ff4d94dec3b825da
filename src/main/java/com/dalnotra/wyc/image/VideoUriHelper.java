/*
 * Turns a question's video name into a playable Uri. A file under AppConfig.dataDir's video folder
 * wins, then a raw resource of the same base name, and otherwise the result is null. init must be
 * called before getUri, which returns null while no context is set.
 */
package com.dalnotra.wyc.image;

import android.content.Context;
import android.net.Uri;

import com.dalnotra.wyc.config.AppConfig;

import java.io.File;

/**
 * 题目视频地址：先找数据目录 video/ 下的文件，再找同名 raw 资源；都没有时为 null
 */
public class VideoUriHelper {

    private Context context;

    public void init(Context context) {
        this.context = context;
    }

    public Uri getUri(String videoName) {
        if (context == null || videoName == null || videoName.length() == 0) {
            return null;
        }
        // The .mp4 suffix is added only when it is missing, so "q12" and "q12.mp4" both look for
        // q12.mp4.
        String name = videoName.endsWith(".mp4") ? videoName : videoName + ".mp4";
        if (AppConfig.dataDir != null) {
            // dataDir is joined by plain concatenation, so it must end with a path separator.
            File file = new File(AppConfig.dataDir + "video/" + name);
            if (file.exists()) {
                return Uri.fromFile(file);
            }
        }
        // Drops the four characters of ".mp4" and lowercases the rest, so "Q12.mp4" looks up the
        // raw name "q12".
        String rawName = name.substring(0, name.length() - 4).toLowerCase();
        // getIdentifier returns 0 when no raw resource has that name.
        int resId = context.getResources().getIdentifier(rawName, "raw", context.getPackageName());
        if (resId != 0) {
            return Uri.parse("android.resource://" + context.getPackageName() + "/" + resId);
        }
        return null;
    }
}
