/*
 * Maps entity WrongCollection to SQLite table app_exam_ctj through greenDAO, with a Long primary
 * key and nine data columns, one of which holds a Date. The base AbstractDao uses readKey and
 * readEntity to build entities from cursor rows and bindValues to fill insert and update
 * statements, then calls updateKeyAfterInsert to store the new row id in the entity. Column
 * positions in Properties, createTable, the reads and the binds must stay in step; each nullable
 * field becomes SQL NULL and comes back as null. The DAO is built with a CollectionDaoSession.
 */
package com.dalnotra.wyc.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import java.util.Date;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * The key type is Long, so row ids are kept as they are.
 */
public class WrongCollectionDao extends AbstractDao<WrongCollection, Long> {
    public static final String TABLENAME = "app_exam_ctj";

    /**
     * Properties of entity WrongCollection.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {

        /**
         * Ordinals 0 to 9 give the column positions that readEntity reads after the cursor offset.
         */
        public final static Property id = new Property(0, Long.class, "id", true, "id");
        public final static Property sqh = new Property(1, Integer.class, "SQH", false, "SQH");
        public final static Property driveType = new Property(2, String.class, "DriveType", false, "DriveType");
        public final static Property tikuId = new Property(3, String.class, "TikuID", false, "TikuID");
        public final static Property sortId = new Property(4, Integer.class, "SortID", false, "SortID");
        public final static Property baseId = new Property(5, String.class, "BaseID", false, "BaseID");
        /**
         * Declared as Date but stored in an INTEGER column as milliseconds since the epoch.
         */
        public final static Property dt = new Property(6, Date.class, "DT", false, "DT");
        public final static Property errCount = new Property(7, Integer.class, "ErrCount", false, "ErrCount");
        public final static Property rightCount = new Property(8, Integer.class, "RightCount", false, "RightCount");
        public final static Property status = new Property(9, Integer.class, "Status", false, "Status");
    }

    public WrongCollectionDao(DaoConfig config, CollectionDaoSession session) {
        super(config, session);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Column order is positional and must match the ordinals 0 to 9 in
        // Properties; DT is stored as INTEGER.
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

    @Override
    protected Long readKey(Cursor cursor, int offset) {
        // Only the key column is read; a NULL id gives a null key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    protected WrongCollection readEntity(Cursor cursor, int offset) {
        WrongCollection entity = new WrongCollection();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    protected void readEntity(Cursor cursor, WrongCollection entity, int offset) {
        // Each field checks isNull first, so NULL cells map to null rather than to 0 or to an
        // empty Date.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setSqh(cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1));
        entity.setDriveType(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setTikuId(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setSortId(cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4));
        entity.setBaseId(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        // Rebuilds the Date from stored milliseconds; a stored value of 1000, for example, gives a
        // Date one second after the epoch.
        entity.setDt(cursor.isNull(offset + 6) ? null : new Date(cursor.getLong(offset + 6)));
        entity.setErrCount(cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7));
        entity.setRightCount(cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8));
        entity.setStatus(cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9));
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, WrongCollection entity) {
        // The statement is reused for each entity, so bindings from the previous entity are
        // cleared first; fields skipped below because they are null then go in as NULL.
        stmt.clearBindings();
        {
            Long v = entity.getId();
            if (v != null) {
                // Bind indexes are 1-based, one above the Properties ordinal, so id at ordinal 0
                // binds to 1 and status at ordinal 9 binds to 10.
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
            String v = entity.getBaseId();
            if (v != null) {
                stmt.bindString(6, v);
            }
        }
        {
            Date v = entity.getDt();
            if (v != null) {
                // Stores the Date as getTime() milliseconds, the same form that readEntity turns
                // back into a Date.
                stmt.bindLong(7, v.getTime());
            }
        }
        {
            Integer v = entity.getErrCount();
            if (v != null) {
                stmt.bindLong(8, v);
            }
        }
        {
            Integer v = entity.getRightCount();
            if (v != null) {
                stmt.bindLong(9, v);
            }
        }
        {
            Integer v = entity.getStatus();
            if (v != null) {
                stmt.bindLong(10, v);
            }
        }
    }

    @Override
    protected Long updateKeyAfterInsert(WrongCollection entity, long rowId) {
        // The id column is INTEGER PRIMARY KEY and so holds the SQLite row id; the row id is
        // written to the entity and returned as its key.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    protected Long getKey(WrongCollection entity) {
        // A null entity yields a null key instead of throwing.
        return entity == null ? null : entity.getId();
    }

    @Override
    protected boolean isEntityUpdateable() {
        // Allows greenDAO to update existing rows from entity fields.
        return true;
    }
}
