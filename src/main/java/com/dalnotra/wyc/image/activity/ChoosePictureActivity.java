/*
 * A screen for picking images from external storage. It collects every album bucket from
 * AlbumHelper into one grid, limits the choice to a maximum count and returns the chosen and the
 * unchecked paths to the caller. initData reads the preset selection and the limit from the
 * intent, then loads the grid. The ImageGridAdapter shares the selection list and is asked for the
 * final lists when the confirm view is clicked. An ImageScanSubscriber is registered while the
 * screen is open and removed in onDestroy.
 */
package com.dalnotra.wyc.image.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import com.dalnotra.wyc.R;
import com.dalnotra.wyc.base.BaseActivity;
import com.dalnotra.wyc.image.AlbumHelper;
import com.dalnotra.wyc.image.ImageBucket;
import com.dalnotra.wyc.image.adapter.ImageGridAdapter;
import com.dalnotra.wyc.image.bean.ImageItem;
import com.dalnotra.wyc.widget.ToastHelper;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;

public class ChoosePictureActivity extends BaseActivity {

    /**
     * Assigned in initData; onDestroy dereferences it, so initData must run before the activity is
     * destroyed.
     */
    protected Subscription subscription;
    private List<String> selectedImages;
    /**
     * maxCount defaults to 9 when the intent carries no "max" extra; selectedCount is never read
     * here.
     */
    private int maxCount, selectedCount = 0;
    private GridView gridView;
    private AlbumHelper albumHelper;
    private ImageGridAdapter adapter;
    TextView confirmView;

    private void loadImages() {
        // Only a mounted external storage state counts; any other state shows a toast and leaves
        // the adapter null.
        if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            ToastHelper.getInstance(context).show("暂无外部存储");
        } else {
            albumHelper = AlbumHelper.getInstance();
            albumHelper.init(getApplicationContext());
            // 显示图片
            showImages();
        }
    }

    private void showImages() {
        List<ImageBucket> bucketList = albumHelper.getBucketList(false);
        // With no buckets the grid gets no adapter; confirming then returns no selection.
        if (bucketList.size() == 0) {
            Toast.makeText(getApplicationContext(), "一张图片没扫描到", Toast.LENGTH_SHORT).show();
        } else {
            //合并
            List<ImageItem> imageList = new ArrayList<>();
            for (int i = 0; i < bucketList.size(); i++) {
                // Flattens the buckets in order; buckets of 3 and 5 images, for example, give one
                // grid of 8 items.
                imageList.addAll(bucketList.get(i).imageList);
            }
            // The same selectedImages list from the intent is handed to the adapter, which holds
            // the initial checked state.
            adapter = new ImageGridAdapter(context, imageList, R.layout.choose_picture_grid_item_layout,
                    maxCount, selectedImages);
            gridView.setAdapter(adapter);
        }
    }

    @Override
    protected void initView() {
        gridView = findViewById(R.id.id_gridView);
        confirmView = findViewById(R.id.id_tvYes);
    }

    @Override
    protected void initListener() {
        confirmView.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // A missing "images_list" extra yields null, which is replaced by an empty list below so
        // the adapter and the size checks never see null.
        selectedImages = getIntent().getStringArrayListExtra("images_list");
        maxCount = getIntent().getIntExtra("max", 9);
        if (selectedImages == null) {
            selectedImages = new ArrayList<String>();
        }

        // 初始化载图片数据
        loadImages();
        if (selectedImages.size() > 0) {
            // The label shows the limit the caller passed.
            confirmView.setText("完成  ( " + selectedImages.size() + "/" + maxCount + " )");
        }
        // The subscriber is kept in the field so onDestroy can unsubscribe it.
        addSubscriber(subscription = new ImageScanSubscriber(this));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.id_tvYes:
                Intent intent = new Intent();
                // The casts assume the adapter returns ArrayList instances; another List type
                // would throw ClassCastException. Without an adapter (no storage, no image) nothing
                // was chosen.
                if (adapter != null) {
                    intent.putStringArrayListExtra("data", (ArrayList<String>) adapter.getSelectedImages());
                    intent.putStringArrayListExtra("cancleData", (ArrayList<String>) adapter.getCanceledImages());
                }
                // RESULT_OK is sent even when no adapter exists; callers then find no "data"
                // extra.
                setResult(RESULT_OK, intent);
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_picture);
        // initView must come first because initListener and initData use confirmView and gridView.
        initView();
        initListener();
        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // subscription is the ImageScanSubscriber made in initData.
        if (!subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
    }
}
