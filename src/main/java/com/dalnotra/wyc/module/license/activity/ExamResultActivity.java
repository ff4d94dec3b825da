/*
 * Shows the result of a finished exam from values passed in the intent. It displays the score in
 * pass or fail styling, the elapsed time in minutes and seconds, and a red-packet banner when
 * memberLevel is below 1. The two review buttons open PracticeTestReviewActivity with the same
 * start time and a review_mode_key of 0 from reviewButton or 1 from wrongButton. After initData, a
 * task posted with a 100 ms delay shows an interstitial ad unless the activity is finishing, and
 * onDestroy calls AdManager.destroy.
 */
package com.dalnotra.wyc.module.license.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalnotra.wyc.R;
import com.dalnotra.wyc.ad.AdManager;
import com.dalnotra.wyc.config.AppConfig;
import com.dalnotra.wyc.helper.AlipayUtils;
import com.dalnotra.wyc.type.ADType;
import com.dalnotra.wyc.widget.ConfirmDialog;

/**
 * 考试成绩<br>
 * <b>{@link Intent} 参数</b><br>
 * int score_key<br>
 * int elapsed_key<br>
 *
 */
public class ExamResultActivity extends BaseExerciseActivity {

	private ImageView backIcon;
	private TextView titleText;
	
	private TextView userCarType;
	private TextView userSubject;
	private TextView examTime;
	private TextView scoreText;
	private TextView reviewButton;
	private TextView wrongButton;
	private TextView resultText;
	ConfirmDialog redPacketDialog;
	
	private LinearLayout hongbaoLayout;
	
	private TextView hongbaoTitle;
	private TextView hongbaoDesc;

	private ADType adType = ADType.NONE;
	
	/**
	 * Missing extras default to 0, so an absent score lands in the fail branch and an absent time
	 * prints only "钟".
	 */
	private int score;
	private int elapsed;
	/**
	 * Not used here except to be passed on to both review screens under start_time_key.
	 */
	private long startTime;

	private void initColorMap() {
		adType = ADType.NONE;
	}

	/**
	 * If the red-packet helper allows copying, the code is copied and a one-button dialog explains
	 * how to use it; otherwise a fixed web address is opened with ACTION_VIEW.
	 */
	private void showRedPacketDialog() {
		if (AlipayUtils.canCopyRedPacketCode(context)) {
			AlipayUtils.copyRedPacketCode(context);

			redPacketDialog = new ConfirmDialog(context,
					new View.OnClickListener[] {
						// 打开支付宝领取
						new OpenAlipayListener(this)
					}, new String[] { "打开支付宝领取" }, "红包码(RED_PACKET_CODE)已复制",
					"打开支付宝在顶部搜索栏中\n长按粘贴红包码领取红包",
					false);
			redPacketDialog.setButtonStyle(1);
			redPacketDialog.show();
		} else {
			Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.setData(Uri.parse("https://m.alipay.com/iNQWhjZ"));
			startActivity(intent);
		}
	}
	
	@Override
	protected void initView() {
		backIcon = findViewById(R.id.iv_left_1);
		titleText = findViewById(R.id.tv_title);
		userCarType = findViewById(R.id.tv_user_cartype);
		userSubject = findViewById(R.id.tv_user_subject);
		examTime = findViewById(R.id.tv_exam_time);
		scoreText = findViewById(R.id.tv_exam_score);
		reviewButton = findViewById(R.id.examResultButton);
		wrongButton = findViewById(R.id.examWrongButton);
		resultText = findViewById(R.id.tv_exam_result);
		hongbaoLayout = findViewById(R.id.ly_exam_hongbo);
		hongbaoTitle = findViewById(R.id.tv_exam_hongbao_1);
		hongbaoDesc = findViewById(R.id.tv_exam_hongbao_2);
	}

	@Override
	protected void initListener() {
		backIcon.setOnClickListener(this);
		reviewButton.setOnClickListener(this);
		wrongButton.setOnClickListener(this);
		hongbaoLayout.setOnClickListener(this);
	}

	@Override
	protected void initData() {
		score = getIntent().getIntExtra("score_key", 0);
		elapsed = getIntent().getIntExtra("elapsed_key", 0);
		startTime = getIntent().getLongExtra("start_time_key", 0L);
		
		titleText.setText("考试成绩");
		
		// The banner appears only when memberLevel is below 1 and the helper reports the feature
		// as enabled.
		if (AppConfig.memberLevel < 1 && AlipayUtils.isRedPacketEnabled(context)) {
			hongbaoLayout.setVisibility(View.VISIBLE);
		} else {
			hongbaoLayout.setVisibility(View.GONE);
		}

		// Pass means 80 to 100 inclusive: 80 and 100 pass, while 79 and 101 both get the fail
		// styling.
		if (score >= 80 && score <= 100) {
			//成绩不低于80分
			scoreText.setVisibility(View.VISIBLE);
			scoreText.setTextColor(getResources().getColor(R.color.green_2));
			resultText.setText("通过");
			resultText.setBackgroundResource(R.drawable.exam_result_pass_bg);
			hongbaoTitle.setText("恭喜您通过考试");
			hongbaoDesc.setText("奖励个支付宝红包继续加油~");
			hongbaoTitle.setTextColor(getResources().getColor(
					R.color.green_2));
			hongbaoDesc.setTextColor(getResources().getColor(R.color.green_2));
		} else {
			scoreText.setVisibility(View.VISIBLE);
			scoreText.setTextColor(getResources().getColor(R.color.orange_1));
			resultText.setText("未通过");
			resultText.setBackgroundResource(R.drawable.exam_result_unpass_bg);
			hongbaoTitle.setText("很遗憾未通过考试");
			hongbaoDesc.setText("领个支付宝红包安慰下吧~");
			hongbaoTitle.setTextColor(getResources().getColor(
					R.color.orange_1));
			hongbaoDesc.setTextColor(getResources().getColor(R.color.orange_1));
		}
		
		
		scoreText.setText(Integer.toString(score) + "分");

		userSubject.setText("网约车");
		userCarType.setText("网约车");

		// Worked examples: elapsed 125 gives mm 2, ss 5 and "2分5秒"; 120 gives "2分钟"; 45 gives
		// "45秒"; 0 gives just "钟".
		String timeStr = "";
		int mm = elapsed / 60;
		int ss = elapsed - 60 * mm;
		if (mm != 0) {
			timeStr += mm + "分";
		}
		if (ss != 0) {
			timeStr += ss + "秒";
		} else {
			timeStr += "钟";
		}
		examTime.setText(timeStr);
		
		initColorMap();

		// The no-argument Handler posts to this thread's looper, which is the main thread here, so
		// the ad task runs on the UI thread 100 ms later.
		new Handler().postDelayed(new DelayedStartTask(this), 100);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ly_exam_hongbo:
			showRedPacketDialog();
			break;
		case R.id.examResultButton:
			Intent allReviewIntent = new Intent(context, PracticeTestReviewActivity.class);
			allReviewIntent.putExtra("start_time_key", startTime);
			allReviewIntent.putExtra("review_mode_key", 0);
			openActivity(allReviewIntent);
			break;
		case R.id.examWrongButton:
			Intent wrongReviewIntent = new Intent(context, PracticeTestReviewActivity.class);
			wrongReviewIntent.putExtra("start_time_key", startTime);
			wrongReviewIntent.putExtra("review_mode_key", 1);
			openActivity(wrongReviewIntent);
			break;
			
		case R.id.iv_left_1:
			onBackPressed();
			break;
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_exam_results);
		
		initView();
		initListener();
		initData();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The ad manager is torn down after the base class has done its own onDestroy work.
		AdManager.destroy();
	}

	/**
	 * 红包码已复制：关闭弹框并打开支付宝
	 */
	static class OpenAlipayListener implements View.OnClickListener {
		private final ExamResultActivity activity;

		OpenAlipayListener(ExamResultActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onClick(View v) {
			activity.redPacketDialog.dismiss();
			// getLaunchIntentForPackage returns null when the package is not installed; in that
			// case the tap only closes the dialog.
			Intent intent = activity.getPackageManager().getLaunchIntentForPackage("com.eg.android.AlipayGphone");
			if (intent != null) {
				activity.startActivity(intent);
			}
		}
	}

	/**
	 * 成绩页显示后：有广告时展示插屏广告
	 */
	static class DelayedStartTask implements Runnable {
		private final ExamResultActivity activity;

		DelayedStartTask(ExamResultActivity activity) {
			this.activity = activity;
		}

		@Override
		public void run() {
			// The user may leave within the 100 ms delay, so the ad is skipped when the activity
			// is already finishing.
			if (!activity.isFinishing()) {
				AdManager.showInterstitialAd(activity);
			}
		}
	}
}
