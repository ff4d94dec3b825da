/*
 * Connects greenDAO to the exam-question table. A constructor wraps a raw SQLiteDatabase when
 * needed, passes SCHEMA_VERSION to the base class and registers ExamQuestionsDao, which puts its
 * config into daoConfigMap. newSession then hands that map to each DaoSession. The nested helpers
 * open the database file at the same version, but schema creation and dropping have empty bodies,
 * so the helpers never change the table layout.
 */
package com.symezo.subjectwyc.database.question;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

public class DaoMaster extends AbstractDaoMaster {

    public DaoMaster(SQLiteDatabase db) {
        this(new StandardDatabase(db));
    }

    public DaoMaster(Database db) {
        super(db, SCHEMA_VERSION);
        // This registration must run before any newSession call. DaoSession looks up
        // ExamQuestionsDao.class in daoConfigMap and clones the result, so an unregistered class
        // would give a null lookup and a NullPointerException.
        registerDaoClass(ExamQuestionsDao.class);
    }

    /** Does nothing; no table is created from code. */
    public static void createAllTables(Database db, boolean ifNotExists) {}

    public static abstract class OpenHelper extends DatabaseOpenHelper {
        public OpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database db) {
            Log.i("greenDAO", "Creating tables for schema version 1000");
            createAllTables(db, false);
        }
    }

    /** On upgrade, calls dropAllTables and then onCreate. */
    public static class DevOpenHelper extends OpenHelper{

        public DevOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory);
        }

        @Override
        public void onUpgrade(Database db, int oldVersion, int newVersion) {
            // createAllTables and dropAllTables both have empty bodies, so an upgrade only logs
            // this message and leaves the existing table and rows in place.
            Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
            dropAllTables(db, true);
            onCreate(db);
        }
    }
    /** Does nothing; no table is dropped from code. */
    public static void dropAllTables(Database db, boolean ifExists) {}

    /**
     * Android's open helper compares this number with the version stored in the database file. A
     * file with a lower stored version goes through onUpgrade, and a new file goes through
     * onCreate.
     */
    public static final int SCHEMA_VERSION = 1000;

    public DaoSession newSession() {
        // Uses the Session identity scope by default. The overload below lets the caller choose
        // another scope type for the same shared config map.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    @Override
    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }
}
