/*
 * Keeps lazily opened greenDAO masters and sessions for two SQLite databases, the question bank
 * and the records, in static fields that all callers share. Each database getter opens its file
 * once in writable mode and caches the master. Each session getter first makes sure its master
 * exists, then creates one session and reuses it. reset closes only the question database and
 * clears its cache, so the next getQuestionDaoSession opens the file again, while the record
 * database stays open.
 */
package com.symezo.subjectwyc.exam;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

public class DaoManager {

    private static com.symezo.subjectwyc.database.question.DaoSession questionSession;
    private static com.symezo.subjectwyc.database.question.DaoMaster questionMaster;
    private static com.symezo.subjectwyc.database.gen.DaoSession recordSession;
    private static com.symezo.subjectwyc.database.gen.DaoMaster recordMaster;

    /**
     * Clears the session's cached entities, closes the question database and drops both references,
     * so the next getQuestionDaoSession reopens it. The record database stays open.
     */
    public static void reset(){
        if (null != questionSession){
            // Drops the entities the old session cached before the database beneath them closes.
            questionSession.clearIdentityScope();
        }
        if (null != questionMaster){
            questionMaster.getDatabase().close();
        }
        // Both references are cleared; clearing only the master would leave a session bound to a
        // closed database.
        questionSession = null;
        questionMaster = null;
    }

    public static com.symezo.subjectwyc.database.question.DaoMaster getQuestionDatabase(Context applicationContext){
        if (null == questionMaster){
            com.symezo.subjectwyc.database.question.DaoMaster.DevOpenHelper helper = new com.symezo.subjectwyc.database.question.DaoMaster.DevOpenHelper(applicationContext, "wyc_exam_questions.db",null);
            // greenDAO's DevOpenHelper drops and recreates all tables when the schema version
            // rises.
            SQLiteDatabase db = helper.getWritableDatabase();
            questionMaster = new com.symezo.subjectwyc.database.question.DaoMaster(db);
        }
        return questionMaster;
    }

    public static com.symezo.subjectwyc.database.gen.DaoMaster getRecordDatabase(Context applicationContext){
        if (null == recordMaster){
            com.symezo.subjectwyc.database.gen.DaoMaster.DevOpenHelper helper = new com.symezo.subjectwyc.database.gen.DaoMaster.DevOpenHelper(applicationContext, "wyc_exam_record.db",null);
            SQLiteDatabase db = helper.getWritableDatabase();
            recordMaster = new com.symezo.subjectwyc.database.gen.DaoMaster(db);
        }
        return recordMaster;
    }

    public static com.symezo.subjectwyc.database.gen.DaoSession getDaoSession(Context applicationContext){
        if (null == recordSession){
            if (null == recordMaster){
                recordMaster = getRecordDatabase(applicationContext);
            }
            // Created once and then returned on every call until the process ends.
            recordSession = recordMaster.newSession();
        }
        return recordSession;
    }

    /**
     * Same caching as getDaoSession. After reset, a fresh master and session are built
     * here.
     */
    public static com.symezo.subjectwyc.database.question.DaoSession getQuestionDaoSession(Context applicationContext){
        if (null == questionSession){
            if (null == questionMaster){
                questionMaster = getQuestionDatabase(applicationContext);
            }
            questionSession = questionMaster.newSession();
        }
        return questionSession;
    }

}
