package com.dalnotra.wyc.greendao;

import android.database.sqlite.SQLiteDatabase;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table app_exam_ctj, keyed by a Long id held in the INTEGER PRIMARY KEY column.
 */
public class WrongCollectionDao extends AbstractDao<WrongCollection, Long> {
    public static final String TABLENAME = "app_exam_ctj";

    public WrongCollectionDao(DaoConfig config, CollectionDaoSession session) {
        super(config, session);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Column order is positional and must match the ordinals 0 to 9 in
        // WrongCollectionDao$Properties; DT is stored as INTEGER.
        db.execSQL("CREATE TABLE " + constraint + "\"app_exam_ctj\" (" + //
                "\"id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"SQH\" INTEGER," + // 1: sqh
                "\"DriveType\" TEXT," + // 2: driveType
                "\"TikuID\" TEXT," + // 3: tikuId
                "\"SortID\" INTEGER," + // 4: sortId
                "\"BaseID\" TEXT," + // 5: baseId
                "\"DT\" INTEGER," + // 6: dt
                "\"ErrCount\" INTEGER," + // 7: errCount
                "\"RightCount\" INTEGER," + // 8: rightCount
                "\"Status\" INTEGER);"); // 9: status

    }
}
