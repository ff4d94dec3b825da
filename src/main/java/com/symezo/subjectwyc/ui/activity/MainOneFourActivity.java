/*
 * Runs the subject 1 and 4 screen: two MainKmFragment pages, chosen by two radio buttons or by
 * swiping, under a title built from the subject and vehicle types and a left-hand city label. On
 * start it counts sequential questions. A negative count starts a database rebuild on a background
 * thread and asks the user to confirm, and the pages are built only once ActivityHandler receives
 * MSG_CREATE_DB; otherwise they are built at once. Each page change saves the new subject type in
 * preferences and refreshes the title, while tagged events 1003 and 1005 refresh the label and
 * title.
 */
package com.symezo.subjectwyc.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.RadioButton;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import io.reactivex.functions.Consumer;

import com.dalnotra.wyc.R;
import com.symezo.subjectwyc.config.AppConfig;
import com.symezo.subjectwyc.config.ExamConfig;
import com.symezo.subjectwyc.exam.DatabaseManager;
import com.symezo.subjectwyc.event.TaggedValue;
import com.symezo.subjectwyc.util.AppUtils;
import com.symezo.subjectwyc.util.PrefsUtils;
import com.symezo.subjectwyc.ui.base.BaseActivity;
import com.symezo.subjectwyc.ui.fragment.MainKmFragment;
import com.symezo.subjectwyc.ui.widget.common.CommonDialog;
import com.symezo.subjectwyc.ui.widget.common.CommonToast;
import com.symezo.subjectwyc.ui.widget.titlebar.MainTitleBar;
import com.jaeger.library.StatusBarUtil;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * 科目1、4的主页面
 */
public class MainOneFourActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Screen for subjects 1 and 4, shown as two MainKmFragment pages. ExamConfig.subjectType
     * records the current page's bank: 1, or the city's code on the second page.
     */
    private MainTitleBar titleBar;
    private ViewPager viewPager;
    private List<Fragment> fragments;
    private MainOneFourPagerAdapter pagerAdapter;
    /**
     * Radio buttons above the pager; onClick maps main_tab_km1 to page 0 and main_tab_km4 to page
     * 1.
     */
    private RadioButton kmTab1Button;
    private RadioButton kmTab4Button;

    /**
     * Created in initView and handed to DatabaseManager.notifyWhenRebuilt, so it must exist before
     * initListener reaches the rebuild path.
     */
    private Handler handler;
    /**
     * Holds the result of countQuestions for the current vehicle type and subject. A negative value
     * means the question bank must be rebuilt before the pages are built.
     */
    private long questionCount;
    /**
     * Built on first need and then kept, so a later call shows the same dialog instead of creating
     * another.
     */
    private CommonDialog updateDialog;

    /**
     * True for the two seconds after a first back press; a second press in that window finishes
     * the activity.
     */
    private boolean backPressed = false;

    /**
     * Builds both MainKmFragment pages, each told its subject through SUBJECT_TYPE_KEY (1 for the
     * first, 2 for the second), and attaches them to the pager. It is reached either directly from
     * initListener or from ActivityHandler after a rebuild.
     */
    private void setupPages() {
        fragments = new ArrayList<>();

        Fragment km1 = new MainKmFragment();
        Bundle bundle1 = new Bundle();
        bundle1.putInt(MainKmFragment.SUBJECT_TYPE_KEY, 1);
        km1.setArguments(bundle1);
        fragments.add(km1);

        Fragment km4 = new MainKmFragment();
        Bundle bundle4 = new Bundle();
        bundle4.putInt(MainKmFragment.SUBJECT_TYPE_KEY, 2);
        km4.setArguments(bundle4);
        fragments.add(km4);

        // Both pages stay in memory, so swiping back does not rebuild a fragment.
        viewPager.setOffscreenPageLimit(2);
        pagerAdapter = new MainOneFourPagerAdapter(getSupportFragmentManager(), fragments);
        viewPager.setAdapter(pagerAdapter);
        // Opens on the page that matches the stored subject type. Only a city's code (above 1)
        // opens the second page.
        if (ExamConfig.subjectType > 1) {
            viewPager.setCurrentItem(1);
        } else {
            viewPager.setCurrentItem(0);
        }
    }

    @Override
    protected void initView() {
        setContentView(R.layout.activity_main_onefour);

        // The handler keeps only a weak reference, so a pending rebuild message does not keep a
        // finished activity in memory.
        handler = new MainOneFourActivity.ActivityHandler(this);
    }

    /**
     * Sets the title to the region topic name for ExamConfig.subjectType, a space, and then the
     * default subject for ExamConfig.vehicleType. It runs again after every page change.
     */
    private void updateTitle() {
        titleBar.setTitle(AppUtils.getRegionTopicName(context, ExamConfig.subjectType)
                + " " + AppUtils.getDefaultSubject(ExamConfig.vehicleType));
    }

    @Override
    protected void initListener() {
        updateTitle();
        // When no city has been saved, the left label keeps its layout text.
        String cityName = PrefsUtils.getString(context, "city_name");
        if (!TextUtils.isEmpty(cityName)) {
            titleBar.setLeftText(cityName);
        }
        // Tag 1003 carries the picked city name as a String payload. Tag 1005 rebuilds the title
        // from ExamConfig and rereads the city from preferences. An empty name leaves the label
        // unchanged.
        subscribeRequest(new Consumer<TaggedValue>() {
            @Override
            public void accept(TaggedValue taggedValue) {
                if (taggedValue == null) {
                    return;
                }
                switch (taggedValue.getTag()) {
                    case 1003: {
                        String cityName = (String) taggedValue.getPayload();
                        if (!TextUtils.isEmpty(cityName)) {
                            titleBar.setLeftText(cityName);
                        }
                    }
                    break;
                    case 1005: {
                        if (titleBar == null) {
                            return;
                        }
                        titleBar.setTitle(AppUtils.getRegionTopicName(context, ExamConfig.subjectType)
                                + " " + AppUtils.getDefaultSubject(ExamConfig.vehicleType));

                        String cityName = PrefsUtils.getString(context, "city_name");
                        if (!TextUtils.isEmpty(cityName)) {
                            titleBar.setLeftText(cityName);
                        }
                    }
                    break;
                    default:
                        break;
                }
            }
        });

        // Counted with mode "sequential" and 0 for the current vehicle type and subject type; only
        // the sign of the result chooses the path below.
        questionCount = DatabaseManager.getInstance().countQuestions(ExamConfig.vehicleType, ExamConfig.subjectType, "sequential",
                0);
        if (questionCount < 0) {
            // The rebuild starts before the dialog appears, so it runs while the user reads the
            // dialog.
            final Thread rebuildThread = new Thread(new Runnable() {
                @Override
                public void run() {
                    DatabaseManager.getInstance().reInitDbFile();
                }
            });
            rebuildThread.start();
            if (updateDialog == null) {
                // The dialog has a single 确定 button, and its handler is the only step on this path
                // that leads on to setupPages.
                updateDialog = new CommonDialog(context, context.getString(R.string.dialog_common_title),
                        "题库需要更新哦~", new String[]{"确定"}, new View.OnClickListener[]{
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // After the user confirms, the progress dialog stays up until the
                                // background rebuild has finished. The handler then dismisses it
                                // and builds the pages.
                                showProgressDialog();
                                DatabaseManager.notifyWhenRebuilt(rebuildThread, handler, MSG_CREATE_DB);
                                updateDialog.dismiss();
                            }
                        }
                }, false);
                updateDialog.setBackPressFail(true);
            }
            updateDialog.show();
        } else {
            // The count is not negative, so the pages are built now.
            setupPages();
        }
    }

    @Override
    protected void initData() {
        // The right title action opens settings, and the left city label opens CityPickActivity.
        titleBar.setRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, SettingsActivity.class);
                startActivityWithAnimation(intent);
            }
        });
        titleBar.setLeftTextClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, CityPickActivity.class);
                startActivityWithAnimation(intent);
            }
        });
        kmTab1Button.setOnClickListener(this);
        kmTab4Button.setOnClickListener(this);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(final int position) {
                if (position == 0) {
                    if (kmTab1Button != null) {
                        kmTab1Button.setChecked(true);
                    }
                    AppConfig.setSubjectType(1);
                } else if (position == 1) {
                    kmTab4Button.setChecked(true);
                    if (kmTab4Button != null) {
                        kmTab4Button.setChecked(true);
                    }
                    AppConfig.setSubjectType(AppUtils.getCityCode(PrefsUtils.getString(context, "city_name")));
                }
                // Saves whatever ExamConfig.subjectType holds after the setter under subject_type,
                // and the title is then rebuilt from it.
                PrefsUtils.putInt(MainOneFourActivity.this, "subject_type", ExamConfig.subjectType);
                updateTitle();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Replaces the base status bar colour with the dark primary colour for this screen.
     */
    @Override
    protected void setStatusBarColor() {
        StatusBarUtil.setColor(this, ContextCompat.getColor(context, R.color.colorPrimaryDark), 0);
    }

    @Override
    protected void initArguments() {
        titleBar = findViewById(R.id.mtb_main);
        viewPager = findViewById(R.id.vp_main);
        kmTab1Button = findViewById(R.id.main_tab_km1);
        kmTab4Button = findViewById(R.id.main_tab_km4);

    }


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
     * The radio buttons drive the pager with a smooth scroll. The onPageSelected that follows
     * changes the subject type, so that work is not repeated here.
     */
    @Override
    public void onClick(View view) {
        int id = view.getId();
        switch (id) {
            case R.id.main_tab_km1: {
                if (viewPager != null) {
                    viewPager.setCurrentItem(0, true);
                }
            }
            break;
            case R.id.main_tab_km4: {
                if (viewPager != null) {
                    viewPager.setCurrentItem(1, true);
                }
            }
            break;
            default:
                break;
        }
    }

    /**
     * Message code shared by notifyWhenRebuilt and ActivityHandler to signal that the rebuild has
     * finished.
     */
    private static final int MSG_CREATE_DB = 10000;

    /**
     * Hands the pager the two fragments by position; a null list gives zero pages.
     */
    private class MainOneFourPagerAdapter extends FragmentPagerAdapter {

        private List<Fragment> fragments;

        public MainOneFourPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
            super(fm);
            this.fragments = fragments;
        }

        @Override
        public int getCount() {
            return fragments != null ? fragments.size() : 0;
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

    }

    /**
     * Static and holding only a WeakReference, so it keeps no strong link to the activity. A
     * message that arrives after the activity has been collected is dropped.
     */
    private static class ActivityHandler extends Handler {
        private final WeakReference<MainOneFourActivity> activityRef;

        public ActivityHandler(MainOneFourActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            MainOneFourActivity activity = activityRef.get();
            if (activity == null) {
                return;
            }
            switch (msg.what) {
                case MSG_CREATE_DB:
                    // progressDialog is the one opened through showProgressDialog from the dialog
                    // button; it is checked for null before it is dismissed.
                    if (activity.progressDialog != null) {
                        activity.progressDialog.dismiss();
                    }
                    // Builds the pages once the database rebuild has finished.
                    activity.setupPages();
                    break;
            }
        }
    }
}
