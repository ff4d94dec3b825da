/*
 * Hosts the main screen's question pages in a ViewPager under a two-tab bar. Page 0 always holds
 * the national set (subject type 1). Page 1 holds the saved city's set and exists only when that
 * city maps to a code above 1. On creation the national sequential questions are counted. A
 * negative count starts a background database rebuild behind a dialog, and the pages are built
 * only when the handler message arrives; otherwise they are built at once. City events rebuild the
 * page list in place, and page changes write the chosen subject type to AppConfig and preferences.
 */
package com.symezo.subjectwyc.ui.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import io.reactivex.functions.Consumer;

import com.dalnotra.wyc.R;
import com.symezo.subjectwyc.config.AppConfig;
import com.symezo.subjectwyc.exam.DatabaseManager;
import com.symezo.subjectwyc.entity.TabEntity;
import com.symezo.subjectwyc.event.TaggedValue;
import com.symezo.subjectwyc.ui.base.BaseFragment;
import com.symezo.subjectwyc.ui.widget.common.CommonDialog;
import com.symezo.subjectwyc.util.AppUtils;
import com.symezo.subjectwyc.util.PrefsUtils;
import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class MainAllFragment extends BaseFragment implements View.OnClickListener{

    /**
     * setupPages loops over these titles, so their count decides how many tab entries are built
     * and how many icon entries are read.
     */
    private String[] tabTitles = new String[]{"全国题", "地方题"};
    private int[] unselectedIcons = new int[]{R.drawable.tab_home_unselect,
            R.drawable.tab_home_unselect, R.drawable.tab_contact_unselect, R.drawable.tab_contact_unselect};
    private int[] selectedIcons = new int[]{R.drawable.tab_home_select,
            R.drawable.tab_home_select, R.drawable.tab_contact_select, R.drawable.tab_contact_select};
    private ArrayList<CustomTabEntity> tabEntities;
    /**
     * Shared by reference with pagerAdapter. setupPages assigns a new list and a new adapter,
     * while onCityChanged clears and refills this same instance so the existing adapter sees the
     * change.
     */
    private ArrayList<Fragment> fragments;

    private CommonDialog updateDialog;
    /**
     * National sequential question count read at load; a value below zero is what triggers the
     * rebuild path.
     */
    private long exerciseCount;

    private ViewPager viewPager;
    private SubjectPagerAdapter pagerAdapter;
    /**
     * Subject type of the local-questions tab; -1 before a city is known.
     */
    private int citySubjectType;

    private CommonTabLayout tabLayout;
    private Handler handler;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_main_all, container, false);
        // The handler must exist before loadSubjectData, which may pass it to the rebuild notifier
        // from the dialog button.
        handler = new FragmentHandler(this);
        bindViews();
        bindListeners();
        loadSubjectData();
        return rootView;
    }

    /**
     * Static and holding only a weak reference, so queued messages do not keep a destroyed
     * fragment alive; once the reference is cleared, the message is dropped.
     */
    private static class FragmentHandler extends Handler{
        private final WeakReference<MainAllFragment> fragmentRef;

        public FragmentHandler(MainAllFragment fragment){
            fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            MainAllFragment fragment = fragmentRef.get();
            if (fragment == null) {
                return;
            }

            switch (msg.what){
                // Posted once the update dialog is confirmed and the background database rebuild
                // has finished; it builds the pages.
                case 10000:
                    if (fragment.progressDialog != null){
                        fragment.progressDialog.dismiss();
                    }
                    fragment.setupPages();
                    break;
            }
        }
    }

    /**
     * Subscribes to city events first, then either builds the pages at once or defers that until
     * the database rebuild is confirmed and finished.
     */
    protected void loadSubjectData(){
        subscribeRequest(new Consumer<TaggedValue>() {
            @Override
            public void accept(TaggedValue taggedValue) {
                if (taggedValue == null){
                    return;
                }

                String cityName;
                switch (taggedValue.getTag()){
                    // This tag carries the city name as its payload; an empty name is ignored.
                    case 1003:
                        cityName = (String)taggedValue.getPayload();
                        if (TextUtils.isEmpty(cityName)){
                            break;
                        }

                        onCityChanged(cityName);
                        break;
                    // This tag carries no name, so the saved "city_name" preference is read
                    // instead; an empty value is ignored.
                    case 1005:
                        cityName = PrefsUtils.getString(context, "city_name");
                        if (TextUtils.isEmpty(cityName)){
                            break;
                        }

                        onCityChanged(cityName);
                        break;
                }
            }
        });

        exerciseCount = DatabaseManager.getInstance().countQuestions(AppConfig.vehicleType, 1,
                "sequential", 0);

        if (exerciseCount < 0){
            // The rebuild runs off the main thread. The pages are built only from the handler
            // message that follows the dialog confirmation and the end of the rebuild.
            final Thread rebuildThread = new Thread(new Runnable() {
                @Override
                public void run() {
                    DatabaseManager.getInstance().reInitDbFile();
                }
            });
            rebuildThread.start();

            if (updateDialog == null){
                updateDialog = new CommonDialog(context, context.getString(R.string.dialog_common_title),
                        "题库需要更新哦~", new String[]{"确定"},
                        new View.OnClickListener[]{
                                new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        showProgressDialog();
                                        // The progress dialog shows before message 10000 is
                                        // requested for when rebuildThread ends, so the user sees
                                        // progress for the whole wait.
                                        DatabaseManager.notifyWhenRebuilt(rebuildThread, handler, 10000);
                                        updateDialog.dismiss();
                                    }
                                }
                        }, false);
                updateDialog.setBackPressFail(true);
            }
            updateDialog.show();
        } else{
            setupPages();
        }
    }

    /**
     * Always creates a fresh list and adapter. It is reached either directly from loadSubjectData
     * or through handler message 10000.
     */
    private void setupPages(){
        fragments = new ArrayList<>();

        Fragment nationalPage = new MainKmFragment();
        Bundle nationalArgs = new Bundle();
        nationalArgs.putInt(MainKmFragment.SUBJECT_TYPE_KEY, 1);
        nationalPage.setArguments(nationalArgs);
        fragments.add(nationalPage);

        String cityName = PrefsUtils.getString(context, "city_name");
        // Reset so that no city page is assumed until a code above 1 is found below.
        citySubjectType = -1;

        tabEntities = new ArrayList<>();
        for (int i = 0; i < tabTitles.length; i++) {
            tabEntities.add(new TabEntity(tabTitles[i], selectedIcons[i], unselectedIcons[i]));
        }
        tabLayout.setTabData(tabEntities);
        // The tab bar starts hidden and is shown only when a city page is added, so a
        // national-only screen shows no tabs.
        tabLayout.setVisibility(View.GONE);

        if (!TextUtils.isEmpty(cityName)){
            int cityCode = AppUtils.getCityCode(cityName);
            // A code of 1 or lower adds nothing; a code of, say, 5 adds a second page built with
            // subject type 5 and reveals the tabs.
            if (cityCode > 1){
                citySubjectType = cityCode;

                MainKmFragment cityPage = new MainKmFragment();
                Bundle cityArgs = new Bundle();
                cityArgs.putInt(MainKmFragment.SUBJECT_TYPE_KEY, cityCode);
                cityPage.setArguments(cityArgs);
                fragments.add(cityPage);
                tabLayout.setVisibility(View.VISIBLE);
            }
        }
        // A limit of 2 keeps both pages alive while either is shown.
        viewPager.setOffscreenPageLimit(2);
        pagerAdapter = new SubjectPagerAdapter(getChildFragmentManager(), fragments);
        viewPager.setAdapter(pagerAdapter);
        // A saved subject type above 1 means the local page was last in use, so the screen reopens
        // on page 1.
        if (AppConfig.subjectType > 1){
            viewPager.setCurrentItem(1);
            tabLayout.setCurrentTab(1);
        } else{
            viewPager.setCurrentItem(0);
            tabLayout.setCurrentTab(0);
        }
    }

    /**
     * Rebuilds the pages whenever the code changes, so the second page always shows the new
     * city's question set, or goes when the new city has none.
     */
    private void onCityChanged(String city){
        int cityCode = AppUtils.getCityCode(city);
        // An unchanged code skips the rebuild, so repeated events for the same city keep the
        // existing page instances.
        if (citySubjectType != cityCode){
            if (fragments == null){
                fragments = new ArrayList<>();
            } else{
                fragments.clear();
            }

            Fragment nationalPage = new MainKmFragment();
            Bundle nationalArgs = new Bundle();
            nationalArgs.putInt(MainKmFragment.SUBJECT_TYPE_KEY, 1);
            nationalPage.setArguments(nationalArgs);
            fragments.add(nationalPage);

            if (cityCode > 1){
                MainKmFragment cityPage = new MainKmFragment();
                Bundle cityArgs = new Bundle();
                cityArgs.putInt(MainKmFragment.SUBJECT_TYPE_KEY, cityCode);
                cityPage.setArguments(cityArgs);
                fragments.add(cityPage);
                tabLayout.setVisibility(View.VISIBLE);
            } else{
                tabLayout.setVisibility(View.GONE);
            }

            // getItemPosition returns POSITION_NONE and getItemId names each fragment, so this
            // call makes the pager recreate every page from the refreshed list.
            pagerAdapter.notifyDataSetChanged();
            // Returning to page 0 after a rebuild means the check below is false in that case.
            viewPager.setCurrentItem(0);
        }
        citySubjectType = cityCode;

        // This is reached with page 1 showing only when the code was unchanged. In that case the
        // saved subject type is refreshed to the city code.
        if (viewPager.getCurrentItem() > 0){
            AppConfig.setSubjectType(citySubjectType);
            PrefsUtils.putInt(context, "subject_type", AppConfig.subjectType);
        }
    }

    protected void bindListeners(){

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Both tab taps and swipes end here, so the subject type is saved in one place.
                // Page 0 maps to 1, and page 1 maps to the current city code.
                tabLayout.setCurrentTab(position);
                if (position == 0){
                    AppConfig.setSubjectType(1);
                } else if (position == 1){
                    AppConfig.setSubjectType(citySubjectType);
                }
                PrefsUtils.putInt(context, "subject_type", AppConfig.subjectType);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabReselect(int position) {

            }

            @Override
            public void onTabSelect(int position) {
                // Moving the pager triggers onPageSelected, which syncs the tab and saves the
                // subject type.
                viewPager.setCurrentItem(position);
            }
        });
    }

    protected void bindViews(){
        viewPager = (ViewPager)findView(R.id.vp_main);
        tabLayout = (CommonTabLayout)findView(R.id.ctl_subject);
    }

    @Override
    public void onClick(View v) {
    }

    /**
     * Works on the outer fragment's list instance, so in-place edits by onCityChanged are visible
     * without replacing the adapter.
     */
    private class SubjectPagerAdapter extends FragmentPagerAdapter{
        private List<Fragment> fragments;

        public SubjectPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
            super(fm);
            this.fragments = fragments;
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            // A null list reports zero pages instead of throwing.
            return fragments == null ? 0 : fragments.size();
        }

        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }

        @Override
        public long getItemId(int position) {
            // The pager finds a page's fragment by this id; a position would hand back the old one.
            return fragments.get(position).hashCode();
        }
    }

}
