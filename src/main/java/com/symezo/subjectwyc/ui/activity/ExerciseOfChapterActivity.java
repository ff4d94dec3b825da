/*
 * Lists the chapters of the current AppConfig.carType and AppConfig.subject, each with a question
 * count. The mode comes from the "exercise_type" extra: mistake, collection, or the default
 * chapter practice. loadChapters builds the chapters list from DatabaseManager, and initListener
 * sets the title, the adapter and the tap handler. Tapping a chapter that has questions opens
 * ExerciseWithModeActivity with the mode and chapter id. In mistake and collection modes the title
 * bar's right action clears all entries after confirmation, and onResume reloads the counts.
 */
package com.symezo.subjectwyc.ui.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalnotra.wyc.R;
import com.symezo.subjectwyc.config.AppConfig;
import com.symezo.subjectwyc.exam.DatabaseManager;
import com.symezo.subjectwyc.util.AppUtils;
import com.symezo.subjectwyc.entity.ChapterInfo;
import com.symezo.subjectwyc.ui.adapter.ChapterAdapter;
import com.symezo.subjectwyc.ui.base.BaseActivity;
import com.symezo.subjectwyc.ui.widget.common.CommonDialog;
import com.symezo.subjectwyc.ui.widget.common.CommonToast;
import com.symezo.subjectwyc.ui.widget.titlebar.CommonTitleBar;

import java.util.ArrayList;
import java.util.List;

/**
 * 章节列表
 */
public class ExerciseOfChapterActivity extends BaseActivity {

    private CommonTitleBar titleBar;
    private RecyclerView chapterList;
    /**
     * "mistake", "collection", or any other value, which is treated as plain chapter practice; set
     * once in initListener.
     */
    private String exerciseType;
    /**
     * Filled by loadChapters and read by the adapter, the tap handler, the clear action and
     * onResume.
     */
    private List<ChapterInfo> chapters;
    private ChapterAdapter adapter;
    /**
     * Kept in a field so the dialog's own button handlers can dismiss it.
     */
    private CommonDialog dialog;

    @Override
    protected void initView() {
        setContentView(R.layout.activity_chapter);
    }

    @Override
    protected void initListener() {
        // A missing or empty extra falls back to "chapter", so the screen always has a mode.
        if (getIntent() == null || TextUtils.isEmpty(getIntent().getStringExtra("exercise_type"))) {
            exerciseType = "chapter";
        } else {
            exerciseType = getIntent().getStringExtra("exercise_type");
        }
        if ("mistake".equals(exerciseType)) {
            titleBar.setTitle("我的错题");
            titleBar.setTvRight(context.getString(R.string.chapter_right_clear));
        } else if ("collection".equals(exerciseType)) {
            titleBar.setTitle("我的收藏");
            titleBar.setTvRight(context.getString(R.string.chapter_right_clear));
        } else {
            titleBar.setTitle("章节练习");
            // Plain chapter mode shows no right action, and the click handler in initData also
            // does nothing in that mode.
            titleBar.setTvRight("");
        }
        loadChapters();
        adapter = new ChapterAdapter(context, chapters);
        chapterList.setAdapter(adapter);
        adapter.setItemClickListener(new ChapterAdapter.ItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Guards against a tap on a position past the end of the list.
                if (chapters == null || position >= chapters.size()) return;
                // Chapters counted at zero, including ones zeroed by a clear, only get a toast.
                if (chapters.get(position).getQuestionCount() > 0) {
                    Intent intent = new Intent(context, ExerciseWithModeActivity.class);
                    intent.putExtra("exercise_type", exerciseType);
                    intent.putExtra("chapter_type", chapters.get(position).getChapterId());
                    startActivityWithAnimation(intent);
                } else {
                    CommonToast.getInstance().showToast(context, "没有试题哦~");
                }
            }
        });
    }

    @Override
    protected void initData() {
        titleBar.setRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only mistake and collection modes have entries to clear; in other modes the
                // click does nothing.
                if ("mistake".equals(exerciseType) || "collection".equals(exerciseType)) {
                    dialog = new CommonDialog(context, context.getString(R.string.dialog_common_title), "您是否要全部清除？",
                            new String[]{context.getString(R.string.dialog_common_cancel), context.getString(R.string.dialog_common_ok)},
                            new View.OnClickListener[]{new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    dialog.dismiss();
                                }
                            }, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if ("mistake".equals(exerciseType)) {
                                        // Chapter -1 with flag 0 clears mistakes and flag 1 clears
                                        // collections, the same flags loadChapters passes to
                                        // countMistakes.
                                        DatabaseManager.getInstance().deleteMistakeCollections(
                                                AppConfig.carType, AppConfig.subject, -1, 0);
                                        CommonToast.getInstance().showToast(context, context.getString(R.string.exercise_clear_mistake_toast));
                                    } else if ("collection".equals(exerciseType)) {
                                        DatabaseManager.getInstance().deleteMistakeCollections(
                                                AppConfig.carType, AppConfig.subject, -1, 1);
                                        CommonToast.getInstance().showToast(context, context.getString(R.string.exercise_clear_collect_toast));
                                    }
                                    dialog.dismiss();
                                    // Counts are zeroed in memory instead of re-queried, so taps
                                    // show the empty toast until onResume reloads them.
                                    if (adapter != null) {
                                        if (chapters != null) {
                                            for (ChapterInfo chapterInfo : chapters) {
                                                if (chapterInfo != null) chapterInfo.setQuestionCount(0L);
                                            }
                                        }
                                        adapter.notifyDataSetChanged();
                                    }
                                }
                            }});
                    dialog.show();
                }
            }
        });
    }

    @Override
    protected void initArguments() {
        titleBar = findViewById(R.id.ctb_chapter);
        chapterList = findViewById(R.id.rv_chapter);
        chapterList.setLayoutManager(new LinearLayoutManager(this));
    }

    private void loadChapters() {
        // The same list instance is cleared and refilled rather than replaced, so the reference
        // handed to ChapterAdapter stays in use.
        if (chapters == null) chapters = new ArrayList<>();
        else chapters.clear();
        List<Integer> chapterIds = DatabaseManager.getInstance()
                .getChapterIds(AppConfig.carType, AppConfig.subject);
        if ("mistake".equals(exerciseType) || "collection".equals(exerciseType)) {
            // Mistake and collection modes append an extra entry with chapter id -1 to the list
            // returned by getChapterIds.
            chapterIds.add(-1);
        }
        for (Integer chapterId : chapterIds) {
            // Null ids are skipped, so they produce no row.
            if (chapterId == null) continue;
            ChapterInfo chapterInfo = new ChapterInfo();
            chapterInfo.setChapterId(chapterId);
            chapterInfo.setChapterName(AppUtils.getChapterTitle(chapterId));
            long count = 0;
            // Mistakes use flag 0 and collections flag 1; chapter mode counts all questions of
            // type "chapter" in that chapter.
            if ("mistake".equals(exerciseType)) {
                count = DatabaseManager.getInstance().countMistakes(
                        AppConfig.carType, AppConfig.subject, chapterId, 0, -1);
            } else if ("collection".equals(exerciseType)) {
                count = DatabaseManager.getInstance().countMistakes(
                        AppConfig.carType, AppConfig.subject, chapterId, 1, -1);
            } else {
                count = DatabaseManager.getInstance().countQuestions(
                        AppConfig.carType, AppConfig.subject, "chapter", chapterId);
            }
            chapterInfo.setQuestionCount(count);
            chapters.add(chapterInfo);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Only mistake and collection modes re-query their counts and redraw when the screen
        // returns; chapter mode keeps the counts from initListener.
        if ("mistake".equals(exerciseType) || "collection".equals(exerciseType)) {
            loadChapters();
            if (adapter != null) adapter.notifyDataSetChanged();
        }
    }
}
