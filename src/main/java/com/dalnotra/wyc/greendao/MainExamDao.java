package com.dalnotra.wyc.greendao;

import android.database.sqlite.SQLiteDatabase;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * Bank table linking questions to a question bank and sort; the key is an Integer id.
 */
public class MainExamDao extends AbstractDao<ExamMainRecord, Integer> {
    public static final String TABLENAME = "app_exam_main";
    private BankDaoSession daoConfig;

    public MainExamDao(DaoConfig config, BankDaoSession daoSession) {
        super(config, daoSession);
        this.daoConfig = daoSession;
    }

    /**
     * The column order must match MainExamDao$Properties ordinals 0 to 5.
     */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String sql = "CREATE TABLE " + (ifNotExists ? "IF NOT EXISTS " : "") + "\"" +
                TABLENAME
                + "\" (" +
                "\"id\" INTEGER PRIMARY KEY ," +
                "\"TikuID\" TEXT," +
                "\"SortID\" INTEGER," +
                "\"Taxi\" INTEGER," +
                "\"BaseID\" TEXT," +
                "\"DriveType\" TEXT);";
        db.execSQL(sql);
    }
}
