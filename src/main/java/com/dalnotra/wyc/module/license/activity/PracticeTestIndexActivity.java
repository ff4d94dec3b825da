/*
 * Shows the entry screen for a practice exam, filling the subject and car type from the static
 * ExamConfig settings and fixed question-count and time texts. The practice button opens
 * NewPracticeTestActivity for a result, and the back icon finishes the screen.
 */
package com.dalnotra.wyc.module.license.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalnotra.wyc.R;
import com.dalnotra.wyc.config.ExamConfig;

public class PracticeTestIndexActivity extends BaseExerciseActivity {
	private TextView titleText;
	private ImageView backIcon;
	private TextView subjectText,questionCountText,timeText;
	private Button practiceButton;
	private TextView carTypeText;
	private ImageView carTypeIcon;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_practice_test_index);
		initView();
		initListener();
		initData();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void initView() {
		backIcon = findViewById(R.id.iv_left_1);
		titleText = findViewById(R.id.tv_title);
		subjectText = findViewById(R.id.txtKskm);
		questionCountText = findViewById(R.id.txtKssl);
		practiceButton = findViewById(R.id.real_practice_test_btn);
		timeText = findViewById(R.id.tvTime);
		carTypeText = findViewById(R.id.txtKscarType);
		carTypeIcon = findViewById(R.id.iv_car_type);
	}

	@Override
	protected void initListener() {
		backIcon.setOnClickListener(this);
		practiceButton.setOnClickListener(this);
	}

	@Override
	protected void initData() {
		titleText.setText(R.string.exam_module_practice);
		subjectText.setText(super.getSubjectName(ExamConfig.subject));
		carTypeText.setText(super.getCarTypeName(ExamConfig.carType));
		carTypeIcon.setImageResource(R.drawable.ic_car_main);
		// These two texts are fixed here rather than read from ExamConfig.
		questionCountText.setText("85题");
		timeText.setText("60分钟");

	}
	/**
	 * Request code 1 is the one the practice button uses; when that screen returns result code 1,
	 * this screen passes the same code to its own caller and closes, while any other result leaves
	 * it open.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == 1) {
			if (resultCode==1){
				setResult(1);
				finishWithAnim();
			}
	    }
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		
		case R.id.real_practice_test_btn:
			startActivityForResultAnim(new Intent(context, NewPracticeTestActivity.class), 1);
			break;
		case R.id.iv_left_1:
			finishWithAnim();
			break;
		default:
			break;

		}
	}
}
