/*
 * Maps ExamSortRecord entities to the app_exam_sort table for greenDAO, reading the five columns
 * by position and binding them in the same order. The key is an Integer, so the rowid returned by
 * an insert is narrowed to int. The DAO is built for a BankDaoSession and keeps a reference to it.
 */
package com.dalnotra.wyc.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "app_exam_sort".
 */
public class SortExamDao extends AbstractDao<ExamSortRecord, Integer> {

    public static final String TABLENAME = "app_exam_sort";

    public static class Properties {

        public final static Property id = new Property(0, Integer.class, "id", true, "id");

        public final static Property TikuID = new Property(1, String.class, "TikuID", false, "TikuID");

        public final static Property SortID = new Property(2, Integer.class, "SortID", false, "SortID");

        /**
         * SortName is a text column like TikuID and DriveType; a NULL reads back as null.
         */
        public final static Property SortName = new Property(3, String.class, "SortName", false, "SortName");

        public final static Property DriveType = new Property(4, String.class, "DriveType", false, "DriveType");

    }
    private BankDaoSession daoSession;

    public SortExamDao(DaoConfig config, BankDaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;

    }

    /**
     * The column order must match Properties ordinals 0 to 4.
     */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String sql = "CREATE TABLE " + (ifNotExists ? "IF NOT EXISTS " : "") + "\"" +
                TABLENAME
                + "\" (" +
                "\"id\" INTEGER PRIMARY KEY ," +
                "\"TikuID\" TEXT," +
                "\"SortID\" INTEGER," +
                "\"SortName\" TEXT," +
                "\"DriveType\" TEXT);";
        // Throws if app_exam_sort exists and ifNotExists is false.
        db.execSQL(sql);
    }

    @Override
    protected Integer readKey(Cursor cursor, int offset) {
        // getInt matches the Integer key type; a NULL id gives a null key.
        return cursor.isNull(offset + 0) ? null : cursor.getInt(offset + 0);
    }

    @Override
    protected ExamSortRecord readEntity(Cursor cursor, int offset) {
        ExamSortRecord entity = new ExamSortRecord();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    protected void readEntity(Cursor cursor, ExamSortRecord entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getInt(offset + 0));
        entity.setTikuId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setSortId(cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2));
        entity.setSortName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setDriveType(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, ExamSortRecord entity) {
        // Resetting all parameters makes every null field, which is skipped below, go in as NULL
        // rather than as an earlier entity's value.
        stmt.clearBindings();
        {
            Integer v = entity.getId();
            if (v != null) {
                // A null id leaves parameter 1 NULL, so SQLite assigns the next rowid.
                stmt.bindLong(1, v);
            }
        }
        {
            String v = entity.getTikuId();
            if (v != null) {
                stmt.bindString(2, v);
            }
        }
        {
            Integer v = entity.getSortId();
            if (v != null) {
                stmt.bindLong(3, v);
            }
        }
        {
            String v = entity.getSortName();
            if (v != null) {
                stmt.bindString(4, v);
            }
        }
        {
            String v = entity.getDriveType();
            if (v != null) {
                stmt.bindString(5, v);
            }
        }
    }

    @Override
    protected Integer updateKeyAfterInsert(ExamSortRecord entity, long rowId) {
        // The cast keeps the low 32 bits of the rowid, so ids must fit in an int; rowid 3 becomes
        // id 3 on the entity.
        entity.setId((int) rowId);
        return (int) rowId;
    }

    @Override
    protected Integer getKey(ExamSortRecord entity) {
        return entity == null ? null : entity.getId();
    }

    @Override
    protected boolean isEntityUpdateable() {
        // True lets AbstractDao write the generated key back through updateKeyAfterInsert.
        return true;
    }
}
