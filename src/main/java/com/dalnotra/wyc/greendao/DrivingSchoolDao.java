package com.dalnotra.wyc.greendao;

import android.database.sqlite.SQLiteDatabase;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * Table app_jx, held in the bank session, with a Long primary key.
 */
public class DrivingSchoolDao extends AbstractDao<DrivingSchoolRecord, Long> {

    public static final String TABLENAME = "app_jx";

    public DrivingSchoolDao(DaoConfig database, BankDaoSession config) {
        super(database, config);
    }

    /**
     * The column list must stay in the same order as DrivingSchoolDao$Properties.
     */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String sql = "CREATE TABLE " + (ifNotExists ? "IF NOT EXISTS " : "") + "\"" +
                TABLENAME
                + "\" (" +
                "\"id\" INTEGER PRIMARY KEY ," +
                "\"Code\" TEXT," +
                "\"JXPY\" TEXT," +
                "\"Word\" TEXT," +
                "\"Wd\" TEXT," +
                "\"ABC\" TEXT," +
                "\"PCA\" INTEGER," +
                "\"PCA_URL\" TEXT," +
                "\"PCA_Name\" TEXT);";
        db.execSQL(sql);
    }
}
