/*
 * Hosts a two-page home screen: a ViewPager holding a MainAllFragment and a MainOtherFragment,
 * kept in step with a bottom CommonTabLayout and a MainTitleBar whose right-hand text shows the
 * chosen city. The views are looked up in initArguments, and initListener and initData use them
 * afterwards, so those lookups must come first. Tab taps and page swipes both run one listener
 * that switches the page and recolours the status bar and title bar. Tagged events 1003 and 1005
 * refresh the city text, and pressing back twice within two seconds finishes the screen.
 */
package com.symezo.subjectwyc.ui.activity;

import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import io.reactivex.functions.Consumer;

import com.dalnotra.wyc.R;
import com.symezo.subjectwyc.config.AppConfig;
import com.symezo.subjectwyc.entity.TabEntity;
import com.symezo.subjectwyc.event.TaggedValue;
import com.symezo.subjectwyc.ui.base.BaseActivity;
import com.symezo.subjectwyc.ui.fragment.MainAllFragment;
import com.symezo.subjectwyc.ui.fragment.MainOtherFragment;
import com.symezo.subjectwyc.ui.widget.common.CommonToast;
import com.symezo.subjectwyc.ui.widget.titlebar.MainTitleBar;
import com.symezo.subjectwyc.util.CryptoUtils;
import com.symezo.subjectwyc.util.PrefsUtils;
import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.jaeger.library.StatusBarUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 底部tab的主页面
 */
public class MainAllActivity extends BaseActivity implements View.OnClickListener {
    private MainTitleBar titleBar;
    private ViewPager viewPager;
    private List<Fragment> fragments;
    private CommonTabLayout tabLayout;
    private MainAllPagerAdapter pagerAdapter;
    private ArrayList<CustomTabEntity> tabEntities;
    /**
     * True for the two seconds after a first back press; a second press in that window finishes
     * the activity.
     */
    private boolean backPressed = false;

    /**
     * Parallel to unselectedIcons and selectedIcons: entry i of each array makes tab i, so both
     * icon arrays must be at least as long as this one. Its two entries line up with the two
     * fragments built in setupViewPager.
     */
    private String[] tabTitles = {"主页", "我的"};
    private int[] unselectedIcons = {R.drawable.tab_home_unselect, R.drawable.tab_contact_unselect};
    private int[] selectedIcons = {R.drawable.tab_home_select, R.drawable.tab_contact_select};


    /**
     * Builds the two pages and then the matching tabs. Page order here must follow tab order,
     * because tab position i selects page i and page i selects tab i.
     */
    private void setupViewPager() {
        fragments = new ArrayList<>();

        fragments.add(new MainAllFragment());
        fragments.add(new MainOtherFragment());

        // With only two pages this keeps both fragments alive, so switching tabs does not rebuild
        // either one.
        viewPager.setOffscreenPageLimit(2);
        pagerAdapter = new MainAllPagerAdapter(getSupportFragmentManager(), fragments);
        viewPager.setAdapter(pagerAdapter);
        viewPager.setCurrentItem(0);


        // 创建底部Tab控件
        tabEntities = new ArrayList<>();
        for (int i = 0; i < tabTitles.length; i++) {
            tabEntities.add(new TabEntity(tabTitles[i], selectedIcons[i], unselectedIcons[i]));
        }
        tabLayout.setTabData(tabEntities);
    }

    @Override
    protected void initView() {
        setContentView(R.layout.activity_main_all);
    }

    /**
     * Derives a key from "bject" plus the last three characters of the package name, DES-encrypts
     * a fixed question string with it through CryptoUtils and logs the result under the tag
     * devlog2. The substring call needs a package name at least three characters long. If
     * encryption throws, the stack trace is printed and "encryption:null" is logged.
     */
    private void logEncryptedPackage() {
        String packageName = context.getPackageName();
        String encryptSuffix = "bject" + packageName.substring(packageName.length() - 3);
        String content = "网络预约出租汽车计价规则，一般不包括（）。";
        String encryptedContent = null;
        try {
            encryptedContent = CryptoUtils.encryptDes(content, encryptSuffix);
        } catch (Exception e) {
            e.printStackTrace();
        }
        Log.i("devlog2", "encryption:" + encryptedContent);
    }

    private void initTitle() {
        titleBar.setTitle("网约车驾考");
    }

    @Override
    protected void initListener() {
        initTitle();

        // Shows the stored city name on the right of the title bar, or the prompt 选择城市 when none
        // has been saved.
        String cityName = PrefsUtils.getString(context, "city_name");
        if (!TextUtils.isEmpty(cityName)) {
            titleBar.setRightText(cityName);
        } else {
            titleBar.setRightText("选择城市");
        }
        titleBar.setLeftText("");
        // Tag 1003 carries the picked city name as its payload. Tag 1005 carries nothing used
        // here, so the name is reread from preferences. In both cases an empty name leaves the
        // current text as it is, and any other tag is ignored.
        subscribeRequest(new Consumer<TaggedValue>() {
            @Override
            public void accept(TaggedValue taggedValue) {
                if (taggedValue == null) {
                    return;
                }
                switch (taggedValue.getTag()) {
                    case 1003: {//选择城市
                        // The payload must be a String for this cast to succeed.
                        String cityName = (String) taggedValue.getPayload();
                        if (!TextUtils.isEmpty(cityName)) {
                            titleBar.setRightText(cityName);
                        }
                    }
                    break;
                    case 1005: {
                        // Guards against the event reaching here before titleBar has been looked
                        // up.
                        if (titleBar == null) {
                            return;
                        }
                        String cityName = PrefsUtils.getString(context, "city_name");
                        if (!TextUtils.isEmpty(cityName)) {
                            titleBar.setRightText(cityName);
                        }
                    }
                    break;
                    default:
                        break;
                }
            }
        });
        // Pages and tabs are built here, after the title bar and the subscription are set up;
        // initData then attaches listeners to the same viewPager and tabLayout.
        setupViewPager();
    }

    @Override
    protected void initData() {
        // Tapping the city text opens CityPickActivity only when AppConfig.debugMode is set;
        // otherwise it logs the encrypted string. Either way, the package name is logged under
        // devlog.
        titleBar.setRightTextClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if( AppConfig.debugMode ) {
                    Intent intent = new Intent(context, CityPickActivity.class);
                    startActivityWithAnimation(intent);
                }else {
                    logEncryptedPackage();
                }
                Log.i("devlog", "packageName:" + context.getPackageName());
            }
        });

        // Shared by tab taps and page swipes. Page 1 gets the dark primary colour on the status
        // bar and title bar and hides the right-hand city text. Page 0 gets white and shows the
        // text again. Any other position only moves the pager.
        final OnTabSelectListener tabSelectListener = new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // Passing false switches pages without the slide animation.
                viewPager.setCurrentItem(position, false);
                if (position == 1) {
                    StatusBarUtil.setColor(MainAllActivity.this, ContextCompat.getColor(context, R.color.colorPrimaryDark), 0);
                    titleBar.setTitleBg(R.color.colorPrimaryDark);
                    titleBar.setRightVisible(View.GONE);
                } else if (position == 0) {
                    StatusBarUtil.setColor(MainAllActivity.this, ContextCompat.getColor(context, R.color.white), 0);
                    titleBar.setTitleBg(R.color.white);
                    titleBar.setRightVisible(View.VISIBLE);
                }
            }

            @Override
            public void onTabReselect(int position) {

            }
        };
        tabLayout.setOnTabSelectListener(tabSelectListener);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // A swipe selects the page's tab and its colours, as a tap on the tab does.
                tabLayout.setCurrentTab(position);
                tabSelectListener.onTabSelect(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    protected void initArguments() {
        titleBar = findViewById(R.id.mtb_main);
        viewPager = findViewById(R.id.vp_main);
        tabLayout = findViewById(R.id.ctl_footer);
    }


    @Override
    public void onClick(View view) {
        int id = view.getId();
        switch (id) {
            default:
                break;
        }
    }


    /**
     * The first press sets backPressed, shows a toast and posts a reset 2000 ms later. A second
     * press before the reset runs finishes the activity. For example, presses at 0 ms and 1500 ms
     * exit, while presses at 0 ms and 2500 ms only show the toast twice.
     */
    @Override
    public void onBackPressed() {
        if (backPressed) {
            finish();
        } else {
            backPressed = true;
            CommonToast.getInstance().showToast(context, "再按一次退出程序");
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    backPressed = false;
                }
            }, 2000);
        }
    }

    /**
     * Serves the fixed fragment list to the pager by position.
     */
    private class MainAllPagerAdapter extends FragmentPagerAdapter {

        private List<Fragment> fragments;

        public MainAllPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
            super(fm);
            this.fragments = fragments;
        }

        @Override
        public int getCount() {
            // A null list reports zero pages instead of failing.
            return fragments != null ? fragments.size() : 0;
        }

        @Override
        public Fragment getItem(int position) {
            // Positions come from the pager and stay below getCount, so they index the list
            // directly.
            return fragments.get(position);
        }

    }
}
