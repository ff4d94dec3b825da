/*
 * Full-screen gallery for an array of image URLs. It pages through them with ImagePagerAdapter,
 * shows a "n/total" indicator, an optional title and per-image intro, and offers download and
 * share. onCreate restores the saved page, then runs initView, initListener and initData in that
 * order. initData reads the intent extras and ends by sizing the text area with adjustTextLayout.
 * toggleChrome and adjustTextLayout share chromeVisible: the first hides or shows the header,
 * footer and text area, and the second reveals the text area only while the chrome is visible.
 */
package com.dalnotra.wyc.module.slide;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalnotra.mylibrary.log.Logger;
import com.dalnotra.wyc.R;
import com.dalnotra.wyc.base.BaseActivity;
import com.dalnotra.wyc.image.ImageLoader;
import com.dalnotra.wyc.helper.DensityUtil;
import com.dalnotra.wyc.helper.StringUtils;
import com.dalnotra.wyc.widget.HackyViewPager;

import org.json.JSONObject;

public class SlideImageActivity extends BaseActivity {

    private ImageView backIv;
    private ImageView shareIv;
    private HackyViewPager viewPager;
    TextView indicatorTv;
    private TextView totalIndicatorTv;
    private ImageView downloadIv;
    private TextView titleTv;
    /**
     * -1 means "nothing restored", which tells initData to use the image_index extra.
     */
    private int position = -1;
    private String[] imageUrls;
    private String title;
    private String shareTitle = "";
    private String shareLink = "";
    private String shareImage = "";
    private String shareIntro = "";
    String[] imageIntros;
    TextView introTv;
    private String shareUrl = "";

    /**
     * Starts true, matching the layout with header and footer shown.
     */
    boolean chromeVisible = true;

    /**
     * Sizes the text area to fit whichever of title and intro are shown.
     */
    final void adjustTextLayout() {
            // Height follows what is shown: title and intro give 140dp, intro only 110dp, title
            // only 40dp.
            if (introTv.getVisibility() == View.VISIBLE && titleTv.getVisibility() == View.VISIBLE) {
                View v = findViewById(R.id.photo_text_layout);
                RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) v.getLayoutParams();
                lp.height = DensityUtil.dip2px(context, 140.0F);
                v.setLayoutParams(lp);
                // With the chrome hidden the area is only resized, and it stays hidden until
                // toggleChrome shows it.
                if (chromeVisible) {
                    findViewById(R.id.photo_text_layout).setVisibility(View.VISIBLE);
                }
            } else if (introTv.getVisibility() == View.VISIBLE && titleTv.getVisibility() == View.GONE) {
                View v = findViewById(R.id.photo_text_layout);
                RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) v.getLayoutParams();
                lp.height = DensityUtil.dip2px(context, 110.0F);
                v.setLayoutParams(lp);
                if (chromeVisible) {
                    findViewById(R.id.photo_text_layout).setVisibility(View.VISIBLE);
                }
            } else if (introTv.getVisibility() == View.GONE && titleTv.getVisibility() == View.VISIBLE) {
                View v = findViewById(R.id.photo_text_layout);
                RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) v.getLayoutParams();
                lp.height = DensityUtil.dip2px(context, 40.0F);
                v.setLayoutParams(lp);
                if (chromeVisible) {
                    findViewById(R.id.photo_text_layout).setVisibility(View.VISIBLE);
                }
            } else {
                // Neither title nor intro is shown, so the area is hidden whether or not the
                // chrome is visible.
                findViewById(R.id.photo_text_layout).setVisibility(View.GONE);
            }

    }

    @Override
    protected void initView() {
        titleTv = findViewById(R.id.image_pager_title);
        backIv = findViewById(R.id.iv_photo_back);
        shareIv = findViewById(R.id.iv_photo_share);
        downloadIv = findViewById(R.id.imgview_photo_download);
        viewPager = findViewById(R.id.view_pager);
        indicatorTv = findViewById(R.id.tv_indicator);
        totalIndicatorTv = findViewById(R.id.tv_total_indicator);
        introTv = findViewById(R.id.image_pager_intro);
    }

    @Override
    protected void initListener() {
        backIv.setOnClickListener(this);
        shareIv.setOnClickListener(this);
        downloadIv.setOnClickListener(this);
        viewPager.addOnPageChangeListener(new ImagePageChangeListener(this));
    }

    @Override
    protected void initData() {
        imageUrls = getIntent().getStringArrayExtra("image_urls");
        // With no images, the activity logs and finishes, and none of the setup below runs.
        if (imageUrls == null || imageUrls.length == 0) {
            Logger.log("images is null or images length = 0");
            finish();
        } else {
            // The intent index is read unless onCreate restored a position.
            if (position < 0) {
                // The index is not clamped to the array length.
                position = getIntent().getIntExtra("image_index", 0);
            }
            title = getIntent().getStringExtra("image_title");
            String share = getIntent().getStringExtra("image_share");

            imageIntros = getIntent().getStringArrayExtra("image_intros");
            shareUrl = getIntent().getStringExtra("share_url");
            if (shareUrl == null) {
                shareUrl = "";
            }
            // The title row is shown only for a non-empty image_title.
            if (!StringUtils.isEmpty(title)) {
                titleTv.setText(title);
                titleTv.setVisibility(View.VISIBLE);
            } else {
                titleTv.setVisibility(View.GONE);
            }
            // The intro is taken for the starting page only; with three intros and position 4, or
            // an empty entry, the intro view is hidden.
            if (imageIntros != null){
                if (position >= imageIntros.length){
                    introTv.setText("");
                    introTv.setVisibility(View.GONE);
                }else {
                    String intro = imageIntros[position];
                    if (!StringUtils.isEmpty(intro)){
                        introTv.setText(intro);
                        introTv.setVisibility(View.VISIBLE);
                    }else {
                        introTv.setText("");
                        introTv.setVisibility(View.GONE);
                    }
                }
            }else {
                introTv.setText("");
                introTv.setVisibility(View.GONE);
            }

            // The share button appears only when image_share is non-empty.
            if (StringUtils.isEmpty(share)) {
                shareIv.setVisibility(View.GONE);
            } else {
                shareIv.setVisibility(View.VISIBLE);
                try {
                    // Share data is JSON with keys title, url, img and intro; a missing key reads as
                    // empty, and share data that does not parse hides the share button.
                    JSONObject jsStr = new JSONObject(share);
                    shareTitle = jsStr.optString("title");
                    shareLink = jsStr.optString("url");
                    shareImage = jsStr.optString("img");
                    shareIntro = jsStr.optString("intro");
                } catch (Exception e) {
                    shareIv.setVisibility(View.GONE);
                }
            }

            ImagePagerAdapter pagerAdapter = new ImagePagerAdapter(this,
                    getSupportFragmentManager(), imageUrls);
            viewPager.setAdapter(pagerAdapter);

            // The indicator is set to "1" before jumping to position, and the total reads like
            // "/5" for five images.
            indicatorTv.setText("1");
            totalIndicatorTv.setText("/" + imageUrls.length);

            // Jumps only after the adapter is set, so the page exists.
            viewPager.setCurrentItem(position);

            // Runs last, once title and intro visibility are settled.
            adjustTextLayout();
        }
    }

    @Override
    public void finish() {
        super.finish();
        // Every finish, including the back button, swaps in the fade animation.
        overridePendingTransition(R.anim.alpha_in, R.anim.alpha_out);
    }

    /**
     * Flips chromeVisible; hiding removes five views, and showing brings back the header, footer,
     * line and shadow.
     */
    public void toggleChrome() {
        if (chromeVisible) {
            chromeVisible = false;
            findViewById(R.id.layout_photo_header).setVisibility(View.GONE);
            findViewById(R.id.layout_photo_bottom).setVisibility(View.GONE);
            findViewById(R.id.v_photo_line).setVisibility(View.GONE);
            findViewById(R.id.photo_text_layout).setVisibility(View.GONE);
            findViewById(R.id.v_photo_shadow).setVisibility(View.GONE);
        } else {
            findViewById(R.id.layout_photo_header).setVisibility(View.VISIBLE);
            findViewById(R.id.layout_photo_bottom).setVisibility(View.VISIBLE);
            findViewById(R.id.v_photo_line).setVisibility(View.VISIBLE);
            // Shows the text area only when title or intro is shown, as adjustTextLayout does.
            findViewById(R.id.photo_text_layout).setVisibility(introTv.getVisibility() == View.VISIBLE
                    || titleTv.getVisibility() == View.VISIBLE ? View.VISIBLE : View.GONE);
            findViewById(R.id.v_photo_shadow).setVisibility(View.VISIBLE);
            chromeVisible = true;
        }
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
                break;
            case R.id.imgview_photo_download:
                // Saves the image of the page now displayed, not the starting one.
                int pos = viewPager.getCurrentItem();
                ImageLoader.saveImage(context, imageUrls[pos]);
                break;
            case R.id.iv_photo_share:
                // Plain-text share whose body puts title, intro, link and image on separate lines;
                // keys absent from the JSON give empty lines. The chooser is titled with
                // shareTitle.
                Intent share = new Intent(Intent.ACTION_SEND).setType("text/plain")
                        .putExtra(Intent.EXTRA_SUBJECT, shareTitle)
                        .putExtra(Intent.EXTRA_TEXT, shareTitle + "\n" + shareIntro + "\n" + shareLink + "\n" + shareImage);
                startActivity(Intent.createChooser(share, shareTitle));
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_pager1);
        if (savedInstanceState != null) {
            // A restored page takes priority over the intent's image_index.
            position = savedInstanceState.getInt("STATE_POSITION");
        }

        // Views are found first because the listeners and initData use them.
        initView();
        initListener();
        initData();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the current page for restore; initData then opens on it.
        outState.putInt("STATE_POSITION", viewPager.getCurrentItem());
    }
}
