/*
 * Robolectric tests of the practice screens for one question bank: sequential, chapter,
 * special-type, mistake and bookmark practice, statistics, speech and the picture viewer. Most of
 * them drive ExerciseWithModeActivity through intents built by start or by the list screens, then
 * check the screen, the DatabaseManager records and the saved position in PrefsUtils. The helper
 * answerFirstTwo answers question 1 right and question 2 wrong, and several tests build on that
 * state: one right, one wrong and one mistake. The database and speech singletons are nulled
 * before and after every test, so each test starts from an empty record store.
 */
package com.symezo.subjectwyc.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.dalnotra.wyc.R;
import com.symezo.subjectwyc.database.entity.ExamQuestions;
import com.symezo.subjectwyc.database.entity.ExerciseRecord;
import com.symezo.subjectwyc.exam.DaoManager;
import com.symezo.subjectwyc.exam.DatabaseManager;
import com.symezo.subjectwyc.util.PrefsUtils;
import com.symezo.subjectwyc.util.SpeechUtils;
import com.symezo.subjectwyc.util.StringUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.List;

/**
 * Practice of the national bank (cartype 8, subject 1). In sequential order question 1 is a judge
 * question answered A, question 2 one answered B; chapter 901 holds questions 1-14, 14 being the
 * multiple-choice one (ABC).
 */
@RunWith(RobolectricTestRunner.class)
public class ExercisePracticeTest {
    /**
     * The manager is fetched on every call, never kept in a field, because the static instance is
     * cleared between tests.
     */
    private final DatabaseManager db() {
        return DatabaseManager.getInstance();
    }

    @Before
    @After
    public void resetSingletons() throws Exception {
        // The static DAO sessions, the manager and the speech instance are nulled so records and
        // engines do not leak from one test to the next.
        for (String name : new String[]{"questionSession", "questionMaster", "recordSession", "recordMaster"}) {
            clear(DaoManager.class, name);
        }
        clear(DatabaseManager.class, "instance");
        clear(SpeechUtils.class, "instance");
    }

    @Test
    public void sequentialAnswersChangeCountsSheetRecordsAndPosition() throws Exception {
        // After answerFirstTwo the pager is still on index 1, because a wrong answer does not
        // advance in practice mode.
        ActivityController<ExerciseWithModeActivity> c = answerFirstTwo();
        ExerciseWithModeActivity activity = c.get();
        ViewPager pager = activity.findViewById(R.id.vp_exercise);
        assertEquals("the wrong answer stays on its page", 1, pager.getCurrentItem());
        assertEquals("1", text(activity, R.id.tv_sheet_top_right));
        assertEquals("1", text(activity, R.id.tv_sheet_top_wrong));
        // The progress shows answered count over adapter size, here 2 over the bank's page count.
        assertEquals("2/" + pager.getAdapter().getCount(), text(activity, R.id.tv_sheet_top_process));
        // sheet cells: right, wrong (selected), not done
        RecyclerView sheet = activity.findViewById(R.id.rv_question_sheet);
        // Cell backgrounds are compared by the drawable resource they were inflated from.
        assertEquals(R.drawable.bg_sheet_item_right, sheetBackground(sheet, 0));
        assertEquals(R.drawable.bg_sheet_item_wrong_select, sheetBackground(sheet, 1));
        assertEquals(R.drawable.bg_sheet_item_undo, sheetBackground(sheet, 2));
        // stored: two records, one mistake, the position
        List<ExerciseRecord> records = db().getExerciseRecords(8, 1, "sequential", -1);
        assertEquals(2, records.size());
        assertEquals(1, (int) records.get(0).getState());
        assertEquals(-1, (int) records.get(1).getState());
        assertEquals(1, db().countMistakes(8, 1, -1, 0, 2));
        // The position is stored under a key built from cartype 8, subject 1 and the practice
        // type.
        assertEquals(2, PrefsUtils.getPosition(activity, "exercise_8_1_sequential"));
        // 看题模式 shows the answer of an unanswered question
        ((ViewGroup) activity.findViewById(R.id.stl_mode)).getChildAt(1).performClick();
        pager.setCurrentItem(2, false);
        idle(300);
        // In view mode the analysis group shows even on question 3, which has not been answered.
        assertEquals(View.VISIBLE, pageAt(pager, 2).findViewById(R.id.group_anaysis).getVisibility());
        // a tap on a sheet cell jumps there
        sheet.findViewHolderForAdapterPosition(3).itemView.performClick();
        idle(600);
        assertEquals(3, pager.getCurrentItem());
        // back asks with the session's count and right rate
        activity.onBackPressed();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The dialog text is formatted with 2 answered and a right rate of 50, since 1 of 2 was
        // right.
        assertEquals(activity.getString(R.string.exercise_dialog_content, 2, 50),
                ((TextView) dialog.findViewById(R.id.tv_content)).getText().toString());
        // The dialog's second button leaves the screen.
        dialog.findViewById(R.id.btn_second).performClick();
        assertTrue(activity.isFinishing());
        c.destroy();

        // reopened: stored answers are counted again and the saved question is shown
        ActivityController<ExerciseWithModeActivity> again = start("sequential", -1, -1);
        assertEquals(3, ((ViewPager) again.get().findViewById(R.id.vp_exercise)).getCurrentItem());
        assertEquals("1", text(again.get(), R.id.tv_sheet_top_right));
        assertEquals("1", text(again.get(), R.id.tv_sheet_top_wrong));
    }

    @Test
    public void chapterListOpensItsQuestionsAndMultipleChoiceWaitsForConfirm() throws Exception {
        // The first chapter row is expected to show 19 questions and to open chapter practice with
        // chapter_type 901.
        Intent list = new Intent(RuntimeEnvironment.getApplication(), ExerciseOfChapterActivity.class);
        Activity chapters = Robolectric.buildActivity(ExerciseOfChapterActivity.class, list).setup().get();
        RecyclerView rv = chapters.findViewById(R.id.rv_chapter);
        layout(rv);
        RecyclerView.ViewHolder first = rv.findViewHolderForAdapterPosition(0);
        assertEquals("19题", ((TextView) first.itemView.findViewById(R.id.tv_question_count)).getText().toString());
        first.itemView.performClick();
        Intent opened = shadowOf(chapters).getNextStartedActivity();
        assertEquals("chapter", opened.getStringExtra("exercise_type"));
        assertEquals(901, opened.getIntExtra("chapter_type", -1));

        ExerciseWithModeActivity activity = Robolectric.buildActivity(ExerciseWithModeActivity.class, opened).setup().get();
        List<ExamQuestions> questions = questions(activity);
        // Every question loaded carries chapter id 901, and there are exactly as many as the row
        // announced.
        assertEquals(19, questions.size());
        for (ExamQuestions q : questions) assertEquals(901, (int) q.getChapterId());
        ViewPager pager = activity.findViewById(R.id.vp_exercise);
        pager.setCurrentItem(13, false);
        idle(50);
        View page = pageAt(pager, 13);
        // One pick and a confirm on a multiple-choice page only shows the at-least-two toast;
        // nothing is counted as right.
        page.findViewById(R.id.cb_a).performClick();
        page.findViewById(R.id.btn_confirm).performClick();
        assertEquals("多选题至少选择两个答案~", ShadowToast.getTextOfLatestToast());
        assertEquals("0", text(activity, R.id.tv_sheet_top_right));
        page.findViewById(R.id.cb_b).performClick();
        page.findViewById(R.id.cb_c).performClick();
        // the page is torn down and built again: its picks stay ticked
        pager.setCurrentItem(0, false);
        idle(50);
        pager.setCurrentItem(13, false);
        idle(50);
        page = pageAt(pager, 13);
        page.findViewById(R.id.btn_confirm).performClick();
        assertEquals("1", text(activity, R.id.tv_sheet_top_right));
        // The confirmed answer is stored as the joined letters "ABC" with state 1.
        ExerciseRecord record = db().getExerciseRecords(8, 1, "chapter", 901).get(0);
        assertEquals("ABC", record.getUserAnswer());
        assertEquals(1, (int) record.getState());
    }

    @Test
    public void specialListOpensQuestionsOfItsType() throws Exception {
        // Looks for the row titled 多选题. If no row has that title, multiple stays -1 and the holder
        // lookup fails the test.
        Activity special = Robolectric.buildActivity(ExerciseOfSpecialActivity.class).setup().get();
        RecyclerView rv = special.findViewById(R.id.rv_knowledge);
        layout(rv);
        int multiple = -1;
        for (int i = 0; i < rv.getAdapter().getItemCount(); i++) {
            View item = rv.findViewHolderForAdapterPosition(i).itemView;
            if ("多选题".contentEquals(((TextView) item.findViewById(R.id.tv_title)).getText())) multiple = i;
        }
        View item = rv.findViewHolderForAdapterPosition(multiple).itemView;
        // The row's count must equal the database count for special type 1017, and the opened
        // practice must load that many questions, all of question type 2.
        long count = db().countFilteredQuestions(8, 1, "special", -1, 1017, "");
        assertTrue(count > 0);
        assertEquals(String.valueOf(count), ((TextView) item.findViewById(R.id.tv_count)).getText().toString());
        item.performClick();
        Intent opened = shadowOf(special).getNextStartedActivity();
        assertEquals(1017, opened.getIntExtra("special_type", -1));
        List<ExamQuestions> questions = questions(Robolectric.buildActivity(ExerciseWithModeActivity.class, opened).setup().get());
        assertEquals(count, questions.size());
        for (ExamQuestions q : questions) assertEquals(2, (int) q.getQuestionType());
    }

    @Test
    public void wrongAnswerGoesToMistakesAndIsRemovedFromThem() throws Exception {
        // The single mistake comes from question 2, answered wrong by answerFirstTwo.
        answerFirstTwo().destroy();
        Intent list = new Intent(RuntimeEnvironment.getApplication(), ExerciseOfChapterActivity.class)
                .putExtra("exercise_type", "mistake");
        Activity chapters = Robolectric.buildActivity(ExerciseOfChapterActivity.class, list).setup().get();
        RecyclerView rv = chapters.findViewById(R.id.rv_chapter);
        layout(rv);
        // The last row of the mistake chapter list covers all chapters and opens with chapter_type
        // -1.
        View all = rv.findViewHolderForAdapterPosition(rv.getAdapter().getItemCount() - 1).itemView;
        assertEquals("1题", ((TextView) all.findViewById(R.id.tv_question_count)).getText().toString());
        all.performClick();
        Intent opened = shadowOf(chapters).getNextStartedActivity();
        assertEquals(-1, opened.getIntExtra("chapter_type", 0));

        ExerciseWithModeActivity mistakes = Robolectric.buildActivity(ExerciseWithModeActivity.class, opened).setup().get();
        assertEquals(1, questions(mistakes).size());
        assertEquals(2, (int) questions(mistakes).get(0).getQuestionId());
        TextView remove = mistakes.findViewById(R.id.tv_right);
        assertEquals("移除", remove.getText().toString());
        // Removing the only mistake empties the list, so the activity finishes and shows the clear
        // toast.
        remove.performClick();
        assertEquals(0, db().countMistakes(8, 1, -1, 0, -1));
        assertTrue("the emptied list closes", mistakes.isFinishing());
        assertEquals(mistakes.getString(R.string.exercise_clear_mistake_toast), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void bookmarkIsAddedAndRemoved() {
        ExerciseWithModeActivity activity = start("sequential", -1, -1).get();
        TextView bookmark = activity.findViewById(R.id.tv_right);
        assertEquals("收藏", bookmark.getText().toString());
        bookmark.performClick();
        assertEquals("取消收藏", bookmark.getText().toString());
        assertEquals(1, db().countMistakes(8, 1, -1, 1, 1));
        assertEquals(1, db().getMistakeQuestionIds(8, 1, -1, 1).size());
        bookmark.performClick();
        assertEquals("收藏", bookmark.getText().toString());
        assertEquals(0, db().countMistakes(8, 1, -1, 1, -1));
    }

    /**
     * The done rate is 2 answered over all questions, times 100, to one decimal. For example, with
     * 400 questions it reads 0.5. Right and wrong rates are each 1 of 2, so 50.0.
     */
    @Test
    public void statisticsAfterAnsweringAndAfterClearing() throws Exception {
        answerFirstTwo().destroy();
        long total = db().countQuestions(8, 1, "", -1);
        Activity stats = Robolectric.buildActivity(ExerciseOfStatisticsActivity.class).setup().get();
        assertEquals(StringUtils.formatOneDecimal(200.0 / total), text(stats, R.id.tv_do_rate));
        assertEquals("50.0", text(stats, R.id.tv_right_rate));
        assertEquals("50.0", text(stats, R.id.tv_wrong_rate));
        stats.findViewById(R.id.tv_right).performClick(); // 清空
        // Confirming the clear deletes every exercise record, and all three rates fall back to
        // "0".
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_second).performClick();
        assertEquals(0, db().getExerciseRecords(8, 1, "", -1).size());
        assertEquals("0", text(stats, R.id.tv_do_rate));
        assertEquals("0", text(stats, R.id.tv_right_rate));
        assertEquals("0", text(stats, R.id.tv_wrong_rate));
    }

    @Test
    public void voiceReadsTheQuestionAndItsPictureOpensTheViewer() throws Exception {
        // The speech text must include the spoken options. Tapping the picture opens the viewer
        // with the picture's name.
        ExerciseWithModeActivity activity = start("special", -1, 1019).get(); // picture questions
        View page = pageAt((ViewPager) activity.findViewById(R.id.vp_exercise), 0);
        page.findViewById(R.id.iv_voice).performClick();
        String spoken = shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).getLastSpokenText();
        assertTrue(spoken, spoken.contains("A.正确,B.错误,"));
        page.findViewById(R.id.iv_pic).performClick();
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals("lamp_oil_pressure", opened.getStringExtra("picture_name"));

        ViewPictureActivity viewer = Robolectric.buildActivity(ViewPictureActivity.class, opened).setup().get();
        // 100 ms lets the viewer set its drawable before the check.
        idle(100);
        ImageView picture = viewer.findViewById(R.id.iv_picture);
        assertNotNull(picture.getDrawable());
        long now = SystemClock.uptimeMillis();
        // A down and up at the same point 50 ms apart form a tap. The following 500 ms lets the
        // viewer's delayed close run.
        picture.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 20, 20, 0));
        picture.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 20, 20, 0));
        idle(500);
        assertTrue("a tap closes the viewer", viewer.isFinishing());
    }

    /** Sequential practice: question 1 answered right (moves on), question 2 answered wrong. */
    private ActivityController<ExerciseWithModeActivity> answerFirstTwo() throws Exception {
        // Both answers are checked against the page's shown answer first, so the right/wrong split
        // does not depend on an assumed bank order.
        ActivityController<ExerciseWithModeActivity> c = start("sequential", -1, -1);
        ViewPager pager = c.get().findViewById(R.id.vp_exercise);
        assertEquals("A", text(pageAt(pager, 0), R.id.tv_answer));
        pageAt(pager, 0).findViewById(R.id.cb_a).performClick();
        // Only the right answer on question 1 advances the pager, after the 300 ms delay.
        idle(300);
        assertEquals("a right answer moves on", 1, pager.getCurrentItem());
        assertEquals("B", text(pageAt(pager, 1), R.id.tv_answer));
        pageAt(pager, 1).findViewById(R.id.cb_a).performClick();
        // 600 ms lets any delayed work after the wrong answer finish before callers read the
        // state.
        idle(600);
        return c;
    }

    /**
     * Builds the practice intent from the type, chapter and special extras. The 600 ms idle lets
     * startup work posted to the main thread, such as restoring the saved page, run before the
     * caller inspects the screen.
     */
    private static ActivityController<ExerciseWithModeActivity> start(String type, int chapter, int special) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ExerciseWithModeActivity.class)
                .putExtra("exercise_type", type).putExtra("chapter_type", chapter).putExtra("special_type", special);
        ActivityController<ExerciseWithModeActivity> c = Robolectric.buildActivity(ExerciseWithModeActivity.class, intent).setup();
        idle(600);
        return c;
    }

    /**
     * The sheet is laid out again on every call, so holders exist for the asked position after the
     * adapter changes.
     */
    private static int sheetBackground(RecyclerView sheet, int position) {
        layout(sheet);
        View cell = sheet.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.tv_question_item);
        return shadowOf(cell.getBackground()).getCreatedFromResId();
    }

    @SuppressWarnings("unchecked")
    private static List<ExamQuestions> questions(ExerciseWithModeActivity activity) throws Exception {
        Field field = ExerciseWithModeActivity.class.getDeclaredField("questions");
        field.setAccessible(true);
        return (List<ExamQuestions>) field.get(activity);
    }

    /** The page the pager holds for a position (ViewPager keeps it in its layout params). */
    private static View pageAt(ViewPager pager, int position) throws Exception {
        // Matches the child whose non-public LayoutParams.position equals the adapter position. It
        // throws when that page is not attached.
        Field field = ViewPager.LayoutParams.class.getDeclaredField("position");
        field.setAccessible(true);
        for (int i = 0; i < pager.getChildCount(); i++) {
            View child = pager.getChildAt(i);
            if (field.getInt(child.getLayoutParams()) == position) return child;
        }
        throw new AssertionError("no page " + position);
    }

    /**
     * An exact 1080x1920 layout after a 50 ms idle makes RecyclerView create the holders the tests
     * look up.
     */
    private static void layout(View view) {
        idle(50);
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 1920);
    }

    /**
     * Runs every main-looper task that falls due within the given milliseconds of the paused
     * clock.
     */
    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * This overload reads a TextView inside a pager page instead of an activity.
     */
    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /**
     * Writes null into a static field by reflection; a missing field name fails setup with
     * NoSuchFieldException.
     */
    private static void clear(Class<?> type, String name) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, null);
    }
}
