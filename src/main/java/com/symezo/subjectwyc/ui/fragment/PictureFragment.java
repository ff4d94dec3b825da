package com.symezo.subjectwyc.ui.fragment;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.dalnotra.wyc.R;
import com.symezo.subjectwyc.ui.activity.ViewPictureActivity;
import com.symezo.subjectwyc.ui.base.BaseFragment;
import com.symezo.subjectwyc.util.AssetUtils;

import uk.co.senab.photoview.PhotoViewAttacher;

/**
 * Shows one asset picture with pinch zoom. The picture is chosen by the "picture_name" argument.
 */
public class PictureFragment extends BaseFragment {

    private ImageView pictureView;
    private PhotoViewAttacher photoAttacher;

    protected View pictureRootView;

    private String pictureName;

    /**
     * For example, the name "sign_01" loads "image/sign_01.webp". An empty name or a null bitmap
     * leaves the view unchanged.
     */
    protected void loadPicture() {
        if (!TextUtils.isEmpty(pictureName)) {
            String path = "image/" + pictureName + ".webp";
            Bitmap bmp = AssetUtils.loadScaledBitmapFromAsset(context, path);
            if (bmp != null) {
                pictureView.setImageBitmap(bmp);
            }
        }
    }

    /**
     * A tap on or outside the picture closes the host, but only when the host is
     * ViewPictureActivity.
     */
    protected void bindListeners() {
        // PhotoView 1.2.4 reports a tap anywhere on the view (on or outside the picture) to its
        // view-tap listener when no photo-tap listener is set.
        photoAttacher.setOnViewTapListener(new PhotoViewAttacher.OnViewTapListener() {
            @Override
            public void onViewTap(View view, float x, float y) {
                if (context instanceof ViewPictureActivity) {
                    ((ViewPictureActivity) context).onBackPressed();
                }
            }
        });

        // Returning true consumes the long press, so nothing else reacts to it.
        photoAttacher.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                // 消费长按事件，不做处理
                return true;
            }
        });
    }

    protected void initViews() {
        // This reads from pictureRootView, so it must run after onCreateView has inflated it.
        pictureView = pictureRootView.findViewById(R.id.iv_picture);
        photoAttacher = new PhotoViewAttacher(pictureView);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // This fragment keeps its own pictureRootView instead of the base rootView. The arguments
        // bundle must be set, because getArguments() is dereferenced directly.
        pictureRootView = inflater.inflate(R.layout.fragment_picture, container, false);

        pictureName = getArguments().getString("picture_name");

        initViews();
        bindListeners();

        loadPicture();
        return pictureRootView;
    }
}
