/*
 * Shows practice progress for the current car type and subject as a pie chart and three
 * percentages: answered right, answered wrong, and not yet done. refreshStatistics counts all
 * questions, tallies exercise records by state, feeds the three counts to AnimatedPieView and
 * writes the rates. It runs once from initListener and again after the title bar's clear action
 * deletes the exercise records.
 */
package com.symezo.subjectwyc.ui.activity;

import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.dalnotra.wyc.R;
import com.symezo.subjectwyc.config.AppConfig;
import com.symezo.subjectwyc.database.entity.ExerciseRecord;
import com.symezo.subjectwyc.exam.DatabaseManager;
import com.symezo.subjectwyc.util.AppUtils;
import com.symezo.subjectwyc.util.StringUtils;
import com.symezo.subjectwyc.ui.base.BaseActivity;
import com.symezo.subjectwyc.ui.widget.common.CommonDialog;
import com.symezo.subjectwyc.ui.widget.titlebar.CommonTitleBar;
import com.razerdp.widget.animatedpieview.AnimatedPieView;
import com.razerdp.widget.animatedpieview.AnimatedPieViewConfig;
import com.razerdp.widget.animatedpieview.data.SimplePieInfo;

import java.util.List;

/**
 * 练习统计
 */
public class ExerciseOfStatisticsActivity extends BaseActivity {

    private AnimatedPieView pieView;
    private TextView rightRateView, wrongRateView, doRateView;
    private CommonDialog dialog;
    /**
     * totalCount starts at -1 so the first refresh queries the question count; while it stays
     * positive, later refreshes reuse it.
     */
    private int rightCount = 0, wrongCount = 0, unansweredCount = 0, totalCount = -1;
    private CommonTitleBar titleBar;

    @Override
    protected void initView() {
        setContentView(R.layout.activity_exercise_statistics);
    }

    @Override
    protected void initListener() {
        titleBar.setTvRight(context.getString(R.string.chapter_right_clear));
        refreshStatistics();
    }

    private void refreshStatistics() {
        // 默认值
        rightCount = 0;
        wrongCount = 0;
        if (totalCount <= 0) {
            totalCount = (int) DatabaseManager.getInstance().countQuestions(
                    AppConfig.carType, AppConfig.subject, "", -1);
            // Until records are counted, every question is treated as unanswered.
            unansweredCount = totalCount;
        }
        if (totalCount > 0) {
            List<ExerciseRecord> records = DatabaseManager.getInstance().getExerciseRecords(
                    AppConfig.carType, AppConfig.subject, "", -1);
            if (records != null && records.size() > 0) {
                for (ExerciseRecord record : records) {
                    if (record == null) continue;
                    // State 1 counts as right and -1 as wrong; any other state falls into the
                    // unanswered remainder.
                    if (record.getState() == 1) {
                        rightCount++;
                    } else if (record.getState() == -1) {
                        wrongCount++;
                    }
                }
            }
            // Example: 100 questions with 30 right and 10 wrong leave 60 unanswered.
            unansweredCount = totalCount - rightCount - wrongCount;
        } else {
            // A non-positive total is pinned to 0 so the rate code below skips its divisions; the
            // next refresh queries it again.
            totalCount = 0;
        }
        AnimatedPieViewConfig config = new AnimatedPieViewConfig();
        // Slices are added as wrong, unanswered, right, and drawing starts at -45 degrees.
        config.startAngle(-45.0F);
        config.addData(new SimplePieInfo(wrongCount,
                        ContextCompat.getColor(context, R.color.statistics_color_wrong), "答错:" + wrongCount + "题"),
                false);
        config.addData(new SimplePieInfo(unansweredCount,
                        ContextCompat.getColor(context, R.color.statistics_color_other), "未做:" + unansweredCount + "题"),
                false);
        config.addData(new SimplePieInfo(rightCount,
                        ContextCompat.getColor(context, R.color.statistics_color_right), "答对:" + rightCount + "题"),
                false);
        config.drawText(true);
        config.duration(1000L);
        config.textSize(AppUtils.sp2px(context, 12.0F));
        config.strokeMode(false);
        pieView.applyConfig(config);
        pieView.start();
        int allAnswerCount = rightCount + wrongCount;
        double allRate = 0;
        double wrongRate = 0;
        double rightRate = 0;
        if (totalCount > 0) {
            // The answered rate is over all questions, while the wrong and right rates are over
            // answered ones. With 100 questions, 30 right and 10 wrong, this gives 40, 25 and 75
            // percent.
            allRate = allAnswerCount / (double) totalCount * 100;
        }
        if (allAnswerCount > 0) {
            wrongRate = wrongCount / (double) allAnswerCount * 100;
            rightRate = rightCount / (double) allAnswerCount * 100;
        }
        // A rate of exactly zero shows as "0" and is never passed to formatOneDecimal.
        String doRate = "0", wrongRateStr = "0", rightRateStr = "0";
        if (allRate != 0) doRate = StringUtils.formatOneDecimal(allRate);
        if (wrongRate != 0) wrongRateStr = StringUtils.formatOneDecimal(wrongRate);
        if (rightRate != 0) rightRateStr = StringUtils.formatOneDecimal(rightRate);
        wrongRateView.setText(wrongRateStr);
        rightRateView.setText(rightRateStr);
        doRateView.setText(doRate);
    }

    @Override
    protected void initData() {
        titleBar.setRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog = new CommonDialog(context, context.getString(R.string.dialog_common_title), "您是否要清除练习记录？",
                        new String[]{context.getString(R.string.dialog_common_cancel), context.getString(R.string.dialog_common_ok)},
                        new View.OnClickListener[]{new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                            }
                        }, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Deletes the current car type and subject's exercise records,
                                // then refreshes, reusing the cached total.
                                DatabaseManager.getInstance().deleteExerciseRecords(AppConfig.carType, AppConfig.subject, "", -1, -1);
                                dialog.dismiss();
                                refreshStatistics();
                            }
                        }});
                dialog.show();
            }
        });
    }

    @Override
    protected void initArguments() {
        pieView = findViewById(R.id.apv_statistics);
        rightRateView = findViewById(R.id.tv_right_rate);
        wrongRateView = findViewById(R.id.tv_wrong_rate);
        doRateView = findViewById(R.id.tv_do_rate);
        titleBar = findViewById(R.id.ctb_statistics);
    }
}
