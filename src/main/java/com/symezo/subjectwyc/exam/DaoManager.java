package com.symezo.subjectwyc.exam;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

/**
 * Lazily opens two separate SQLite files, one for questions and one for records, and caches one
 * master and one session for each in statics.
 */
public class DaoManager {

    private static com.symezo.subjectwyc.database.question.DaoSession questionDao;
    private static com.symezo.subjectwyc.database.question.DaoMaster questionDatabase;
    private static com.symezo.subjectwyc.database.gen.DaoSession recordDao;
    private static com.symezo.subjectwyc.database.gen.DaoMaster recordDatabase;

    /**
     * Clears the session's cached entities, closes the question database and drops both references,
     * so the next getQuestionDaoSession reopens it. The record database stays open.
     */
    public static void reset(){
        if (null != questionDao){
            questionDao.clearIdentityScope();
        }
        if (null != questionDatabase){
            questionDatabase.getDatabase().close();
        }
        questionDao = null;
        questionDatabase = null;
    }

    public static com.symezo.subjectwyc.database.question.DaoMaster getQuestionDatabase(Context applicationContext){
        if (null == questionDatabase){
            com.symezo.subjectwyc.database.question.DaoMaster.DevOpenHelper helper = new com.symezo.subjectwyc.database.question.DaoMaster.DevOpenHelper(applicationContext, "wyc_exam_questions.db",null);
            // getWritableDatabase creates or upgrades the file when needed and may block on disk
            // I/O.
            SQLiteDatabase db = helper.getWritableDatabase();
            questionDatabase = new com.symezo.subjectwyc.database.question.DaoMaster(db);
        }
        return questionDatabase;
    }

    public static com.symezo.subjectwyc.database.gen.DaoMaster getRecordDatabase(Context applicationContext){
        if (null == recordDatabase){
            com.symezo.subjectwyc.database.gen.DaoMaster.DevOpenHelper helper = new com.symezo.subjectwyc.database.gen.DaoMaster.DevOpenHelper(applicationContext, "wyc_exam_record.db",null);
            SQLiteDatabase db = helper.getWritableDatabase();
            recordDatabase = new com.symezo.subjectwyc.database.gen.DaoMaster(db);
        }
        return recordDatabase;
    }

    /**
     * Later calls return the same cached session; the context is only used on the first call.
     */
    public static com.symezo.subjectwyc.database.gen.DaoSession getDaoSession(Context applicationContext){
        if (null == recordDao){
            if (null == recordDatabase){
                recordDatabase = getRecordDatabase(applicationContext);
            }
            recordDao = recordDatabase.newSession();
        }
        return recordDao;
    }

    /**
     * Same caching as getDaoSession. After reset, a fresh master and session are built
     * here.
     */
    public static com.symezo.subjectwyc.database.question.DaoSession getQuestionDaoSession(Context applicationContext){
        if (null == questionDao){
            if (null == questionDatabase){
                questionDatabase = getQuestionDatabase(applicationContext);
            }
            questionDao = questionDatabase.newSession();
        }
        return questionDao;
    }

}
