/*
 * Runs a practice session over exam questions loaded from the database for the chosen exercise
 * type, chapter and special type, with one question per ViewPager page and an answer-sheet grid in
 * a sliding-up panel. initListener reads the intent extras, builds the progress key, loads the
 * questions and any stored records, counts correct and wrong answers, and wires the adapters and
 * the answer-event subscription. It and initData both use the views bound in initArguments, so
 * those bindings must exist first. Each page change saves the current question id under the key so
 * a later session can resume there. Ads are picked from configuration or from a rotation counter
 * shared through AppConfig.
 */
package com.symezo.subjectwyc.ui.activity;

import android.graphics.Color;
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
import com.symezo.subjectwyc.ad.listener.BannerAdAdapter;
import com.symezo.subjectwyc.config.AppConfig;
import com.symezo.subjectwyc.database.entity.ExamQuestions;
import com.symezo.subjectwyc.database.entity.ExamSummary;
import com.symezo.subjectwyc.database.entity.ExerciseRecord;
import com.symezo.subjectwyc.entity.AnswerStates;
import com.symezo.subjectwyc.event.TaggedValue;
import com.symezo.subjectwyc.exam.DatabaseManager;
import com.symezo.subjectwyc.ui.adapter.ExerciseModePagerAdapter;
import com.symezo.subjectwyc.ui.adapter.QuestionSheetAdapter;
import com.symezo.subjectwyc.ui.base.BaseActivity;
import com.symezo.subjectwyc.ui.widget.common.CommonDialog;
import com.symezo.subjectwyc.ui.widget.common.CommonToast;
import com.symezo.subjectwyc.ui.widget.titlebar.ExerciseTitleBar;
import com.symezo.subjectwyc.util.AppUtils;
import com.symezo.subjectwyc.util.PrefsUtils;
import com.symezo.subjectwyc.util.SpeechUtils;
import com.gavin.com.library.BaseDecoration;
import com.gavin.com.library.StickyDecoration;
import com.gavin.com.library.listener.GroupListener;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * 按模式练习Activity
 * 功能：加载题目、显示练习界面、保存练习进度、处理收藏/错题本等业务
 */
public class ExerciseWithModeActivity extends BaseActivity implements View.OnClickListener {
    private GdtAdManager insertAdManager; // 插屏广告管理器
    private RelativeLayout adContainer; // 广告容器
    private AdController bannerAdManager; // Banner广告管理器
    /**
     * Set to true the first time the banner listener reports a download becoming active.
     */
    private boolean downloadActive = false; // 下载激活标记
    private RelativeLayout bannerAdContainer; // Banner广告容器
    private ConstraintLayout topLayout; // 顶部布局
    private ViewPager viewPager; // 题目分页容器
    private RecyclerView questionSheetView; // 答题卡列表
    private TextView processText; // 答题进度文本（如1/50）
    private TextView wrongCountText; // 错题数量显示文本
    private TextView correctCountText; // 正确数量显示文本
    private TextView clearText; // 清除按钮文本
    private SlidingUpPanelLayout slidingPanel; // 滑动面板（答题卡面板）
    private ExerciseTitleBar titleBar; // 顶部练习标题栏
    /**
     * Either 0 or 1, following the selected title-bar tab, and handed to the pager adapter.
     */
    private int mode; // 练习模式标识
    private List<ExamQuestions> questions; // 题目列表
    private ExerciseModePagerAdapter pagerAdapter; // 分页适配器
    private QuestionSheetAdapter sheetAdapter; // 答题卡适配器
    /**
     * Index of the page shown; saving progress, bookmarking, removal and the auto-advance message
     * all read it.
     */
    private int currentIndex; // 当前题目索引
    private String exerciseType; // 练习类型（如sequential/mistake/collection）
    /**
     * Empty for random, undo or a missing type, and an empty key turns off both saving and
     * restoring the position.
     */
    private String exerciseKey; // 练习唯一标识键
    private int chapterType; // 章节类型
    private int specialType; // 专项类型
    private CommonDialog clearDialog; // 清除数据弹窗
    private CommonDialog exitDialog; // 退出确认弹窗
    /**
     * wrongCount and correctCount include results loaded from stored records; answeredCorrect and
     * answeredWrong count only answer events from this session and feed the exit dialog.
     */
    private int wrongCount; // 错题数量
    private int correctCount; // 正确数量
    private int answeredCorrect; // 当前会话已答正确数量
    private int answeredWrong; // 当前会话已答错误数量
    /**
     * Created in initListener before the subscription and the page listener, both of which post to
     * it.
     */
    private Handler handler; // 主线程消息处理器（异步更新UI）

    /**
     * Holds the activity only weakly, so delayed messages still queued after the screen closes do
     * not keep it in memory; such messages are dropped once the activity is gone.
     */
    private static class MessageHandler extends Handler {
        private final WeakReference<ExerciseWithModeActivity> activityRef;

        public MessageHandler(ExerciseWithModeActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            ExerciseWithModeActivity activity = activityRef.get();
            if (activity == null) return;

            switch (msg.what) {
                // Sent 500 ms after a page is selected; earlier copies are removed first, so
                // during fast swiping only the last page reaches the answer sheet.
                case 1001: // 页面切换，更新答题卡选中项
                    int index = msg.arg1;
                    if (activity.sheetAdapter != null) {
                        activity.sheetAdapter.setSelectedPosition(index);
                    }
                    break;
                case 1002: // 自动跳转下一题
                    // obj holds currentIndex + 1 as a boxed Integer and is clamped to the last
                    // page: with 50 questions, a correct answer on index 49 asks for 50, which
                    // becomes 49, so the pager stays put.
                    int nextIndex = (int) msg.obj;
                    if (activity.questions.size() > 0 && nextIndex >= activity.questions.size()) {
                        nextIndex = activity.questions.size() - 1;
                    }
                    if (activity.viewPager != null) {
                        activity.viewPager.setCurrentItem(nextIndex);
                    }
                    break;
            }
        }
    }

    @Override
    protected void initView() {
        setContentView(R.layout.activity_exercise_mode);
    }

    @Override
    protected void initListener() {
        // If the extra is missing or empty, exerciseType stays null; every type comparison below
        // is then false and the key stays empty.
        if (getIntent() != null && !TextUtils.isEmpty(getIntent().getStringExtra("exercise_type"))) {
            exerciseType = getIntent().getStringExtra("exercise_type");
        }

        // -1 means the extra was absent; buildExerciseKey appends these values only when they are
        // zero or more.
        chapterType = -1;
        if (getIntent() != null) chapterType = getIntent().getIntExtra("chapter_type", -1);

        specialType = -1;
        if (getIntent() != null) specialType = getIntent().getIntExtra("special_type", -1);

        // The key must be ready before findSavedPosition and saveProgress use it.
        buildExerciseKey(exerciseType, chapterType, specialType);

        handler = new MessageHandler(this);

        // The clear button stays hidden until the answer-sheet panel starts to slide.
        clearText.setVisibility(View.GONE);
        mode = 0;
        titleBar.setCurrentTab(0);

        // Mistake and collection run the same id query and differ only in the last argument, 0 or
        // 1, the same flag removeFromCollectionOrMistake passes when deleting; undo reads ids from
        // the exercise records, and every other type passes null.
        List<Integer> questionIdList = null;
        if ("mistake".equals(exerciseType)) {
            questionIdList = DatabaseManager.getInstance().getMistakeQuestionIds(AppConfig.categoryId, AppConfig.subjectId, chapterType, 0);
        } else if ("collection".equals(exerciseType)) {
            questionIdList = DatabaseManager.getInstance().getMistakeQuestionIds(AppConfig.categoryId, AppConfig.subjectId, chapterType, 1);
        } else if ("undo".equals(exerciseType)) {
            questionIdList = DatabaseManager.getInstance().getExerciseQuestionIds(AppConfig.categoryId, AppConfig.subjectId);
        }

        questions = DatabaseManager.getInstance().queryExamQuestions(AppConfig.categoryId, AppConfig.subjectId,
                exerciseType, chapterType, specialType, questionIdList);
        // A null or empty list takes the else branch at the end and closes the screen.
        if (questions != null && questions.size() > 0) {
            correctCount = 0;
            wrongCount = 0;
            answeredCorrect = 0;
            answeredWrong = 0;
            // Mistake and undo sessions attach no stored records, so their totals start at zero.
            if (!"mistake".equals(exerciseType) && !"undo".equals(exerciseType)) {
                List<ExerciseRecord> records = DatabaseManager.getInstance().getExerciseRecords(AppConfig.categoryId, AppConfig.subjectId,
                        exerciseType, chapterType);
                if (records != null) {
                    // Each matched record is attached to its question and removed from the list,
                    // so it is attached at most once and later inner loops get shorter; the break
                    // right after the removal stops the loop from going on over the changed list.
                    for (ExamQuestions question : questions) {
                        for (ExerciseRecord record : records) {
                            Log.i("exercise_log", "setData:" + record.getQuestionId() + ";" + question.getQuestionId());
                            // The cast makes both ids compare as numbers instead of as boxed
                            // objects.
                            if ((long) record.getQuestionId() == question.getQuestionId()) {
                                question.setExerciseRecord(record);
                                // State 1 counts as correct and -1 as wrong; any other state
                                // counts toward neither, so records in states 1, -1 and 0 give one
                                // correct and one wrong.
                                if (record.getState() == 1) {
                                    correctCount++;
                                } else if (record.getState() == -1) {
                                    wrongCount++;
                                }
                                records.remove(record);
                                break;
                            }
                        }
                    }
                }
            }
            correctCountText.setText(correctCount + "");
            wrongCountText.setText(wrongCount + "");
            prepareData();
            showAdContainers();

            // The adapter gets the starting mode here; later tab changes reach it through setMode.
            pagerAdapter = new ExerciseModePagerAdapter(this, questions, mode, exerciseType, specialType);
            viewPager.setAdapter(pagerAdapter);
            // Keeps one page built on each side of the current question.
            viewPager.setOffscreenPageLimit(1);

            // Restored before the answer-sheet adapter is created, so the sheet starts with the
            // same selected index as the pager.
            currentIndex = findSavedPosition();
            viewPager.setCurrentItem(currentIndex);
            // Shown one-based: index 4 of 50 questions reads 5/50.
            processText.setText((currentIndex + 1) + "/" + questions.size());

            // Collection and mistake sessions use the right button for removal; other types show
            // the current question's bookmark state.
            if ("collection".equals(exerciseType)) {
                titleBar.setTvRight(context.getString(R.string.exercise_remove_collection));
            } else if ("mistake".equals(exerciseType)) {
                titleBar.setTvRight(context.getString(R.string.exercise_remove_mistake));
            } else {
                refreshCollectionButton(currentIndex);
            }

            // Each grid cell's group is the chapter title of its question; an index outside the
            // list gets no group.
            StickyDecoration.Builder builder = StickyDecoration.Builder.init(new GroupListener() {
                @Override
                public String getGroupName(int position) {
                    if (questions.size() > position && position > -1) {
                        ExamQuestions exercise = questions.get(position);
                        return AppUtils.getChapterTitle(exercise.getChapterId());
                    }
                    return null;
                }
            });
            builder.setGroupBackground(Color.parseColor("#F7F7F7"));
            builder.setGroupHeight(AppUtils.dp2px(this, 36.0F));
            builder.setDivideColor(Color.parseColor("#F7F7F7"));
            builder.setDivideHeight(AppUtils.dp2px(this, 0.0F));
            builder.setGroupTextColor(Color.parseColor("#555555"));
            builder.setGroupTextSize(AppUtils.sp2px(this, 13.0F));
            builder.setTextSideMargin(AppUtils.dp2px(this, 16.0F));
            BaseDecoration decoration = builder.build();

            // Six cells per row; chapter headers are added only for sequential practice, and
            // resetSpan is given the grid before the grid is attached.
            GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 6);
            if ("sequential".equals(exerciseType)) {
                decoration.resetSpan(questionSheetView, gridLayoutManager);
            }
            questionSheetView.setLayoutManager(gridLayoutManager);
            if ("sequential".equals(exerciseType)) {
                questionSheetView.addItemDecoration(decoration);
            }

            sheetAdapter = new QuestionSheetAdapter(context, questions, currentIndex);
            sheetAdapter.setOnItemClickListener(new QuestionSheetAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(int position) {
                    // Jumps the pager to the tapped question and collapses the panel so the page
                    // is visible.
                    if (position < questions.size()) {
                        if (viewPager != null) {
                            viewPager.setCurrentItem(position);
                        }
                        if (slidingPanel != null) {
                            slidingPanel.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
                        }
                    }
                }
            });
            questionSheetView.setAdapter(sheetAdapter);

            // Answer events arrive as TaggedValue objects; tag 1001 carries the question's
            // previous and new state.
            subscribeRequest(new io.reactivex.functions.Consumer<TaggedValue>() {
                @Override
                public void accept(TaggedValue taggedValue) {
                    if (taggedValue == null) return;
                    if (taggedValue.getTag() == 1001) {
                        AnswerStates answerStates = (AnswerStates) taggedValue.getPayload();
                        int oldState = answerStates.getOldState();
                        int newState = answerStates.getNewState();
                        // Session counters count every answer event, even a repeat of the same
                        // state.
                        if (newState == 1) {
                            answeredCorrect++;
                        } else if (newState == -1) {
                            answeredWrong++;
                        }
                        // Totals move only on real changes: a first answer from 0 adds one, a
                        // switch between 1 and -1 moves one across, and the same state leaves both
                        // alone, so correct 10 and wrong 3 become 9 and 4 when an answer turns
                        // from 1 to -1.
                        if (oldState == 0) {
                            if (newState == 1) {
                                correctCount++;
                                correctCountText.setText(correctCount + "");
                            } else if (newState == -1) {
                                wrongCount++;
                                wrongCountText.setText(wrongCount + "");
                            }
                        } else if (newState != oldState) {
                            if (oldState == 1 && newState == -1) {
                                correctCount--;
                                wrongCount++;
                            } else if (oldState == -1 && newState == 1) {
                                correctCount++;
                                wrongCount--;
                            }
                            correctCountText.setText(correctCount + "");
                            wrongCountText.setText(wrongCount + "");
                        }
                        // A correct answer queues a move to the next page after 200 ms, and any
                        // pending move is removed first; a wrong answer stays on the page and only
                        // redraws its sheet cell.
                        if (newState == 1) {
                            handler.removeMessages(1002);
                            Message message = handler.obtainMessage();
                            message.obj = currentIndex + 1;
                            message.what = 1002;
                            handler.sendMessageDelayed(message, 200);
                        } else if (newState == -1) {
                            if (sheetAdapter != null) {
                                sheetAdapter.notifyItemChanged(currentIndex);
                            }
                        }
                        // Checked on every answer event while the last question is shown, whatever
                        // the result.
                        if (currentIndex >= (questions.size() - 1)) {
                            CommonToast.getInstance().showToast(context, "这是最后一题啦~");
                        }
                    }
                }
            });
        } else {
            finishWithAnimation();
        }
    }

    @Override
    protected void initData() {
        titleBar.setRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The same button removes the question in collection and mistake sessions and
                // toggles the bookmark in all others.
                if ("collection".equals(exerciseType) || "mistake".equals(exerciseType)) {
                    removeFromCollectionOrMistake(currentIndex);
                } else {
                    toggleCollection(currentIndex);
                }
            }
        });

        titleBar.setModeClickListener(new com.flyco.tablayout.listener.OnTabSelectListener() {
            @Override
            public void onTabReselect(int position) {}

            @Override
            public void onTabSelect(int position) {
                // Tab 0 sets mode 0 and any other tab sets mode 1; only the switch to 1 may show
                // an ad.
                if (position == 0) {
                    mode = 0;
                    if (pagerAdapter != null) {
                        pagerAdapter.setMode(mode);
                    }
                } else {
                    mode = 1;
                    if (pagerAdapter != null) {
                        pagerAdapter.setMode(mode);
                    }
                    showInsertAdByMode();
                }
            }
        });
        slidingPanel.setFadeOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                slidingPanel.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
            }
        });
        topLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Touching the top area closes the panel only when it is expanded or anchored.
                if (slidingPanel != null && (slidingPanel.getPanelState() == SlidingUpPanelLayout.PanelState.EXPANDED || slidingPanel.getPanelState() == SlidingUpPanelLayout.PanelState.ANCHORED)) {
                    slidingPanel.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
                }
            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {}

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}

            @Override
            public void onPageSelected(int position) {
                // Posts the sheet selection with a delay and saves progress as soon as the page is
                // selected.
                handler.removeMessages(1001);
                Message message = handler.obtainMessage();
                message.arg1 = position;
                message.what = 1001;
                handler.sendMessageDelayed(message, 500);
                currentIndex = position;
                processText.setText((currentIndex + 1) + "/" + questions.size());
                // Progress is saved on each page change, so leaving the screen by any route keeps
                // the last question seen.
                saveProgress(currentIndex);

                if (!"collection".equals(exerciseType) && !"mistake".equals(exerciseType)) {
                    refreshCollectionButton(currentIndex);
                }

                // Stops any speech still playing so the previous question is not read over the new
                // one.
                if (SpeechUtils.getInstance(DriverExamOneApplication.getInstance()).isSpeaking()) {
                    SpeechUtils.getInstance(DriverExamOneApplication.getInstance()).stop();
                }
            }
        });
        clearText.setOnClickListener(this);
        slidingPanel.addPanelSlideListener(new SlidingUpPanelLayout.PanelSlideListener() {
            @Override
            public void onPanelStateChanged(View panel, SlidingUpPanelLayout.PanelState previousState, SlidingUpPanelLayout.PanelState newState) {}

            @Override
            public void onPanelSlide(View panel, float slideOffset) {
                // Clearing is offered only for types that keep their own records; mistake,
                // collection and undo never show the button.
                if ("mistake".equals(exerciseType) || "collection".equals(exerciseType) || "undo".equals(exerciseType)) return;
                // Offset 0 means the panel is fully down, so the clear button is hidden again.
                if (slideOffset == 0f) {
                    clearText.setVisibility(View.GONE);
                } else {
                    clearText.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    @Override
    protected void initArguments() {
        titleBar = findViewById(R.id.etb_exercise);
        slidingPanel = findViewById(R.id.supl_select);
        topLayout = findViewById(R.id.cl_top);
        viewPager = findViewById(R.id.vp_exercise);
        questionSheetView = findViewById(R.id.rv_question_sheet);
        processText = findViewById(R.id.tv_sheet_top_process);
        clearText = findViewById(R.id.tv_sheet_top_clear);
        correctCountText = findViewById(R.id.tv_sheet_top_right);
        wrongCountText = findViewById(R.id.tv_sheet_top_wrong);
        bannerAdContainer = findViewById(R.id.rl_banner_ad);
        adContainer = findViewById(R.id.rl_ad);
    }

    @Override
    public void onBackPressed() {
        String content = "";
        if ("mistake".equals(exerciseType) || "collection".equals(exerciseType)) {
            content = "您确定要退出本次练习吗？";
        } else {
            float rate = 0f;
            // The guard avoids dividing by zero; 7 correct and 3 wrong give 0.7, so the dialog
            // receives 10 answers and 70.
            if (answeredCorrect + answeredWrong > 0) {
                rate = (answeredCorrect * 1.0f) / (answeredCorrect + answeredWrong);
            }
            content = getString(R.string.exercise_dialog_content, answeredCorrect + answeredWrong, (int)(rate * 100));
        }
        exitDialog = new CommonDialog(context, context.getString(R.string.dialog_common_title), content,
                new String[]{"继续练习", "马上退出"},
                new View.OnClickListener[]{new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        exitDialog.dismiss();
                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        exitDialog.dismiss();
                        finishWithAnimation();
                    }
                }});
        exitDialog.show();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_sheet_top_clear) {
            if (slidingPanel != null && slidingPanel.getPanelState() == SlidingUpPanelLayout.PanelState.EXPANDED) {
                clearDialog = new CommonDialog(context, context.getString(R.string.dialog_common_title), "您是否要清除做题记录？",
                        new String[]{context.getString(R.string.dialog_common_cancel), context.getString(R.string.dialog_common_ok)},
                        new View.OnClickListener[]{new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                clearDialog.dismiss();
                            }
                        }, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Deletes the stored records for this type, chapter and special
                                // type, then resets each question's flag, record and chosen
                                // answers in memory so the pages match the database.
                                DatabaseManager.getInstance().deleteExerciseRecords(AppConfig.categoryId, AppConfig.subjectId,
                                        exerciseType, chapterType, specialType);
                                clearDialog.dismiss();
                                for (ExamQuestions exercise : questions) {
                                    if (exercise != null && exercise.getExerciseRecord() != null) {
                                        exercise.setFlagged(false);
                                        exercise.setExerciseRecord(null);
                                    }
                                    if (exercise != null && exercise.getAnswers() != null) {
                                        exercise.getAnswers().clear();
                                    }
                                }

                                if (pagerAdapter != null) {
                                    pagerAdapter.refreshPages();
                                }

                                if (sheetAdapter != null) {
                                    sheetAdapter.notifyDataSetChanged();
                                    questionSheetView.scrollToPosition(0);
                                }

                                // Counters and labels return to zero, the panel collapses and the
                                // pager goes back to the first question.
                                correctCount = 0;
                                wrongCount = 0;
                                answeredCorrect = 0;
                                answeredWrong = 0;
                                correctCountText.setText(correctCount + "");
                                wrongCountText.setText(wrongCount + "");
                                slidingPanel.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
                                viewPager.setCurrentItem(0);
                            }
                        }});
                clearDialog.show();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (SpeechUtils.getInstance(DriverExamOneApplication.getInstance()).isSpeaking()) {
            SpeechUtils.getInstance(DriverExamOneApplication.getInstance()).stop();
        }
        if (viewPager != null) viewPager.removeAllViews();
        if (questions != null) questions.clear();
        if (pagerAdapter != null) pagerAdapter = null;
        if (sheetAdapter != null) sheetAdapter = null;
        if (insertAdManager != null) insertAdManager.destroySplashAd();
        if (insertAdManager != null) insertAdManager.destroyInterstitialAd();
        if (bannerAdManager != null) bannerAdManager.destroySplashAd();
        if (bannerAdManager != null) bannerAdManager.destroyRewardAd();
    }

    private void showAdContainers() {
        // Both containers are shown before loading; the loaders hide adContainer when an ad cannot
        // be shown.
        adContainer.setVisibility(View.VISIBLE);
        bannerAdContainer.setVisibility(View.VISIBLE);
        showBannerAd();
    }

    private void prepareData() {}

    /**
     * A null bookmark flag is treated as not bookmarked, so the first tap adds the bookmark; the
     * title bar, the in-memory flag and the database change together.
     */
    private void toggleCollection(int position) {
        if (questions == null || position >= questions.size()) return;
        ExamQuestions exercise = questions.get(position);
        if (exercise == null) return;
        Boolean bookmarked = exercise.getBookmarked();
        if (bookmarked != null && bookmarked) {
            titleBar.setTvRight(context.getString(R.string.exercise_add_collection));
            exercise.setBookmarked(Boolean.FALSE);
            DatabaseManager.getInstance().deleteMistakeCollections(exercise.getCarType(), exercise.getSubject(), exercise.getQuestionId(), 1);
            CommonToast.getInstance().showToast(context, context.getString(R.string.exercise_collect_remove_toast));
        } else {
            titleBar.setTvRight(context.getString(R.string.exercise_remove_collection));
            exercise.setBookmarked(Boolean.TRUE);
            ExamSummary bookmark = new ExamSummary();
            bookmark.setQuestionId(exercise.getQuestionId());
            bookmark.setCarType(AppConfig.categoryId);
            bookmark.setSubject(exercise.getSubject());
            bookmark.setChapterId(exercise.getChapterId());
            // A valid special type is stored as the class id; otherwise the question's own class id
            // is.
            bookmark.setClassId(specialType >= 0 ? String.valueOf(specialType) : exercise.getClassId());
            // 1 is the same flag the collection id query and removeFromCollectionOrMistake use for
            // collection entries.
            bookmark.setMc(1);
            DatabaseManager.getInstance().saveMistakeCollection(bookmark);
            CommonToast.getInstance().showToast(context, context.getString(R.string.exercise_collect_add_toast));
        }
    }

    /**
     * Deletes the current question's entry, drops it from the list and updates both adapters, the
     * progress text and the totals.
     */
    private void removeFromCollectionOrMistake(int position) {
        if (questions == null || position >= questions.size()) return;
        ExamQuestions exercise = questions.get(position);
        if (exercise == null) return;
        int isCollect = "collection".equals(exerciseType) ? 1 : 0;
        DatabaseManager.getInstance().deleteMistakeCollections(exercise.getCarType(), exercise.getSubject(), exercise.getQuestionId(), isCollect);

        questions.remove(position);
        pagerAdapter.notifyDataSetChanged();
        sheetAdapter.notifyDataSetChanged();

        // Reads the pager's item after the adapters update: with 10 questions left on item 3 it
        // shows 4/10, and with none left 0/0.
        int currentPos = questions.size() > 0 ? viewPager.getCurrentItem() + 1 : 0;
        processText.setText(currentPos + "/" + questions.size());

        // Only a question with an attached record changes the totals, and only by its stored
        // state.
        if (exercise.getExerciseRecord() != null) {
            if (exercise.getExerciseRecord().getState() == 1) {
                correctCount--;
                correctCountText.setText(correctCount + "");
            } else if (exercise.getExerciseRecord().getState() == -1) {
                wrongCount--;
                wrongCountText.setText(wrongCount + "");
            }
        }

        // Removing the last question closes the screen and shows the list-cleared toast instead of
        // the single-removal one.
        if (questions.size() == 0) {
            finishWithAnimation();
            if ("collection".equals(exerciseType)) {
                CommonToast.getInstance().showToast(context, context.getString(R.string.exercise_clear_collect_toast));
            } else if ("mistake".equals(exerciseType)) {
                CommonToast.getInstance().showToast(context, context.getString(R.string.exercise_clear_mistake_toast));
            }
            return;
        }
        if ("collection".equals(exerciseType)) {
            CommonToast.getInstance().showToast(context, context.getString(R.string.exercise_collect_remove_toast));
        } else if ("mistake".equals(exerciseType)) {
            CommonToast.getInstance().showToast(context, context.getString(R.string.exercise_mistake_remove_toast));
        }
    }

    /**
     * Saved progress is a question id, not an index, so it still finds the question if the list
     * order changes; with no match, or an empty key, it returns 0.
     */
    private int findSavedPosition() {
        if (TextUtils.isEmpty(exerciseKey)) return 0;
        int savedQuestionId = PrefsUtils.getPosition(context, exerciseKey);
        int position = 0;
        for (int i = 0; i < questions.size(); i++) {
            ExamQuestions exercise = questions.get(i);
            // Checks the whole list, so if the id appears more than once the last match wins.
            if (exercise.getQuestionId() != null && exercise.getQuestionId() == savedQuestionId) {
                position = i;
            }
        }
        return position;
    }

    /**
     * For category 1, subject 4, type chapter and chapterType 2 the key is exercise_1_4_chapter_2;
     * only chapter and special sessions add a number, and only when it is zero or more.
     */
    private void buildExerciseKey(String exerciseType, int chapterType, int specialType) {
        String key = "";
        if (!TextUtils.isEmpty(exerciseType)) {
            // Random and undo sessions get no key, so their position is never saved or restored.
            if ("random".equals(exerciseType) || "undo".equals(exerciseType)) {
                key = "";
            } else {
                key = "exercise_" + AppConfig.categoryId + "_" + AppConfig.subjectId;
                if (!TextUtils.isEmpty(exerciseType)) {
                    key = key + "_" + exerciseType;
                }
                if ("chapter".equals(exerciseType) && chapterType >= 0) {
                    key = key + "_" + chapterType;
                }
                if ("special".equals(exerciseType) && specialType >= 0) {
                    key = key + "_" + specialType;
                }
            }
        }
        exerciseKey = key;
    }

    /**
     * Stores the id of the question at position, or 0 when that id is null; positions past the end
     * are ignored.
     */
    private void saveProgress(int position) {
        if (TextUtils.isEmpty(exerciseKey)) return;
        if (position < questions.size()) {
            int questionId = questions.get(position).getQuestionId() != null ? questions.get(position).getQuestionId() : 0;
            PrefsUtils.savePosition(context, exerciseKey, questionId);
        }
    }

    /**
     * Loads the bookmark state from the database only the first time and caches it on the
     * question, so later visits to the same question skip the query.
     */
    private void refreshCollectionButton(int position) {
        if (questions == null || position >= questions.size()) return;
        ExamQuestions exercise = questions.get(position);
        if (exercise == null) return;
        Boolean bookmarked = exercise.getBookmarked();
        if (bookmarked == null) {
            // 未缓存收藏状态时查询数据库
            long bookmarkCount = DatabaseManager.getInstance().countMistakes(AppConfig.categoryId, AppConfig.subjectId, exercise.getChapterId(), 1, exercise.getQuestionId());
            bookmarked = bookmarkCount > 0 ? Boolean.TRUE : Boolean.FALSE;
            exercise.setBookmarked(bookmarked);
        }
        if (bookmarked) {
            titleBar.setTvRight(context.getString(R.string.exercise_remove_collection));
        } else {
            titleBar.setTvRight(context.getString(R.string.exercise_add_collection));
        }
    }

    /**
     * An ad-show setting of 1 shows the feed ad and 2 shows the banner; every other value falls
     * through to the rotation.
     */
    private void showBannerAd() {
        // 按配置选择广告，未指定时轮流展示
        if (AdConfig.getAdShow(context) == 1) {
            showFeedAd();
        } else if (AdConfig.getAdShow(context) == 2) {
            showBannerAdOnly();
        } else {
            // With no fixed choice, feed and banner ads alternate. The counter is shared through
            // AppConfig, so the rotation continues across screens.
            if (AppConfig.switchCounter % 2 == 0) {
                showFeedAd();
            } else {
                showBannerAdOnly();
            }
            // Counter 0 shows the feed ad and becomes 1, so the next screen to reach this branch
            // shows the banner.
            AppConfig.switchCounter++;
        }
    }

    /**
     * Clears old content, creates the controller lazily and loads a banner; a rendered view
     * replaces whatever the container holds.
     */
    private void showBannerAdOnly() {
        bannerAdContainer.removeAllViews();
        if (bannerAdManager == null) {
            bannerAdManager = new AdController(context, this);
        }
        boolean result = bannerAdManager.loadBannerAd(new AdListener() {
            @Override
            public void onRenderSuccess(View view) {
                bannerAdContainer.removeAllViews();
                bannerAdContainer.addView(view);
            }

            @Override
            public void onError(int code, String message) {
                Log.i("exercise_log", "message:" + message);
                // An error or a dislike empties the banner container.
                bannerAdContainer.removeAllViews();
            }

            @Override
            public void onNoAd() {}

            @Override
            public void onADClosed() {}

            @Override
            public void onDislike() {
                bannerAdContainer.removeAllViews();
            }

            @Override
            public void onDownloadActive() {
                if (!downloadActive) {
                    downloadActive = true;
                }
            }

            @Override
            public void onViewReady(View view) {}
        });
        // When the load request is not accepted, the outer ad container is hidden.
        if (!result) {
            adContainer.setVisibility(View.GONE);
        }
    }

    /**
     * Reuses or creates the same controller as the banner; the empty adapter handles no callbacks.
     */
    private void showBannerAdFallback() {
        if (bannerAdManager == null) {
            bannerAdManager = new AdController(context, this);
        }
        bannerAdManager.showBannerAd(new BannerAdAdapter() {
        });
    }

    /**
     * Dialog-ad setting 1 shows showInsertAd and 2 or 3 the fallback; 4 and 5 show showInsertAd on
     * even counts, 6 on odd counts, and any other value on every third count (0, 3, 6).
     */
    private void showInsertAdByMode() {
        // 按弹窗广告配置选择广告，其余情况按计数轮流展示
        if (AdConfig.getDialogAdShow(context) == 1) {
            showInsertAd();
        } else if (AdConfig.getDialogAdShow(context) == 2 || AdConfig.getDialogAdShow(context) == 3) {
            showBannerAdFallback();
        } else {
            if (AdConfig.getDialogAdShow(context) == 4) {
                if (AppConfig.switchCounter % 2 == 0) {
                    showInsertAd();
                } else {
                    showBannerAdFallback();
                }
            } else if (AdConfig.getDialogAdShow(context) == 5) {
                if (AppConfig.switchCounter % 2 == 0) {
                    showInsertAd();
                } else {
                    showBannerAdFallback();
                }
            } else if (AdConfig.getDialogAdShow(context) == 6) {
                if (AppConfig.switchCounter % 2 == 0) {
                    showBannerAdFallback();
                } else {
                    showInsertAd();
                }
            } else {
                if (AppConfig.switchCounter % 3 == 0) {
                    showInsertAd();
                } else {
                    showBannerAdFallback();
                }
            }
            // Only the rotating branch advances the counter, which showBannerAd also advances, so
            // ads on this screen and others share one sequence.
            AppConfig.switchCounter++;
        }
    }

    /**
     * Creates the manager lazily and asks it for a feed ad with no listener, so no result reaches
     * this screen.
     */
    private void showInsertAd() {
        if (insertAdManager == null) {
            insertAdManager = new GdtAdManager(context, this);
        }
        insertAdManager.showFeedAd(null);
    }

    /**
     * Shares the lazily created manager with showInsertAd and asks it for an interstitial whose
     * view, once ready, goes into the banner container.
     */
    private void showFeedAd() {
        if (insertAdManager == null) {
            insertAdManager = new GdtAdManager(context, this);
        }
        boolean result = insertAdManager.showInterstitialAd(new AdListener() {
            @Override
            public void onRenderSuccess(View view) {}

            @Override
            public void onError(int code, String message) {}

            @Override
            public void onNoAd() {
                // Posted through the handler so the container is hidden on the main thread.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        adContainer.setVisibility(View.GONE);
                    }
                });
            }

            @Override
            public void onADClosed() {
                adContainer.setVisibility(View.GONE);
            }

            @Override
            public void onDislike() {}

            @Override
            public void onDownloadActive() {}

            @Override
            public void onViewReady(View view) {
                bannerAdContainer.addView(view, AdSwitch.createBannerLayoutParams(ExerciseWithModeActivity.this));
            }
        });
        // When the request is not accepted, the ad container is hidden right away.
        if (!result) {
            adContainer.setVisibility(View.GONE);
        }
    }
}
