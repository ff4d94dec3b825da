package com.dalnotra.wyc.image;

import com.dalnotra.wyc.image.bean.ImageItem;

import java.io.Serializable;
import java.util.List;

/**
 * 此类用于封装图片文件夹信息
 */
public class ImageBucket implements Serializable {

    /** 文件夹中包含图片数量 */
    public int count = 0;
    /** 文件夹名称 */
    public String bucketName;

    /** 文件夹内的图片列表 */
    public List<ImageItem> imageList;
}
