/*
 * Home tab for subject-one practice. It lazily builds its view and wires each tile to a practice,
 * exam, chapter, statistics or web screen. It also shows the average exam score, the number of
 * answered questions and one native ad. initData runs InitTask to compute the two numbers, then
 * loads the order-practice id lists through RxJava into orderData and orderSortData, which the
 * order-practice tile passes on. Each resume posts DelayedInitTask 100 ms later to refresh the
 * numbers and reload the ad. The nested static helpers hold the fragment and write into its
 * package-private fields.
 */
package com.dalnotra.wyc.module.license.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalnotra.wyc.R;
import com.dalnotra.wyc.activity.LinkWebActivity;
import com.dalnotra.wyc.activity.WycZgzActivity;
import com.dalnotra.wyc.ad.AdManager;
import com.dalnotra.wyc.base.LazyFragment;
import com.dalnotra.wyc.bean.ExerciseRecord;
import com.dalnotra.wyc.config.AppConfig;
import com.dalnotra.wyc.db.DataManager;
import com.dalnotra.wyc.event.Event;
import com.dalnotra.wyc.event.EventBus;
import com.dalnotra.wyc.module.license.activity.ChapterSelectActivity;
import com.dalnotra.wyc.module.license.activity.NewExerciseActivity;
import com.dalnotra.wyc.module.license.activity.PracticeTestIndexActivity;
import com.dalnotra.wyc.module.license.activity.PraticeStaticsActivity;
import com.dalnotra.wyc.module.license.activity.StatisticsActivity;
import com.dalnotra.wyc.type.ExerciseType;
import com.dalnotra.wyc.type.SubjectType;
import com.dalnotra.wyc.util.RxUtil;
import com.dalnotra.wyc.widget.ToastHelper;
import com.qq.e.ads.nativ.ADSize;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.comm.util.AdError;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Action1;

public class SubjectOneFragment extends LazyFragment {

    private LinearLayout mockTestLayout;
    private LinearLayout orderExerciseLayout;
    private TextView chapterIv;
    private TextView randomIv;
    private TextView wrongCollectionIv;
    private TextView testHistoryIv;
    /**
     * Package-private so InitTask can set these; its null check on averageScoresTv also stands in
     * for doneTv, since initView assigns both together.
     */
    TextView averageScoresTv;
    TextView doneTv;
    private TextView undoPraticeIv;
    private TextView praticeStaticsIv;
    private TextView wycZgzTv;
    private TextView taxiGdTv;
    private TextView wycAttentionTv;
    private NativeExpressAD nativeExpressAD;
    /**
     * The ad view on show; it is destroyed when a new ad replaces it and in onDestroy.
     */
    NativeExpressADView nativeExpressADView;
    RelativeLayout  nativeSpotAdLayout;

    /**
     * Copied from AppConfig at creation; onClick writes it back before launching, and InitTask and
     * OrderDataSource read it for their queries.
     */
    SubjectType subjectType;
    /**
     * Null until OrderDataCallback first stores copies of the two lists; the order tile treats
     * null or empty as "not loaded".
     */
    List<String> orderData;
    List<String> orderSortData;

    private List<ExerciseRecord> exerciseRecords = new ArrayList<>();

    /**
     * The loader is created once and reused, and each call asks for one ad; the second check
     * covers createNativeExpressAD returning null.
     */
    final void loadNativeAd() {
        if (nativeExpressAD == null) {
            ADSize adSize = new ADSize(ADSize.FULL_WIDTH, ADSize.AUTO_HEIGHT);
            nativeExpressAD = AdManager.createNativeExpressAD(context, adSize, new NativeAdListener(this));
        }

        if (nativeExpressAD != null) {
            nativeExpressAD.loadAD(1);
        }
    }

    private void scheduleInit() {
        runTask(new InitTask(this));
    }

    /**
     * 加载顺序练习数据
     */
    final void loadOrderData() {
        // Cleared in place, so until the callback installs new lists a tap on the order tile opens
        // the screen without the id extras.
        if (orderData != null && orderSortData != null){
            orderData.clear();
            orderSortData.clear();
        }
        OrderDataCallback callback = new OrderDataCallback(this);
        RxUtil.subscribe(Observable.create(new OrderDataSource(this)), callback);
    }

    @Override
    protected void initView() {
        mockTestLayout = (LinearLayout) findView(R.id.mock_test_layout);
        orderExerciseLayout = (LinearLayout) findView(R.id.order_exercise_layout);
        chapterIv = (TextView) findView(R.id.chapter_iv);
        randomIv = (TextView) findView(R.id.random_iv);
        wrongCollectionIv = (TextView) findView(R.id.wrong_collection_iv);
        testHistoryIv = (TextView) findView(R.id.test_history_iv);
        averageScoresTv = (TextView) findView(R.id.average_scores_tv);
        doneTv = (TextView) findView(R.id.done_tv);
        undoPraticeIv = (TextView) findView(R.id.undo_pratice_iv);
        wycZgzTv = (TextView) findView(R.id.tv_get_wyc_zgz);
        taxiGdTv = (TextView) findView(R.id.tv_taxi_gd);
        wycAttentionTv = (TextView) findView(R.id.tv_wyc_attention);

        praticeStaticsIv = (TextView) findView(R.id.pratice_statics_iv);
        nativeSpotAdLayout = (RelativeLayout) findView(R.id.rl_native_spot_ad);
    }

    @Override
    protected void initListener() {
        mockTestLayout.setOnClickListener(this);
        orderExerciseLayout.setOnClickListener(this);
        chapterIv.setOnClickListener(this);
        randomIv.setOnClickListener(this);
        wrongCollectionIv.setOnClickListener(this);
        testHistoryIv.setOnClickListener(this);
        undoPraticeIv.setOnClickListener(this);
        wycZgzTv.setOnClickListener(this);
        taxiGdTv.setOnClickListener(this);
        wycAttentionTv.setOnClickListener(this);

        praticeStaticsIv.setOnClickListener(this);
    }

    @Override
    protected void onCreateViewLazy(Bundle savedInstanceState) {
        super.onCreateViewLazy(savedInstanceState);
        setContentLayout(R.layout.fragment_subject_one);
        // Read before initData because the tasks started there query by fragment.subjectType.
        subjectType = AppConfig.subjectType;
        initView();
        initListener();
        initData();
    }

    @Override
    protected void initData() {
        scheduleInit();
        EventBus.getInstance().post(Event.create(20001, null));
        EventBus.getInstance().post(Event.create(20002, null));
        loadOrderData();
    }

    @Override
    protected void onResumeLazy() {
        super.onResumeLazy();
        Handler handler = new Handler();
        // A Handler built here posts to the current thread's looper; DelayedInitTask checks the
        // fragment is still attached before acting.
        handler.postDelayed(new DelayedInitTask(this), 100);
    }

    @Override
    public void onClick(View v) {
        // Every tap first restores this fragment's subject into the global config, so the launched
        // screen reads the right subject.
        AppConfig.subjectType = subjectType;
        switch (v.getId()) {
            case R.id.mock_test_layout:
                openActivity(new Intent(context, PracticeTestIndexActivity.class));
                break;

            case R.id.order_exercise_layout:
                Intent intent = new Intent(context, NewExerciseActivity.class);
                intent.putExtra("exam_type", 2);
                // The extras are added only when both lists are loaded and non-empty; the
                // ArrayList casts hold because OrderDataCallback stores ArrayList copies.
                if (orderData != null && orderData.size() != 0
                        && orderSortData != null && orderSortData.size() != 0) {
                    intent.putStringArrayListExtra("exercise_order_data", (ArrayList<String>) orderData);
                    intent.putStringArrayListExtra("exercise_order_sort_data", (ArrayList<String>) orderSortData);
                }
                openActivity(intent);
                break;

            case R.id.chapter_iv:
                Intent chapterIntent = new Intent(context, ChapterSelectActivity.class);
                chapterIntent.putExtra("exam_type", 3);
                openActivity(chapterIntent);
                break;

            case R.id.random_iv:
                Intent randomIntent = new Intent(context, NewExerciseActivity.class);
                randomIntent.putExtra("exam_type", 5);
                openActivity(randomIntent);
                break;

            case R.id.undo_pratice_iv:
                // At least two records are needed and only the second one is used; with fewer, the
                // tap does nothing, and a zero count there shows the "all done" toast.
                exerciseRecords = DataManager.getInstance().querySpecials(AppConfig.licenseType, AppConfig.subjectType,
                        600);
                if (exerciseRecords != null && exerciseRecords.size() >= 2) {
                    ExerciseRecord record = exerciseRecords.get(1);
                    if (record.getCount() != 0) {
                        Intent undoIntent = new Intent(context, NewExerciseActivity.class);
                        undoIntent.putExtra("exam_type", 4);
                        undoIntent.putExtra("key_title", record.getTitle());
                        undoIntent.putExtra("key_special_id", record.getSpecialId());
                        openActivity(undoIntent);
                    } else {
                        ToastHelper.getInstance(context).show("您已经完成了所有试题");
                    }
                }
                break;

            case R.id.wrong_collection_iv:
                Intent wrongIntent = new Intent(context, ChapterSelectActivity.class);
                wrongIntent.putExtra("exam_type", 7);
                openActivity(wrongIntent);
                break;

            case R.id.pratice_statics_iv:
                openActivity(new Intent(context, PraticeStaticsActivity.class));
                break;

            case R.id.test_history_iv:
                Intent historyIntent = new Intent(context, StatisticsActivity.class);
                historyIntent.putExtra("statistics_type", 1);
                openActivity(historyIntent);
                break;
            case R.id.tv_get_wyc_zgz:
                openActivity(new Intent(context, WycZgzActivity.class));
                break;
            case R.id.tv_wyc_attention:
                Intent attentionIntent = new Intent(context, LinkWebActivity.class);
                // Both web tiles open a page bundled in the app's assets, passing its URL and
                // title to LinkWebActivity.
                attentionIntent.putExtra("detail_url", "file:///android_asset/web/wyc_attention.html");
                attentionIntent.putExtra("detail_title", "网约车考试注意事项");
                openActivity(attentionIntent);
                break;
            case R.id.tv_taxi_gd:
                Intent gdIntent = new Intent(context, LinkWebActivity.class);
                gdIntent.putExtra("detail_url", "file:///android_asset/web/wyc.html");
                gdIntent.putExtra("detail_title", "出租汽车驾驶员从业资格管理规定");
                openActivity(gdIntent);
                break;

        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the last ad view when the fragment goes away.
        if (nativeExpressADView != null) {
            nativeExpressADView.destroy();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    /**
     * 信息流广告：取第一条放入广告位并渲染；没有广告时隐藏广告位
     */
    static class NativeAdListener implements NativeExpressAD.NativeExpressADListener {
        /**
         * Holds a strong reference to the fragment so ad results can reach its ad slot.
         */
        private final SubjectOneFragment fragment;

        NativeAdListener(SubjectOneFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onNoAD(AdError error) {
            // With no ad, the slot is collapsed.
            if (fragment.nativeSpotAdLayout != null) {
                fragment.nativeSpotAdLayout.setVisibility(View.GONE);
            }
        }

        @Override
        public void onADLoaded(List<NativeExpressADView> views) {
            // An empty result or a missing slot leaves whatever is already shown.
            if (views == null || views.isEmpty() || fragment.nativeSpotAdLayout == null) {
                return;
            }
            // The previous ad view is destroyed before being replaced, so only one is kept.
            if (fragment.nativeExpressADView != null) {
                fragment.nativeExpressADView.destroy();
            }
            // Only the first view is used even if the list has more.
            fragment.nativeExpressADView = views.get(0);
            fragment.nativeSpotAdLayout.removeAllViews();
            fragment.nativeSpotAdLayout.addView(fragment.nativeExpressADView);
            fragment.nativeSpotAdLayout.setVisibility(View.VISIBLE);
            // Rendered after being attached to the slot.
            fragment.nativeExpressADView.render();
        }

        @Override
        public void onRenderSuccess(NativeExpressADView view) {
        }

        @Override
        public void onRenderFail(NativeExpressADView view) {
        }

        @Override
        public void onADExposure(NativeExpressADView view) {
        }

        @Override
        public void onADClicked(NativeExpressADView view) {
        }

        @Override
        public void onADClosed(NativeExpressADView view) {
            // Closing empties and hides the slot; the field still refers to the closed view until
            // the next load or onDestroy destroys it.
            if (fragment.nativeSpotAdLayout != null) {
                fragment.nativeSpotAdLayout.removeAllViews();
                fragment.nativeSpotAdLayout.setVisibility(View.GONE);
            }
        }

        @Override
        public void onADLeftApplication(NativeExpressADView view) {
        }
    }

    /**
     * 统计平均分（考试记录）与已做题数，在主线程显示
     */
    static class InitTask implements Runnable {
        private final SubjectOneFragment fragment;

        InitTask(SubjectOneFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void run() {
            com.dalnotra.wyc.db.DataManager dataManager = com.dalnotra.wyc.db.DataManager.getInstance();
            // The average uses integer division: scores 90, 85 and 80 give 255 / 3 = 85, and 90
            // and 85 give 175 / 2 = 87. No records gives 0 instead of dividing by zero.
            List<com.dalnotra.wyc.bean.ExamRecord> records = dataManager.getExamRecords(AppConfig.RECORD_CAR_TYPE,
                    AppConfig.RECORD_SUBJECT_TYPE, AppConfig.KEY_RECORD_TYPE);
            int total = 0;
            for (com.dalnotra.wyc.bean.ExamRecord record : records) {
                total += record.getScore();
            }
            final int average = records.isEmpty() ? 0 : total / records.size();
            // Counts answer records for AppConfig.carType and the fragment's subject, not the
            // RECORD_* constants used for exams.
            final int done = dataManager.getAnswerRecords(AppConfig.carType, fragment.subjectType).size();
            // The text is set through the main looper, so the update lands on the UI thread
            // whichever thread run() is on.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    if (fragment.averageScoresTv != null) {
                        fragment.averageScoresTv.setText(String.valueOf(average));
                        fragment.doneTv.setText(String.valueOf(done));
                    }
                }
            });
        }
    }

    /**
     * 后台读取顺序练习的题目与章节
     */
    static class OrderDataSource implements Observable.OnSubscribe<List<List<String>>> {
        private final SubjectOneFragment fragment;

        OrderDataSource(SubjectOneFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void call(Subscriber<? super List<List<String>>> subscriber) {
            // Emits a single value, a list of two lists, and then completes.
            subscriber.onNext(com.dalnotra.wyc.db.DataManager.getInstance().getOrderExamIds(AppConfig.carType,
                    fragment.subjectType, ExerciseType.ORDER));
            subscriber.onCompleted();
        }
    }

    static class OrderDataCallback implements Action1<List<List<String>>> {
        private final SubjectOneFragment fragment;

        OrderDataCallback(SubjectOneFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void call(List<List<String>> data) {
            // Only a result of exactly two lists is accepted: the first becomes orderData and the
            // second orderSortData, each copied into a new ArrayList. Any other shape leaves the
            // earlier, possibly cleared, lists.
            if (data != null && data.size() == 2) {
                fragment.orderData = new ArrayList<>(data.get(0));
                fragment.orderSortData = new ArrayList<>(data.get(1));
            }
        }
    }

    /**
     * 回到首页后刷新统计与广告
     */
    static class DelayedInitTask implements Runnable {
        private final SubjectOneFragment fragment;

        DelayedInitTask(SubjectOneFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void run() {
            // Skips the refresh if the fragment is detached or its view was never built.
            if (fragment.getActivity() == null || fragment.averageScoresTv == null) {
                return;
            }
            fragment.scheduleInit();
            fragment.loadNativeAd();
        }
    }
}
