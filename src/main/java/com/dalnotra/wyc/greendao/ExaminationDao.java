package com.dalnotra.wyc.greendao;

import android.database.sqlite.SQLiteDatabase;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * Exam attempt table in the user session; each row records an answer to one exam.
 */
public class ExaminationDao extends AbstractDao<ExamRecord, Long> {
    public static final String TABLENAME = "app_exam_ks";

    public ExaminationDao(DaoConfig daoConfig, UserDaoSession config) {
        super(daoConfig, config);
    }

    /**
     * The column order here must match ExaminationDao$Properties ordinals 0 to 10.
     */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String sql = "CREATE TABLE " + (ifNotExists ? "IF NOT EXISTS " : "") + "\"" +
                TABLENAME
                + "\" (" +
                "\"id\" INTEGER PRIMARY KEY ," +
                "\"SQH\" INTEGER," +
                "\"DriveType\" TEXT," +
                "\"TikuID\" TEXT," +
                "\"ExamPoint\" INTEGER," +
                "\"ExamID\" TEXT," +
                "\"SortID\" TEXT," +
                "\"ExamDa\" TEXT," +
                "\"UserDa\" TEXT," +
                "\"BeginDT\" INTEGER," +
                "\"EndDT\" INTEGER);";
        db.execSQL(sql);
    }
}
