/*
 * Lighter gallery that pages through image URLs with MiniImagePagerAdapter and a "n/total"
 * indicator, with no title, intro or share. Saving goes through a one-entry option dialog.
 * onCreate restores the saved page and then runs initView, initListener and initData in that
 * order. close and showSaveDialog are public, to finish the screen and open the save dialog.
 */
package com.dalnotra.wyc.module.slide;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalnotra.mylibrary.log.Logger;
import com.dalnotra.wyc.R;
import com.dalnotra.wyc.base.BaseActivity;
import com.dalnotra.wyc.widget.HackyViewPager;
import com.dalnotra.wyc.widget.OptionListDialog;

import java.util.ArrayList;
import java.util.List;

public class SlideImageMiniActivity extends BaseActivity {

    private ImageView backIv;
    HackyViewPager viewPager;
    TextView indicatorTv;
    private TextView totalIndicatorTv;
    /**
     * Built on first use and reused afterwards.
     */
    OptionListDialog saveDialog;
    /**
     * -1 means "nothing restored", so initData falls back to the image_index extra.
     */
    private int position = -1;
    String[] imageUrls;

    boolean chromeVisible = true;

    @Override
    protected void initView() {
        backIv = findViewById(R.id.iv_photo_back);
        viewPager = findViewById(R.id.view_pager);
        indicatorTv = findViewById(R.id.tv_indicator);
        totalIndicatorTv = findViewById(R.id.tv_total_indicator);
    }

    @Override
    protected void initListener() {
        backIv.setOnClickListener(this);
        viewPager.addOnPageChangeListener(new MiniPageChangeListener(SlideImageMiniActivity.this));
    }

    @Override
    protected void initData() {
        imageUrls = getIntent().getStringArrayExtra("image_urls");
        // With no images, the activity logs and finishes without building the pager.
        if (imageUrls == null || imageUrls.length == 0) {
            Logger.log("images is null or images length = 0");
            finish();
        } else {
            // The intent index is read unless onCreate restored a position.
            if (position < 0) {
                position = getIntent().getIntExtra("image_index", 0);
            }
            MiniImagePagerAdapter pagerAdapter = new MiniImagePagerAdapter(this,
                    getSupportFragmentManager(), imageUrls);
            viewPager.setAdapter(pagerAdapter);

            // The indicator starts at "1", and the total reads like "/3" for three images.
            indicatorTv.setText("1");
            totalIndicatorTv.setText("/" + imageUrls.length);

            // Jumps only after the adapter is set.
            viewPager.setCurrentItem(position);

            // A single image hides the bottom layout.
            if (imageUrls.length == 1){
                findViewById(R.id.layout_photo_bottom).setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.alpha_in, R.anim.alpha_out);
    }

    public void close(){
        finish();
    }

    public void showSaveDialog() {
        // On the first call, the dialog gets one option, "保存图片", and a MiniSaveListener; later
        // calls reuse it.
        if (saveDialog == null) {
            List<String> data = new ArrayList<>();
            data.add("保存图片");
            saveDialog = new OptionListDialog(context, data);
            saveDialog.setOnItemClickListener(new MiniSaveListener(SlideImageMiniActivity.this));
        }
        saveDialog.show();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_photo_back:
                finish();
                overridePendingTransition(R.anim.alpha_in, R.anim.alpha_out);
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_slide_image_mini);
        if (savedInstanceState != null) {
            // A restored page takes priority over the intent's image_index.
            position = savedInstanceState.getInt("STATE_POSITION");
        }

        initView();
        initListener();
        initData();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the current page; initData then opens on it.
        outState.putInt("STATE_POSITION", viewPager.getCurrentItem());
    }
}
