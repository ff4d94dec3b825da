/*
 * Shows answer statistics for the car and subject set in AppConfig. refreshStatistics counts saved
 * practice records whose user answer equals the right answer, treats the rest as wrong, and takes
 * the remainder of the bank's question count as undone. It draws the three counts as an animated
 * pie, writes the right, wrong and done percentages, and hides the undone-practice button when
 * nothing is left. It runs on every onResume, so the numbers follow changes made on other screens,
 * and again after the user confirms clearing. The undone-practice button opens NewExerciseActivity
 * for the second special-practice entry.
 */
package com.dalnotra.wyc.module.license.activity;

import android.content.Intent;
import android.os.Bundle;
import androidx.core.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalnotra.wyc.R;
import com.dalnotra.wyc.bean.ExerciseRecord;
import com.dalnotra.wyc.config.AppConfig;
import com.dalnotra.wyc.db.DataManager;
import com.dalnotra.wyc.greendao.PracticeRecord;
import com.dalnotra.wyc.helper.AlipayUtils;
import com.dalnotra.wyc.helper.DensityUtil;
import com.dalnotra.wyc.helper.NumberUtils;
import com.dalnotra.wyc.widget.ConfirmDialog;
import com.dalnotra.wyc.widget.ToastHelper;
import com.razerdp.widget.animatedpieview.AnimatedPieView;
import com.razerdp.widget.animatedpieview.AnimatedPieViewConfig;
import com.razerdp.widget.animatedpieview.data.SimplePieInfo;

import java.util.List;

public class PraticeStaticsActivity extends BaseExerciseActivity {
    private ImageView headerLeftIv;
    private TextView titleTv;
    private TextView clearTv;
    private AnimatedPieView pieView;
    private TextView startUndoTv;
    private TextView rightRateTv;
    private TextView wrongRateTv;
    private TextView doneRateTv;
    /**
     * Set by refreshStatistics; showClearDialog compares totalCount with undoneCount.
     */
    private int rightCount = 0;
    private int wrongCount = 0;
    private int undoneCount = 0;
    private int totalCount = 0;
    /**
     * Shared with the two clear listeners, which dismiss it.
     */
    ConfirmDialog confirmDialog;

    /**
     * 刷新统计
     */
    final void refreshStatistics() {

        List<PracticeRecord> records = DataManager.getInstance().getAnswerRecords(AppConfig.carType, AppConfig.subjectType);
        if (records != null && records.size() > 0) {
            int right = 0;
            for (PracticeRecord record2 : records) {
                // Each record counts once. Only an exact string match is right, so a null user
                // answer against a non-null right answer counts as wrong.
                if (TextUtils.equals(record2.getUserAnswer(), record2.getRightAnswer())) {
                    right++;
                }
            }
            this.rightCount = right;
            this.wrongCount = records.size() - right;
        } else {
            this.rightCount = 0;
            this.wrongCount = 0;
        }
        // 题库中总题数
        this.totalCount = DataManager.getInstance().getQuestionCount(AppConfig.carType, AppConfig.subjectType);
        // Undone is derived, not stored: a total of 100 with 30 right and 10 wrong leaves 60. It
        // goes negative when there are more records than bank questions, and the button is then
        // hidden, as it is at zero.
        this.undoneCount = totalCount - rightCount - wrongCount;
        if (undoneCount <= 0) {
            startUndoTv.setVisibility(View.GONE);
        } else {
            startUndoTv.setVisibility(View.VISIBLE);
        }
        AnimatedPieViewConfig config = new AnimatedPieViewConfig();
        // Slices are drawn in the order wrong, undone, right, starting at -45 degrees.
        config.startAngle(-45f);
        config.addData(new SimplePieInfo(wrongCount, ContextCompat.getColor(context, R.color.orange_1), "答错:" + wrongCount + "题"), false);
        config.addData(new SimplePieInfo(undoneCount, ContextCompat.getColor(context, R.color.gray_1), "未做:" + undoneCount + "题"), false);
        config.addData(new SimplePieInfo(rightCount, ContextCompat.getColor(context, R.color.blue_1), "答对:" + rightCount + "题"), false);
        config.drawText(true).duration(1000L).textSize((float) DensityUtil.dp2px(context, 12.0F)).strokeMode(false);
        pieView.applyConfig(config);
        pieView.start();
        // 已做
        int doneCount = rightCount + wrongCount;
        // Done is measured against the whole bank, while right and wrong are measured against done
        // questions only. For example, a total of 100 with 30 right and 10 wrong gives done 40,
        // right 75 and wrong 25.
        double donePercent = 0;
        double wrongPercent = 0;
        double rightPercent = 0;
        // Each zero divisor leaves its percentage at 0 instead of dividing.
        if (totalCount != 0) {
            donePercent = (double) doneCount / totalCount * 100.0;
        }
        if (doneCount != 0) {
            wrongPercent = (double) wrongCount / doneCount * 100.0;
            rightPercent = (double) rightCount / doneCount * 100.0;
        }

        // Zero shows as "0"; any other value goes through NumberUtils.format.
        String donePercentStr = donePercent == 0 ? "0" : NumberUtils.format(donePercent);
        String wrongPercentStr = wrongPercent == 0 ? "0" : NumberUtils.format(wrongPercent);
        String rightPercentStr = rightPercent == 0 ? "0" : NumberUtils.format(rightPercent);
        rightRateTv.setText(rightPercentStr);
        wrongRateTv.setText(wrongPercentStr);
        this.doneRateTv.setText(donePercentStr);
    }

    // region private
    private void startUndoPractice() {
        // Needs at least two entries and uses the one at index 1; with fewer, the tap does
        // nothing.
        List<ExerciseRecord> problems = DataManager.getInstance().querySpecials(AppConfig.carType, AppConfig.subjectType, 600);
        if (problems == null || problems.size() < 2) {
            return;
        }
        ExerciseRecord problem = problems.get(1);
        // A question count of 0 on that entry means nothing is left to practise. Otherwise the
        // exercise screen opens with exam type 4 and the entry's title and id.
        if (problem.getQuestionCount() == 0) {
            ToastHelper.getInstance(context).show("您已经完成了所有试题");
        } else {
            Intent intent = new Intent(context, NewExerciseActivity.class);
            intent.putExtra("exam_type", 4);
            intent.putExtra("key_title", problem.getTitle());
            intent.putExtra("key_special_id", problem.getId());
            openActivity(intent);
        }
    }
    // endregion

    // region init

    // 初始化布局
    @Override
    protected void initView() {
        headerLeftIv = findViewById(R.id.iv_left_1);
        titleTv = findViewById(R.id.tv_title);
        clearTv = findViewById(R.id.tv_right_1);
        clearTv.setVisibility(View.VISIBLE);
        clearTv.setText("清除");
        titleTv.setText("做题统计");
        pieView = findViewById(R.id.animatedPieView);
        startUndoTv = findViewById(R.id.tv_start_undo_pratice);
        rightRateTv = findViewById(R.id.tv_right_rate);
        wrongRateTv = findViewById(R.id.tv_wrong_rate);
        doneRateTv = findViewById(R.id.tv_done_rate);
    }

    // 绑定事件
    @Override
    protected void initListener() {
        headerLeftIv.setOnClickListener(this);
        clearTv.setOnClickListener(this);
        startUndoTv.setOnClickListener(this);
    }
    // endregion

    // region override
    @Override
    protected void initData() {
    }

    // 确认清空做题记录
    public void showClearDialog() {
        // Total equal to undone means the last refresh counted no right or wrong records, so there
        // is nothing to clear.
        if (this.totalCount == this.undoneCount) {
            // 无做题记录
            ToastHelper.getInstance(context).show("暂无做题记录~");
        } else {
            confirmDialog = new ConfirmDialog(context,
                    new View.OnClickListener[]{
                            new ClearCancelListener(this),
                            new ClearConfirmListener(this)
                    },
                    new String[]{
                            AlipayUtils.getText("Cancel"),
                            AlipayUtils.getText("Empty")
                    },
                    getString(R.string.warm_prompt),
                    "您确定要清空做题记录吗？"
            );
            confirmDialog.show();
        }
    }

    @Override
    public void onBackPressed() {
        onBackPressed();
    }
    // endregion

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_left_1:
                // 返回
                onBackPressed();
                break;
            case R.id.tv_right_1:
                // 清除
                showClearDialog();
                break;
            case R.id.tv_start_undo_pratice:
                startUndoPractice();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pratice_statistics);
        initView();
        initListener();
        initData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        // Recounts every time the screen returns to the foreground.
        super.onResume();
        refreshStatistics();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }


    static class ClearCancelListener implements View.OnClickListener {
        private final PraticeStaticsActivity activity;

        ClearCancelListener(PraticeStaticsActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {
            activity.confirmDialog.dismiss();
        }
    }

    /**
     * 清空本科目的做题记录并重新统计
     */
    static class ClearConfirmListener implements View.OnClickListener {
        private final PraticeStaticsActivity activity;

        ClearConfirmListener(PraticeStaticsActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {
            // Counts are recomputed right after clearing, so the display and the next
            // showClearDialog check see the emptied records.
            activity.confirmDialog.dismiss();
            DataManager.getInstance().clearAnswerRecords(AppConfig.carType, AppConfig.subjectType);
            activity.refreshStatistics();
        }
    }
}
