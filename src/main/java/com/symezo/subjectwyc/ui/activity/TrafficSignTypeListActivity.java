/*
 * Shows traffic-sign categories as swipeable tabs. initListener reads "json/traffic_sign.json"
 * from assets and parses it into TrafficSignType entries. It then builds one TrafficSignFragment
 * per entry from its URL, using the entry's class name as the tab title. A
 * FragmentStatePagerAdapter serves these fragments to the ViewPager, and the TabLayout is linked
 * to it. initArguments must bind both views before initListener uses them.
 */
package com.symezo.subjectwyc.ui.activity;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.dalnotra.wyc.R;
import com.symezo.subjectwyc.entity.TrafficSignType;
import com.symezo.subjectwyc.ui.base.BaseActivity;
import com.symezo.subjectwyc.ui.fragment.TrafficSignFragment;
import com.symezo.subjectwyc.util.AssetUtils;
import com.symezo.subjectwyc.util.JsonUtils;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

public class TrafficSignTypeListActivity extends BaseActivity {

    private ViewPager viewPager;
    private TabLayout tabLayout;
    /**
     * fragments and titles are parallel lists filled in the same loop, so the title at index i
     * labels the fragment at index i and both have the same size.
     */
    private List<Fragment> fragments;
    private List<String> titles;

    @Override
    protected void initView() {
        setContentView(R.layout.activity_traffic_sign_list);
    }

    @Override
    protected void initListener() {

        //从json中解析出来
        String signPath = "json/traffic_sign.json";
        String readSign = AssetUtils.readAssetText(this, signPath);
        // The parsed list is cast unchecked; if parsing yields null, both lists stay empty and the
        // pager shows no pages or tabs.
        List<TrafficSignType> trafficSignTypes = (List<TrafficSignType>) JsonUtils.parseList(readSign, new TypeToken<ArrayList<TrafficSignType>>() {
        });

        fragments = new ArrayList<>();
        titles = new ArrayList<>();
        if (trafficSignTypes != null) {
            for (TrafficSignType trafficSignType : trafficSignTypes) {
                titles.add(trafficSignType.getClassName());
                fragments.add(TrafficSignFragment.newInstance(trafficSignType.getUrl()));
            }
        }

        // getItem returns the prebuilt fragment for each position instead of creating a new one,
        // so every page reuses the instance made in the loop.
        FragmentStatePagerAdapter pagerAdapter = new FragmentStatePagerAdapter(getSupportFragmentManager()) {
            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                // Only delegates to the superclass, which saves and removes the fragment's state
                // when a page leaves the retained range.
                super.destroyItem(container, position, object);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }

            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return titles.get(position);
            }
        };
        viewPager.setAdapter(pagerAdapter);

        // Linked after setAdapter so the tabs are created from getPageTitle for each page.
        tabLayout.setupWithViewPager(viewPager);
        // Keeps two pages on each side alive; on page 3, pages 1 to 5 stay attached.
        viewPager.setOffscreenPageLimit(2);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initArguments() {
        tabLayout = findViewById(R.id.tl_tabs);
        viewPager = findViewById(R.id.vp_traffic_sign);
    }
}
