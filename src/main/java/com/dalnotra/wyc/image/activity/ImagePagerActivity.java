/*
 * A full-screen pager for browsing an array of image URLs, opened at a given index. onCreate
 * restores the saved page, then wires the views, the page listener and the adapter. initData picks
 * the start page: a restored position if one exists, otherwise the intent's "image_index".
 * onSaveInstanceState stores the current page so that this choice works after recreation.
 */
package com.dalnotra.wyc.image.activity;

import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.dalnotra.wyc.R;
import com.dalnotra.wyc.base.BaseActivity;
import com.dalnotra.wyc.widget.HackyViewPager;

/**
 * 图片浏览页
 *
 */
public class ImagePagerActivity extends BaseActivity {

	HackyViewPager viewPager;
	/**
	 * -1 means "not restored"; initData replaces it with the intent's index, which defaults to 0.
	 */
	private int currentIndex = -1;
	TextView indicator;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_image_pager);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		if (savedInstanceState != null) {
			// initData opens on the restored position rather than the intent's image_index.
			currentIndex = savedInstanceState.getInt("STATE_POSITION");
		}
		initView();
		initListener();
		initData();
	}

	@Override
	protected void initView() {
		viewPager = findViewById(R.id.view_pager);
		indicator = this.findViewById(R.id.tv_indicator);
	}

	@Override
	protected void initListener() {
		viewPager.addOnPageChangeListener(new PageChangeListener(this));
	}

	@Override
	protected void initData() {
		if (currentIndex < 0) {
			currentIndex = getIntent().getIntExtra("image_index", 0);
		}
		String[] urls = getIntent().getStringArrayExtra("image_urls");

		ImagePagerAdapter mAdapter = new ImagePagerAdapter(this,
				getSupportFragmentManager(), urls);
		viewPager.setAdapter(mAdapter);

		// The indicator is filled with page 1 of the adapter count before the jump to currentIndex
		// below; with 5 URLs, for example, it first reads position 1 of 5.
		String text = getString(R.string.viewpager_indicator, 1, viewPager
				.getAdapter().getCount());
		indicator.setText(text);

		// Moves the pager to currentIndex after the adapter is set.
		viewPager.setCurrentItem(currentIndex);
	}

	@Override
	public void finish() {
		super.finish();
		overridePendingTransition(R.anim.alpha_in, R.anim.alpha_out);
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		finish();
	}

	@Override
	public void onClick(View v) {

	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Saved under the key that onCreate reads back, so a recreated activity reopens on the
		// same page.
		outState.putInt("STATE_POSITION", viewPager.getCurrentItem());
	}

}
