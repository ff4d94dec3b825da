package com.dalnotra.wyc.greendao;

import android.database.sqlite.SQLiteDatabase;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * Exam bank table of question texts, keyed by the text column BaseID.
 */
public class BaseExamDao extends AbstractDao<ExamBaseRecord, String> {

    public static final String TABLENAME = "app_exam_base";

    public BaseExamDao(DaoConfig config, BankDaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * With ifNotExists false, this fails if the table already exists.
     */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // Column order and names must match BaseExamDao$Properties ordinals 0 to 8.
        String sql = "CREATE TABLE " + (ifNotExists ? "IF NOT EXISTS " : "") + "\"" +
                TABLENAME
                + "\" (" +
                "\"BaseID\" TEXT PRIMARY KEY NOT NULL ," +
                "\"tm\" TEXT," +
                "\"tp\" TEXT," +
                "\"da\" TEXT," +
                "\"tx\" INTEGER," +
                "\"EasyRank\" INTEGER," +
                "\"SpecialID\" TEXT," +
                "\"fx\" TEXT," +
                "\"tpb\" TEXT);";
        db.execSQL(sql);
    }

}
