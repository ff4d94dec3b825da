/*
 * Shows one subject's home page with exercise and exam entries, two progress circles and an ad
 * slot, for the subject type passed in its arguments. Each onResume recounts exercise progress and
 * recent exam results from DatabaseManager, loads a feed or banner ad according to AdConfig, and
 * decides whether taps must first offer a reward video. When that gate is on and either ad loader
 * has cached a reward video, every tap opens a dialog instead of an activity. A successful reward
 * stores the watch time that later lifts the gate. City events update a city page's subject type,
 * which the next onResume uses.
 */
package com.symezo.subjectwyc.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import io.reactivex.functions.Consumer;

import com.dalnotra.wyc.R;
import com.symezo.subjectwyc.ad.AdConfig;
import com.symezo.subjectwyc.ad.AdController;
import com.symezo.subjectwyc.ad.GdtAdManager;
import com.symezo.subjectwyc.ad.listener.AdCallback;
import com.symezo.subjectwyc.ad.callback.NativeCallback;
import com.symezo.subjectwyc.config.AppConfig;
import com.symezo.subjectwyc.database.entity.ExamResult;
import com.symezo.subjectwyc.exam.DatabaseManager;
import com.symezo.subjectwyc.event.TaggedValue;
import com.symezo.subjectwyc.ui.activity.ExamOfHistoryActivity;
import com.symezo.subjectwyc.ui.activity.ExamOfPreparationActivity;
import com.symezo.subjectwyc.ui.activity.ExerciseOfChapterActivity;
import com.symezo.subjectwyc.ui.activity.ExerciseOfSpecialActivity;
import com.symezo.subjectwyc.ui.activity.ExerciseOfStatisticsActivity;
import com.symezo.subjectwyc.ui.activity.ExerciseWithModeActivity;
import com.symezo.subjectwyc.ui.base.BaseFragment;
import com.symezo.subjectwyc.ui.widget.CircleProgress;
import com.symezo.subjectwyc.ui.widget.common.CommonDialog;
import com.symezo.subjectwyc.ui.widget.common.CommonToast;
import com.symezo.subjectwyc.util.AppUtils;
import com.symezo.subjectwyc.util.PrefsUtils;

import java.util.List;

public class MainKmFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Argument key under which MainAllFragment passes 1 for the national page or a city code for
     * the local page.
     */
    public static String SUBJECT_TYPE_KEY = "subject_type";

    private int subjectType;
    private RelativeLayout adContainer;
    private AdController bannerAdLoader;
    private GdtAdManager feedAdLoader;
    private TextView chapterView, specialView, randomView, everydayView;
    private TextView examRecordView, wrongView;

    private TextView staticView;
    private TextView searchView;

    private CircleProgress exerciseProgress, examProgress;
    private long exerciseTotal, exerciseDone;
    private CommonDialog videoDialog;
    /**
     * The two reward flags become true only from each loader's cache callback, and
     * onRewardConfirmed clears the one it consumes.
     */
    private boolean  adDownloadStarted = false, bannerRewardCached = false, feedRewardCached = false;
    private boolean needRewardVideo, adDisabled;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_one_four, container, false);
        // Arguments must be present, as both page builders in MainAllFragment set them. A missing
        // or non-positive value falls back to national type 1.
        subjectType = getArguments().getInt(SUBJECT_TYPE_KEY);
        if (subjectType <= 0) {
            subjectType = 1;
        }

        findViews();
        bindClickListeners();
        observeCityChange();

        return rootView;
    }


    /**
     * Releases whichever ad loaders were created; either may still be null if no ad of that kind
     * was requested.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();

        if (feedAdLoader != null) {
            feedAdLoader.destroyNativeExpressAd();
        }

        if (bannerAdLoader != null){
            bannerAdLoader.destroyBannerAd();
        }
    }

    /**
     * Runs on every return to the page, so counts, ad and reward gate reflect work done in the
     * activities it opened.
     */
    @Override
    public void onResume() {
        super.onResume();
        refreshProgress();
        refreshScore();
        showAdByType();
        checkRewardVideo();
    }

    protected void bindClickListeners() {
        chapterView.setOnClickListener(this);
        specialView.setOnClickListener(this);
        randomView.setOnClickListener(this);
        everydayView.setOnClickListener(this);

        examRecordView.setOnClickListener(this);
        wrongView.setOnClickListener(this);

        staticView.setOnClickListener(this);
        searchView.setOnClickListener(this);

        if (exerciseProgress != null) {
            exerciseProgress.setOnClickListener(this);
        }

        if (examProgress != null) {
            examProgress.setOnClickListener(this);
        }
    }

    protected void findViews() {
        chapterView = (TextView) findView(R.id.tv_chapter);
        specialView = (TextView) findView(R.id.tv_special);
        randomView = (TextView) findView(R.id.tv_random);
        everydayView = (TextView) findView(R.id.tv_everyday);

        examRecordView = (TextView) findView(R.id.tv_exam_record);
        wrongView = (TextView) findView(R.id.tv_wrong);

        staticView = (TextView) findView(R.id.tv_static);
        searchView = (TextView) findView(R.id.tv_search_subject);

        adContainer = (RelativeLayout) findView(R.id.rl_native_spot_ad);
        exerciseProgress = (CircleProgress) findView(R.id.cp_exercise);
        examProgress = (CircleProgress) findView(R.id.cp_exam);
    }

    @Override
    public void onClick(View v) {
        Intent intent = null;
        // While the gate is on and any reward video is cached, the tapped view is ignored. The
        // dialog's second button consumes a reward video instead of navigating.
        if (needRewardVideo && (bannerRewardCached || feedRewardCached)) {
            videoDialog = new CommonDialog(context, context.getString(R.string.dialog_common_title),
                    context.getString(R.string.video_dialog_content, AdConfig.getVideoDuration()),
                    new String[]{"放弃获取", "马上获取"},
                    new View.OnClickListener[]{
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    videoDialog.dismiss();
                                }
                            },
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    videoDialog.dismiss();
                                    onRewardConfirmed();
                                }
                            }
                    }, false);
            videoDialog.show();
        } else {
            // The exercise variants share activities and differ only by the "exercise_type" extra.
            // Wrong answers and collections both reuse the chapter screen.
            switch (v.getId()) {
                case R.id.cp_exercise:
                    intent = new Intent(context, ExerciseWithModeActivity.class);
                    intent.putExtra("exercise_type", "sequential");
                    break;
                case R.id.cp_exam:
                    intent = new Intent(context, ExamOfPreparationActivity.class);
                    break;

                case R.id.tv_chapter:
                    intent = new Intent(context, ExerciseOfChapterActivity.class);
                    intent.putExtra("exercise_type", "chapter");
                    break;
                case R.id.tv_random:
                    intent = new Intent(context, ExerciseWithModeActivity.class);
                    intent.putExtra("exercise_type", "random");
                    break;
                case R.id.tv_special:
                    intent = new Intent(context, ExerciseOfSpecialActivity.class);
                    break;
                case R.id.tv_everyday:
                    intent = new Intent(context, ExerciseWithModeActivity.class);
                    intent.putExtra("exercise_type", "undo");
                    break;
                case R.id.tv_static:
                    intent = new Intent(context, ExerciseOfStatisticsActivity.class);
                    break;

                case R.id.tv_exam_record:
                    intent = new Intent(context, ExamOfHistoryActivity.class);
                    break;
                case R.id.tv_wrong:
                    intent = new Intent(context, ExerciseOfChapterActivity.class);
                    intent.putExtra("exercise_type", "mistake");
                    break;

                case R.id.tv_search_subject:
                    intent = new Intent(context, ExerciseOfChapterActivity.class);
                    intent.putExtra("exercise_type", "collection");
                    break;
                default:
                    // Views without a case here open nothing.
                    return;
            }
            startActivityFromFragment(intent);
        }
    }

    /**
     * Fills the exercise circle with done over total sequential questions for this subject type.
     */
    private void refreshProgress() {
        exerciseTotal = DatabaseManager.getInstance().countQuestions(AppConfig.vehicleType, subjectType,
                "sequential", 0);
        // A zero or negative total shows "0/0" and stops early, which also avoids dividing by zero
        // below.
        if (exerciseTotal <= 0) {
            if (exerciseProgress != null) {
                exerciseProgress.setProgress(0, "0/0");
            }
            return;
        }

        exerciseDone = DatabaseManager.getInstance().countExerciseRecords(AppConfig.vehicleType, subjectType);
        // Truncation would show 0 for small progress, for example 3 of 500 gives 0.6 and then 0,
        // so any nonzero work is raised to 1 below.
        int progress = (int) (exerciseDone * 1.0 / exerciseTotal * 100);
        if (progress == 0 && exerciseDone > 0) {
            progress = 1;
        }

        if (exerciseProgress != null) {
            exerciseProgress.setProgress(progress, exerciseDone + "/" + exerciseTotal);
        }
    }

    /**
     * Fills the exam circle with the pass rate of recent results and labels it with their integer
     * average score.
     */
    private void refreshScore() {
        int progress = 0;
        int totalAverageScore = 0;

        List<ExamResult> resultList = DatabaseManager.getInstance().getRecentExamResults(AppConfig.vehicleType, subjectType);
        if (resultList != null && resultList.size() > 0) {
            int totalScore = 0;
            int totalExam = 0;
            int passCount = 0;
            // Worked out once from the first non-null record, as that subject's pass score minus
            // one question's score, and then used for every record.
            int passScore = -1;

            for (ExamResult record : resultList) {
                if (record == null) {
                    continue;
                }

                totalScore += record.getScore();
                totalExam++;

                if (passScore < 0){
                    int bestScore = AppUtils.getPassScore(record.getCarType(), record.getSubject());
                    int questionScore = AppUtils.getQuestionScore(record.getCarType(), record.getSubject());
                    passScore = bestScore - questionScore;
                }

                if (record.getScore() >= passScore){
                    passCount++;
                }
            }

            if (totalExam > 0) {
                // Integer averages, for example scores 95, 80 and 88 give 263 / 3 = 87. With a
                // threshold of 88, two of three pass, so progress is 66.
                totalAverageScore = totalScore / totalExam;
                progress = (int) (passCount * 1.0 / totalExam * 100);
            }
        }

        if (examProgress != null) {
            examProgress.setProgress(progress, "均分:" + totalAverageScore);
        }
    }

    /**
     * Creates the feed loader on first use and places the returned view on load. Each new view
     * replaces any previous one, so the slot holds one ad.
     */
    private void loadFeedAd() {
        if (adDisabled){
            return;
        }

        if (feedAdLoader == null) {
            feedAdLoader = new GdtAdManager(context, getActivity());
        }

        feedAdLoader.loadNativeExpressAd(new AdCallback() {
            @Override
            public void onADLoaded(View view) {
                if (adContainer.getVisibility() != View.VISIBLE) {
                    adContainer.setVisibility(View.VISIBLE);
                }

                if (adContainer.getChildCount() > 0){
                    adContainer.removeAllViews();
                }
                adContainer.addView(view);
            }

            @Override
            public void onRenderSuccess(View view) {

            }

            @Override
            public void onADClosed() {
                // Closing clears and hides the slot; the next onResume may fill it again.
                if (adContainer != null && adContainer.getChildCount() > 0){
                    adContainer.removeAllViews();
                    adContainer.setVisibility(View.GONE);
                }
            }

            @Override
            public void onDislike() {

            }

            @Override
            public void onDownloadActive() {

            }
        });
    }

    /**
     * Picks which loader's cached reward video to use and clears that flag. A loader is chosen
     * directly when only it is cached.
     */
    private void onRewardConfirmed(){
        if (bannerRewardCached && !feedRewardCached){
            if (bannerAdLoader != null) {
                bannerAdLoader.destroyNativeAd();
                bannerRewardCached = false;
            }
        } else if (!bannerRewardCached && feedRewardCached){
            if (feedAdLoader != null) {
                feedAdLoader.destroyFeedAd();
                feedRewardCached = false;
            }
        } else if (AdConfig.getVideoAdShow(context) == 1){
            if (feedAdLoader != null) {
                feedAdLoader.destroyFeedAd();
                feedRewardCached = false;
            }
        } else if (AdConfig.getVideoAdShow(context) == 2){
            if (bannerAdLoader != null && bannerRewardCached) {
                bannerAdLoader.destroyNativeAd();
                bannerRewardCached = false;
            }
        } else {
            // Otherwise the choice alternates on the shared switch counter, even for feed and odd
            // for banner. The counter is then advanced, which also shifts the next showAdByType
            // choice.
            if (AppConfig.switchCount % 2 == 0){
                if (feedAdLoader != null) {
                    feedAdLoader.destroyFeedAd();
                    feedRewardCached = false;
                }
            } else{
                if (bannerAdLoader != null) {
                    bannerAdLoader.destroyNativeAd();
                    bannerRewardCached = false;
                }
            }

            AppConfig.switchCount++;
        }
    }

    /**
     * Unlike the feed path, the banner view is placed on successful render, not on load, again
     * replacing any previous child.
     */
    private void showBannerAd() {
        if (bannerAdLoader == null) {
            bannerAdLoader = new AdController(context, getActivity());
        }

        bannerAdLoader.loadBannerAd(new AdCallback() {
            @Override
            public void onADLoaded(View view) {

            }

            @Override
            public void onRenderSuccess(View view) {
                if (adContainer.getVisibility() != View.VISIBLE) {
                    adContainer.setVisibility(View.VISIBLE);
                }
                if (adContainer.getChildCount() > 0){
                    adContainer.removeAllViews();
                }
                adContainer.addView(view);
            }

            @Override
            public void onADClosed() {

            }

            @Override
            public void onDislike() {
                if (adContainer != null && adContainer.getChildCount() > 0){
                    adContainer.removeAllViews();
                    adContainer.setVisibility(View.GONE);
                }
            }

            @Override
            public void onDownloadActive() {
                if (!adDownloadStarted) {
                    // Set once when a download first becomes active; later callbacks leave it
                    // true.
                    adDownloadStarted = true;
                }
            }
        });
    }

    /**
     * Asks the banner loader to cache a reward video and marks it available only once the cache
     * callback fires.
     */
    private void preloadBannerReward() {
        if (bannerAdLoader == null) {
            bannerAdLoader = new AdController(context, getActivity());
        }

        bannerAdLoader.loadRewardVideo(new NativeCallback() {
            @Override
            public void onRewardVideoCached() {
                bannerRewardCached = true;
            }

            @Override
            public void onRewardVideoClosed() {

            }

            @Override
            public void onRewardResult(boolean success, int type, String message) {
                if (success) {
                    // The stored time is what checkRewardVideo compares against, so a successful
                    // reward turns the gate off for the configured number of hours.
                    PrefsUtils.putLong(context, "video_watch_date", System.currentTimeMillis());
                    CommonToast.getInstance().showToastLong(context,
                            context.getString(R.string.video_get_time, AdConfig.getVideoDuration()));
                }
            }

            @Override
            public void onError(int code, String message) {

            }
        });
    }

    /**
     * Mirrors preloadBannerReward for the feed loader, writing the same watch-time preference on
     * success.
     */
    private void preloadFeedReward(){
        if (feedAdLoader == null){
            feedAdLoader = new GdtAdManager(context, getActivity());
        }

        feedAdLoader.loadRewardVideo(new NativeCallback() {
            @Override
            public void onRewardVideoCached() {
                feedRewardCached = true;
            }

            @Override
            public void onRewardVideoClosed() {

            }

            @Override
            public void onRewardResult(boolean success, int type, String message) {
                if (success) {
                    PrefsUtils.putLong(context, "video_watch_date", System.currentTimeMillis());
                    CommonToast.getInstance().showToastLong(context,
                            context.getString(R.string.video_get_time, AdConfig.getVideoDuration()));
                }
            }

            @Override
            public void onError(int code, String message) {

            }
        });
    }

    /**
     * Settings 1 and 2 or 3 always pick feed or banner and leave the counter alone. Settings 4 and
     * 5 alternate feed then banner, and 6 alternates banner then feed. Any other value shows feed
     * only when the counter is a multiple of 3, so counters 0 to 5 give feed, banner, banner,
     * feed, banner, banner.
     */
    public void showAdByType() {
        if (AdConfig.getAdShow(context) == 1) {
            loadFeedAd();
        } else if (AdConfig.getAdShow(context) == 2 || AdConfig.getAdShow(context) == 3) {
            showBannerAd();
        } else {
            if (AdConfig.getAdShow(context) == 4) {
                if (AppConfig.switchCount % 2 == 0) {
                    loadFeedAd();
                } else {
                    showBannerAd();
                }
            } else if (AdConfig.getAdShow(context) == 5) {
                if (AppConfig.switchCount % 2 == 0) {
                    loadFeedAd();
                } else {
                    showBannerAd();
                }
            } else if (AdConfig.getAdShow(context) == 6) {
                if (AppConfig.switchCount % 2 == 0) {
                    showBannerAd();
                } else {
                    loadFeedAd();
                }
            }  else {
                if (AppConfig.switchCount % 3 == 0) {
                    loadFeedAd();
                } else {
                    showBannerAd();
                }
            }

            // Only the alternating settings advance the shared counter, so pages and
            // onRewardConfirmed all move the same sequence.
            AppConfig.switchCount++;
        }
    }

    /**
     * Lets a city page follow city changes by recomputing its code, which refreshProgress and
     * refreshScore use on the next onResume.
     */
    protected void observeCityChange(){
        subscribeRequest(new Consumer<TaggedValue>() {
            @Override
            public void accept(TaggedValue taggedValue) {
                // The national page keeps type 1 regardless of city, so it ignores every event.
                if (subjectType == 1){
                    return;
                }

                if (taggedValue == null){
                    return;
                }

                String cityName;
                switch (taggedValue.getTag()){
                    case 1003:
                        cityName = (String)taggedValue.getPayload();
                        if (TextUtils.isEmpty(cityName)){
                            break;
                        }

                        subjectType = AppUtils.getCityCode(cityName);
                        break;
                    case 1005:
                        cityName = PrefsUtils.getString(context, "city_name");
                        if (TextUtils.isEmpty(cityName)){
                            break;
                        }

                        subjectType = AppUtils.getCityCode(cityName);
                        break;
                }
            }
        });
    }

    /**
     * Turns the reward gate on only for city pages, only after the first day, and only after the
     * last reward has expired. It then preloads videos from both loaders.
     */
    private void checkRewardVideo(){
        if (subjectType <= 1){
            return;
        }

        // A missing first-start date reads as -1, which makes the difference huge, so it never
        // counts as the first day.
        long firstTime = PrefsUtils.getLong(context, "first_start_date", -1L);
        if (System.currentTimeMillis() - firstTime < DateUtils.DAY_IN_MILLIS){
            needRewardVideo = false;
            return;
        }

        long curTime = System.currentTimeMillis();
        long watchTime = PrefsUtils.getLong(context, "video_watch_date", -1L);
        Log.i("RewardVideo", "time cur:" + curTime + ";last:" + watchTime);

        // The duration is in hours, for example 2 gives 7,200,000 ms. A missing watch date of -1
        // always exceeds it and turns the gate on.
        if (curTime - watchTime < AdConfig.getVideoDuration() * 60 * 60 * 1000){
            needRewardVideo = false;
            return;
        }

        // The gate only matters once a video is cached, as onClick also requires one of the cached
        // flags.
        needRewardVideo = true;
        preloadBannerReward();
        preloadFeedReward();
    }
}
