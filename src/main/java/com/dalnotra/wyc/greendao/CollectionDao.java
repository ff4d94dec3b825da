package com.dalnotra.wyc.greendao;

import android.database.sqlite.SQLiteDatabase;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * User collection table; the id is a Long key that SQLite can assign.
 */
public class CollectionDao extends AbstractDao<CollectionRecord, Long> {
    public static final String TABLENAME = "app_collection";


    public CollectionDao(DaoConfig database, UserDaoSession config) {
        super(database, config);
    }

    /**
     * The indexes are created after the table because they reference it. Each one honours
     * ifNotExists so that repeated calls do not fail.
     */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String sql = "CREATE TABLE " + (ifNotExists ? "IF NOT EXISTS " : "") + "\"" +
                TABLENAME
                + "\" (" +
                "\"id\" INTEGER PRIMARY KEY ," +
                "\"sqh\" INTEGER," +
                "\"type\" TEXT," +
                "\"title\" TEXT," +
                "\"url\" TEXT," +
                "\"pic\" TEXT," +
                "\"pkg\" TEXT," +
                "\"tag\" TEXT," +
                "\"extinfo\" TEXT," +
                "\"status\" INTEGER," +
                "\"action\" TEXT," +
                "\"cdt\" INTEGER," +
                "\"ddt\" INTEGER);";
        db.execSQL(sql);

        // Index on sqh for filtering by that column.
        sql = "CREATE INDEX " + (ifNotExists ? "IF NOT EXISTS " : "") + "IDX_app_collection_SQH ON app_collection (\"sqh\");";
        db.execSQL(sql);


        // Index on tag for lookups by tag.
        sql = "CREATE INDEX " + (ifNotExists ? "IF NOT EXISTS " : "") + "IDX_app_collection_TAG ON app_collection (\"tag\");";
        db.execSQL(sql);
    }

}
