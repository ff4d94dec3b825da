package com.dalnotra.wyc.greendao;

import android.database.sqlite.SQLiteDatabase;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * Message table in the user session.
 */
public class MessageDao extends AbstractDao<MessageRecord, Long> {

    public static final String TABLENAME = "app_message";

    public MessageDao(DaoConfig database, UserDaoSession config) {
        super(database, config);
    }


    /**
     * Several statements are joined into one string. SQLite's execSQL runs only the first, so
     * these indexes may not be created by this call.
     */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String sql = "CREATE TABLE " + (ifNotExists ? "IF NOT EXISTS " : "") + "\"" +
                TABLENAME
                + "\" (" +
                "\"id\" INTEGER PRIMARY KEY ," +
                "\"sqh\" INTEGER NOT NULL ," +
                "\"code\" TEXT NOT NULL DEFAULT('')," +
                "\"title\" TEXT NOT NULL ," +
                "\"content\" TEXT DEFAULT('')," +
                "\"image\" TEXT," +
                "\"url\" TEXT NOT NULL ," +
                "\"type\" INTEGER," +
                "\"status\" INTEGER," +
                "\"cdt\" TEXT NOT NULL ," +
                "\"edt\" TEXT);" +
                "CREATE UNIQUE INDEX \"app_code_index\" \"ON app_message\" (code ASC);" +
                "CREATE INDEX \"app_sqh_index\" ON \"app_message\" (sqh ASC);";
        db.execSQL(sql);
    }
}
