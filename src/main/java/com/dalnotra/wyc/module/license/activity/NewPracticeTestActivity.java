/*
 * Runs a timed mock exam. Questions sit in a swipeable pager, and a sliding answer sheet shows
 * right, wrong and current items. A countdown ticks once a second and ends the exam when it
 * reaches zero. Answers arrive as event code 10010 through ExerciseStateListener; onAnswerChanged
 * then updates the counts and the sheet, may raise a failure or completion dialog, and the pager
 * moves to the next page. The shared pauseState (1000 running, 1001 rest, 1002 pause) gates the
 * timer, and onStop, the timer label, the home/screen-off receiver and the resume button all
 * change it. finishExam builds an ExamRecord from the adapter, saves it, opens the result screen
 * and closes this one, while instance state carries time left, scores, the per-page cache and
 * multiple-choice picks across recreation.
 */
package com.dalnotra.wyc.module.license.activity;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalnotra.mylibrary.log.Logger;
import com.dalnotra.wyc.R;
import com.dalnotra.wyc.ad.AdManager;
import com.dalnotra.wyc.bean.AppBase;
import com.dalnotra.wyc.bean.AppExam;
import com.dalnotra.wyc.config.AppConfig;
import com.dalnotra.wyc.db.DataManager;
import com.dalnotra.wyc.event.Event;
import com.dalnotra.wyc.event.EventBus;
import com.dalnotra.wyc.greendao.ExamRecord;
import com.dalnotra.wyc.module.license.adapter.AnswerSheetAdapter;
import com.dalnotra.wyc.module.license.adapter.AnswerSheetListAdapter;
import com.dalnotra.wyc.module.license.adapter.PracticeTestPagerAdapter;
import com.dalnotra.wyc.module.license.adapter.SimpleAnswerSheetAdapter;
import com.dalnotra.wyc.module.license.model.AnswerItem;
import com.dalnotra.wyc.type.ADType;
import com.dalnotra.wyc.type.AnswerStatus;
import com.dalnotra.wyc.type.SubjectType;
import com.dalnotra.wyc.helper.AlipayUtils;
import com.dalnotra.wyc.widget.ConfirmDialog;
import com.dalnotra.wyc.widget.HintView;
import com.dalnotra.wyc.widget.MyScrollView;
import com.dalnotra.wyc.widget.PracticeViewPager;
import com.dalnotra.wyc.widget.SlidingUpPanelLayout;
import com.dalnotra.wyc.widget.ToastHelper;
import com.qq.e.ads.banner.BannerADListener;
import com.qq.e.ads.banner.BannerView;
import com.qq.e.comm.util.AdError;
import com.sothree.slidinguppanel.SlidingUpPanelLayout.PanelState;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import androidx.viewpager.widget.ViewPager;
import rx.functions.Action1;

/**
 * Each nested listener, handler and timer task is static and reaches back through an explicit
 * activity reference, reading and writing the package-visible fields declared here.
 */
public class NewPracticeTestActivity extends BaseExerciseActivity {

    private ImageView headerLeftIcon;
    TextView processTv;
    private ImageView myAdImage;
    PracticeViewPager viewPager;
    View pageShadow;
    PracticeTestPagerAdapter pagerAdapter;
    RelativeLayout adLayout;
    RelativeLayout baiduLayout;
    private ImageView closeBtn;
    private List<AppBase> examList;// all exams
    /**
     * Per-position exam state taken from saved state; when set, it seeds the pager adapter, the
     * right/wrong counters and the answer sheet statuses.
     */
    private HashMap<Integer, AppExam> practiceCache;
    private Map<String, List<String>> multipleChoice;// multiple choice selections

    /**
     * Read from the "practice_test_type" intent extra in loadExamData.
     */
    private int practiceType = 0;// practice type: 1-prior undone, otherwise practice test data
    Handler handler = null;
    private TextView timeTv;
    private HintView hintView;
    private TextView finishBtn;
    private RelativeLayout headerLayout;
    ConfirmDialog noDataDialog;

    ConfirmDialog submitDialog;
    ConfirmDialog exitDialog;
    private int totalSeconds = 0;// total exam seconds

    /**
     * Values are 1000 running, 1001 rest and 1002 user pause; TimerTickTask only counts down at
     * 1000, and any other value makes onResume show the pause dialog.
     */
    int pauseState = 1000;// timer pause flags
    private boolean limitTipShown;// failure tip shown flag

    // answer sheet UI
    private GridView answerSheetGrid;
    RelativeLayout answerSheetHeaderLayout;
    private LinearLayout answerSheetOperateLayout;
    SlidingUpPanelLayout slidingPanel;

    /**
     * -1 means nothing was restored, so startTimer starts from totalSeconds; a saved value resumes
     * where the exam stopped.
     */
    private int timeLeft = -1;// remaining seconds
    Dialog restDialog;
    private RelativeLayout slidingContentLayout;// answer sheet container

    // answer sheet data
    private List<AnswerItem> answerSheetItems;// right/wrong data
    private SimpleAnswerSheetAdapter answerSheetAdapter;

    ConfirmDialog handInDialog;

    // failure tip
    private String failMessage;
    private String completeMessage;

    // answer sheet grid adapter
    private BaseAdapter sheetAdapter;

    /**
     * Refilled from the adapter in confirmHandIn, which uses it to choose between a toast,
     * finishing, or a dialog naming the unanswered count.
     */
    private int answeredCount = 0;// attempted count
    private int unansweredCount = 0;// not-attempted count
    boolean finished = false;// finished flag
    private int rightCount = 0;// right count
    private int wrongCount = 0;// wrong count
    /**
     * Restored from the "score" key and handed to the adapter in loadData only when above zero.
     */
    private int savedScore = 0;// saved score
    /**
     * Restored from the "lose_point" key and handed to the adapter only when above zero.
     */
    private int savedLosePoint = 0;// saved deducted points
    /**
     * Set by setKeepAlive and cleared in each onResume; while true, onStop leaves a running exam
     * running instead of switching it to rest.
     */
    private boolean keepAlive = false;// skip the rest pause in onStop
    private ADType adType = ADType.NONE;
    private TextView rightTv;
    private TextView wrongTv;
    private HomeKeyReceiver homeKeyReceiver = null;// home key broadcast receiver

    // ad
    BannerView bannerAd;
    com.nineoldandroids.animation.AnimatorSet adViewPrimary;
    com.nineoldandroids.animation.AnimatorSet adViewSecondary;
    private Timer timer = null;
    private TimerTask timerTask = null;
    /**
     * Set in initLimits; onAnswerChanged shows the failure dialog once the adapter's deducted
     * score exceeds it.
     */
    private int limitCount = 0;// deduction limit
    /**
     * Caps the saved score in finishExam and is the total that right plus deducted score must
     * reach for the completion dialog.
     */
    private int passScore = 100;// full score

    /**
     * submit confirmation
     */
    private void confirmHandIn() {
        // With zero answers a toast blocks submitting, and with all answered the exam ends at
        // once. Otherwise, for example, 100 questions with 93 answered puts 7 into the dialog's
        // {number} placeholder.
        answeredCount = pagerAdapter.getAnsweredCount();
        if (answeredCount == 0) {
            ToastHelper.getInstance(context).show(AlipayUtils.getText("Exam_Null_HandIn"));
        } else if (answeredCount == examList.size()) {
            finishExam();
        } else {
            unansweredCount = examList.size() - answeredCount;
            // Cancel only dismisses; OK dismisses and calls finishExam.
            submitDialog = new ConfirmDialog(context, new View.OnClickListener[]{new HandInCancelListener(this), new HandInConfirmListener(this)}, new String[]{AlipayUtils.getText("Cancel"), AlipayUtils.getText("OK")},
                    getString(R.string.warm_prompt), AlipayUtils.getText("Exam_Done_HandIn").replace("{number}", unansweredCount + ""));
            submitDialog.show();
        }
    }

    /**
     * finish exam
     */
    final void finishExam() {
        // Open exit or failure/completion dialogs are dismissed first so none stays attached to
        // the finishing activity.
        if (exitDialog != null && exitDialog.isShowing())
            exitDialog.dismiss();
        if (handInDialog != null && handInDialog.isShowing())
            handInDialog.dismiss();
        // The score is the adapter's right score, capped at passScore; a value of 102 would be
        // stored as 100.
        ExamRecord record = new ExamRecord();
        record.setCarType(carType.code);
        record.setScore(pagerAdapter.getRightScore());
        record.setSubject(subjectType.code);
        if (record.getScore() > passScore) {
            record.setScore(passScore);
        }
        StringBuilder examIdsBuilder = new StringBuilder();
        StringBuilder examTypesBuilder = new StringBuilder();
        StringBuilder answersBuilder = new StringBuilder();
        StringBuilder userAnswersBuilder = new StringBuilder();
        StringBuilder wrongIdsBuilder = new StringBuilder();
        StringBuilder markedAnswersBuilder = new StringBuilder();
        // Walks every position and skips any where getExam returns null. Unanswered questions get
        // "none" so no user-answer slot is empty. Ids, types, answers and user answers are joined
        // with commas and no comma after the last index, e.g. ids 5, 9, 12 give "5,9,12".
        for (int i = 0; i < examList.size(); i++) {
            AppExam exam = pagerAdapter.getExam(i);
            if (exam != null) {
                if (TextUtils.isEmpty(exam.getUserAnswer()))
                    exam.setUserAnswer("none");
                if (exam.getAnswerStatus() == AnswerStatus.ERROR) {
                    wrongIdsBuilder.append(exam.getExamId() + ",");
                    // Each wrong answer adds an "id,ANSWER,N|" entry, with the two true/false
                    // words rewritten as R and W and the result upper-cased. wrongIdsBuilder
                    // separately collects only the ids of wrong questions.
                    markedAnswersBuilder.append(exam.getExamId() + "," + exam.getUserAnswer().replace("正确", "R").replace("错误", "W").toUpperCase() + ",N|");
                } else if (exam.getAnswerStatus() == AnswerStatus.RIGHT) {
                    markedAnswersBuilder.append(exam.getExamId() + "," + exam.getUserAnswer().replace("正确", "R").replace("错误", "W").toUpperCase() + ",Y|");
                }
                if (i != examList.size() - 1) {
                    examIdsBuilder.append(exam.getExamId() + ",");
                    examTypesBuilder.append(exam.getExamType() + ",");
                    answersBuilder.append(exam.getAnswer() + ",");
                    userAnswersBuilder.append(exam.getUserAnswer() + ",");
                } else {
                    examIdsBuilder.append(exam.getExamId());
                    examTypesBuilder.append(exam.getExamType());
                    answersBuilder.append(exam.getAnswer());
                    userAnswersBuilder.append(exam.getUserAnswer());
                }
            }
        }
        record.setExamIds(examIdsBuilder.toString());
        record.setExamTypes(examTypesBuilder.toString());
        record.setAnswers(answersBuilder.toString());
        record.setUserAnswers(userAnswersBuilder.toString());
        record.setRecordType(AppConfig.recordType);
        // Elapsed seconds are total minus remaining, and the start time is back-dated by that
        // much. For example, 2700 total with 2400 left gives 300 seconds and a start five minutes
        // before now.
        int wasted = totalSeconds - timeLeft;
        record.setStartTime(new Date(System.currentTimeMillis() - wasted * 1000));
        record.setEndTime(new Date(System.currentTimeMillis()));
        DataManager.getInstance().saveExamRecord(record);
        // Result code 1 is set before finishing so the caller receives it. The result screen then
        // gets score, elapsed seconds, start time, car and subject, and event 20001 with the
        // subject is posted before this screen finishes.
        setResult(1);
        Intent intent = new Intent(context, ExamResultActivity.class);
        intent.putExtra("score_key", record.getScore());
        intent.putExtra("elapsed_key", wasted);
        intent.putExtra("start_time_key", record.getStartTime().getTime());
        intent.putExtra("car", carType);
        intent.putExtra("subject", subjectType);
        openActivity(intent);
        EventBus.getInstance().post(Event.create(20001, subjectType));
        finish();
    }

    /**
     * start countdown
     */
    private void startTimer() {
        // Exam length by subject: 30 minutes for FOUR, 90 for DANGEROUS_GOODS, 60 for COACH, the
        // two transport subjects, TAXI and CAR_HAILING, and 45 for ONE and anything else.
        if (subjectType == SubjectType.ONE) {
            totalSeconds = 45 * 60;
        } else if (subjectType == SubjectType.FOUR) {
            totalSeconds = 30 * 60;
        } else if (subjectType == SubjectType.COACH) {
            totalSeconds = 60 * 60;
        } else if (subjectType == SubjectType.PASSENGER_TRANSPORT) {
            totalSeconds = 60 * 60;
        } else if (subjectType == SubjectType.FREIGHT_TRANSPORT) {
            totalSeconds = 60 * 60;
        } else if (subjectType == SubjectType.DANGEROUS_GOODS) {
            totalSeconds = 90 * 60;
        } else if (subjectType == SubjectType.TAXI) {
            totalSeconds = 60 * 60;
        } else if (subjectType == SubjectType.CAR_HAILING) {
            totalSeconds = 60 * 60;
        } else {
            totalSeconds = 45 * 60;
        }
        // A restored timeLeft is kept; only the -1 default is replaced by the full length.
        if (timeLeft == -1) {
            timeLeft = totalSeconds;
        }
        // Draws the time at once, and like every call also takes one second off.
        updateCountdown();
        // Any earlier timer and task are cancelled first; without this a restart would leave two
        // tasks counting down.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (timerTask != null) {
            timerTask.cancel();
            timerTask = null;
        }
        timer = new Timer();
        timerTask = new TimerTickTask(this);
        // First run with no delay, then every 1000 ms on the Timer's background thread;
        // TimerTickTask moves the actual update to the UI thread.
        timer.schedule(timerTask, 0, 1000);
    }

    /**
     * set full score and deduction limit per subject
     */
    private void initLimits() {
        // passScore is always 100 here; limitCount is 20 for the passenger and freight transport,
        // TAXI and CAR_HAILING subjects and 10 for every other subject.
        passScore = 100;
        if (subjectType == SubjectType.ONE) {
            limitCount = 10;
        } else if (subjectType == SubjectType.FOUR) {
            limitCount = 10;
        } else if (subjectType== SubjectType.COACH) {
            limitCount = 10;
        } else if (subjectType == SubjectType.PASSENGER_TRANSPORT) {
            limitCount = 20;
        } else if (subjectType== SubjectType.FREIGHT_TRANSPORT) {
            limitCount = 20;
        } else if (subjectType == SubjectType.DANGEROUS_GOODS) {
            limitCount = 10;
        } else if (subjectType== SubjectType.TAXI) {
            limitCount = 20;
        } else if (subjectType== SubjectType.CAR_HAILING) {
            limitCount = 20;
        } else {
            limitCount = 10;
        }
    }

    @Override
    protected void restoreState(Bundle state) {
        // Keys match those written in onSaveInstanceState. Restored fields take effect in
        // loadData: a non-null examList skips loading from the intent or database, and the cache,
        // scores and choices are pushed into the new adapter.
        super.restoreState(state);
        if (state != null) {
            timeLeft = state.getInt("time_left", -1);
            savedScore = state.getInt("score", 0);
            savedLosePoint = state.getInt("lose_point", 0);
            // totalSeconds starts at 0, never -1, so a restored exam enters the rest state; the
            // timer stays stopped and onResume shows the rest dialog until the user continues.
            if (totalSeconds != -1)
                pauseState = 1001;
            // Filled only while still null, so data already present is not overwritten.
            if (practiceCache == null) {
                Serializable serializable = state.getSerializable("practice_cache");
                if (serializable instanceof HashMap)
                    practiceCache = (HashMap<Integer, AppExam>) serializable;
            }
            if (examList == null) {
                Serializable serializable = state.getSerializable("practice_data");
                if (serializable instanceof List)
                    examList = (ArrayList<AppBase>) serializable;
            }
            // The key is written only when there are selections, hence the containsKey check.
            if (state.containsKey("multiple_choice"))
                multipleChoice = (Map<String, List<String>>) state.getSerializable("multiple_choice");
        }
    }

    /**
     * show pause dialog
     */
    private void showPauseDialog() {
        // Does nothing while the rest dialog is showing, so repeated calls do not stack dialogs.
        // {number} is filled with the questions left, e.g. 100 total and 60 answered gives 40;
        // pause (1002) and rest (1001) use different texts.
        if (restDialog == null || !restDialog.isShowing()) {
            String pauseMsg = "";
            if (pauseState == 1002)
                pauseMsg = AlipayUtils.getText("Exam_Pause").replace("{number}", (examList.size() - pagerAdapter.getAnsweredCount()) + "");
            else if (pauseState == 1001)
                pauseMsg = AlipayUtils.getText("Exam_Rest").replace("{number}", (examList.size() - pagerAdapter.getAnsweredCount()) + "");
            ConfirmDialog pauseDialog = new ConfirmDialog(context, new View.OnClickListener[]{
                    new ResumeExamListener(this)}, new String[]{ context.getString(R.string.continue_exam)}, getString(R.string.warm_prompt), pauseMsg);
            // Locked and single-button, so the only way out is ResumeExamListener, which dismisses
            // it and sets the state back to 1000.
            pauseDialog.setLocked(true);
            pauseDialog.setButtonStyle(1);
            restDialog = pauseDialog;
            restDialog.show();
        }
    }

    @Override
    protected void initListener() {
        // Clickable views route to onClick, which dispatches by view id; initView must have found
        // these views first.
        headerLeftIcon.setOnClickListener(this);
        timeTv.setOnClickListener(this);
        finishBtn.setOnClickListener(this);
        closeBtn.setOnClickListener(this);
        processTv.setOnClickListener(this);
        answerSheetOperateLayout.setOnClickListener(this);
        viewPager.addOnPageChangeListener(new PagerChangeListener(this));
        slidingPanel.addPanelSlideListener(new PanelSlideListener(this));
        slidingPanel.setFadeOnClickListener(new FadeOutClickListener(this));
        answerSheetGrid.setOnItemClickListener(new GridItemClickListener(this));
    }
    /**
     * initial view
     */
    @Override
    protected void initView() {
        headerLayout = findViewById(R.id.exercise_header_layout);
        headerLeftIcon = findViewById(R.id.header_left_iv);
        timeTv = findViewById(R.id.practice_test_time_tv);
        finishBtn = findViewById(R.id.finish_practice_test_iv);
        adLayout = findViewById(R.id.baidu_ad_layout);
        baiduLayout = findViewById(R.id.baidu_layout);
        closeBtn = findViewById(R.id.baiduClose);
        myAdImage = findViewById(R.id.my_ad_iv);
        viewPager = findViewById(R.id.viewpager);
        pageShadow = findViewById(R.id.practice_page_shadow);
        slidingPanel = findViewById(R.id.sliding_layout);
        slidingContentLayout = findViewById(R.id.sliding_content_layout);
        answerSheetGrid = findViewById(R.id.answer_sheet_gv);
        // set scrollable view
        slidingPanel.setScrollableView(answerSheetGrid);
        answerSheetHeaderLayout = findViewById(R.id.answer_sheet_header_layout);
        answerSheetOperateLayout = findViewById(R.id.answer_sheet_operate_layout);
        processTv = findViewById(R.id.exercise_process_tv);
        rightTv = findViewById(R.id.answer_sheet_right_tv);
        wrongTv = findViewById(R.id.answer_sheet_wrong_tv);
        // Runs before loadData, while pagerAdapter is still null, so loadThemeMode skips the
        // branch that uses handler, which only loadData creates.
        loadThemeMode();
        initData();
    }

    public void onScrollViewChanged(MyScrollView scrollView) {

    }

    /**
     * When true, the next onStop leaves a running exam running; onResume clears it again.
     */
    public void setKeepAlive(boolean keepAlive) {
        this.keepAlive = keepAlive;
    }

    protected void loadData() {
        // Limits are set before any answer can arrive, since onAnswerChanged compares against
        // limitCount. The handler exists before anything posts message 4.
        initLimits();
        handler = new ExamMessageHandler(this);
        // A list restored from saved state is reused; otherwise loadExamData reads it from the
        // intent or the database.
        if (examList == null)
            loadExamData();
        pagerAdapter = new PracticeTestPagerAdapter(context, examList, carType, subjectType);
        // Right and wrong counters start from the restored cache so the labels match answers given
        // before recreation.
        if (practiceCache != null) {
            pagerAdapter.setExamCache(practiceCache);
            rightCount = pagerAdapter.getRightCount();
            wrongCount = pagerAdapter.getWrongCount();
        }
        rightTv.setText(rightCount + "");
        wrongTv.setText(wrongCount + "");
        if (multipleChoice != null)
            pagerAdapter.setSelectedAnswers(multipleChoice);
        if (savedScore > 0)
            pagerAdapter.setRightScore(savedScore);
        if (savedLosePoint > 0)
            pagerAdapter.setWrongScore(savedLosePoint);
        // Called after pagerAdapter exists, so copy layouts are enabled and a banner is requested.
        showAdArea();
        viewPager.setAdapter(pagerAdapter);
        startTimer();
        // Hands ExerciseStateListener to the base class; it routes answer, load-done and
        // load-failed events back here.
        setLoadCallback(new ExerciseStateListener(this));
        // processTv shows position plus one over the total, e.g. "1/100". The sheet is built after
        // this, and PagerChangeListener ignores page changes until sheetAdapter exists.
        viewPager.setCurrentItem(0);
        int index = viewPager.getCurrentItem() + 1;
        processTv.setText(index + "/" + String.valueOf(pagerAdapter.getCount()));
        buildAnswerSheet();
        hintView = new HintView(this, true);
        // Templates whose placeholders onAnswerChanged fills: {num} and {score} in the failure
        // text, {num} and {total} in the completion text.
        failMessage = "您已答错{num}题，考试得分{score}分，本次考试成绩不合格，是否继续答题？";
        completeMessage = "您已完成{num}题(共{total}题)，确定交卷吗？";
        // With no questions and a database version below 3, a load task starts.
        // ExerciseStateListener sends its done event to refreshExamData and its failure event to
        // showNoDataDialog.
        if (examList.size() == 0 && DataManager.getInstance().getDbVersion() < 3) {
            startLoadingTask();
        }
        // After 500 ms, message 4 runs initColorMap for the current page.
        handler.sendEmptyMessageDelayed(4, 500);
    }

    public void selectAnswerSheetItem(int position) {
        // Positions outside the simple sheet adapter's range are ignored.
        if (position >= 0 && position < answerSheetAdapter.getCount()) {
            answerSheetAdapter.setSelectedPosition(position);
            answerSheetAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void initData() {
        super.initData();
    }

    @Override
    protected void loadThemeMode() {
        super.loadThemeMode();
        // When the pager exists, pages are marked for reset and redrawn in the new theme. Any
        // pending message 4 is dropped before posting a fresh one so only one remains.
        if (pagerAdapter != null) {
            pagerAdapter.markForReset();
            pagerAdapter.notifyDataSetChanged();
            handler.removeMessages(4);
            handler.sendEmptyMessageDelayed(4, 500);
        }
        if (hintView != null && hintView.isShowing())
            hintView.refreshTheme();
        // Themed backgrounds and colors come from getThemeColorRes and are applied to header,
        // panel, sheet and counters.
        findViewById(R.id.header_line_v).setBackgroundResource(getThemeColorRes("header_line"));
        AlipayUtils.applyTheme(findViewById(R.id.header_line_v));
        slidingPanel.setBackgroundResource(getThemeColorRes("exercise_bg"));
        slidingContentLayout.setBackgroundResource(getThemeColorRes("exercise_bg"));
        headerLayout.setBackgroundResource(R.color.header_bg);
        wrongTv.setTextColor(getResources().getColor(getThemeColorRes("right_wrong_num_text")));
        rightTv.setTextColor(getResources().getColor(getThemeColorRes("right_wrong_num_text")));
        answerSheetHeaderLayout.setBackgroundResource(getThemeColorRes("ic_answer_sheet_up_bg"));
        answerSheetOperateLayout.setBackgroundResource(getThemeColorRes("sheet_bg"));
        answerSheetGrid.setBackgroundResource(getThemeColorRes("sheet_bg"));
        closeBtn.setImageResource(getThemeColorRes("ic_cancel"));
        Drawable favorDrawable = getResources().getDrawable(getThemeColorRes("favor_text_top_drawable"));
        favorDrawable.setBounds(0, 0, favorDrawable.getMinimumWidth(), favorDrawable.getMinimumHeight());
        Drawable timeDrawable = getResources().getDrawable(getThemeColorRes("ic_practice_time_top_drawable"));
        timeDrawable.setBounds(0, 0, timeDrawable.getMinimumWidth(), timeDrawable.getMinimumHeight());
        Drawable progressDrawable = getResources().getDrawable(getThemeColorRes("answer_progress_drawable"));
        progressDrawable.setBounds(0, 0, progressDrawable.getMinimumWidth(), progressDrawable.getMinimumHeight());
        AlipayUtils.applyTheme(baiduLayout);
        AlipayUtils.applyTheme(findViewById(R.id.answer_sheet_right_iv));
        AlipayUtils.applyTheme(findViewById(R.id.answer_sheet_wrong_iv));
        // Both sheet adapters are refreshed so their cells pick up the new theme.
        if (answerSheetAdapter != null)
            answerSheetAdapter.notifyDataSetChanged();
        if (sheetAdapter != null)
            sheetAdapter.notifyDataSetChanged();
    }

    /**
     * pass the current page's scroll view on
     */
    public void initColorMap() {
        // Looks up the current page by its "tag" plus position tag; nothing happens if that view
        // is not attached yet.
        View view = viewPager.findViewWithTag("tag" + viewPager.getCurrentItem());
        if (view != null) {
            onScrollViewChanged((MyScrollView) view.findViewById(R.id.practice_sv));
        }
    }

    /**
     * go to next page
     */
    public void goToNextPage() {
        // On the last page nothing happens, so answering the final question does not move on.
        if (pagerAdapter != null && pagerAdapter.getCount() > viewPager.getCurrentItem() + 1)
            viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
    }

    @Override
    public void onBackPressed() {
        // An overlay image added to windowManager is closed first. Next, an expanded or anchored
        // answer sheet is collapsed, and only then does back ask to leave the exam.
        if (windowManager != null && imageView != null) {
            windowManager.removeView(imageView);
            windowManager = null;
            imageView = null;
        } else {
            if (slidingPanel != null && (slidingPanel.getPanelState() == PanelState.EXPANDED
                    || slidingPanel.getPanelState() == PanelState.ANCHORED)) {
                slidingPanel.setPanelState(PanelState.COLLAPSED);
            } else {
                confirmExit();
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.header_left_iv:
                confirmExit();
                break;
            case R.id.baiduClose:
                // Closing the ad hides the ad area and the copy headers in the nearby pages.
                baiduLayout.setVisibility(View.GONE);
                hideCopyButtons();
                break;
            case R.id.answer_sheet_operate_layout:
            case R.id.exercise_process_tv:
                // Progress text and the sheet bar both toggle the panel between expanded and
                // collapsed; anchored counts as open.
                if (slidingPanel != null && (slidingPanel.getPanelState() == PanelState.EXPANDED
                        || slidingPanel.getPanelState() == PanelState.ANCHORED))
                    slidingPanel.setPanelState(PanelState.COLLAPSED);
                else
                    slidingPanel.setPanelState(PanelState.EXPANDED);
                break;
            case R.id.practice_test_time_tv:
                // Tapping the time toggles user pause: any state other than 1002 becomes 1002, and
                // 1002 goes back to running; a dialog is then shown.
                if (pauseState != 1002)
                    setPauseState(1002);// pause
                else
                    setPauseState(1000);
                showPauseDialog();
                break;
            case R.id.finish_practice_test_iv:
                confirmHandIn();
                break;
            default:
                break;
        }
    }

    /**
     * hide copy layout
     */
    final void hideCopyButtons() {
        // Hides the copy layout in the current page and the pages on either side, skipping sides
        // past either end, then turns the adapter's flag off.
        int index = viewPager.getCurrentItem();
        // current page
        View curView = viewPager.findViewWithTag("tag" + index);
        if (curView != null) {
            View copyLayout = curView.findViewById(R.id.copy_baidu_layout);
            if (copyLayout != null)
                copyLayout.setVisibility(View.GONE);
        }
        if (index > 0) {
            // previous page
            curView = viewPager.findViewWithTag("tag" + (index - 1));
            if (curView != null) {
                View copyLayout = curView.findViewById(R.id.copy_baidu_layout);
                if (copyLayout != null)
                    copyLayout.setVisibility(View.GONE);
            }
        }
        if (index + 1 < pagerAdapter.getCount()) {
            // next page
            curView = viewPager.findViewWithTag("tag" + (index + 1));
            if (curView != null) {
                View copyLayout = curView.findViewById(R.id.copy_baidu_layout);
                if (copyLayout != null)
                    copyLayout.setVisibility(View.GONE);
            }
        }
        pagerAdapter.setShowCopyLayout(false);
    }

    /**
     * toggle collect
     */
    final void toggleFavorite() {
        // Flips the collected flag of the current question. Un-collecting removes it through
        // removeWrongExam; collecting saves it after onExerciseModeChanged(1).
        int index = viewPager.getCurrentItem();
        AppExam exam = pagerAdapter.getExam(index);
        if (exam != null) {
            if (exam.isCollected()) {
                exam.setCollected(false);
                DataManager.getInstance().removeWrongExam(exam);
            } else {
                onExerciseModeChanged(1);
                exam.setCollected(true);
                DataManager.getInstance().saveExam(exam);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Views are found before listeners are attached, and loadData needs both. The receiver is
        // registered last and unregistered in onDestroy.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_practice_test);
        initView();
        initListener();
        loadData();
        registerHomeKeyReceiver();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling timer and task stops TimerTickTask from posting updates here. pagerAdapter is
        // nulled, and the handler, event and ad callbacks check it and stop.
        if (viewPager != null)
            viewPager.removeAllViews();
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (timerTask != null) {
            timerTask.cancel();
            timerTask = null;
        }
        if (examList != null)
            examList.clear();
        if (answerSheetGrid != null)
            answerSheetGrid = null;
        if (pagerAdapter != null)
            pagerAdapter = null;
        if (answerSheetItems != null)
            answerSheetItems.clear();
        if (sheetAdapter != null)
            sheetAdapter = null;
        if (practiceCache != null)
            practiceCache.clear();
        // Releases the banner view if one was created.
        if (bannerAd != null)
            bannerAd.destroy();
        unregisterHomeKeyReceiver();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // keepAlive only covers a single trip away; it is cleared on every return.
        keepAlive = false;
        // A rest or pause state left by onStop, the receiver or the time label brings the pause
        // dialog back.
        if (pauseState != 1000)
            showPauseDialog();
        // For SubjectType.FOUR the pages are reset and redrawn on every resume.
        if (subjectType == SubjectType.FOUR && pagerAdapter != null) {
            pagerAdapter.markForReset();
            pagerAdapter.notifyDataSetChanged();
        }
        // Message 8 after 500 ms runs initColorMap for the current page.
        handler.sendEmptyMessageDelayed(8, 500);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves under the same keys restoreState reads; the exam list and the selection map are
        // cast to Serializable for the bundle.
        outState.putSerializable("practice_cache", pagerAdapter.getExamCache());
        outState.putSerializable("practice_data", (Serializable) examList);
        outState.putInt("time_left", timeLeft);
        outState.putInt("score", pagerAdapter.getRightScore());
        outState.putInt("lose_point", pagerAdapter.getWrongScore());
        Map<String, List<String>> answers = pagerAdapter.getSelectedAnswers();
        // An empty map is not stored, so restore leaves multipleChoice null.
        if (!answers.isEmpty())
            outState.putSerializable("multiple_choice", (Serializable) answers);
    }

    /**
     * set pause state
     *
     * @param pause pause flag: 1001 rest, 1002 pause, otherwise running
     */
    final void setPauseState(int pause) {
        // Both 1001 and 1002 stop the countdown and show the time selected in the pause color. Any
        // other value, not only 1000, sets running with white text.
        if (pause == 1001) {
            pauseState = 1001;
            timeTv.setSelected(true);
            timeTv.setTextColor(getResources().getColor(R.color.exam_pause_color));
        } else if (pause == 1002) {
            pauseState = 1002;
            timeTv.setSelected(true);
            timeTv.setTextColor(getResources().getColor(R.color.exam_pause_color));
        } else {
            pauseState = 1000;
            timeTv.setSelected(false);
            timeTv.setTextColor(getResources().getColor(R.color.white));
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Leaving while running puts the exam into rest, so time stops and onResume shows the rest
        // dialog; a pause already in place is kept.
        if (pauseState == 1000 && !keepAlive)
            setPauseState(1001);
    }

    /**
     * update countdown display
     */
    public void updateCountdown() {
        // Shows timeLeft as zero-padded minutes and seconds, then subtracts one; 125 shows "02:05"
        // and leaves 124. At 0 or below it shows the end text, cancels the timer and submits
        // through finishExam.
        if (timeLeft > 0) {
            String mins = timeLeft / 60 + "";
            if (1 == mins.length())
                mins = "0" + mins;
            String secs = timeLeft % 60 + "";
            if (secs.length() == 1)
                secs = "0" + secs;
            timeTv.setText(mins + ":" + secs);
            timeLeft--;
        } else {
            timeTv.setText("时间结束");
            if (timer != null) {
                timer.cancel();
                timer = null;
            }
            finishExam();
        }
    }

    /**
     * load practice data
     */
    private void loadExamData() {
        // Type 1 takes the list from the prior-undone extra, any other type from the practice-test
        // extra. A missing, null or empty extra falls back to the matching DataManager query for
        // carType and subjectType.
        practiceType = getIntent().getIntExtra("practice_test_type", 0);
        if (practiceType == 1) {
            if (getIntent().hasExtra("PRACTICE_TEST_PRIOR_UNDO_DATA")) {
                examList = (List<AppBase>) getIntent().getSerializableExtra("PRACTICE_TEST_PRIOR_UNDO_DATA");
                if (examList == null || examList.size() == 0)
                    examList = DataManager.getInstance().loadPriorUndoExams(carType, subjectType);
            } else {
                examList = DataManager.getInstance().loadPriorUndoExams(carType, subjectType);
            }
        } else {
            if (getIntent().hasExtra("practice_test_data")) {
                examList = (List<AppBase>) getIntent().getSerializableExtra("practice_test_data");
                if (examList == null || examList.size() == 0)
                    examList = DataManager.getInstance().loadExamQuestions(carType, subjectType);
            } else {
                examList = DataManager.getInstance().loadExamQuestions(carType, subjectType);
            }
        }
    }

    /**
     * refresh data
     */
    final void refreshExamData() {
        // Acts only while the list is still empty. If reloading still gives nothing, a new load
        // task may start. Otherwise adapter, counters, progress text and sheet are rebuilt as in
        // loadData, and the timer is left as it is.
        if (examList.size() == 0) {
            Logger.log("refresh exam data");
            loadExamData();
            if (examList.size() == 0) {
                if (DataManager.getInstance().getDbVersion() < 3)
                    startLoadingTask();
            } else {
                Logger.log("data size:" + examList.size());
                pagerAdapter = new PracticeTestPagerAdapter(context, examList, carType, subjectType);
                if (practiceCache != null) {
                    pagerAdapter.setExamCache(practiceCache);
                    rightCount = pagerAdapter.getRightCount();
                    wrongCount = pagerAdapter.getWrongCount();
                }
                rightTv.setText(rightCount + "");
                wrongTv.setText(wrongCount + "");
                viewPager.setAdapter(pagerAdapter);
                viewPager.setCurrentItem(0);
                int index = viewPager.getCurrentItem() + 1;
                processTv.setText(index + "/" + String.valueOf(pagerAdapter.getCount()));
                buildAnswerSheet();
                handler.sendEmptyMessageDelayed(4, 500);
            }
        }
    }

    /**
     * 无数据弹框
     */
    final void showNoDataDialog() {
        // The dialog is created on the first call and shown whenever the list is still empty.
        if (examList == null || examList.size() == 0) {
            if (noDataDialog == null) {
                ConfirmDialog dialog = new ConfirmDialog(context, new View.OnClickListener[]{
                        new NoDataConfirmListener(this)}, new String[]{"我知道了"}, getString(R.string.warm_prompt), "题库更新貌似出了点小问题，请重新安装后尝试~");
                // Locked so the only exit is its button, which dismisses it and finishes the
                // activity.
                dialog.setLocked(true);
                noDataDialog = dialog;
            }
            if (!noDataDialog.isShowing()) {
                noDataDialog.show();
            }
        }
    }

    /**
     * 显示广告区域
     */
    private void showAdArea() {
        // Resets the ad type and shows the ad container without its close button or own image; a
        // banner is requested only once pagerAdapter exists.
        adType = ADType.NONE;
        baiduLayout.setVisibility(View.VISIBLE);
        closeBtn.setVisibility(View.GONE);
        adLayout.setVisibility(View.VISIBLE);
        myAdImage.setVisibility(View.GONE);
        if (pagerAdapter != null) {
            pagerAdapter.setShowCopyLayout(true);
            loadBannerAd();
        }
    }

    /**
     * load banner ad
     */
    private void loadBannerAd() {
        // A null banner from AdManager hides the ad area and copy layouts at once. Otherwise the
        // close button is enabled and loading starts, with results arriving in BannerAdListener.
        bannerAd = AdManager.createBannerView(this, new BannerAdListener(this));
        if (bannerAd != null) {
            bannerAd.setShowClose(true);
            bannerAd.loadAD();
        } else {
            baiduLayout.setVisibility(View.GONE);
            hideCopyButtons();
        }
    }

    /**
     * build answer sheet
     */
    private void buildAnswerSheet() {
        // One item per page. Positions found in practiceCache get 1 for right, -1 for error and 0
        // otherwise; other positions keep AnswerItem's default status.
        answerSheetItems = new ArrayList<AnswerItem>();
        for (int i = 0; i < pagerAdapter.getCount(); i++) {
            AnswerItem item = new AnswerItem();
            if (practiceCache != null && practiceCache.containsKey(i)) {
                AppExam exam = practiceCache.get(i);
                if (exam.getAnswerStatus() == AnswerStatus.RIGHT) {
                    item.setStatus(1);
                } else if (exam.getAnswerStatus() == AnswerStatus.ERROR) {
                    item.setStatus(-1);
                } else {
                    item.setStatus(0);
                }
            }
            answerSheetItems.add(item);
        }
        // Both adapters share answerSheetItems, so a status change shows in both after notify.
        // Only sheetAdapter is attached to the grid; answerSheetAdapter holds the selected
        // position.
        answerSheetAdapter = new SimpleAnswerSheetAdapter(context, answerSheetItems);
        sheetAdapter = new AnswerSheetAdapter(context, answerSheetItems);
        answerSheetGrid.setAdapter(sheetAdapter);
    }

    /**
     * answer changed
     */
    final void onAnswerChanged() {
        // Reads the current page as the one just answered, so it must run before goToNextPage. The
        // sheet has one item per page, so the index is in range.
        int index = viewPager.getCurrentItem();
        AppExam exam = pagerAdapter.getExam(index);
        AnswerItem item = answerSheetItems.get(index);
        if (exam != null && item != null) {
            int status = 0;
            // A wrong answer bumps wrongCount and saves the question as collected, and a right one
            // bumps rightCount. Any other status gives 0 and leaves both counts.
            if (exam.getAnswerStatus() == AnswerStatus.ERROR) {
                status = -1;
                wrongCount++;
                saveExamState(exam, true);
            } else if (exam.getAnswerStatus() == AnswerStatus.RIGHT) {
                status = 1;
                rightCount++;
            }
            item.setStatus(status);
            rightTv.setText(rightCount + "");
            wrongTv.setText(wrongCount + "");
        }
        // Adapters are notified here only on the last page; on earlier pages the following page
        // change refreshes the sheet through updateAnswerSheet.
        if (index == pagerAdapter.getCount() - 1) {
            answerSheetAdapter.notifyDataSetChanged();
            sheetAdapter.notifyDataSetChanged();
        }
        // Shown at most once per exam: with limitCount 10, a deducted score of 11 opens it and
        // sets limitTipShown. The message is filled and the dialog built on first use, offering to
        // continue or hand in.
        if (pagerAdapter.getWrongScore() > limitCount && !limitTipShown) {
            if (handInDialog == null) {
                failMessage = failMessage.replace("{num}", pagerAdapter.getWrongCount() + "").replace("{score}", pagerAdapter.getRightScore() + "");
                handInDialog = new ConfirmDialog(context, new View.OnClickListener[]{
                        new ContinueAfterFailListener(this), new HandInAfterFailListener(this)}, new String[]{context.getString(R.string.continue_exam), context.getString(R.string.hand_in_)}, context.getString(R.string.warm_prompt), failMessage);
            }
            handInDialog.show();
            limitTipShown = true;
        }
        // When right plus deducted score equals passScore, e.g. 88 + 12 = 100, a completion dialog
        // replaces handInDialog, offering cancel or finishExam.
        if (pagerAdapter.getRightScore() + pagerAdapter.getWrongScore() == passScore) {
            completeMessage = completeMessage.replace("{num}", pagerAdapter.getAnsweredCount() + "").replace("{total}", examList.size() + "");
            handInDialog = new ConfirmDialog(context, new View.OnClickListener[]{
                    new CancelFinishListener(this), new ConfirmFinishListener(this)}, new String[]{context.getString(R.string.cancel), context.getString(R.string.confirm)}, context.getString(R.string.warm_prompt), completeMessage);
            handInDialog.show();
        }
    }

    /**
     * update answer sheet
     */
    final void updateAnswerSheet() {
        // The current position goes to whichever concrete adapter sheetAdapter is. The pending
        // message 9 is then replaced, so quick page changes lead to one sheet scroll 100 ms later.
        int index = viewPager.getCurrentItem();
        if (sheetAdapter instanceof AnswerSheetAdapter)
            ((AnswerSheetAdapter) sheetAdapter).setCurrentPosition(index);
        else if (sheetAdapter instanceof AnswerSheetListAdapter)
            ((AnswerSheetListAdapter) sheetAdapter).setCurrentPosition(index);
        sheetAdapter.notifyDataSetChanged();
        handler.removeMessages(9);
        handler.sendEmptyMessageDelayed(9, 100);
    }

    /** scroll sheet to current item */
    public void scrollSheetToCurrent() {
        int index = viewPager.getCurrentItem();
        if (answerSheetGrid != null) {
            // Keeps up to six items before the current one above it: index 20 selects 14, index 4
            // selects 4.
            if (index >= 6)
                answerSheetGrid.setSelection(index - 6);
            else
                answerSheetGrid.setSelection(index);
        }
    }

    /**
     * set the collected state of a question and save it
     *
     * @param exam    exam object
     * @param collect whether collect
     */
    private void saveExamState(AppExam exam, boolean collect) {
        // Collecting saves the exam through DataManager; un-collecting removes it with
        // removeWrongExam.
        if (collect) {
            exam.setCollected(true);
            DataManager.getInstance().saveExam(exam);
        } else {
            exam.setCollected(false);
            DataManager.getInstance().removeWrongExam(exam);
        }
    }

    /**
     * register home key receiver
     */
    private void registerHomeKeyReceiver() {
        Logger.log("registerHomeKeyReceiver");
        homeKeyReceiver = new HomeKeyReceiver(this);
        // Closing system dialogs, as the home button does, and the screen turning off both reach
        // HomeKeyReceiver, which moves a running exam into rest.
        IntentFilter homeFilter = new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
        homeFilter.addAction(Intent.ACTION_SCREEN_OFF);
        context.registerReceiver(homeKeyReceiver, homeFilter);
    }

    /**
     * unregister home key receiver
     */
    private void unregisterHomeKeyReceiver() {
        Logger.log("unregisterHomeKeyReceiver");
        if (homeKeyReceiver != null) {
            // Skipped when registration never happened.
            context.unregisterReceiver(homeKeyReceiver);
        }
    }

    /**
     * confirm exit on back
     */
    private void confirmExit() {
        // A new dialog each time. The first button keeps the exam going; the second leaves through
        // finishWithAnim without saving a record.
        exitDialog = new ConfirmDialog(context, new View.OnClickListener[]{
                new ContinueExitListener(this), new ConfirmExitListener(this)}, new String[]{"继续考试", "确定退出"}, getString(R.string.warm_prompt), "您确定要退出本次考试吗？");
        exitDialog.setButtonStyle(1);
        exitDialog.show();
    }

    /**
     * Cancel button of the submit dialog built in confirmHandIn.
     */
    static class HandInCancelListener implements View.OnClickListener {
        private final NewPracticeTestActivity activity;

        HandInCancelListener(NewPracticeTestActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {
            activity.submitDialog.dismiss();
        }
    }

    /**
     * OK button of the submit dialog: dismisses it, then submits.
     */
    static class HandInConfirmListener implements View.OnClickListener {
        private final NewPracticeTestActivity activity;

        HandInConfirmListener(NewPracticeTestActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {
            activity.submitDialog.dismiss();
            activity.finishExam();
        }
    }

    /**
     * 每秒一次：考试进行中（1000）才在主线程倒计时，暂停或休息时跳过
     */
    static class TimerTickTask extends TimerTask {
        private final NewPracticeTestActivity activity;

        TimerTickTask(NewPracticeTestActivity activity) {
            this.activity = activity;
        }

        @Override
        public void run() {
            // Checked on the timer thread so nothing is posted while paused or finishing, and
            // checked again on the UI thread because the state can change before the post runs.
            if (activity.pauseState != 1000 || activity.isFinishing()) {
                return;
            }
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (activity.pauseState == 1000 && !activity.isFinishing()) {
                        activity.updateCountdown();
                    }
                }
            });
        }
    }

    /**
     * 暂停/休息弹框的“继续考试”：关闭弹框，恢复计时
     */
    static class ResumeExamListener implements View.OnClickListener {
        private final NewPracticeTestActivity activity;

        ResumeExamListener(NewPracticeTestActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {
            if (activity.restDialog != null) {
                activity.restDialog.dismiss();
            }
            activity.setPauseState(1000);
        }
    }

    /**
     * 翻页：进度与答题卡当前题
     */
    static class PagerChangeListener implements ViewPager.OnPageChangeListener {
        private final NewPracticeTestActivity activity;

        PagerChangeListener(NewPracticeTestActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            // The sheet is built after the first setCurrentItem, which may already report page 0.
            if (activity.pagerAdapter == null || activity.sheetAdapter == null) {
                return;
            }
            // Updates progress, the grid's current item, the simple adapter's selection and the
            // page's scroll view, in that order.
            activity.processTv.setText((position + 1) + "/" + activity.pagerAdapter.getCount());
            activity.updateAnswerSheet();
            activity.selectAnswerSheetItem(position);
            activity.initColorMap();
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    }

    /**
     * 答题卡展开/收起：切换答题卡头部背景，展开时滚到当前题
     */
    static class PanelSlideListener implements com.sothree.slidinguppanel.SlidingUpPanelLayout.PanelSlideListener {
        private final NewPracticeTestActivity activity;

        PanelSlideListener(NewPracticeTestActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onPanelSlide(View panel, float slideOffset) {
        }

        @Override
        public void onPanelStateChanged(View panel, PanelState previousState, PanelState newState) {
            // Open or anchored shows the down header and scrolls the grid to the current question.
            // Collapsed restores the up header, and other states leave it.
            if (newState == PanelState.EXPANDED || newState == PanelState.ANCHORED) {
                activity.answerSheetHeaderLayout.setBackgroundResource(activity.getThemeColorRes("ic_answer_sheet_down_bg"));
                activity.scrollSheetToCurrent();
            } else if (newState == PanelState.COLLAPSED) {
                activity.answerSheetHeaderLayout.setBackgroundResource(activity.getThemeColorRes("ic_answer_sheet_up_bg"));
            }
        }
    }

    /**
     * Tapping the faded area over the pages collapses the sheet.
     */
    static class FadeOutClickListener implements View.OnClickListener {
        private final NewPracticeTestActivity activity;

        FadeOutClickListener(NewPracticeTestActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {
            activity.slidingPanel.setPanelState(PanelState.COLLAPSED);
        }
    }

    /**
     * 点击答题卡中的题号：跳到该题并收起答题卡
     */
    static class GridItemClickListener implements AdapterView.OnItemClickListener {
        private final NewPracticeTestActivity activity;

        GridItemClickListener(NewPracticeTestActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Passing false jumps without the swipe animation; the panel collapses even when the
            // position is out of range.
            if (activity.pagerAdapter != null && position < activity.pagerAdapter.getCount()) {
                activity.viewPager.setCurrentItem(position, false);
            }
            activity.slidingPanel.setPanelState(PanelState.COLLAPSED);
        }
    }

    /**
     * 4 与 8（回到页面后）交出当前页的滚动视图；9 答题卡滚到当前题
     */
    static class ExamMessageHandler extends Handler {
        private final NewPracticeTestActivity activity;

        ExamMessageHandler(NewPracticeTestActivity activity) {
            // Bound to the main looper, so messages run on the UI thread whatever thread posts
            // them.
            super(Looper.getMainLooper());
            this.activity = activity;
        }

        @Override
        public void handleMessage(Message msg) {
            // Messages arriving after finishing, or after onDestroy has cleared pagerAdapter, are
            // dropped.
            if (activity.isFinishing() || activity.pagerAdapter == null) {
                return;
            }
            switch (msg.what) {
                case 4:
                case 8:
                    activity.initColorMap();
                    break;
                case 9:
                    activity.scrollSheetToCurrent();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 考试页面的事件：10010 作答完成（记分、答题卡、提示，再到下一题），以及题库导入完成/失败
     */
    static class ExerciseStateListener implements Action1<Event> {
        private final NewPracticeTestActivity activity;

        ExerciseStateListener(NewPracticeTestActivity activity) {
            this.activity = activity;
        }

        @Override
        public void call(Event event) {
            // Ignores events after finishing or after the adapter is cleared.
            if (event == null || activity.isFinishing() || activity.pagerAdapter == null) {
                return;
            }
            switch (event.getCode()) {
                case 10010:
                    activity.onAnswerChanged();
                    activity.goToNextPage();
                    break;
                case EVENT_LOAD_DONE:
                    activity.refreshExamData();
                    break;
                case EVENT_LOAD_FAILED:
                    activity.showNoDataDialog();
                    break;
                default:
                    break;
            }
        }
    }

    static class NoDataConfirmListener implements View.OnClickListener {
        private final NewPracticeTestActivity activity;

        NoDataConfirmListener(NewPracticeTestActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {
            // Dismisses and closes the exam screen, the only exit from the locked no-data dialog.
            activity.noDataDialog.dismiss();
            activity.finishWithAnim();
        }
    }

    /**
     * 横幅广告：收到时放入广告位，没有广告时隐藏广告位与题目页的广告头
     */
    static class BannerAdListener implements BannerADListener {
        private final NewPracticeTestActivity activity;

        BannerAdListener(NewPracticeTestActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onNoAD(AdError error) {
            // Ignored once the activity is finishing or torn down.
            if (activity.isFinishing() || activity.pagerAdapter == null) {
                return;
            }
            activity.baiduLayout.setVisibility(View.GONE);
            activity.hideCopyButtons();
        }

        @Override
        public void onADReceiv() {
            // A view can have only one parent, so the banner is added just once even if the
            // callback repeats.
            if (activity.bannerAd != null && activity.bannerAd.getParent() == null) {
                activity.adLayout.addView(activity.bannerAd);
            }
        }
    }

    /**
     * First button of the failure dialog keeps answering; limitTipShown stays set, so the dialog
     * does not reappear.
     */
    static class ContinueAfterFailListener implements View.OnClickListener {
        private final NewPracticeTestActivity activity;

        ContinueAfterFailListener(NewPracticeTestActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {
            activity.handInDialog.dismiss();
        }
    }

    /**
     * Second button of the failure dialog submits at once.
     */
    static class HandInAfterFailListener implements View.OnClickListener {
        private final NewPracticeTestActivity activity;

        HandInAfterFailListener(NewPracticeTestActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {
            activity.handInDialog.dismiss();
            activity.finishExam();
        }
    }

    /**
     * Cancel button of the completion dialog keeps answering.
     */
    static class CancelFinishListener implements View.OnClickListener {
        private final NewPracticeTestActivity activity;

        CancelFinishListener(NewPracticeTestActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {
            activity.handInDialog.dismiss();
        }
    }

    /**
     * Confirm button of the completion dialog submits.
     */
    static class ConfirmFinishListener implements View.OnClickListener {
        private final NewPracticeTestActivity activity;

        ConfirmFinishListener(NewPracticeTestActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {
            activity.handInDialog.dismiss();
            activity.finishExam();
        }
    }

    /**
     * Home 键（关闭系统对话框）或锁屏：考试进行中则转为休息状态，回到页面时弹出暂停框
     */
    static class HomeKeyReceiver extends BroadcastReceiver {
        private final NewPracticeTestActivity activity;

        HomeKeyReceiver(NewPracticeTestActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // Only a running exam changes; rest or pause stays as it is.
            if ((Intent.ACTION_CLOSE_SYSTEM_DIALOGS.equals(action) || Intent.ACTION_SCREEN_OFF.equals(action))
                    && activity.pauseState == 1000) {
                activity.setPauseState(1001);
            }
        }
    }

    /**
     * Exit dialog's first button only dismisses, so the exam continues.
     */
    static class ContinueExitListener implements View.OnClickListener {
        private final NewPracticeTestActivity activity;

        ContinueExitListener(NewPracticeTestActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {
            activity.exitDialog.dismiss();
        }
    }

    /**
     * Exit dialog's second button leaves without saving a record.
     */
    static class ConfirmExitListener implements View.OnClickListener {
        private final NewPracticeTestActivity activity;

        ConfirmExitListener(NewPracticeTestActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {
            activity.exitDialog.dismiss();
            activity.finishWithAnim();
        }
    }
}
