/*
 * Maps ExamMainRecord entities to the app_exam_main table for greenDAO, reading the six columns by
 * position and binding them in the same order. The key is an Integer, so rowids are narrowed to
 * int after insert. The DAO is built for a BankDaoSession and keeps a reference to it.
 */
package com.dalnotra.wyc.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

public class MainExamDao extends AbstractDao<ExamMainRecord, Integer> {
    public static final String TABLENAME = "app_exam_main";

    public static class Properties {

        public final static Property id = new Property(0, Integer.class, "id", true, "id");

        public final static Property TikuID = new Property(1, String.class, "TikuID", false, "TikuID");

        public final static Property SortID = new Property(2, Integer.class, "SortID", false, "SortID");

        /**
         * Taxi is an INTEGER column, read and bound as an Integer like SortID.
         */
        public final static Property Taxi = new Property(3, Integer.class, "Taxi", false, "Taxi");

        public final static Property BaseID = new Property(4, String.class, "BaseID", false, "BaseID");

        public final static Property DriveType = new Property(5, String.class, "DriveType", false, "DriveType");

    }
    private BankDaoSession daoSession;

    public MainExamDao(DaoConfig config, BankDaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /**
     * The column order must match Properties ordinals 0 to 5.
     */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String sql = "CREATE TABLE " + (ifNotExists ? "IF NOT EXISTS " : "") + "\"" +
                TABLENAME
                + "\" (" +
                "\"id\" INTEGER PRIMARY KEY ," +
                "\"TikuID\" TEXT," +
                "\"SortID\" INTEGER," +
                "\"Taxi\" INTEGER," +
                "\"BaseID\" TEXT," +
                "\"DriveType\" TEXT);";
        // With ifNotExists false this throws when app_exam_main already exists.
        db.execSQL(sql);
    }

    @Override
    protected Integer readKey(Cursor cursor, int offset) {
        // The key is read with getInt to match the Integer key type; NULL gives a null key.
        return cursor.isNull(offset + 0) ? null : cursor.getInt(offset + 0);
    }

    @Override
    protected ExamMainRecord readEntity(Cursor cursor, int offset) {
        ExamMainRecord entity = new ExamMainRecord();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    protected void readEntity(Cursor cursor, ExamMainRecord entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getInt(offset + 0));
        entity.setTikuId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setSortId(cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2));
        entity.setTaxi(cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3));
        entity.setBaseId(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setDriveType(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, ExamMainRecord entity) {
        // Clears all parameters so null fields, which are not bound below, end up NULL instead of
        // keeping an earlier entity's values.
        stmt.clearBindings();
        {
            Integer v = entity.getId();
            if (v != null) {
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
            Integer v = entity.getTaxi();
            if (v != null) {
                stmt.bindLong(4, v);
            }
        }
        {
            String v = entity.getBaseId();
            if (v != null) {
                stmt.bindString(5, v);
            }
        }
        {
            String v = entity.getDriveType();
            if (v != null) {
                stmt.bindString(6, v);
            }
        }
    }

    @Override
    protected Integer updateKeyAfterInsert(ExamMainRecord entity, long rowId) {
        // The cast keeps only the low 32 bits of the rowid, so ids must stay within int range; for
        // example rowid 15 becomes id 15.
        entity.setId((int) rowId);
        return (int) rowId;
    }

    @Override
    protected Integer getKey(ExamMainRecord entity) {
        return entity == null ? null : entity.getId();
    }

    @Override
    protected boolean isEntityUpdateable() {
        // Returning true lets AbstractDao call updateKeyAfterInsert after each insert.
        return true;
    }
}
