/*
 * Download callback that writes the fetched bytes under AppConfig.imageSaveDir. The file is named
 * by the md5 of the url plus .png, and a toast through the fragment's context then shows the path
 * or a failure message.
 */
package com.dalnotra.wyc.image.fragment;

import com.dalnotra.wyc.config.AppConfig;
import com.dalnotra.wyc.helper.FileNameUtils;
import com.dalnotra.wyc.image.ImageLoader;
import com.dalnotra.wyc.widget.ToastHelper;

import java.io.File;

/**
 * Writes the downloaded picture to imageSaveDir/&lt;md5 of the url&gt;.png and says where.
 */
class SaveImageCallback implements ImageLoader.DownloadCallback {

    private final ImageDetailFragment fragment;
    private final String url;

    SaveImageCallback(ImageDetailFragment fragment, String url) {
        this.fragment = fragment;
        this.url = url;
    }

    @Override
    public void onDownloaded(byte[] data) {
        // The same url always gives the same file name; the directory is joined by plain
        // concatenation, so it must end with a separator.
        String pathName = AppConfig.imageSaveDir + FileNameUtils.md5(url) + ".png";
        ToastHelper.getInstance(fragment.context).show(ImageLoader.writeFile(data, new File(pathName))
                ? "保存图片：" + pathName : "保存图片失败");
    }
}
