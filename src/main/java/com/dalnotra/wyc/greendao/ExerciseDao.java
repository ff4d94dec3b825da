/*
 * Maps PracticeRecord entities to the app_exam_lx table for greenDAO, reading the eight columns by
 * position and binding them back in the same order. On the entity the id column is called rowId,
 * BaseID is the exam id, BaseDa the right answer and UserDa the user's answer. An insert without
 * an id gets the SQLite rowid copied into rowId. The DAO belongs to a UserDaoSession.
 */
package com.dalnotra.wyc.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

public class ExerciseDao extends AbstractDao<PracticeRecord, Long> {

    public static final String TABLENAME = "app_exam_lx";

    public static class Properties {
        public final static Property id = new Property(0, Long.class, "id", true, "id");
        public final static Property SQH = new Property(1, Integer.class, "SQH", false, "SQH");
        public final static Property DriveType = new Property(2, String.class, "DriveType", false, "DriveType");
        public final static Property TikuID = new Property(3, String.class, "TikuID", false, "TikuID");
        /**
         * SortID is an INTEGER column in this table, read and bound as an Integer.
         */
        public final static Property SortID = new Property(4, Integer.class, "SortID", false, "SortID");
        public final static Property BaseID = new Property(5, String.class, "BaseID", false, "BaseID");
        public final static Property BaseDa = new Property(6, String.class, "BaseDa", false, "BaseDa");
        public final static Property UserDa = new Property(7, String.class, "UserDa", false, "UserDa");
    }

    public ExerciseDao(DaoConfig config, UserDaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * The column order must match Properties ordinals 0 to 7.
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
        // Fails if the table exists and ifNotExists is false.
        db.execSQL(sql);
    }

    @Override
    protected Long readKey(Cursor cursor, int offset) {
        // Reads the key from the first column of the row at offset; NULL gives a null key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    protected PracticeRecord readEntity(Cursor cursor, int offset) {
        PracticeRecord entity = new PracticeRecord();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    protected void readEntity(Cursor cursor, PracticeRecord entity, int offset) {
        // The id column is stored in the entity's rowId, which is also what getKey and
        // updateKeyAfterInsert use.
        entity.setRowId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setSqh(cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1));
        entity.setDriveType(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setTikuId(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setSortId(cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4));
        entity.setExamId(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setRightAnswer(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setUserAnswer(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, PracticeRecord entity) {
        // Without this reset a null field, which is skipped below, would keep the value bound for
        // the previous entity.
        stmt.clearBindings();
        {
            Long v = entity.getRowId();
            if (v != null) {
                // A null rowId leaves parameter 1 NULL so SQLite generates the id on insert.
                stmt.bindLong(1, v);
            }
        }
        {
            Integer v = entity.getSqh();
            if (v != null) {
                stmt.bindLong(2, v);
            }
        }
        {
            String v = entity.getDriveType();
            if (v != null) {
                stmt.bindString(3, v);
            }
        }
        {
            String v = entity.getTikuId();
            if (v != null) {
                stmt.bindString(4, v);
            }
        }
        {
            Integer v = entity.getSortId();
            if (v != null) {
                stmt.bindLong(5, v);
            }
        }
        {
            String v = entity.getExamId();
            if (v != null) {
                stmt.bindString(6, v);
            }
        }
        {
            String v = entity.getRightAnswer();
            if (v != null) {
                stmt.bindString(7, v);
            }
        }
        {
            String v = entity.getUserAnswer();
            if (v != null) {
                stmt.bindString(8, v);
            }
        }
    }

    @Override
    protected Long updateKeyAfterInsert(PracticeRecord entity, long rowId) {
        // Example: after an insert that SQLite stores as rowid 7, getRowId returns 7 and that
        // value becomes the key.
        entity.setRowId(rowId);
        return rowId;
    }

    @Override
    protected Long getKey(PracticeRecord entity) {
        return entity == null ? null : entity.getRowId();
    }

    @Override
    protected boolean isEntityUpdateable() {
        // True lets AbstractDao run updateKeyAfterInsert once an insert returns.
        return true;
    }
}
