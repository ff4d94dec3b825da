/*
 * Reads and writes the exam app's SQLite data through DaoManager sessions: exam_questions through
 * getQuestionDaoSession, and results, exam records, exercise records and mistake or collection
 * rows through getDaoSession. Creating the instance copies the bundled wyc_exam_questions resource
 * into the database directory when the file is missing or the db_version preference is below 1027;
 * reInitDbFile copies it again on demand, and notifyWhenRebuilt tells a Handler once a thread
 * running that copy ends. Exam question sets come from per-subject SQL that takes random quotas
 * from chapter and type groups, and the mock variant can skip questions from the last five
 * results.
 */
package com.symezo.subjectwyc.exam;

import android.content.Context;
import android.database.Cursor;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import com.dalnotra.wyc.R;
import com.symezo.subjectwyc.DriverExamOneApplication;
import com.symezo.subjectwyc.database.entity.ExamQuestions;
import com.symezo.subjectwyc.database.entity.ExamRecord;
import com.symezo.subjectwyc.database.entity.ExamResult;
import com.symezo.subjectwyc.database.entity.ExamSummary;
import com.symezo.subjectwyc.database.entity.ExerciseRecord;
import com.symezo.subjectwyc.database.gen.ExamRecordDao;
import com.symezo.subjectwyc.database.gen.ExamResultDao;
import com.symezo.subjectwyc.database.gen.ExerciseRecordDao;
import com.symezo.subjectwyc.database.gen.MistakeCollectionDao;
import com.symezo.subjectwyc.database.question.ExamQuestionsDao;
import com.symezo.subjectwyc.util.AssetUtils;
import com.symezo.subjectwyc.util.PrefsUtils;
import com.symezo.subjectwyc.util.StringUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;

/**
 * Singleton. The private constructor means getInstance is the only way to get a manager, so the
 * file check and copy in initDbFile run once per process unless reInitDbFile is called. The
 * methods share only the context field and keep no lists between calls. Each call builds its own
 * query through DaoManager, so two calls never share a cursor or a query builder.
 */
public class DatabaseManager {


    /**
     * Written once, inside the lock in getInstance. Because the field is volatile, a thread that
     * sees a non-null value in the unlocked first check also sees a fully built manager, including
     * the context that the constructor set through initDbFile.
     */
    private volatile static DatabaseManager instance = null;

    /**
     * Application context handed to every DaoManager call. The constructor sets it through
     * initDbFile before getInstance can return the instance, and reInitDbFile sets it again. All
     * query methods read it and none of them checks it for null.
     */
    private Context context;

    /**
     * Double-checked lazy creation. The first caller pays for initDbFile, including any file copy,
     * on its own thread. Later callers only read the volatile field.
     */
    public static DatabaseManager getInstance() {
        // This unlocked check keeps the common path free of synchronization once the manager
        // exists.
        if (instance == null) {
            synchronized (DatabaseManager.class) {
                // Second check under the class lock. Two threads can both see null above, but only
                // the first one to enter creates the manager, so the copy in initDbFile never runs
                // twice at the same time from here.
                if (instance == null) {
                    instance = new DatabaseManager();
                }
            }
        }
        return instance;
    }

    /**
     * 题库文件不存在或版本过旧时，从raw资源复制题库数据库
     */
    private void initDbFile() {
        // Takes the application's context rather than a caller's, so the long-lived singleton
        // holds no reference to a short-lived screen.
        context = DriverExamOneApplication.getInstance().getApplicationContext();
        // Compared with 1027 below. 1027 is also the value that every successful copy writes, so
        // once one copy has succeeded, later launches skip the copy until the stored value
        // changes.
        int dbVersion = PrefsUtils.getInt(context, "db_version");
        // The file must be where the question session opens it by name.
        String dbPath = context.getDatabasePath("wyc_exam_questions.db").getPath();
        // The message changes to the second text before the upgrade branch, so the log line shows
        // which branch failed.
        String error = "copyRawFile error1";
        // A missing file is copied whatever the stored version is, so a file removed after the
        // preference was written is put back.
        if (!new File(dbPath).exists()) {
            try {
                // The version is written only after the copy returns without throwing. If the copy
                // fails, the old value stays, and the next creation of the manager tries again.
                // For example, a stored 1020 and a failed copy still read 1020 next time.
                AssetUtils.copyRawResourceToFile(context,dbPath,R.raw.wyc_exam_questions);
                PrefsUtils.putInt(context, "db_version", 1027);
            } catch (Exception e) {
                // A failure is only logged and construction goes on. Later queries then run
                // against whatever file is, or is not, at dbPath.
                Log.i("examdb", error);
            }
        } else if (dbVersion < 1027) {
            error = "copyRawFile error2";
            try {
                AssetUtils.copyRawResourceToFile(context,dbPath,R.raw.wyc_exam_questions);
                // Same order as above: the version is recorded only after a copy succeeds.
                PrefsUtils.putInt(context, "db_version", 1027);
            } catch (Exception e) {
                Log.i("examdb", error);
            }


        }

    }

    /**
     * Private, so only getInstance builds the manager. The file work in initDbFile runs
     * synchronously on whichever thread first calls getInstance.
     */
    private DatabaseManager() {
        initDbFile();
    }

    /**
     * 获取最近num次考试答过的题目的id
     */
    private List<String> getRecentQuestionIds(int cartType, int subject, int num) {
        // Holds every id from the newest num results. Nothing removes duplicates, so an id used in
        // two of those exams appears twice. That does no harm, because the list only feeds a NOT
        // IN clause.
        ArrayList<String> list = new ArrayList<>();
        List<String> questionIds = new ArrayList<>();
        // Both ints are concatenated straight into the SQL. ORDER BY time DESC with LIMIT keeps
        // the num newest exam_result rows for this car type and subject. With num 5 and eight
        // stored results, only the five latest are read. The column is spelled quesitionids, as in
        // the table.
        String sqlStr = "select quesitionids from exam_result where cartype = " + cartType + " and subject = " + subject +
                " order by time desc limit ";
        sqlStr = sqlStr + num;
        // exam_result is read through getDaoSession, the same session that insertExamResult and
        // deleteExamResults use, not through the question session.
        Cursor cursor = DaoManager.getDaoSession(context).getDatabase().rawQuery(sqlStr, null);
        // When no result matches, moveToFirst returns false, the loop is skipped, and the method
        // returns an empty list.
        if (cursor != null && cursor.moveToFirst()) {
            do {
                // The column is looked up by the DAO property's column name, which has to match
                // the name selected in the SQL above.
                questionIds.add(cursor.getString(cursor.getColumnIndex(ExamResultDao.Properties.Quesitionids.columnName)));
            } while (cursor.moveToNext());
        }
        // The cursor is closed as soon as the strings are copied out, before any splitting, so it
        // is never held while the list is built.
        if (cursor != null) {
            cursor.close();
        }
        for (String str : questionIds) {
            // Splits one row's semicolon-separated ids. For example, "101;205;37" gives
            // ["101","205","37"]. "101;;205" gives an empty string in the middle, which
            // getMockExamQuestions later skips. A trailing ";" adds nothing, because Java's split
            // drops trailing empty strings.
            String[] tempIds = str.split(";");
            if (tempIds != null && tempIds.length > 0) {
                // Pieces are appended in row order, newest exam first, as strings. They are never
                // parsed to numbers here.
                list.addAll(Arrays.asList(tempIds));
            }
        }
        return list;
    }


    /**
     * 统计答题状态为1的做题记录数量
     */
    public long countCorrectExercises(int cartType, int subject) {
        // Counts exercise_record rows for this car type and subject whose anserstate is exactly 1.
        QueryBuilder<ExerciseRecord> qb = DaoManager.getDaoSession(context).getExerciseRecordDao().queryBuilder();
        qb.where(ExerciseRecordDao.Properties.Cartype.eq(cartType), ExerciseRecordDao.Properties.Subject.eq(subject),
                ExerciseRecordDao.Properties.Anserstate.eq(1));
        // count() runs a SELECT COUNT in the database and loads no entities, so the cost does not
        // grow with the size of the returned rows.
        return qb.count();
    }


    /**
     * 获取模拟考试题目
     */

    public List<ExamQuestions> getMockExamQuestions(int cartType, int subject) {
        // 排除最近num次考试答过的题目
        int num = 5;
        // Ids from the five newest exam results. The cartType argument matters only here, to pick
        // which results count, because every SQL string below hard-codes cartype = 8. For example,
        // results "3;9" and "9;14" give [3, 9, 9, 14].
        List<String> noQuestionIds = getRecentQuestionIds(cartType, subject, num);
        // Stays empty when there is no history. Every concatenation below then adds nothing, and
        // the SQL has no exclusion clause.
        String noIds = "";
        if (noQuestionIds != null && noQuestionIds.size() > 0) {
            StringBuilder builder = new StringBuilder();
            for (String k : noQuestionIds) {
                // Skips empty strings that split can produce, such as the gap in "3;;9", so no
                // ",," reaches the SQL list.
                if (TextUtils.isEmpty(k)) {
                    continue;
                }
                // Each id is added unquoted, so each piece acts as a numeric literal inside the IN
                // list.
                builder.append(k + ",");
            }
            // Drops the trailing comma. For example, "3,9,9,14," becomes "3,9,9,14". On an empty
            // builder the ternary avoids deleteCharAt(-1), which would throw.
            noIds = builder.length() > 0 ? builder.deleteCharAt(builder.length() - 1).toString() : builder.toString();
            // Wraps the list as a clause that starts with "and" and ends with a space. Spliced
            // between "type = N " and "ORDER BY", it reads "type = 0 and questionid not in
            // (3,9,9,14) ORDER BY".
            noIds = "and questionid not in (" + noIds + ") ";
        }

        String sqlStr = "";
        // The subject picks the SQL. A subject with no case, such as 38 or any value outside 1 to
        // 42, leaves sqlStr as the empty string when the query runs.
        switch (subject) {
            case 1:
                // SQLite does not allow ORDER BY or LIMIT on the individual arms of a compound
                // SELECT, so each chapter/type draw is wrapped as "select * from (...)". UNION
                // merges the draws and drops duplicate rows, but no duplicates arise here because
                // the filters never overlap. The outer ORDER BY type, random() puts type 0 first
                // and shuffles within each type. Subject 1, chapters 901 to 905: 25 type 0 plus 25
                // type 1, 50 in all, each draw excluding recent ids.
                sqlStr = "select * from" +
                        "(select * from(select * from exam_questions " +
                        "WHERE cartype = 8 AND subject = 1 AND chapterid = 901 AND type = 0 " + noIds + "ORDER BY random() limit 6) " +
                        "UNION select * from(select * from exam_questions  WHERE cartype = 8 AND subject = 1 " +
                        "AND chapterid = 901 AND type = 1 " + noIds + "ORDER BY random() limit 5) " +
                        "UNION select * from(select * from exam_questions  WHERE cartype = 8 AND subject = 1 " +
                        "AND chapterid = 902 AND type = 0 " + noIds + "ORDER BY random() limit 9) " +
                        "UNION select * from(select * from exam_questions  WHERE cartype = 8 AND subject = 1 " +
                        "AND chapterid = 902 AND type = 1 " + noIds + "ORDER BY random() limit 10) " +
                        "UNION select * from(select * from exam_questions  WHERE cartype = 8 AND subject = 1 " +
                        "AND chapterid = 903 AND type = 0 " + noIds + "ORDER BY random() limit 6) " +
                        "UNION select * from(select * from exam_questions  WHERE cartype = 8 AND subject = 1 " +
                        "AND chapterid = 903 AND type = 1 " + noIds + "ORDER BY random() limit 7) " +
                        "UNION select * from(select * from exam_questions  WHERE cartype = 8 AND subject = 1 " +
                        "AND chapterid = 904 AND type = 0 " + noIds + "ORDER BY random() limit 1) " +
                        "UNION select * from(select * from exam_questions  WHERE cartype = 8 AND subject = 1 " +
                        "AND chapterid = 904 AND type = 1 " + noIds + "ORDER BY random() limit 1) " +
                        "UNION select * from(select * from exam_questions  WHERE cartype = 8 AND subject = 1 " +
                        "AND chapterid = 905 AND type = 0 " + noIds + "ORDER BY random() limit 3) " +
                        "UNION select * from(select * from exam_questions  WHERE cartype = 8 AND subject = 1 " +
                        "AND chapterid = 905 AND type = 1 " + noIds + "ORDER BY random() limit 2)) ORDER BY type,random()";
                break;
            case 2:
                // Subject 2 takes 15 type 0 and 35 type 1 from chapters 911 to 913, 50 in all.
                // noIds is not spliced in, so recently answered questions can return. Each limit
                // is a ceiling: a chapter with fewer questions than its limit yields fewer rows,
                // and the set comes up short.
                sqlStr = "select * from" +
                        "(select * from(select * from exam_questions WHERE cartype = 8 AND subject = 2 AND " +
                        "chapterid = 911 AND type = 0 ORDER BY random() limit 5) " +
                        "UNION select * from(select * from exam_questions  WHERE cartype = 8 AND subject = 2 AND " +
                        "chapterid = 911 AND type = 1 ORDER BY random() limit 14) " +
                        "UNION select * from(select * from exam_questions  WHERE cartype = 8 AND subject = 2 AND " +
                        "chapterid = 912 AND type = 0 ORDER BY random() limit 9) " +
                        "UNION select * from(select * from exam_questions  WHERE cartype = 8 AND subject = 2 " +
                        "AND chapterid = 912 AND type = 1 ORDER BY random() limit 16) " +
                        "UNION select * from(select * from exam_questions  WHERE cartype = 8 AND subject = 2 AND " +
                        "chapterid = 913 AND type = 0 ORDER BY random() limit 1) " +
                        "UNION select * from(select * from exam_questions  WHERE cartype = 8 AND subject = 2 AND " +
                        "chapterid = 913 AND type = 1 ORDER BY random() limit 5)) ORDER BY type,random()";
                break;
            case 3:
                // Subject 3 takes 25 type 0 and 25 type 1 from chapter 1001, with no exclusion.
                // The extra spaces before AND do not change the SQL.
                sqlStr = "select * from" +
                        "(select * from(select * from exam_questions WHERE cartype = 8 " +
                        "AND subject = 3   AND chapterid = 1001 AND type = 0 ORDER BY random() limit 25) " +
                        "UNION select * from(select * from exam_questions  WHERE cartype = 8 AND subject = 3 " +
                        "AND chapterid = 1001 AND type = 1 ORDER BY random() limit 25))" +
                        " ORDER BY type,random()";
                break;
            case 4:
                // Subject 4, chapters 1011 to 1013, no exclusion: 23 + 3 + 4 = 30 type 0 and 15 +
                // 2 + 3 = 20 type 1, 50 in all.
                sqlStr = "select * from" +
                        "(select * from(select * from exam_questions WHERE cartype = 8 " +
                        "AND subject = 4  AND chapterid = 1011 AND type = 0 ORDER BY random() limit 23) " +
                        "UNION select * from(select * from exam_questions  WHERE cartype = 8 AND subject = 4 " +
                        "AND chapterid = 1011 AND type = 1 ORDER BY random() limit 15) " +
                        "UNION select * from(select * from exam_questions  WHERE cartype = 8 AND subject = 4" +
                        " AND chapterid = 1012 AND type = 0 ORDER BY random() limit 3) " +
                        "UNION select * from(select * from exam_questions  WHERE cartype = 8 AND subject = 4 " +
                        "AND chapterid = 1012 AND type = 1 ORDER BY random() limit 2) " +
                        "UNION select * from(select * from exam_questions  WHERE cartype = 8 AND subject = 4 " +
                        "AND chapterid = 1013 AND type = 0 ORDER BY random() limit 4) " +
                        "UNION select * from(select * from exam_questions  WHERE cartype = 8 AND subject = 4 " +
                        "AND chapterid = 1013 AND type = 1 ORDER BY random() limit 3)) ORDER BY type,random()";
                break;
            case 5:
                // Subject 5 draws eight groups from chapters 1031 to 1034. Type 0 gives 15 + 5 + 3
                // + 2 = 25 and type 1 gives 14 + 7 + 3 + 1 = 25, with no exclusion.
                sqlStr = "select * from" +
                        "(select * from(select * from exam_questions WHERE cartype = 8 AND subject = 5  " +
                        "AND chapterid = 1031 AND type = 0 ORDER BY random() limit 15) " +
                        "UNION select * from(select * from exam_questions  WHERE cartype = 8 AND subject = 5 " +
                        "AND chapterid = 1031 AND type = 1 ORDER BY random() limit 14) " +
                        "UNION select * from(select * from exam_questions  WHERE cartype = 8 AND subject = 5 " +
                        "AND chapterid = 1032 AND type = 0 ORDER BY random() limit 5) " +
                        "UNION select * from(select * from exam_questions  WHERE cartype = 8 AND subject = 5 " +
                        "AND chapterid = 1032 AND type = 1 ORDER BY random() limit 7) " +
                        "UNION select * from(select * from exam_questions  WHERE cartype = 8 AND subject = 5 " +
                        "AND chapterid = 1033 AND type = 0 ORDER BY random() limit 3) " +
                        "UNION select * from(select * from exam_questions  WHERE cartype = 8 AND subject = 5 " +
                        "AND chapterid = 1033 AND type = 1 ORDER BY random() limit 3) " +
                        "UNION select * from(select * from exam_questions  WHERE cartype = 8 AND subject = 5 " +
                        "AND chapterid = 1034 AND type = 0 ORDER BY random() limit 2) " +
                        "UNION select * from(select * from exam_questions  WHERE cartype = 8 AND subject = 5 " +
                        "AND chapterid = 1034 AND type = 1 ORDER BY random() limit 1)) ORDER BY type,random()";
                break;
            case 6:
                // Subject 6 is one of the subjects that excludes recent ids. It draws 20 type 0,
                // 10 type 1 and 5 type 2 from chapters 1071 to 1073, so a full set has 35
                // questions, not 50. The outer ORDER BY puts the type 2 rows last.
                sqlStr = "select * from" +
                        "(select * from(select * from exam_questions WHERE cartype = 8 AND subject = 6  AND " +
                        "chapterid = 1071 AND type = 0 " + noIds + "ORDER BY random() limit 9) " +
                        "UNION select * from(select * from exam_questions  WHERE cartype = 8 AND " +
                        "subject = 6 AND chapterid = 1071 AND type = 1 " + noIds + "ORDER BY random() limit 5) " +
                        "UNION select * from(select * from exam_questions  WHERE cartype = 8 AND " +
                        "subject = 6 AND chapterid = 1071 AND type = 2 " + noIds + "ORDER BY random() limit 3) " +
                        "UNION select * from(select * from exam_questions  WHERE cartype = 8 AND " +
                        "subject = 6 AND chapterid = 1072 AND type = 0 " + noIds + "ORDER BY random() limit 10) " +
                        "UNION select * from(select * from exam_questions  WHERE cartype = 8 AND " +
                        "subject = 6 AND chapterid = 1072 AND type = 1 " + noIds + "ORDER BY random() limit 4) " +
                        "UNION select * from(select * from exam_questions  WHERE cartype = 8 AND " +
                        "subject = 6 AND chapterid = 1072 AND type = 2 " + noIds + "ORDER BY random() limit 2) " +
                        "UNION select * from(select * from exam_questions  WHERE cartype = 8 AND " +
                        "subject = 6 AND chapterid = 1073 AND type = 0 " + noIds + "ORDER BY random() limit 1) " +
                        "UNION select * from(select * from exam_questions  WHERE cartype = 8 AND " +
                        "subject = 6 AND chapterid = 1073 AND type = 1 " + noIds + "ORDER BY random() limit 1)" +
                        ") ORDER BY type,random()";
                break;
            case 7:
                // Subject 7 has no type 0 draws. It takes 25 type 1 and 25 type 2 from chapters
                // 1101 to 1105, five of each per chapter pair as 7, 6, 4, 4, 4, with recent ids
                // excluded.
                sqlStr = "select * from" +
                        "(select * from(select * from exam_questions WHERE cartype = 8 " +
                        "AND subject = 7  AND chapterid = 1101 AND type = 1 " + noIds + "ORDER BY random() limit 7) " +
                        "UNION select * from(select * from exam_questions  WHERE " +
                        "cartype = 8 AND subject = 7 AND chapterid = 1101 AND type = 2 " + noIds + "ORDER BY random() limit 7) " +
                        "UNION select * from(select * from exam_questions  WHERE cartype = 8 " +
                        "AND subject = 7 AND chapterid = 1102 AND type = 1 " + noIds + "ORDER BY random() limit 6) " +
                        "UNION select * from(select * from exam_questions  WHERE cartype = 8" +
                        " AND subject = 7 AND chapterid = 1102 AND type = 2 " + noIds + "ORDER BY random() limit 6) " +
                        "UNION select * from(select * from exam_questions  WHERE cartype = 8 AND " +
                        "subject = 7 AND chapterid = 1103 AND type = 1 " + noIds + "ORDER BY random() limit 4) " +
                        "UNION select * from(select * from exam_questions  WHERE cartype = 8 AND " +
                        "subject = 7 AND chapterid = 1103 AND type = 2 " + noIds + "ORDER BY random() limit 4) " +
                        "UNION select * from(select * from exam_questions  WHERE cartype = 8 AND subject = 7" +
                        " AND chapterid = 1104 AND type = 1 " + noIds + "ORDER BY random() limit 4) " +
                        "UNION select * from(select * from exam_questions  WHERE cartype = 8 " +
                        "AND subject = 7 AND chapterid = 1104 AND type = 2 " + noIds + "ORDER BY random() limit 4) " +
                        "UNION select * from(select * from exam_questions  WHERE cartype = 8 " +
                        "AND subject = 7 AND chapterid = 1105 AND type = 1 " + noIds + "ORDER BY random() limit 4) " +
                        "UNION select * from(select * from exam_questions  WHERE cartype = 8 AND" +
                        " subject = 7 AND chapterid = 1105 AND type = 2 " + noIds + "ORDER BY random() limit 4)" +
                        ") ORDER BY type,random()";
                break;
            case 8:
                // Subject 8 adds an eleventh draw with no chapter filter: 10 type 2 questions from
                // anywhere in the subject. The ten chapter draws give 20 type 0 and 20 type 1.
                // There is no exclusion.
                sqlStr = "select * from" +
                        "(select * from(select * from exam_questions WHERE cartype = 8 " +
                        "AND subject = 8 AND chapterid = 931 AND type = 0 ORDER BY random() limit 7) " +
                        "UNION select * from(select * from exam_questions  WHERE cartype = 8 AND subject = 8 " +
                        "AND chapterid = 931 AND type = 1 ORDER BY random() limit 3) " +
                        "UNION select * from(select * from exam_questions  WHERE cartype = 8 AND subject = 8 " +
                        "AND chapterid = 932 AND type = 0 ORDER BY random() limit 1) " +
                        "UNION select * from(select * from exam_questions  WHERE cartype = 8 AND subject = 8 " +
                        "AND chapterid = 932 AND type = 1 ORDER BY random() limit 7) " +
                        "UNION select * from(select * from exam_questions  WHERE cartype = 8 AND subject = 8 " +
                        "AND chapterid = 933 AND type = 0 ORDER BY random() limit 6) " +
                        "UNION select * from(select * from exam_questions  WHERE cartype = 8 AND subject = 8 " +
                        "AND chapterid = 933 AND type = 1 ORDER BY random() limit 6) " +
                        "UNION select * from(select * from exam_questions  WHERE cartype = 8 AND subject = 8 " +
                        "AND chapterid = 934 AND type = 0 ORDER BY random() limit 4) " +
                        "UNION select * from(select * from exam_questions  WHERE cartype = 8 AND subject = 8 " +
                        "AND chapterid = 934 AND type = 1 ORDER BY random() limit 3) " +
                        "UNION select * from(select * from exam_questions  WHERE cartype = 8 AND subject = 8 " +
                        "AND chapterid = 935 AND type = 0 ORDER BY random() limit 2) " +
                        "UNION select * from(select * from exam_questions  WHERE cartype = 8 AND subject = 8 " +
                        "AND chapterid = 935 AND type = 1 ORDER BY random() limit 1) " +
                        "UNION select * from(select * from exam_questions  WHERE cartype = 8 AND subject = 8 " +
                        "AND type = 2 ORDER BY random() limit 10)) ORDER BY type,random()";
                break;
            case 9:
                // Subject 9 totals 45: 20 type 0, 20 type 1 and 5 type 2 from chapters 991 to 993,
                // with no exclusion.
                sqlStr = "select * from" +
                        "(select * from(select * from exam_questions WHERE cartype = 8 AND subject = 9  " +
                        "AND chapterid = 991 AND type = 0 ORDER BY random() limit 12) " +
                        "UNION select * from(select * from exam_questions  WHERE cartype = 8 AND subject = 9 " +
                        "AND chapterid = 991 AND type = 1 ORDER BY random() limit 9) " +
                        "UNION select * from(select * from exam_questions  WHERE cartype = 8 AND subject = 9 " +
                        "AND chapterid = 991 AND type = 2 ORDER BY random() limit 3) " +
                        "UNION select * from(select * from exam_questions  WHERE cartype = 8 AND subject = 9 " +
                        "AND chapterid = 992 AND type = 0 ORDER BY random() limit 7) " +
                        "UNION select * from(select * from exam_questions  WHERE cartype = 8 AND subject = 9" +
                        " AND chapterid = 992 AND type = 1 ORDER BY random() limit 9) " +
                        "UNION select * from(select * from exam_questions  WHERE cartype = 8 AND subject = 9 " +
                        "AND chapterid = 992 AND type = 2 ORDER BY random() limit 2) " +
                        "UNION select * from(select * from exam_questions  WHERE cartype = 8 AND subject = 9 " +
                        "AND chapterid = 993 AND type = 0 ORDER BY random() limit 1) " +
                        "UNION select * from(select * from exam_questions  WHERE cartype = 8 AND subject = 9 " +
                        "AND chapterid = 993 AND type = 1 ORDER BY random() limit 2))" +
                        " ORDER BY type,random()";
                break;
            case 10:
                // Subject 10 takes 20 type 0 and 30 type 1 from chapter 961, each draw excluding
                // recent ids. If fewer than 30 type 1 questions remain after the exclusion, the
                // set shrinks to match.
                sqlStr = "select * from" +
                        "(select * from(select * from exam_questions WHERE cartype = 8 AND subject = 10  " +
                        " AND chapterid = 961 AND type = 0 " + noIds + "ORDER BY random() limit 20) " +
                        "UNION select * from(select * from exam_questions  WHERE cartype = 8 AND subject = 10 " +
                        "AND chapterid = 961 AND type = 1 " + noIds + "ORDER BY random() limit 30)) " +
                        "ORDER BY type,random()";
                break;
            case 11:
                // Subject 11 takes 20 type 0, 17 type 1 and 13 type 2 from chapter 971, with
                // recent ids excluded, 50 in all.
                sqlStr = "select * from" +
                        "(select * from(select * from exam_questions WHERE cartype = 8 AND subject = 11  " +
                        " AND chapterid = 971 AND type = 0 " + noIds + "ORDER BY random() limit 20) " +
                        "UNION select * from(select * from exam_questions  WHERE cartype = 8 AND subject = 11 " +
                        "AND chapterid = 971 AND type = 1 " + noIds + "ORDER BY random() limit 17) " +
                        "UNION select * from(select * from exam_questions  WHERE cartype = 8 AND subject = 11" +
                        " AND chapterid = 971 AND type = 2 " + noIds + "ORDER BY random() limit 13)" +
                        ") ORDER BY type,random()";
                break;
            case 12:
                // Subject 12, chapters 1121 to 1123, no exclusion: type 0 is 6 + 12 + 7 = 25 and
                // type 1 is 8 + 7 + 10 = 25.
                sqlStr = "select * from" +
                        "(select * from(select * from exam_questions WHERE cartype = 8 AND subject = 12 " +
                        " AND chapterid = 1121 AND type = 0 ORDER BY random() limit 6) " +
                        "UNION select * from(select * from exam_questions  WHERE cartype = 8 AND subject = 12" +
                        " AND chapterid = 1121 AND type = 1 ORDER BY random() limit 8) " +
                        "UNION select * from(select * from exam_questions  WHERE cartype = 8 AND subject = 12 " +
                        "AND chapterid = 1122 AND type = 0 ORDER BY random() limit 12) " +
                        "UNION select * from(select * from exam_questions  WHERE cartype = 8 AND subject = 12 " +
                        "AND chapterid = 1122 AND type = 1 ORDER BY random() limit 7) " +
                        "UNION select * from(select * from exam_questions  WHERE cartype = 8 AND subject = 12" +
                        " AND chapterid = 1123 AND type = 0 ORDER BY random() limit 7) " +
                        "UNION select * from(select * from exam_questions  WHERE cartype = 8 AND subject = 12 " +
                        "AND chapterid = 1123 AND type = 1 ORDER BY random() limit 10)) ORDER BY type,random()";
                break;
            case 13:
                // Subject 13 takes 16 + 3 = 19 type 0 and 25 + 6 = 31 type 1 from chapters 921 and
                // 922, with no exclusion.
                sqlStr = "select * from" +
                        "(select * from(select * from exam_questions WHERE cartype = 8 AND subject = 13 AND " +
                        "chapterid = 921 AND type = 0 ORDER BY random() limit 16) " +
                        "UNION select * from(select * from exam_questions  WHERE cartype = 8 AND subject = 13 AND" +
                        " chapterid = 921 AND type = 1 ORDER BY random() limit 25) " +
                        "UNION select * from(select * from exam_questions  WHERE cartype = 8 AND subject = 13 AND " +
                        "chapterid = 922 AND type = 0 ORDER BY random() limit 3) " +
                        "UNION select * from(select * from exam_questions  WHERE cartype = 8 AND subject = 13 AND" +
                        " chapterid = 922 AND type = 1 ORDER BY random() limit 6)) ORDER BY type,random()";
                break;
            case 14:
                // Subject 14 is a 100-question set: 32 + 8 = 40 type 0 and 48 + 12 = 60 type 1
                // from chapters 941 and 942.
                sqlStr = "select * from" +
                        "(select * from(select * from exam_questions WHERE cartype = 8 AND subject = 14 " +
                        " AND chapterid = 941 AND type = 0 ORDER BY random() limit 32) " +
                        "UNION select * from(select * from exam_questions  WHERE cartype = 8 AND subject = 14" +
                        " AND chapterid = 941 AND type = 1 ORDER BY random() limit 48) " +
                        "UNION select * from(select * from exam_questions  WHERE cartype = 8 AND subject = 14 " +
                        "AND chapterid = 942 AND type = 0 ORDER BY random() limit 8) " +
                        "UNION select * from(select * from exam_questions  WHERE cartype = 8 AND subject = 14 " +
                        "AND chapterid = 942 AND type = 1 ORDER BY random() limit 12)) ORDER BY type,random()";
                break;
            case 15:
                // Subject 15 totals 25: 10 type 0 and 15 type 1 from chapter 951.
                sqlStr = "select * from" +
                        "(select * from(select * from exam_questions WHERE cartype = 8 AND subject = 15  " +
                        " AND chapterid = 951 AND type = 0 ORDER BY random() limit 10) " +
                        "UNION select * from(select * from exam_questions  WHERE cartype = 8 AND subject = 15 " +
                        "AND chapterid = 951 AND type = 1 ORDER BY random() limit 15))" +
                        " ORDER BY type,random()";
                break;
            case 16:
                // Subject 16 totals 40: 15 type 0, 15 type 1 and 10 type 2 from chapter 1041, with
                // no exclusion.
                sqlStr = "select * from" +
                        "(select * from(select * from exam_questions WHERE cartype = 8 AND subject = 16 AND " +
                        "chapterid = 1041 AND type = 0 ORDER BY random() limit 15) " +
                        "UNION select * from(select * from exam_questions  WHERE cartype = 8 AND subject = 16 AND" +
                        " chapterid = 1041 AND type = 1 ORDER BY random() limit 15) " +
                        "UNION select * from(select * from exam_questions  WHERE cartype = 8 AND subject = 16" +
                        " AND chapterid = 1041 AND type = 2 ORDER BY random() limit 10)) ORDER BY type,random()";
                break;
            case 17:
                // Subject 17 excludes recent ids and totals 30: 9 + 3 + 8 = 20 type 0 and 5 + 1 +
                // 4 = 10 type 1 from chapters 1081 to 1083.
                sqlStr = "select * from" +
                        "(select * from(select * from exam_questions WHERE cartype = 8 AND subject = 17  " +
                        "AND chapterid = 1081 AND type = 0 " + noIds + "ORDER BY random() limit 9) " +
                        "UNION select * from(select * from exam_questions  WHERE cartype = 8 " +
                        "AND subject = 17 AND chapterid = 1081 AND type = 1 " + noIds + "ORDER BY random() limit 5) " +
                        "UNION select * from(select * from exam_questions  WHERE cartype = 8 " +
                        "AND subject = 17 AND chapterid = 1082 AND type = 0 " + noIds + "ORDER BY random() limit 3) " +
                        "UNION select * from(select * from exam_questions  WHERE cartype = 8 " +
                        "AND subject = 17 AND chapterid = 1082 AND type = 1 " + noIds + "ORDER BY random() limit 1) " +
                        "UNION select * from(select * from exam_questions  WHERE cartype = 8 " +
                        "AND subject = 17 AND chapterid = 1083 AND type = 0 " + noIds + "ORDER BY random() limit 8) " +
                        "UNION select * from(select * from exam_questions  WHERE cartype = 8 " +
                        "AND subject = 17 AND chapterid = 1083 AND type = 1 " + noIds + "ORDER BY random() limit 4)" +
                        ") ORDER BY type,random()";
                break;
            case 18:
                // Subject 18 excludes recent ids. Chapter 1131 gives type 1 only, and chapters
                // 1132 to 1135 give both types. Totals are 25 type 0 (7 + 4 + 12 + 2) and 25 type
                // 1 (4 + 6 + 2 + 12 + 1).
                sqlStr = "select * from" +
                        "(select * from(select * from exam_questions WHERE cartype = 8 AND subject = 18 " +
                        " AND chapterid = 1131 AND type = 1 " + noIds + "ORDER BY random() limit 4) " +
                        "UNION select * from(select * from exam_questions  WHERE cartype = 8" +
                        " AND subject = 18 AND chapterid = 1132 AND type = 0 " + noIds + "ORDER BY random() limit 7) " +
                        "UNION select * from(select * from exam_questions  WHERE cartype = 8" +
                        " AND subject = 18 AND chapterid = 1132 AND type = 1 " + noIds + "ORDER BY random() limit 6) " +
                        "UNION select * from(select * from exam_questions  WHERE cartype = 8" +
                        " AND subject = 18 AND chapterid = 1133 AND type = 0 " + noIds + "ORDER BY random() limit 4) " +
                        "UNION select * from(select * from exam_questions  WHERE cartype = 8" +
                        " AND subject = 18 AND chapterid = 1133 AND type = 1 " + noIds + "ORDER BY random() limit 2) " +
                        "UNION select * from(select * from exam_questions  WHERE cartype = 8 " +
                        "AND subject = 18 AND chapterid = 1134 AND type = 0 " + noIds + "ORDER BY random() limit 12) " +
                        "UNION select * from(select * from exam_questions  WHERE cartype = 8" +
                        " AND subject = 18 AND chapterid = 1134 AND type = 1 " + noIds + "ORDER BY random() limit 12)" +
                        " UNION select * from(select * from exam_questions  WHERE cartype = 8 " +
                        "AND subject = 18 AND chapterid = 1135 AND type = 0 " + noIds + "ORDER BY random() limit 2) " +
                        "UNION select * from(select * from exam_questions  WHERE cartype = 8" +
                        " AND subject = 18 AND chapterid = 1135 AND type = 1 " + noIds + "ORDER BY random() limit 1)" +
                        ") ORDER BY type,random()";
                break;
            case 19:
                // Subject 19 takes 25 of each of type 0 and type 1 from chapter 1111, with no
                // exclusion.
                sqlStr = "select * from" +
                        "(select * from(select * from exam_questions WHERE cartype = 8 AND subject = 19 AND " +
                        "chapterid = 1111 AND type = 0 ORDER BY random() limit 25) " +
                        "UNION select * from(select * from exam_questions  WHERE cartype = 8 AND subject = 19 AND" +
                        " chapterid = 1111 AND type = 1 ORDER BY random() limit 25))" +
                        " ORDER BY type,random()";
                break;
            case 20:
                // Subject 20 is uneven: 8 type 0 and 42 type 1 from chapter 981.
                sqlStr = "select * from" +
                        "(select * from(select * from exam_questions WHERE cartype = 8 AND subject = 20  " +
                        " AND chapterid = 981 AND type = 0 ORDER BY random() limit 8) " +
                        "UNION select * from(select * from exam_questions  WHERE cartype = 8 AND subject = 20" +
                        " AND chapterid = 981 AND type = 1 ORDER BY random() limit 42)) ORDER BY type,random()";
                break;
            case 21:
                // Subject 21 pairs do not line up. Chapter 1022 gives only type 0 and chapter 1023
                // only type 1. Totals are still 7 + 7 + 5 + 6 = 25 type 0 and 5 + 5 + 7 + 8 = 25
                // type 1.
                sqlStr = "select * from" +
                        "(select * from(select * from exam_questions WHERE cartype = 8 AND subject = 21 " +
                        " AND chapterid = 1021 AND type = 0 ORDER BY random() limit 7) " +
                        "UNION select * from(select * from exam_questions  WHERE cartype = 8 AND subject = 21 " +
                        "AND chapterid = 1021 AND type = 1 ORDER BY random() limit 5) " +
                        "UNION select * from(select * from exam_questions  WHERE cartype = 8 AND subject = 21 " +
                        "AND chapterid = 1022 AND type = 0 ORDER BY random() limit 7) " +
                        "UNION select * from(select * from exam_questions  WHERE cartype = 8 AND subject = 21 " +
                        "AND chapterid = 1023 AND type = 1 ORDER BY random() limit 5) " +
                        "UNION select * from(select * from exam_questions  WHERE cartype = 8 AND subject = 21 " +
                        "AND chapterid = 1024 AND type = 0 ORDER BY random() limit 5) " +
                        "UNION select * from(select * from exam_questions  WHERE cartype = 8 AND subject = 21 " +
                        "AND chapterid = 1024 AND type = 1 ORDER BY random() limit 7) " +
                        "UNION select * from(select * from exam_questions  WHERE cartype = 8 AND subject = 21 " +
                        "AND chapterid = 1025 AND type = 0 ORDER BY random() limit 6) " +
                        "UNION select * from(select * from exam_questions  WHERE cartype = 8 AND subject = 21 " +
                        "AND chapterid = 1025 AND type = 1 ORDER BY random() limit 8)) ORDER BY type,random()";
                break;
            case 22:
                // Subject 22 excludes recent ids across chapters 1051 to 1055: 25 type 0 (7 + 5 +
                // 5 + 4 + 4) and 25 type 1 (7 + 4 + 5 + 6 + 3).
                sqlStr = "select * from" +
                        "(select * from(select * from exam_questions WHERE cartype = 8 AND subject = 22 " +
                        " AND chapterid = 1051 AND type = 0 " + noIds + "ORDER BY random() limit 7) " +
                        "UNION select * from(select * from exam_questions  WHERE cartype = 8 AND subject = 22 " +
                        "AND chapterid = 1051 AND type = 1 " + noIds + "ORDER BY random() limit 7) " +
                        "UNION select * from(select * from exam_questions  WHERE cartype = 8 AND subject = 22 " +
                        "AND chapterid = 1052 AND type = 0 " + noIds + "ORDER BY random() limit 5) " +
                        "UNION select * from(select * from exam_questions  WHERE cartype = 8 AND subject = 22 " +
                        "AND chapterid = 1052 AND type = 1 " + noIds + "ORDER BY random() limit 4) " +
                        "UNION select * from(select * from exam_questions  WHERE cartype = 8 AND subject = 22 " +
                        "AND chapterid = 1053 AND type = 0 " + noIds + "ORDER BY random() limit 5) " +
                        "UNION select * from(select * from exam_questions  WHERE cartype = 8 AND subject = 22" +
                        " AND chapterid = 1053 AND type = 1 " + noIds + "ORDER BY random() limit 5) " +
                        "UNION select * from(select * from exam_questions  WHERE cartype = 8 AND subject = 22 " +
                        "AND chapterid = 1054 AND type = 0 " + noIds + "ORDER BY random() limit 4) " +
                        "UNION select * from(select * from exam_questions  WHERE cartype = 8 AND subject = 22 " +
                        "AND chapterid = 1054 AND type = 1 " + noIds + "ORDER BY random() limit 6) " +
                        "UNION select * from(select * from exam_questions  WHERE cartype = 8 AND subject = 22 " +
                        "AND chapterid = 1055 AND type = 0 " + noIds + "ORDER BY random() limit 4) " +
                        "UNION select * from(select * from exam_questions  WHERE cartype = 8 AND subject = 22" +
                        " AND chapterid = 1055 AND type = 1 " + noIds + "ORDER BY random() limit 3)" +
                        ") ORDER BY type,random()";
                break;
            case 23:
                sqlStr = "select * from" +
                        "(select * from(select * from exam_questions WHERE cartype = 8 AND subject = 23 " +
                        "AND chapterid = 1061 AND type = 0 ORDER BY random() limit 25) " +
                        "UNION select * from(select * from exam_questions  WHERE cartype = 8 AND subject = 23 " +
                        "AND chapterid = 1061 AND type = 1 ORDER BY random() limit 25))" +
                        " ORDER BY type,random()";
                break;
            case 24:
                // Subject 24 is a 100-question set: 50 type 0 and 50 type 1 from chapter 1091.
                sqlStr = "select * from" +
                        "(select * from(select * from exam_questions WHERE cartype = 8 AND subject = 24 " +
                        "AND chapterid = 1091 AND type = 0 ORDER BY random() limit 50) " +
                        "UNION select * from(select * from exam_questions  WHERE cartype = 8 AND subject = 24 " +
                        "AND chapterid = 1091 AND type = 1 ORDER BY random() limit 50))" +
                        " ORDER BY type,random()";
                break;
            case 25:
                // Subject 25 draws all three types from each of chapters 1141 to 1145, giving 20
                // type 0, 10 type 1 and 20 type 2. The type 0 and type 1 draws exclude recent ids,
                // but the type 2 draws do not splice in noIds, so a type 2 question from the last
                // five exams can come back.
                sqlStr = "select * from" +
                        "(select * from(select * from exam_questions WHERE cartype = 8 AND subject = 25 " +
                        " AND chapterid = 1141 AND type = 0 " + noIds + "ORDER BY random() limit 6) " +
                        "UNION select * from(select * from exam_questions  WHERE cartype = 8 AND subject = 25 " +
                        "AND chapterid = 1141 AND type = 1 " + noIds + "ORDER BY random() limit 2) " +
                        "UNION select * from(select * from exam_questions  WHERE cartype = 8 AND subject = 25 " +
                        "AND chapterid = 1141 AND type = 2 ORDER BY random() limit 4) " +
                        "UNION select * from(select * from exam_questions  WHERE cartype = 8 AND subject = 25 " +
                        "AND chapterid = 1142 AND type = 0 " + noIds + "ORDER BY random() limit 6) " +
                        "UNION select * from(select * from exam_questions  WHERE cartype = 8 AND subject = 25 " +
                        "AND chapterid = 1142 AND type = 1 " + noIds + "ORDER BY random() limit 2) " +
                        "UNION select * from(select * from exam_questions  WHERE cartype = 8 AND subject = 25 " +
                        "AND chapterid = 1142 AND type = 2 ORDER BY random() limit 4) " +
                        "UNION select * from(select * from exam_questions  WHERE cartype = 8 AND subject = 25 " +
                        "AND chapterid = 1143 AND type = 0 " + noIds + "ORDER BY random() limit 3) " +
                        "UNION select * from(select * from exam_questions  WHERE cartype = 8 AND subject = 25" +
                        " AND chapterid = 1143 AND type = 1 " + noIds + "ORDER BY random() limit 2) " +
                        "UNION select * from(select * from exam_questions  WHERE cartype = 8 AND subject = 25 " +
                        "AND chapterid = 1143 AND type = 2 ORDER BY random() limit 6) " +
                        "UNION select * from(select * from exam_questions  WHERE cartype = 8 AND subject = 25 " +
                        "AND chapterid = 1144 AND type = 0 " + noIds + "ORDER BY random() limit 2) " +
                        "UNION select * from(select * from exam_questions  WHERE cartype = 8 AND subject = 25" +
                        " AND chapterid = 1144 AND type = 1 " + noIds + "ORDER BY random() limit 2) " +
                        "UNION select * from(select * from exam_questions  WHERE cartype = 8 AND subject = 25" +
                        " AND chapterid = 1144 AND type = 2 ORDER BY random() limit 2)" +
                        " UNION select * from(select * from exam_questions  WHERE cartype = 8 AND subject = 25 " +
                        "AND chapterid = 1145 AND type = 0 " + noIds + "ORDER BY random() limit 3) " +
                        "UNION select * from(select * from exam_questions  WHERE cartype = 8 AND subject = 25 " +
                        "AND chapterid = 1145 AND type = 1 " + noIds + "ORDER BY random() limit 2) " +
                        "UNION select * from(select * from exam_questions  WHERE cartype = 8 AND subject = 25" +
                        " AND chapterid = 1145 AND type = 2 ORDER BY random() limit 4)" +
                        ") ORDER BY type,random()";
                break;
            case 26:
                // Subject 26 is a 100-question set from chapters 1151 to 1156, each chapter giving
                // equal type 0 and type 1 counts: 20, 14, 6, 4, 4 and 2. That makes 50 of each
                // type.
                sqlStr = "select * from" +
                        "(select * from(select * from exam_questions WHERE cartype = 8 AND subject = 26  AND " +
                        "chapterid = 1151 AND type = 0 ORDER BY random() limit 20) " +
                        "UNION select * from(select * from exam_questions  WHERE cartype = 8 AND subject = 26 AND " +
                        "chapterid = 1151 AND type = 1 ORDER BY random() limit 20) " +
                        "UNION select * from(select * from exam_questions  WHERE cartype = 8 AND subject = 26 AND " +
                        "chapterid = 1152 AND type = 0 ORDER BY random() limit 14) " +
                        "UNION select * from(select * from exam_questions  WHERE cartype = 8 AND subject = 26 AND " +
                        "chapterid = 1152 AND type = 1 ORDER BY random() limit 14) " +
                        "UNION select * from(select * from exam_questions  WHERE cartype = 8 AND subject = 26 AND " +
                        "chapterid = 1153 AND type = 0 ORDER BY random() limit 6) " +
                        "UNION select * from(select * from exam_questions  WHERE cartype = 8 AND subject = 26 AND " +
                        "chapterid = 1153 AND type = 1 ORDER BY random() limit 6) " +
                        "UNION select * from(select * from exam_questions  WHERE cartype = 8 AND subject = 26 AND " +
                        "chapterid = 1154 AND type = 0 ORDER BY random() limit 4) " +
                        "UNION select * from(select * from exam_questions  WHERE cartype = 8 AND subject = 26 AND " +
                        "chapterid = 1154 AND type = 1 ORDER BY random() limit 4) " +
                        "UNION select * from(select * from exam_questions  WHERE cartype = 8 AND subject = 26 AND " +
                        "chapterid = 1155 AND type = 0 ORDER BY random() limit 4) " +
                        "UNION select * from(select * from exam_questions  WHERE cartype = 8 AND subject = 26 AND " +
                        "chapterid = 1155 AND type = 1 ORDER BY random() limit 4) " +
                        "UNION select * from(select * from exam_questions  WHERE cartype = 8 AND subject = 26 AND " +
                        "chapterid = 1156 AND type = 0 ORDER BY random() limit 2) " +
                        "UNION select * from(select * from exam_questions  WHERE cartype = 8 AND subject = 26 AND " +
                        "chapterid = 1156 AND type = 1 ORDER BY random() limit 2))" +
                        " ORDER BY type,random()";
                break;
            case 27:
                // Subject 27 takes 20 type 0 (5 + 8 + 4 + 2 + 1) and 30 type 1 (10 + 6 + 6 + 7 +
                // 1) from chapters 1161 to 1165.
                sqlStr = "select * from" +
                        "(select * from(select * from exam_questions WHERE cartype = 8 AND subject = 27 " +
                        " AND chapterid = 1161 AND type = 0 ORDER BY random() limit 5) " +
                        "UNION select * from(select * from exam_questions  WHERE cartype = 8 AND subject = 27 " +
                        "AND chapterid = 1161 AND type = 1 ORDER BY random() limit 10) " +
                        "UNION select * from(select * from exam_questions  WHERE cartype = 8 AND subject = 27 " +
                        "AND chapterid = 1162 AND type = 0 ORDER BY random() limit 8) " +
                        "UNION select * from(select * from exam_questions  WHERE cartype = 8 AND subject = 27 " +
                        "AND chapterid = 1162 AND type = 1 ORDER BY random() limit 6) " +
                        "UNION select * from(select * from exam_questions  WHERE cartype = 8 AND subject = 27" +
                        " AND chapterid = 1163 AND type = 0 ORDER BY random() limit 4) " +
                        "UNION select * from(select * from exam_questions  WHERE cartype = 8 AND subject = 27 " +
                        "AND chapterid = 1163 AND type = 1 ORDER BY random() limit 6) " +
                        "UNION select * from(select * from exam_questions  WHERE cartype = 8 AND subject = 27 " +
                        "AND chapterid = 1164 AND type = 0 ORDER BY random() limit 2) " +
                        "UNION select * from(select * from exam_questions  WHERE cartype = 8 AND subject = 27 " +
                        "AND chapterid = 1164 AND type = 1 ORDER BY random() limit 7) " +
                        "UNION select * from(select * from exam_questions  WHERE cartype = 8 AND subject = 27" +
                        " AND chapterid = 1165 AND type = 0 ORDER BY random() limit 1) " +
                        "UNION select * from(select * from exam_questions  WHERE cartype = 8 AND subject = 27" +
                        " AND chapterid = 1165 AND type = 1 ORDER BY random() limit 1)) ORDER BY type,random()";
                break;
            case 28:
                // Subject 28, chapters 1171 to 1174: 16 type 0 and 34 type 1, of which 20 type 1
                // come from chapter 1173 alone.
                sqlStr = "select * from" +
                        "(select * from(select * from exam_questions WHERE cartype = 8 AND subject = 28  AND " +
                        "chapterid = 1171 AND type = 0 ORDER BY random() limit 5) " +
                        "UNION select * from(select * from exam_questions  WHERE cartype = 8 AND subject = 28 AND " +
                        "chapterid = 1171 AND type = 1 ORDER BY random() limit 6) " +
                        "UNION select * from(select * from exam_questions  WHERE cartype = 8 AND subject = 28 AND " +
                        "chapterid = 1172 AND type = 0 ORDER BY random() limit 2) " +
                        "UNION select * from(select * from exam_questions  WHERE cartype = 8 AND subject = 28 AND " +
                        "chapterid = 1172 AND type = 1 ORDER BY random() limit 5) " +
                        "UNION select * from(select * from exam_questions  WHERE cartype = 8 AND subject = 28 AND " +
                        "chapterid = 1173 AND type = 0 ORDER BY random() limit 7) " +
                        "UNION select * from(select * from exam_questions  WHERE cartype = 8 AND subject = 28 AND " +
                        "chapterid = 1173 AND type = 1 ORDER BY random() limit 20) " +
                        "UNION select * from(select * from exam_questions  WHERE cartype = 8 AND subject = 28 AND " +
                        "chapterid = 1174 AND type = 0 ORDER BY random() limit 2) " +
                        "UNION select * from(select * from exam_questions  WHERE cartype = 8 AND subject = 28 AND " +
                        "chapterid = 1174 AND type = 1 ORDER BY random() limit 3)) ORDER BY type,random()";
                break;
            case 29:
                // Subjects 29, 30 and 31 each use one chapter, excluding recent ids. Subject 29
                // takes 25 type 0 and 25 type 1 from chapter 1181.
                sqlStr = "select * from" + "(select * from(select * from exam_questions WHERE cartype = 8 " +
                        "AND subject = 29 AND chapterid = 1181 AND type = 0 " + noIds + "ORDER BY random() limit 25) " +
                        "UNION select * from(select * from exam_questions  WHERE cartype = 8 " +
                        "AND subject = 29 AND chapterid = 1181 AND type = 1 " + noIds + "ORDER BY random() limit 25))" +
                        " ORDER BY type,random()";
                break;
            case 30:
                sqlStr = "" + "select * from" + "(select * from(select * from exam_questions WHERE cartype = 8" +
                        " AND subject = 30 AND chapterid = 1191 AND type = 0 " + noIds + "ORDER BY random() limit 25) " +
                        "UNION select * from(select * from exam_questions  WHERE cartype = 8 " +
                        "AND subject = 30 AND chapterid = 1191 AND type = 1 " + noIds + "ORDER BY random() limit 25))" +
                        " ORDER BY type,random()";
                break;
            case 31:
                // Subject 31 takes 30 type 0 and 20 type 1 from chapter 1201, with recent ids
                // excluded.
                sqlStr = "select * from" +
                        "(select * from(select * from exam_questions WHERE cartype = 8 AND subject = 31 " +
                        "AND chapterid = 1201 AND type = 0 " + noIds + "ORDER BY random() limit 30) " +
                        "UNION select * from(select * from exam_questions  WHERE cartype = 8 AND subject = 31 AND" +
                        " chapterid = 1201 AND type = 1 " + noIds + "ORDER BY random() limit 20))" +
                        " ORDER BY type,random()";
                break;
            case 32:
                // Subject 32 spans chapters 1211 to 1215: 21 type 0, 18 type 1 and 11 type 2, 50
                // in all. As in subject 25, only the type 0 and type 1 draws exclude recent ids.
                sqlStr = "select * from" +
                        "(select * from(select * from exam_questions WHERE cartype = 8 AND subject = 32  AND " +
                        "chapterid = 1211 AND type = 0 " + noIds + "ORDER BY random() limit 1) " +
                        "UNION select * from(select * from exam_questions  WHERE cartype = 8 AND subject = 32 AND " +
                        "chapterid = 1211 AND type = 1 " + noIds + "ORDER BY random() limit 1) " +
                        "UNION select * from(select * from exam_questions  WHERE cartype = 8 AND subject = 32 AND " +
                        "chapterid = 1212 AND type = 0 " + noIds + "ORDER BY random() limit 6) " +
                        "UNION select * from(select * from exam_questions  WHERE cartype = 8 AND subject = 32 AND " +
                        "chapterid = 1212 AND type = 1 " + noIds + "ORDER BY random() limit 9) " +
                        "UNION select * from(select * from exam_questions  WHERE cartype = 8 AND subject = 32 AND " +
                        "chapterid = 1212 AND type = 2 ORDER BY random() limit 5) " +
                        "UNION select * from(select * from exam_questions  WHERE cartype = 8 AND subject = 32 AND " +
                        "chapterid = 1213 AND type = 0 " + noIds + "ORDER BY random() limit 2) " +
                        "UNION select * from(select * from exam_questions  WHERE cartype = 8 AND subject = 32 AND" +
                        " chapterid = 1213 AND type = 1 " + noIds + "ORDER BY random() limit 2) " +
                        "UNION select * from(select * from exam_questions  WHERE cartype = 8 AND subject = 32 AND" +
                        " chapterid = 1213 AND type = 2 ORDER BY random() limit 1) " +
                        "UNION select * from(select * from exam_questions  WHERE cartype = 8 AND subject = 32 AND " +
                        "chapterid = 1214 AND type = 0 " + noIds + "ORDER BY random() limit 2) " +
                        "UNION select * from(select * from exam_questions  WHERE cartype = 8 AND subject = 32 AND" +
                        " chapterid = 1214 AND type = 1 " + noIds + "ORDER BY random() limit 5) " +
                        "UNION select * from(select * from exam_questions  WHERE cartype = 8 " +
                        "AND subject = 32 AND chapterid = 1215 AND type = 0 " + noIds + "ORDER BY random() limit 10) " +
                        "UNION select * from(select * from exam_questions  WHERE cartype = 8 " +
                        "AND subject = 32 AND chapterid = 1215 AND type = 1 " + noIds + "ORDER BY random() limit 1) " +
                        "UNION select * from(select * from exam_questions  WHERE cartype = 8 " +
                        "AND subject = 32 AND chapterid = 1215 AND type = 2 ORDER BY random() limit 5)" +
                        ") ORDER BY type,random()";
                break;
            case 33:
                // Subject 33, chapters 1221 to 1224, excluding recent ids: 25 type 0 (13 + 6 + 3 +
                // 3) and 25 type 1 (10 + 8 + 4 + 3).
                sqlStr = "select * from(select * from(select * from exam_questions WHERE cartype = 8" +
                        " AND subject = 33  AND chapterid = 1221 AND type = 0 " + noIds + "ORDER BY random() limit 13) " +
                        "UNION select * from(select * from exam_questions  WHERE cartype = 8 " +
                        "AND subject = 33 AND chapterid = 1221 AND type = 1 " + noIds + "ORDER BY random() limit 10) " +
                        "UNION select * from(select * from exam_questions  WHERE cartype = 8 " +
                        "AND subject = 33 AND chapterid = 1222 AND type = 0 " + noIds + "ORDER BY random() limit 6) " +
                        "UNION select * from(select * from exam_questions  WHERE cartype = 8 " +
                        "AND subject = 33 AND chapterid = 1222 AND type = 1 " + noIds + "ORDER BY random() limit 8) " +
                        "UNION select * from(select * from exam_questions  WHERE cartype = 8 " +
                        "AND subject = 33 AND chapterid = 1223 AND type = 0 " + noIds + "ORDER BY random() limit 3) " +
                        "UNION select * from(select * from exam_questions  WHERE cartype = 8 " +
                        "AND subject = 33 AND chapterid = 1223 AND type = 1 " + noIds + "ORDER BY random() limit 4) " +
                        "UNION select * from(select * from exam_questions  WHERE cartype = 8 " +
                        "AND subject = 33 AND chapterid = 1224 AND type = 0 " + noIds + "ORDER BY random() limit 3) " +
                        "UNION select * from(select * from exam_questions  WHERE cartype = 8 " +
                        "AND subject = 33 AND chapterid = 1224 AND type = 1 " + noIds + "ORDER BY random() limit 3))" +
                        " ORDER BY type,random()";
                break;
            case 34:
                // Subject 34 takes 10 type 0, 30 type 1 and 10 type 2 from chapter 1231, all
                // excluding recent ids.
                sqlStr = "select * from(select * from(select * from exam_questions WHERE cartype = 8" +
                        " AND subject = 34 AND chapterid = 1231 AND type = 0 " + noIds + "ORDER BY random() limit 10) " +
                        "UNION select * from(select * from exam_questions  WHERE cartype = 8 " +
                        "AND subject = 34 AND chapterid = 1231 AND type = 1 " + noIds + "ORDER BY random() limit 30) " +
                        "UNION select * from(select * from exam_questions  WHERE cartype = 8 " +
                        "AND subject = 34 AND chapterid = 1231 AND type = 2 " + noIds + "ORDER BY random() limit 10))" +
                        " ORDER BY type,random()";
                break;
            case 35:
                sqlStr = "select * from" +
                        "(select * from(select * from exam_questions WHERE cartype = 8 AND subject = 35 " +
                        "AND chapterid = 1241 AND type = 0 ORDER BY random() limit 25) " +
                        "UNION select * from(select * from exam_questions  WHERE cartype = 8 AND subject = 35 AND" +
                        " chapterid = 1241 AND type = 1 ORDER BY random() limit 25)) ORDER BY type,random()";
                break;
            case 36:
                // Subject 36 uses fourteen draws from chapters 1251 to 1257, 25 of each type.
                // Every draw excludes recent ids except chapter 1255 type 0, which can repeat a
                // recent question.
                sqlStr = "select * from" +
                        "(select * from(select * from exam_questions WHERE cartype = 8 AND subject = 36 AND " +
                        "chapterid = 1251 AND type = 0 " + noIds + "ORDER BY random() limit 10) " +
                        "UNION select * from(select * from exam_questions  WHERE cartype = 8 AND subject = 36 AND " +
                        "chapterid = 1251 AND type = 1 " + noIds + "ORDER BY random() limit 8) " +
                        "UNION select * from(select * from exam_questions  WHERE cartype = 8 AND subject = 36 AND" +
                        " chapterid = 1252 AND type = 0 " + noIds + "ORDER BY random() limit 1) " +
                        "UNION select * from(select * from exam_questions  WHERE cartype = 8 AND subject = 36 AND" +
                        " chapterid = 1252 AND type = 1 " + noIds + "ORDER BY random() limit 1) " +
                        "UNION select * from(select * from exam_questions  WHERE cartype = 8 AND subject = 36 AND" +
                        " chapterid = 1253 AND type = 0 " + noIds + "ORDER BY random() limit 1) " +
                        "UNION select * from(select * from exam_questions  WHERE cartype = 8 AND subject = 36 AND" +
                        " chapterid = 1253 AND type = 1 " + noIds + "ORDER BY random() limit 1) " +
                        "UNION select * from(select * from exam_questions  WHERE cartype = 8 AND subject = 36 AND" +
                        " chapterid = 1254 AND type = 0 " + noIds + "ORDER BY random() limit 4) " +
                        "UNION select * from(select * from exam_questions  WHERE cartype = 8 AND subject = 36 AND" +
                        " chapterid = 1254 AND type = 1 " + noIds + "ORDER BY random() limit 7) " +
                        "UNION select * from(select * from exam_questions  WHERE cartype = 8 AND subject = 36 AND" +
                        " chapterid = 1255 AND type = 0 ORDER BY random() limit 1) " +
                        "UNION select * from(select * from exam_questions  WHERE cartype = 8 AND subject = 36 AND" +
                        " chapterid = 1255 AND type = 1 " + noIds + "ORDER BY random() limit 1) " +
                        "UNION select * from(select * from exam_questions  WHERE cartype = 8 AND subject = 36 AND" +
                        " chapterid = 1256 AND type = 0 " + noIds + "ORDER BY random() limit 5) " +
                        "UNION select * from(select * from exam_questions  WHERE cartype = 8 AND subject = 36 AND" +
                        " chapterid = 1256 AND type = 1 " + noIds + "ORDER BY random() limit 3) " +
                        "UNION select * from(select * from exam_questions  WHERE cartype = 8 AND subject = 36 AND" +
                        " chapterid = 1257 AND type = 0 " + noIds + "ORDER BY random() limit 3) " +
                        "UNION select * from(select * from exam_questions  WHERE cartype = 8 AND subject = 36 " +
                        "AND chapterid = 1257 AND type = 1 " + noIds + "ORDER BY random() limit 4))" +
                        " ORDER BY type,random()";
                break;
            case 37:
                // Subject 37 has one draw that spans two chapters: a single type 1 question from
                // chapter 1262 or 1263. The draws give 25 type 0 (1 + 1 + 4 + 17 + 2) and 25 type
                // 1 (4 + 1 + 17 + 3), with recent ids excluded.
                sqlStr = "select * from" +
                        "(select * from(select * from exam_questions WHERE cartype = 8" +
                        " AND subject = 37 AND chapterid = 1261 AND type = 0 " + noIds + "ORDER BY random() limit 1) " +
                        "UNION select * from(select * from exam_questions  WHERE cartype = 8 AND subject = 37" +
                        " AND chapterid = 1261 AND type = 1 " + noIds + "ORDER BY random() limit 4) " +
                        "UNION select * from(select * from exam_questions  WHERE cartype = 8 AND subject = 37" +
                        " AND chapterid = 1262 AND type = 0 " + noIds + "ORDER BY random() limit 1) " +
                        "UNION select * from(select * from exam_questions  WHERE cartype = 8 AND subject = 37" +
                        " AND (chapterid = 1262 OR chapterid = 1263) AND type = 1 " + noIds + "ORDER BY random() limit 1) " +
                        "UNION select * from(select * from exam_questions  WHERE cartype = 8 AND subject = 37" +
                        " AND chapterid = 1263 AND type = 0 " + noIds + "ORDER BY random() limit 4) " +
                        "UNION select * from(select * from exam_questions  WHERE cartype = 8 AND subject = 37" +
                        " AND chapterid = 1264 AND type = 0 " + noIds + "ORDER BY random() limit 17) " +
                        "UNION select * from(select * from exam_questions  WHERE cartype = 8 AND subject = 37" +
                        " AND chapterid = 1264 AND type = 1 " + noIds + "ORDER BY random() limit 17) " +
                        "UNION select * from(select * from exam_questions  WHERE cartype = 8 AND subject = 37" +
                        " AND chapterid = 1265 AND type = 0 " + noIds + "ORDER BY random() limit 2) " +
                        "UNION select * from(select * from exam_questions  WHERE cartype = 8 AND subject = 37" +
                        " AND chapterid = 1265 AND type = 1 " + noIds + "ORDER BY random() limit 3))" +
                        " ORDER BY type,random()";
                break;
            case 39:
                // Subject 39 spans chapters 1281 to 1288. Chapters 1281 to 1285 give all three
                // types, and chapters 1286 to 1288 give only type 0. Totals are 20 type 0, 20 type
                // 1 and 10 type 2, with no exclusion.
                sqlStr = "select * from" +
                        "(select * from(select * from exam_questions WHERE cartype = 8" +
                        " AND subject = 39 AND chapterid = 1281 AND type = 0 ORDER BY random() limit 4) " +
                        "UNION select * from(select * from exam_questions  WHERE cartype = 8 AND subject = 39 AND " +
                        "chapterid = 1281 AND type = 1 ORDER BY random() limit 7) " +
                        "UNION select * from(select * from exam_questions  WHERE cartype = 8 AND subject = 39 AND " +
                        "chapterid = 1281 AND type = 2 ORDER BY random() limit 2) " +
                        "UNION select * from(select * from exam_questions  WHERE cartype = 8 AND subject = 39 AND " +
                        "chapterid = 1282 AND type = 0 ORDER BY random() limit 2) " +
                        "UNION select * from(select * from exam_questions  WHERE cartype = 8 AND subject = 39 AND " +
                        "chapterid = 1282 AND type = 1 ORDER BY random() limit 2) " +
                        "UNION select * from(select * from exam_questions  WHERE cartype = 8 AND subject = 39 AND " +
                        "chapterid = 1282 AND type = 2 ORDER BY random() limit 2) " +
                        "UNION select * from(select * from exam_questions  WHERE cartype = 8 AND subject = 39 AND " +
                        "chapterid = 1283 AND type = 0 ORDER BY random() limit 4) " +
                        "UNION select * from(select * from exam_questions  WHERE cartype = 8 AND subject = 39 AND " +
                        "chapterid = 1283 AND type = 1 ORDER BY random() limit 3) " +
                        "UNION select * from(select * from exam_questions  WHERE cartype = 8 AND subject = 39 AND " +
                        "chapterid = 1283 AND type = 2 ORDER BY random() limit 2) " +
                        "UNION select * from(select * from exam_questions  WHERE cartype = 8 AND subject = 39 AND " +
                        "chapterid = 1284 AND type = 0 ORDER BY random() limit 3) " +
                        "UNION select * from(select * from exam_questions  WHERE cartype = 8 AND subject = 39 AND " +
                        "chapterid = 1284 AND type = 1 ORDER BY random() limit 3) " +
                        "UNION select * from(select * from exam_questions  WHERE cartype = 8 AND subject = 39 AND " +
                        "chapterid = 1284 AND type = 2 ORDER BY random() limit 2) " +
                        "UNION select * from(select * from exam_questions  WHERE cartype = 8 AND subject = 39 AND " +
                        "chapterid = 1285 AND type = 0 ORDER BY random() limit 3) " +
                        "UNION select * from(select * from exam_questions  WHERE cartype = 8 AND subject = 39 AND " +
                        "chapterid = 1285 AND type = 1 ORDER BY random() limit 5) " +
                        "UNION select * from(select * from exam_questions  WHERE cartype = 8 AND subject = 39 AND " +
                        "chapterid = 1285 AND type = 2 ORDER BY random() limit 2) " +
                        "UNION select * from(select * from exam_questions  WHERE cartype = 8 AND subject = 39 AND " +
                        "chapterid = 1286 AND type = 0 ORDER BY random() limit 2) " +
                        "UNION select * from(select * from exam_questions  WHERE cartype = 8 AND subject = 39 AND " +
                        "chapterid = 1287 AND type = 0 ORDER BY random() limit 1) " +
                        "UNION select * from(select * from exam_questions  WHERE cartype = 8 AND subject = 39 AND " +
                        "chapterid = 1288 AND type = 0 ORDER BY random() limit 1)" +
                        ") ORDER BY type,random()";
                break;
            case 40:
                // Subjects 40, 41 and 42 share one shape: 20 type 0 and 30 type 1 from a single
                // chapter (1291, 1301 and 1311), with no exclusion.
                sqlStr = "select * from" +
                        "(select * from(select * from exam_questions WHERE cartype = 8 AND" +
                        " subject = 40 AND chapterid = 1291 AND type = 0 ORDER BY random() limit 20) " +
                        "UNION select * from(select * from exam_questions  WHERE cartype = 8 AND subject = 40 AND chapterid = 1291 AND type = 1 ORDER BY random() limit 30))" +
                        " ORDER BY type,random()";
                break;
            case 41:
                sqlStr = "select * from" +
                        "(select * from(select * from exam_questions WHERE cartype = 8 AND" +
                        " subject = 41 AND chapterid = 1301 AND type = 0 ORDER BY random() limit 20) " +
                        "UNION select * from(select * from exam_questions  WHERE cartype = 8 AND subject = 41 " +
                        "AND chapterid = 1301 AND type = 1 ORDER BY random() limit 30)) ORDER BY type,random()";
                break;
            case 42:
                sqlStr = "select * from" +
                        "(select * from(select * from exam_questions WHERE cartype = 8 AND subject = 42 AND " +
                        "chapterid = 1311 AND type = 0 ORDER BY random() limit 20) " +
                        "UNION select * from(select * from exam_questions  WHERE cartype = 8 AND subject = 42 AND " +
                        "chapterid = 1311 AND type = 1 ORDER BY random() limit 30)) ORDER BY type,random()";
                break;
        }

        // Each cursor column is read into the field of its name, the same in all three copies in
        // this class: here, in getExamQuestions and in queryExamQuestions.
        List<ExamQuestions> questions = new ArrayList<>();
        // Any exception while querying or reading columns is caught below. The method then returns
        // the questions built before the failure, possibly none.
        try {
            // exam_questions is read through the question session, not through getDaoSession,
            // which the exclusion lookup above used.
            Cursor cursor = DaoManager.getQuestionDaoSession(context).getDatabase().rawQuery(sqlStr, null);
            if (cursor != null) {
                // An empty result, for example when every chapter pool is exhausted by the
                // exclusion, skips the loop and returns an empty list.
                if (cursor.moveToFirst()) {
                    do {
                        ExamQuestions question = new ExamQuestions();
                        // getColumnIndex returns -1 for a column the row lacks. Reading with -1
                        // throws, and the catch below handles that.
                        question.setQuestionId(cursor.getInt(cursor.getColumnIndex("questionid")));
                        question.setStem(cursor.getString(cursor.getColumnIndex("question")));
                        question.setOptionA(cursor.getString(cursor.getColumnIndex("optiona")));
                        question.setOptionB(cursor.getString(cursor.getColumnIndex("optionb")));
                        question.setOptionC(cursor.getString(cursor.getColumnIndex("optionc")));
                        question.setOptionD(cursor.getString(cursor.getColumnIndex("optiond")));
                        question.setOptionE(cursor.getString(cursor.getColumnIndex("optione")));
                        question.setOptionF(cursor.getString(cursor.getColumnIndex("optionf")));
                        question.setImage(cursor.getString(cursor.getColumnIndex("image")));
                        question.setQuestionType(cursor.getInt(cursor.getColumnIndex("type")));
                        question.setCorrectAnswer(cursor.getString(cursor.getColumnIndex("answer")));
                        question.setChapterId(cursor.getInt(cursor.getColumnIndex("chapterid")));
                        question.setClassId(cursor.getString(cursor.getColumnIndex("classid")));
                        question.setCarType(cursor.getInt(cursor.getColumnIndex("cartype")));
                        question.setSubject(cursor.getInt(cursor.getColumnIndex("subject")));
                        question.setAnalysis(cursor.getString(cursor.getColumnIndex("analysis")));
                        questions.add(question);
                    } while (cursor.moveToNext());
                }
                // Closed only after the loop finishes, so each ExamQuestions object is filled from
                // the cursor before it is released.
                cursor.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The list keeps the SQL order: grouped by type ascending, random within each type.
        return questions;
    }

    /**
     * 重新复制题库数据库文件
     */
    public void reInitDbFile() {
        // Sets the context again so this method also works through its own path and does not
        // depend on what initDbFile left.
        context = DriverExamOneApplication.getInstance().getApplicationContext();
        String dbPath = context.getDatabasePath("wyc_exam_questions.db").getPath();
        try {
            // Unlike initDbFile, this copies with no version check and overwrites whatever file is
            // at dbPath.
            AssetUtils.copyRawResourceToFile(context,dbPath,R.raw.wyc_exam_questions);
            // Called only after the copy returns without throwing, so a failed copy leaves
            // DaoManager's sessions as they were.
            DaoManager.reset();
            // Written last. The version is recorded only when both the copy and the reset succeed.
            PrefsUtils.putInt(context, "db_version", 1027);
        } catch (Exception e) {
            Log.i("examdb", "reInitDbFile copyRawFile error");
        }
        // Runs whether or not the copy failed, and its return value is discarded. The call asks
        // DaoManager for the records session with the current context after any reset.
        DaoManager.getDaoSession(context);

    }

    /**
     * Sends what to handler once rebuild, the thread that runs reInitDbFile, has finished, so the
     * pages that the message builds query the whole new file.
     */
    public static void notifyWhenRebuilt(final Thread rebuild, final Handler handler, final int what) {
        // A separate thread does the waiting, so the caller, for example the main thread, is never
        // blocked by the join.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Blocks until rebuild ends. If rebuild was never started or has already
                    // finished, join returns at once and the message goes out straight away.
                    rebuild.join();
                } catch (InterruptedException e) {
                    // After an interrupt, the wait ends early and the message below is still sent,
                    // possibly before the copy has finished.
                    Log.i("examdb", "notifyWhenRebuilt interrupted");
                }
                // what is delivered on the Handler's own looper thread, not on this helper thread.
                handler.sendEmptyMessage(what);
            }
        }).start();
    }

    /**
     * 删除试卷
     */
    public void deleteExamRecords(int cartype, int subject) {
        // Deletes every exam_record row for the car type and subject, whatever result it belongs
        // to.
        QueryBuilder<ExamRecord> qb = DaoManager.getDaoSession(context).getExamRecordDao().queryBuilder();
        qb.where(ExamRecordDao.Properties.Cartype.eq(cartype), ExamRecordDao.Properties.Subject.eq(subject));
        // executeDeleteWithoutDetachingEntities deletes in the database but leaves entities
        // already loaded in greenDAO's identity scope in place. An ExamRecord object loaded
        // earlier can still be handed out from that scope.
        qb.buildDelete().executeDeleteWithoutDetachingEntities();
    }

    /**
     * 删除考试记录
     */
    public void deleteExamResults(int cartype, int subject) {
        // Removes every exam_result for the car type and subject. This empties the history that
        // getRecentQuestionIds reads, so the next mock exam excludes nothing.
        QueryBuilder<ExamResult> qb = DaoManager.getDaoSession(context).getExamResultDao().queryBuilder();
        qb.where(ExamResultDao.Properties.Cartype.eq(cartype), ExamResultDao.Properties.Subject.eq(subject));
        qb.buildDelete().executeDeleteWithoutDetachingEntities();
    }

    /**
     * 删除做题记录
     */
    public void deleteExerciseRecords(int cartype, int subject, String kind, int chapterid, int classid) {
        // kind must not be null, because a switch on a null String throws NullPointerException
        // before any delete runs.
        QueryBuilder<ExerciseRecord> qb = DaoManager.getDaoSession(context).getExerciseRecordDao().queryBuilder();

        // The base filter always applies. A kind outside the cases below, like random and
        // sequential, deletes all exercise records for the car type and subject.
        qb.where(ExerciseRecordDao.Properties.Cartype.eq(cartype), ExerciseRecordDao.Properties.Subject.eq(subject));
        switch (kind) {
            case "chapter":
                // A negative chapterid drops the chapter filter. For example, "chapter" with -1
                // deletes the whole subject's exercise records.
                if (chapterid >= 0) {
                    qb.where(ExerciseRecordDao.Properties.Chapterid.eq(chapterid));
                }
                break;
            case "special":
                if (classid >= 0) {
                    // Classid is compared as exact text. For example, 1005 matches only "1005".
                    // queryExamQuestions and countFilteredQuestions instead match the class id as
                    // a substring.
                    qb.where(ExerciseRecordDao.Properties.Classid.eq(String.valueOf(classid)));
                }
                break;
            case "random":
            case "sequential":
                break;
        }


        qb.buildDelete().executeDeleteWithoutDetachingEntities();
    }

    /**
     * 删除错题/收藏记录
     */
    public void deleteMistakeCollections(int cartype, int subject, int questionId, int mc) {
        // mistake_collection rows are ExamSummary entities. mc selects which list a row belongs to
        // and is always matched exactly.
        QueryBuilder<ExamSummary> qb = DaoManager.getDaoSession(context).getMistakeCollectionDao().queryBuilder();

        qb.where(MistakeCollectionDao.Properties.Cartype.eq(cartype), MistakeCollectionDao.Properties.Subject.eq(subject));
        qb.where(MistakeCollectionDao.Properties.Mc.eq(mc));
        // A negative questionId deletes the whole list. For example, questionId -1 with mc 1
        // clears every mc 1 row for the car type and subject.
        if (questionId >= 0) {
            qb.where(MistakeCollectionDao.Properties.Questionid.eq(questionId));
        }
        qb.buildDelete().executeDeleteWithoutDetachingEntities();
    }

    /**
     * 保存试卷
     */
    public void saveExamRecords(List<ExamRecord> records) {
        // insertInTx inserts the whole list in one transaction, so a failure partway through
        // inserts none of them.
        DaoManager.getDaoSession(context).getExamRecordDao().insertInTx(records);
    }

    /**
     * 保存考试记录
     */
    public long insertExamResult(ExamResult result) {
        // insertOrReplace returns the row id of the stored result. If the entity carries an
        // existing key, that row is replaced, not duplicated.
        return DaoManager.getDaoSession(context).getExamResultDao().insertOrReplace(result);
    }

    /**
     * 保存做题记录
     */
    public void insertExerciseRecord(ExerciseRecord record) {
        // insertOrReplace overwrites a row with the same key, so saving an exercise record twice
        // keeps one row for that key.
        DaoManager.getDaoSession(context).getExerciseRecordDao().insertOrReplace(record);
    }

    /**
     * 保存错题/收藏记录，已存在时不重复保存
     */
    public void saveMistakeCollection(ExamSummary mistake) {
        // Insert-if-absent, keyed on car type, subject, mc and question id.
        QueryBuilder<ExamSummary> qb = DaoManager.getDaoSession(context).getMistakeCollectionDao().queryBuilder();

        qb.where(MistakeCollectionDao.Properties.Cartype.eq(mistake.getCarType()), MistakeCollectionDao.Properties.Subject.eq(mistake.getSubject()));
        qb.where(MistakeCollectionDao.Properties.Mc.eq(mistake.getMc()));
        qb.where(MistakeCollectionDao.Properties.Questionid.eq(mistake.getQuestionId()));
        // Example: a row (8, 3, mc 1, question 42) already exists. Saving the same four values
        // counts 1 and skips the insert. The same question with mc 2 counts 0 and becomes its own
        // row.
        long count = qb.count();
        if (count <= 0) {
            DaoManager.getDaoSession(context).getMistakeCollectionDao().insertOrReplace(mistake);
        }
    }

    /**
     * 获取该科目所有章节
     */
    public List<Integer> getChapterIds(int cartype, int subject) {
        // Chapters come from the question bank, not from any user record, so a chapter with no
        // answered questions still appears.
        List<Integer> res = new ArrayList<>();
        // DISTINCT gives one entry per chapter, and the ORDER BY below sorts them ascending. For
        // example, subject 1 yields [901, 902, 903, 904, 905] if all five chapters have questions.
        String sqlStr = "SELECT DISTINCT chapterid FROM exam_questions " +
                "WHERE cartype =" + cartype + " AND subject =" + subject;
        sqlStr = sqlStr + " order by chapterid ASC";

        // Uses the question session, as exam_questions lives there. The ints are concatenated
        // straight into the SQL.
        Cursor cursor = DaoManager.getQuestionDaoSession(context).getDatabase().rawQuery(sqlStr, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                do {
                    res.add(cursor.getInt(cursor.getColumnIndex("chapterid")));
                } while (cursor.moveToNext());
            }
            // Closed on every path that reaches this point. An empty cursor skips the loop and the
            // method returns [].
            cursor.close();
        }
        return res;
    }

    /**
     * 按照questionIds顺序，查询题目
     */
    public List<ExamQuestions> getQuestionsByIds(int cartype, int subject, List<Integer> questionIds) {
        // The database returns matching rows in an order of its own, and the loop below rebuilds
        // the caller's order.
        QueryBuilder<ExamQuestions> qb = DaoManager.getQuestionDaoSession(context).getExamQuestionsDao().queryBuilder();

        qb.where(ExamQuestionsDao.Properties.Cartype.eq(cartype), ExamQuestionsDao.Properties.Subject.eq(subject));
        // The IN filter fetches only the requested ids. Ids that are not in this subject are
        // simply absent from the result.
        qb.where(ExamQuestionsDao.Properties.Questionid.in(questionIds));
        // Sets the fetch order only. The loop below rebuilds the order from questionIds, so the
        // final list does not follow this sort.
        qb.orderAsc(ExamQuestionsDao.Properties.Type);
        List<ExamQuestions> questions = qb.list();
        List<ExamQuestions> res = new ArrayList<>();
        // Example: questionIds [30, 12, 30] fetch q12 and q30. The loop returns [q30, q12]. The
        // second 30 finds nothing, because q30 was already removed.
        for (Integer questionId : questionIds) {
            // Null entries are skipped rather than compared, which also avoids calling equals on
            // null.
            if (questionId == null) {
                continue;
            }
            for (ExamQuestions q : questions) {
                // Integer.equals with the question's id. Entries that are null or have other ids
                // are passed over.
                if (q == null || !questionId.equals(q.getQuestionId())) {
                    continue;
                }
                res.add(q);
                // Removing the matched question keeps later searches short. Because break follows
                // at once, the for-each never advances after the removal and throws no
                // ConcurrentModificationException.
                questions.remove(q);
                break;
            }
        }
        // Ids with no matching question are silently dropped, so the result can be shorter than
        // questionIds.
        return res;
    }

    /**
     * 随机抽取考试题目（不排除已答过的题目）
     */
    public List<ExamQuestions> getExamQuestions(int cartype, int subject) {
        // cartype is not used. Every case hard-codes cartype = 8, and nothing is excluded, unlike
        // getMockExamQuestions. A subject with no case leaves sqlStr empty when it reaches
        // rawQuery.
        String sqlStr = "";
        switch (subject) {
            case 1:
                // Same quotas as the mock set for subject 1, but every draw is from the full pool.
                // The '+ ""' joins add nothing. Type 0: 6 + 9 + 6 + 1 + 3 = 25 from chapters 901
                // to 905.
                sqlStr = "select * from" +
                        "(select * from(select * from exam_questions " +
                        "WHERE cartype = 8 AND subject = 1 AND chapterid = 901 AND type = 0 " + "ORDER BY random() limit 6) " +
                        "UNION select * from(select * from exam_questions  WHERE cartype = 8 AND subject = 1 " +
                        "AND chapterid = 901 AND type = 1 " + "ORDER BY random() limit 5) " +
                        "UNION select * from(select * from exam_questions  WHERE cartype = 8 AND subject = 1 " +
                        "AND chapterid = 902 AND type = 0 " + "ORDER BY random() limit 9) " +
                        "UNION select * from(select * from exam_questions  WHERE cartype = 8 AND subject = 1 " +
                        "AND chapterid = 902 AND type = 1 " + "ORDER BY random() limit 10) " +
                        "UNION select * from(select * from exam_questions  WHERE cartype = 8 AND subject = 1 " +
                        "AND chapterid = 903 AND type = 0 " + "ORDER BY random() limit 6) " +
                        "UNION select * from(select * from exam_questions  WHERE cartype = 8 AND subject = 1 " +
                        "AND chapterid = 903 AND type = 1 " + "ORDER BY random() limit 7) " +
                        "UNION select * from(select * from exam_questions  WHERE cartype = 8 AND subject = 1 " +
                        "AND chapterid = 904 AND type = 0 " + "ORDER BY random() limit 1) " +
                        "UNION select * from(select * from exam_questions  WHERE cartype = 8 AND subject = 1 " +
                        "AND chapterid = 904 AND type = 1 " + "ORDER BY random() limit 1) " +
                        "UNION select * from(select * from exam_questions  WHERE cartype = 8 AND subject = 1 " +
                        "AND chapterid = 905 AND type = 0 " + "ORDER BY random() limit 3) " +
                        "UNION select * from(select * from exam_questions  WHERE cartype = 8 AND subject = 1 " +
                        "AND chapterid = 905 AND type = 1 " + "ORDER BY random() limit 2)) ORDER BY type,random()";
                break;
            case 2:
                // Subject 2: the type 1 draws 14 + 16 + 5 = 35 outnumber type 0 at 5 + 9 + 1 = 15.
                // The outer sort puts the 15 type 0 questions first.
                sqlStr = "select * from" +
                        "(select * from(select * from exam_questions WHERE cartype = 8 AND subject = 2 AND " +
                        "chapterid = 911 AND type = 0 ORDER BY random() limit 5) " +
                        "UNION select * from(select * from exam_questions  WHERE cartype = 8 AND subject = 2 AND " +
                        "chapterid = 911 AND type = 1 ORDER BY random() limit 14) " +
                        "UNION select * from(select * from exam_questions  WHERE cartype = 8 AND subject = 2 AND " +
                        "chapterid = 912 AND type = 0 ORDER BY random() limit 9) " +
                        "UNION select * from(select * from exam_questions  WHERE cartype = 8 AND subject = 2 " +
                        "AND chapterid = 912 AND type = 1 ORDER BY random() limit 16) " +
                        "UNION select * from(select * from exam_questions  WHERE cartype = 8 AND subject = 2 AND " +
                        "chapterid = 913 AND type = 0 ORDER BY random() limit 1) " +
                        "UNION select * from(select * from exam_questions  WHERE cartype = 8 AND subject = 2 AND " +
                        "chapterid = 913 AND type = 1 ORDER BY random() limit 5)) ORDER BY type,random()";
                break;
            case 3:
                sqlStr = "select * from" +
                        "(select * from(select * from exam_questions WHERE cartype = 8 " +
                        "AND subject = 3   AND chapterid = 1001 AND type = 0 ORDER BY random() limit 25) " +
                        "UNION select * from(select * from exam_questions  WHERE cartype = 8 AND subject = 3 " +
                        "AND chapterid = 1001 AND type = 1 ORDER BY random() limit 25))" +
                        " ORDER BY type,random()";
                break;
            case 4:
                sqlStr = "select * from" +
                        "(select * from(select * from exam_questions WHERE cartype = 8 " +
                        "AND subject = 4  AND chapterid = 1011 AND type = 0 ORDER BY random() limit 23) " +
                        "UNION select * from(select * from exam_questions  WHERE cartype = 8 AND subject = 4 " +
                        "AND chapterid = 1011 AND type = 1 ORDER BY random() limit 15) " +
                        "UNION select * from(select * from exam_questions  WHERE cartype = 8 AND subject = 4" +
                        " AND chapterid = 1012 AND type = 0 ORDER BY random() limit 3) " +
                        "UNION select * from(select * from exam_questions  WHERE cartype = 8 AND subject = 4 " +
                        "AND chapterid = 1012 AND type = 1 ORDER BY random() limit 2) " +
                        "UNION select * from(select * from exam_questions  WHERE cartype = 8 AND subject = 4 " +
                        "AND chapterid = 1013 AND type = 0 ORDER BY random() limit 4) " +
                        "UNION select * from(select * from exam_questions  WHERE cartype = 8 AND subject = 4 " +
                        "AND chapterid = 1013 AND type = 1 ORDER BY random() limit 3)) ORDER BY type,random()";
                break;
            case 5:
                sqlStr = "select * from" +
                        "(select * from(select * from exam_questions WHERE cartype = 8 AND subject = 5  " +
                        "AND chapterid = 1031 AND type = 0 ORDER BY random() limit 15) " +
                        "UNION select * from(select * from exam_questions  WHERE cartype = 8 AND subject = 5 " +
                        "AND chapterid = 1031 AND type = 1 ORDER BY random() limit 14) " +
                        "UNION select * from(select * from exam_questions  WHERE cartype = 8 AND subject = 5 " +
                        "AND chapterid = 1032 AND type = 0 ORDER BY random() limit 5) " +
                        "UNION select * from(select * from exam_questions  WHERE cartype = 8 AND subject = 5 " +
                        "AND chapterid = 1032 AND type = 1 ORDER BY random() limit 7) " +
                        "UNION select * from(select * from exam_questions  WHERE cartype = 8 AND subject = 5 " +
                        "AND chapterid = 1033 AND type = 0 ORDER BY random() limit 3) " +
                        "UNION select * from(select * from exam_questions  WHERE cartype = 8 AND subject = 5 " +
                        "AND chapterid = 1033 AND type = 1 ORDER BY random() limit 3) " +
                        "UNION select * from(select * from exam_questions  WHERE cartype = 8 AND subject = 5 " +
                        "AND chapterid = 1034 AND type = 0 ORDER BY random() limit 2) " +
                        "UNION select * from(select * from exam_questions  WHERE cartype = 8 AND subject = 5 " +
                        "AND chapterid = 1034 AND type = 1 ORDER BY random() limit 1)) ORDER BY type,random()";
                break;
            case 6:
                // Subject 6 has no exclusion here. The same eight draws give 9 + 10 + 1 type 0, 5
                // + 4 + 1 type 1 and 3 + 2 type 2, 35 in all.
                sqlStr = "select * from" +
                        "(select * from(select * from exam_questions WHERE cartype = 8 AND subject = 6  AND " +
                        "chapterid = 1071 AND type = 0 ORDER BY random() limit 9) " +
                        "UNION select * from(select * from exam_questions  WHERE cartype = 8 AND " +
                        "subject = 6 AND chapterid = 1071 AND type = 1 ORDER BY random() limit 5) " +
                        "UNION select * from(select * from exam_questions  WHERE cartype = 8 AND " +
                        "subject = 6 AND chapterid = 1071 AND type = 2 ORDER BY random() limit 3) " +
                        "UNION select * from(select * from exam_questions  WHERE cartype = 8 AND " +
                        "subject = 6 AND chapterid = 1072 AND type = 0 ORDER BY random() limit 10) " +
                        "UNION select * from(select * from exam_questions  WHERE cartype = 8 AND " +
                        "subject = 6 AND chapterid = 1072 AND type = 1 ORDER BY random() limit 4) " +
                        "UNION select * from(select * from exam_questions  WHERE cartype = 8 AND " +
                        "subject = 6 AND chapterid = 1072 AND type = 2 ORDER BY random() limit 2) " +
                        "UNION select * from(select * from exam_questions  WHERE cartype = 8 AND " +
                        "subject = 6 AND chapterid = 1073 AND type = 0 ORDER BY random() limit 1) " +
                        "UNION select * from(select * from exam_questions  WHERE cartype = 8 AND " +
                        "subject = 6 AND chapterid = 1073 AND type = 1 ORDER BY random() limit 1)" +
                        ") ORDER BY type,random()";
                break;
            case 7:
                sqlStr = "select * from" +
                        "(select * from(select * from exam_questions WHERE cartype = 8 " +
                        "AND subject = 7  AND chapterid = 1101 AND type = 1 ORDER BY random() limit 7) " +
                        "UNION select * from(select * from exam_questions  WHERE " +
                        "cartype = 8 AND subject = 7 AND chapterid = 1101 AND type = 2 ORDER BY random() limit 7) " +
                        "UNION select * from(select * from exam_questions  WHERE cartype = 8 " +
                        "AND subject = 7 AND chapterid = 1102 AND type = 1 ORDER BY random() limit 6) " +
                        "UNION select * from(select * from exam_questions  WHERE cartype = 8" +
                        " AND subject = 7 AND chapterid = 1102 AND type = 2 ORDER BY random() limit 6) " +
                        "UNION select * from(select * from exam_questions  WHERE cartype = 8 AND " +
                        "subject = 7 AND chapterid = 1103 AND type = 1 ORDER BY random() limit 4) " +
                        "UNION select * from(select * from exam_questions  WHERE cartype = 8 AND " +
                        "subject = 7 AND chapterid = 1103 AND type = 2 ORDER BY random() limit 4) " +
                        "UNION select * from(select * from exam_questions  WHERE cartype = 8 AND subject = 7" +
                        " AND chapterid = 1104 AND type = 1 ORDER BY random() limit 4) " +
                        "UNION select * from(select * from exam_questions  WHERE cartype = 8 " +
                        "AND subject = 7 AND chapterid = 1104 AND type = 2 ORDER BY random() limit 4) " +
                        "UNION select * from(select * from exam_questions  WHERE cartype = 8 " +
                        "AND subject = 7 AND chapterid = 1105 AND type = 1 ORDER BY random() limit 4) " +
                        "UNION select * from(select * from exam_questions  WHERE cartype = 8 AND" +
                        " subject = 7 AND chapterid = 1105 AND type = 2 ORDER BY random() limit 4)" +
                        ") ORDER BY type,random()";
                break;
            case 8:
                // Subject 8's type 2 draw again spans all chapters. A type 2 question is picked
                // regardless of which chapter it sits in.
                sqlStr = "select * from" +
                        "(select * from(select * from exam_questions WHERE cartype = 8 " +
                        "AND subject = 8 AND chapterid = 931 AND type = 0 ORDER BY random() limit 7) " +
                        "UNION select * from(select * from exam_questions  WHERE cartype = 8 AND subject = 8 " +
                        "AND chapterid = 931 AND type = 1 ORDER BY random() limit 3) " +
                        "UNION select * from(select * from exam_questions  WHERE cartype = 8 AND subject = 8 " +
                        "AND chapterid = 932 AND type = 0 ORDER BY random() limit 1) " +
                        "UNION select * from(select * from exam_questions  WHERE cartype = 8 AND subject = 8 " +
                        "AND chapterid = 932 AND type = 1 ORDER BY random() limit 7) " +
                        "UNION select * from(select * from exam_questions  WHERE cartype = 8 AND subject = 8 " +
                        "AND chapterid = 933 AND type = 0 ORDER BY random() limit 6) " +
                        "UNION select * from(select * from exam_questions  WHERE cartype = 8 AND subject = 8 " +
                        "AND chapterid = 933 AND type = 1 ORDER BY random() limit 6) " +
                        "UNION select * from(select * from exam_questions  WHERE cartype = 8 AND subject = 8 " +
                        "AND chapterid = 934 AND type = 0 ORDER BY random() limit 4) " +
                        "UNION select * from(select * from exam_questions  WHERE cartype = 8 AND subject = 8 " +
                        "AND chapterid = 934 AND type = 1 ORDER BY random() limit 3) " +
                        "UNION select * from(select * from exam_questions  WHERE cartype = 8 AND subject = 8 " +
                        "AND chapterid = 935 AND type = 0 ORDER BY random() limit 2) " +
                        "UNION select * from(select * from exam_questions  WHERE cartype = 8 AND subject = 8 " +
                        "AND chapterid = 935 AND type = 1 ORDER BY random() limit 1) " +
                        "UNION select * from(select * from exam_questions  WHERE cartype = 8 AND subject = 8 " +
                        "AND type = 2 ORDER BY random() limit 10)) ORDER BY type,random()";
                break;
            case 9:
                // Subject 9's three type 2 questions come from chapter 991 and two from chapter
                // 992. Chapter 993 gives only types 0 and 1.
                sqlStr = "select * from" +
                        "(select * from(select * from exam_questions WHERE cartype = 8 AND subject = 9  " +
                        "AND chapterid = 991 AND type = 0 ORDER BY random() limit 12) " +
                        "UNION select * from(select * from exam_questions  WHERE cartype = 8 AND subject = 9 " +
                        "AND chapterid = 991 AND type = 1 ORDER BY random() limit 9) " +
                        "UNION select * from(select * from exam_questions  WHERE cartype = 8 AND subject = 9 " +
                        "AND chapterid = 991 AND type = 2 ORDER BY random() limit 3) " +
                        "UNION select * from(select * from exam_questions  WHERE cartype = 8 AND subject = 9 " +
                        "AND chapterid = 992 AND type = 0 ORDER BY random() limit 7) " +
                        "UNION select * from(select * from exam_questions  WHERE cartype = 8 AND subject = 9" +
                        " AND chapterid = 992 AND type = 1 ORDER BY random() limit 9) " +
                        "UNION select * from(select * from exam_questions  WHERE cartype = 8 AND subject = 9 " +
                        "AND chapterid = 992 AND type = 2 ORDER BY random() limit 2) " +
                        "UNION select * from(select * from exam_questions  WHERE cartype = 8 AND subject = 9 " +
                        "AND chapterid = 993 AND type = 0 ORDER BY random() limit 1) " +
                        "UNION select * from(select * from exam_questions  WHERE cartype = 8 AND subject = 9 " +
                        "AND chapterid = 993 AND type = 1 ORDER BY random() limit 2))" +
                        " ORDER BY type,random()";
                break;
            case 10:
                sqlStr = "select * from" +
                        "(select * from(select * from exam_questions WHERE cartype = 8 AND subject = 10  " +
                        " AND chapterid = 961 AND type = 0 ORDER BY random() limit 20) " +
                        "UNION select * from(select * from exam_questions  WHERE cartype = 8 AND subject = 10 " +
                        "AND chapterid = 961 AND type = 1 ORDER BY random() limit 30)) " +
                        "ORDER BY type,random()";
                break;
            case 11:
                sqlStr = "select * from" +
                        "(select * from(select * from exam_questions WHERE cartype = 8 AND subject = 11  " +
                        " AND chapterid = 971 AND type = 0 ORDER BY random() limit 20) " +
                        "UNION select * from(select * from exam_questions  WHERE cartype = 8 AND subject = 11 " +
                        "AND chapterid = 971 AND type = 1 ORDER BY random() limit 17) " +
                        "UNION select * from(select * from exam_questions  WHERE cartype = 8 AND subject = 11" +
                        " AND chapterid = 971 AND type = 2 ORDER BY random() limit 13)" +
                        ") ORDER BY type,random()";
                break;
            case 12:
                sqlStr = "select * from" +
                        "(select * from(select * from exam_questions WHERE cartype = 8 AND subject = 12 " +
                        " AND chapterid = 1121 AND type = 0 ORDER BY random() limit 6) " +
                        "UNION select * from(select * from exam_questions  WHERE cartype = 8 AND subject = 12" +
                        " AND chapterid = 1121 AND type = 1 ORDER BY random() limit 8) " +
                        "UNION select * from(select * from exam_questions  WHERE cartype = 8 AND subject = 12 " +
                        "AND chapterid = 1122 AND type = 0 ORDER BY random() limit 12) " +
                        "UNION select * from(select * from exam_questions  WHERE cartype = 8 AND subject = 12 " +
                        "AND chapterid = 1122 AND type = 1 ORDER BY random() limit 7) " +
                        "UNION select * from(select * from exam_questions  WHERE cartype = 8 AND subject = 12" +
                        " AND chapterid = 1123 AND type = 0 ORDER BY random() limit 7) " +
                        "UNION select * from(select * from exam_questions  WHERE cartype = 8 AND subject = 12 " +
                        "AND chapterid = 1123 AND type = 1 ORDER BY random() limit 10)) ORDER BY type,random()";
                break;
            case 13:
                sqlStr = "select * from" +
                        "(select * from(select * from exam_questions WHERE cartype = 8 AND subject = 13 AND " +
                        "chapterid = 921 AND type = 0 ORDER BY random() limit 16) " +
                        "UNION select * from(select * from exam_questions  WHERE cartype = 8 AND subject = 13 AND" +
                        " chapterid = 921 AND type = 1 ORDER BY random() limit 25) " +
                        "UNION select * from(select * from exam_questions  WHERE cartype = 8 AND subject = 13 AND " +
                        "chapterid = 922 AND type = 0 ORDER BY random() limit 3) " +
                        "UNION select * from(select * from exam_questions  WHERE cartype = 8 AND subject = 13 AND" +
                        " chapterid = 922 AND type = 1 ORDER BY random() limit 6)) ORDER BY type,random()";
                break;
            case 14:
                // Subject 14 returns up to 100 questions: 40 type 0 listed first, then 60 type 1.
                sqlStr = "select * from" +
                        "(select * from(select * from exam_questions WHERE cartype = 8 AND subject = 14 " +
                        " AND chapterid = 941 AND type = 0 ORDER BY random() limit 32) " +
                        "UNION select * from(select * from exam_questions  WHERE cartype = 8 AND subject = 14" +
                        " AND chapterid = 941 AND type = 1 ORDER BY random() limit 48) " +
                        "UNION select * from(select * from exam_questions  WHERE cartype = 8 AND subject = 14 " +
                        "AND chapterid = 942 AND type = 0 ORDER BY random() limit 8) " +
                        "UNION select * from(select * from exam_questions  WHERE cartype = 8 AND subject = 14 " +
                        "AND chapterid = 942 AND type = 1 ORDER BY random() limit 12)) ORDER BY type,random()";
                break;
            case 15:
                sqlStr = "select * from" +
                        "(select * from(select * from exam_questions WHERE cartype = 8 AND subject = 15  " +
                        " AND chapterid = 951 AND type = 0 ORDER BY random() limit 10) " +
                        "UNION select * from(select * from exam_questions  WHERE cartype = 8 AND subject = 15 " +
                        "AND chapterid = 951 AND type = 1 ORDER BY random() limit 15))" +
                        " ORDER BY type,random()";
                break;
            case 16:
                sqlStr = "select * from" +
                        "(select * from(select * from exam_questions WHERE cartype = 8 AND subject = 16 AND " +
                        "chapterid = 1041 AND type = 0 ORDER BY random() limit 15) " +
                        "UNION select * from(select * from exam_questions  WHERE cartype = 8 AND subject = 16 AND" +
                        " chapterid = 1041 AND type = 1 ORDER BY random() limit 15) " +
                        "UNION select * from(select * from exam_questions  WHERE cartype = 8 AND subject = 16" +
                        " AND chapterid = 1041 AND type = 2 ORDER BY random() limit 10)) ORDER BY type,random()";
                break;
            case 17:
                sqlStr = "select * from" +
                        "(select * from(select * from exam_questions WHERE cartype = 8 AND subject = 17  " +
                        "AND chapterid = 1081 AND type = 0 ORDER BY random() limit 9) " +
                        "UNION select * from(select * from exam_questions  WHERE cartype = 8 " +
                        "AND subject = 17 AND chapterid = 1081 AND type = 1 ORDER BY random() limit 5) " +
                        "UNION select * from(select * from exam_questions  WHERE cartype = 8 " +
                        "AND subject = 17 AND chapterid = 1082 AND type = 0 ORDER BY random() limit 3) " +
                        "UNION select * from(select * from exam_questions  WHERE cartype = 8 " +
                        "AND subject = 17 AND chapterid = 1082 AND type = 1 ORDER BY random() limit 1) " +
                        "UNION select * from(select * from exam_questions  WHERE cartype = 8 " +
                        "AND subject = 17 AND chapterid = 1083 AND type = 0 ORDER BY random() limit 8) " +
                        "UNION select * from(select * from exam_questions  WHERE cartype = 8 " +
                        "AND subject = 17 AND chapterid = 1083 AND type = 1 ORDER BY random() limit 4)" +
                        ") ORDER BY type,random()";
                break;
            case 18:
                sqlStr = "select * from" +
                        "(select * from(select * from exam_questions WHERE cartype = 8 AND subject = 18 " +
                        " AND chapterid = 1131 AND type = 1 ORDER BY random() limit 4) " +
                        "UNION select * from(select * from exam_questions  WHERE cartype = 8" +
                        " AND subject = 18 AND chapterid = 1132 AND type = 0 ORDER BY random() limit 7) " +
                        "UNION select * from(select * from exam_questions  WHERE cartype = 8" +
                        " AND subject = 18 AND chapterid = 1132 AND type = 1 ORDER BY random() limit 6) " +
                        "UNION select * from(select * from exam_questions  WHERE cartype = 8" +
                        " AND subject = 18 AND chapterid = 1133 AND type = 0 ORDER BY random() limit 4) " +
                        "UNION select * from(select * from exam_questions  WHERE cartype = 8" +
                        " AND subject = 18 AND chapterid = 1133 AND type = 1 ORDER BY random() limit 2) " +
                        "UNION select * from(select * from exam_questions  WHERE cartype = 8 " +
                        "AND subject = 18 AND chapterid = 1134 AND type = 0 ORDER BY random() limit 12) " +
                        "UNION select * from(select * from exam_questions  WHERE cartype = 8" +
                        " AND subject = 18 AND chapterid = 1134 AND type = 1 ORDER BY random() limit 12)" +
                        " UNION select * from(select * from exam_questions  WHERE cartype = 8 " +
                        "AND subject = 18 AND chapterid = 1135 AND type = 0 ORDER BY random() limit 2) " +
                        "UNION select * from(select * from exam_questions  WHERE cartype = 8" +
                        " AND subject = 18 AND chapterid = 1135 AND type = 1 ORDER BY random() limit 1)" +
                        ") ORDER BY type,random()";
                break;
            case 19:
                sqlStr = "select * from" +
                        "(select * from(select * from exam_questions WHERE cartype = 8 AND subject = 19 AND " +
                        "chapterid = 1111 AND type = 0 ORDER BY random() limit 25) " +
                        "UNION select * from(select * from exam_questions  WHERE cartype = 8 AND subject = 19 AND" +
                        " chapterid = 1111 AND type = 1 ORDER BY random() limit 25))" +
                        " ORDER BY type,random()";
                break;
            case 20:
                sqlStr = "select * from" +
                        "(select * from(select * from exam_questions WHERE cartype = 8 AND subject = 20  " +
                        " AND chapterid = 981 AND type = 0 ORDER BY random() limit 8) " +
                        "UNION select * from(select * from exam_questions  WHERE cartype = 8 AND subject = 20" +
                        " AND chapterid = 981 AND type = 1 ORDER BY random() limit 42)) ORDER BY type,random()";
                break;
            case 21:
                sqlStr = "select * from" +
                        "(select * from(select * from exam_questions WHERE cartype = 8 AND subject = 21 " +
                        " AND chapterid = 1021 AND type = 0 ORDER BY random() limit 7) " +
                        "UNION select * from(select * from exam_questions  WHERE cartype = 8 AND subject = 21 " +
                        "AND chapterid = 1021 AND type = 1 ORDER BY random() limit 5) " +
                        "UNION select * from(select * from exam_questions  WHERE cartype = 8 AND subject = 21 " +
                        "AND chapterid = 1022 AND type = 0 ORDER BY random() limit 7) " +
                        "UNION select * from(select * from exam_questions  WHERE cartype = 8 AND subject = 21 " +
                        "AND chapterid = 1023 AND type = 1 ORDER BY random() limit 5) " +
                        "UNION select * from(select * from exam_questions  WHERE cartype = 8 AND subject = 21 " +
                        "AND chapterid = 1024 AND type = 0 ORDER BY random() limit 5) " +
                        "UNION select * from(select * from exam_questions  WHERE cartype = 8 AND subject = 21 " +
                        "AND chapterid = 1024 AND type = 1 ORDER BY random() limit 7) " +
                        "UNION select * from(select * from exam_questions  WHERE cartype = 8 AND subject = 21 " +
                        "AND chapterid = 1025 AND type = 0 ORDER BY random() limit 6) " +
                        "UNION select * from(select * from exam_questions  WHERE cartype = 8 AND subject = 21 " +
                        "AND chapterid = 1025 AND type = 1 ORDER BY random() limit 8)) ORDER BY type,random()";
                break;
            case 22:
                sqlStr = "select * from" +
                        "(select * from(select * from exam_questions WHERE cartype = 8 AND subject = 22 " +
                        " AND chapterid = 1051 AND type = 0 ORDER BY random() limit 7) " +
                        "UNION select * from(select * from exam_questions  WHERE cartype = 8 AND subject = 22 " +
                        "AND chapterid = 1051 AND type = 1 ORDER BY random() limit 7) " +
                        "UNION select * from(select * from exam_questions  WHERE cartype = 8 AND subject = 22 " +
                        "AND chapterid = 1052 AND type = 0 ORDER BY random() limit 5) " +
                        "UNION select * from(select * from exam_questions  WHERE cartype = 8 AND subject = 22 " +
                        "AND chapterid = 1052 AND type = 1 ORDER BY random() limit 4) " +
                        "UNION select * from(select * from exam_questions  WHERE cartype = 8 AND subject = 22 " +
                        "AND chapterid = 1053 AND type = 0 ORDER BY random() limit 5) " +
                        "UNION select * from(select * from exam_questions  WHERE cartype = 8 AND subject = 22" +
                        " AND chapterid = 1053 AND type = 1 ORDER BY random() limit 5) " +
                        "UNION select * from(select * from exam_questions  WHERE cartype = 8 AND subject = 22 " +
                        "AND chapterid = 1054 AND type = 0 ORDER BY random() limit 4) " +
                        "UNION select * from(select * from exam_questions  WHERE cartype = 8 AND subject = 22 " +
                        "AND chapterid = 1054 AND type = 1 ORDER BY random() limit 6) " +
                        "UNION select * from(select * from exam_questions  WHERE cartype = 8 AND subject = 22 " +
                        "AND chapterid = 1055 AND type = 0 ORDER BY random() limit 4) " +
                        "UNION select * from(select * from exam_questions  WHERE cartype = 8 AND subject = 22" +
                        " AND chapterid = 1055 AND type = 1 ORDER BY random() limit 3)" +
                        ") ORDER BY type,random()";
                break;
            case 23:
                sqlStr = "select * from" +
                        "(select * from(select * from exam_questions WHERE cartype = 8 AND subject = 23 " +
                        "AND chapterid = 1061 AND type = 0 ORDER BY random() limit 25) " +
                        "UNION select * from(select * from exam_questions  WHERE cartype = 8 AND subject = 23 " +
                        "AND chapterid = 1061 AND type = 1 ORDER BY random() limit 25))" +
                        " ORDER BY type,random()";
                break;
            case 24:
                sqlStr = "select * from" +
                        "(select * from(select * from exam_questions WHERE cartype = 8 AND subject = 24 " +
                        "AND chapterid = 1091 AND type = 0 ORDER BY random() limit 50) " +
                        "UNION select * from(select * from exam_questions  WHERE cartype = 8 AND subject = 24 " +
                        "AND chapterid = 1091 AND type = 1 ORDER BY random() limit 50))" +
                        " ORDER BY type,random()";
                break;
            case 25:
                // Subject 25 draws every type 2 group from the full pool here, as do its other
                // draws: 4 + 4 + 6 + 2 + 4 = 20 type 2 questions.
                sqlStr = "select * from" +
                        "(select * from(select * from exam_questions WHERE cartype = 8 AND subject = 25 " +
                        " AND chapterid = 1141 AND type = 0 ORDER BY random() limit 6) " +
                        "UNION select * from(select * from exam_questions  WHERE cartype = 8 AND subject = 25 " +
                        "AND chapterid = 1141 AND type = 1 ORDER BY random() limit 2) " +
                        "UNION select * from(select * from exam_questions  WHERE cartype = 8 AND subject = 25 " +
                        "AND chapterid = 1141 AND type = 2 ORDER BY random() limit 4) " +
                        "UNION select * from(select * from exam_questions  WHERE cartype = 8 AND subject = 25 " +
                        "AND chapterid = 1142 AND type = 0 ORDER BY random() limit 6) " +
                        "UNION select * from(select * from exam_questions  WHERE cartype = 8 AND subject = 25 " +
                        "AND chapterid = 1142 AND type = 1 ORDER BY random() limit 2) " +
                        "UNION select * from(select * from exam_questions  WHERE cartype = 8 AND subject = 25 " +
                        "AND chapterid = 1142 AND type = 2 ORDER BY random() limit 4) " +
                        "UNION select * from(select * from exam_questions  WHERE cartype = 8 AND subject = 25 " +
                        "AND chapterid = 1143 AND type = 0 ORDER BY random() limit 3) " +
                        "UNION select * from(select * from exam_questions  WHERE cartype = 8 AND subject = 25" +
                        " AND chapterid = 1143 AND type = 1 ORDER BY random() limit 2) " +
                        "UNION select * from(select * from exam_questions  WHERE cartype = 8 AND subject = 25 " +
                        "AND chapterid = 1143 AND type = 2 ORDER BY random() limit 6) " +
                        "UNION select * from(select * from exam_questions  WHERE cartype = 8 AND subject = 25 " +
                        "AND chapterid = 1144 AND type = 0 ORDER BY random() limit 2) " +
                        "UNION select * from(select * from exam_questions  WHERE cartype = 8 AND subject = 25" +
                        " AND chapterid = 1144 AND type = 1 ORDER BY random() limit 2) " +
                        "UNION select * from(select * from exam_questions  WHERE cartype = 8 AND subject = 25" +
                        " AND chapterid = 1144 AND type = 2 ORDER BY random() limit 2)" +
                        " UNION select * from(select * from exam_questions  WHERE cartype = 8 AND subject = 25 " +
                        "AND chapterid = 1145 AND type = 0 ORDER BY random() limit 3) " +
                        "UNION select * from(select * from exam_questions  WHERE cartype = 8 AND subject = 25 " +
                        "AND chapterid = 1145 AND type = 1 ORDER BY random() limit 2) " +
                        "UNION select * from(select * from exam_questions  WHERE cartype = 8 AND subject = 25" +
                        " AND chapterid = 1145 AND type = 2 ORDER BY random() limit 4)" +
                        ") ORDER BY type,random()";
                break;
            case 26:
                sqlStr = "select * from" +
                        "(select * from(select * from exam_questions WHERE cartype = 8 AND subject = 26  AND " +
                        "chapterid = 1151 AND type = 0 ORDER BY random() limit 20) " +
                        "UNION select * from(select * from exam_questions  WHERE cartype = 8 AND subject = 26 AND " +
                        "chapterid = 1151 AND type = 1 ORDER BY random() limit 20) " +
                        "UNION select * from(select * from exam_questions  WHERE cartype = 8 AND subject = 26 AND " +
                        "chapterid = 1152 AND type = 0 ORDER BY random() limit 14) " +
                        "UNION select * from(select * from exam_questions  WHERE cartype = 8 AND subject = 26 AND " +
                        "chapterid = 1152 AND type = 1 ORDER BY random() limit 14) " +
                        "UNION select * from(select * from exam_questions  WHERE cartype = 8 AND subject = 26 AND " +
                        "chapterid = 1153 AND type = 0 ORDER BY random() limit 6) " +
                        "UNION select * from(select * from exam_questions  WHERE cartype = 8 AND subject = 26 AND " +
                        "chapterid = 1153 AND type = 1 ORDER BY random() limit 6) " +
                        "UNION select * from(select * from exam_questions  WHERE cartype = 8 AND subject = 26 AND " +
                        "chapterid = 1154 AND type = 0 ORDER BY random() limit 4) " +
                        "UNION select * from(select * from exam_questions  WHERE cartype = 8 AND subject = 26 AND " +
                        "chapterid = 1154 AND type = 1 ORDER BY random() limit 4) " +
                        "UNION select * from(select * from exam_questions  WHERE cartype = 8 AND subject = 26 AND " +
                        "chapterid = 1155 AND type = 0 ORDER BY random() limit 4) " +
                        "UNION select * from(select * from exam_questions  WHERE cartype = 8 AND subject = 26 AND " +
                        "chapterid = 1155 AND type = 1 ORDER BY random() limit 4) " +
                        "UNION select * from(select * from exam_questions  WHERE cartype = 8 AND subject = 26 AND " +
                        "chapterid = 1156 AND type = 0 ORDER BY random() limit 2) " +
                        "UNION select * from(select * from exam_questions  WHERE cartype = 8 AND subject = 26 AND " +
                        "chapterid = 1156 AND type = 1 ORDER BY random() limit 2))" +
                        " ORDER BY type,random()";
                break;
            case 27:
                sqlStr = "select * from" +
                        "(select * from(select * from exam_questions WHERE cartype = 8 AND subject = 27  AND " +
                        "chapterid = 1161 AND type = 0 ORDER BY random() limit 5) " +
                        "UNION select * from(select * from exam_questions  WHERE cartype = 8 AND subject = 27 AND " +
                        "chapterid = 1161 AND type = 1 ORDER BY random() limit 10) " +
                        "UNION select * from(select * from exam_questions  WHERE cartype = 8 AND subject = 27 AND " +
                        "chapterid = 1162 AND type = 0 ORDER BY random() limit 8) " +
                        "UNION select * from(select * from exam_questions  WHERE cartype = 8 AND subject = 27 AND " +
                        "chapterid = 1162 AND type = 1 ORDER BY random() limit 6) " +
                        "UNION select * from(select * from exam_questions  WHERE cartype = 8 AND subject = 27" +
                        " AND chapterid = 1163 AND type = 0 ORDER BY random() limit 4) " +
                        "UNION select * from(select * from exam_questions  WHERE cartype = 8 AND subject = 27 AND " +
                        "chapterid = 1163 AND type = 1 ORDER BY random() limit 6) " +
                        "UNION select * from(select * from exam_questions  WHERE cartype = 8 AND subject = 27 AND " +
                        "chapterid = 1164 AND type = 0 ORDER BY random() limit 2) " +
                        "UNION select * from(select * from exam_questions  WHERE cartype = 8 AND subject = 27 AND " +
                        "chapterid = 1164 AND type = 1 ORDER BY random() limit 7) " +
                        "UNION select * from(select * from exam_questions  WHERE cartype = 8 AND subject = 27" +
                        " AND chapterid = 1165 AND type = 0 ORDER BY random() limit 1) " +
                        "UNION select * from(select * from exam_questions  WHERE cartype = 8 AND subject = 27" +
                        " AND chapterid = 1165 AND type = 1 ORDER BY random() limit 1)) ORDER BY type,random()";
                break;
            case 28:
                sqlStr = "select * from" +
                        "(select * from(select * from exam_questions WHERE cartype = 8 AND subject = 28  AND " +
                        "chapterid = 1171 AND type = 0 ORDER BY random() limit 5) " +
                        "UNION select * from(select * from exam_questions  WHERE cartype = 8 AND subject = 28 AND " +
                        "chapterid = 1171 AND type = 1 ORDER BY random() limit 6) " +
                        "UNION select * from(select * from exam_questions  WHERE cartype = 8 AND subject = 28 AND " +
                        "chapterid = 1172 AND type = 0 ORDER BY random() limit 2) " +
                        "UNION select * from(select * from exam_questions  WHERE cartype = 8 AND subject = 28 AND " +
                        "chapterid = 1172 AND type = 1 ORDER BY random() limit 5) " +
                        "UNION select * from(select * from exam_questions  WHERE cartype = 8 AND subject = 28 AND " +
                        "chapterid = 1173 AND type = 0 ORDER BY random() limit 7) " +
                        "UNION select * from(select * from exam_questions  WHERE cartype = 8 AND subject = 28 AND " +
                        "chapterid = 1173 AND type = 1 ORDER BY random() limit 20) " +
                        "UNION select * from(select * from exam_questions  WHERE cartype = 8 AND subject = 28 AND " +
                        "chapterid = 1174 AND type = 0 ORDER BY random() limit 2) " +
                        "UNION select * from(select * from exam_questions  WHERE cartype = 8 AND subject = 28 AND " +
                        "chapterid = 1174 AND type = 1 ORDER BY random() limit 3)) ORDER BY type,random()";
                break;
            case 29:
                sqlStr = "select * from(" +
                        "select * from(select * from exam_questions WHERE cartype = 8 AND subject = 29 AND " +
                        "chapterid = 1181 AND type = 0 " + "ORDER BY random() limit 25) " +
                        "UNION select * from(select * from exam_questions  WHERE cartype = 8 AND subject = 29 AND " +
                        "chapterid = 1181 AND type = 1 " + "ORDER BY random() limit 25))" +
                        " ORDER BY type,random()";
                break;
            case 30:
                sqlStr = "" +
                        "select * from" +
                        "(select * from(select * from exam_questions WHERE cartype = 8 AND subject = 30 AND " +
                        "chapterid = 1191 AND type = 0 " + "ORDER BY random() limit 25) " +
                        "UNION select * from(select * from exam_questions  WHERE cartype = 8 AND subject = 30 AND " +
                        "chapterid = 1191 AND type = 1 " + "ORDER BY random() limit 25))" +
                        " ORDER BY type,random()";
                break;
            case 31:
                sqlStr = "select * from" +
                        "(select * from(select * from exam_questions WHERE cartype = 8 AND subject = 31 AND " +
                        "chapterid = 1201 AND type = 0 " + "ORDER BY random() limit 30) " +
                        "UNION select * from(select * from exam_questions  WHERE cartype = 8 AND subject = 31 AND" +
                        " chapterid = 1201 AND type = 1 " + "ORDER BY random() limit 20))" +
                        " ORDER BY type,random()";
                break;
            case 32:
                // Subject 32 has thirteen draws. The smallest takes 1 question, from chapter 1211
                // type 0, chapter 1211 type 1, chapter 1213 type 2 and chapter 1215 type 1. Any of
                // these yields nothing when its group is empty.
                sqlStr = "select * from" +
                        "(select * from(select * from exam_questions WHERE cartype = 8 AND subject = 32  AND " +
                        "chapterid = 1211 AND type = 0 ORDER BY random() limit 1) " +
                        "UNION select * from(select * from exam_questions  WHERE cartype = 8 AND subject = 32 AND " +
                        "chapterid = 1211 AND type = 1 ORDER BY random() limit 1) " +
                        "UNION select * from(select * from exam_questions  WHERE cartype = 8 AND subject = 32 AND " +
                        "chapterid = 1212 AND type = 0 ORDER BY random() limit 6) " +
                        "UNION select * from(select * from exam_questions  WHERE cartype = 8 AND subject = 32 AND " +
                        "chapterid = 1212 AND type = 1 ORDER BY random() limit 9) " +
                        "UNION select * from(select * from exam_questions  WHERE cartype = 8 AND subject = 32 AND " +
                        "chapterid = 1212 AND type = 2 ORDER BY random() limit 5) " +
                        "UNION select * from(select * from exam_questions  WHERE cartype = 8 AND subject = 32 AND " +
                        "chapterid = 1213 AND type = 0 ORDER BY random() limit 2) " +
                        "UNION select * from(select * from exam_questions  WHERE cartype = 8 AND subject = 32 AND" +
                        " chapterid = 1213 AND type = 1 ORDER BY random() limit 2) " +
                        "UNION select * from(select * from exam_questions  WHERE cartype = 8 AND subject = 32 AND" +
                        " chapterid = 1213 AND type = 2 ORDER BY random() limit 1) " +
                        "UNION select * from(select * from exam_questions  WHERE cartype = 8 AND subject = 32 AND " +
                        "chapterid = 1214 AND type = 0 ORDER BY random() limit 2) " +
                        "UNION select * from(select * from exam_questions  WHERE cartype = 8 AND subject = 32 AND" +
                        " chapterid = 1214 AND type = 1 ORDER BY random() limit 5) " +
                        "UNION select * from(select * from exam_questions  WHERE cartype = 8 " +
                        "AND subject = 32 AND chapterid = 1215 AND type = 0 ORDER BY random() limit 10) " +
                        "UNION select * from(select * from exam_questions  WHERE cartype = 8 " +
                        "AND subject = 32 AND chapterid = 1215 AND type = 1 ORDER BY random() limit 1) " +
                        "UNION select * from(select * from exam_questions  WHERE cartype = 8 " +
                        "AND subject = 32 AND chapterid = 1215 AND type = 2 ORDER BY random() limit 5)" +
                        ") ORDER BY type,random()";
                break;
            case 33:
                sqlStr = "select * from" +
                        "(select * from(select * from exam_questions WHERE cartype = 8 " +
                        "AND subject = 33  AND chapterid = 1221 AND type = 0 " + "ORDER BY random() limit 13) " +
                        "UNION select * from(select * from exam_questions  WHERE cartype = 8 " +
                        "AND subject = 33 AND chapterid = 1221 AND type = 1 " + "ORDER BY random() limit 10) " +
                        "UNION select * from(select * from exam_questions  WHERE cartype = 8" +
                        " AND subject = 33 AND chapterid = 1222 AND type = 0 " + "ORDER BY random() limit 6) " +
                        "UNION select * from(select * from exam_questions  WHERE cartype = 8 " +
                        "AND subject = 33 AND chapterid = 1222 AND type = 1 " + "ORDER BY random() limit 8) " +
                        "UNION select * from(select * from exam_questions  WHERE cartype = 8" +
                        " AND subject = 33 AND chapterid = 1223 AND type = 0 " + "ORDER BY random() limit 3) " +
                        "UNION select * from(select * from exam_questions  WHERE cartype = 8 " +
                        "AND subject = 33 AND chapterid = 1223 AND type = 1 " + "ORDER BY random() limit 4) " +
                        "UNION select * from(select * from exam_questions  WHERE cartype = 8" +
                        " AND subject = 33 AND chapterid = 1224 AND type = 0 ORDER BY random() limit 3) " +
                        "UNION select * from(select * from exam_questions  WHERE cartype = 8" +
                        " AND subject = 33 AND chapterid = 1224 AND type = 1 " + "ORDER BY random() limit 3))" +
                        " ORDER BY type,random()";
                break;
            case 34:
                sqlStr = "select * from" +
                        "(select * from(select * from exam_questions WHERE cartype = 8 " +
                        "AND subject = 34 AND chapterid = 1231 AND type = 0 ORDER BY random() limit 10) " +
                        "UNION select * from(select * from exam_questions  WHERE cartype = 8 AND subject = 34 " +
                        "AND chapterid = 1231 AND type = 1 ORDER BY random() limit 30) " +
                        "UNION select * from(select * from exam_questions  WHERE cartype = 8 AND subject = 34 " +
                        "AND chapterid = 1231 AND type = 2 ORDER BY random() limit 10))" +
                        " ORDER BY type,random()";
                break;
            case 35:
                sqlStr = "select * from" +
                        "(select * from(select * from exam_questions WHERE cartype = 8 AND subject = 35 AND " +
                        "chapterid = 1241 AND type = 0 ORDER BY random() limit 25) " +
                        "UNION select * from(select * from exam_questions  WHERE cartype = 8 AND subject = 35 AND " +
                        "chapterid = 1241 AND type = 1 ORDER BY random() limit 25)) ORDER BY type,random()";
                break;
            case 36:
                sqlStr = "" +
                        "select * from" +
                        "(select * from(select * from exam_questions WHERE cartype = 8 AND subject = 36 AND " +
                        "chapterid = 1251 AND type = 0 " + "ORDER BY random() limit 10) " +
                        "UNION select * from(select * from exam_questions  WHERE cartype = 8 AND subject = 36 AND " +
                        "chapterid = 1251 AND type = 1 " + "ORDER BY random() limit 8) " +
                        "UNION select * from(select * from exam_questions  WHERE cartype = 8 AND subject = 36 AND " +
                        "chapterid = 1252 AND type = 0 " + "ORDER BY random() limit 1) " +
                        "UNION select * from(select * from exam_questions  WHERE cartype = 8 AND subject = 36 AND " +
                        "chapterid = 1252 AND type = 1 " + "ORDER BY random() limit 1) " +
                        "UNION select * from(select * from exam_questions  WHERE cartype = 8 AND subject = 36 AND " +
                        "chapterid = 1253 AND type = 0 " + "ORDER BY random() limit 1) " +
                        "UNION select * from(select * from exam_questions  WHERE cartype = 8 AND subject = 36 AND " +
                        "chapterid = 1253 AND type = 1 " + "ORDER BY random() limit 1) " +
                        "UNION select * from(select * from exam_questions  WHERE cartype = 8 AND subject = 36 AND " +
                        "chapterid = 1254 AND type = 0 " + "ORDER BY random() limit 4) " +
                        "UNION select * from(select * from exam_questions  WHERE cartype = 8 AND subject = 36 AND " +
                        "chapterid = 1254 AND type = 1 " + "ORDER BY random() limit 7) " +
                        "UNION select * from(select * from exam_questions  WHERE cartype = 8 AND subject = 36 AND " +
                        "chapterid = 1255 AND type = 0 ORDER BY random() limit 1) " +
                        "UNION select * from(select * from exam_questions  WHERE cartype = 8 AND subject = 36 AND " +
                        "chapterid = 1255 AND type = 1 " + "ORDER BY random() limit 1) " +
                        "UNION select * from(select * from exam_questions  WHERE cartype = 8 AND subject = 36 AND " +
                        "chapterid = 1256 AND type = 0 " + "ORDER BY random() limit 5) " +
                        "UNION select * from(select * from exam_questions  WHERE cartype = 8 AND subject = 36 AND " +
                        "chapterid = 1256 AND type = 1 " + "ORDER BY random() limit 3) " +
                        "UNION select * from(select * from exam_questions  WHERE cartype = 8 AND subject = 36 AND " +
                        "chapterid = 1257 AND type = 0 " + "ORDER BY random() limit 3) " +
                        "UNION select * from(select * from exam_questions  WHERE cartype = 8 AND subject = 36 " +
                        "AND chapterid = 1257 AND type = 1 " + "ORDER BY random() limit 4))" +
                        " ORDER BY type,random()";
                break;
            case 37:
                // Subject 37's combined draw, "chapterid = 1262 OR chapterid = 1263", treats both
                // chapters as one pool for its single type 1 question.
                sqlStr = "select * from" +
                        "(select * from(select * from exam_questions WHERE cartype = 8 " +
                        "AND subject = 37 AND chapterid = 1261 AND type = 0 " + "ORDER BY random() limit 1) " +
                        "UNION select * from(select * from exam_questions  WHERE cartype = 8 AND subject = 37" +
                        " AND chapterid = 1261 AND type = 1 " + "ORDER BY random() limit 4) " +
                        "UNION select * from(select * from exam_questions  WHERE cartype = 8 AND subject = 37" +
                        " AND chapterid = 1262 AND type = 0 " + "ORDER BY random() limit 1) " +
                        "UNION select * from(select * from exam_questions  WHERE cartype = 8 AND subject = 37" +
                        " AND (chapterid = 1262 OR chapterid = 1263) AND type = 1 " + "ORDER BY random() limit 1) " +
                        "UNION select * from(select * from exam_questions  WHERE cartype = 8 AND subject = 37" +
                        " AND chapterid = 1263 AND type = 0 " + "ORDER BY random() limit 4) " +
                        "UNION select * from(select * from exam_questions  WHERE cartype = 8 AND subject = 37" +
                        " AND chapterid = 1264 AND type = 0 " + "ORDER BY random() limit 17) " +
                        "UNION select * from(select * from exam_questions  WHERE cartype = 8 AND subject = 37" +
                        " AND chapterid = 1264 AND type = 1 " + "ORDER BY random() limit 17) " +
                        "UNION select * from(select * from exam_questions  WHERE cartype = 8 AND subject = 37" +
                        " AND chapterid = 1265 AND type = 0 " + "ORDER BY random() limit 2) " +
                        "UNION select * from(select * from exam_questions  WHERE cartype = 8 AND subject = 37" +
                        " AND chapterid = 1265 AND type = 1 " + "ORDER BY random() limit 3))" +
                        " ORDER BY type,random()";
                break;
            case 39:
                // Subject 39's last three draws take 2, 1 and 1 type 0 questions from chapters
                // 1286, 1287 and 1288. No type 1 or type 2 draws exist for those chapters.
                sqlStr = "select * from" +
                        "(select * from(select * from exam_questions WHERE cartype = 8" +
                        " AND subject = 39 AND chapterid = 1281 AND type = 0 ORDER BY random() limit 4) " +
                        "UNION select * from(select * from exam_questions  WHERE cartype = 8 AND subject = 39 AND " +
                        "chapterid = 1281 AND type = 1 ORDER BY random() limit 7) " +
                        "UNION select * from(select * from exam_questions  WHERE cartype = 8 AND subject = 39 AND " +
                        "chapterid = 1281 AND type = 2 ORDER BY random() limit 2) " +
                        "UNION select * from(select * from exam_questions  WHERE cartype = 8 AND subject = 39 AND " +
                        "chapterid = 1282 AND type = 0 ORDER BY random() limit 2) " +
                        "UNION select * from(select * from exam_questions  WHERE cartype = 8 AND subject = 39 AND " +
                        "chapterid = 1282 AND type = 1 ORDER BY random() limit 2) " +
                        "UNION select * from(select * from exam_questions  WHERE cartype = 8 AND subject = 39 AND " +
                        "chapterid = 1282 AND type = 2 ORDER BY random() limit 2) " +
                        "UNION select * from(select * from exam_questions  WHERE cartype = 8 AND subject = 39 AND " +
                        "chapterid = 1283 AND type = 0 ORDER BY random() limit 4) " +
                        "UNION select * from(select * from exam_questions  WHERE cartype = 8 AND subject = 39 AND " +
                        "chapterid = 1283 AND type = 1 ORDER BY random() limit 3) " +
                        "UNION select * from(select * from exam_questions  WHERE cartype = 8 AND subject = 39 AND " +
                        "chapterid = 1283 AND type = 2 ORDER BY random() limit 2) " +
                        "UNION select * from(select * from exam_questions  WHERE cartype = 8 AND subject = 39 AND " +
                        "chapterid = 1284 AND type = 0 ORDER BY random() limit 3) " +
                        "UNION select * from(select * from exam_questions  WHERE cartype = 8 AND subject = 39 AND " +
                        "chapterid = 1284 AND type = 1 ORDER BY random() limit 3) " +
                        "UNION select * from(select * from exam_questions  WHERE cartype = 8 AND subject = 39 AND " +
                        "chapterid = 1284 AND type = 2 ORDER BY random() limit 2) " +
                        "UNION select * from(select * from exam_questions  WHERE cartype = 8 AND subject = 39 AND " +
                        "chapterid = 1285 AND type = 0 ORDER BY random() limit 3) " +
                        "UNION select * from(select * from exam_questions  WHERE cartype = 8 AND subject = 39 AND " +
                        "chapterid = 1285 AND type = 1 ORDER BY random() limit 5) " +
                        "UNION select * from(select * from exam_questions  WHERE cartype = 8 AND subject = 39 AND " +
                        "chapterid = 1285 AND type = 2 ORDER BY random() limit 2) " +
                        "UNION select * from(select * from exam_questions  WHERE cartype = 8 AND subject = 39 AND " +
                        "chapterid = 1286 AND type = 0 ORDER BY random() limit 2) " +
                        "UNION select * from(select * from exam_questions  WHERE cartype = 8 AND subject = 39 AND " +
                        "chapterid = 1287 AND type = 0 ORDER BY random() limit 1) " +
                        "UNION select * from(select * from exam_questions  WHERE cartype = 8 AND subject = 39 AND " +
                        "chapterid = 1288 AND type = 0 ORDER BY random() limit 1)" +
                        ") ORDER BY type,random()";
                break;
            case 40:
                sqlStr = "select * from" +
                        "(select * from(select * from exam_questions WHERE cartype = 8 AND" +
                        " subject = 40 AND chapterid = 1291 AND type = 0 ORDER BY random() limit 20) " +
                        "UNION select * from(select * from exam_questions  WHERE cartype = 8 AND subject = 40 AND chapterid = 1291 AND type = 1 ORDER BY random() limit 30))" +
                        " ORDER BY type,random()";
                break;
            case 41:
                sqlStr = "select * from" +
                        "(select * from(select * from exam_questions WHERE cartype = 8 AND" +
                        " subject = 41 AND chapterid = 1301 AND type = 0 ORDER BY random() limit 20) " +
                        "UNION select * from(select * from exam_questions  WHERE cartype = 8 AND subject = 41 " +
                        "AND chapterid = 1301 AND type = 1 ORDER BY random() limit 30)) ORDER BY type,random()";
                break;
            case 42:
                sqlStr = "select * from" +
                        "(select * from(select * from exam_questions WHERE cartype = 8 AND subject = 42 AND " +
                        "chapterid = 1311 AND type = 0 ORDER BY random() limit 20) " +
                        "UNION select * from(select * from exam_questions  WHERE cartype = 8 AND subject = 42 AND " +
                        "chapterid = 1311 AND type = 1 ORDER BY random() limit 30)) ORDER BY type,random()";
                break;
        }

        // No try/catch in this method. An exception from the query or a column read propagates to
        // the caller, and no partial list is returned.
        Cursor cursor = DaoManager.getQuestionDaoSession(context).getDatabase().rawQuery(sqlStr, null);

        List<ExamQuestions> questionsList = new ArrayList<>();
        // rawQuery's result is checked for null before use. Both an empty result and a null cursor
        // give an empty list.
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                do {
                    ExamQuestions question = new ExamQuestions();
                    question.setQuestionId(cursor.getInt(cursor.getColumnIndex("questionid")));
                    question.setStem(cursor.getString(cursor.getColumnIndex("question")));
                    question.setOptionA(cursor.getString(cursor.getColumnIndex("optiona")));
                    question.setOptionB(cursor.getString(cursor.getColumnIndex("optionb")));
                    question.setOptionC(cursor.getString(cursor.getColumnIndex("optionc")));
                    question.setOptionD(cursor.getString(cursor.getColumnIndex("optiond")));
                    question.setOptionE(cursor.getString(cursor.getColumnIndex("optione")));
                    question.setOptionF(cursor.getString(cursor.getColumnIndex("optionf")));
                    question.setImage(cursor.getString(cursor.getColumnIndex("image")));
                    question.setQuestionType(cursor.getInt(cursor.getColumnIndex("type")));
                    question.setCorrectAnswer(cursor.getString(cursor.getColumnIndex("answer")));
                    question.setChapterId(cursor.getInt(cursor.getColumnIndex("chapterid")));
                    question.setClassId(cursor.getString(cursor.getColumnIndex("classid")));
                    question.setCarType(cursor.getInt(cursor.getColumnIndex("cartype")));
                    question.setSubject(cursor.getInt(cursor.getColumnIndex("subject")));
                    question.setAnalysis(cursor.getString(cursor.getColumnIndex("analysis")));
                    questionsList.add(question);
                } while (cursor.moveToNext());
            }
            // The cursor is released before returning, so the caller owns only the plain
            // ExamQuestions objects.
            cursor.close();
        }
        // Ordered as the SQL left it: type ascending, random within each type.
        return questionsList;
    }

    /**
     * 按练习类型查询题目
     */
    public List<ExamQuestions> queryExamQuestions(int cartype, int subject,
                                                  String type, int chapterId, int classId, List<Integer> questionIds) {
        // Holds the ids as a comma list for the "undo", "collection" and "mistake" cases. The
        // other cases never read it.
        String noIds = "";
        if (questionIds != null && questionIds.size() > 0) {
            StringBuilder builder = new StringBuilder();
            for (Integer k : questionIds) {
                if (k == null) {
                    continue;
                }
                builder.append(k + ",");
            }
            // Null ids are skipped. For example, [3, null, 8] becomes "3,8". If every id is null,
            // noIds stays "", as for an empty list.
            noIds = builder.length() > 0 ? builder.deleteCharAt(builder.length() - 1).toString() : builder.toString();
        }

        // This builder shadows nothing: the one above lived only inside the if block. Here cartype
        // and subject come from the arguments, unlike the exam-set queries.
        StringBuilder builder = new StringBuilder();
        builder.append("SELECT * FROM exam_questions " +
                "WHERE cartype =" + cartype + " AND subject =" + subject);

        // type must not be null, because a switch on a null String throws before the try below. An
        // unknown type keeps only the car type and subject filter and adds no ORDER BY, so SQLite
        // returns rows in whatever order it picks.
        switch (type) {
            case "chapter":// 章节练习，按题目顺序查
                // chapterId is used as is. A negative value simply matches no chapter here,
                // whereas "collection" and "mistake" treat a negative chapterId as no filter.
                builder.append(" AND CHAPTERID = " + chapterId);
                // SQLite column names are case-insensitive, so CHAPTERID and QUESTIONID match the
                // lowercase columns read below.
                builder.append(" order by QUESTIONID ASC");
                break;
            case "special":// 分类练习
                if (classId >= 0) {
                    String sql;

                    // Six reserved class ids stand for filters on other columns. Any other id is
                    // matched against the classid text, as countFilteredQuestions does for its
                    // count.
                    if (classId == 1015) {
                        sql = " AND TYPE = 0";
                    } else if (classId == 1016) {
                        sql = " AND TYPE = 1";
                    } else if (classId == 1017) {
                        sql = " AND TYPE = 2";
                    } else if (classId == 1018) {
                        sql = " AND IMAGE IS NULL";
                    } else if (classId == 1019) {
                        sql = " AND IMAGE IS NOT NULL";
                    } else if (classId == 1020) {//视频
                        // Matches image paths ending in .mp4. SQLite's LIKE ignores ASCII case, so
                        // .MP4 matches too.
                        sql = " AND IMAGE Like '%.mp4'";
                    } else {
                        // A substring match. For example, classId 12 matches classid "12" and
                        // "3,12", but also "120" and "512".
                        sql = " AND CLASSID LIKE '%" + classId + "%'";
                    }
                    builder.append(sql);
                    builder.append(" order by CHAPTERID ASC,QUESTIONID ASC");
                }
                break;
            case "random":// 随机练习，不用按章节顺序
                // Shuffled anew on each call, so two calls seldom return the same order.
                builder.append(" order by random()");
                break;
            case "undo":// 未做的题目
                // Excludes the given ids, typically already answered ones. For example, [3, 8]
                // appends "AND QUESTIONID not in (3,8)". With no ids, every question of the
                // subject is returned in chapter order.
                if (!TextUtils.isEmpty(noIds)) {
                    builder.append(" AND QUESTIONID not in (" + noIds + ") ");
                    builder.append(" order by CHAPTERID ASC,QUESTIONID ASC");
                } else {
                    builder.append(" order by CHAPTERID ASC,QUESTIONID ASC");
                }
                break;
            case "sequential"://顺序练习
                builder.append(" order by CHAPTERID ASC,QUESTIONID ASC");
                break;
            case "collection"://收藏
            case "mistake":// 错题
                // A negative chapterId drops the chapter filter. With empty ids, "collection" and
                // "mistake" return an empty list: no question is a bookmark or a mistake.
                if (chapterId >= 0) {
                    // chapterId 0 still filters, since only negatives skip the filter.
                    builder.append(" AND CHAPTERID = " + chapterId);
                }
                if (!TextUtils.isEmpty(noIds)) {
                    // Example: ids [5, 12] produce "AND QUESTIONID in (5,12)". Ids that are not in
                    // this subject match nothing and are dropped.
                    builder.append(" AND QUESTIONID in (" + noIds + ") ");
                    builder.append(" order by CHAPTERID ASC,QUESTIONID ASC");
                } else {
                    // Returns before any query runs, so the database is not touched for an empty
                    // mistake or collection list.
                    return new ArrayList<>();
                }
                break;
        }

        List<ExamQuestions> questions = new ArrayList<>();
        try {
            // All the clauses above are appended to one string and run through the question
            // session.
            Cursor cursor = DaoManager.getQuestionDaoSession(context).getDatabase().rawQuery(builder.toString(), null);
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    do {
                        ExamQuestions question = new ExamQuestions();
                        question.setQuestionId(cursor.getInt(cursor.getColumnIndex("questionid")));
                        question.setStem(cursor.getString(cursor.getColumnIndex("question")));
                        question.setOptionA(cursor.getString(cursor.getColumnIndex("optiona")));
                        question.setOptionB(cursor.getString(cursor.getColumnIndex("optionb")));
                        question.setOptionC(cursor.getString(cursor.getColumnIndex("optionc")));
                        question.setOptionD(cursor.getString(cursor.getColumnIndex("optiond")));
                        question.setOptionE(cursor.getString(cursor.getColumnIndex("optione")));
                        question.setOptionF(cursor.getString(cursor.getColumnIndex("optionf")));
                        question.setImage(cursor.getString(cursor.getColumnIndex("image")));
                        question.setQuestionType(cursor.getInt(cursor.getColumnIndex("type")));
                        question.setCorrectAnswer(cursor.getString(cursor.getColumnIndex("answer")));
                        question.setChapterId(cursor.getInt(cursor.getColumnIndex("chapterid")));
                        question.setClassId(cursor.getString(cursor.getColumnIndex("classid")));
                        question.setCarType(cursor.getInt(cursor.getColumnIndex("cartype")));
                        question.setSubject(cursor.getInt(cursor.getColumnIndex("subject")));
                        question.setAnalysis(cursor.getString(cursor.getColumnIndex("analysis")));
                        questions.add(question);
                    } while (cursor.moveToNext());
                }
                cursor.close();
            }
        } catch (Exception e) {
            // Failures are printed, not rethrown. The caller gets the questions built before the
            // failure, possibly none.
            e.printStackTrace();
        }
        return questions;
    }

    /**
     * 统计题目数量
     */
    public long countQuestions(int cartype, int subject, String kind, int chapterId) {
        // Passes classid -1, so kind "special" counts the whole subject here. Use
        // countQuestionsByClass for a per-class count.
        return countFilteredQuestions(cartype, subject, kind, chapterId, -1, "");
    }

    /**
     * Counts the questions that queryExamQuestions would return for "chapter" or "special" with
     * the same car type 8 arguments. Here the car type and subject filter applies only when
     * cartype is 8.
     */
    public long countFilteredQuestions(int cartype, int subject, String kind, int chapterid, int classid, String category) {
        try {

            QueryBuilder<ExamQuestions> qb = DaoManager.getQuestionDaoSession(context).getExamQuestionsDao().queryBuilder();

            // With any other car type, the count spans every car type and subject. For example,
            // cartype 0 with kind "random" counts the whole table.
            if (cartype == 8) {
                qb.where(ExamQuestionsDao.Properties.Cartype.eq(cartype), ExamQuestionsDao.Properties.Subject.eq(subject));
            }
            // A null kind throws inside the try and is caught, so this method returns -1 instead
            // of failing. Kinds without a case, such as "undo" or "mistake", add no filter.
            switch (kind) {
                case "chapter":
                    // A negative chapterid drops the chapter filter and counts the whole subject.
                    if (chapterid >= 0) {
                        qb.where(ExamQuestionsDao.Properties.Chapterid.eq(chapterid));
                    }
                    break;
                case "special":
                    if (classid >= 0) {
                        if (classid == 1015) {
                            qb.where(ExamQuestionsDao.Properties.Type.eq(0));
                        } else if (classid == 1016) {
                            qb.where(ExamQuestionsDao.Properties.Type.eq(1));
                        } else if (classid == 1017) {
                            qb.where(ExamQuestionsDao.Properties.Type.eq(2));
                        } else if (classid == 1018) {
                            qb.where(ExamQuestionsDao.Properties.Image.isNull());
                        } else if (classid == 1019) {
                            qb.where(ExamQuestionsDao.Properties.Image.isNotNull());
                        } else if (classid == 1020) {//视频
                            qb.where(ExamQuestionsDao.Properties.Image.like("%.mp4"));
                        } else {
                            // Same substring semantics as queryExamQuestions. For example, classid
                            // 12 counts rows whose classid contains "12", including "120".
                            qb.where(ExamQuestionsDao.Properties.Classid.like("%" + classid + "%"));
                        }
                    }
                    break;
                case "sequential":
                case "random":
                    break;
            }

            // count() issues SELECT COUNT and loads no question rows.
            return qb.count();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // -1 is returned only after an exception, so callers can tell a failure from a real zero.
        return -1;
    }

    /**
     * 统计题目数量
     */
    public long countQuestionsByClass(int cartype, int subject, String kind, int chapterId, String classId) {
        // Only "special" parses classId to an int. Every other kind gets -1, which leaves class
        // filtering off. The original string is also passed as the final argument.
        return countFilteredQuestions(cartype, subject, kind, chapterId,
                "special".equals(kind) ? StringUtils.parseIntOrDefault(classId) : -1, classId);
    }


    /**
     * 获取特定考试的答题记录
     */
    public List<ExamRecord> getExamRecords(int cartype, int subject, Long examId) {
        // examId is matched against the resultid column, together with car type and subject.
        QueryBuilder<ExamRecord> qb = DaoManager.getDaoSession(context).getExamRecordDao().queryBuilder();

        qb.where(ExamRecordDao.Properties.Cartype.eq(cartype), ExamRecordDao.Properties.Subject.eq(subject));
        // Filters added with successive where calls are ANDed, so a record must match all three.
        qb.where(ExamRecordDao.Properties.Resultid.eq(examId));
        return qb.list();
    }

    /**
     * 根据答题状态获取特定考试的答题记录
     */
    public List<ExamRecord> getExamRecordsByState(int cartype, int subject, Long examId, Integer answerState) {
        // Narrows getExamRecords to one answer state. The state 1 that countCorrectExercises
        // counts as correct is just one of the values a caller can pass.
        QueryBuilder<ExamRecord> qb = DaoManager.getDaoSession(context).getExamRecordDao().queryBuilder();

        qb.where(ExamRecordDao.Properties.Cartype.eq(cartype), ExamRecordDao.Properties.Subject.eq(subject));
        qb.where(ExamRecordDao.Properties.Resultid.eq(examId));
        qb.where(ExamRecordDao.Properties.Anserstate.eq(answerState));
        return qb.list();
    }

    /**
     * 获取最近的考试结果
     */
    public List<ExamResult> getRecentExamResults(int cartype, int subject) {
        QueryBuilder<ExamResult> qb = DaoManager.getDaoSession(context).getExamResultDao().queryBuilder();

        qb.where(ExamResultDao.Properties.Cartype.eq(cartype), ExamResultDao.Properties.Subject.eq(subject));
        // limit and orderDesc can be called in either order: greenDAO emits ORDER BY before LIMIT,
        // so this returns the 12 newest results, not 12 arbitrary ones.
        qb.limit(12);
        qb.orderDesc(ExamResultDao.Properties.Time);
        return qb.list();
    }

    /**
     * 获取做题记录中题目的id
     */
    public List<Integer> getExerciseQuestionIds(int cartype, int subject) {
        List<Integer> res = new ArrayList<>();
        // Read through the records session from exercise_record, with the column name taken from
        // the DAO property so it matches what the ORDER BY and getColumnIndex use.
        String sqlStr = "SELECT " + ExerciseRecordDao.Properties.Questionid.columnName +
                " FROM exercise_record WHERE cartype = " + cartype +
                " AND subject = " + subject;
        sqlStr = sqlStr + " order by " + ExerciseRecordDao.Properties.Questionid.columnName + " ASC";

        Cursor cursor = DaoManager.getDaoSession(context).getDatabase().rawQuery(sqlStr, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                do {
                    // Read as a long and cast to int, so a value beyond the int range would keep
                    // only its low 32 bits.
                    res.add((int) cursor.getLong(cursor.getColumnIndex(ExerciseRecordDao.Properties.Questionid.columnName)));
                } while (cursor.moveToNext());
            }
            // The ids come back ascending, one entry per stored exercise row.
            cursor.close();
        }
        return res;
    }

    /**
     * 获取做题记录
     */
    public List<ExerciseRecord> getExerciseRecords(int cartype, int subject, String kind, int chapterId) {
        QueryBuilder<ExerciseRecord> qb = DaoManager.getDaoSession(context).getExerciseRecordDao().queryBuilder();

        // kind must not be null. The switch throws on null, and nothing here catches it.
        qb.where(ExerciseRecordDao.Properties.Cartype.eq(cartype), ExerciseRecordDao.Properties.Subject.eq(subject));
        switch (kind) {
            case "chapter":
                // A chapter filter is always applied here, even for a negative chapterId, sorted
                // by question id within that chapter.
                qb.where(ExerciseRecordDao.Properties.Chapterid.eq(chapterId));
                qb.orderAsc(ExerciseRecordDao.Properties.Questionid);
                break;
            case "special":
                // "special" keeps only the base filter and sets no order.
                break;
            case "random":
                qb.orderAsc(ExerciseRecordDao.Properties.Chapterid, ExerciseRecordDao.Properties.Questionid);
                break;
            case "sequential":
                qb.orderAsc(ExerciseRecordDao.Properties.Chapterid, ExerciseRecordDao.Properties.Questionid);
                break;
            default:
                // random, sequential and any other kind all sort by chapter, then by question id.
                qb.orderAsc(ExerciseRecordDao.Properties.Chapterid, ExerciseRecordDao.Properties.Questionid);
                break;
        }
        return qb.list();
    }

    /**
     * 统计做题记录数量
     */
    public long countExerciseRecords(int cartype, int subject) {
        QueryBuilder<ExerciseRecord> qb = DaoManager.getDaoSession(context).getExerciseRecordDao().queryBuilder();
        // Counts every exercise row for the car type and subject, whatever its answer state.
        qb.where(ExerciseRecordDao.Properties.Cartype.eq(cartype), ExerciseRecordDao.Properties.Subject.eq(subject));
        return qb.count();
    }

    /**
     * 获取错题中题目的id
     */
    public List<Integer> getMistakeQuestionIds(int cartype, int subject, int chapterId, int mc) {
        List<Integer> res = new ArrayList<>();
        StringBuilder builder = new StringBuilder();
        // Raw SQL on mistake_collection through the records session. The returned ids can be
        // passed to queryExamQuestions for "mistake" or "collection", where an empty list yields
        // no questions.
        builder.append("SELECT questionid FROM mistake_collection WHERE cartype = " + cartype +
                " AND subject = " + subject);
        // As in queryExamQuestions, a negative chapterId drops the chapter filter.
        if (chapterId >= 0) {
            builder.append(" AND chapterid = " + chapterId);
        }
        builder.append(" AND mc = " + mc);
        // Ascending ids, so the question list is built in a stable order.
        builder.append(" order by questionid ASC");

        Cursor cursor = DaoManager.getDaoSession(context).getDatabase().rawQuery(builder.toString(), null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                do {
                    res.add(cursor.getInt(cursor.getColumnIndex(MistakeCollectionDao.Properties.Questionid.columnName)));
                } while (cursor.moveToNext());
            }
            cursor.close();
        }
        return res;
    }

    /**
     * 统计错题/收藏记录数量
     */
    public long countMistakes(int cartype, int subject, int chapterId, int mc, int questionId) {
        QueryBuilder<ExamSummary> qb = DaoManager.getDaoSession(context).getMistakeCollectionDao().queryBuilder();
        qb.where(MistakeCollectionDao.Properties.Cartype.eq(cartype), MistakeCollectionDao.Properties.Subject.eq(subject));
        qb.where(MistakeCollectionDao.Properties.Mc.eq(mc));
        // Only -1 drops the chapter filter here. Another negative value, such as -2, is matched
        // literally, unlike getMistakeQuestionIds, which skips the filter for any negative value.
        if (chapterId != -1) {
            qb.where(MistakeCollectionDao.Properties.Chapterid.eq(chapterId));
        }
        if (questionId >= 0) {
            // A negative questionId counts the whole list. A specific id turns the count into a
            // 0-or-more test for one question, the same test saveMistakeCollection uses before
            // inserting.
            qb.where(MistakeCollectionDao.Properties.Questionid.eq(questionId));
        }
        return qb.count();
    }
}
