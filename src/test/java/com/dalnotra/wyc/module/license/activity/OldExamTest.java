/*
 * Drives the mock-exam flow end to end under Robolectric: the intro screen, answering and handing
 * in a paper, the result screen, the wrong-answer and full-paper reviews, the exam history and the
 * practice statistics. Screens are started through start, which records their controllers so
 * destroyScreens can tear them down after each test. One screen reaches the next through the
 * intent it fires: the tests pop it with getNextStartedActivity and pass it back into start.
 * Questions are answered by clicking the real option views. Results are checked on screen and
 * through the DataManager singleton.
 */
package com.dalnotra.wyc.module.license.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.dalnotra.wyc.R;
import com.dalnotra.wyc.bean.AppExam;
import com.dalnotra.wyc.db.DataManager;
import com.dalnotra.wyc.greendao.ExamRecord;
import com.dalnotra.wyc.helper.NumberUtils;
import com.dalnotra.wyc.type.CarType;
import com.dalnotra.wyc.type.ExerciseType;
import com.dalnotra.wyc.type.SubjectType;
import com.razerdp.widget.animatedpieview.AnimatedPieView;
import com.razerdp.widget.animatedpieview.data.IPieInfo;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/** The old version's mock exam, its result and review, the exam history and the practice statistics. */
@RunWith(RobolectricTestRunner.class)
public class OldExamTest {

    /**
     * The car type and subject passed to every DataManager query and every record built here.
     */
    private static final CarType CAR = CarType.CERTIFICATE;
    private static final SubjectType SUBJECT = SubjectType.CAR_HAILING;

    /**
     * Singleton the tests query to check what the screens saved: wrong sets, answer records and
     * exam records.
     */
    private final DataManager dm = DataManager.getInstance();
    /**
     * Every controller made by start, kept so destroyScreens can walk it down after the test;
     * emptied at the end of each teardown.
     */
    private final List<ActivityController<?>> controllers = new ArrayList<>();

    /** Destroyed screens stop their exam timer and leave the app-wide event bus. */
    @After
    public void destroyScreens() {
        for (ActivityController<?> controller : controllers) {
            // Runs the lifecycle back down in order, so each screen's teardown runs even when the
            // test left it open.
            controller.pause().stop().destroy();
        }
        controllers.clear();
    }

    private <T extends Activity> T start(Class<T> type, Intent intent) {
        // The controller is registered before setup, so a screen whose setup throws is still torn
        // down.
        ActivityController<T> controller = Robolectric.buildActivity(type, intent);
        controllers.add(controller);
        // setup carries the screen through create, start and resume. The 600 ms idle then lets
        // delayed main-thread work run before any assertion.
        T activity = controller.setup().get();
        idle(600);
        return activity;
    }

    private static Intent intent(Class<?> type) {
        // Explicit intent to the given screen, with the application as context and no extras.
        return new Intent(RuntimeEnvironment.getApplication(), type);
    }

    private static void idle(long millis) {
        // Advances the paused main looper's clock by millis and runs everything due in that time.
        // Delayed UI work only happens through this.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private static View findText(View root, String text) {
        // Depth-first search for the first TextView, buttons included, whose text equals text
        // exactly. Returns null when nothing matches, so a missing label fails at the caller's
        // performClick.
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = findText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Clicks the button with this label in the latest dialog. */
    private static void clickInDialog(String label) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Guards against clicking a dialog that was already dismissed, since getLatestDialog still
        // returns it.
        assertTrue(dialog.isShowing());
        findText(dialog.getWindow().getDecorView(), label).performClick();
        // The short idle lets the dismissal and anything the button posts run.
        idle(100);
    }

    private static String dialogText() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Works only for dialogs that have a tv_confirm_message view; any other dialog fails here
        // with a NullPointerException.
        return ((TextView) dialog.findViewById(R.id.tv_confirm_message)).getText().toString();
    }

    /** Answers the current exam question right or wrong through its option boxes; returns the answer given. */
    private static String answer(NewPracticeTestActivity activity, boolean right) {
        int position = activity.viewPager.getCurrentItem();
        AppExam exam = activity.pagerAdapter.getExam(position);
        // The page is found by the "tag" + position tag the pager's pages carry, so it must
        // already be built.
        View page = activity.viewPager.findViewWithTag("tag" + position);
        String rightAnswer = exam.getAnswer();
        if (exam.getType() == 1) {
            // Type 1 has two boxes, A for "正确" and B for "错误". For example, a right answer of "错误"
            // with right false gives pickA = (false == false) = true, so A ("正确") is clicked,
            // which is wrong.
            boolean pickA = "正确".equals(rightAnswer) == right;
            ((CheckBox) page.findViewById(pickA ? R.id.aView : R.id.bView)).performClick();
            return pickA ? "正确" : "错误";
        }
        int[] ids = {R.id.aView, R.id.bView, R.id.cView, R.id.dView, R.id.eView, R.id.fView};
        // A wrong pick is one letter the right answer lacks: "AC" gives "B", "B" gives "A". Each
        // letter indexes ids through "ABCDEF".
        String pick = right ? rightAnswer : (rightAnswer.contains("A") ? "B" : "A");
        for (char c : pick.toCharArray()) {
            page.findViewById(ids["ABCDEF".indexOf(c)]).performClick();
        }
        // Type 2 is taken on the option click alone; the other types need the dtBotton submit.
        if (exam.getType() != 2) {
            page.findViewById(R.id.dtBotton).performClick();
        }
        // The returned label or letters are what the review later shows as the user's answer.
        return pick;
    }

    private static ExamRecord record(int score, long start, String ids, String rightAnswers, String userAnswers) {
        // Two-question record whose end time is 600000 ms (10 minutes) after its start. Answers
        // are comma-separated and line up with ids by position; "none" marks an unanswered
        // question.
        ExamRecord record = new ExamRecord();
        record.setCarType(CAR.code);
        record.setSubject(SUBJECT.code);
        record.setScore(score);
        record.setExamIds(ids);
        record.setExamTypes("1,1");
        record.setAnswers(rightAnswers);
        record.setUserAnswers(userAnswers);
        record.setRecordType(0);
        record.setStartTime(new Date(start));
        record.setEndTime(new Date(start + 600000));
        return record;
    }

    /**
     * Full pass: 85 questions worth 100 points, two answered wrong at 1 point each and 83 right.
     * The last answer raises the hand-in dialog, the score comes to 98 and passes, the
     * wrong-answer review opens, and the history lists the exam.
     */
    @Test
    public void examAnsweredAndHandedInIsScoredListedAndReviewedByWrongAnswers() {
        // the intro opens the exam for a result and closes when it comes back with 1
        PracticeTestIndexActivity index = start(PracticeTestIndexActivity.class, intent(PracticeTestIndexActivity.class));
        assertEquals("模拟考试", ((TextView) index.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("网约车", ((TextView) index.findViewById(R.id.txtKskm)).getText().toString());
        index.findViewById(R.id.real_practice_test_btn).performClick();
        // Pops the intent the click fired without starting it; the test starts that intent itself.
        Intent examIntent = shadowOf(index).getNextStartedActivity();
        assertEquals(NewPracticeTestActivity.class.getName(), examIntent.getComponent().getClassName());

        NewPracticeTestActivity exam = start(NewPracticeTestActivity.class, examIntent);
        int total = exam.pagerAdapter.getCount();
        assertEquals(85, total);
        int points = 0;
        for (int i = 0; i < total; i++) {
            points += exam.pagerAdapter.getExam(i).getScore();
        }
        // The per-question scores must add up to 100, so the final score is out of 100.
        assertEquals(100, points);
        // Either reading is accepted, since the idle inside start may or may not have ticked the
        // countdown.
        assertTrue(((TextView) exam.findViewById(R.id.practice_test_time_tv)).getText().toString().startsWith("59:")
                || "60:00".contentEquals(((TextView) exam.findViewById(R.id.practice_test_time_tv)).getText()));

        // the paper's right answer and analysis sit in their own fields (13-argument constructor)
        AppExam first = exam.pagerAdapter.getExam(0);
        // Builds the same question from the practice tables, so the paper's copy can be checked
        // field by field against it.
        AppExam practice = new AppExam(dm.getExamMainRecord(CAR, SUBJECT, first.getBaseId()), dm.getExamBaseRecord(first.getBaseId()));
        assertEquals(practice.getAnswer(), first.getAnswer());
        assertEquals(practice.getExplain(), first.getExplain());
        assertEquals(practice.getImage(), first.getImage());
        assertEquals(CAR.code, first.getDriveType());

        // two wrong answers (1 point each), the rest right; the last answer asks to hand in
        String wrong0 = answer(exam, false);
        String id0 = first.getBaseId();
        String id1 = exam.pagerAdapter.getExam(1).getBaseId();
        // A wrong answer in the exam still moves on to the next page.
        assertEquals(1, exam.viewPager.getCurrentItem());
        answer(exam, false);
        assertEquals("2", ((TextView) exam.findViewById(R.id.answer_sheet_wrong_tv)).getText().toString());
        for (int i = 2; i < total; i++) {
            // Each answer advances the pager by exactly one, checked before every answer.
            assertEquals(i, exam.viewPager.getCurrentItem());
            answer(exam, true);
        }
        assertEquals(String.valueOf(total - 2), ((TextView) exam.findViewById(R.id.answer_sheet_right_tv)).getText().toString());
        // Wrong exam answers also go into the wrong set under 0.
        List<String> wrongSet = dm.getWrongExamIds(CAR, SUBJECT, 0);
        assertEquals(2, wrongSet.size());
        assertTrue(wrongSet.contains(id0) && wrongSet.contains(id1));
        // Answering the last question raises the hand-in dialog without a tap on the hand-in
        // button.
        assertTrue(dialogText().contains("您已完成" + total + "题"));
        clickInDialog("确定");

        assertTrue(exam.isFinishing());
        // Result code 1 is what closes the intro once receiveResult hands it back.
        assertEquals(1, shadowOf(exam).getResultCode());
        Intent resultIntent = shadowOf(exam).getNextStartedActivity();
        assertEquals(ExamResultActivity.class.getName(), resultIntent.getComponent().getClassName());
        // 100 points minus 2 × 1 for the two wrong answers gives 98.
        assertEquals(98, resultIntent.getIntExtra("score_key", -1));
        shadowOf(index).receiveResult(examIntent, 1, null);
        assertTrue(index.isFinishing());

        ExamResultActivity result = start(ExamResultActivity.class, resultIntent);
        assertEquals("98分", ((TextView) result.findViewById(R.id.tv_exam_score)).getText().toString());
        assertEquals("通过", ((TextView) result.findViewById(R.id.tv_exam_result)).getText().toString());
        assertEquals("网约车", ((TextView) result.findViewById(R.id.tv_user_subject)).getText().toString());
        result.findViewById(R.id.examResultButton).performClick();
        // The full-paper review opens with review_mode_key 0; that intent is only popped, not
        // started.
        assertEquals(0, shadowOf(result).getNextStartedActivity().getIntExtra("review_mode_key", -1));
        result.findViewById(R.id.examWrongButton).performClick();
        Intent wrongIntent = shadowOf(result).getNextStartedActivity();
        assertEquals(PracticeTestReviewActivity.class.getName(), wrongIntent.getComponent().getClassName());

        // 查看错题: only the two wrong questions, each with the user's and the right answer
        PracticeTestReviewActivity review = start(PracticeTestReviewActivity.class, wrongIntent);
        assertEquals("查看错题", ((TextView) review.findViewById(R.id.header_title_tv)).getText().toString());
        // Only the 2 wrong questions out of 85 appear, so the right count reads "0".
        assertEquals(2, review.pagerAdapter.getCount());
        assertEquals("0", ((TextView) review.findViewById(R.id.answer_sheet_right_tv)).getText().toString());
        assertEquals("2", ((TextView) review.findViewById(R.id.answer_sheet_wrong_tv)).getText().toString());
        AppExam reviewed = review.pagerAdapter.getExam(0);
        assertEquals(id0, reviewed.getExamId());
        // The stored user answer is exactly the value answer returned.
        assertEquals(wrong0, reviewed.getUserAnswer());
        assertEquals(first.getAnswer(), reviewed.getAnswer());
        review.onBackPressed();
        assertTrue(dialogText().contains("您确定要退出吗"));
        clickInDialog("确定退出");
        assertTrue(review.isFinishing());

        // 考试记录 lists it
        StatisticsActivity history = start(StatisticsActivity.class, intent(StatisticsActivity.class).putExtra("statistics_type", 1));
        // statistics_type 1 opens the exam history, where the single 98 is also the average.
        assertEquals(1, history.listView.getCount());
        assertEquals("98分", ((TextView) history.findViewById(R.id.tv_average_score)).getText().toString());
    }

    @Test
    public void examRulesHandInPauseFailTipAndTimeOut() {
        // Started with no extras; handing in with nothing answered only toasts.
        NewPracticeTestActivity exam = start(NewPracticeTestActivity.class, intent(NewPracticeTestActivity.class));
        exam.findViewById(R.id.finish_practice_test_iv).performClick();
        assertEquals("您还没有答题，不能交卷", ShadowToast.getTextOfLatestToast());

        // tapping the timer pauses the exam behind a dialog that only its button closes
        exam.findViewById(R.id.practice_test_time_tv).performClick();
        // The field reads 1002 while paused and 1000 after resuming. The dialog is not cancelable,
        // so back or an outside tap cannot close it.
        assertEquals(1002, exam.pauseState);
        assertFalse(shadowOf(ShadowDialog.getLatestDialog()).isCancelable());
        assertTrue(dialogText().startsWith("考试已暂停"));
        clickInDialog("继续考试");
        assertEquals(1000, exam.pauseState);

        // more than 20 points lost: the fail tip comes once
        for (int i = 0; i < 21; i++) {
            answer(exam, false);
        }
        // Kept so the test can check that later wrong answers reuse this dialog rather than raise
        // a new one.
        Dialog failTip = ShadowDialog.getLatestDialog();
        assertTrue(failTip.isShowing());
        assertTrue(dialogText().startsWith("您已答错21题，考试得分0分"));
        clickInDialog("继续考试");
        answer(exam, false);
        // The 22nd wrong answer leaves the same, now hidden, dialog as the latest, so the tip is
        // not shown again.
        assertSame(failTip, ShadowDialog.getLatestDialog());
        assertFalse(failTip.isShowing());

        // one unanswered question left to confirm on hand-in; cancel keeps the exam going
        exam.findViewById(R.id.finish_practice_test_iv).performClick();
        // 21 + 1 answers have been given, so the unanswered count is getCount() - 22, e.g. 63 on
        // an 85-question paper.
        assertTrue(dialogText().contains("您还有" + (exam.pagerAdapter.getCount() - 22) + "道题未做"));
        clickInDialog("取消");
        assertFalse(exam.isFinishing());

        // time runs out: handed in by itself, unanswered questions saved as "none"
        for (int i = 0; i <= 3600 && !exam.isFinishing(); i++) {
            exam.updateCountdown();
        }
        assertTrue(exam.isFinishing());
        assertEquals("时间结束", ((TextView) exam.findViewById(R.id.practice_test_time_tv)).getText().toString());
        Intent resultIntent = shadowOf(exam).getNextStartedActivity();
        assertEquals(0, resultIntent.getIntExtra("score_key", -1));
        // 3600 elapsed seconds, shown on the result screen as "60分钟".
        assertEquals(3600, resultIntent.getIntExtra("elapsed_key", -1));
        // The saved record is found by the start time the result intent carries.
        ExamRecord saved = dm.getExamRecord(CAR, SUBJECT, new Date(resultIntent.getLongExtra("start_time_key", 0)));
        assertNotNull(saved);
        String[] userAnswers = saved.getUserAnswers().split(",");
        // One stored answer per question, with "none" for the questions left unanswered.
        assertEquals(exam.pagerAdapter.getCount(), userAnswers.length);
        assertEquals("none", userAnswers[userAnswers.length - 1]);

        ExamResultActivity result = start(ExamResultActivity.class, resultIntent);
        assertEquals("未通过", ((TextView) result.findViewById(R.id.tv_exam_result)).getText().toString());
        assertEquals("60分钟", ((TextView) result.findViewById(R.id.tv_exam_time)).getText().toString());
    }

    @Test
    public void examHistoryAverageReviewAndClear() {
        // Fixed start time in milliseconds. t2 is one hour later, so the two records have distinct
        // start times.
        long t1 = 1700000000000L;
        long t2 = t1 + 3600000L;
        // The first record is all right; the second leaves its second question as "none".
        dm.saveExamRecord(record(90, t1, "1,2", "正确,错误", "正确,错误"));
        dm.saveExamRecord(record(85, t2, "1,2", "正确,错误", "正确,none"));

        // Without the statistics_type extra the same history list shows.
        StatisticsActivity history = start(StatisticsActivity.class, intent(StatisticsActivity.class));
        assertEquals(2, history.listView.getCount());
        // (90 + 85) / 2 = 87.5 is shown as "87分", so the fraction is dropped.
        assertEquals("87分", ((TextView) history.findViewById(R.id.tv_average_score)).getText().toString());
        // Position 0 opens the t2 record, so the newer exam is listed first.
        history.listView.performItemClick(null, 0, 0);
        Intent reviewIntent = shadowOf(history).getNextStartedActivity();
        assertEquals(t2, reviewIntent.getLongExtra("start_time_key", 0));

        // the whole paper: an unanswered question counts with the wrong ones
        PracticeTestReviewActivity review = start(PracticeTestReviewActivity.class, reviewIntent);
        assertEquals("查看试卷", ((TextView) review.findViewById(R.id.header_title_tv)).getText().toString());
        assertEquals(2, review.pagerAdapter.getCount());
        // The "none" answer counts with the wrong ones, giving 1.
        assertEquals("1", ((TextView) review.findViewById(R.id.answer_sheet_wrong_tv)).getText().toString());

        // no wrong answers, or no such exam: a toast, and the review closes
        PracticeTestReviewActivity noWrong = start(PracticeTestReviewActivity.class, intent(PracticeTestReviewActivity.class)
                .putExtra("start_time_key", t1).putExtra("review_mode_key", 1));
        assertEquals("还没有错题哦", ShadowToast.getTextOfLatestToast());
        assertTrue(noWrong.isFinishing());
        PracticeTestReviewActivity missing = start(PracticeTestReviewActivity.class, intent(PracticeTestReviewActivity.class)
                .putExtra("start_time_key", 5L));
        assertEquals("获取考试信息失败", ShadowToast.getTextOfLatestToast());
        assertTrue(missing.isFinishing());

        // tv_right_1 asks before clearing. "清空" deletes every record and shows the empty layout; a
        // second tap with nothing left only toasts.
        history.findViewById(R.id.tv_right_1).performClick();
        clickInDialog("清空");
        assertEquals(0, history.listView.getCount());
        assertEquals(View.VISIBLE, history.findViewById(R.id.reportExerciseLayout_none).getVisibility());
        history.findViewById(R.id.tv_right_1).performClick();
        assertEquals("暂无考试记录", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void practiceStatisticsReflectSavedAnswersAndClear() {
        // The first three questions in order-practice order.
        List<String> ids = dm.getExamIds(CAR, SUBJECT, 0, ExerciseType.ORDER);
        for (int i = 0; i < 3; i++) {
            AppExam exam = new AppExam(dm.getExamMainRecord(CAR, SUBJECT, ids.get(i)), dm.getExamBaseRecord(ids.get(i)));
            // setPicture gets the right answer, read through getExplanation, for the first two
            // questions and "X" for the third. That saves two right and one wrong, as the slices
            // below show.
            exam.setPicture(i < 2 ? exam.getExplanation() : "X");
            dm.saveAnswer(exam);
        }
        int total = dm.getQuestionCount(CAR, SUBJECT);

        PraticeStaticsActivity stats = start(PraticeStaticsActivity.class, intent(PraticeStaticsActivity.class));
        // Slice order: 0 holds the wrong count (1, in orange_1), 1 the never-answered count (total
        // - 3), and 2 the right count (2).
        List<IPieInfo> slices = ((AnimatedPieView) stats.findViewById(R.id.animatedPieView)).getConfig().getDatas();
        assertEquals(1, (int) slices.get(0).getValue());
        assertEquals(total - 3, (int) slices.get(1).getValue());
        assertEquals(2, (int) slices.get(2).getValue());
        assertEquals(ContextCompat.getColor(stats, R.color.orange_1), slices.get(0).getColor());
        // The rates are percentages: right 2 of 3 answered, wrong 1 of 3, done 3 of total. They
        // pass through NumberUtils.format so the check does not depend on its rounding.
        assertEquals(NumberUtils.format(200.0 / 3), ((TextView) stats.findViewById(R.id.tv_right_rate)).getText().toString());
        assertEquals(NumberUtils.format(100.0 / 3), ((TextView) stats.findViewById(R.id.tv_wrong_rate)).getText().toString());
        assertEquals(NumberUtils.format(300.0 / total), ((TextView) stats.findViewById(R.id.tv_done_rate)).getText().toString());

        // 开始未做题 opens the never-answered questions
        stats.findViewById(R.id.tv_start_undo_pratice).performClick();
        Intent undone = shadowOf(stats).getNextStartedActivity();
        assertEquals(NewExerciseActivity.class.getName(), undone.getComponent().getClassName());
        // Opens practice with exam_type 4 and a special id whose id list holds exactly the total -
        // 3 never-answered questions.
        assertEquals(4, undone.getIntExtra("exam_type", 0));
        int specialId = undone.getIntExtra("key_special_id", 0);
        assertEquals(total - 3, dm.getSpecialExamIds(CAR, SUBJECT, specialId).size());

        stats.findViewById(R.id.tv_right_1).performClick();
        assertTrue(dialogText().contains("您确定要清空做题记录吗"));
        clickInDialog("清空");
        // Clearing empties the answer records. The right rate drops to "0" and the never-answered
        // slice returns to total.
        assertTrue(dm.getAnswerRecords(CAR, SUBJECT).isEmpty());
        assertEquals("0", ((TextView) stats.findViewById(R.id.tv_right_rate)).getText().toString());
        slices = ((AnimatedPieView) stats.findViewById(R.id.animatedPieView)).getConfig().getDatas();
        assertEquals(total, (int) slices.get(1).getValue());
        stats.findViewById(R.id.tv_right_1).performClick();
        assertEquals("暂无做题记录~", ShadowToast.getTextOfLatestToast());
    }
}
