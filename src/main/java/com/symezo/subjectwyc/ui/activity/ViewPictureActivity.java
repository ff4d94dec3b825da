/*
 * Shows the picture named by the picture_name extra full screen in a ViewPager, with a circle-dot
 * MagicIndicator. initListener builds a single PictureFragment, passes the name in its arguments
 * Bundle, sizes the navigator to the fragment count and installs the adapter. initData forwards
 * the pager's scroll and selection events to the indicator, and tapping a dot selects that page.
 * Both rely on initArguments having assigned the indicator and the pager.
 */
package com.symezo.subjectwyc.ui.activity;

import android.os.Bundle;
import android.view.WindowManager;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.dalnotra.wyc.R;
import com.symezo.subjectwyc.ui.base.BaseActivity;
import com.symezo.subjectwyc.ui.fragment.PictureFragment;
import com.symezo.subjectwyc.ui.widget.pager.CommonViewPager;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.circlenavigator.CircleNavigator;

/***
 * 图解
 * **/

public class ViewPictureActivity extends BaseActivity {
    private MagicIndicator magicIndicator;
    private CircleNavigator circleNavigator;
    private CommonViewPager pictureViewPager;

    private PictureAdapter pagerAdapter;
    private List<Fragment> fragments;

    private String pictureName;

    @Override
    protected void initView() {
        setContentView(R.layout.activity_view_picture);
    }

    @Override
    protected void initListener() {
        if (getIntent() != null) {
            // Null when the extra is absent; the value is passed on unchanged in the bundle.
            this.pictureName = getIntent().getStringExtra("picture_name");
        }

        circleNavigator = new CircleNavigator(context);
        fragments = new ArrayList<>();

        // 传入要显示的图片名称
        Fragment fragment = new PictureFragment();

        Bundle bundle = new Bundle();
        bundle.putString("picture_name", pictureName);
        fragment.setArguments(bundle);

        fragments.add(fragment);

        // One fragment gives one dot, and this count must match what the adapter reports.
        circleNavigator.setCircleCount(fragments.size());

        circleNavigator.setCircleColor(ContextCompat.getColor(context, R.color.white));

        circleNavigator.setCircleClickListener(new CircleNavigator.OnCircleClickListener() {
            @Override
            public void onClick(int index) {
                // The index of the tapped dot selects the page with the same index.
                pictureViewPager.setCurrentItem(index);
            }
        });

        magicIndicator.setNavigator(circleNavigator);

        // A limit of 2 exceeds the single page, so the one fragment stays attached.
        pictureViewPager.setOffscreenPageLimit(2);
        pagerAdapter = new PictureAdapter(getSupportFragmentManager(), fragments);
        pictureViewPager.setAdapter(pagerAdapter);
        pictureViewPager.setCurrentItem(0);
    }

    @Override
    protected void initData() {
        // Forwarding every pager callback keeps the dots in step with swipes.
        pictureViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                magicIndicator.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                magicIndicator.onPageSelected(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                magicIndicator.onPageScrollStateChanged(state);
            }
        });
    }

    @Override
    protected void setStatusBarColor() {
        // This override makes the window full screen instead of setting a status bar colour.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    @Override
    protected void initArguments() {
        magicIndicator = findViewById(R.id.magic_indicator);
        pictureViewPager = findViewById(R.id.vp_picture);
    }

    @Override
    public void onBackPressed() {
        // The transition is set right after finish, so these animations play on exit.
        finish();
        // 设置退出切换动画
        overridePendingTransition(R.anim.silde_alpha_in, R.anim.silde_alpha_out);
    }

    /**
     * 图片页适配器
     */
    private class PictureAdapter extends FragmentPagerAdapter {
        private List<Fragment> fragments;

        public PictureAdapter(FragmentManager fm, List<Fragment> fragments) {
            super(fm);
            this.fragments = fragments;
        }

        @Override
        public int getCount() {
            // A null list counts as zero pages.
            return this.fragments != null ? this.fragments.size() : 0;
        }

        @Override
        public Fragment getItem(int position) {
            // The pager asks only for positions 0 to getCount() − 1.
            return this.fragments.get(position);
        }
    }
}
