/*
 * Shows the user's practice statistics and a list of info rows. onCreateView inflates the layout,
 * finds the views, binds clicks and fills in fixed data. Each onResume recomputes the counters
 * from DatabaseManager. The saved city name becomes cityId in initData, and again when a
 * TaggedValue event with tag 1003 or 1005 arrives. updateStatistics reads that shared cityId to
 * decide whether to add a local bank's records to those under id 1. One onClick switch handles
 * every row: it opens an activity, a web page or an app-market chooser, or compares the installed
 * version code with the remotely configured one.
 */
package com.symezo.subjectwyc.ui.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import io.reactivex.functions.Consumer;

import com.dalnotra.wyc.R;
import com.symezo.subjectwyc.config.AppConfig;
import com.symezo.subjectwyc.database.entity.ExamResult;
import com.symezo.subjectwyc.event.TaggedValue;
import com.symezo.subjectwyc.exam.DatabaseManager;
import com.symezo.subjectwyc.ui.activity.CityPickActivity;
import com.symezo.subjectwyc.ui.activity.FeedBackActivity;
import com.symezo.subjectwyc.ui.activity.QuestionBankTypeActivity;
import com.symezo.subjectwyc.ui.activity.SettingsActivity;
import com.symezo.subjectwyc.ui.activity.WebPageActivity;
import com.symezo.subjectwyc.ui.base.BaseFragment;
import com.symezo.subjectwyc.ui.widget.common.CommonToast;
import com.symezo.subjectwyc.util.AppUtils;
import com.symezo.subjectwyc.util.PrefsUtils;
import com.symezo.subjectwyc.util.StringUtils;
import com.umeng.cconfig.UMRemoteConfig;

import java.util.List;

/**
 * Acts as the single click listener for every row bound in bindListeners; onClick tells the rows
 * apart by view id.
 */
public class MainOtherFragment extends BaseFragment implements View.OnClickListener {

    private LinearLayout goodCommentLayout;
    private LinearLayout userAgreementLayout;
    private LinearLayout privacyLayout;
    private LinearLayout versionLayout;
    private TextView versionText;
    private ImageView versionRedDot;
    private LinearLayout cityLayout;
    private TextView cityText;
    private LinearLayout filingNumberLayout;
    private TextView filingNumberText;

    private LinearLayout qqLayout, feedbackLayout;

    /**
     * Region id derived from the saved city name by AppUtils.getCityCode. Only values above 1 add
     * a second, local bank to the statistics. It is written in initData and in the event callback,
     * and read in updateStatistics.
     */
    private int cityId;

    // 练习进度
    private TextView answerCountText, rightRateText, examCountText, averageScoreText;

    private void openQq() {
        SettingsActivity.copyQqNumber(context);
    }

    /**
     * Fills the four progress counters for AppConfig.categoryId from the public bank (id 1),
     * adding the local bank when cityId is above 1. The DatabaseManager calls return their results
     * directly on the calling thread. Only onResume calls this, so a city change shows up in the
     * numbers on the next resume.
     */
    private void updateStatistics() {
        long tempCount = 0;
        tempCount += DatabaseManager.getInstance().countExerciseRecords(AppConfig.categoryId, 1); // 公共题库
        // A cityId of 1 or less would point back at the public bank, so it is skipped to avoid
        // counting those records twice.
        if (cityId > 1) {
            tempCount += DatabaseManager.getInstance().countExerciseRecords(AppConfig.categoryId, cityId); // 地方题库
        }
        answerCountText.setText("" + tempCount);

        long tempCorrectCount = 0;
        tempCorrectCount += DatabaseManager.getInstance().countCorrectExercises(AppConfig.categoryId, 1); // 公共题库
        if (cityId > 1) {
            tempCorrectCount += DatabaseManager.getInstance().countCorrectExercises(AppConfig.categoryId, cityId); // 地方题库
        }

        double rate = 0;
        // Guards against dividing by zero when nothing has been answered. The rate is a
        // percentage: 7 correct out of 9 answered gives 77.77…, which is then passed to
        // StringUtils.formatOneDecimal.
        if (tempCount > 0) {
            rate = (double) tempCorrectCount / tempCount * 100.0;
        }

        String rateText = "0";

        // A zero rate is shown as a plain "0" instead of going through the one-decimal formatter.
        if (rate == 0) {
            rateText = "" + "0";
        } else {
            rateText = StringUtils.formatOneDecimal(rate);
        }
        rightRateText.setText(rateText);

        int score = 0;
        int sum = 0;
        int count = 0;

        // 公共题库
        List<ExamResult> lists = DatabaseManager.getInstance().getRecentExamResults(AppConfig.categoryId, 1);
        // Adds up the scores of the recent exams for the public bank. A null entry adds nothing to
        // sum but still counts, because count takes the full list size.
        if (lists != null && lists.size() >= 0) {
            for (int i = 0; i < lists.size(); i++) {
                ExamResult item = lists.get(i);
                if (item != null) {
                    sum += item.getScore();
                }
            }
            count = lists.size();
        }
        if (cityId > 1) {
            List<ExamResult> tempLists = DatabaseManager.getInstance().getRecentExamResults(AppConfig.categoryId, cityId); // 地方题库

            if (tempLists != null && tempLists.size() >= 0) {
                for (int i = 0; i < tempLists.size(); i++) {
                    ExamResult item = tempLists.get(i);
                    if (item != null) {
                        sum += item.getScore();
                    }
                }

                count += tempLists.size();
            }
        }

        // Integer average, truncated: scores of 90, 85 and 70 give 245 / 3 = 81. With no exams,
        // both the exam count and the average show 0.
        if (count > 0) {
            score = sum / count;
        }

        examCountText.setText("" + count);
        averageScoreText.setText("" + score);
    }

    /**
     * Looks up every view the other methods use. It must run before bindListeners and initData,
     * which dereference these fields.
     */
    protected void initViews() {

        versionLayout = (LinearLayout) findView(R.id.ly_version);
        versionText = (TextView) findView(R.id.tv_version);
        goodCommentLayout = (LinearLayout) findView(R.id.ly_good_comment);
        qqLayout = (LinearLayout) findView(R.id.ly_qq);
        cityLayout = (LinearLayout) findView(R.id.ly_city);
        cityText = (TextView) findView(R.id.tv_city);

        userAgreementLayout = (LinearLayout) findView(R.id.ly_user_agreement);
        privacyLayout = (LinearLayout) findView(R.id.ly_privacy);
        versionRedDot = (ImageView) findView(R.id.iv_version_red_idot);
        feedbackLayout = (LinearLayout) findView(R.id.ly_feedback);

        // 练习进度
        answerCountText = (TextView) findView(R.id.tv_answer_count);
        rightRateText = (TextView) findView(R.id.tv_right_rate);
        examCountText = (TextView) findView(R.id.tv_exam_count);
        averageScoreText = (TextView) findView(R.id.tv_average_score);

        filingNumberLayout = (LinearLayout) findView(R.id.ly_filing_number);
        filingNumberText = (TextView) findView(R.id.tv_filing_number);
    }

    /**
     * Sets the filing number, the version label and the city, then subscribes to city-change
     * events. The update dot is shown only when the remote "app_version" value parses to a code
     * above the installed version code. When that value is empty, the dot keeps its layout
     * visibility.
     */
    protected void initData() {
        // 根据包名设置备案号
        String packageName = context.getPackageName();
        // An exact match on this package name selects one filing number; any other package gets
        // the second one.
        if ("com.dalnotra.wyc".equals(packageName)) {
            filingNumberText.setText("苏ICP备2021004519号-10A");
        } else {
            filingNumberText.setText("苏ICP备2021004519号-3A");
        }

        Log.i("devtag1", "packageName:" + packageName);

        String versioName = AppUtils.getVersionName(context);
        versionText.setText(versioName);

        // 设置城市显示
        String cityName = PrefsUtils.getString(context, "city_name");
        cityId = AppUtils.getCityCode(cityName);

        // An empty saved name keeps the layout's default city text, but cityId is still derived
        // from it.
        if (!TextUtils.isEmpty(cityName)) {
            cityText.setText(cityName);
        }
        String onlineVersionCode = UMRemoteConfig.getInstance().getConfigValue("app_version");
        Log.i("devtag1", "onlineVersionCode:" + onlineVersionCode);
        if (!TextUtils.isEmpty(onlineVersionCode)) {
            int onlineCode = StringUtils.parseIntOrDefault(onlineVersionCode);
            int versioCode = AppUtils.getVersionCode(context);
            if (versioCode < onlineCode) {
                versionRedDot.setVisibility(View.VISIBLE);
            } else {
                versionRedDot.setVisibility(View.GONE);
            }
        }

        // Only tags 1003 and 1005 are handled; null values and other tags are ignored. Neither
        // case refreshes the counters, which wait for the next onResume.
        subscribeRequest(new Consumer<TaggedValue>() {
            @Override
            public void accept(TaggedValue taggedValue) {
                if (taggedValue == null) {
                    return;
                }

                int tag = taggedValue.getTag();
                switch (tag) {
                    // Tag 1003 carries the new city name as a String payload. cityId is recomputed
                    // even when the payload is empty.
                    case 1003: {
                        String payload = (String) taggedValue.getPayload();
                        if (!TextUtils.isEmpty(payload)) {
                            cityText.setText(payload);
                        }
                        cityId = AppUtils.getCityCode(payload);
                        break;
                    }
                    // Tag 1005's payload is not used; the city is read again from the "city_name"
                    // preference.
                    case 1005: {
                        String cityName = PrefsUtils.getString(context, "city_name");
                        if (!TextUtils.isEmpty(cityName)) {
                            cityText.setText(cityName);
                        }
                        cityId = AppUtils.getCityCode(cityName);
                        break;
                    }
                }

            }
        });
    }

    protected void bindListeners() {
        goodCommentLayout.setOnClickListener(this);
        qqLayout.setOnClickListener(this);
        versionLayout.setOnClickListener(this);
        cityLayout.setOnClickListener(this);
        userAgreementLayout.setOnClickListener(this);
        privacyLayout.setOnClickListener(this);
        feedbackLayout.setOnClickListener(this);
        filingNumberLayout.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ly_car_type: {
                Intent task = new Intent(context, QuestionBankTypeActivity.class);
                startActivityFromFragment(task);
                break;
            }
            case R.id.ly_user_agreement: {
                Intent task = new Intent(context, WebPageActivity.class);
                task.putExtra("detail_url", "file:///android_asset/web/011310324062.html");
                startActivityFromFragment(task);
                break;
            }
            case R.id.ly_privacy: {
                Intent task = new Intent(context, WebPageActivity.class);
                task.putExtra("detail_url", "http://www.privacy-host.example/privacy/wyc/");
                startActivityFromFragment(task);
                break;
            }
            // Repeats the comparison from initData, reading the remote value again at click time.
            // If the installed code is lower, it opens this package's market page through a
            // chooser; otherwise, including when the value is empty, a toast says the app is up to
            // date.
            case R.id.ly_version: {
                String onlineVersionCode = UMRemoteConfig.getInstance().getConfigValue("app_version");
                if (!TextUtils.isEmpty(onlineVersionCode)) {
                    int onlineCode = StringUtils.parseIntOrDefault(onlineVersionCode);
                    int versioCode = AppUtils.getVersionCode(context);
                    if (versioCode < onlineCode) {
                        Intent intent = new Intent();
                        intent.setAction("android.intent.action.VIEW");
                        Uri uri = Uri.parse("market://details?id=" + context.getPackageName());
                        intent.setData(uri);
                        context.startActivity(Intent.createChooser(intent, "有新版本需要更新~"));
                    } else {
                        CommonToast.getInstance().showToast(context, "已是最新版本~");
                    }
                } else {
                    CommonToast.getInstance().showToast(context, "已是最新版本~");
                }


                break;
            }
            case R.id.ly_city: {
                Intent task = new Intent(context, CityPickActivity.class);
                startActivityFromFragment(task);
                break;
            }
            // Opens this package's market page so the user can rate the app. Like the version row,
            // it starts the chooser through context directly rather than
            // startActivityFromFragment.
            case R.id.ly_good_comment: {
                Intent intent = new Intent();
                intent.setAction("android.intent.action.VIEW");
                Uri uri = Uri.parse("market://details?id=" + context.getPackageName());
                intent.setData(uri);
                context.startActivity(Intent.createChooser(intent, "亲，给个好评哦~"));
                break;
            }
            case R.id.ly_filing_number: {
                Intent task = new Intent(context, WebPageActivity.class);
                task.putExtra("detail_url", "https://beian.miit.gov.cn/");
                startActivityFromFragment(task);
                break;
            }
            case R.id.ly_feedback: {
                Intent task = new Intent(context, FeedBackActivity.class);
                startActivityFromFragment(task);
                break;
            }
            case R.id.ly_qq: {
                openQq();
                break;
            }
        }
    }

    /**
     * rootView is assigned before initViews runs. initViews must run before bindListeners and
     * initData, which use the fields it sets.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_other, container, false);

        initViews();
        bindListeners();
        initData();

        return rootView;
    }

    /**
     * Recomputes the statistics on every resume, which picks up new database records and any
     * cityId change delivered by events since the last resume.
     */
    @Override
    public void onResume() {
        super.onResume();
        // 刷新练习统计信息
        updateStatistics();
    }
}
