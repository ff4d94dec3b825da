/*
 * Exercises DatabaseManager against the bundled question banks and the record database. It covers
 * exam paper draws, each practice mode with its count, exercise records, mistakes and bookmarks,
 * exam results with their answer records, and stored stem text. DatabaseManager and DaoManager
 * keep static instances, so resetSingletons runs both before and after every test. It closes any
 * open greenDAO database and nulls the fields, which means each test opens its databases afresh.
 * Most calls pass 8 and 1 as their first two arguments, and the counts below are written for that
 * pair.
 */
package com.symezo.subjectwyc.exam;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.symezo.subjectwyc.database.entity.ExamQuestions;
import com.symezo.subjectwyc.database.entity.ExamRecord;
import com.symezo.subjectwyc.database.entity.ExamResult;
import com.symezo.subjectwyc.database.entity.ExamSummary;
import com.symezo.subjectwyc.database.entity.ExerciseRecord;
import com.symezo.subjectwyc.util.AppUtils;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/** The data layer as the screens call it: papers, practice lists, records, mistakes and bookmarks. */
@RunWith(RobolectricTestRunner.class)
public class DatabaseManagerTest {

    private DatabaseManager db;

    @Before
    public void setUp() throws Exception {
        // Clearing first matters because other test classes in the same run, such as those that
        // open screens, also create these singletons.
        resetSingletons();
        db = DatabaseManager.getInstance();
    }

    /** The singletons outlive Robolectric's application: leave none to the next test. */
    @After
    public void resetSingletons() throws Exception {
        // Of these four fields, only values that are greenDAO masters get their database closed;
        // the others are just set to null.
        for (String name : new String[]{"questionSession", "questionMaster", "recordSession", "recordMaster"}) {
            clear(DaoManager.class, name);
        }
        clear(DatabaseManager.class, "instance");
    }

    /**
     * Reads a private static field by its name and closes the database behind it when it holds a
     * master. It then sets the field to null, so the next lookup finds nothing left over. The
     * method throws if the field no longer exists under that name.
     */
    private static void clear(Class<?> type, String name) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        if (field.get(null) instanceof AbstractDaoMaster) {
            ((AbstractDaoMaster) field.get(null)).getDatabase().close();
        }
        field.set(null, null);
    }

    @Test
    public void examPapersDrawTheQuotasOfEachBank() {
        List<ExamQuestions> paper = db.getExamQuestions(8, 1);
        assertEquals(50, paper.size());
        Map<String, Integer> drawn = new HashMap<>();
        int lastType = 0;
        for (ExamQuestions q : paper) {
            // Counts questions per chapter and type under keys such as "903t1". The same loop
            // checks that the type never decreases along the paper, so every type 0 question comes
            // before any type 1 question.
            drawn.merge(q.getChapterId() + "t" + q.getQuestionType(), 1, Integer::sum);
            assertTrue("judge questions first", q.getQuestionType() >= lastType);
            lastType = q.getQuestionType();
        }
        Map<String, Integer> quotas = new HashMap<>();
        // Each row is a chapter, then its type 0 count, then its type 1 count. Type 0 sums to
        // 6+9+6+1+3 = 25 and type 1 to 5+10+7+1+2 = 25, which gives the 50 asserted above.
        // Comparing whole maps also fails if a chapter or type outside the table appears.
        int[][] table = {{901, 6, 5}, {902, 9, 10}, {903, 6, 7}, {904, 1, 1}, {905, 3, 2}};
        for (int[] row : table) {
            quotas.put(row[0] + "t0", row[1]);
            quotas.put(row[0] + "t1", row[2]);
        }
        assertEquals(quotas, drawn);
        // The mock paper draws the same number of questions.
        assertEquals(50, db.getMockExamQuestions(8, 1).size());
        // every city bank of AppUtils.getCityCode gives a paper of its own questions from each chapter
        for (int city = 2; city <= 42; city++) {
            if (city == 38) continue;
            Set<Integer> chapters = new HashSet<>();
            for (ExamQuestions q : db.getExamQuestions(8, city)) {
                assertEquals(city, (int) q.getSubject());
                chapters.add(q.getChapterId());
            }
            assertEquals("city " + city, new HashSet<>(db.getChapterIds(8, city)), chapters);
        }
    }

    @Test
    public void eachPracticeKindReturnsItsQuestions() {
        // After the pair come the mode, a chapter id, a class id and an id list. The tests pass -1
        // or null wherever the mode does not use one.
        List<ExamQuestions> all = db.queryExamQuestions(8, 1, "sequential", -1, -1, null);
        assertEquals(db.countQuestions(8, 1, "sequential", -1), all.size());
        // Sequential mode runs in chapter order, so 901 comes first and 905 last.
        assertEquals(901, (int) all.get(0).getChapterId());
        assertEquals(905, (int) all.get(all.size() - 1).getChapterId());
        // Only the size is compared, because random mode has no fixed order.
        assertEquals(all.size(), db.queryExamQuestions(8, 1, "random", -1, -1, null).size());

        List<ExamQuestions> chapter = db.queryExamQuestions(8, 1, "chapter", 903, -1, null);
        assertEquals(db.countQuestions(8, 1, "chapter", 903), chapter.size());
        for (ExamQuestions q : chapter) assertEquals(903, (int) q.getChapterId());

        // special classes: by picture, by type, by class id; each count matches its list
        for (int classId : new int[]{1019, 1017, 206}) {
            List<ExamQuestions> special = db.queryExamQuestions(8, 1, "special", -1, classId, null);
            assertFalse(special.isEmpty());
            assertEquals(db.countFilteredQuestions(8, 1, "special", -1, classId, ""), special.size());
            assertEquals(db.countQuestionsByClass(8, 1, "special", -1, "" + classId), special.size());
            for (ExamQuestions q : special) {
                assertTrue(classId == 1019 ? q.getImage() != null
                        : classId == 1017 ? q.getQuestionType() == 2 : q.getClassId().contains("206"));
            }
        }

        // answering the same question twice keeps one record (ids repeat by design); undo leaves it out
        ExamQuestions first = all.get(0);
        // Saves the same question twice, first with "B" and then with "A". The record id is the
        // question id with "8" appended, so question 1 gets id 18, and both saves share it. The
        // state is 1 when the pick equals the correct answer and -1 otherwise. The correct count
        // of 1 below holds only when the pick kept is the right answer.
        for (String picked : new String[]{"B", "A"}) {
            db.insertExerciseRecord(new ExerciseRecord(Long.parseLong(first.getQuestionId() + "8"), first.getQuestionId(),
                    first.getCorrectAnswer(), 8, 1, first.getChapterId(), first.getClassId(), picked,
                    picked.equals(first.getCorrectAnswer()) ? 1 : -1));
        }
        assertEquals(1, db.countExerciseRecords(8, 1));
        assertEquals(1, db.countCorrectExercises(8, 1));
        List<Integer> done = db.getExerciseQuestionIds(8, 1);
        assertEquals(Collections.singletonList(first.getQuestionId()), done);
        // Undo mode is given the answered ids and leaves them out. The list is therefore one
        // shorter and no longer starts with the first question.
        List<ExamQuestions> undo = db.queryExamQuestions(8, 1, "undo", -1, -1, done);
        assertEquals(all.size() - 1, undo.size());
        assertNotEquals(first.getQuestionId(), undo.get(0).getQuestionId());

        // with no mistakes yet, the mistake list is empty
        assertTrue(db.queryExamQuestions(8, 1, "mistake", -1, -1, db.getMistakeQuestionIds(8, 1, -1, 0)).isEmpty());

        // mistakes (mc 0) and bookmarks (mc 1) are kept apart
        ExamQuestions second = all.get(1);
        // The same mistake is saved twice, yet it still counts once.
        db.saveMistakeCollection(summary(first, 0));
        db.saveMistakeCollection(summary(first, 0));
        db.saveMistakeCollection(summary(second, 1));
        // The last argument of countMistakes is a question id, with -1 meaning all. The check at
        // the end asks for the second question's bookmark alone.
        assertEquals(1, db.countMistakes(8, 1, -1, 0, -1));
        List<Integer> mistakes = db.getMistakeQuestionIds(8, 1, -1, 0);
        List<Integer> bookmarks = db.getMistakeQuestionIds(8, 1, -1, 1);
        assertEquals(Collections.singletonList(first.getQuestionId()), mistakes);
        assertEquals(Collections.singletonList(second.getQuestionId()), bookmarks);
        assertEquals(first.getQuestionId(), db.queryExamQuestions(8, 1, "mistake", -1, -1, mistakes).get(0).getQuestionId());
        List<ExamQuestions> collection = db.queryExamQuestions(8, 1, "collection", -1, -1, bookmarks);
        assertEquals(1, collection.size());
        assertEquals(second.getQuestionId(), collection.get(0).getQuestionId());
        // Deleting with flag 0 removes the mistakes and leaves the flag 1 bookmarks in place.
        db.deleteMistakeCollections(8, 1, -1, 0);
        assertEquals(0, db.countMistakes(8, 1, -1, 0, -1));
        assertEquals(1, db.countMistakes(8, 1, -1, 1, second.getQuestionId()));
    }

    private static ExamSummary summary(ExamQuestions q, int mc) {
        return new ExamSummary(null, q.getQuestionId(), 8, 1, q.getChapterId(), q.getClassId(), mc);
    }

    @Test
    public void examResultAndRecordsAreSavedAndReadBack() {
        List<ExamQuestions> paper = db.getExamQuestions(8, 1);
        StringBuilder ids = new StringBuilder();
        Set<Integer> drawn = new HashSet<>();
        for (ExamQuestions q : paper) {
            ids.append(q.getQuestionId()).append(';');
            drawn.add(q.getQuestionId());
        }
        // The id field holds each question id followed by ';', as in "12;7;". The next field holds
        // the second question's id as text, and 98 is read back later as the score.
        ExamResult result = new ExamResult(null, ids.toString(), "" + paper.get(1).getQuestionId(), 8, 1, 98, 600, 1000L);
        // The returned row id is what ties the two answer records to this result.
        long resultId = db.insertExamResult(result);
        List<ExamRecord> records = new ArrayList<>();
        for (int i = 0; i < 2; i++) {
            ExamQuestions q = paper.get(i);
            records.add(new ExamRecord(null, resultId, q.getQuestionId(), 8, 1, q.getCorrectAnswer(),
                    i == 0 ? q.getCorrectAnswer() : "X", i == 0 ? 1 : -1));
        }
        db.saveExamRecords(records);

        List<ExamResult> recent = db.getRecentExamResults(8, 1);
        assertEquals(1, recent.size());
        assertEquals(98, recent.get(0).getScore());
        assertEquals(2, db.getExamRecords(8, 1, resultId).size());
        // State -1 selects only the wrong answer, the record that gave "X".
        List<ExamRecord> wrong = db.getExamRecordsByState(8, 1, resultId, -1);
        assertEquals(1, wrong.size());
        assertEquals(-1, (int) wrong.get(0).getAnswerState());
        List<Integer> review = Arrays.asList(paper.get(1).getQuestionId(), paper.get(0).getQuestionId());
        // The questions come back in the order of the given ids, second question first, not in
        // table order.
        List<ExamQuestions> reviewed = db.getQuestionsByIds(8, 1, review);
        assertEquals(review.get(0), reviewed.get(0).getQuestionId());
        assertEquals(review.get(1), reviewed.get(1).getQuestionId());

        // the next mock paper leaves out the questions of the recent exams
        for (ExamQuestions q : db.getMockExamQuestions(8, 1)) {
            assertFalse(drawn.contains(q.getQuestionId()));
        }

        // Results and records are deleted by separate calls, and each call must empty its own
        // table for the pair.
        db.deleteExamResults(8, 1);
        db.deleteExamRecords(8, 1);
        assertTrue(db.getRecentExamResults(8, 1).isEmpty());
        assertTrue(db.getExamRecords(8, 1, resultId).isEmpty());
    }

    @Test
    public void storedStemsDecryptToTheirText() {
        Context context = RuntimeEnvironment.getApplication();
        String text = "从事网约车经营服务的驾驶员，应当取得《网络预约出租汽车驾驶员证》。";
        // Question 1 of bank 1 is stored in encoded form, and decryptString with bank number 1
        // gives back the text.
        String stored = db.getQuestionsByIds(8, 1, Collections.singletonList(1)).get(0).getStem();
        assertNotEquals(text, stored);
        assertEquals(text, AppUtils.decryptString(context, stored, 1));
        // banks 39-42 keep plain stems, which decryptString hands back as they are
        String plain = db.queryExamQuestions(8, 40, "sequential", -1, -1, null).get(0).getStem();
        assertTrue(plain.startsWith("在阿坝"));
        assertEquals(plain, AppUtils.decryptString(context, plain, 40));
        // a rebuilt bank is opened again
        db.reInitDbFile();
        assertEquals(85, db.countQuestions(8, 1, "", -1));
    }
}
