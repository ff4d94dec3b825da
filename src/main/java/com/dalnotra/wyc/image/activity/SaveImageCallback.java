/*
 * Download callback that writes the fetched bytes under AppConfig.APP_ROOT_PATH. The file is named
 * by the md5 of its url plus .png, and a toast then shows the full path on success or a failure
 * message.
 */
package com.dalnotra.wyc.image.activity;

import com.dalnotra.wyc.config.AppConfig;
import com.dalnotra.wyc.helper.FileNameUtils;
import com.dalnotra.wyc.image.ImageLoader;
import com.dalnotra.wyc.widget.ToastHelper;

import java.io.File;

/**
 * Writes the downloaded picture to APP_ROOT_PATH/&lt;name of the url&gt;.png and says where.
 */
class SaveImageCallback implements ImageLoader.DownloadCallback {

    private final ImageDetailActivity activity;
    private final String url;

    SaveImageCallback(ImageDetailActivity activity, String url) {
        this.activity = activity;
        this.url = url;
    }

    @Override
    public void onDownloaded(byte[] data) {
        // The same url always hashes to the same name, so saving one picture twice targets one
        // file; the root path is joined by plain concatenation and must end with a separator.
        String filePath = AppConfig.APP_ROOT_PATH + FileNameUtils.md5(url) + ".png";
        ToastHelper.getInstance(activity).show(ImageLoader.writeFile(data, new File(filePath))
                ? "保存图片：" + filePath : "保存图片失败");
    }
}
