package com.dalnotra.wyc.greendao;

import android.database.sqlite.SQLiteDatabase;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "app_exam_sort".
 */
public class SortExamDao extends AbstractDao<ExamSortRecord, Integer> {

    /**
     * Sort names for each question bank and drive type.
     */
    public static final String TABLENAME = "app_exam_sort";
    private BankDaoSession daoConfig;

    public SortExamDao(DaoConfig config, BankDaoSession daoSession) {
        super(config, daoSession);
        this.daoConfig = daoSession;

    }

    /**
     * The column order must match SortExamDao$Properties ordinals 0 to 4.
     */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String sql = "CREATE TABLE " + (ifNotExists ? "IF NOT EXISTS " : "") + "\"" +
                TABLENAME
                + "\" (" +
                "\"id\" INTEGER PRIMARY KEY ," +
                "\"TikuID\" TEXT," +
                "\"SortID\" INTEGER," +
                "\"SortName\" TEXT," +
                "\"DriveType\" TEXT);";
        db.execSQL(sql);
    }

}
