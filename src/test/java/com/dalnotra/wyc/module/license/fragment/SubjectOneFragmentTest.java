/*
 * Drives the home screen of MainActivity under Robolectric. It clicks each practice tile and
 * checks which screen the tile starts and the extras it carries. It then saves an answer for every
 * question of the ordered list and checks that the done label and the unanswered-practice tile
 * follow. The test writes through the same DataManager singleton the screen reads, so its saved
 * answers show up once the screen reloads on resume. settle has to follow setup and every resume,
 * because the counts arrive from background loads.
 */
package com.dalnotra.wyc.module.license.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.dalnotra.wyc.MainActivity;
import com.dalnotra.wyc.R;
import com.dalnotra.wyc.bean.AppExam;
import com.dalnotra.wyc.db.DataManager;
import com.dalnotra.wyc.module.license.activity.ChapterSelectActivity;
import com.dalnotra.wyc.module.license.activity.NewExerciseActivity;
import com.dalnotra.wyc.type.CarType;
import com.dalnotra.wyc.type.ExerciseType;
import com.dalnotra.wyc.type.SubjectType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;

/** The home tab of the old version, inside MainActivity. */
@RunWith(RobolectricTestRunner.class)
public class SubjectOneFragmentTest {

    /**
     * Every database lookup in the test uses this pair, so it has to match the pair the screen
     * loads; otherwise the list and count comparisons fail.
     */
    private static final CarType CAR = CarType.CERTIFICATE;
    private static final SubjectType SUBJECT = SubjectType.CAR_HAILING;

    /** Lets the background loads finish and deliver on the main thread. */
    private static void settle() throws InterruptedException {
        // Each of the twenty rounds sleeps 25 ms of real time and then runs 200 ms of looper time.
        // That is about 0.5 s of wall time and 4 s of scheduled time. The sleep gives worker
        // threads time to post their results, and idling alone would not wait for those threads.
        for (int i = 0; i < 20; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        }
    }

    /**
     * Returns the next activity the click started, or null when it started none; the final check
     * depends on that null.
     */
    private static Intent click(MainActivity main, int id) {
        main.findViewById(id).performClick();
        return shadowOf(main).getNextStartedActivity();
    }

    @Test
    public void tilesOpenTheirModesAndStatsFollowTheAnswers() throws InterruptedException {
        DataManager dm = DataManager.getInstance();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        settle();
        MainActivity main = controller.get();
        // These are the ordered ids for chapter 0. The order tile must pass exactly this list, and
        // its size is the number the done label reaches later.
        List<String> ids = dm.getExamIds(CAR, SUBJECT, 0, ExerciseType.ORDER);

        Intent order = click(main, R.id.order_exercise_layout);
        assertEquals(NewExerciseActivity.class.getName(), order.getComponent().getClassName());
        assertEquals(2, order.getIntExtra("exam_type", 0));
        assertEquals(ids, order.getStringArrayListExtra("exercise_order_data"));
        Intent chapter = click(main, R.id.chapter_iv);
        assertEquals(ChapterSelectActivity.class.getName(), chapter.getComponent().getClassName());
        assertEquals(3, chapter.getIntExtra("exam_type", 0));
        assertEquals(7, click(main, R.id.wrong_collection_iv).getIntExtra("exam_type", 0));
        assertEquals(5, click(main, R.id.random_iv).getIntExtra("exam_type", 0));
        Intent undo = click(main, R.id.undo_pratice_iv);
        assertEquals(4, undo.getIntExtra("exam_type", 0));
        // The unanswered tile passes a special id rather than a list. While nothing is answered,
        // resolving that id gives as many questions as the ordered list holds.
        assertEquals(ids.size(), dm.getSpecialExamIds(CAR, SUBJECT, undo.getIntExtra("key_special_id", 0)).size());
        assertEquals("0", ((TextView) main.findViewById(R.id.done_tv)).getText().toString());

        // every question answered: the done count follows on return, and 未做题 only says so
        for (String id : ids) {
            AppExam exam = new AppExam(dm.getExamMainRecord(CAR, SUBJECT, id), dm.getExamBaseRecord(id));
            exam.setPicture(exam.getExplanation());
            dm.saveAnswer(exam);
        }
        // Pausing and resuming makes the screen read its counts again. Without the settle that
        // follows, the label would still read 0.
        controller.pause().resume();
        settle();
        assertEquals(String.valueOf(ids.size()), ((TextView) main.findViewById(R.id.done_tv)).getText().toString());
        main.findViewById(R.id.undo_pratice_iv).performClick();
        // Once every question is answered, the unanswered tile starts nothing and only shows a
        // toast.
        assertEquals(null, shadowOf(main).getNextStartedActivity());
        assertEquals("您已经完成了所有试题", ShadowToast.getTextOfLatestToast());
        // Runs the rest of the lifecycle before the next test.
        controller.pause().stop().destroy();
    }
}
