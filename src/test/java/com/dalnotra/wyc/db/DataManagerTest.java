/*
 * Calls DataManager the way the screens do on the certificate/car-hailing bank: order, chapter,
 * special and random id lists; saving and replacing answers and the practice groups built from
 * them; the wrong-question set; the exam paper's scores and exam records; and the message table's
 * indexes. Each test takes the singleton in setUp. exam() rebuilds an AppExam from the main and
 * base records on every call, so flags such as isCollected are read fresh after each change.
 */
package com.dalnotra.wyc.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.dalnotra.wyc.bean.AppBase;
import com.dalnotra.wyc.bean.AppExam;
import com.dalnotra.wyc.bean.Chapter;
import com.dalnotra.wyc.bean.ExerciseRecord;
import com.dalnotra.wyc.greendao.ExamRecord;
import com.dalnotra.wyc.greendao.PracticeRecord;
import com.dalnotra.wyc.type.CarType;
import com.dalnotra.wyc.type.ExerciseType;
import com.dalnotra.wyc.type.SubjectType;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;

/** The old version's data layer, called as its screens call it, on the bank imported at start. */
@RunWith(RobolectricTestRunner.class)
public class DataManagerTest {

    private static final CarType CAR = CarType.CERTIFICATE;
    private static final SubjectType SUBJECT = SubjectType.CAR_HAILING;

    private DataManager dm;

    @Before
    public void setUp() {
        dm = com.dalnotra.wyc.db.DataManager.getInstance();
    }

    private AppExam exam(String baseId) {
        // A fresh AppExam per call, so it reflects what is stored now and not an earlier object.
        return new AppExam(dm.getExamMainRecord(CAR, SUBJECT, baseId), dm.getExamBaseRecord(baseId));
    }

    @Test
    public void questionIdsForOrderChapterSpecialAndRandom() {
        // The database version is 3.
        assertEquals(3, dm.getDbVersion());
        // Two parallel lists: index 0 holds the ids and index 1 the chapter id of each, matched by
        // position.
        List<List<String>> order = dm.getOrderExamIds(CAR, SUBJECT, ExerciseType.ORDER);
        List<String> ids = order.get(0);
        int total = dm.getQuestionCount(CAR, SUBJECT);
        assertEquals(85, total);
        assertEquals(total, ids.size());
        // Chapter 0 means the whole bank.
        assertEquals(ids, dm.getExamIds(CAR, SUBJECT, 0, ExerciseType.ORDER));
        // chapters in SortID order; their counts add up to the bank and match each chapter's ids
        List<Chapter> chapters = dm.getChapters(CAR, SUBJECT);
        int sum = 0;
        for (Chapter c : chapters) {
            List<String> chapterIds = dm.getExamIds(CAR, SUBJECT, c.getId(), ExerciseType.ORDER);
            assertEquals(c.getName(), c.getQuestionCount(), chapterIds.size());
            for (String id : chapterIds) {
                // The chapter id at the same position in the second list must be this chapter's.
                assertEquals(String.valueOf(c.getId()), order.get(1).get(ids.indexOf(id)));
            }
            sum += c.getQuestionCount();
        }
        assertEquals(901, chapters.get(0).getId());
        assertEquals(total, sum);
        // special groups: only questions whose SpecialID list holds the group
        List<ExerciseRecord> groups = dm.querySpecials(CAR, SUBJECT, 100);
        assertFalse(groups.isEmpty());
        for (ExerciseRecord g : groups) {
            List<String> special = dm.getSpecialExamIds(CAR, SUBJECT, g.getId());
            assertEquals(g.getTitle(), g.getCount(), special.size());
            for (String id : special) {
                // Both sides are wrapped in commas so group 20 does not match a list like "206,3":
                // ",206,3," does not contain ",20,".
                assertTrue(("," + dm.getExamBaseRecord(id).getSpecialId() + ",").contains("," + g.getId() + ","));
            }
        }
        // Group 206 holds two questions.
        assertEquals(2, dm.getSpecialExamIds(CAR, SUBJECT, 206).size());
        // random: the same questions, and the list may be changed by the caller
        List<String> random = dm.getExamIds(CAR, SUBJECT, 0, ExerciseType.RANDOM);
        assertEquals(new HashSet<>(ids), new HashSet<>(random));
        // Clearing the returned list must not change what the next call returns.
        random.clear();
        assertEquals(total, dm.getExamIds(CAR, SUBJECT, 0, ExerciseType.RANDOM).size());
        // a choice question's options are split out of tm; a judge answer is 正确/错误
        AppExam single = exam(dm.getSpecialExamIds(CAR, SUBJECT, 206).get(0));
        // The first question of group 206 is a choice question (type 2) with option D and a PNG
        // picture.
        assertEquals(2, (int) single.getType());
        assertFalse(single.getOptionD().isEmpty());
        assertTrue(single.getImage().endsWith(".png"));
        assertEquals("正确", exam(ids.get(0)).getExplanation());
    }

    @Test
    public void answersAreSavedAndCounted() {
        List<String> ids = dm.getExamIds(CAR, SUBJECT, 0, ExerciseType.ORDER);
        int total = ids.size();
        AppExam right = exam(ids.get(0));
        // User answer equal to the correct answer makes this one right.
        right.setPicture(right.getExplanation());
        dm.saveAnswer(right);
        AppExam wrong = exam(ids.get(1));
        wrong.setPicture("正确");
        dm.saveAnswer(wrong);
        // answering again replaces the earlier answer
        wrong.setPicture("错误正确");
        dm.saveAnswer(wrong);

        PracticeRecord r = dm.getExamRecord(CAR, SUBJECT, ids.get(0));
        assertEquals(r.getCorrectAnswer(), r.getUserAnswer());
        PracticeRecord w = dm.getExamRecord(CAR, SUBJECT, ids.get(1));
        assertEquals("错误正确", w.getUserAnswer());
        assertEquals("错误", w.getRightAnswer());
        assertEquals(ids.get(1), w.getId());
        // An unanswered question has no record.
        assertNull(dm.getExamRecord(CAR, SUBJECT, ids.get(2)));
        assertEquals(2, dm.getAnswerRecords(CAR, SUBJECT).size());

        // With 600, item 0 counts answered questions (2) and item 1 holds the unanswered ones (85
        // - 2 = 83) under its own special id.
        List<ExerciseRecord> practice = dm.querySpecials(CAR, SUBJECT, 600);
        assertEquals(2, practice.get(0).getCount());
        assertEquals(total - 2, practice.get(1).getQuestionCount());
        List<String> undone = dm.getSpecialExamIds(CAR, SUBJECT, practice.get(1).getSpecialId());
        assertFalse(undone.contains(ids.get(0)));
        assertTrue(undone.contains(ids.get(2)));

        dm.clearAnswerRecords(CAR, SUBJECT);
        assertTrue(dm.getAnswerRecords(CAR, SUBJECT).isEmpty());
    }

    @Test
    public void wrongSetGrowsAndShrinks() {
        // The first question of chapter 903.
        String id = dm.getExamIds(CAR, SUBJECT, 903, ExerciseType.ORDER).get(0);
        assertTrue(dm.getWrongExamIds(CAR, SUBJECT, 0).isEmpty());
        assertFalse(exam(id).isCollected());

        dm.saveExam(exam(id));
        // Saving the same question twice keeps one entry.
        dm.saveExam(exam(id));
        assertEquals(1, dm.getWrongExamIds(CAR, SUBJECT, 0).size());
        assertEquals(id, dm.getWrongExamIds(CAR, SUBJECT, 903).get(0));
        // 0 lists every chapter; 901 has no wrong questions.
        assertTrue(dm.getWrongExamIds(CAR, SUBJECT, 901).isEmpty());
        List<Chapter> wrongChapters = dm.getWrongChapters(CAR, SUBJECT);
        assertEquals(1, wrongChapters.size());
        assertEquals(903, wrongChapters.get(0).getId());
        assertEquals(1, wrongChapters.get(0).getQuestionCount());
        // A question in the wrong set reads as collected.
        assertTrue(exam(id).isCollected());

        dm.removeWrongExam(exam(id));
        assertTrue(dm.getWrongExamIds(CAR, SUBJECT, 0).isEmpty());
        assertFalse(exam(id).isCollected());

        dm.saveExam(exam(id));
        // Clearing wrong chapters empties the set again.
        dm.clearWrongChapters(CAR, SUBJECT);
        assertTrue(dm.getWrongChapters(CAR, SUBJECT).isEmpty());
    }

    @Test
    public void examPaperAndRecords() {
        List<AppBase> paper = dm.loadExamQuestions(CAR, SUBJECT);
        int points = 0;
        HashSet<String> ids = new HashSet<>();
        for (AppBase q : paper) {
            points += q.getScore();
            ids.add(q.getBaseId());
            assertNotNull(dm.getExamBaseRecord(q.getBaseId()));
        }
        // The paper's scores add up to 100, with no question repeated.
        assertEquals(100, points);
        assertEquals(paper.size(), ids.size());
        // An ArrayList, so callers can change the paper.
        assertTrue(paper instanceof ArrayList);

        // A fixed start time so the record can be looked up by that exact date.
        Date start = new Date(1700000000000L);
        ExamRecord record = new ExamRecord();
        record.setCarType(CAR.code);
        record.setSubject(SUBJECT.code);
        record.setScore(92);
        record.setExamIds("1,2");
        record.setAnswers("正确,错误");
        record.setUserAnswers("正确,none");
        record.setRecordType(0);
        record.setStartTime(start);
        record.setEndTime(new Date(start.getTime() + 60000));
        dm.saveExamRecord(record);

        // The lookup matches the start time exactly; 1 ms later finds nothing.
        ExamRecord found = dm.getExamRecord(CAR, SUBJECT, new Date(start.getTime()));
        assertEquals(92, found.getScore());
        assertEquals("正确,none", found.getUserAnswers());
        assertEquals(start, found.getStartTime());
        assertNull(dm.getExamRecord(CAR, SUBJECT, new Date(start.getTime() + 1)));
        // The history list uses the bean ExamRecord, not the greendao entity saved above.
        List<com.dalnotra.wyc.bean.ExamRecord> history = dm.getExamRecords(CAR, SUBJECT, 0);
        assertEquals(1, history.size());
        assertEquals(92, history.get(0).getScore());
        dm.clearExamRecords(CAR, SUBJECT);
        assertTrue(dm.getExamRecords(CAR, SUBJECT, 0).isEmpty());
    }

    @Test
    public void messageTableHasBothIndexes() {
        // Opens the user database file read-only, bypassing DataManager.
        SQLiteDatabase db = SQLiteDatabase.openDatabase(RuntimeEnvironment.getApplication()
                .getDatabasePath(DataManager.USER_DB_NAME).getPath(), null, SQLiteDatabase.OPEN_READONLY);
        Cursor c = db.rawQuery("SELECT name FROM sqlite_master WHERE type = 'index' AND tbl_name = ?",
                new String[]{"app_message"});
        HashSet<String> names = new HashSet<>();
        while (c.moveToNext()) {
            names.add(c.getString(0));
        }
        // Cursor and database are closed before the assertions so a failing check leaves nothing
        // open.
        c.close();
        db.close();
        assertTrue(names.contains("app_code_index"));
        assertTrue(names.contains("app_sqh_index"));
    }
}
