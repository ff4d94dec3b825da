/*
 * Defines the schema version and the four exam and exercise tables, and hands out sessions over
 * one database. An OpenHelper subclass opens the database. On first creation it builds every
 * table, and DevOpenHelper answers any version change by dropping and rebuilding them. A DaoMaster
 * wraps the opened database and registers each DAO class, so its config lands in daoConfigMap.
 * newSession copies those configs into a DaoSession, so a DaoMaster must exist before any session.
 */
package com.symezo.subjectwyc.database.gen;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

public class DaoMaster extends AbstractDaoMaster {
    /**
     * Passed to the open helper; raising it makes the helper call onUpgrade for databases stored
     * at a lower version.
     */
    public static final int SCHEMA_VERSION = 1001;

    public static abstract class OpenHelper extends DatabaseOpenHelper {
        public OpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory, DaoMaster.SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database db) {
            Log.i("greenDAO", "Creating tables for schema version 1001");
            // ifNotExists is false because onCreate runs only on a new database, so an existing
            // table makes the CREATE fail.
            DaoMaster.createAllTables(db, false);
        }
    }

    public static class DevOpenHelper extends OpenHelper {
        public DevOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory);
        }

        // Upgrades discard all stored data by recreating every table.
        @Override
        public void onUpgrade(Database db, int oldVersion, int newVersion) {
            Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
            // Dropping with ifExists true lets the rebuild go ahead even if some table was never
            // created.
            DaoMaster.dropAllTables(db, true);
            onCreate(db);
        }
    }

    public DaoMaster(SQLiteDatabase db) {
        this(new StandardDatabase(db));
    }

    public DaoMaster(Database db) {
        super(db, SCHEMA_VERSION);
        // Each registration builds the DaoConfig that DaoSession later looks up by class.
        registerDaoClass(ExamRecordDao.class);
        registerDaoClass(ExamResultDao.class);
        registerDaoClass(ExerciseRecordDao.class);
        registerDaoClass(MistakeCollectionDao.class);
    }

    public static void createAllTables(Database db, boolean ifNotExists) {
        ExamRecordDao.createTable(db, ifNotExists);
        ExamResultDao.createTable(db, ifNotExists);
        ExerciseRecordDao.createTable(db, ifNotExists);
        MistakeCollectionDao.createTable(db, ifNotExists);
    }

    public static void dropAllTables(Database db, boolean ifExists) {
        ExamRecordDao.dropTable(db, ifExists);
        ExamResultDao.dropTable(db, ifExists);
        ExerciseRecordDao.dropTable(db, ifExists);
        MistakeCollectionDao.dropTable(db, ifExists);
    }

    public DaoSession newSession() {
        // Session scope caches loaded entities by key, so one session returns the same object for
        // the same row.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    @Override
    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }
}
