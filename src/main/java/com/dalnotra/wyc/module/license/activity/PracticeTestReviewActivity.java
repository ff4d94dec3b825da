/*
 * Shows a saved mock exam for review. initData rebuilds each question's user answer, right answer
 * and status from the stored ExamRecord's comma-separated fields. It then keeps either every
 * question or only the wrong ones, according to the review mode, and feeds those ids to a
 * ViewPager of question pages. fillAnswerSheet turns the same map into a grid answer sheet with
 * right and wrong tallies inside a sliding-up panel. Page changes, sheet taps and panel state
 * changes keep the pager, the progress text and the sheet in step, while a main-looper handler
 * runs delayed work by message code. A banner ad is requested once the pages are set to show an ad
 * header, and those headers are stripped from nearby pages when no ad arrives or the user closes
 * it.
 */
package com.dalnotra.wyc.module.license.activity;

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
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalnotra.wyc.R;
import com.dalnotra.wyc.ad.AdManager;
import com.dalnotra.wyc.bean.AppExam;
import com.dalnotra.wyc.db.DataManager;
import com.dalnotra.wyc.greendao.ExamRecord;
import com.dalnotra.wyc.helper.AlipayUtils;
import com.dalnotra.wyc.module.license.adapter.AnswerSheetAdapter;
import com.dalnotra.wyc.module.license.adapter.AnswerSheetListAdapter;
import com.dalnotra.wyc.module.license.adapter.ExercisePagerAdapter;
import com.dalnotra.wyc.module.license.adapter.SimpleAnswerSheetAdapter;
import com.dalnotra.wyc.module.license.model.AnswerItem;
import com.dalnotra.wyc.type.AnswerStatus;
import com.dalnotra.wyc.type.ExerciseType;
import com.dalnotra.wyc.widget.ConfirmDialog;
import com.dalnotra.wyc.widget.PracticeViewPager;
import com.dalnotra.wyc.widget.SlidingUpPanelLayout;
import com.dalnotra.wyc.widget.ToastHelper;
import com.dalnotra.wyc.event.Event;
import com.qq.e.ads.banner.BannerADListener;
import com.qq.e.ads.banner.BannerView;
import com.qq.e.comm.util.AdError;
import com.sothree.slidinguppanel.SlidingUpPanelLayout.PanelState;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import androidx.viewpager.widget.ViewPager;
import rx.functions.Action1;

/**
 * onCreate runs initView, initListener and initData in that order. The listeners registered in
 * between can fire before the pager adapter and the sheet adapter exist, which is why several of
 * them check those fields for null.
 */
public class PracticeTestReviewActivity extends BaseExerciseActivity {

    private ImageView headerLeftIv;
    private TextView titleTv;
    private RelativeLayout appHeaderLayout;
    SlidingUpPanelLayout slidingLayout;
    private RelativeLayout slidingContentLayout;
    private LinearLayout answerSheetLayout;
    private TextView clearTv;
    RelativeLayout answerSheetHeaderLayout;
    private LinearLayout answerSheetOperateLayout;
    private TextView rightCountTv;
    private TextView wrongCountTv;
    ImageView back2TopIv;
    TextView exerciseProcessTv;
    /**
     * Built from the same answerItems list as sheetAdapter but not attached to the grid.
     * selectAnswerSheetItem marks the selected position on this adapter only.
     */
    private SimpleAnswerSheetAdapter answerSheetAdapter;
    /**
     * The adapter actually shown in answerSheetGrid. refreshAnswerSheet checks its concrete type
     * to pass it the current page.
     */
    private BaseAdapter sheetAdapter;
    /**
     * One entry per pager page, in pager order. Status is 1 for right, -1 for wrong, and 0 for
     * unanswered or for an id missing from examMap.
     */
    private List<AnswerItem> answerItems;
    private GridView answerSheetGrid;
    /**
     * Keyed by question id and filled once in initData. The same map is handed to pagerAdapter
     * through setExams, so the pages and the sheet read the same statuses.
     */
    private Map<String, AppExam> examMap;
    /**
     * The ids actually paged: every question in review mode 0, or only the wrong ones otherwise.
     */
    private List<String> questionIds;
    private List<String> allQuestionIds;
    private List<String> wrongQuestionIds;
    /**
     * Read from the intent and turned into a Date to look up the exam record. A missing extra
     * gives 0.
     */
    private long startTime;
    ExercisePagerAdapter pagerAdapter;
    PracticeViewPager viewPager = null;
    RelativeLayout adLayout;
    RelativeLayout baiduLayout;
    private ImageView baiduCloseIv;
    private ImageView myAdIv;
    private View shadowView;
    com.nineoldandroids.animation.AnimatorSet adViewFirst, adViewSecond;
    BannerView bannerView;
    boolean adShown = false;

    /**
     * Copied lazily from questionIds on the first fillAnswerSheet call and sized to the pager's
     * count. Once set, it is not rebuilt.
     */
    private String[] questionIdArray = null;

    // 正确题目数
    private int correctCount = 0;
    // 错误或未作答题数
    private int wrongCount = 0;

    // 0-查看试卷 其他-查看错题
    private int reviewMode = 0;

    /**
     * Shows the ad area with the close button and the fallback image hidden. Only once the pager
     * adapter exists does it tell the pages to reserve an ad header and request the banner;
     * initData calls this right after creating the adapter.
     */
    private void showAdLayout() {
        baiduLayout.setVisibility(View.VISIBLE);
        baiduCloseIv.setVisibility(View.GONE);
        adLayout.setVisibility(View.VISIBLE);
        myAdIv.setVisibility(View.GONE);
        if (pagerAdapter != null) {
            pagerAdapter.setShowAd(true);
            loadBaiduAd();
        }
    }

    /**
     * Requests a banner through AdManager, and the result arrives in AdLoadListener. If no view
     * can be created, the layout is hidden, ad headers are removed from the pages around the
     * current one, and the pager stops adding them.
     */
    private void loadBaiduAd() {
        bannerView = AdManager.createBannerView(this, new AdLoadListener(this));
        if (bannerView != null) {
            bannerView.setShowClose(true);
            bannerView.loadAD();
        } else {
            baiduLayout.setVisibility(View.GONE);
            removeAdFromPages();
        }
    }

    /**
     * Builds one AnswerItem per pager page and recounts both tallies from scratch. Unanswered
     * (NONE) questions and ids missing from examMap count as wrong. For example, statuses RIGHT,
     * NONE, ERROR give correctCount 1 and wrongCount 2.
     */
    private void fillAnswerSheet() {
        // Relies on the pager having been built from questionIds, so its count matches the list
        // size.
        if (questionIdArray == null) {
            questionIdArray = new String[pagerAdapter.getCount()];
            for (int i = 0; i < questionIdArray.length; i++) {
                questionIdArray[i] = questionIds.get(i);
            }
        }
        answerItems = new ArrayList<>();
        wrongCount = 0;
        correctCount = 0;
        for (int i = 0; i < pagerAdapter.getCount(); i++) {
            AnswerItem answerItem = new AnswerItem();
            answerItem.setQuestionId(questionIdArray[i]);
            AppExam appExam = examMap.get(questionIdArray[i]);
            if (appExam != null) {
                if (AnswerStatus.RIGHT == appExam.getAnswerStatus()) {
                    answerItem.setStatus(1);
                    correctCount++;
                } else if (AnswerStatus.ERROR == appExam.getAnswerStatus()) {
                    answerItem.setStatus(-1);
                    wrongCount++;
                } else {
                    wrongCount++;
                    answerItem.setStatus(0);
                }
            } else {
                wrongCount++;
                answerItem.setStatus(0);
            }
            answerItems.add(answerItem);
        }
        rightCountTv.setText("" + correctCount);
        wrongCountTv.setText("" + wrongCount);
        // Both sheet adapters share the same answerItems list.
        answerSheetAdapter = new SimpleAnswerSheetAdapter(context, answerItems);
        sheetAdapter = new AnswerSheetAdapter(context, answerItems);
        answerSheetGrid.setAdapter(sheetAdapter);
    }

    /**
     * Created at the start of initData. refreshAnswerSheet always uses it, and loadThemeMode uses
     * it once the pager exists, so neither may reach those calls earlier.
     */
    Handler handler = null;

    /**
     * Reapplies the stored tallies without recounting and marks the current page in the sheet.
     * Message 9 is removed before being sent again, so page changes less than 100 ms apart lead to
     * a single grid scroll through initColorMap.
     */
    final void refreshAnswerSheet() {
        clearTv.setVisibility(View.GONE);
        rightCountTv.setText("" + correctCount);
        wrongCountTv.setText("" + wrongCount);
        int curPage = viewPager.getCurrentItem();
        // Only these two adapter types take a current position; any other adapter is just redrawn.
        if (sheetAdapter instanceof AnswerSheetAdapter) {
            ((AnswerSheetAdapter) sheetAdapter).setCurrentPosition(curPage);
        } else if (sheetAdapter instanceof AnswerSheetListAdapter) {
            ((AnswerSheetListAdapter) sheetAdapter).setCurrentPosition(curPage);
        }
        sheetAdapter.notifyDataSetChanged();
        handler.removeMessages(9);
        handler.sendEmptyMessageDelayed(9, 100);
    }

    final void onPageSettled() {
    }


    // region 弹窗
    ConfirmDialog exitDialog;

    /**
     * Buttons follow the listener order: index 0 keeps reviewing, and index 1, which is
     * highlighted, finishes the activity.
     */
    private void showExitDialog() {
        exitDialog = new ConfirmDialog(context, new View.OnClickListener[]{new ExitContinueListener(this), new ExitConfirmListener(this)}, new String[]{"继续练习", "确定退出"}, getString(R.string.warm_prompt), "您确定要退出吗？");
        exitDialog.setHighlightIndex(1);
        exitDialog.show();
    }
    // endregion

    // region init

    /**
     * 初始化视图
     */
    @Override
    protected void initView() {
        appHeaderLayout = findViewById(R.id.app_header_layout);
        headerLeftIv = findViewById(R.id.header_left_iv);
        headerLeftIv.setVisibility(View.VISIBLE);
        headerLeftIv.setImageResource(R.drawable.ic_back_white);
        titleTv = findViewById(R.id.header_title_tv);
        viewPager = findViewById(R.id.viewpager);
        shadowView = findViewById(R.id.practice_page_shadow);
        adLayout = findViewById(R.id.baidu_ad_layout);
        baiduLayout = findViewById(R.id.baidu_layout);
        baiduCloseIv = findViewById(R.id.baiduClose);
        myAdIv = findViewById(R.id.my_ad_iv);
        slidingLayout = findViewById(R.id.sliding_layout);
        slidingContentLayout = findViewById(R.id.sliding_content_layout);
        answerSheetLayout = findViewById(R.id.answer_sheet_layout);
        answerSheetGrid = findViewById(R.id.answer_sheet_gv);
        (findViewById(R.id.answer_sheet_sticky_gv)).setVisibility(View.GONE);
        answerSheetGrid.setVisibility(View.VISIBLE);
        // Lets the sliding panel pass scroll gestures to the grid, so the sheet can scroll while
        // it is expanded.
        slidingLayout.setScrollableView(answerSheetGrid);
        clearTv = findViewById(R.id.answer_sheet_clear_tv);
        answerSheetHeaderLayout = findViewById(R.id.answer_sheet_header_layout);
        answerSheetOperateLayout = findViewById(R.id.answer_sheet_operate_layout);
        rightCountTv = findViewById(R.id.answer_sheet_right_tv);
        wrongCountTv = findViewById(R.id.answer_sheet_wrong_tv);
        back2TopIv = findViewById(R.id.back_2_top_iv);
        exerciseProcessTv = findViewById(R.id.exercise_process_tv);
        // Runs after every view it styles has been found. pagerAdapter is still null here, so only
        // the styling part runs.
        loadThemeMode();
        initHeader();
    }


    /**
     * 绑定事件
     */
    @Override
    protected void initListener() {
        headerLeftIv.setOnClickListener(this);
        back2TopIv.setOnClickListener(this);
        baiduCloseIv.setOnClickListener(this);
        clearTv.setOnClickListener(this);
        exerciseProcessTv.setOnClickListener(this);
        answerSheetOperateLayout.setOnClickListener(this);

        // Each listener holds the activity directly and reads its fields when it fires.
        viewPager.addOnPageChangeListener(new PagePageChangeListener(this));
        slidingLayout.addPanelSlideListener(new PanelSlideListener(this));
        slidingLayout.setFadeOnClickListener(new PanelFadeClickListener(this));
        answerSheetGrid.setOnItemClickListener(new SheetItemClickListener(this));
    }

    /**
     * 加载数据
     */
    @Override
    protected void initData() {
        // The handler must exist before the error paths below post message 10.
        handler = new ReviewHandler(this);

        // A missing start time is looked up as time 0. When no record matches, the failure toast
        // below is shown.
        startTime = getIntent().getLongExtra("start_time_key", 0);
        reviewMode = getIntent().getIntExtra("review_mode_key", 0);
        ExamRecord exr = DataManager.getInstance().getExamRecord(carType, subjectType, new Date(startTime));
        examMap = new HashMap<>();
        questionIds = new ArrayList<>();
        allQuestionIds = new ArrayList<>();
        wrongQuestionIds = new ArrayList<>();
        if (exr != null) {
            // The three comma-joined fields are read in parallel by index. The loop length comes
            // from the right-answer list, so the other two lists need at least as many entries.
            String[] ralist = exr.getRightAnswers().split(",");
            String[] ualist = exr.getUserAnswers().split(",");
            String[] idlist = exr.getQuestionIds().split(",");
            int len = ralist.length;
            for (int i = 0; i < len; i++) {
                // A user answer of exactly "none" means unanswered; otherwise an exact string
                // match counts as right. For example, user "A" with right "A" gives RIGHT, and
                // user "B" with right "A" gives ERROR.
                AnswerStatus status = ualist[i].equals("none") ? AnswerStatus.NONE : TextUtils.equals(ualist[i], ralist[i]) ? AnswerStatus.RIGHT : AnswerStatus.ERROR;
                AppExam appExam = new AppExam();
                appExam.setId(idlist[i]);
                appExam.setUserAnswer(ualist[i]);
                appExam.setRightAnswer(ralist[i]);
                appExam.setAnswerStatus(status);
                // A repeated id overwrites the earlier map entry but is still added to the id
                // lists, so it gets a page each time it appears.
                examMap.put(idlist[i], appExam);
                allQuestionIds.add(idlist[i]);
                if (status == AnswerStatus.ERROR) {
                    wrongQuestionIds.add(idlist[i]);
                }
            }
        } else {
            ToastHelper.getInstance(getApplicationContext()).show("获取考试信息失败");
            // Setup continues with empty lists, and message 10 finishes the activity half a second
            // later.
            handler.sendEmptyMessageDelayed(10, 500);
        }
        if (reviewMode == 0) {
            questionIds.addAll(allQuestionIds);
            titleTv.setText("查看试卷");
        } else {
            questionIds.addAll(wrongQuestionIds);
            titleTv.setText("查看错题");
            // With no wrong answers, the toast shows and the page closes after 500 ms; the pager
            // is still built, with no pages.
            if (questionIds.size() == 0) {
                ToastHelper.getInstance(context).show("还没有错题哦");
                handler.sendEmptyMessageDelayed(10, 500);
            }
        }
        // The pages use the STRENGTHEN exercise type and read each question's stored answers from
        // examMap.
        pagerAdapter = new ExercisePagerAdapter(context, questionIds, ExerciseType.STRENGTHEN, carType, subjectType);
        pagerAdapter.setExams(examMap);
        // Must come after pagerAdapter is assigned, otherwise showAdLayout skips the banner
        // request.
        showAdLayout();
        viewPager.setAdapter(pagerAdapter);
        // ExerciseLoadListener rebuilds the pages when an event with code EVENT_LOAD_DONE arrives.
        setLoadCallback(new ExerciseLoadListener(this));
        viewPager.setCurrentItem(0);
        // Progress is 1-based: page 0 of 50 shows "1/50".
        int curPage = viewPager.getCurrentItem() + 1;
        exerciseProcessTv.setText(curPage + "/" + String.valueOf(pagerAdapter.getCount()));
        // The sheet is filled only after the pager exists, because it sizes itself by
        // pagerAdapter.getCount().
        fillAnswerSheet();
        handler.sendEmptyMessageDelayed(3, 500);
    }


    /**
     * Out-of-range positions are ignored. answerSheetAdapter must already exist, which holds once
     * fillAnswerSheet has run.
     */
    public void selectAnswerSheetItem(int position) {
        if (position >= 0 && position < answerSheetAdapter.getCount()) {
            answerSheetAdapter.setSelectedPosition(position);
            answerSheetAdapter.notifyDataSetChanged();
        }
    }
    // endregion

    // region override

    @Override
    protected void initHeader() {
        super.initHeader();
    }

    @Override
    protected void loadThemeMode() {
        super.loadThemeMode();
        // On a theme change after setup, the pages are rebuilt and message 3 is moved back to 500
        // ms from now. On the first call from initView, pagerAdapter is still null, so this block
        // is skipped.
        if (pagerAdapter != null) {
            pagerAdapter.reset();
            pagerAdapter.notifyDataSetChanged();
            handler.removeMessages(3);
            handler.sendEmptyMessageDelayed(3, 500);
        }
        // The back-to-top arrow is hidden again on every theme pass.
        back2TopIv.setVisibility(View.GONE);
        findViewById(R.id.header_line_v).setBackgroundResource(getThemeColorRes("header_line"));
        AlipayUtils.applyTheme(findViewById(R.id.header_line_v));
        slidingLayout.setBackgroundResource(getThemeColorRes("exercise_bg"));
        slidingContentLayout.setBackgroundResource(getThemeColorRes("exercise_bg"));
        wrongCountTv.setTextColor(getResources().getColor(getThemeColorRes("right_wrong_num_text")));
        rightCountTv.setTextColor(getResources().getColor(getThemeColorRes("right_wrong_num_text")));
        answerSheetHeaderLayout.setBackgroundResource(getThemeColorRes("ic_answer_sheet_up_bg"));
        answerSheetOperateLayout.setBackgroundResource(getThemeColorRes("sheet_bg"));
        answerSheetGrid.setBackgroundResource(getThemeColorRes("sheet_bg"));
        back2TopIv.setImageResource(getThemeColorRes("ic_back_2_top"));
        baiduCloseIv.setImageResource(getThemeColorRes("ic_cancel"));
        AlipayUtils.applyTheme(adLayout);
        AlipayUtils.applyTheme(clearTv);
        AlipayUtils.applyTheme(findViewById(R.id.answer_sheet_right_iv));
        AlipayUtils.applyTheme(findViewById(R.id.answer_sheet_wrong_iv));
        // Both sheet adapters are null on the first call from initView and are only redrawn once
        // they exist.
        if (answerSheetAdapter != null) {
            answerSheetAdapter.notifyDataSetChanged();
        }
        if (sheetAdapter != null) {
            sheetAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 答题卡滚动到当前题目附近
     */
    public void initColorMap() {
        // Keeps up to six items above the current one in view. For example, page 10 scrolls the
        // grid to item 4, page 6 to item 0, and page 5 to item 5.
        int curItem = viewPager.getCurrentItem();
        if (answerSheetGrid != null) {
            if (curItem >= 6) {
                answerSheetGrid.setSelection(curItem - 6);
            } else {
                answerSheetGrid.setSelection(curItem);
            }
        }
    }

    /**
     * 定位卡片
     */
    public void locateCurrentPage() {
        View view = viewPager.findViewWithTag("tag" + viewPager.getCurrentItem());
    }

    // endregion

    @Override
    public void onBackPressed() {
        // A back press first collapses an open answer sheet. In any other panel state it asks
        // whether to exit.
        if (slidingLayout != null && (slidingLayout.getPanelState() == PanelState.EXPANDED || slidingLayout.getPanelState() == PanelState.ANCHORED)) {
            slidingLayout.setPanelState(PanelState.COLLAPSED);
            return;
        }

        showExitDialog();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.header_left_iv:
                // 返回
                onBackPressed();
                break;
            case R.id.back_2_top_iv:
                // 返回到顶部
                View currentPageView = viewPager.findViewWithTag("tag" + viewPager.getCurrentItem());
                // Pages are found by the tag "tag" followed by their index. Only the current
                // page's question list is scrolled, and the arrow hides only if that list exists.
                if (currentPageView != null) {
                    ListView listView = currentPageView.findViewById(R.id.exercise_lv);
                    if (listView != null) {
                        listView.setSelection(0);
                        back2TopIv.setVisibility(View.GONE);
                    }
                }
                break;
            case R.id.baiduClose:
                // 关闭广告
                baiduLayout.setVisibility(View.GONE);
                // Closing also stops ad headers on pages built later.
                removeAdFromPages();
                break;
            case R.id.exercise_process_tv:
            // Both the progress text and the sheet's bottom bar toggle the panel: an expanded or
            // anchored sheet collapses, and any other state expands.
            case R.id.answer_sheet_operate_layout:
                // 答题卡
                if (slidingLayout != null && (slidingLayout.getPanelState() == PanelState.EXPANDED || slidingLayout.getPanelState() == PanelState.ANCHORED)) {
                    slidingLayout.setPanelState(PanelState.COLLAPSED);
                } else {
                    slidingLayout.setPanelState(PanelState.EXPANDED);
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The content view is set first, since initView looks up views in it and initData needs
        // both those views and the handler it creates itself.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_practice_test_review);
        initView();
        initListener();
        initData();
    }

    @Override
    protected void onDestroy() {
        // Empties the collections, drops the adapters and destroys the banner view if one was
        // created.
        super.onDestroy();
        if (viewPager != null) {
            viewPager.removeAllViews();
        }
        if (answerItems != null) {
            answerItems.clear();
        }
        if (questionIds != null) {
            questionIds.clear();
        }
        if (allQuestionIds != null) {
            allQuestionIds.clear();
        }
        if (examMap != null) {
            examMap.clear();
        }
        if (answerSheetGrid != null) {
            answerSheetGrid = null;
        }
        if (pagerAdapter != null) {
            pagerAdapter = null;
        }
        if (answerItems != null) {
            answerItems.clear();
        }
        if (sheetAdapter != null) {
            sheetAdapter = null;
        }
        if (answerSheetGrid != null) {
            answerSheetGrid = null;
        }
        if (questionIdArray != null) {
            questionIdArray = null;
        }
        if (bannerView != null) {
            bannerView.destroy();
        }
    }


    public void removeAdFromPages() {
        // Strips the header tagged "adView" from the question lists of the current page and the
        // pages on either side, then tells the adapter to leave ad headers off pages built later.
        int curItem = viewPager.getCurrentItem();
        // 当前页面
        View currentPageView = viewPager.findViewWithTag("tag" + curItem);
        if (currentPageView != null) {
            ListView listView = currentPageView.findViewById(R.id.exercise_lv);
            if (listView != null) {
                View adView = listView.findViewWithTag("adView");
                if (adView != null) {
                    listView.removeHeaderView(adView);
                }
            }
        }

        // 前一页面
        if (curItem > 0) {
            View prevPageView = viewPager.findViewWithTag("tag" + (curItem - 1));
            if (prevPageView != null) {
                ListView listView;
                listView = prevPageView.findViewById(R.id.exercise_lv);
                if (listView != null) {
                    View adView = listView.findViewWithTag("adView");
                    if (adView != null) {
                        listView.removeHeaderView(adView);
                    }
                }
            }
        }

        // 后一页面
        if (curItem + 1 < pagerAdapter.getCount()) {
            View nextPageView = viewPager.findViewWithTag("tag" + (curItem + 1));
            if (nextPageView != null) {
                ListView listView;
                listView = nextPageView.findViewById(R.id.exercise_lv);
                if (listView != null) {
                    View adView = listView.findViewWithTag("adView");
                    if (adView != null) {
                        listView.removeHeaderView(adView);
                    }
                }
            }
        }
        pagerAdapter.setShowAd(false);
    }


    /**
     * 横幅广告：收到时放入广告位，没有广告时隐藏广告位与题目页的广告头
     */
    static class AdLoadListener implements BannerADListener {
        private final PracticeTestReviewActivity activity;

        AdLoadListener(PracticeTestReviewActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onNoAD(AdError error) {
            // pagerAdapter is null after onDestroy, so callbacks arriving after teardown or while
            // finishing are dropped here.
            if (activity.isFinishing() || activity.pagerAdapter == null) {
                return;
            }
            activity.baiduLayout.setVisibility(View.GONE);
            activity.removeAdFromPages();
        }

        @Override
        public void onADReceiv() {
            // Adds the banner only while it has no parent; adding a view that already has a parent
            // would throw.
            if (activity.bannerView != null && activity.bannerView.getParent() == null) {
                activity.adLayout.addView(activity.bannerView);
            }
        }
    }

    /**
     * Dismisses the exit dialog and leaves the review open.
     */
    static class ExitContinueListener implements View.OnClickListener {
        private final PracticeTestReviewActivity activity;

        ExitContinueListener(PracticeTestReviewActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {
            activity.exitDialog.dismiss();
        }
    }

    /**
     * Dismisses the dialog before finishWithAnim closes the screen.
     */
    static class ExitConfirmListener implements View.OnClickListener {
        private final PracticeTestReviewActivity activity;

        ExitConfirmListener(PracticeTestReviewActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {
            activity.exitDialog.dismiss();
            activity.finishWithAnim();
        }
    }

    /**
     * 翻页：进度、答题卡当前题
     */
    static class PagePageChangeListener implements ViewPager.OnPageChangeListener {
        private final PracticeTestReviewActivity activity;

        PagePageChangeListener(PracticeTestReviewActivity activity) {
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
            activity.exerciseProcessTv.setText((position + 1) + "/" + activity.pagerAdapter.getCount());
            activity.back2TopIv.setVisibility(View.GONE);
            activity.refreshAnswerSheet();
            // Repaints the sheet's current page and tallies first, then moves the selection.
            activity.selectAnswerSheetItem(position);
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    }

    /**
     * 答题卡展开/收起：切换答题卡头部背景，展开时滚到当前题
     */
    static class PanelSlideListener implements com.sothree.slidinguppanel.SlidingUpPanelLayout.PanelSlideListener {
        private final PracticeTestReviewActivity activity;

        PanelSlideListener(PracticeTestReviewActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onPanelSlide(View panel, float slideOffset) {
        }

        @Override
        public void onPanelStateChanged(View panel, PanelState previousState, PanelState newState) {
            // DRAGGING and HIDDEN leave the header background as it is.
            if (newState == PanelState.EXPANDED || newState == PanelState.ANCHORED) {
                activity.answerSheetHeaderLayout.setBackgroundResource(activity.getThemeColorRes("ic_answer_sheet_down_bg"));
                activity.initColorMap();
            } else if (newState == PanelState.COLLAPSED) {
                activity.answerSheetHeaderLayout.setBackgroundResource(activity.getThemeColorRes("ic_answer_sheet_up_bg"));
            }
        }
    }

    /**
     * Tapping the faded area over the content collapses the sheet.
     */
    static class PanelFadeClickListener implements View.OnClickListener {
        private final PracticeTestReviewActivity activity;

        PanelFadeClickListener(PracticeTestReviewActivity activity) {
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
    static class SheetItemClickListener implements AdapterView.OnItemClickListener {
        private final PracticeTestReviewActivity activity;

        SheetItemClickListener(PracticeTestReviewActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Positions past the page count are ignored, but the panel collapses either way. The
            // jump has no smooth scroll, and onPageSelected then updates the sheet.
            if (activity.pagerAdapter != null && position < activity.pagerAdapter.getCount()) {
                activity.viewPager.setCurrentItem(position, false);
            }
            activity.slidingLayout.setPanelState(PanelState.COLLAPSED);
        }
    }

    /**
     * 3 页面就绪后定位当前页；9 答题卡滚到当前题；10 关闭页面
     */
    static class ReviewHandler extends Handler {
        private final PracticeTestReviewActivity activity;

        ReviewHandler(PracticeTestReviewActivity activity) {
            // Bound to the main looper, so every delayed action runs on the UI thread.
            super(Looper.getMainLooper());
            this.activity = activity;
        }

        @Override
        public void handleMessage(Message msg) {
            // Messages due after finish() are dropped, including a second message 10.
            if (activity.isFinishing()) {
                return;
            }
            switch (msg.what) {
                case 3:
                    activity.onPageSettled();
                    activity.locateCurrentPage();
                    break;
                case 9:
                    activity.initColorMap();
                    break;
                case 10:
                    activity.finish();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 题库导入完成后重建页面（试卷本身来自已保存的考试记录）
     */
    static class ExerciseLoadListener implements Action1<Event> {
        private final PracticeTestReviewActivity activity;

        ExerciseLoadListener(PracticeTestReviewActivity activity) {
            this.activity = activity;
        }

        @Override
        public void call(Event event) {
            // pagerAdapter is null after onDestroy, so late events are ignored.
            if (event == null || activity.isFinishing() || activity.pagerAdapter == null) {
                return;
            }
            if (event.getCode() == EVENT_LOAD_DONE) {
                activity.pagerAdapter.reset();
                activity.pagerAdapter.notifyDataSetChanged();
            }
        }
    }
}
