/*
 * Shows a finished exam for review. It reads an ExamResult from the launching intent and turns its
 * semicolon-separated id string into question rows from the database. It attaches each question's
 * saved answer record and feeds the list to a ViewPager of questions and to a six-column answer
 * sheet inside a sliding panel. Page changes update the progress text and the bookmark label, stop
 * speech, and reach the sheet through a delayed handler message. The title bar's right button
 * toggles a bookmark stored as a mistake-collection row of type 1, and a banner ad is loaded
 * below.
 */
package com.symezo.subjectwyc.ui.activity;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.dalnotra.wyc.R;
import com.symezo.subjectwyc.DriverExamOneApplication;
import com.symezo.subjectwyc.ad.AdSwitch;
import com.symezo.subjectwyc.ad.GdtAdManager;
import com.symezo.subjectwyc.ad.listener.AdListener;
import com.symezo.subjectwyc.config.AppConfig;
import com.symezo.subjectwyc.database.entity.ExamQuestions;
import com.symezo.subjectwyc.database.entity.ExamRecord;
import com.symezo.subjectwyc.database.entity.ExamResult;
import com.symezo.subjectwyc.database.entity.ExamSummary;
import com.symezo.subjectwyc.exam.DatabaseManager;
import com.symezo.subjectwyc.ui.adapter.ExamModePagerAdapter;
import com.symezo.subjectwyc.ui.adapter.QuestionSheetAdapter;
import com.symezo.subjectwyc.ui.base.BaseActivity;
import com.symezo.subjectwyc.ui.widget.common.CommonDialog;
import com.symezo.subjectwyc.ui.widget.common.CommonToast;
import com.symezo.subjectwyc.ui.widget.titlebar.CommonTitleBar;
import com.symezo.subjectwyc.util.SpeechUtils;
import com.symezo.subjectwyc.util.StringUtils;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class ExamOfCheckActivity extends BaseActivity {
    private SlidingUpPanelLayout slidingPanel;
    private ConstraintLayout topLayout;
    private ViewPager examPager;
    private RecyclerView questionSheetList;
    private TextView processText;
    private TextView rightCountText;
    private TextView wrongCountText;
    private CommonTitleBar titleBar;
    private RelativeLayout bannerAdLayout, adLayout;

    /**
     * Exam being reviewed, passed under the "exam_result" extra; when it is absent the screen
     * closes in initListener.
     */
    private ExamResult examResult;
    /**
     * Questions in the order the database returned them; the pager position, currentIndex and the
     * sheet position all index into this same list.
     */
    private List<ExamQuestions> questions;
    /**
     * Fixed at 1 before the pager adapter is built and passed to it unchanged.
     */
    private int pagerMode;
    /**
     * Page currently on screen, kept in step by onPageSelected and read by the bookmark button.
     */
    private int currentIndex;
    private int rightCount;
    private int wrongCount;
    /**
     * 1 shows only the wrong-answer ids and the records with state -1; any other value, including
     * the default 0, shows the whole paper.
     */
    private int checkMode;
    private ExamModePagerAdapter pagerAdapter;
    private QuestionSheetAdapter sheetAdapter;

    private CommonDialog dialog;
    /**
     * Handler created on the main thread in initListener; it carries the delayed sheet updates and
     * the ad hiding.
     */
    private Handler handler;
    private GdtAdManager adLoader;


    @Override
    protected void initView() {
        setContentView(R.layout.activity_exam_check);
    }

    /**
     * Builds the whole screen from the intent. It dereferences the views bound in initArguments,
     * so those must be found first, and each early return calls finish() before any adapter is
     * set.
     */
    @Override
    protected void initListener() {
        handler = new ActivityHandler(this);

        if (getIntent() != null){
            examResult = (ExamResult) getIntent().getSerializableExtra("exam_result");
            checkMode = getIntent().getIntExtra("check_mode", 0);
        }
        titleBar.setTitle(checkMode == 1? "查看错题" : "查看试卷");
        if (examResult == null){
            finish();
            return;
        }
        String questionIds = examResult.getQuestionIds();
        // Wrong mode swaps in the wrong-answer id string; an empty one closes the screen with the
        // same toast.
        if (checkMode == 1) questionIds = examResult.getWrongIds();
        if (TextUtils.isEmpty(questionIds)){
            CommonToast.getInstance().showToast(context, "没有试题哦~");
            finish();
            return;
        }

        int parsedId;
        // For "3;;17" split gives "3", "", "17"; the empty part is skipped in the loop below.
        String[] idParts = questionIds.split(";");
        if (idParts == null || idParts.length == 0){
            CommonToast.getInstance().showToast(context, "没有试题哦~");
            finish();
            return;
        }

        List<Integer> targetIds = new ArrayList<>();
        for (String id : idParts) {
            if (TextUtils.isEmpty(id)) continue;
            parsedId = StringUtils.parseIntOrDefault(id);
            // Only non-negative parse results are kept, so a part that parses to a negative value
            // drops out.
            if (parsedId >= 0){
                targetIds.add(parsedId);
            }
        }

        //获取当前试题
        questions = DatabaseManager.getInstance().getQuestionsByIds(examResult.getCarType(), examResult.getSubject(), targetIds);
        // An empty query result closes the screen without a toast, unlike the empty-id cases
        // above.
        if (questions == null || questions.size() <= 0){
            finish();
            return;
        }

        List<ExamRecord> records;
        //获取考试记录
        if (checkMode == 1){
            // In wrong mode only the records with answer state -1 are loaded; otherwise every
            // record of this result id is loaded.
            records = DatabaseManager.getInstance().getExamRecordsByState(examResult.getCarType(), examResult.getSubject(), examResult.getResultId(), -1);
        }else {
            records = DatabaseManager.getInstance().getExamRecords(examResult.getCarType(), examResult.getSubject(), examResult.getResultId());
        }
        if (records != null && records.size() > 0){
            // Each question takes the first record with an equal question id, and records with
            // answer state 1 add to rightCount.
            for (ExamQuestions question : questions){
                if (question == null) continue;
                for (ExamRecord item : records){
                    if (item == null) continue;
                    if (question.getQuestionId().equals(item.getQuestionId())){
                        question.setExamRecord(item);
                        if (item.getAnswerState() == 1){
                            rightCount ++;
                        }
                        // Removing the matched record shortens later scans; the break right after
                        // it ends the for-each before its iterator is used on the changed list,
                        // which would throw ConcurrentModificationException.
                        records.remove(item);
                        break;
                    }
                }
            }
        }

        // Every question without a right record counts as wrong, unanswered ones included: 100
        // questions with 92 right records give 8 wrong. The clamp keeps the value at zero or
        // above.
        wrongCount = questions.size() - rightCount;
        if (wrongCount < 0) wrongCount = 0;

        //设置模式
        pagerMode = 1;


        rightCountText.setText("" + rightCount);
        wrongCountText.setText("" + wrongCount);
        refreshStatistics();

        // The ad callbacks post through handler, which is created at the top of this method.
        showAdArea();

        //设置试卷预览列表
        pagerAdapter = new ExamModePagerAdapter(this, questions, pagerMode);
        examPager.setAdapter(pagerAdapter);
        // Keeps one page on each side of the current one alive.
        examPager.setOffscreenPageLimit(1);

        //默认加载第一个
        currentIndex = 0;
        examPager.setCurrentItem(currentIndex);
        // Progress is one-based, so the first page reads "1/N".
        processText.setText((currentIndex+1) + "/" + questions.size());
        //设置收藏
        updateCollectButton(currentIndex);

        GridLayoutManager layoutManager = new GridLayoutManager(this, 6);
        questionSheetList.setLayoutManager(layoutManager);
        // The sheet starts with position 0 selected, matching the pager.
        sheetAdapter = new QuestionSheetAdapter(context, questions, currentIndex);
        sheetAdapter.setOnItemClickListener(new QuestionSheetAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Positions past the list end are ignored. A valid tap moves the pager and
                // collapses the panel, and the pager's own listener then updates the progress and
                // the sheet selection.
                if (position < questions.size()){
                    if (examPager != null){
                        examPager.setCurrentItem(position);
                    }
                    if (slidingPanel != null){
                        slidingPanel.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
                    }
                }
            }
        });
        questionSheetList.setAdapter(sheetAdapter);
    }

    @Override
    protected void initData() {
        titleBar.setRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reads currentIndex at click time, so the bookmark always applies to the page on
                // screen.
                toggleCollection(currentIndex);
            }
        });

        slidingPanel.setFadeOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                slidingPanel.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
            }
        });

        topLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Taps on the top area close the panel only when it is expanded or anchored.
                if (slidingPanel != null && (slidingPanel.getPanelState() == SlidingUpPanelLayout.PanelState.EXPANDED || slidingPanel.getPanelState() == SlidingUpPanelLayout.PanelState.ANCHORED)){
                    slidingPanel.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
                }
            }
        });

        examPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                //延迟同步答题卡选中项
                handler.removeMessages(1001);
                Message message = handler.obtainMessage();
                message.what = 1001;
                message.arg1 = position;
                handler.sendMessageDelayed(message, 500);

                currentIndex = position;
                int progress = currentIndex + 1;
                processText.setText(progress + "/" + questions.size());
                //设置收藏
                updateCollectButton(currentIndex);
                // Speech started on the previous page is stopped when the page changes.
                if (SpeechUtils.getInstance(DriverExamOneApplication.getInstance()).isSpeaking()){
                    SpeechUtils.getInstance(DriverExamOneApplication.getInstance()).stop();
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }

    /**
     * Static nested handler that holds the activity through a WeakReference, so delayed messages
     * left in the queue do not keep a destroyed activity reachable; once the activity is
     * collected, messages are dropped.
     */
    private static class ActivityHandler extends Handler {
        private final WeakReference<ExamOfCheckActivity> activityReference;

        public ActivityHandler(ExamOfCheckActivity activity) {
            this.activityReference = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            ExamOfCheckActivity activity = activityReference.get();
            if (activity != null) {
                switch (msg.what){
                    case 1001:
                        int enablePosition = msg.arg1;
                        if (activity.sheetAdapter != null){
                            activity.sheetAdapter.setSelectedPosition(enablePosition);
                        }
                        break;
                    case 1002:
                        // 1002 carries the target page in obj as a boxed Integer. A position past
                        // the end is clamped to the last page, so with 10 questions a request for
                        // 12 shows page 9.
                        int selectedPosition = (int) msg.obj;

                        if (activity.questions.size() > 0 && selectedPosition >= activity.questions.size()){
                            selectedPosition = activity.questions.size()-1;
                        }
                        //设置到指定点
                        if (activity.examPager != null){
                            activity.examPager.setCurrentItem(selectedPosition);
                        }
                        break;
                }
            }
        }
    }

    @Override
    protected void initArguments() {
        // Binds every view field; the other init methods and listeners use them without null
        // checks.
        slidingPanel = findViewById(R.id.supl_select);
        topLayout = findViewById(R.id.cl_top);
        examPager = findViewById(R.id.vp_exam);
        questionSheetList = findViewById(R.id.rv_question_sheet);
        processText = findViewById(R.id.tv_sheet_top_process);
        rightCountText = findViewById(R.id.tv_sheet_top_right);
        wrongCountText = findViewById(R.id.tv_sheet_top_wrong);
        titleBar = findViewById(R.id.ctb_exam_check);
        bannerAdLayout = findViewById(R.id.rl_banner_ad);
        adLayout = findViewById(R.id.rl_ad);
    }

    @Override
    public void onBackPressed() {
        // The dialog is kept in a field so both button listeners can reach it. The first button
        // only dismisses it; the second dismisses it and leaves with the transition animation.
        dialog = new CommonDialog(context, context.getString(R.string.dialog_common_title),
                "您确定要退出本次查看吗？",
                new String[]{"继续查看", "马上退出"},
                new View.OnClickListener[]{
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                dialog.dismiss();
                            }
                        },
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                dialog.dismiss();
                                finishWithAnimation();
                            }
                        }}
        );
        dialog.show();
    }

    private void refreshStatistics(){

    }

    //收藏
    private void updateCollectButton(int index) {
        // Indexes past the end are ignored. A null bookmark flag means the state has not been
        // checked yet: it is looked up once as a count of type-1 collection rows for the global
        // car type and subject, then cached on the question so later visits skip the query.
        if (questions == null || index >= questions.size()) return;
        ExamQuestions question = questions.get(index);
        if (question == null) return;

        //设置收藏状态
        Boolean isCollect = question.getBookmarked();
        if (isCollect == null){
            isCollect = DatabaseManager.getInstance().countMistakes(AppConfig.carType, AppConfig.subject, question.getChapterId(), 1, question.getQuestionId()) > 0;
            question.setBookmarked(isCollect);
        }

        // While a question is bookmarked the label offers removal, otherwise it offers adding.
        titleBar.setTvRight(isCollect? context.getString(R.string.exercise_remove_collection) : context.getString(R.string.exercise_add_collection));
    }

    /**
     * Flips the cached bookmark flag and mirrors it in the database by deleting the type-1 row or
     * saving a new ExamSummary. A null flag counts as not bookmarked, so the first toggle adds.
     */
    private void toggleCollection(int index) {
        if (questions == null || index >= questions.size()) return;
        ExamQuestions question = questions.get(index);
        if (question == null) return;

        //设置收藏状态
        Boolean isCollect = question.getBookmarked();
        if (isCollect != null && isCollect){
            // The label and the cached flag change before the database call, so the next visit to
            // this page reads the new state without a query.
            titleBar.setTvRight(context.getString(R.string.exercise_add_collection));
            question.setBookmarked(false);

            DatabaseManager.getInstance().deleteMistakeCollections(question.getCarType(), question.getSubject(), question.getQuestionId(), 1);
            CommonToast.getInstance().showToast(context, context.getString(R.string.exercise_collect_remove_toast));
        }else {
            titleBar.setTvRight(context.getString(R.string.exercise_remove_collection));
            question.setBookmarked(true);
            // 保存收藏相关信息
            ExamSummary mistakeCollect = new ExamSummary();
            mistakeCollect.setQuestionId(question.getQuestionId());
            mistakeCollect.setCarType(AppConfig.carType);
            mistakeCollect.setSubject(question.getSubject());
            mistakeCollect.setChapterId(question.getChapterId());

            mistakeCollect.setClassId(question.getClassId());
            // The record is saved with mc 1; this matches the type value 1 used in
            // countMistakes and deleteMistakeCollections.
            mistakeCollect.setMc(1);
            DatabaseManager.getInstance().saveMistakeCollection(mistakeCollect);

            CommonToast.getInstance().showToast(context, context.getString(R.string.exercise_collect_add_toast));
        }
    }

    /**
     * Both ad containers are made visible first; loadAd hides the outer one again when no ad
     * arrives.
     */
    private void showAdArea(){
        adLayout.setVisibility(View.VISIBLE);
        bannerAdLayout.setVisibility(View.VISIBLE);

        loadAd();
    }

    private void loadAd() {
        // The ad manager is created once and reused on later loads.
        if (adLoader == null) {
            adLoader = new GdtAdManager(context, this);
        }
        boolean result = adLoader.loadBannerAd(new AdListener() {
            @Override
            public void onNoAd() {
                // Hiding is posted to handler, so it runs on the main thread that created it.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        adLayout.setVisibility(View.GONE);
                    }
                });
            }

            @Override
            public void onAdViewLoaded(View view) {
                // The loaded banner goes into the inner container, with layout params from
                // AdSwitch.
                bannerAdLayout.addView(view, AdSwitch.createBannerLayoutParams(ExamOfCheckActivity.this));
            }

            @Override
            public void onRenderSuccess(View view) {

            }

            @Override
            public void onError(int code, String message) {

            }

            @Override
            public void onADClosed() {
                // Closing the ad hides the outer container along with the banner inside it.
                adLayout.setVisibility(View.GONE);
            }

            @Override
            public void onDislike() {

            }

            @Override
            public void onDownloadActive() {

            }
        });
        // A false return hides the ad area at once, without waiting for a callback.
        if (!result) {
            adLayout.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops any speech still running so it does not continue after the screen is gone.
        if (SpeechUtils.getInstance(DriverExamOneApplication.getInstance()).isSpeaking()){
            SpeechUtils.getInstance(DriverExamOneApplication.getInstance()).stop();
        }
        if (examPager != null){
            examPager.removeAllViews();
        }
        if (questions != null){
            questions.clear();
        }
        if (pagerAdapter != null){
            pagerAdapter = null;
        }
        if (sheetAdapter != null){
            sheetAdapter = null;
        }
        if (adLoader != null) {
            adLoader.destroySplashAd();
        }
    }
}
