/*
 * Runs a practice screen that shows questions one per page and keeps an answer sheet grid in a
 * sliding panel below them. loadExerciseData turns the launching intent into a list of question
 * ids, an exerciseType and the cache keys for saved progress. initData or refreshExercise then
 * puts those ids into an ExercisePagerAdapter and builds the sheet from stored practice records.
 * Small static listener classes receive paging, panel, grid, dialog, ad and load events, and each
 * calls back into this activity's package-private methods and fields. A main-looper MessageHandler
 * runs delayed follow-ups such as going to the next question or refreshing the current page's
 * analysis, while rightCount and wrongCount hold the tallies shown in the sheet header.
 */
package com.dalnotra.wyc.module.license.activity;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.speech.tts.TextToSpeech;
import androidx.core.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalnotra.mylibrary.config.LibConfig;
import com.dalnotra.mylibrary.util.ChannelUtils;
import com.dalnotra.mylibrary.log.Logger;
import com.dalnotra.mylibrary.util.FileUtils;
import com.dalnotra.wyc.R;
import com.dalnotra.wyc.ad.AdManager;
import com.dalnotra.wyc.bean.AppExam;
import com.dalnotra.wyc.bean.Chapter;
import com.dalnotra.wyc.config.AppConfig;
import com.dalnotra.wyc.db.DataManager;
import com.dalnotra.wyc.event.Event;
import com.dalnotra.wyc.event.EventBus;
import com.dalnotra.wyc.greendao.PracticeRecord;
import com.dalnotra.wyc.greendao.ExerciseProgress;
import com.dalnotra.wyc.helper.AlipayUtils;
import com.dalnotra.wyc.helper.CacheUtils;
import com.dalnotra.wyc.helper.StringUtils;
import com.dalnotra.wyc.module.license.adapter.AnswerSheetAdapter;
import com.dalnotra.wyc.module.license.adapter.AnswerSheetListAdapter;
import com.dalnotra.wyc.module.license.adapter.ExercisePagerAdapter;
import com.dalnotra.wyc.module.license.adapter.SimpleAnswerSheetAdapter;
import com.dalnotra.wyc.module.license.model.AnswerItem;
import com.dalnotra.wyc.module.license.model.StrengthenData;
import com.dalnotra.wyc.type.AnswerStatus;
import com.dalnotra.wyc.type.ExerciseType;
import com.dalnotra.wyc.type.SubjectType;
import com.dalnotra.wyc.widget.ConfirmDialog;
import com.dalnotra.wyc.widget.HintView;
import com.dalnotra.wyc.widget.PracticeViewPager;
import com.dalnotra.wyc.widget.SlidingUpPanelLayout;
import com.dalnotra.wyc.widget.ToastHelper;
import com.qq.e.ads.banner.BannerADListener;
import com.qq.e.ads.banner.BannerView;
import com.qq.e.comm.util.AdError;
import com.sothree.slidinguppanel.SlidingUpPanelLayout.PanelState;

import androidx.viewpager.widget.ViewPager;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.functions.Action1;

public class NewExerciseActivity extends BaseExerciseActivity {
    private ImageView headerLeftImage;
    /**
     * Delay in milliseconds for the next-page, mode-changed and resume messages, so they run after
     * the pager has re-rendered its pages.
     */
    private static final int ITEM_SCROLL_DELAY = 500;
    private static final int MSG_WHAT_MODE_CHANGED = 3;
    private static final int MSG_WHAT_NEXT_PAGE = 2;

    PracticeViewPager viewPager = null;

    private LinearLayout exerciseOperateLayout;
    private LinearLayout answerSheetOperateLayout;
    RelativeLayout answerSheetHeaderLayout;
    private RelativeLayout slidingContentLayout;
    TextView answerSheetClearText;
    TextView answerSheetRightText;
    TextView answerSheetWrongText;
    ImageView backToTopImage;

    private RelativeLayout headerLayout;

    //答案上划隐藏布局
    SlidingUpPanelLayout slidingLayout;
    LinearLayout answerSheetLayout;

    SimpleAnswerSheetAdapter answerSheetAdapter;
    private BaseAdapter answerSheetGridAdapter;
    private GridView answerSheetGrid;
    ConfirmDialog clearRecordDialog;
    /**
     * Tracks whether the current question is in the wrong set, and follows the label shown on
     * putIntoErrorsText.
     */
    private boolean inWrongSet = false;
    /**
     * Set only when baseId holds two or more comma-separated ids; order mode then keeps those ids
     * and leaves sortIds empty, so the sheet is not grouped by chapter.
     */
    private boolean isCustomOrder = false;

    boolean hasLoaded = false;

    TextView processText;
    /**
     * The zid extra: a two-letter tag followed by a config part, parsed in loadExerciseData.
     */
    private String zoneId;
    /**
     * Cache key under which the id of the last viewed question is saved; while it is null or
     * empty, saveLastExam stores nothing and restoreCurrentPosition skips its lookup.
     */
    String processKey;
    /**
     * Key for a saved question index rather than an id; restoreCurrentPosition reads it once,
     * removes it and converts the index to an id under processKey.
     */
    String answerCacheKey;
    /**
     * Decoded baseid extra: a single question id to open on, or a comma-separated list that
     * becomes the custom question list.
     */
    private String baseId;
    /**
     * In order mode, one chapter id per question, in the same order as examIds; buildOrderItems
     * turns each entry into a chapter heading.
     */
    private List<String> sortIds;
    int sortId;
    private int specialId;
    List<String> examIds;
    List<AnswerItem> orderItems;
    /**
     * One AnswerItem per sheet slot, indexed like the pager positions; both sheet adapters are
     * built over this same list.
     */
    List<AnswerItem> answerSheetItems;
    /**
     * Question id per sheet slot, built once by refreshAnswerSheet; for exam types 7 and 1 every
     * entry stays null.
     */
    String[] answerIds = null;
    ExercisePagerAdapter exercisePagerAdapter;
    private HintView loadingDialog;

    private ExerciseType exerciseType;
    /**
     * Numeric exam type from the intent, which loadExerciseData may overwrite; 7 is the
     * wrong-question mode and 2 the order mode, as the branches below show.
     */
    int examType;

    /**
     * Created in initData before any path can post to it; loadThemeMode, toggleAnswerMode and
     * updateAnswerSheet post to it, so they must not run with it still null.
     */
    Handler messageHandler = null;
    private ImageView headerRightImage;
    BannerView bannerView;
    RelativeLayout baiduAdLayout;
    private ImageView myAdImage;
    RelativeLayout baiduLayout;
    private ImageView baiduCloseImage;
    ConfirmDialog quitDialog;
    private TextView noAnswerText;
    private TextView showAnswerText;
    private com.nineoldandroids.animation.AnimatorSet slideAnimatorSet;
    com.nineoldandroids.animation.AnimatorSet fadeAnimatorSet;
    com.nineoldandroids.animation.AnimatorSet scrollAnimatorSet;
    /**
     * Count of right answers shown in the sheet header; refreshAnswerSheet recounts it from stored
     * records, and onAnswerRecorded and updateWrongSet adjust it afterwards.
     */
    int rightCount = 0;
    int wrongCount = 0;
    ConfirmDialog updateWarningDialog;
    TextToSpeech textToSpeech;
    private TextView putIntoErrorsText;
    private Map<String, List<String>> multipleChoiceAnswers;

    @Override
    protected void initView() {
        headerLayout = findViewById(R.id.exercise_header_layout);
        headerLeftImage = findViewById(R.id.header_left_iv);
        baiduAdLayout = findViewById(R.id.baidu_ad_layout);
        baiduLayout = findViewById(R.id.baidu_layout);
        baiduCloseImage = findViewById(R.id.baiduClose);
        myAdImage = findViewById(R.id.my_ad_iv);
        viewPager = findViewById(R.id.viewpager);
        // With a limit of 1, at most the current page and its two neighbours stay built, which is
        // all that removeAdHeaders and the tag lookups search.
        viewPager.setOffscreenPageLimit(1);
        slidingLayout = findViewById(R.id.sliding_layout);
        slidingContentLayout = findViewById(R.id.sliding_content_layout);
        answerSheetLayout = findViewById(R.id.answer_sheet_layout);

        headerRightImage = findViewById(R.id.header_right_iv);
        exerciseOperateLayout = findViewById(R.id.exercise_operate_layout);
        // Exam type 2 uses the sticky grid and the others use the plain one; the unused grid is
        // hidden so only one is laid out and wired to listeners.
        if (examType == 2) {
            answerSheetGrid = findViewById(R.id.answer_sheet_sticky_gv);
            findViewById(R.id.answer_sheet_gv).setVisibility(View.GONE);
        } else {
            answerSheetGrid = findViewById(R.id.answer_sheet_gv);
            findViewById(R.id.answer_sheet_sticky_gv).setVisibility(View.GONE);
        }
        answerSheetGrid.setVisibility(View.VISIBLE);
        // Registers the visible grid as the panel's scrollable view.
        slidingLayout.setScrollableView(answerSheetGrid);
        answerSheetClearText = findViewById(R.id.answer_sheet_clear_tv);
        answerSheetHeaderLayout = findViewById(R.id.answer_sheet_header_layout);
        answerSheetOperateLayout = findViewById(R.id.answer_sheet_operate_layout);
        answerSheetRightText = findViewById(R.id.answer_sheet_right_tv);
        answerSheetWrongText = findViewById(R.id.answer_sheet_wrong_tv);
        backToTopImage = findViewById(R.id.back_2_top_iv);
        noAnswerText = findViewById(R.id.tv_no_answer);
        showAnswerText = findViewById(R.id.tv_show_answer);
        putIntoErrorsText = findViewById(R.id.put_into_errors_iv);
        processText = findViewById(R.id.exercise_process_tv);
        // Runs after every findViewById above because it styles those views; the pager adapter
        // does not exist yet, so only the views are themed here.
        loadThemeMode();
        setupLayout();
    }


    @Override
    protected void restoreState(Bundle savedInstanceState) {
        super.restoreState(savedInstanceState);
        if (savedInstanceState != null) {
            if (savedInstanceState.containsKey("multiple_choice")) {
                // Reads the multiple-choice selections written by onSaveInstanceState; initData
                // passes them to the new pager adapter when this map is non-null.
                multipleChoiceAnswers = (Map<String, List<String>>) savedInstanceState.getSerializable("multiple_choice");
            }
        }
    }

    @Override
    protected void initListener() {
        // These views all share the activity's onClick, which dispatches on the view id.
        headerLeftImage.setOnClickListener(this);
        backToTopImage.setOnClickListener(this);
        baiduCloseImage.setOnClickListener(this);
        noAnswerText.setOnClickListener(this);
        showAnswerText.setOnClickListener(this);
        putIntoErrorsText.setOnClickListener(this);
        answerSheetClearText.setOnClickListener(this);
        processText.setOnClickListener(this);
        answerSheetOperateLayout.setOnClickListener(this);
        headerRightImage.setOnClickListener(this);
        // Each listener keeps a reference to this activity and reaches its fields directly.
        viewPager.addOnPageChangeListener(new PageChangeListener(this));

        slidingLayout.addPanelSlideListener(new PanelSlideListener(this));
        slidingLayout.setFadeOnClickListener(new FadeClickListener(this));
        answerSheetGrid.setOnItemClickListener(new AnswerSheetItemClickListener(this));
    }

    @Override
    protected void initData() {
        // Both extras must be read before loadExerciseData, because its first branches are chosen
        // from zoneId and baseId.
        zoneId = getIntent().getStringExtra("zid");
        baseId = AlipayUtils.decode(getIntent().getStringExtra("baseid"));
        loadExerciseData();
        headerRightImage.setVisibility(View.GONE);
        exerciseOperateLayout.setVisibility(View.VISIBLE);
        // When the list is empty, the bottom controls are hidden and no pager or speech engine is
        // created; the handler and the load callback exist either way, because refreshExercise
        // fills the list later through them.
        messageHandler = new MessageHandler(this);
        setLoadCallback(new LoadCallback(this));
        // A null or empty list means no question source produced ids, so no pager adapter is
        // created on this path.
        if (examIds == null || examIds.size() == 0) {
            findViewById(R.id.exercise_bottom_layout).setVisibility(View.GONE);
            exerciseOperateLayout.setVisibility(View.GONE);
            headerRightImage.setVisibility(View.GONE);
            // Wrong-question mode with no stored wrong questions has nothing to retry, so it shows
            // a toast and closes at once.
            if (exerciseType == ExerciseType.WRONG) {
                ToastHelper.getInstance(context).show("暂无错题记录");
                finishWithAnim();
                return;
            }
            // With a database version below 3, a load task starts; its completion event reaches
            // LoadCallback, which calls refreshExercise to fill the screen.
            if (DataManager.getInstance().getDbVersion() < 3) {
                startLoadingTask();
            }
        } else {
            // Speech engine setup is asynchronous; TtsInitListener sets the language only once the
            // engine reports success.
            textToSpeech = new TextToSpeech(this, new TtsInitListener(this));
            exercisePagerAdapter = new ExercisePagerAdapter(context, examIds, exerciseType, carType,
                    subjectType);
            if (examType == 7) {
                exercisePagerAdapter.setOfflineMode(true);
            }
            if (multipleChoiceAnswers != null) {
                exercisePagerAdapter.setSelectedOptions(multipleChoiceAnswers);
            }
            // Must come after the adapter exists, because it calls setShowAd on it, and before
            // setAdapter, so the first pages are built with the ad flag set.
            showBaiduAd();
            viewPager.setAdapter(exercisePagerAdapter);
            loadingDialog = new HintView(context, false);
            // Progress text is 1-based, for example "1/120" on the first page of 120 questions.
            int currentItem = viewPager.getCurrentItem() + 1;
            processText.setText(currentItem + "/" + String.valueOf(exercisePagerAdapter.getCount()));
            // Needs the adapter's count to size answerIds and build one sheet slot per page.
            refreshAnswerSheet();
            updateErrorButton();
            onDataReady();
            // Runs last so it moves an adapter that is already attached; changing the page fires
            // onPageSelected, which updates the progress text and saves the position.
            restoreCurrentPosition();
        }
    }

    /**
     * 选中答题卡对应item
     *
     * @param position
     */
    public void selectSheetItem(int position) {
        if (answerSheetAdapter != null) {
            // Positions outside the sheet adapter's range are ignored without any error.
            if (position >= 0 && position < answerSheetAdapter.getCount()) {
                answerSheetAdapter.setSelectedPosition(position);
                answerSheetAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Builds one AnswerItem per sortIds entry, carrying that question's chapter position, heading
     * and question count. Chapters are numbered from 1 in list order: with chapters of ids 11 and
     * 12, sort id "12" gives index 2 and the name "第2章  " followed by the chapter name.
     */
    private List<AnswerItem> buildOrderItems() {
        List<Chapter> originalChapters = DataManager.getInstance().getChapters(carType, subjectType);
        Map<Integer, Chapter> chapterMap = new HashMap<>();
        Map<Integer, Integer> chapterIndexMap = new HashMap<>();
        int currentPosition = 1;
        for (Chapter chapter : originalChapters) {
            chapterMap.put(chapter.getId(), chapter);
            chapterIndexMap.put(chapter.getId(), currentPosition);
            currentPosition++;
        }
        List<AnswerItem> answerSheetItems = new ArrayList<>();
        for (String sortId : sortIds) {
            AnswerItem answerItem = new AnswerItem();
            // Integer.valueOf throws NumberFormatException for any entry that is not a whole
            // number.
            int sortIdInt = Integer.valueOf(sortId);
            if (chapterMap.containsKey(sortIdInt)) {
                Chapter chapter = chapterMap.get(sortIdInt);
                int position = chapterIndexMap.get(chapter.getId());
                answerItem.setSortIndex(chapterIndexMap.get(chapter.getId()));
                String chapterName = chapter.getName();
                answerItem.setSortName("第" + position + "章  " + chapterName);
                answerItem.setSortCount(chapter.getQuestionCount());
            } else {
                answerItem.setSortIndex(currentPosition);
                answerItem.setSortName("未知分类");
            }
            answerSheetItems.add(answerItem);
        }
        return answerSheetItems;
    }

    /**
     * Rebuilds the sheet items and both sheet adapters and recounts right and wrong answers from
     * the stored practice records, except in exam types 7 and 1, where every slot starts blank.
     */
    private void refreshAnswerSheet() {
        // Built only once; refreshExercise sets answerIds to null first so that a new question
        // list gets a new array of the new size.
        if (answerIds == null) {
            answerIds = new String[exercisePagerAdapter.getCount()];
            // In types 7 and 1 the ids are not copied, so every entry stays null and no record
            // lookup can match.
            if (examType != 7 && examType != 1) {
                for (int i = 0; i < answerIds.length; i++) {
                    answerIds[i] = examIds.get(i);
                }
            }
        }
        //答题卡练习更新列表
        answerSheetItems = new ArrayList<>();
        // Order mode without a custom list groups slots under chapter headings taken from
        // buildOrderItems.
        if (examType == 2 && !isCustomOrder) {
            orderItems = buildOrderItems();
            // answerIds is read at the same index as orderItems, which relies on sortIds being
            // parallel to examIds, one chapter id per question.
            for (int i = 0; i < orderItems.size(); i++) {
                AnswerItem answerItem = new AnswerItem();
                AnswerItem chapterItem = orderItems.get(i);
                answerItem.setExamId(answerIds[i]);
                answerItem.setSortIndex(chapterItem.getSortIndex());
                answerItem.setSortName(chapterItem.getSortName());
                answerItem.setSortCount(chapterItem.getSortCount());
                answerSheetItems.add(answerItem);
            }
        }
        // Both tallies are reset here because the loops below count every slot again from the
        // start.
        rightCount = 0;
        wrongCount = 0;
        if (examType != 7 && examType != 1) {
            List<PracticeRecord> answerList = DataManager.getInstance().getAnswerRecords(carType, subjectType);
            Map<String, PracticeRecord> recordMap = new HashMap<>();
            // Keyed by question id, so if several records share an id, the one that comes later in
            // the list replaces the earlier one.
            for (PracticeRecord record : answerList) {
                recordMap.put(record.getExamId(), record);
            }
            if (examType == 2 && !isCustomOrder) {
                for (int i = 0; i < answerSheetItems.size(); i++) {
                    AnswerItem currentItem = answerSheetItems.get(i);
                    PracticeRecord examRecord = recordMap.get(answerIds[i]);
                    int status = 0;
                    if (examRecord != null) {
                        // A record whose user answer equals the right answer counts as right
                        // (status 1); any other record counts as wrong (-1); a question with no
                        // record stays 0. TextUtils.equals also treats two null answers as equal.
                        if (TextUtils.equals(examRecord.getUserAnswer(), examRecord.getRightAnswer())) {
                            status = 1;
                            rightCount++;
                        } else {
                            status = -1;
                            wrongCount++;
                        }
                    }
                    currentItem.setStatus(status);
                }
            } else {
                // Outside chapter grouping, one new item is created per answerIds entry, giving
                // each slot its id and status.
                for (int i = 0; i < answerIds.length; i++) {

                    AnswerItem answerItem = new AnswerItem();
                    PracticeRecord examRecord = recordMap.get(answerIds[i]);
                    int status = 0;
                    if (examRecord != null) {
                        if (TextUtils.equals(examRecord.getUserAnswer(), examRecord.getRightAnswer())) {
                            status = 1;
                            rightCount++;
                        } else {
                            status = -1;
                            wrongCount++;
                        }
                    }
                    answerItem.setExamId(answerIds[i]);
                    answerItem.setStatus(status);
                    answerSheetItems.add(answerItem);
                }
            }
        } else {
            // Types 7 and 1 do not consult records: every slot gets status 0 and the tallies stay
            // at zero.
            for (int i = 0; i < exercisePagerAdapter.getCount(); i++) {
                AnswerItem answerItem = new AnswerItem();
                answerItem.setExamId(answerIds[i]);
                answerItem.setStatus(0);
                answerSheetItems.add(answerItem);
            }
        }
        answerSheetRightText.setText("" + rightCount);
        answerSheetWrongText.setText("" + wrongCount);
        // Both adapters share answerSheetItems, so a change to an item shows in each of them once
        // it is notified.
        answerSheetAdapter = new SimpleAnswerSheetAdapter(context, answerSheetItems);
        if (examType == 2 && !isCustomOrder) {
            answerSheetGridAdapter = new AnswerSheetListAdapter(context, answerSheetItems);
        } else {
            answerSheetGridAdapter = new AnswerSheetAdapter(context, answerSheetItems);
        }
        answerSheetGrid.setAdapter(answerSheetGridAdapter);
    }

    /**
     * Refreshes the sheet header and marks the current page in the grid, then schedules a scroll
     * to it.
     */
    final void updateAnswerSheet() {
        // Types 7 and 1 have no stored records behind the sheet, so the clear-records button is
        // hidden for them.
        if (examType == 7 || examType == 1) {
            answerSheetClearText.setVisibility(View.GONE);
        } else {
            answerSheetClearText.setVisibility(View.VISIBLE);
        }
        answerSheetRightText.setText("" + rightCount);
        answerSheetWrongText.setText("" + wrongCount);
        int currentPosition = viewPager.getCurrentItem();
        // Only the two known adapter classes take a current position; for any other adapter this
        // step is skipped and the grid is still notified.
        if (answerSheetGridAdapter instanceof AnswerSheetAdapter) {
            ((AnswerSheetAdapter) answerSheetGridAdapter).setCurrentPosition(currentPosition);
        } else if (answerSheetGridAdapter instanceof AnswerSheetListAdapter) {
            ((AnswerSheetListAdapter) answerSheetGridAdapter).setCurrentPosition(currentPosition);
        }
        answerSheetGridAdapter.notifyDataSetChanged();
        // Removing any pending message before posting means several quick calls lead to a single
        // scroll, 100 ms after the last call.
        messageHandler.removeMessages(9);
        messageHandler.sendEmptyMessageDelayed(9, 100L);
    }

    /**
     * Switches the pager between mode 0 and mode 1, colours the selected tab white and the other
     * grey, and then schedules a refresh of the current page's analysis.
     */
    private void toggleAnswerMode() {
        backToTopImage.setVisibility(View.GONE);
        int toMode = 0;
        if (exercisePagerAdapter.getMode() == 0) {
            toMode = 1;
            noAnswerText.setTextColor(ContextCompat.getColor(context, R.color.text_color_999999));
            showAnswerText.setTextColor(ContextCompat.getColor(context, R.color.white));
        } else {
            noAnswerText.setTextColor(ContextCompat.getColor(context, R.color.white));
            showAnswerText.setTextColor(ContextCompat.getColor(context, R.color.text_color_999999));
        }
        exercisePagerAdapter.setMode(toMode);
        exercisePagerAdapter.notifyDataSetChanged();
        // The analysis refresh waits ITEM_SCROLL_DELAY so the page re-created by
        // notifyDataSetChanged can be found by its tag.
        messageHandler.removeMessages(MSG_WHAT_MODE_CHANGED);
        messageHandler.sendEmptyMessageDelayed(MSG_WHAT_MODE_CHANGED, ITEM_SCROLL_DELAY);
    }

    /**
     * Sets the wrong-set label and flag from the current question's collected state; when there is
     * no question, it shows the add label.
     */
    final void updateErrorButton() {
        AppExam exam = getExam(viewPager.getCurrentItem());
        if (exam != null && exam.isCollected()) {
            putIntoErrorsText.setText("移出错题集");
            inWrongSet = true;
        } else {
            putIntoErrorsText.setText("加入错题集");
            inWrongSet = false;
        }
    }

    /**
     * Does nothing when the current page has no question; otherwise updateWrongSet gets the
     * opposite of the question's collected flag.
     */
    private void toggleWrongSet() {
        AppExam exam = getExam(viewPager.getCurrentItem());
        if (exam != null) {
            updateWrongSet(!exam.isCollected(), exam);
        }
    }

    /**
     * Persists the current page's question through DataManager.
     */
    final void saveExamRecord() {
        AppExam exam = getExam(viewPager.getCurrentItem());
        DataManager.getInstance().saveExam(exam);
    }

    private void showExitDialog() {
        // The two listeners are matched with the two labels by array position: the first
        // continues, the second closes the screen.
        quitDialog = new ConfirmDialog(
                context,
                new View.OnClickListener[]{new ContinueClickListener(this), new ExitClickListener(this)},
                new String[]{"继续练习", "确定退出"},
                getString(R.string.warm_prompt),
                "您确定要退出本次练习吗？");
        quitDialog.setButtonStyle(1);
        quitDialog.show();
    }

    /**
     * Chooses between showing the back-to-top button and the answer-sheet tab from the scroll
     * state of the current page's list.
     */
    private void updateBackToTopVisibility(View motionView, ListView motionListView) {
        if (motionView == null || motionListView == null) {
            return;
        }
        // While a slide is running, it checks again 200 ms later by posting message 1 with both
        // views, replacing any pending check.
        if (slideAnimatorSet != null && slideAnimatorSet.isRunning()) {
            // animation still running, check again later
            messageHandler.removeMessages(1);
            Message message = messageHandler.obtainMessage();
            message.what = 1;
            message.obj = new View[]{motionView, motionListView};
            messageHandler.sendMessageDelayed(message, 200L);
            return;
        }
        // A visible page scrolled to its top, with the first row's top above -200 px, brings the
        // sheet back; any deeper scroll slides it out and shows back-to-top.
        if (motionView.isShown()) {
            if (motionListView.getFirstVisiblePosition() == 0) {
                View view = motionListView.getChildAt(0);
                if (view != null && view.getTop() > -200) {
                    setAnswerSheetVisible(false);
                    return;
                }
            }
            setAnswerSheetVisible(true);
        } else {
            // A hidden page uses only the first visible row: past row 1, back-to-top; otherwise
            // the sheet.
            if (motionListView.getFirstVisiblePosition() > 1) {
                setAnswerSheetVisible(true);
            } else {
                setAnswerSheetVisible(false);
            }
        }
    }

    /**
     * Despite the name, show=true slides the sheet out by one screen width and ends with
     * back-to-top visible, and show=false slides the sheet back in.
     */
    private void setAnswerSheetVisible(boolean show) {
        // Returns early when the target state is already in place: GONE already means slid out,
        // VISIBLE already means shown.
        if ((show && answerSheetLayout.getVisibility() == View.GONE) || (!show && answerSheetLayout.getVisibility()
                == View.VISIBLE)) {
            return;
        }
        // An open panel is collapsed first so the sheet does not slide sideways while it is
        // expanded.
        if (slidingLayout.getPanelState() == PanelState.EXPANDED || slidingLayout.getPanelState() == PanelState.ANCHORED) {
            slidingLayout.setPanelState(PanelState.COLLAPSED);
        }
        // Made visible before either slide so the movement is seen; SlideAnimationListener sets
        // the final visibility when the slide ends.
        answerSheetLayout.setVisibility(View.VISIBLE);
        slideAnimatorSet = new com.nineoldandroids.animation.AnimatorSet();
        if (show) {
            com.nineoldandroids.animation.Animator slideAnimator = com.nineoldandroids.animation.ObjectAnimator.ofFloat(answerSheetLayout, "translationX",
                    new float[]{0.0F, -AppConfig.screenWidth});
            slideAnimatorSet.playTogether(new com.nineoldandroids.animation.Animator[]{slideAnimator});
        } else {
            com.nineoldandroids.animation.Animator slideAnimator = com.nineoldandroids.animation.ObjectAnimator.ofFloat(answerSheetLayout, "translationX",
                    new float[]{-AppConfig.screenWidth, 0.0F});
            slideAnimatorSet.playTogether(new com.nineoldandroids.animation.Animator[]{slideAnimator});
        }
        // Panel touches stay disabled until SlideAnimationListener turns them back on, at the end
        // or on cancel.
        slidingLayout.setTouchEnabled(false);
        slideAnimatorSet.addListener(new SlideAnimationListener(this, show));
        slideAnimatorSet.setDuration(500L).start();
    }

    /**
     * save=true adds the question to the wrong set and save=false removes it; when exam is null,
     * the current page's question is used.
     */
    private void updateWrongSet(boolean save, AppExam exam) {
        int currentPosition = viewPager.getCurrentItem();
        if (exam == null) {
            exam = getExam(currentPosition);
        }
        if (exam != null) {
            // In wrong-question mode only removal has any effect: the question leaves the pager
            // and the sheet; a call with save=true changes nothing.
            if (examType == 7) {
                if (!save) {
                    exercisePagerAdapter.removeExam(currentPosition);
                    // When a question still sits at this index after removal, it becomes the saved
                    // position; when the removed question was the last one, the pager steps back
                    // by one; when none are left, the screen closes.
                    if (currentPosition < examIds.size()) {
                        saveLastExam(examIds.get(currentPosition));
                        viewPager.setCurrentItem(currentPosition);
                        answerSheetItems.remove(currentPosition);
                        // The removed question was counted right just before, as this path runs
                        // from event 10013, so the tally takes that count back; the check below
                        // keeps it from going under zero.
                        rightCount--;
                        answerSheetAdapter.notifyDataSetChanged();
                        answerSheetGridAdapter.notifyDataSetChanged();
                        int pos = viewPager.getCurrentItem() + 1;
                        processText.setText(pos + "/" + String.valueOf(exercisePagerAdapter.getCount()));
                        ToastHelper.getInstance(context).show(AlipayUtils.getText("Errors_Out"));
                        onDataReady();
                    } else if (currentPosition == examIds.size() && currentPosition != 0) {
                        viewPager.setCurrentItem(currentPosition - 1);
                        answerSheetItems.remove(currentPosition);
                        rightCount--;
                        answerSheetAdapter.notifyDataSetChanged();
                        answerSheetGridAdapter.notifyDataSetChanged();
                        int pos = viewPager.getCurrentItem() + 1;
                        processText.setText(pos + "/" + String.valueOf(exercisePagerAdapter.getCount()));
                        ToastHelper.getInstance(context).show(AlipayUtils.getText("Errors_Out"));
                        onDataReady();
                    } else {
                        ToastHelper.getInstance(context).show(getString(R.string.remove_all_wrong_hint));
                        finishWithAnim();
                    }
                    if (rightCount < 0) {
                        rightCount = 0;
                    }
                    answerSheetRightText.setText("" + rightCount);
                    answerSheetWrongText.setText("" + wrongCount);
                }
            } else {
                // Other modes set the collected flag in memory first, then either save the
                // question and notify the wrong set, or drop it from the stored wrong set.
                exam.setCollected(save);
                if (save) {
                    DataManager.getInstance().saveExam(exam);
                    putIntoErrorsText.setText("移出错题集");
                    inWrongSet = true;
                    ToastHelper.getInstance(context).show(AlipayUtils.getText("Errors_In"));
                    notifyWrongSetChanged(examType);
                } else {
                    putIntoErrorsText.setText("加入错题集");
                    inWrongSet = false;
                    ToastHelper.getInstance(context).show(AlipayUtils.getText("Errors_Out"));
                    DataManager.getInstance().removeWrongExam(exam);
                }
            }
        }
    }

    /**
     * Linear search over examIds; it gives -1 for a missing list, an empty id or an id that is not
     * present.
     */
    private int indexOfExam(String eid) {
        if (examIds == null || examIds.size() == 0 || StringUtils.isEmpty(eid)) {
            return -1;
        }
        for (int i = 0; i < examIds.size(); i++) {
            if (eid.equals(examIds.get(i))) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Stores the question id, not its index, so the saved position still finds the same question
     * after the list changes.
     */
    private void saveLastExam(String eid) {
        if (!StringUtils.isEmpty(processKey)) {
            CacheUtils.put(processKey, eid);
        }
    }

    private AppExam getExam(int position) {
        return exercisePagerAdapter.getExam(position);
    }

    /**
     * examType is read before initView, because the layout chooses the sticky grid for type 2.
     * loadExerciseData may then change examType later.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_new_exercise);
        examType = getIntent().getIntExtra("exam_type", 0);
        initView();
        initListener();
        initData();
    }

    /**
     * Chooses the question source in three steps: a zone code wins when it yields questions;
     * otherwise a comma-separated baseId becomes a custom list; then examType picks the source and
     * the cache keys. Returning early for a zone leaves answerCacheKey null.
     */
    private void loadExerciseData() {
        // The first two characters are the tag and the rest is the config; for example "zj12" is
        // tag "zj" with config "12".
        if (!StringUtils.isEmpty(zoneId) && zoneId.length() > 2) {
            String tag = zoneId.substring(0, 2);
            String config = zoneId.substring(2);
            switch (tag) {
                case "ct":
                    examType = 7;
                    exerciseType = ExerciseType.WRONG;
                    int wrongSortId = 0;
                    // A config of "999999" is kept as id 0 instead of being parsed; any other
                    // config is parsed as the id.
                    if (!"999999".equals(config)) {
                        wrongSortId = StringUtils.parseInt(config);
                    }
                    // The progress key is PREFIX_PROCESS, the type name, the sort id and
                    // "_NORMAL", joined with underscores, so each wrong-question category keeps
                    // its own position.
                    processKey = AppConfig.PREFIX_PROCESS + "_" + getExamTypeName(examType) + "_" + wrongSortId + "_NORMAL";
                    examIds = DataManager.getInstance().getWrongExamIds(carType, subjectType, wrongSortId);
                    break;
                //章节
                case "zj":
                    examType = 3;
                    exerciseType = ExerciseType.CHAPTER;
                    sortId = 0;
                    if (!"999999".equals(config)) {
                        sortId = StringUtils.parseInt(config);
                    }
                    processKey = AppConfig.PREFIX_PROCESS + "_" + getExamTypeName(examType) + "_" + sortId
                            + "_NORMAL";
                    examIds = DataManager.getInstance().getExamIds(carType, subjectType, sortId, ExerciseType.ORDER);
                    break;
                //专项
                case "zx":
                    examType = 4;
                    exerciseType = ExerciseType.SEPCIAL;
                    specialId = StringUtils.parseInt(config);
                    processKey = AppConfig.PREFIX_PROCESS + "_" + getExamTypeName(examType) + "_" + specialId
                            + "_NORMAL";
                    examIds = DataManager.getInstance().getSpecialExamIds(carType, subjectType, specialId);
                    break;
                case "qh":
                    examType = 6;
                    exerciseType = ExerciseType.STRENGTHEN;
                    processKey = AppConfig.PREFIX_PROCESS + "_" + getExamTypeName(examType) + "_NORMAL";
                    // Strengthen data comes from the stored record; when it is missing or empty,
                    // the asset "qhlx/" plus the subject and car codes is read and saved as the
                    // record first.
                    ExerciseProgress progress = DataManager.getInstance().getStrengthenRecord(carType, subjectType);
                    if (progress == null || TextUtils.isEmpty(progress.getContent())) {
                        String content = FileUtils.readAsset(this, "qhlx/" + subjectType.code
                                + "_" + carType.code);
                        progress = DataManager.getInstance().saveStrengthenRecord(carType, subjectType, content);
                    }
                    if (progress != null) {
                        StrengthenData data = ChannelUtils.fromJson(progress.getContent(),
                                StrengthenData.class);
                        if (data != null && data.getExamIds() != null) {
                            // The config is how many questions to show: with 50 stored ids, "qh20"
                            // keeps the first 20, and "qh80" keeps all 50.
                            int shows = StringUtils.parseInt(config);
                            List<String> list = new ArrayList<>(Arrays.asList(data.getExamIds()));
                            if (shows < list.size()) {
                                examIds = list.subList(0, shows);
                            } else {
                                examIds = list;
                            }
                        }
                    }
                    break;
                default:
                    break;
            }
            // A non-empty list ends the method here, so none of the examType branches below run
            // for a zone launch.
            if (examIds != null && examIds.size() > 0) {
                return;
            }
            // nothing found for the zone, fall back to the order exercise
            examType = 2;
        } else if (!StringUtils.isEmpty(baseId) && baseId.contains(",")) {
            String[] idArray = baseId.split(",");
            // String.split drops trailing empty strings, so "a," gives one element and is not
            // treated as a custom list.
            if (idArray.length > 1) {
                isCustomOrder = true;
                examIds = new ArrayList<>(Arrays.asList(idArray));
            }
        }
        // Reached by order mode from the intent, by a zone that produced nothing, or after a
        // custom list was set, in which case the branch keeps the ids it already has.
        if (examType == 2) {
            exerciseType = ExerciseType.ORDER;
            answerCacheKey = AppConfig.PREFIX_ANSWER + "_" + examType;
            processKey = AppConfig.PREFIX_PROCESS + "_" + getExamTypeName(examType) + "_NORMAL";
            // Ids and sort ids from the intent are used only when both extras are present.
            if (getIntent().hasExtra("exercise_order_data") && getIntent().hasExtra("exercise_order_sort_data")) {
                examIds = getIntent().getStringArrayListExtra("exercise_order_data");
                sortIds = getIntent().getStringArrayListExtra("exercise_order_sort_data");
            }
            // A custom list gets an empty sortIds, so its sheet is laid out without chapter
            // headings.
            if (isCustomOrder) {
                sortIds = new ArrayList<>();
            } else if (examIds == null || examIds.size() == 0 || sortIds == null || sortIds.size() == 0) {
                // The database returns a pair of lists, ids then sort ids; any other shape leaves
                // both fields as they were.
                List<List<String>> orderQuestions = DataManager.getInstance().getOrderExamIds(carType, subjectType, ExerciseType.ORDER);
                if (orderQuestions != null && orderQuestions.size() == 2) {
                    examIds = orderQuestions.get(0);
                    sortIds = orderQuestions.get(1);
                }
            }
        } else if (examType == 3) {
            exerciseType = ExerciseType.CHAPTER;
            sortId = getIntent().getIntExtra("key_sort_id", 0);
            // The default true loads chapter-type ids and sets no cache keys, so the position is
            // neither restored nor saved; false loads order-type ids and sets both keys per sort
            // id.
            if (getIntent().getBooleanExtra("key_sort_type", true)) {
                examIds = DataManager.getInstance().getExamIds(carType, subjectType, sortId, ExerciseType.CHAPTER);
            } else {
                examIds = DataManager.getInstance().getExamIds(carType, subjectType, sortId, ExerciseType.ORDER);
                answerCacheKey = AppConfig.PREFIX_ANSWER + "_" + examType + "_" + sortId;
                processKey = AppConfig.PREFIX_PROCESS + "_" + getExamTypeName(examType) + "_" + sortId + "_NORMAL";
            }
        } else if (examType == 4) {
            exerciseType = ExerciseType.SEPCIAL;
            specialId = getIntent().getIntExtra("key_special_id", 0);
            // Special ids 601 and 602 get no answer key, so only processKey can restore their
            // position.
            if (specialId != 601 && specialId != 602) {
                answerCacheKey = AppConfig.PREFIX_ANSWER + "_" + examType + "_" + specialId;
            }
            processKey = AppConfig.PREFIX_PROCESS + "_" + getExamTypeName(examType) + "_" + specialId + "_NORMAL";
            examIds = DataManager.getInstance().getSpecialExamIds(carType, subjectType, specialId);
        } else if (examType == 5) {
            exerciseType = ExerciseType.RANDOM;
            // When a custom list was set from baseId, it is kept instead of loading random ids.
            if (!isCustomOrder) {
                examIds = DataManager.getInstance().getExamIds(carType, subjectType, 0, ExerciseType.RANDOM);
            }
        } else if (examType == 6) {
            exerciseType = ExerciseType.STRENGTHEN;
            examIds = getIntent().getStringArrayListExtra("key_strengthen_id");
            // The answer key includes the list size, so lists of different lengths keep separate
            // saved indices.
            answerCacheKey = AppConfig.PREFIX_ANSWER + "_" + examType + "_" + examIds.size();
            processKey = AppConfig.PREFIX_PROCESS + "_" + getExamTypeName(examType) + "_NORMAL";
        } else if (examType == 7) {
            exerciseType = ExerciseType.WRONG;
            int cuotiSortId = getIntent().getIntExtra("key_sort_id", 0);
            processKey = AppConfig.PREFIX_PROCESS + "_" + getExamTypeName(examType) + "_" + cuotiSortId
                    + "_NORMAL";
            examIds = DataManager.getInstance().getWrongExamIds(carType, subjectType, cuotiSortId);
        } else {
            // Any other type, including 0 and 1, loads order-type ids with sort id 0.
            exerciseType = ExerciseType.DEFAULT;
            examIds = DataManager.getInstance().getExamIds(carType, subjectType, 0, ExerciseType.ORDER);
            answerCacheKey = AppConfig.PREFIX_ANSWER + "_" + examType;
            processKey = AppConfig.PREFIX_PROCESS + "_" + getExamTypeName(examType) + "_NORMAL";
        }
    }

    private void onDataReady() {
    }

    /**
     * Called when a load completes; it acts only while the list is still empty, so a screen that
     * already shows questions is left alone.
     */
    final void refreshExercise() {
        if (examIds != null && examIds.size() != 0) {
            return;
        }
        Logger.info("refresh exercise data");
        loadExerciseData();
        if (examIds == null || examIds.size() == 0) {
            // With no ids yet, a version below 3 starts another load, and version 3 with the
            // database file present asks DataManager to reload; either way the next event decides.
            if (DataManager.getInstance().getDbVersion() < 3) {
                startLoadingTask();
            } else if (DataManager.getInstance().getDbVersion() == 3 && FileUtils.exists("/data/data/"
                    + AppConfig.packageName + "/databases/", LibConfig.DB_NAME)) {
                DataManager.getInstance().reloadDatabase(carType, subjectType);
            }
            return;
        }
        Logger.info("data size:" + examIds.size());
        exercisePagerAdapter = new ExercisePagerAdapter(
                context,
                examIds,
                exerciseType,
                carType,
                subjectType);
        if (examType == 7) {
            exercisePagerAdapter.setOfflineMode(true);
        }
        // Unlike initData, this path creates no speech engine and requests no banner ad.
        viewPager.setAdapter(exercisePagerAdapter);
        findViewById(R.id.exercise_bottom_layout).setVisibility(View.VISIBLE);
        exerciseOperateLayout.setVisibility(View.VISIBLE);
        int currentItem = viewPager.getCurrentItem() + 1;
        processText.setText(currentItem + "/" + String.valueOf(exercisePagerAdapter.getCount()));
        // Cleared so refreshAnswerSheet sizes a new id array for the new question count.
        answerIds = null;
        refreshAnswerSheet();
        restoreCurrentPosition();
        updateErrorButton();
        // The mode-changed message refreshes the analysis of whatever page restoreCurrentPosition
        // selected.
        messageHandler.sendEmptyMessageDelayed(MSG_WHAT_MODE_CHANGED, ITEM_SCROLL_DELAY);
    }

    /**
     * Reacts only when the list is still empty and the database version is 3 or higher; the dialog
     * is locked and its one button closes the screen.
     */
    final void showUpdateWarning() {
        if (examIds == null || examIds.size() == 0) {
            if (DataManager.getInstance().getDbVersion() < 3) {
                return;
            }
            if (updateWarningDialog == null) {
                updateWarningDialog = new ConfirmDialog(
                        context,
                        new View.OnClickListener[]{new KnownClickListener(this)},
                        new String[]{"我知道了"},
                        getString(R.string.warm_prompt),
                        "题库更新貌似出了点小问题，请重新安装后尝试~");
                updateWarningDialog.setLocked(true);
            } else if (!updateWarningDialog.isShowing()) {
                updateWarningDialog.show();
            }
            return;
        }
    }

    /**
     * Picks the start page in order: a single baseId found in the list; the id saved under
     * processKey, or under the index-0 key when CURRENT_INDEX is not 0; then a saved index under
     * answerCacheKey; otherwise page 0.
     */
    private void restoreCurrentPosition() {
        if (!StringUtils.isEmpty(baseId) && !baseId.contains(",")) {
            int last = indexOfExam(baseId);
            if (last >= 0 && last < exercisePagerAdapter.getCount()) {
                viewPager.setCurrentItem(last);
                return;
            }
        }
        String nextId = "";
        if (!StringUtils.isEmpty(processKey)) {
            String lastId = DataManager.getInstance().getString(processKey, null);
            // A stored id is used as it is; when CURRENT_INDEX is 0, even an empty result is kept
            // and no other key is tried.
            if (!StringUtils.isEmpty(lastId) || AppConfig.CURRENT_INDEX == 0) {
                nextId = lastId;
            } else {
                // take over the progress stored under the index-0 key
                String key = processKey;
                // Strips the 8-character "PROCESS_" prefix, then keeps the text from the first
                // underscore; for example "PROCESS_2_X_NORMAL" is looked up as
                // "PROCESS_0_X_NORMAL".
                if (key.startsWith("PROCESS_") && key.length() > 8) {
                    key = key.substring(8);
                }
                int i = key.indexOf("_");
                if (i >= 0) {
                    key = "PROCESS_0" + key.substring(i);
                    nextId = DataManager.getInstance().getString(key, null);
                    if (!StringUtils.isEmpty(nextId)) {
                        // The found id is copied to the current key and the old key is removed, so
                        // this transfer happens only once.
                        CacheUtils.put(processKey, nextId);
                        DataManager.getInstance().remove(key);
                    } else {
                        nextId = lastId;
                    }
                } else {
                    nextId = lastId;
                }
            }
        }
        // Only when no id was found: the answer key holds a page index; a found value is removed
        // right after being read, so the index is used only once.
        if (StringUtils.isEmpty(nextId) && !StringUtils.isEmpty(answerCacheKey)) {
            String lastId = DataManager.getInstance().getString(answerCacheKey, null);
            if (StringUtils.isEmpty(lastId)) {
                if (AppConfig.CURRENT_INDEX != 0) {
                    int i = answerCacheKey.indexOf("_");
                    if (i >= 0) {
                        // For a key such as "A_5_12", the index-0 form is "0_5_12": everything
                        // from the first underscore, with "0" in front.
                        String key = "0" + answerCacheKey.substring(i);
                        String tempId = DataManager.getInstance().getString(key, null);
                        if (!StringUtils.isEmpty(tempId)) {
                            DataManager.getInstance().remove(key);
                            lastId = tempId;
                        }
                    }
                }
            } else {
                DataManager.getInstance().remove(answerCacheKey);
            }
            if (!StringUtils.isEmpty(lastId)) {
                int last = StringUtils.parseInt(lastId);
                // The index is converted to an id only when it is within the pager's range and a
                // processKey exists to store it under.
                if (last >= 0 && last < exercisePagerAdapter.getCount() && !StringUtils.isEmpty(processKey)) {
                    nextId = examIds.get(last);
                    CacheUtils.put(processKey, nextId);
                }
            }
        }
        // A saved id that is no longer in the list sends the pager to page 0 and overwrites the
        // saved progress with the first question's id.
        if (!StringUtils.isEmpty(nextId)) {
            int position = indexOfExam(nextId);
            if (position >= 0 && position < exercisePagerAdapter.getCount()) {
                viewPager.setCurrentItem(position);
            } else {
                viewPager.setCurrentItem(0);
                if (examIds != null && examIds.size() > 0 && !StringUtils.isEmpty(processKey)) {
                    CacheUtils.put(processKey, examIds.get(0));
                }
            }
        } else {
            viewPager.setCurrentItem(0);
        }
    }

    /**
     * Shows the ad container with its close button hidden, tells the pager to add ad headers to
     * pages, then asks for a banner.
     */
    private void showBaiduAd() {
        baiduLayout.setVisibility(View.VISIBLE);
        baiduCloseImage.setVisibility(View.GONE);
        baiduAdLayout.setVisibility(View.VISIBLE);
        myAdImage.setVisibility(View.GONE);
        exercisePagerAdapter.setShowAd(true);
        loadBannerAd();
    }

    private void loadBannerAd() {
        // When no banner view can be created, the container and the ad headers already on pages
        // are removed right away.
        bannerView = AdManager.createBannerView(this, new AdLoadListener(this));
        if (bannerView != null) {

            bannerView.setShowClose(true);
            bannerView.loadAD();
        } else {
            //hide ad header
            baiduLayout.setVisibility(View.GONE);
            removeAdHeaders();
        }
    }

    final void onAnswerSheetReset() {
    }

    /**
     * Runs on event 10009 after the current question is answered: sets the sheet slot's status
     * from the question's answer status and adds to the matching tally; a status that is neither
     * RIGHT nor ERROR leaves the slot at 0 and counts nothing.
     */
    final void onAnswerRecorded() {
        int currentPosition = viewPager.getCurrentItem();
        AppExam currentExam = exercisePagerAdapter.getExam(currentPosition);
        // List.get throws when the sheet has fewer items than the current pager position.
        AnswerItem answerItem = answerSheetItems.get(currentPosition);
        if (currentExam != null && answerItem != null) {
            int status = 0;
            if (currentExam.getAnswerStatus() == AnswerStatus.ERROR) {
                status = -1;
                wrongCount++;
            } else if (currentExam.getAnswerStatus() == AnswerStatus.RIGHT) {
                status = 1;
                rightCount++;
            }
            answerSheetRightText.setText("" + rightCount);
            answerSheetWrongText.setText("" + wrongCount);
            answerItem.setExamId(currentExam.getId());
            answerItem.setStatus(status);
            // Adapters are notified at once only for a wrong answer or on the last page; a right
            // answer on an earlier page shows when updateAnswerSheet notifies the grid on the next
            // page change.
            if (status == -1) {
                answerSheetAdapter.notifyDataSetChanged();
                answerSheetGridAdapter.notifyDataSetChanged();
            } else if (currentPosition == exercisePagerAdapter.getCount() - 1) {
                answerSheetAdapter.notifyDataSetChanged();
                answerSheetGridAdapter.notifyDataSetChanged();
            }
        }
    }

    public void scrollAnswerSheet() {
        if (viewPager == null || answerSheetGrid == null) {
            return;
        }
        int position = viewPager.getCurrentItem();
        if (answerSheetGrid != null) {
            // From position 6 on, the grid selects six slots earlier so the current one is not at
            // the top edge; for example, position 20 selects slot 14.
            if (position >= 6) {
                answerSheetGrid.setSelection(position - 6);
            } else {
                answerSheetGrid.setSelection(position);
            }
        }
    }

    /**
     * Moves forward one page only when another page exists; on the last page it does nothing.
     */
    public void nextPage() {
        if (exercisePagerAdapter != null) {
            if (viewPager != null && exercisePagerAdapter.getCount() > viewPager.getCurrentItem() + 1) {
                viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
            }
        }
    }

    public void onAdDismissed() {
    }

    /**
     * Pages are found by the tag "tag" plus their position; only the current page and its two
     * neighbours can exist, so only those are searched for the "adView" header.
     */
    public void removeAdHeaders() {
        int currentPosition = viewPager.getCurrentItem();
        View current = viewPager.findViewWithTag("tag" + currentPosition);
        if (current != null) {

            ListView listView = current.findViewById(R.id.exercise_lv);
            if (listView != null) {
                View adView = listView.findViewWithTag("adView");
                if (adView != null) {
                    listView.removeHeaderView(adView);
                }
            }
        }
        if (currentPosition > 0) {

            View previous = viewPager.findViewWithTag("tag" + (currentPosition - 1));
            if (previous != null) {

                ListView listView = previous.findViewById(R.id.exercise_lv);
                if (listView != null) {
                    View adView = listView.findViewWithTag("adView");
                    if (adView != null) {
                        listView.removeHeaderView(adView);
                    }
                }
            }
        }
        if (currentPosition + 1 < exercisePagerAdapter.getCount()) {

            View next = viewPager.findViewWithTag("tag" + (currentPosition + 1));
            if (next != null) {

                ListView listView = next.findViewById(R.id.exercise_lv);
                if (listView != null) {
                    View adView = listView.findViewWithTag("adView");
                    if (adView != null) {
                        listView.removeHeaderView(adView);
                    }
                }
            }
        }
        // Clearing the flag keeps pages built later from getting an ad header.
        exercisePagerAdapter.setShowAd(false);
    }

    @Override
    protected void setupLayout() {
        super.setupLayout();
    }

    @Override
    protected void loadThemeMode() {
        super.loadThemeMode();
        if (exercisePagerAdapter != null) {
            if (examType == 7) {
                exercisePagerAdapter.resetWrongMode();
            } else {
                exercisePagerAdapter.reset();
            }
            exercisePagerAdapter.notifyDataSetChanged();
            messageHandler.removeMessages(MSG_WHAT_MODE_CHANGED);
            messageHandler.sendEmptyMessageDelayed(MSG_WHAT_MODE_CHANGED, ITEM_SCROLL_DELAY);
        }
        // Only a dialog that is currently showing is re-themed.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.refreshTheme();
        }
        findViewById(R.id.header_line_v).setBackgroundResource(getThemeColorRes("header_line"));
        AlipayUtils.applyTheme(findViewById(R.id.header_line_v));
        backToTopImage.setVisibility(View.GONE);
        slidingLayout.setBackgroundResource(R.color.transparent_00000000);
        slidingContentLayout.setBackgroundResource(getThemeColorRes("exercise_bg"));
        headerLayout.setBackgroundResource(R.color.header_bg);
        // getThemeColorRes gives a resource id for the current theme, so colours and backgrounds
        // follow the active theme.
        answerSheetWrongText.setTextColor(getResources().getColor(getThemeColorRes("right_wrong_num_text")));
        answerSheetRightText.setTextColor(getResources().getColor(getThemeColorRes("right_wrong_num_text")));
        answerSheetHeaderLayout.setBackgroundResource(getThemeColorRes("ic_answer_sheet_up_bg"));
        answerSheetOperateLayout.setBackgroundResource(getThemeColorRes("sheet_bg"));
        answerSheetGrid.setBackgroundResource(getThemeColorRes("sheet_bg"));
        Drawable drawable = getResources().getDrawable(getThemeColorRes("answer_progress_drawable"));
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        backToTopImage.setImageResource(getThemeColorRes("ic_back_2_top"));
        baiduCloseImage.setImageResource(getThemeColorRes("ic_cancel"));
        AlipayUtils.applyTheme(baiduLayout);
        AlipayUtils.applyTheme(answerSheetClearText);
        AlipayUtils.applyTheme(findViewById(R.id.answer_sheet_right_iv));
        AlipayUtils.applyTheme(findViewById(R.id.answer_sheet_wrong_iv));
        // Both sheet adapters are redrawn so their items take the new theme.
        if (answerSheetAdapter != null) {
            answerSheetAdapter.notifyDataSetChanged();
        }
        if (answerSheetGridAdapter != null) {
            answerSheetGridAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onBackPressed() {
        // Each press undoes one layer: first the overlay image added through windowManager, then
        // an open answer-sheet panel, and only then the exit dialog.
        if (windowManager != null && imageView != null) {
            windowManager.removeView(imageView);
            windowManager = null;
            imageView = null;
        } else if (slidingLayout != null && (slidingLayout.getPanelState() == PanelState.EXPANDED
                || slidingLayout.getPanelState() == PanelState.ANCHORED)) {
            slidingLayout.setPanelState(PanelState.COLLAPSED);
        }else {
            showExitDialog();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_2_top_iv:
                // Scrolls the current page's list to its top and hides the button; nothing happens
                // when that page or list is not found.
                int currentItem = viewPager.getCurrentItem();
                View view = viewPager.findViewWithTag("tag" + currentItem);
                if (view != null) {
                    ListView motionListView = view.findViewById(R.id.exercise_lv);
                    if (motionListView != null) {
                        motionListView.setSelection(0);
                        backToTopImage.setVisibility(View.GONE);
                    }
                }
                break;
            case R.id.header_left_iv:
                showExitDialog();
                break;
            // Closing the ad hides the container and also strips ad headers from the built pages.
            case R.id.baiduClose:
                baiduLayout.setVisibility(View.GONE);
                removeAdHeaders();
                break;
            // Both the sheet bar and the progress text toggle the panel: open or anchored
            // collapses, any other state expands.
            case R.id.answer_sheet_operate_layout:
            case R.id.exercise_process_tv:
                if (slidingLayout != null && (slidingLayout.getPanelState() == PanelState.EXPANDED
                        || slidingLayout.getPanelState() == PanelState.ANCHORED)) {
                    slidingLayout.setPanelState(PanelState.COLLAPSED);
                } else {
                    slidingLayout.setPanelState(PanelState.EXPANDED);
                }
                break;
            case R.id.answer_sheet_clear_tv:
                // Clearing is offered only while the panel is fully expanded, not anchored; the
                // dialog is built once and reused.
                if (slidingLayout != null && slidingLayout.getPanelState() == PanelState.EXPANDED) {
                    if (clearRecordDialog == null) {
                        clearRecordDialog = new ConfirmDialog(
                                context,
                                new View.OnClickListener[]{new CancelClickListener(this), new ConfirmClickListener(this)},
                                new String[]{context.getString(R.string.cancel), context.getString(R.string.confirm)},
                                context.getString(R.string.warm_prompt),
                                getString(R.string.is_clear_record));
                    }
                    clearRecordDialog.show();
                }
                break;
            case R.id.tv_no_answer:
                // toggleAnswerMode only flips the mode, so each tab checks the current mode first
                // and does nothing when already selected.
                if (exercisePagerAdapter.getMode() != 0) {
                    toggleAnswerMode();
                }
                break;
            case R.id.tv_show_answer:
                if (exercisePagerAdapter.getMode() != 1) {
                    toggleAnswerMode();
                    // An interstitial ad is requested only when actually switching to show
                    // answers.
                    AdManager.showInterstitialAd(this);
                }
                break;
            case R.id.put_into_errors_iv:
                toggleWrongSet();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Event 20002 is posted with the subject type before the lists and adapters are cleared.
        EventBus.getInstance().post(Event.create(20002, subjectType));
        if (viewPager != null) {
            viewPager.removeAllViews();
        }
        if (examIds != null) {

            examIds.clear();
        }
        if (sortIds != null) {

            sortIds.clear();
        }
        if (exercisePagerAdapter != null) {
            exercisePagerAdapter = null;
        }
        if (answerSheetGrid != null) {
            answerSheetGrid = null;
        }
        if (orderItems != null) {

            orderItems.clear();
        }
        if (answerSheetItems != null) {

            answerSheetItems.clear();
        }
        if (answerIds != null) {
            answerIds = null;
        }
        if (answerSheetGridAdapter != null) {
            answerSheetGridAdapter = null;
        }
        // Stops any speech in progress and releases the engine created in initData.
        if (textToSpeech != null) {
            textToSpeech.stop();
            textToSpeech.shutdown();
        }
        if (bannerView != null) {
            bannerView.destroy();
        }
        AdManager.destroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Does nothing for a screen without questions; subject FOUR also resets and redraws its
        // pages, and message 8 refreshes the current page's analysis after the delay.
        if (examIds != null && examIds.size() != 0) {
            if (subjectType == SubjectType.FOUR) {
                if (exercisePagerAdapter != null) {
                    exercisePagerAdapter.reset();
                    exercisePagerAdapter.notifyDataSetChanged();
                }
            }
            messageHandler.sendEmptyMessageDelayed(8, ITEM_SCROLL_DELAY);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (exercisePagerAdapter != null) {
            // An empty selection map is not saved, so restoreState then finds no "multiple_choice"
            // key and leaves the field null.
            Map<String, List<String>> multipleChoiceAnswers = exercisePagerAdapter.getSelectedOptions();
            if (!multipleChoiceAnswers.isEmpty()) {
                outState.putSerializable("multiple_choice", (Serializable) multipleChoiceAnswers);
            }
        }
    }

    /**
     * 翻页：进度、保存位置、错题按钮、答题卡
     */
    static class PageChangeListener implements ViewPager.OnPageChangeListener {
        private final NewExerciseActivity activity;

        PageChangeListener(NewExerciseActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            if (activity.exercisePagerAdapter == null) {
                return;
            }
            // Progress is 1-based: selecting position 4 of 30 shows "5/30".
            activity.processText.setText((position + 1) + "/" + activity.exercisePagerAdapter.getCount());
            // Only indices inside examIds are saved as progress.
            if (position < activity.examIds.size()) {
                activity.saveLastExam(activity.examIds.get(position));
            }
            activity.backToTopImage.setVisibility(View.GONE);
            activity.updateErrorButton();
            // The header and grid are refreshed first, then the simple sheet marks the new
            // position.
            activity.updateAnswerSheet();
            activity.selectSheetItem(position);
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    }

    /**
     * 答题卡展开/收起：切换答题卡头部背景，展开时滚到当前题
     */
    static class PanelSlideListener implements com.sothree.slidinguppanel.SlidingUpPanelLayout.PanelSlideListener {
        private final NewExerciseActivity activity;

        PanelSlideListener(NewExerciseActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onPanelSlide(View panel, float slideOffset) {
        }

        @Override
        public void onPanelStateChanged(View panel, PanelState previousState, PanelState newState) {
            if (newState == PanelState.EXPANDED || newState == PanelState.ANCHORED) {
                activity.answerSheetHeaderLayout.setBackgroundResource(activity.getThemeColorRes("ic_answer_sheet_down_bg"));
                activity.scrollAnswerSheet();
            } else if (newState == PanelState.COLLAPSED) {
                activity.answerSheetHeaderLayout.setBackgroundResource(activity.getThemeColorRes("ic_answer_sheet_up_bg"));
            }
        }
    }

    /**
     * Tapping the faded area outside the panel collapses it.
     */
    static class FadeClickListener implements View.OnClickListener {
        private final NewExerciseActivity activity;

        FadeClickListener(NewExerciseActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {
            activity.slidingLayout.setPanelState(PanelState.COLLAPSED);
        }
    }

    /**
     * 点击答题卡中的题号：跳到该题并收起答题卡
     */
    static class AnswerSheetItemClickListener implements AdapterView.OnItemClickListener {
        private final NewExerciseActivity activity;

        AnswerSheetItemClickListener(NewExerciseActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Jumps to the tapped page without animation; an index past the pager's count is
            // ignored, but the panel still collapses.
            if (activity.exercisePagerAdapter != null && position < activity.exercisePagerAdapter.getCount()) {
                activity.viewPager.setCurrentItem(position, false);
            }
            activity.slidingLayout.setPanelState(PanelState.COLLAPSED);
        }
    }

    static class TtsInitListener implements TextToSpeech.OnInitListener {
        private final NewExerciseActivity activity;

        TtsInitListener(NewExerciseActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onInit(int status) {
            // The language is set only after a successful init and while the engine field is set.
            if (status == TextToSpeech.SUCCESS && activity.textToSpeech != null) {
                activity.textToSpeech.setLanguage(java.util.Locale.CHINESE);
            }
        }
    }

    /**
     * 1 返回顶部按钮检查；2 下一题；3/8 模式切换或回到页面后刷新当前题的解析；9 答题卡滚到当前题
     */
    static class MessageHandler extends Handler {
        private final NewExerciseActivity activity;

        MessageHandler(NewExerciseActivity activity) {
            // Bound to the main looper so every message can touch views directly.
            super(android.os.Looper.getMainLooper());
            this.activity = activity;
        }

        @Override
        public void handleMessage(Message msg) {
            // Messages are dropped after finish or while no pager exists, so those posted during
            // an empty start do nothing.
            if (activity.isFinishing() || activity.exercisePagerAdapter == null) {
                return;
            }
            switch (msg.what) {
                case 1:
                    View[] views = (View[]) msg.obj;
                    activity.updateBackToTopVisibility(views[0], (ListView) views[1]);
                    break;
                case MSG_WHAT_NEXT_PAGE:
                    activity.nextPage();
                    break;
                case MSG_WHAT_MODE_CHANGED:
                case 8:
                    int currentItem = activity.viewPager.getCurrentItem();
                    // The adapter tags pages as "tag" plus position; a page that is not built is
                    // skipped, and the wrong-set button is still updated.
                    View page = activity.viewPager.findViewWithTag("tag" + currentItem);
                    if (page != null) {
                        activity.exercisePagerAdapter.updateExerciseAnalysis(
                                (ListView) page.findViewById(R.id.exercise_lv), currentItem);
                    }
                    activity.updateErrorButton();
                    break;
                case 9:
                    activity.scrollAnswerSheet();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 练习页面的事件：10009 作答完成，10010 下一题，10011 答错加入错题集，10013 错题模式答对移出，
     * 以及题库导入完成/失败
     */
    static class LoadCallback implements Action1<Event> {
        private final NewExerciseActivity activity;

        LoadCallback(NewExerciseActivity activity) {
            this.activity = activity;
        }

        @Override
        public void call(Event event) {
            if (event == null || activity.isFinishing()) {
                return;
            }
            switch (event.getCode()) {
                case 10009:
                    activity.onAnswerRecorded();
                    break;
                case 10010:
                    // after the answer is recorded and shown
                    activity.messageHandler.removeMessages(MSG_WHAT_NEXT_PAGE);
                    activity.messageHandler.sendEmptyMessageDelayed(MSG_WHAT_NEXT_PAGE, ITEM_SCROLL_DELAY);
                    break;
                case 10011:
                    // Stores the current question first, then marks it collected in memory so
                    // updateErrorButton shows the remove label.
                    activity.saveExamRecord();
                    AppExam exam = activity.getExam(activity.viewPager.getCurrentItem());
                    if (exam != null) {
                        exam.setCollected(true);
                    }
                    activity.updateErrorButton();
                    break;
                case 10013:
                    // A null exam makes updateWrongSet use the question on the current page.
                    activity.updateWrongSet(false, null);
                    break;
                case EVENT_LOAD_DONE:
                    activity.refreshExercise();
                    break;
                case EVENT_LOAD_FAILED:
                    activity.showUpdateWarning();
                    break;
                default:
                    break;
            }
        }
    }

    static class ContinueClickListener implements View.OnClickListener {
        private final NewExerciseActivity activity;

        ContinueClickListener(NewExerciseActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {
            // Only closes the dialog; the practice stays open.
            activity.quitDialog.dismiss();
        }
    }

    static class ExitClickListener implements View.OnClickListener {
        private final NewExerciseActivity activity;

        ExitClickListener(NewExerciseActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {
            activity.quitDialog.dismiss();
            activity.finishWithAnim();
        }
    }

    /**
     * 答题卡横向滑动结束：恢复面板触摸；滑出后显示返回顶部按钮，滑回后显示答题卡
     */
    static class SlideAnimationListener implements com.nineoldandroids.animation.Animator.AnimatorListener {
        private final NewExerciseActivity activity;
        private final boolean show;

        SlideAnimationListener(NewExerciseActivity activity, boolean show) {
            this.activity = activity;
            this.show = show;
        }

        @Override
        public void onAnimationStart(com.nineoldandroids.animation.Animator animation) {
        }

        @Override
        public void onAnimationEnd(com.nineoldandroids.animation.Animator animation) {
            activity.slidingLayout.setTouchEnabled(true);
            if (show) {
                activity.answerSheetLayout.setVisibility(View.GONE);
                activity.backToTopImage.setVisibility(View.VISIBLE);
            } else {
                activity.answerSheetLayout.setVisibility(View.VISIBLE);
                activity.backToTopImage.setVisibility(View.GONE);
            }
        }

        @Override
        public void onAnimationCancel(com.nineoldandroids.animation.Animator animation) {
            // A cancelled slide only restores panel touches; visibility stays as it was when the
            // slide stopped.
            activity.slidingLayout.setTouchEnabled(true);
        }

        @Override
        public void onAnimationRepeat(com.nineoldandroids.animation.Animator animation) {
        }
    }

    static class KnownClickListener implements View.OnClickListener {
        private final NewExerciseActivity activity;

        KnownClickListener(NewExerciseActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {
            // The only button of the locked update dialog closes it and leaves the screen.
            activity.updateWarningDialog.dismiss();
            activity.finishWithAnim();
        }
    }

    /**
     * 横幅广告：收到时放入广告位，没有广告时隐藏广告位与题目页的广告头
     */
    static class AdLoadListener implements BannerADListener {
        private final NewExerciseActivity activity;

        AdLoadListener(NewExerciseActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onNoAD(AdError error) {
            // Skipped after finish or without a pager, since removeAdHeaders reads the adapter.
            if (activity.isFinishing() || activity.exercisePagerAdapter == null) {
                return;
            }
            activity.baiduLayout.setVisibility(View.GONE);
            activity.removeAdHeaders();
        }

        @Override
        public void onADReceiv() {
            // The banner is added only while it has no parent; adding a view that already has a
            // parent makes ViewGroup.addView throw.
            if (activity.bannerView != null && activity.bannerView.getParent() == null) {
                activity.baiduAdLayout.addView(activity.bannerView);
            }
        }
    }

    static class CancelClickListener implements View.OnClickListener {
        private final NewExerciseActivity activity;

        CancelClickListener(NewExerciseActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {
            // Only closes the dialog; records are kept.
            activity.clearRecordDialog.dismiss();
        }
    }

    /**
     * 清除做题记录：删除本科目的作答，页面与答题卡回到未做状态
     */
    static class ConfirmClickListener implements View.OnClickListener {
        private final NewExerciseActivity activity;

        ConfirmClickListener(NewExerciseActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {
            activity.clearRecordDialog.dismiss();
            // Records are cleared before refreshAnswerSheet runs, so its recount finds nothing and
            // both tallies become 0.
            DataManager.getInstance().clearAnswerRecords(activity.carType, activity.subjectType);
            if (activity.exercisePagerAdapter != null) {
                activity.exercisePagerAdapter.reset();
                activity.exercisePagerAdapter.notifyDataSetChanged();
                activity.refreshAnswerSheet();
                activity.updateAnswerSheet();
                // Marks the current page again, because refreshAnswerSheet replaced the simple
                // sheet adapter.
                activity.selectSheetItem(activity.viewPager.getCurrentItem());
            }
            activity.onAnswerSheetReset();
        }
    }
}
