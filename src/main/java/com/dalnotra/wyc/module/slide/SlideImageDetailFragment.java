/*
 * One page of the gallery: loads a single image from a URL into an ImageView, with pinch zoom
 * through PhotoViewAttacher and a progress bar shown while loading. newInstance puts the URL in
 * the arguments and onCreate reads it back. onCreateView inflates the layout, then runs initView,
 * initListener and initData in that order, so the attacher exists before its tap listener is set
 * and the load starts last.
 */
package com.dalnotra.wyc.module.slide;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.dalnotra.wyc.R;
import com.dalnotra.wyc.base.BaseFragment;
import com.dalnotra.wyc.config.AppConfig;
import com.dalnotra.wyc.image.ImageLoader;

import uk.co.senab.photoview.PhotoViewAttacher;

/**
 * 简单的幻灯片详情展示
 */
public class SlideImageDetailFragment extends BaseFragment implements View.OnClickListener{

    private String imageUrl;
    private ImageView imageView;
    ProgressBar loadingBar;
    PhotoViewAttacher photoAttacher;

    public static SlideImageDetailFragment newInstance(String imageUrl) {
        final SlideImageDetailFragment f = new SlideImageDetailFragment();

        final Bundle args = new Bundle();
        // Kept in the arguments bundle so the URL survives when the system recreates the fragment.
        args.putString("url", imageUrl);
        f.setArguments(args);

        return f;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    protected void initView() {
        imageView = (ImageView) findView(R.id.image);
        loadingBar = (ProgressBar) findView(R.id.loading);
        // The zoom attacher wraps the ImageView and must exist before initListener attaches the
        // tap listener.
        photoAttacher = new PhotoViewAttacher(imageView);
    }

    @Override
    protected void initListener() {
        photoAttacher.setOnPhotoTapListener(new PhotoTapListener(SlideImageDetailFragment.this));
    }

    @Override
    protected void initData() {
        loadingBar.setVisibility(View.VISIBLE);

        // Requests the image at screen width; the result goes to ImageLoadCallback.
        ImageLoader.loadImage(context, imageUrl, imageView,
                AppConfig.screenWidth,
                0, new ImageLoadCallback(SlideImageDetailFragment.this));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Null when no arguments were set.
        imageUrl = getArguments() != null ? getArguments().getString("url") : null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_image_detail1, container, false);

        initView();
        initListener();
        initData();

        return rootView;
    }

    @Override
    public void onClick(View v) {

    }
}
