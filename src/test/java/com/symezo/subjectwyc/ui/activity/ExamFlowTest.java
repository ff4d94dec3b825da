/*
 * Robolectric tests that walk one mock exam of 50 one-point questions from the preparation screen
 * through answering, hand-in, the report, the history list and the answer check, plus a time-out
 * hand-in and clearing history. The two tests that use takeExamAndHandIn answer two questions
 * right and one wrong, so their expected numbers follow from that: a score of 2 and 48 wrong ids,
 * where the wrong ids cover the one wrong answer and the 47 unanswered questions. Every test
 * shares the database through DatabaseManager and DaoManager static singletons. Those singletons
 * are nulled before and after each test, so results saved by one test never reach another.
 */
package com.symezo.subjectwyc.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.dalnotra.wyc.R;
import com.symezo.subjectwyc.config.AppConfig;
import com.symezo.subjectwyc.database.entity.ExamRecord;
import com.symezo.subjectwyc.database.entity.ExamResult;
import com.symezo.subjectwyc.exam.DaoManager;
import com.symezo.subjectwyc.exam.DatabaseManager;
import com.symezo.subjectwyc.util.SpeechUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Mock exam of the national bank (cartype 8, subject 1: 50 questions of one point, pass at 40).
 */
@RunWith(RobolectricTestRunner.class)
public class ExamFlowTest {

    /** The database singletons outlive Robolectric's application: leave none to the next test. */
    @Before
    @After
    public void resetSingletons() throws Exception {
        // Each of these static fields is set to null so the next test starts without a DAO session
        // or manager handle from the previous test. A renamed field throws NoSuchFieldException
        // and fails setup.
        for (String name : new String[]{"questionSession", "questionMaster", "recordSession", "recordMaster"}) {
            clear(DaoManager.class, name);
        }
        // The speech helper's static instance is cleared as well, so no instance from a finished
        // test is reused.
        clear(DatabaseManager.class, "instance");
        clear(SpeechUtils.class, "instance");
    }

    /**
     * Writes null into a static field found by reflection. Passing null as the target only works
     * because every field named here is static.
     */
    private static void clear(Class<?> type, String name) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, null);
    }

    /**
     * Opens the exam from its preparation screen, answers the first three one-tap questions (two
     * right, one wrong), hands in and returns the report intent.
     */
    private Intent takeExamAndHandIn(Set<Integer> rightIds) throws Exception {
        ExamOfPreparationActivity preparation = Robolectric.buildActivity(ExamOfPreparationActivity.class).setup().get();
        // The preparation screen must announce the 50-question paper that the later counts (50
        // pages, 48 wrong) depend on.
        assertEquals("50题", text(preparation, R.id.tv_exam_num_content));
        preparation.findViewById(R.id.btn_mock_exam).performClick();
        // The intent the mock-exam button launched is replayed into the exam activity, so the exam
        // gets exactly the extras the preparation screen set.
        Intent start = shadowOf(preparation).getNextStartedActivity();
        ActivityController<ExamWithModeActivity> exam = Robolectric.buildActivity(ExamWithModeActivity.class, start).setup();
        ViewPager pager = exam.get().findViewById(R.id.vp_exam);
        assertEquals(50, pager.getAdapter().getCount());
        int answered = 0;
        // i keeps advancing past multiple-choice pages, which are skipped by continue, until three
        // one-tap questions have been answered.
        for (int i = 0; answered < 3; i++) {
            // Jumping without smooth scroll and idling 50 ms lets the pager attach the page before
            // pageAt searches its children.
            pager.setCurrentItem(i, false);
            idle(Duration.ofMillis(50));
            View page = pageAt(pager, i);
            // A visible confirm button marks a multiple-choice page, and a single tap there would
            // not answer it.
            if (page.findViewById(R.id.btn_confirm).getVisibility() == View.VISIBLE) continue; // multiple choice
            String answer = ((TextView) page.findViewById(R.id.tv_answer)).getText().toString();
            // The first two taps use the stored answer letter. The third tap must be wrong: answer
            // "A" becomes "B", and any other answer becomes "A".
            String letter = answered < 2 ? answer : (answer.equals("A") ? "B" : "A");
            page.findViewById(optionId(letter)).performClick();
            // Only the correctly answered question ids are collected, so a later test can check
            // that none of them appears among the wrong ids.
            if (answered < 2) rightIds.add(questionIdAt(exam.get(), i));
            answered++;
            // 300 ms lets the delayed auto-advance run. In exam mode the pager moves on after a
            // wrong answer too.
            idle(Duration.ofMillis(300));
            assertEquals("a one-tap answer moves on", i + 1, pager.getCurrentItem());
        }
        assertEquals("2", ((TextView) exam.get().findViewById(R.id.tv_sheet_top_right)).getText().toString());
        assertEquals("1", ((TextView) exam.get().findViewById(R.id.tv_sheet_top_wrong)).getText().toString());

        // The top-right action hands the paper in; the confirmation dialog's second button accepts
        // it.
        exam.get().findViewById(R.id.tv_right).performClick(); // 交卷
        clickDialogButton(R.id.btn_second);
        // The report intent must be read before destroy, while the shadow still holds the started
        // activity.
        Intent report = shadowOf(exam.get()).getNextStartedActivity();
        exam.destroy();
        assertEquals(ExamOfReportActivity.class.getName(), report.getComponent().getClassName());
        return report;
    }

    /**
     * With one point per question, two right answers score 2, and 2 is far below the pass mark.
     */
    @Test
    public void handedInExamIsScoredReportedAndListed() throws Exception {
        Set<Integer> rightIds = new HashSet<>();
        Intent report = takeExamAndHandIn(rightIds);
        ExamResult result = (ExamResult) report.getSerializableExtra("exam_result");
        assertEquals(2, result.getScore());

        ExamOfReportActivity reportActivity = Robolectric.buildActivity(ExamOfReportActivity.class, report).setup().get();
        assertEquals("2分", text(reportActivity, R.id.tv_exam_score));
        assertEquals("不合格", text(reportActivity, R.id.tv_exam_result));
        assertEquals("网约车", text(reportActivity, R.id.tv_user_cartype));
        assertEquals("全国题", text(reportActivity, R.id.tv_user_subject));
        // 40 of 50 is the lowest pass
        ExamResult lowestPass = new ExamResult();
        lowestPass.setCarType(8);
        lowestPass.setSubject(1);
        lowestPass.setScore(40);
        ExamOfReportActivity passed = Robolectric.buildActivity(ExamOfReportActivity.class,
                new Intent().putExtra("exam_result", lowestPass)).setup().get();
        assertEquals("合格", text(passed, R.id.tv_exam_result));

        // History reads the result saved by the hand-in. The adapter counts two items for that one
        // exam, and the exam's row sits at position 1.
        ExamOfHistoryActivity history = Robolectric.buildActivity(ExamOfHistoryActivity.class).setup().get();
        RecyclerView list = history.findViewById(R.id.rv_exam_history);
        layout(list);
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("1", text(history, R.id.tv_exam_count));
        assertEquals("1", text(history, R.id.tv_exam_unpass_count));
        assertEquals("2分", ((TextView) list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tv_score)).getText().toString());
        // Tapping the exam row reopens its report.
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent opened = shadowOf(history).getNextStartedActivity();
        assertEquals(ExamOfReportActivity.class.getName(), opened.getComponent().getClassName());
    }

    /**
     * The test passes only if the page keeps its multiple-choice picks after it has been destroyed
     * and created again.
     */
    @Test
    public void multipleChoicePicksSurviveTheirPageBeingRebuilt() throws Exception {
        // The subject type is set only around the activity's build and is put back to 1 straight
        // after, so it does not stay set for the rest of the run.
        AppConfig.setSubjectType(6); // the 上海 paper has multiple-choice questions
        ActivityController<ExamWithModeActivity> exam = Robolectric.buildActivity(ExamWithModeActivity.class).setup();
        AppConfig.setSubjectType(1);
        ViewPager pager = exam.get().findViewById(R.id.vp_exam);
        int i = 0;
        pager.setCurrentItem(i, false);
        idle(Duration.ofMillis(50));
        // Walks forward one page at a time until a page shows the confirm button, meaning it is a
        // multiple-choice question.
        while (pageAt(pager, i).findViewById(R.id.btn_confirm).getVisibility() != View.VISIBLE) {
            pager.setCurrentItem(++i, false);
            idle(Duration.ofMillis(50));
        }
        String answer = ((TextView) pageAt(pager, i).findViewById(R.id.tv_answer)).getText().toString();
        // Ticks each letter of the stored answer. For example "ABC" taps cb_a, cb_b and cb_c.
        for (char letter : answer.toCharArray()) pageAt(pager, i).findViewById(optionId(String.valueOf(letter))).performClick();
        // Moving three pages away (to 0 when i > 2, otherwise to i + 3) goes past ViewPager's
        // default one-page offscreen limit, so the page is destroyed. Coming back rebuilds it.
        pager.setCurrentItem(i > 2 ? 0 : i + 3, false);
        idle(Duration.ofMillis(50));
        pager.setCurrentItem(i, false);
        idle(Duration.ofMillis(50));
        // Confirming on the rebuilt page scores as right only if the earlier picks were restored.
        pageAt(pager, i).findViewById(R.id.btn_confirm).performClick();
        assertEquals("1", text(exam.get(), R.id.tv_sheet_top_right));
        exam.destroy();
    }

    /**
     * The wrong-only review lists every question not answered right, including the 47 that were
     * never answered.
     */
    @Test
    public void wrongOnlyReviewShowsWrongAndUnansweredQuestions() throws Exception {
        Set<Integer> rightIds = new HashSet<>();
        ExamResult result = (ExamResult) takeExamAndHandIn(rightIds).getSerializableExtra("exam_result");
        // wrongIds is ';'-separated: 50 questions minus 2 right leaves 48, that is 1 wrong plus 47
        // unanswered.
        Set<String> wrongIds = new HashSet<>(Arrays.asList(result.getWrongIds().split(";")));
        assertEquals(48, wrongIds.size());
        for (Integer id : rightIds) assertFalse(wrongIds.contains(String.valueOf(id)));

        // check_mode 1 shows only the 48 wrong ids, so its progress reads 1/48 and its right count
        // is 0.
        ExamOfCheckActivity wrongOnly = Robolectric.buildActivity(ExamOfCheckActivity.class, new Intent()
                .putExtra("exam_result", result).putExtra("check_mode", 1)).setup().get();
        assertEquals("1/48", text(wrongOnly, R.id.tv_sheet_top_process));
        assertEquals("0", text(wrongOnly, R.id.tv_sheet_top_right));
        assertEquals("48", text(wrongOnly, R.id.tv_sheet_top_wrong));
        assertEquals(48, ((RecyclerView) wrongOnly.findViewById(R.id.rv_question_sheet)).getAdapter().getItemCount());

        // check_mode 0 shows the whole paper: 1/50, with the same 2 right and 48 wrong.
        ExamOfCheckActivity whole = Robolectric.buildActivity(ExamOfCheckActivity.class, new Intent()
                .putExtra("exam_result", result).putExtra("check_mode", 0)).setup().get();
        assertEquals("1/50", text(whole, R.id.tv_sheet_top_process));
        assertEquals("2", text(whole, R.id.tv_sheet_top_right));
        assertEquals("48", text(whole, R.id.tv_sheet_top_wrong));
    }

    @Test
    public void timeOutHandsInByItself() throws Exception {
        // The exam is recreated from its saved state with one second left, as after a process restart.
        ActivityController<ExamWithModeActivity> first = Robolectric.buildActivity(ExamWithModeActivity.class).setup();
        // The first activity's saved state is captured, and its remaining time is then overwritten
        // before the second activity is built from it.
        Bundle state = new Bundle();
        first.saveInstanceState(state);
        first.pause().stop().destroy();
        state.putInt("time_remaining", 1);

        ActivityController<ExamWithModeActivity> exam = Robolectric.buildActivity(ExamWithModeActivity.class)
                .setup(state);
        Intent report = null;
        // Polls up to 100 times at 100 ms, about ten seconds. Real sleep lets the timer thread
        // tick, and idling the main looper runs whatever it posted, until a report intent appears.
        for (int i = 0; i < 100 && report == null; i++) {
            Thread.sleep(100); // the exam clock ticks on its own timer thread
            shadowOf(Looper.getMainLooper()).idle();
            report = shadowOf(exam.get()).getNextStartedActivity();
        }
        exam.destroy();
        assertNotNull("time-out hands in", report);
        ExamResult result = (ExamResult) report.getSerializableExtra("exam_result");
        // Nothing was answered, so the automatic hand-in scores 0.
        assertEquals(0, result.getScore());
        // (ticks that piled up while the test looper was held may hand in again: read the newest)
        ExamResult saved = DatabaseManager.getInstance().getRecentExamResults(8, 1).get(0);
        assertEquals(0, saved.getScore());
        // All 50 question ids are stored as wrong.
        assertEquals(50, saved.getWrongIds().split(";").length);
    }

    @Test
    public void clearingHistoryEmptiesIt() throws Exception {
        // Seeds two results, 45 and 30. With the pass mark at 40, one passes. Each result gets one
        // record for question 2, linked by the id insertExamResult returns.
        for (int score : new int[]{45, 30}) {
            ExamResult result = new ExamResult();
            result.setCarType(8);
            result.setSubject(1);
            result.setScore(score);
            result.setQuestionIds("1;2");
            result.setWrongIds("2");
            result.setTime(System.currentTimeMillis());
            ExamRecord record = new ExamRecord();
            record.setResultId(DatabaseManager.getInstance().insertExamResult(result));
            record.setQuestionId(2);
            record.setCarType(8);
            record.setSubject(1);
            record.setAnswerState(-1);
            DatabaseManager.getInstance().saveExamRecords(Collections.singletonList(record));
        }
        ExamOfHistoryActivity history = Robolectric.buildActivity(ExamOfHistoryActivity.class).setup().get();
        RecyclerView list = history.findViewById(R.id.rv_exam_history);
        layout(list);
        // Two exams give three adapter items. After clearing, one item remains and the exam count
        // reads 0.
        assertEquals(3, list.getAdapter().getItemCount());
        assertEquals("2", text(history, R.id.tv_exam_count));
        assertEquals("1", text(history, R.id.tv_exam_pass_count));

        history.findViewById(R.id.tv_right).performClick(); // 清空
        // Confirms the clear in the dialog's second button.
        clickDialogButton(R.id.btn_second);
        layout(list);
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("0", text(history, R.id.tv_exam_count));
        // The clear removes the stored results and their exam records, not just the list rows.
        assertTrue(DatabaseManager.getInstance().getRecentExamResults(8, 1).isEmpty());
        assertTrue(DatabaseManager.getInstance().getExamRecords(8, 1, 1L).isEmpty());
    }

    /**
     * Advances the paused main looper's clock by the given time, running every task that falls
     * due.
     */
    private static void idle(Duration duration) {
        shadowOf(Looper.getMainLooper()).idleFor(duration);
    }

    /**
     * An exact 1080x1920 measure and layout makes RecyclerView bind its holders. Without a layout
     * pass, findViewHolderForAdapterPosition returns null.
     */
    private static void layout(View view) {
        idle(Duration.ofMillis(50));
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 1920);
    }

    private static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Fails if the newest dialog is not showing. After the click, 50 ms of idling lets posted
     * dismiss work run.
     */
    private static void clickDialogButton(int id) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(id).performClick();
        idle(Duration.ofMillis(50));
    }

    /**
     * Maps A, B and C to their checkboxes and sends every other letter to cb_d.
     */
    private static int optionId(String letter) {
        switch (letter) {
            case "A": return R.id.cb_a;
            case "B": return R.id.cb_b;
            case "C": return R.id.cb_c;
            default: return R.id.cb_d;
        }
    }

    /** The page the pager holds for a position (ViewPager keeps it in its layout params). */
    private static View pageAt(ViewPager pager, int position) throws Exception {
        // ViewPager.LayoutParams.position is not public, so it is read by reflection to match a
        // child to its adapter position. A page that is not attached raises AssertionError.
        Field field = ViewPager.LayoutParams.class.getDeclaredField("position");
        field.setAccessible(true);
        for (int i = 0; i < pager.getChildCount(); i++) {
            View child = pager.getChildAt(i);
            if (field.getInt(child.getLayoutParams()) == position) return child;
        }
        throw new AssertionError("no page " + position);
    }

    /**
     * Reads the activity's private questions list, so that a pager position can be turned into the
     * stored question id.
     */
    @SuppressWarnings("unchecked")
    private static int questionIdAt(ExamWithModeActivity activity, int position) throws Exception {
        Field field = ExamWithModeActivity.class.getDeclaredField("questions");
        field.setAccessible(true);
        return ((List<com.symezo.subjectwyc.database.entity.ExamQuestions>) field.get(activity)).get(position).getQuestionId();
    }
}
