/*
 * Shows the result of one finished exam, then shows one ad and offers three follow-up actions. The
 * result arrives as a serialized ExamResult under "exam_result". initArguments binds the views.
 * initListener reads the extra and closes the screen if it is missing; otherwise it sets pass/fail
 * styling, score, car type, subject, duration and date, then calls showAdByMode. initData attaches
 * the click handler, and the two ad controllers are created on first use and released in
 * onDestroy.
 */
package com.symezo.subjectwyc.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.dalnotra.wyc.R;
import com.symezo.subjectwyc.ad.AdConfig;
import com.symezo.subjectwyc.ad.AdController;
import com.symezo.subjectwyc.ad.GdtAdManager;
import com.symezo.subjectwyc.ad.listener.BannerAdAdapter;
import com.symezo.subjectwyc.config.AppConfig;
import com.symezo.subjectwyc.database.entity.ExamResult;
import com.symezo.subjectwyc.ui.base.BaseActivity;
import com.symezo.subjectwyc.util.AppUtils;
import com.symezo.subjectwyc.util.DateFormatUtils;

/**
 * 考试报告
 */
public class ExamOfReportActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Bound by initArguments and read in initListener and initData, so initArguments has to run
     * first; the last three are clickable labels handled in onClick.
     */
    private TextView titleView, scoreView, carTypeView, subjectView, durationView, dateView, resultView,
            checkPaperButton, checkWrongButton, reExamButton;
    /**
     * Set from the launching intent in initListener and forwarded unchanged to the check screens;
     * when it stays null the screen finishes.
     */
    private ExamResult examResult;
    /**
     * Created on the first interstitial request and reused after that; onDestroy releases it only
     * if it was created.
     */
    private GdtAdManager interstitialAdController;
    /**
     * Created on the first banner request and reused after that; onDestroy releases it only if it
     * was created.
     */
    private AdController bannerAdController;

    /**
     * Modes 1 to 3 always pick the same ad type and leave the counter alone; every other mode
     * alternates on AppConfig.switchCounter and then increments it, so each report screen opened
     * flips the choice for the next one.
     */
    private void showAdByMode() {
        // With mode 4 or 5 an odd AppConfig.switchCounter gives a banner and an even one an
        // interstitial, and mode 6 reverses that. Any other value uses the counter modulo 3, so
        // only counters 0, 3, 6 and so on show an interstitial.
        if (AdConfig.getAdShow(context) == 1) {
            showInterstitialAd();
        } else if (AdConfig.getAdShow(context) == 2 || AdConfig.getAdShow(context) == 3) {
            loadBannerAd();
        } else {
            if (AdConfig.getAdShow(context) == 4) {
                if (AppConfig.switchCounter % 2 != 0) {
                    loadBannerAd();
                } else {
                    showInterstitialAd();
                }
            } else if (AdConfig.getAdShow(context) == 5) {
                if (AppConfig.switchCounter % 2 != 0) {
                    loadBannerAd();
                } else {
                    showInterstitialAd();
                }
            } else if (AdConfig.getAdShow(context) == 6) {
                if (AppConfig.switchCounter % 2 == 0) {
                    loadBannerAd();
                } else {
                    showInterstitialAd();
                }
            } else if (AppConfig.switchCounter % 3 != 0) {
                loadBannerAd();
            } else {
                showInterstitialAd();
            }
            // 只有轮换模式才累加计数
            AppConfig.switchCounter++;
        }
    }

    private void loadBannerAd() {
        // One controller per screen, so repeated calls reuse it; the adapter passed to showBanner
        // overrides no callback.
        if (bannerAdController == null) {
            bannerAdController = new AdController(context, this);
        }
        bannerAdController.showBanner(new BannerAdAdapter() {

        });
    }


    private void showInterstitialAd() {
        if (interstitialAdController == null) {
            interstitialAdController = new GdtAdManager(context, this);
        }
        interstitialAdController.showInterstitial(null);
    }
    @Override
    protected void initView() {
        setContentView(R.layout.activity_exam_report);

    }

    @Override
    protected void initListener() {
        if (getIntent() != null) {
            // getSerializableExtra returns null when the extra is absent, and the next check turns
            // that into an immediate finish.
            examResult = (ExamResult) getIntent().getSerializableExtra("exam_result");
        }
        if (examResult == null) {
            finish();
            // Returning here skips every view update and the ad, since all of them read
            // examResult.
            return;
        }
        // The threshold is the pass mark minus one question's score, so a score one question short
        // still passes. For example, a pass mark of 90 with 2 points per question gives a
        // threshold of 88.
        int passScore = AppUtils.getPassScore(examResult.getCarType(), examResult.getSubject())
                - AppUtils.getQuestionScore(examResult.getCarType(), examResult.getSubject());
        // 设置相应通过或不通过的信息
        if (examResult.getScore() >= passScore) {
            scoreView.setTextColor(ContextCompat.getColor(context, R.color.exam_report_pass_color));
            titleView.setText("恭喜您通过考试");
            titleView.setTextColor(ContextCompat.getColor(context, R.color.exam_report_pass_color));
            resultView.setText("合格");
            resultView.setBackgroundResource(R.drawable.exam_result_pass_bg);
        } else {
            scoreView.setTextColor(ContextCompat.getColor(context, R.color.exam_report_unpass_color));
            titleView.setText("很遗憾未通过考试");
            titleView.setTextColor(ContextCompat.getColor(context, R.color.exam_report_unpass_color));
            resultView.setText("不合格");
            resultView.setBackgroundResource(R.drawable.exam_result_unpass_bg);
        }

        scoreView.setText(examResult.getScore() + "分");
        carTypeView.setText(AppUtils.getDefaultSubject(examResult.getCarType()));
        subjectView.setText(AppUtils.getRegionTopicName(this, examResult.getSubject()));
        // The duration is split into whole minutes and the remaining seconds: 125 gives 2 and 5,
        // shown as 2分5秒.
        int durMinute = examResult.getDuration() / 60;
        int durSecond = examResult.getDuration() - durMinute * 60;
        durationView.setText(durMinute + "分" + durSecond + "秒");
        long timeMillis = examResult.getTime();
        // getTime is treated as epoch milliseconds, and only the calendar day is shown.
        dateView.setText(DateFormatUtils.format(timeMillis, "yyyy-MM-dd"));
        // The ad is requested only after every field is filled, and only when a result was
        // received.
        showAdByMode();
    }

    @Override
    protected void initData() {
        checkPaperButton.setOnClickListener(this);
        checkWrongButton.setOnClickListener(this);
        reExamButton.setOnClickListener(this);
    }

    @Override
    protected void initArguments() {
        titleView = findViewById(R.id.tv_exam_report_title);
        scoreView = findViewById(R.id.tv_exam_score);
        carTypeView = findViewById(R.id.tv_user_cartype);
        subjectView = findViewById(R.id.tv_user_subject);
        durationView = findViewById(R.id.tv_exam_duration);
        dateView = findViewById(R.id.tv_exam_date);
        resultView = findViewById(R.id.tv_exam_result);
        checkPaperButton = findViewById(R.id.tv_check_paper);
        checkWrongButton = findViewById(R.id.tv_check_wrong);
        reExamButton = findViewById(R.id.tv_re_exam);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_check_paper:
                Intent paperIntent = new Intent(context, ExamOfCheckActivity.class);
                paperIntent.putExtra("exam_result", examResult);
                // check_mode 0 opens ExamOfCheckActivity for the paper button; the wrong-answer
                // button below sends 1 with the same result.
                paperIntent.putExtra("check_mode", 0);
                startActivityWithAnimation(paperIntent);
                break;
            case R.id.tv_check_wrong:
                Intent wrongIntent = new Intent(context, ExamOfCheckActivity.class);
                wrongIntent.putExtra("exam_result", examResult);
                wrongIntent.putExtra("check_mode", 1);
                startActivityWithAnimation(wrongIntent);
                break;
            case R.id.tv_re_exam:
                startActivityWithAnimation(new Intent(context, ExamWithModeActivity.class));
                // Finishing here means going back from the new exam does not return to this old
                // report.
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Each ad field stays null unless showAdByMode used it, so only the controllers actually
        // created are released.
        if (interstitialAdController != null) interstitialAdController.destroyInterstitialAd();
        if (bannerAdController != null) bannerAdController.destroyRewardAd();
    }
}
