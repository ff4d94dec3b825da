/*
 * Shows a single image full screen with pinch and tap handling from PhotoViewAttacher. It takes
 * the URL to load and an optional default image name from the intent. A local copy of the default
 * image, if found, is passed to ImageLoader.displayImage together with the URL. A tap listener and
 * a long-press listener are attached to the attacher. saveImage either reports a file that already
 * exists or starts a download handled by SaveImageCallback.
 */
package com.dalnotra.wyc.image.activity;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.dalnotra.wyc.R;
import com.dalnotra.wyc.base.BaseActivity;
import com.dalnotra.wyc.config.AppConfig;
import com.dalnotra.wyc.helper.FileNameUtils;
import com.dalnotra.wyc.helper.StringUtils;
import com.dalnotra.wyc.image.ImageLoader;
import com.dalnotra.wyc.widget.LoadingDialog;
import com.dalnotra.wyc.widget.ToastHelper;

import java.io.File;

import uk.co.senab.photoview.PhotoViewAttacher;

public class ImageDetailActivity extends BaseActivity {

    PhotoViewAttacher photoViewAttacher;
    ProgressBar progressBar;
    private ImageView imageView;
    String photoUrl;
    private String defaultImage;
    LoadingDialog loadingDialog;
    boolean imageLoaded = false;

    /**
     * Derives a stable name from the MD5 of the URL plus ".png" under AppConfig.APP_ROOT_PATH, so
     * saving the same URL twice finds the existing file and shows only its path; empty or null
     * URLs do nothing.
     */
    void saveImage(String imageUrl) {
        if (!StringUtils.isEmpty(imageUrl)) {
            String fileName = FileNameUtils.md5(imageUrl) + ".png";
            String filePath = AppConfig.APP_ROOT_PATH + fileName;
            final File file = new File(filePath);
            if (file.exists()) {
                ToastHelper.getInstance(context).show("保存图片：" + filePath);
            } else {
                ImageLoader.downloadImage(context, imageUrl, new SaveImageCallback(this, imageUrl));
            }
        }
    }

    @Override
    protected void initView() {
        photoUrl = getIntent().getStringExtra("photo_url");
        defaultImage = getIntent().getStringExtra("default_image");
        imageView = findViewById(R.id.image);
        progressBar = findViewById(R.id.loading);
        photoViewAttacher = new PhotoViewAttacher(imageView);
        progressBar = findViewById(R.id.loading);
    }

    @Override
    protected void initListener() {
        photoViewAttacher.setOnPhotoTapListener(new PhotoTapListener(this));
        photoViewAttacher.setOnLongClickListener(new PhotoLongClickListener(this));
    }

    @Override
    protected void initData() {
        BitmapDrawable drawable = null;
        // With a default image name, the bitmap is first looked up under DEFAULT_IMAGE_PATH
        // through ImageLoader.getBitmap, then in APP_ROOT_PATH's "images/" folder; if neither
        // exists, drawable stays null.
        if (!StringUtils.isEmpty(defaultImage)) {
            // imageLoaded is set as soon as a name is given, even if no file is found, which keeps
            // the progress bar hidden.
            imageLoaded = true;
            String head = AppConfig.DEFAULT_IMAGE_PATH + defaultImage;
            Bitmap bitmap = ImageLoader.getBitmap(context, head);
            if (bitmap != null) {
                drawable = new BitmapDrawable(getResources(), bitmap);
            } else {
                String path = AppConfig.APP_ROOT_PATH + "images/" + defaultImage;
                File file = new File(path);
                if (file.exists()) {
                    drawable = new BitmapDrawable(getResources(), path);
                }
            }
        }
        if (!imageLoaded)
            progressBar.setVisibility(View.VISIBLE);
        // ImageLoadListener receives the load callbacks; drawable may be null here when there is
        // no default image.
        ImageLoader.displayImage(context, photoUrl, imageView, AppConfig.IMAGE_LOAD_OPTION, 0, drawable,
                new ImageLoadListener(this));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_detail);
        // Full-screen flags are set after setContentView but before the views are looked up.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        initView();
        initListener();
        initData();
    }

    @Override
    public void finish() {
        super.finish();
        // Every finish, including the one from the back key, ends with the alpha fade-out
        // transition.
        overridePendingTransition(R.anim.alpha_in, R.anim.alpha_out);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    public void onClick(View view) {

    }

}
