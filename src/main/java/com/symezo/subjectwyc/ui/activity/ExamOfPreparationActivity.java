/*
 * Shows the rules of the mock exam for the global car type and subject: subject name, question
 * count, duration and pass mark. Either of two buttons starts the exam screen.
 */
package com.symezo.subjectwyc.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalnotra.wyc.R;
import com.symezo.subjectwyc.config.AppConfig;
import com.symezo.subjectwyc.ui.base.BaseActivity;
import com.symezo.subjectwyc.util.AppUtils;

public class ExamOfPreparationActivity extends BaseActivity implements View.OnClickListener {
    private Button mockExamButton;
    private Button undoExamButton;
    private ImageView carTypeIcon;
    private TextView subjectText;
    private TextView carTypeText;
    private TextView examNumText;
    private TextView examTimeText;
    private TextView passText;

    @Override
    protected void initView() {
        setContentView(R.layout.activity_exam_preparation);
    }

    @Override
    protected void initListener() {
        //顶部显示
        if (AppConfig.carType == 8){
            carTypeIcon.setImageResource(R.drawable.ic_car_main);
        }
        subjectText.setText(AppUtils.getRegionTopicName(this, AppConfig.subject));
        carTypeText.setText(AppUtils.getDefaultSubject(AppConfig.carType));
        examNumText.setText(AppUtils.getTotalScore(AppConfig.carType, AppConfig.subject) + "题");
        //考试时长（秒），按分钟显示
        int examTime = AppUtils.getExamDuration(AppConfig.carType, AppConfig.subject);
        // The duration comes in seconds and integer division drops the remainder, so both 2700 and
        // 2730 show 45 minutes.
        examTimeText.setText(((examTime / 60) + "分钟"));
        int standardScore = AppUtils.getPassScore(AppConfig.carType, AppConfig.subject);
        // The second value is the pass mark less one question's score: with a pass mark of 90 and
        // 2 points a question it is 88.
        int nomalScore = standardScore - AppUtils.getQuestionScore(AppConfig.carType, AppConfig.subject);

        passText.setText(getString(R.string.exam_prepare_standard, standardScore, nomalScore));
    }

    @Override
    protected void initData() {
        mockExamButton.setOnClickListener(this);
        undoExamButton.setOnClickListener(this);
    }

    @Override
    protected void initArguments() {
        carTypeIcon = findViewById(R.id.iv_car_type);
        subjectText = findViewById(R.id.tv_subject_content);
        carTypeText = findViewById(R.id.tv_car_type_content);
        examNumText = findViewById(R.id.tv_exam_num_content);
        examTimeText = findViewById(R.id.tv_exam_time_content);
        passText = findViewById(R.id.tv_exam_pass_content);

        mockExamButton = findViewById(R.id.btn_mock_exam);
        undoExamButton = findViewById(R.id.btn_undo_exam);
    }

    @Override
    public void onClick(View view) {
        Intent intent = null;
        // Both buttons open the same exam screen; the undo button only adds is_undo_mode set to
        // true. Any other id leaves intent null, and nothing starts.
        switch (view.getId()){
            case R.id.btn_mock_exam:
                intent = new Intent(ExamOfPreparationActivity.this, ExamWithModeActivity.class);
                break;
            case R.id.btn_undo_exam:
                intent = new Intent(ExamOfPreparationActivity.this, ExamWithModeActivity.class);
                intent.putExtra("is_undo_mode", true);
                break;
        }
        if (intent != null){
            startActivityWithAnimation(intent);
            // Finishing after the start removes this screen from the back stack, so leaving the
            // exam does not come back here.
            finish();
        }
    }
}
