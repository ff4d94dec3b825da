/*
 * Exercises the practice screens through their real views: order practice with its answer sheet
 * and saved position, wrong-set practice that drops questions once answered right, chapter
 * selection in normal and wrong-set mode, and the theme switch. Screens are started through start,
 * which keeps their controllers in a static list that destroyScreens empties after each test.
 * Settings are written straight into the default SharedPreferences before a screen starts. Option
 * boxes sit in header views of each page's ListView, so option and answer reach them through the
 * list adapter.
 */
package com.dalnotra.wyc.module.license.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.dalnotra.wyc.R;
import com.dalnotra.wyc.bean.AppExam;
import com.dalnotra.wyc.bean.Chapter;
import com.dalnotra.wyc.db.DataManager;
import com.dalnotra.wyc.module.license.model.AnswerItem;
import com.dalnotra.wyc.type.CarType;
import com.dalnotra.wyc.type.ExerciseType;
import com.dalnotra.wyc.type.SubjectType;
import com.dalnotra.wyc.type.ThemeType;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** The old version's practice screens, driven through their own views. */
@RunWith(RobolectricTestRunner.class)
public class OldPracticeTest {

    /**
     * The car type and subject passed to every DataManager query here.
     */
    private static final CarType CAR = CarType.CERTIFICATE;
    private static final SubjectType SUBJECT = SubjectType.CAR_HAILING;
    /** The settings SharedPrefs reads. */
    private static android.content.SharedPreferences settings() {
        Context app = RuntimeEnvironment.getApplication();
        // Package name + "_preferences" is the file Android's default preferences use, so values
        // committed here are what such reads return.
        return app.getSharedPreferences(app.getPackageName() + "_preferences", Context.MODE_PRIVATE);
    }

    private final DataManager dm = DataManager.getInstance();
    /**
     * Static, so it is shared by every test instance; teardown empties it after each test, so no
     * controller outlives its test.
     */
    private static final List<ActivityController<?>> controllers = new ArrayList<>();

    /** Destroyed screens leave the app-wide event bus. */
    @After
    public void destroyScreens() {
        for (ActivityController<?> controller : controllers) {
            controller.pause().stop().destroy();
        }
        controllers.clear();
    }

    private static <T extends android.app.Activity> T start(Class<T> type, Intent intent) {
        // The controller is registered before setup, so a screen that throws during setup is still
        // torn down.
        ActivityController<T> controller = Robolectric.buildActivity(type, intent);
        controllers.add(controller);
        T activity = controller.setup().get();
        // Lets delayed main-thread work run before the caller asserts.
        idle(600);
        return activity;
    }

    /** The dialog button (a TextView) with this text. */
    private static View findText(View root, String text) {
        // Depth-first; the first exact match wins, and null comes back when nothing matches.
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return root;
        }
        if (root instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = findText(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static void idle(long millis) {
        // Advances the paused main looper's clock and runs everything due within millis.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private static NewExerciseActivity startExercise(Intent intent) {
        return start(NewExerciseActivity.class, intent);
    }

    private static Intent exerciseIntent(int examType) {
        // exam_type picks the mode: these tests use 2 for order practice, 7 for the wrong set and
        // 5 in the theme test.
        return new Intent(RuntimeEnvironment.getApplication(), NewExerciseActivity.class).putExtra("exam_type", examType);
    }

    /** The option box with this id in the question header of the current page. */
    private static CheckBox option(NewExerciseActivity activity, int id) {
        // The current page is found by its "tag" + position tag.
        View page = activity.viewPager.findViewWithTag("tag" + activity.viewPager.getCurrentItem());
        ListView list = page.findViewById(R.id.exercise_lv);
        ListAdapter adapter = list.getAdapter();
        // With headers added, the ListView adapter returns the header view itself for header
        // positions, so clicks reach the live boxes.
        for (int i = 0; i < list.getHeaderViewsCount(); i++) {
            View header = adapter.getView(i, null, list);
            if (header.findViewById(id) != null) {
                return header.findViewById(id);
            }
        }
        // No header on the current page carries this id.
        throw new AssertionError("no option view");
    }

    /** Answers the current question right or wrong, through its option boxes and submit button. */
    private static void answer(NewExerciseActivity activity, boolean right) {
        AppExam exam = activity.exercisePagerAdapter.getExam(activity.viewPager.getCurrentItem());
        // In practice the right answer is read through getExplanation, not getAnswer as in the
        // exam.
        String rightAnswer = exam.getExplanation();
        int[] ids = {R.id.aView, R.id.bView, R.id.cView, R.id.dView, R.id.eView, R.id.fView};
        // A type 1 question is decided by the box click alone, so no submit follows.
        if (exam.getType() == 1) {
            boolean pickA = "正确".equals(rightAnswer) == right;
            option(activity, pickA ? R.id.aView : R.id.bView).performClick();
            return;
        }
        String letters = "ABCDEF";
        // A wrong pick is one letter the right answer lacks: "AC" gives "B", "B" gives "A".
        String pick = right ? rightAnswer : (rightAnswer.contains("A") ? "B" : "A");
        for (char c : pick.toCharArray()) {
            option(activity, ids[letters.indexOf(c)]).performClick();
        }
        // Clicks dtBotton in every header that has one.
        if (exam.getType() != 2) {
            View page = activity.viewPager.findViewWithTag("tag" + activity.viewPager.getCurrentItem());
            ListView list = page.findViewById(R.id.exercise_lv);
            for (int i = 0; i < list.getHeaderViewsCount(); i++) {
                View submit = list.getAdapter().getView(i, null, list).findViewById(R.id.dtBotton);
                if (submit != null) {
                    submit.performClick();
                }
            }
        }
    }

    private static int backgroundColor(View view) {
        // Assumes a plain colour background; any other drawable fails with a ClassCastException.
        return ((ColorDrawable) view.getBackground()).getColor();
    }

    @Test
    public void orderPracticeCountsAnswersInSheetAndWrongSet() {
        // Order practice (2) pages through every question, starting at "1/total".
        NewExerciseActivity activity = startExercise(exerciseIntent(2));
        int total = dm.getQuestionCount(CAR, SUBJECT);
        assertEquals(total, activity.exercisePagerAdapter.getCount());
        assertEquals("1/" + total, activity.processText.getText().toString());

        answer(activity, true);
        // The idle lets the delayed move to the next question happen.
        idle(600);
        // right: counted, marked in the sheet, the analysis shown, and the next question opened (auto_next)
        assertEquals("1", activity.answerSheetRightText.getText().toString());
        // Sheet item state 1 means right and -1 means wrong.
        assertEquals(1, activity.answerSheetItems.get(0).getState());
        assertEquals(1, activity.viewPager.getCurrentItem());
        assertEquals("2/" + total, activity.processText.getText().toString());
        String firstId = activity.examIds.get(0);
        // A right answer adds nothing to the wrong set.
        assertTrue(dm.getWrongExamIds(CAR, SUBJECT, 0).isEmpty());

        answer(activity, false);
        idle(600);
        // wrong: counted, marked, kept on the page, and put into the wrong set
        assertEquals("1", activity.answerSheetWrongText.getText().toString());
        assertEquals(-1, activity.answerSheetItems.get(1).getState());
        // After a wrong answer the pager stays on the same page.
        assertEquals(1, activity.viewPager.getCurrentItem());
        String secondId = activity.examIds.get(1);
        assertEquals(1, dm.getWrongExamIds(CAR, SUBJECT, 0).size());
        assertEquals(secondId, dm.getWrongExamIds(CAR, SUBJECT, 0).get(0));
        // Once the question is in the wrong set, the button reads "移出错题集".
        assertEquals("移出错题集", ((TextView) activity.findViewById(R.id.put_into_errors_iv)).getText().toString());
        // The option box's grandparent is the question header holding the analysis views.
        View header = (View) option(activity, R.id.aView).getParent().getParent();
        assertEquals(View.VISIBLE, header.findViewById(R.id.explainLayout).getVisibility());
        AppExam second = activity.exercisePagerAdapter.getExam(1);
        assertTrue(((TextView) header.findViewById(R.id.daView)).getText().toString().contains(second.getExplanation()));
        assertTrue(((TextView) header.findViewById(R.id.fxView)).getText().length() > 0);

        // a jump through the sheet, and the position saved for this mode is restored on the next start
        activity.findViewById(R.id.exercise_process_tv).performClick();
        android.widget.GridView grid = activity.findViewById(R.id.answer_sheet_sticky_gv);
        // Grid position 5 jumps the pager to page 5.
        grid.performItemClick(null, 5, 5);
        idle(600);
        assertEquals(5, activity.viewPager.getCurrentItem());
        // Finishing keeps the position and counts. A new start in the same mode restores page 5
        // and both counts, and the question order is unchanged.
        activity.finish();
        NewExerciseActivity again = startExercise(exerciseIntent(2));
        assertEquals(5, again.viewPager.getCurrentItem());
        assertEquals("1", again.answerSheetRightText.getText().toString());
        assertEquals("1", again.answerSheetWrongText.getText().toString());
        assertEquals(firstId, again.examIds.get(0));

        // back asks before leaving
        again.onBackPressed();
        assertFalse(again.isFinishing());
        assertTrue(again.quitDialog.isShowing());
    }

    @Test
    public void wrongSetPracticeRemovesQuestionAnsweredRight() {
        List<String> ids = dm.getExamIds(CAR, SUBJECT, 0, ExerciseType.ORDER);
        for (String id : ids.subList(0, 2)) {
            // Puts the first two questions in order into the wrong set.
            dm.saveExam(new AppExam(dm.getExamMainRecord(CAR, SUBJECT, id), dm.getExamBaseRecord(id)));
        }
        // With right_remove on, a right answer in wrong-set practice drops the question.
        settings()
                .edit().putBoolean("right_remove", true).commit();
        NewExerciseActivity activity = startExercise(exerciseIntent(7));
        assertEquals(2, activity.exercisePagerAdapter.getCount());

        answer(activity, true);
        idle(600);
        // The question leaves the pager, the wrong set and the answer sheet, and the progress
        // reads "1/1".
        assertEquals(1, activity.exercisePagerAdapter.getCount());
        assertEquals(1, dm.getWrongExamIds(CAR, SUBJECT, 0).size());
        assertEquals(ids.get(1), dm.getWrongExamIds(CAR, SUBJECT, 0).get(0));
        assertEquals("1/1", activity.processText.getText().toString());
        assertEquals(1, activity.answerSheetItems.size());

        // a wrong answer keeps it
        answer(activity, false);
        idle(600);
        assertEquals(1, activity.exercisePagerAdapter.getCount());
        assertEquals(1, dm.getWrongExamIds(CAR, SUBJECT, 0).size());
    }

    @Test
    public void chapterOpensItsQuestionsAndWrongModeClears() {
        // exam_type 3 lists one row per chapter.
        ChapterSelectActivity select = start(ChapterSelectActivity.class, new Intent().putExtra("exam_type", 3));
        ListView list = select.findViewById(R.id.lvZjlx);
        List<Chapter> chapters = dm.getChapters(CAR, SUBJECT);
        assertEquals(chapters.size(), list.getAdapter().getCount());

        // the random / sequential toggle
        select.findViewById(R.id.tv_right_1).performClick();
        assertEquals("已切换为随机练习", ShadowToast.getTextOfLatestToast());
        select.findViewById(R.id.tv_right_1).performClick();
        assertEquals("已切换为顺序练习", ShadowToast.getTextOfLatestToast());

        Chapter second = chapters.get(1);
        // The item id passed is the chapter id.
        list.performItemClick(null, 1, second.getId());
        Intent opened = shadowOf(select).getNextStartedActivity();
        assertEquals(NewExerciseActivity.class.getName(), opened.getComponent().getClassName());
        NewExerciseActivity exercise = startExercise(opened);
        assertEquals(second.getQuestionCount(), exercise.exercisePagerAdapter.getCount());
        // The chapter's questions come in the same order the order query returns for that chapter.
        assertEquals(dm.getExamIds(CAR, SUBJECT, second.getId(), ExerciseType.ORDER), exercise.examIds);

        // wrong-set mode: the chapters holding wrong questions, 清除 asks, then empties the set
        String id = exercise.examIds.get(0);
        dm.saveExam(new AppExam(dm.getExamMainRecord(CAR, SUBJECT, id), dm.getExamBaseRecord(id)));
        // In wrong-set mode (7) only chapters holding wrong questions are listed: the one just
        // saved.
        ChapterSelectActivity wrong = start(ChapterSelectActivity.class, new Intent().putExtra("exam_type", 7));
        ListView wrongList = wrong.findViewById(R.id.lvZjlx);
        assertEquals(1, wrongList.getAdapter().getCount());
        wrong.findViewById(R.id.tv_right_1).performClick();
        assertTrue(wrong.clearDialog.isShowing());
        // Confirming closes the dialog, empties the list and clears the wrong set.
        findText(wrong.clearDialog.getWindow().getDecorView(), "确定").performClick();
        assertFalse(wrong.clearDialog.isShowing());
        assertEquals(0, wrongList.getAdapter().getCount());
        assertTrue(dm.getWrongExamIds(CAR, SUBJECT, 0).isEmpty());
    }

    @Test
    public void themeSwitchChangesPageColours() {
        Context app = RuntimeEnvironment.getApplication();
        // NIGHT is committed before start, so the screen opens in that theme.
        settings().edit()
                .putInt("theme_mode", ThemeType.NIGHT.value).commit();
        NewExerciseActivity activity = startExercise(exerciseIntent(5));
        View content = activity.findViewById(R.id.sliding_content_layout);
        assertEquals(ContextCompat.getColor(app, R.color.exercise_bg_night), backgroundColor(content));
        // tmView is the question text in the same header as the option boxes.
        TextView question = (TextView) ((View) option(activity, R.id.aView).getParent().getParent()).findViewById(R.id.tmView);
        assertEquals(ContextCompat.getColor(app, R.color.question_content_night), question.getCurrentTextColor());

        settings().edit()
                .putInt("theme_mode", ThemeType.EYE.value).commit();
        // loadThemeMode rereads the setting. The header is looked up again after the idle before
        // its colours are checked.
        activity.loadThemeMode();
        idle(600);
        assertEquals(ContextCompat.getColor(app, R.color.exercise_bg_eye), backgroundColor(content));
        question = (TextView) ((View) option(activity, R.id.aView).getParent().getParent()).findViewById(R.id.tmView);
        assertEquals(ContextCompat.getColor(app, R.color.question_content_eye), question.getCurrentTextColor());
    }
}
