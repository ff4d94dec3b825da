/*
 * Robolectric tests of the main screen: its home entries, bank and page tabs, the double back to
 * exit, rebuilding the city page when the city changes, toasts from a worker thread, and
 * statistics drawn from saved records. Each test seeds preferences or the database first, then
 * builds the activity through start(), which also runs the main looper so queued work has finished
 * before views are read. AppConfig keeps the chosen bank and vehicle in static fields that outlive
 * a test, so tearDown destroys the activity and puts them back to subject 1 and vehicle 8, the
 * bank the saved records below use.
 */
package com.symezo.subjectwyc.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.dalnotra.wyc.R;
import com.flyco.tablayout.CommonTabLayout;
import com.symezo.subjectwyc.config.AppConfig;
import com.symezo.subjectwyc.database.entity.ExamResult;
import com.symezo.subjectwyc.database.entity.ExerciseRecord;
import com.symezo.subjectwyc.event.RxBus;
import com.symezo.subjectwyc.event.TaggedValue;
import com.symezo.subjectwyc.exam.DatabaseManager;
import com.symezo.subjectwyc.ui.activity.CityPickActivity;
import com.symezo.subjectwyc.ui.activity.ExamOfHistoryActivity;
import com.symezo.subjectwyc.ui.activity.ExamOfPreparationActivity;
import com.symezo.subjectwyc.ui.activity.ExerciseOfChapterActivity;
import com.symezo.subjectwyc.ui.activity.ExerciseOfSpecialActivity;
import com.symezo.subjectwyc.ui.activity.ExerciseOfStatisticsActivity;
import com.symezo.subjectwyc.ui.activity.ExerciseWithModeActivity;
import com.symezo.subjectwyc.ui.activity.MainAllActivity;
import com.symezo.subjectwyc.ui.widget.CircleProgress;
import com.symezo.subjectwyc.ui.widget.common.CommonToast;
import com.symezo.subjectwyc.util.AppUtils;
import com.symezo.subjectwyc.util.PrefsUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainTabsTest {

    private final Context app = RuntimeEnvironment.getApplication();
    /**
     * Held in a field so tearDown can destroy the activity even when a test fails partway.
     */
    private ActivityController<MainAllActivity> controller;

    private MainAllActivity start() {
        controller = Robolectric.buildActivity(MainAllActivity.class).setup();
        // setup() takes the activity up to resumed; this idle then runs whatever it posted to the
        // main looper before any assertion.
        shadowOf(Looper.getMainLooper()).idle();
        return controller.get();
    }

    @After
    public void tearDown() {
        if (controller != null) {
            controller.destroy();
        }
        AppConfig.setSubjectType(1);
        AppConfig.setVehicleType(8);
        AppConfig.switchCount = 0;
    }

    /**
     * Clicks one entry and pops the next started intent, so only the first intent of each click is
     * checked; a null exerciseType asserts that the exercise_type extra is not set.
     */
    private static void assertOpens(MainAllActivity activity, int viewId, Class<?> screen, String exerciseType) {
        activity.findViewById(viewId).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        assertEquals(exerciseType, intent.getStringExtra("exercise_type"));
    }

    @Test
    public void homeEntriesOpenTheirScreens() {
        MainAllActivity activity = start();
        // The three ExerciseWithModeActivity entries differ only in exercise_type (sequential,
        // random, undo), as the chapter screen's do (chapter, mistake, collection).
        assertOpens(activity, R.id.cp_exercise, ExerciseWithModeActivity.class, "sequential");
        assertOpens(activity, R.id.tv_random, ExerciseWithModeActivity.class, "random");
        assertOpens(activity, R.id.tv_everyday, ExerciseWithModeActivity.class, "undo");
        assertOpens(activity, R.id.tv_chapter, ExerciseOfChapterActivity.class, "chapter");
        assertOpens(activity, R.id.tv_wrong, ExerciseOfChapterActivity.class, "mistake");
        assertOpens(activity, R.id.tv_search_subject, ExerciseOfChapterActivity.class, "collection");
        assertOpens(activity, R.id.tv_special, ExerciseOfSpecialActivity.class, null);
        assertOpens(activity, R.id.tv_static, ExerciseOfStatisticsActivity.class, null);
        assertOpens(activity, R.id.cp_exam, ExamOfPreparationActivity.class, null);
        assertOpens(activity, R.id.tv_exam_record, ExamOfHistoryActivity.class, null);
    }

    /**
     * With a city that has a bank: the 全国题/地方题 tabs show, choosing 地方题 makes the city bank
     * current and saves it; the 我的 tab hides the city and its rows work; back twice within 2 s exits.
     */
    @Test
    public void tabsSwitchBanksAndPagesAndDoubleBackExits() {
        // Saved before start() so the screen begins with a city that has its own bank.
        PrefsUtils.putString(app, "city_name", "南京市");
        MainAllActivity activity = start();
        TextView city = activity.findViewById(R.id.tv_right);
        assertEquals("南京市", city.getText().toString());

        CommonTabLayout subjects = activity.findViewById(R.id.ctl_subject);
        assertEquals(View.VISIBLE, subjects.getVisibility());
        // Child 1 is the second tab, 地方题; choosing it must put the city code both in
        // AppConfig.subject and in the saved subject_type.
        subjects.getChildAt(1).performClick();
        int cityCode = AppUtils.getCityCode("南京市");
        assertEquals(cityCode, AppConfig.subject);
        assertEquals(cityCode, PrefsUtils.getInt(app, "subject_type", 0));

        CommonTabLayout footer = activity.findViewById(R.id.ctl_footer);
        // Footer tab 1 turns the pager to page 1 (我的), where the city label is hidden.
        footer.getChildAt(1).performClick();
        assertEquals(1, ((ViewPager) activity.findViewById(R.id.vp_main)).getCurrentItem());
        assertEquals(View.GONE, city.getVisibility());
        activity.findViewById(R.id.ly_city).performClick();
        assertEquals(CityPickActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        activity.findViewById(R.id.ly_version).performClick();
        assertEquals("已是最新版本~", ShadowToast.getTextOfLatestToast());
        activity.findViewById(R.id.ly_qq).performClick();
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("100000001", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("已复制~", ShadowToast.getTextOfLatestToast());
        // a swipe back to 主页 selects its tab and shows the city again
        ((ViewPager) activity.findViewById(R.id.vp_main)).setCurrentItem(0);
        assertEquals(0, footer.getCurrentTab());
        assertEquals(View.VISIBLE, city.getVisibility());

        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        // Moves the clock 2.5 s past the first back press, beyond the 2 s window, so the next
        // press counts as a first press again and only warns; the press right after it falls
        // inside the window and finishes.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2500));
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    /** From one city with a bank to another, the 地方题 page is built again for the new city. */
    @Test
    public void anotherCityGetsItsOwnPage() {
        PrefsUtils.putString(app, "city_name", "南京市");
        MainAllActivity activity = start();
        // The city is changed in the preferences and announced by an RxBus event with tag 1003
        // carrying the new name; idle lets the resulting main-looper work finish.
        PrefsUtils.putString(app, "city_name", "苏州市");
        RxBus.getInstance().post(TaggedValue.withPayload(1003, "苏州市"));
        shadowOf(Looper.getMainLooper()).idle();
        // The activity's first fragment holds the bank pages as children; still two pages means
        // the 南京市 page was replaced, not kept beside the new one.
        Fragment home = activity.getSupportFragmentManager().getFragments().get(0);
        List<Fragment> pages = home.getChildFragmentManager().getFragments();
        assertEquals(2, pages.size());
        assertEquals(AppUtils.getCityCode("苏州市"), pages.get(1).getArguments().getInt(MainKmFragment.SUBJECT_TYPE_KEY));
        assertTrue(pages.get(1).isVisible());
    }

    /** A toast asked for from a worker thread (as an ad's reward result is) shows, and the thread goes on. */
    @Test
    public void toastsFromAWorkerThreadShowAndLetItGoOn() throws Exception {
        // Both toasts are asked for off the main thread; the 2 s join and the isAlive check fail
        // if either call blocks the worker.
        Thread worker = new Thread(() -> {
            CommonToast.getInstance().showToast(app, "短");
            CommonToast.getInstance().showToastLong(app, "长");
        });
        worker.start();
        worker.join(2000);
        assertFalse(worker.isAlive());
        // The toasts show once the main looper runs; two shown with 长 last means both arrived, in
        // order.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("长", ShadowToast.getTextOfLatestToast());
        assertEquals(2, ShadowToast.shownToastCount());
    }

    /**
     * Builds an answer in the vehicle 8, subject 1 bank with record id questionId * 10 + 8, so
     * question 3 gets id 38 and ids stay distinct; state 1 counts as right and -1 as wrong.
     */
    private static ExerciseRecord record(int questionId, int state) {
        ExerciseRecord record = new ExerciseRecord();
        record.setRecordId((long) questionId * 10 + 8);
        record.setQuestionId(questionId);
        record.setCarType(8);
        record.setSubject(1);
        record.setState(state);
        return record;
    }

    /**
     * Three answers (two right) and exams of 96 and 30 (one under the pass line) in the national bank show in the 主页 rings
     * and in the 我的 statistics.
     */
    @Test
    public void savedRecordsShowInRingsAndStatistics() {
        DatabaseManager db = DatabaseManager.getInstance();
        db.insertExerciseRecord(record(1, 1));
        db.insertExerciseRecord(record(2, 1));
        db.insertExerciseRecord(record(3, -1));
        long now = System.currentTimeMillis();
        db.insertExamResult(new ExamResult(null, "", "", 8, 1, 96, 600, now));
        db.insertExamResult(new ExamResult(null, "", "", 8, 1, 30, 600, now + 1));
        // The ring's denominator is the sequential question count of the same bank; it must exceed
        // 3 so the 3/total text tells answered from total.
        long total = db.countQuestions(8, 1, "sequential", 0);
        assertTrue(total > 3);

        MainAllActivity activity = start();
        CircleProgress exercise = activity.findViewById(R.id.cp_exercise);
        assertEquals("3/" + total, exercise.getCenterText());
        CircleProgress exam = activity.findViewById(R.id.cp_exam);
        // (96 + 30) / 2 = 63; one of the two exams passes, so progress is 1/2 = 50.
        assertEquals("均分:63", exam.getCenterText());
        assertEquals(50, exam.getProgress());

        assertEquals("3", ((TextView) activity.findViewById(R.id.tv_answer_count)).getText().toString());
        // Two right of three is 66.67 %, shown with one decimal as 66.7.
        assertEquals("66.7", ((TextView) activity.findViewById(R.id.tv_right_rate)).getText().toString());
        assertEquals("2", ((TextView) activity.findViewById(R.id.tv_exam_count)).getText().toString());
        assertEquals("63", ((TextView) activity.findViewById(R.id.tv_average_score)).getText().toString());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
