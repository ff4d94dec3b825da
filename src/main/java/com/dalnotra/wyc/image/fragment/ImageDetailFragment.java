/*
 * Displays one image inside a fragment and can save it to disk. newInstance puts the address into
 * the arguments, and onCreate reads it into url. onCreateView inflates the layout, then runs
 * initView, initListener and initData in that order; each step relies on views or objects the step
 * before it created. initData starts the load with the progress bar showing and hands the outcome
 * to ImageLoadCallback. saveImage either reports a file that is already saved or starts a download
 * handled by SaveImageCallback.
 */
package com.dalnotra.wyc.image.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.dalnotra.wyc.R;
import com.dalnotra.wyc.base.BaseFragment;
import com.dalnotra.wyc.config.AppConfig;
import com.dalnotra.wyc.helper.FileNameUtils;
import com.dalnotra.wyc.helper.StringUtils;
import com.dalnotra.wyc.image.ImageLoader;
import com.dalnotra.wyc.widget.LoadingDialog;
import com.dalnotra.wyc.widget.ToastHelper;

import java.io.File;

import uk.co.senab.photoview.PhotoViewAttacher;

public class ImageDetailFragment extends BaseFragment implements View.OnClickListener {

	String url;
	
	private ImageView imageView;
	ProgressBar progressBar;
	PhotoViewAttacher photoViewAttacher;

	LoadingDialog loadingDialog;

	/**
	 * 工厂方法返回实例
	 */
	public static ImageDetailFragment newInstance(String imageUrl) {
		// Passing the address through the arguments instead of a field keeps it when the system
		// recreates the fragment, since arguments are restored with it.
		ImageDetailFragment imageDetailFragment = new ImageDetailFragment();
		Bundle bundle = new Bundle();
		bundle.putString("url", imageUrl);
		imageDetailFragment.setArguments(bundle);
		return imageDetailFragment;
	}

	@Override
	public void onClick(View v) {
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Read once here; with no arguments url stays null and initData still runs with it.
		url = getArguments() != null ? getArguments().getString("url") : null;
	}

	/**
	 * 保存图片
	 */
	final void saveImage(final String imageUrl) {
		if (StringUtils.isEmpty(imageUrl)) {
			return;
		}
		// The file name is FileNameUtils.md5 of the URL plus ".png". When a file with that name
		// already exists, no download starts and the toast just shows its path.
		String fileName = FileNameUtils.md5(imageUrl) + ".png";
		// Plain string concatenation, so AppConfig.imageSaveDir must already end with a path
		// separator.
		String pathName = AppConfig.imageSaveDir + fileName;
		File file = new File(pathName);
		if (file.exists()) {
			ToastHelper.getInstance(context).show("保存图片：" + pathName);
			return;
		}
		ImageLoader.downloadImage(context, imageUrl,
				new SaveImageCallback(this, imageUrl));
	}

	@Override 
	public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_image_detail, parent, false);
		initView();
		initListener();
		initData();
		return rootView;
	}
	
	@Override
	protected void initView() {
		imageView = (ImageView) findView(R.id.image);
		progressBar = (ProgressBar) findView(R.id.loading);
		// The attacher wraps the ImageView and must be created before initListener sets tap and
		// long-click handlers on it.
		photoViewAttacher = new PhotoViewAttacher(imageView);
	}
	
	@Override
	protected void initListener() {
		photoViewAttacher.setOnPhotoTapListener(new PhotoTapListener(this));
		photoViewAttacher.setOnLongClickListener(new PhotoLongClickListener(this));
	}
	
	@Override
	protected void initData() {
		progressBar.setVisibility(View.VISIBLE);
		ImageLoader.displayImage(context, url, imageView,
				AppConfig.imageOptions, 0,
				new ImageLoadCallback(this));
	}

}
