package com.dalnotra.wyc.greendao;

import android.database.sqlite.SQLiteDatabase;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * Practice table in the user session; it stores the user's answer for each BaseID.
 */
public class ExerciseDao extends AbstractDao<ExamRecord2, Long> {

    public static final String TABLENAME = "app_exam_lx";

    public ExerciseDao(DaoConfig database, UserDaoSession config) {
        super(database, config);
    }

    /**
     * The column order must match ExerciseDao$Properties ordinals 0 to 7.
     */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String sql = "CREATE TABLE " + (ifNotExists ? "IF NOT EXISTS " : "") + "\"" +
                TABLENAME
                + "\" (" +
                "\"id\" INTEGER PRIMARY KEY ," +
                "\"SQH\" INTEGER," +
                "\"DriveType\" TEXT," +
                "\"TikuID\" TEXT," +
                "\"SortID\" INTEGER," +
                "\"BaseID\" TEXT," +
                "\"BaseDa\" TEXT," +
                "\"UserDa\" TEXT);";
        db.execSQL(sql);
    }
}
