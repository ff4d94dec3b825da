package com.dalnotra.wyc.greendao;

import android.database.sqlite.SQLiteDatabase;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table app_exam_zx, keyed by an Integer id that is also the SQLite INTEGER PRIMARY KEY.
 */
public class SpecialExamDao extends AbstractDao<SpecialExam, Integer> {

    public static final String TABLENAME = "app_exam_zx";

    public SpecialExamDao(DaoConfig daoConfig, ExamDaoSession daoSession) {
        super(daoConfig, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Column order must match the ordinals in SpecialExamDao$Properties, since index 0 to 3
        // map positionally to these columns.
        db.execSQL("CREATE TABLE " + constraint + "\"app_exam_zx\" (" + //
                "\"id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"SpeID\" INTEGER," + // 1: speId
                "\"SpeName\" TEXT," + // 2: speName
                "\"ParentID\" INTEGER);"); // 3: parentId
    }

}
