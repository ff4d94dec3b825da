/*
 * Runs a timed mock exam: it loads a question list, shows one question per page, and keeps a grid
 * answer sheet in a sliding panel. It also tallies right and wrong answers with their points from
 * answer events, counts down the exam clock, and on hand-in or timeout stores an ExamResult with
 * its ExamRecords and opens the report screen. Timer ticks, auto-advance and sheet highlighting
 * all go through ActivityHandler messages, so each change lands on the handler's thread. The
 * counts, scores, currentIndex, pauseState and remainingTime are shared by every listener, dialog
 * and the submit step. initArguments must run before initListener and initData, which use the
 * views it binds, and restoreExamParams must run before initListener for a restored list and clock
 * to be kept.
 */
package com.symezo.subjectwyc.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.dalnotra.wyc.R;
import com.symezo.subjectwyc.DriverExamOneApplication;
import com.symezo.subjectwyc.ad.AdConfig;
import com.symezo.subjectwyc.ad.AdController;
import com.symezo.subjectwyc.ad.AdSwitch;
import com.symezo.subjectwyc.ad.GdtAdManager;
import com.symezo.subjectwyc.ad.listener.AdListener;
import com.symezo.subjectwyc.config.AppConfig;
import com.symezo.subjectwyc.database.entity.ExamQuestions;
import com.symezo.subjectwyc.database.entity.ExamRecord;
import com.symezo.subjectwyc.database.entity.ExamResult;
import com.symezo.subjectwyc.event.TaggedValue;
import com.symezo.subjectwyc.exam.DatabaseManager;
import com.symezo.subjectwyc.ui.adapter.ExamModePagerAdapter;
import com.symezo.subjectwyc.ui.adapter.QuestionSheetAdapter;
import com.symezo.subjectwyc.ui.base.BaseActivity;
import com.symezo.subjectwyc.ui.widget.common.CommonDialog;
import com.symezo.subjectwyc.ui.widget.common.CommonToast;
import com.symezo.subjectwyc.ui.widget.titlebar.ExamTitleBar;
import com.symezo.subjectwyc.util.AppUtils;
import com.symezo.subjectwyc.util.SpeechUtils;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;

import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Holds the whole exam session in its fields: the shared question list, the running tallies, the
 * clock and the dialogs.
 */
public class ExamWithModeActivity extends BaseActivity {

    private ExamTitleBar titleBar;
    private SlidingUpPanelLayout slidingPanel;
    private ConstraintLayout topBar;
    private ViewPager examPager;
    private RecyclerView questionSheet;
    private TextView processText, rightCountText, wrongCountText;

    /**
     * The one list shared by the pager adapter, the sheet adapter and submitExam; it is filled
     * once in initListener or restoreExamParams and cleared in onDestroy.
     */
    private List<ExamQuestions> questions;
    private ExamModePagerAdapter pagerAdapter;
    private QuestionSheetAdapter sheetAdapter;
    /**
     * currentIndex follows the page shown; rightCount and wrongCount count only questions whose
     * record state is 1 or -1, so unanswered ones stay out of both.
     */
    private int currentIndex, rightCount, wrongCount;

    private RelativeLayout adContainer, bannerAdContainer;
    private GdtAdManager feedAdManager;
    private AdController bannerAdManager;

    /**
     * These starting values are replaced in initListener before any scoring happens.
     */
    private int maxScore = 50;
    private int maxWrongScore = 10;
    /**
     * Running sums of per-type question points, not counts; wrongScore drives the fail dialog and
     * rightScore becomes the stored score.
     */
    private int wrongScore = 0;
    private int rightScore = 0;

    /**
     * completeDialog and failDialog are built once and then reused, while the hand-in, pause and
     * exit dialogs are rebuilt on each use.
     */
    private CommonDialog handInDialog, failDialog, completeDialog, pauseDialog, exitDialog;

    /**
     * Set in initListener; the timer thread, the answer events and the page listener post their
     * work to it.
     */
    private Handler handler;
    private Timer timer = null;
    private TimerTask timerTask = null;
    /**
     * -1 marks a clock that has not started and was not restored, and only then does startTimer
     * load the full duration; otherwise it holds the seconds left.
     */
    private int remainingTime = -1;
    private int totalTime;
    /**
     * 0 means running and 1 means paused; the timer task reads it on every tick and sends nothing
     * while paused.
     */
    private int pauseState = 0;

    private boolean undoMode = false;
    /**
     * Set to true the first time the banner ad reports an active download, and never reset.
     */
    private boolean downloadStarted = false;

    @Override
    protected void initView() {
        setContentView(R.layout.activity_exam_mode);
    }

    @Override
    protected void initArguments() {
        // Binds every view used later; initListener writes to these views right away, so this must
        // run first.
        titleBar = findViewById(R.id.etb_exam);
        slidingPanel = findViewById(R.id.supl_select);
        topBar = findViewById(R.id.cl_top);
        examPager = findViewById(R.id.vp_exam);
        questionSheet = findViewById(R.id.rv_question_sheet);
        processText = findViewById(R.id.tv_sheet_top_process);
        rightCountText = findViewById(R.id.tv_sheet_top_right);
        wrongCountText = findViewById(R.id.tv_sheet_top_wrong);
        bannerAdContainer = findViewById(R.id.rl_banner_ad);
        adContainer = findViewById(R.id.rl_ad);
    }

    @Override
    protected void initListener() {

        // Undo mode is taken from the intent and defaults to a fresh exam.
        if (getIntent() != null) {
            undoMode = getIntent().getBooleanExtra("is_undo_mode", false);
        }
        maxScore = 100; // 考试总分
        // A strict limit: the fail dialog shows only once wrongScore is greater than this value.
        // For example, with a limit of 10 and 2 points per question, the sixth wrong answer (12 >
        // 10) triggers it and the fifth (10) does not.
        maxWrongScore = AppUtils.getQuestionScore(AppConfig.examVehicleType, AppConfig.examSubjectType); // 考试允许错误最大分数
        handler = new ActivityHandler(this);

        // A list restored from saved state is kept as it is, so a recreated screen keeps its
        // answers and does not load a new paper.
        if (questions == null || questions.size() <= 0) {
            // Undo mode first tries the stored mock paper and falls back to a new paper when that
            // comes back null or empty.
            if (undoMode) {
                // 未完成的试卷作答
                questions = DatabaseManager.getInstance().getMockExamQuestions(AppConfig.examVehicleType, AppConfig.examSubjectType);
                if (questions == null || questions.size() == 0) {
                    questions = DatabaseManager.getInstance().getExamQuestions(AppConfig.examVehicleType, AppConfig.examSubjectType);
                }
            } else {
                questions = DatabaseManager.getInstance().getExamQuestions(AppConfig.examVehicleType, AppConfig.examSubjectType);
            }
        }
        if (questions != null && questions.size() > 0) {

            // Recounting from the stored records lets a resumed paper show its earlier progress.
            // The scores are not reset here and build on their field values.
            rightCount = 0;
            wrongCount = 0;
            for (ExamQuestions question : questions) {
                if (question != null && question.getExamRecord() != null) {
                    if (question.getExamRecord().getAnswerState() == 1) {
                        rightCount++;
                        // Each question adds the value that AppUtils.getQuestionPoints returns for
                        // its question type, not a fixed 1.
                        rightScore = rightScore + AppUtils.getQuestionPoints(AppConfig.examVehicleType, AppConfig.examSubjectType, question.getQuestionType());
                    } else if (question.getExamRecord().getAnswerState() == -1) {
                        wrongCount++;
                        wrongScore = wrongScore + AppUtils.getQuestionPoints(AppConfig.examVehicleType, AppConfig.examSubjectType, question.getQuestionType());
                    }
                }
            }
            // String concatenation turns the count into text, because setText with a bare int
            // would be read as a resource id.
            rightCountText.setText("" + rightCount);
            wrongCountText.setText("" + wrongCount);

            onDataReady();
            showAdContainers();

            // The pager adapter gets the same list object, so answers written into its records are
            // the ones submitExam later reads.
            pagerAdapter = new ExamModePagerAdapter(this, questions, 0);
            examPager.setAdapter(pagerAdapter);
            // Keeps one page on each side of the current one built.
            examPager.setOffscreenPageLimit(1);

            // 默认显示第一题
            currentIndex = 0;
            examPager.setCurrentItem(currentIndex);
            processText.setText((currentIndex + 1) + "/" + questions.size());

            // Six cells per row; 100 questions fill 17 rows, 16 full and one with 4 cells.
            GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 6);
            questionSheet.setLayoutManager(gridLayoutManager);
            sheetAdapter = new QuestionSheetAdapter(context, questions, currentIndex);
            // A sheet tap moves the pager and closes the panel; the page listener then updates
            // currentIndex and the highlight. The bounds check skips positions past the list.
            sheetAdapter.setOnItemClickListener(new QuestionSheetAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(int position) {
                    if (position < questions.size()) {
                        if (examPager != null) {
                            examPager.setCurrentItem(position);
                        }
                        if (slidingPanel != null) {
                            slidingPanel.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
                        }
                    }
                }
            });
            questionSheet.setAdapter(sheetAdapter);

            // Started only once the list exists, so a clock restored in restoreExamParams carries
            // on instead of starting over.
            startTimer();

            // Listens for answer events, and only tag 1002 is handled. Each event whose state is 1
            // or -1 adds once to the tallies; nothing here checks whether that question was
            // counted before.
            subscribeRequest(new io.reactivex.functions.Consumer<TaggedValue>() {
                @Override
                public void accept(TaggedValue taggedValue) {
                    if (taggedValue == null) return;
                    switch (taggedValue.getTag()) {
                        case 1002: { // 接收到答题消息
                            ExamQuestions question = (ExamQuestions) taggedValue.getPayload();
                            // Only a wrong answer refreshes its sheet cell here, and it uses
                            // currentIndex, so the answered question is taken to be the page
                            // shown.
                            if (question != null && question.getExamRecord() != null) {
                                int answerState = question.getExamRecord().getAnswerState();
                                int questionType = question.getQuestionType();
                                if (answerState == 1) {
                                    rightCount++;
                                    rightCountText.setText("" + rightCount);
                                    rightScore = rightScore + AppUtils.getQuestionPoints(AppConfig.examVehicleType, AppConfig.examSubjectType, questionType);
                                } else if (answerState == -1) {
                                    wrongCount++;
                                    wrongCountText.setText("" + wrongCount);
                                    wrongScore = wrongScore + AppUtils.getQuestionPoints(AppConfig.examVehicleType, AppConfig.examSubjectType, questionType);
                                    if (sheetAdapter != null) {
                                        sheetAdapter.notifyItemChanged(currentIndex);
                                    }
                                }
                            }
                            // Moves to the next question after 200 ms through handler message 1002
                            // with the target index in obj. Removing any pending 1002 first means
                            // quick answers leave just the latest move, and the last question does
                            // not advance.
                            if (currentIndex < questions.size() - 1) {
                                handler.removeMessages(1002);
                                Message msg = handler.obtainMessage();
                                msg.what = 1002;
                                msg.obj = currentIndex + 1;
                                handler.sendMessageDelayed(msg, 200);
                            }
                            // The complete check comes first, so an answer that both finishes the
                            // paper and passes the wrong limit shows only the complete dialog.
                            int doCount = rightCount + wrongCount;
                            if (doCount >= questions.size()) {
                                // 全部答完
                                if (completeDialog == null) {
                                    completeDialog = new CommonDialog(context,
                                            context.getString(R.string.dialog_common_title),
                                            context.getString(R.string.exam_dialog_content_complete, doCount, questions.size()),
                                            new String[]{context.getString(R.string.dialog_common_cancel), context.getString(R.string.dialog_common_ok)},
                                            new View.OnClickListener[]{new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    completeDialog.dismiss();
                                                }
                                            }, new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    completeDialog.dismiss();
                                                    submitExam();
                                                }
                                            }});
                                }
                                completeDialog.show();
                            } else if (wrongScore > maxWrongScore && failDialog == null) {
                                // 分数不足
                                failDialog = new CommonDialog(context,
                                        context.getString(R.string.dialog_common_title),
                                        context.getString(R.string.exam_dialog_content_failed, wrongCount, rightScore),
                                        new String[]{context.getString(R.string.exam_dialog_btn_continue), context.getString(R.string.exam_dialog_btn_hand_exam)},
                                        new View.OnClickListener[]{new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                failDialog.dismiss();
                                            }
                                        }, new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                failDialog.dismiss();
                                                submitExam();
                                            }
                                        }});
                                failDialog.show();
                            }
                            break;
                        }
                        default:
                            break;
                    }
                }
            });

        } else {
            // Without any questions there is nothing to show, so the screen closes.
            finish();
        }
    }

    @Override
    protected void initData() {
        // The hand-in button needs at least one answered question. With 100 questions, 60 right
        // and 30 wrong, remainCount is 10 and the dialog names the 10 left; when none are left it
        // uses the other text.
        titleBar.setRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int doCount = wrongCount + rightCount;
                if (doCount <= 0) {
                    CommonToast.getInstance().showToast(context, "您还没有做题哦~");
                    return;
                }
                int remainCount = questions.size() - rightCount - wrongCount;
                // Guards the case where the tallies exceed the list size, in which case no dialog
                // is shown.
                if (remainCount < 0) return;

                String content = context.getString(R.string.exam_dialog_content_hand, remainCount);
                if (remainCount == 0) {
                    content = context.getString(R.string.exam_dialog_content_hand_1);
                }

                handInDialog = new CommonDialog(context,
                        context.getString(R.string.dialog_common_title),
                        content,
                        new String[]{context.getString(R.string.dialog_common_cancel), context.getString(R.string.dialog_common_ok)},
                        new View.OnClickListener[]{new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                handInDialog.dismiss();
                            }
                        }, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                handInDialog.dismiss();
                                submitExam();
                            }
                        }});
                handInDialog.show();
            }
        });
        // Tapping the clock toggles the pause: pausing opens the pause dialog, and resuming closes
        // it if it still shows.
        titleBar.setTimeClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (pauseState != 1) {
                    setPauseState(1);
                    showPauseDialog();
                } else {
                    setPauseState(0);
                    if (pauseDialog != null && pauseDialog.isShowing()) {
                        pauseDialog.dismiss();
                    }
                }
            }
        });
        slidingPanel.setFadeOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                slidingPanel.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
            }
        });
        // Tapping the top bar closes the sheet only when it is expanded or anchored, so a tap on
        // the collapsed bar does nothing.
        topBar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (slidingPanel != null && (slidingPanel.getPanelState() == SlidingUpPanelLayout.PanelState.EXPANDED || slidingPanel.getPanelState() == SlidingUpPanelLayout.PanelState.ANCHORED)) {
                    slidingPanel.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
                }
            }
        });
        examPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageSelected(int position) {
                // The sheet highlight is delayed 500 ms through message 1001, and dropping the
                // pending one first means a fast swipe across pages highlights only the page it
                // stops on.
                handler.removeMessages(1001);
                Message msg = handler.obtainMessage();
                msg.what = 1001;
                msg.arg1 = position;
                handler.sendMessageDelayed(msg, 500);

                // Set at once, unlike the highlight, because answer events and auto-advance read
                // it as the question shown.
                currentIndex = position;
                processText.setText((currentIndex + 1) + "/" + questions.size());

                // Any question being read aloud is stopped so it does not keep talking over a
                // different page.
                if (SpeechUtils.getInstance(DriverExamOneApplication.getInstance()).isSpeaking()) {
                    SpeechUtils.getInstance(DriverExamOneApplication.getInstance()).stop();
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Leaving through this dialog finishes the screen without saving a result; only submitExam
        // stores anything.
        exitDialog = new CommonDialog(context,
                context.getString(R.string.dialog_common_title),
                "您确定要退出本次考试吗？",
                new String[]{"继续考试", "马上退出"},
                new View.OnClickListener[]{new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        exitDialog.dismiss();
                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        exitDialog.dismiss();
                        ExamWithModeActivity.this.finishWithAnimation();
                    }
                }});
        exitDialog.show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (SpeechUtils.getInstance(DriverExamOneApplication.getInstance()).isSpeaking()) {
            SpeechUtils.getInstance(DriverExamOneApplication.getInstance()).stop();
        }

        if (examPager != null) {
            examPager.removeAllViews();
        }
        // Cancelling the timer stops further 1003 ticks from being queued after the screen is
        // gone.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (timerTask != null) {
            timerTask.cancel();
            timerTask = null;
        }

        // Clears the list shared with the adapters, so nothing should read it after this point.
        if (questions != null) {
            questions.clear();
        }

        if (pagerAdapter != null) {
            pagerAdapter = null;
        }
        if (sheetAdapter != null) {
            sheetAdapter = null;
        }

        // Each ad manager exists only if its loader ran, hence the null checks.
        if (feedAdManager != null) {
            feedAdManager.destroySplashAd();
        }
        if (bannerAdManager != null) {
            bannerAdManager.destroySplashAd();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Returning to the screen restarts the clock, unless the user paused it and the pause
        // dialog still shows.
        if (pauseState != 0 && !(pauseDialog != null && pauseDialog.isShowing())) {
            setPauseState(0);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Pauses a running clock while the screen is hidden, so exam time does not run out in the
        // background; onResume starts it again.
        if (pauseState == 0) {
            setPauseState(1);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stores the list with its answer records and the seconds left, which restoreExamParams
        // reads back on recreation.
        outState.putSerializable("exam_questions", (Serializable) questions);
        outState.putInt("time_remaining", remainingTime);
    }

    @Override
    protected void restoreExamParams(Bundle savedInstanceState) {
        super.restoreExamParams(savedInstanceState);
        if (savedInstanceState == null) {
            return;
        }
        // The clock is always taken from the bundle, but the list only when none is set yet, and
        // only if the stored value is a List.
        remainingTime = savedInstanceState.getInt("time_remaining");
        if (this.questions == null) {
            Serializable serializable = savedInstanceState.getSerializable("exam_questions");
            if (serializable instanceof List) {
                this.questions = (List<ExamQuestions>) serializable;
            }
        }
    }

    private void startTimer() {
        // The full duration is read on every call, so totalTime is always the complete exam length
        // used for the duration in submitExam.
        totalTime = AppUtils.getExamDuration(AppConfig.examVehicleType, AppConfig.examSubjectType);
        if (remainingTime == -1) {
            remainingTime = totalTime;
        }
        // Shows the time at once and then counts one second down. With 3600 s the title shows
        // 60:00 and remainingTime becomes 3599, so the first tick one second later shows 59:59.
        updateTimer(); // 立即显示一次

        // Any earlier timer and task are cancelled first, so a second call never leaves two clocks
        // ticking.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (timerTask != null) {
            timerTask.cancel();
            timerTask = null;
        }

        timer = new Timer();
        // run executes on the Timer's own thread, so it only sends message 1003 and lets the
        // handler call updateTimer on its own thread.
        timerTask = new TimerTask() {
            public void run() {
                if(pauseState == 0) {
                    handler.sendEmptyMessage(1003);
                }
            }
        };
        // The first tick comes 1 s after updateTimer above has shown the time, then every second.
        timer.schedule(timerTask, 1000, 1000);

        // A fresh or restarted clock always begins running, whatever the pause state was before.
        pauseState = 0;
    }

    /**
     * Shows the time left as minutes and seconds, each padded to two digits. For 125 s it shows
     * 02:05 and then stores 124. Minutes above 99 keep all their digits.
     */
    private void updateTimer() {
        if (remainingTime > 0) {
            String minuteStr = "" + remainingTime / 60;
            if (minuteStr.length() == 1) {
                minuteStr = "0" + minuteStr;
            }
            String secondStr = "" + remainingTime % 60;
            if (secondStr.length() == 1) {
                secondStr = "0" + secondStr;
            }
            titleBar.setExamTime(minuteStr + ":" + secondStr);
            remainingTime--;
        } else {
            titleBar.setExamTime("00:00");

            if (timer != null) {
                timer.cancel();
                timer = null;
            }
            submitExam();
        }
    }

    private void showPauseDialog() {
        if (pauseDialog != null && pauseDialog.isShowing()) {
            pauseDialog.dismiss();
        }
        // The dialog shows how many questions are still unanswered, and its only button resumes
        // the clock.
        int remainQusSize = questions.size() - rightCount - wrongCount;
        pauseDialog = new CommonDialog(context,
                context.getString(R.string.dialog_common_title),
                context.getString(R.string.exam_pause, remainQusSize),
                new String[]{context.getString(R.string.exam_dialog_btn_continue)},
                new View.OnClickListener[]{new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        pauseDialog.dismiss();
                        setPauseState(0);
                    }
                }});
        pauseDialog.setBackPressFail(true);
        pauseDialog.show();
    }

    private void setPauseState(int state) {
        // Only 1 pauses; any other value sets the running state, and the title bar's clock style
        // is changed to match.
        if (state == 1) {
            pauseState = 1;
            titleBar.setExamTimeState(true);
        } else {
            pauseState = 0;
            titleBar.setExamTimeState(false);
        }
    }

    private void submitExam() {
        // Any open dialog is closed first, because this can be reached from the clock as well as
        // from a dialog button.
        if (completeDialog != null && completeDialog.isShowing()) {
            completeDialog.dismiss();
        }
        if (failDialog != null && failDialog.isShowing()) {
            failDialog.dismiss();
        }
        if (handInDialog != null && handInDialog.isShowing()) {
            handInDialog.dismiss();
        }
        if (pauseDialog != null && pauseDialog.isShowing()) {
            pauseDialog.dismiss();
        }

        ExamResult result = new ExamResult();
        StringBuilder questionIds = new StringBuilder();
        StringBuilder wrongIds = new StringBuilder();
        List<ExamRecord> examRecords = new ArrayList<>();
        // Every non-null question's id goes into questionIds and every one not answered right goes
        // into wrongIds, both joined by semicolons. With ids 5, 8 and 9 and only 8 right, the
        // strings are "5;8;9" and "5;9".
        for (int i = 0; i < questions.size(); i++) {
            ExamQuestions question = questions.get(i);
            if (question != null) {
                questionIds.append(question.getQuestionId());
                // The separator is chosen by index, not by whether a later question is non-null.
                if (i < questions.size() - 1) {
                    questionIds.append(";");
                }
                if (question.getExamRecord() != null) {
                    examRecords.add(question.getExamRecord());
                }
                // Unanswered questions lost their points too, so they join the wrong ids.
                if (question.getExamRecord() == null || question.getExamRecord().getAnswerState() != 1) {
                    if (!TextUtils.isEmpty(wrongIds.toString())) {
                        wrongIds.append(";");
                    }
                    wrongIds.append(question.getQuestionId());
                }
            }
        }
        result.setQuestionIds(questionIds.toString());
        result.setWrongIds(wrongIds.toString());
        result.setCarType(AppConfig.examVehicleType);
        result.setSubject(AppConfig.examSubjectType);
        // The stored score is capped at maxScore, so point sums of 102 become 100.
        if (rightScore > maxScore) {
            rightScore = maxScore;
        }
        result.setScore(rightScore);
        // Seconds used; with 3600 total and 3000 left this stores 600.
        result.setDuration(totalTime - remainingTime);
        result.setTime(System.currentTimeMillis());

        // The result is inserted first because its new id must be set on every record before the
        // records are saved.
        long resultId = DatabaseManager.getInstance().insertExamResult(result);
        for (ExamRecord record : examRecords) {
            if (record == null) {
                continue;
            }
            record.setResultId(resultId);
        }
        DatabaseManager.getInstance().saveExamRecords(examRecords);

        // The result goes to the report screen in the intent, and this screen finishes so the back
        // key cannot return to a submitted exam.
        Intent intent = new Intent(context, ExamOfReportActivity.class);
        intent.putExtra("exam_result", result);
        startActivityWithAnimation(intent);
        finish();
    }

    /**
     * An ad-show value of 1 forces a feed ad and 2 forces a banner. Any other value alternates
     * between them on the parity of the shared AppConfig.currentIndex counter, which is bumped
     * every time.
     */
    private void loadAd() {
        if (AdConfig.getAdShow(context) == 1) {
            loadFeedAd();
        } else if (AdConfig.getAdShow(context) == 2) {
            loadBannerAd();
        } else {
            if (AppConfig.currentIndex % 2 == 0) {
                loadFeedAd();
            } else {
                loadBannerAd();
            }
            AppConfig.currentIndex++;
        }
    }

    private void showAdContainers() {
        // Both containers are shown before loading, and the loaders hide adContainer again when
        // loading fails or there is no ad.
        adContainer.setVisibility(View.VISIBLE);
        bannerAdContainer.setVisibility(View.VISIBLE);
        loadAd();
    }

    private void loadBannerAd() {
        // The banner manager is created once and reused, and old banner views are removed before
        // each load.
        bannerAdContainer.removeAllViews();
        if (bannerAdManager == null) {
            bannerAdManager = new AdController(context, this);
        }
        boolean result = bannerAdManager.loadAd(new AdListener() {
            @Override
            public void onRenderSuccess(View view) {
                // Clearing before adding keeps at most one banner view in the container.
                bannerAdContainer.removeAllViews();
                bannerAdContainer.addView(view);
            }

            @Override
            public void onError(int code, String message) {
                Log.i("ExamAd", "message:" + message);
                bannerAdContainer.removeAllViews();
            }

            @Override
            public void onNoAd() {

            }

            @Override
            public void onDownloadActive() {
                if(!downloadStarted) {
                    downloadStarted = true;
                }
            }

            @Override
            public void onViewReady(View view) {

            }

            @Override
            public void onADClosed() {

            }

            @Override
            public void onDislike() {
                bannerAdContainer.removeAllViews();
            }
        });
        // A failed start hides adContainer, not the banner container this loader fills.
        if (!result) {
            adContainer.setVisibility(View.GONE);
        }
    }

    private void loadFeedAd() {
        // Created on first use and kept so onDestroy can release it.
        if (feedAdManager == null) {
            feedAdManager = new GdtAdManager(context, this);
        }
        boolean result = feedAdManager.loadAd(new AdListener() {
            @Override
            public void onRenderSuccess(View view) {

            }

            @Override
            public void onError(int code, String message) {

            }

            @Override
            public void onNoAd() {
                // Posting through the handler runs the hide on the handler's thread, whatever
                // thread the callback came from.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        adContainer.setVisibility(View.GONE);
                    }
                });
            }

            @Override
            public void onDownloadActive() {

            }

            @Override
            public void onViewReady(View view) {
                // The feed loader places its view in the banner container, using layout params
                // from AdSwitch.
                bannerAdContainer.addView(view, AdSwitch.createBannerLayoutParams(ExamWithModeActivity.this));
            }

            @Override
            public void onADClosed() {
                adContainer.setVisibility(View.GONE);
            }

            @Override
            public void onDislike() {

            }
        });
        if (!result) {
            adContainer.setVisibility(View.GONE);
        }
    }

    /**
     * Called after the tallies are set and before the adapters are built; it does nothing here.
     */
    private void onDataReady() {
    }

    /**
     * Holds the activity only weakly, so queued messages do not keep a closed screen in memory;
     * once it has been collected, every message is ignored.
     */
    private static class ActivityHandler extends Handler {

        private final WeakReference<ExamWithModeActivity> activityRef;

        public ActivityHandler(ExamWithModeActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            ExamWithModeActivity activity = activityRef.get();
            if (activity != null) {
                switch (msg.what) {
                    // Delayed highlight from onPageSelected, with the page position in arg1.
                    case 1001:
                        int position = msg.arg1;
                        if (activity.sheetAdapter != null) {
                            activity.sheetAdapter.setSelectedPosition(position);
                        }
                        break;
                    case 1002:
                        // The auto-advance target is clamped to the last question, so an index
                        // past the end still moves to a valid page.
                        int index = (int) msg.obj;
                        if (activity.questions.size() > 0 && index >= activity.questions.size()) {
                            index = activity.questions.size() - 1;
                        }
                        if (activity.examPager != null) {
                            activity.examPager.setCurrentItem(index);
                        }
                        break;
                    case 1003:
                        // One clock tick from the timer thread, run here so updateTimer can change
                        // the views.
                        activity.updateTimer();
                        break;
                    default:
                        break;
                }
            }
        }
    }

}
