/*
 * Sets up a greenDAO session with a single DAO for WrongCollection rows on the given database and
 * exposes it through one getter; a static helper creates its table.
 */
package com.dalnotra.wyc.greendao;

import android.database.sqlite.SQLiteDatabase;

import de.greenrobot.dao.AbstractDaoSession;
import de.greenrobot.dao.identityscope.IdentityScopeType;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * greenDAO session over the wrong set (app_exam_ctj).
 */
public class CollectionDaoSession extends AbstractDaoSession {

    private final WrongCollectionDao wrongCollectionDao;

    public CollectionDaoSession(SQLiteDatabase db) {
        super(db);
        DaoConfig wrongCollectionDaoConfig = new DaoConfig(db, WrongCollectionDao.class);
        // No identity scope, so each query returns new WrongCollection objects rather than cached
        // ones, and edits to one instance do not show in another.
        wrongCollectionDaoConfig.initIdentityScope(IdentityScopeType.None);
        wrongCollectionDao = new WrongCollectionDao(wrongCollectionDaoConfig, this);
        registerDao(WrongCollection.class, wrongCollectionDao);
    }

    /** Creates the tables of this session that do not exist yet. */
    public static void createAllTables(SQLiteDatabase db) {
        WrongCollectionDao.createTable(db, true);
    }

    public WrongCollectionDao getWrongCollectionDao() {
        return wrongCollectionDao;
    }
}
