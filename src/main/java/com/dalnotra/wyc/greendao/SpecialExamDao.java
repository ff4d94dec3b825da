/*
 * Maps entity SpecialExam to SQLite table app_exam_zx through greenDAO, with an Integer primary
 * key in column id plus the columns SpeID, SpeName and ParentID. The base AbstractDao calls
 * readKey and readEntity to turn cursor rows into objects, and it calls bindValues to fill insert
 * and update statements. After an insert it calls updateKeyAfterInsert to copy the new row id back
 * into the entity. Positions in Properties, createTable, the cursor reads and the statement binds
 * must all agree.
 */
package com.dalnotra.wyc.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

public class SpecialExamDao extends AbstractDao<SpecialExam, Integer> {

    public static final String TABLENAME = "app_exam_zx";

    /**
     * Properties of entity SpecialExam.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 is the primary key; the ordinals 0 to 3 are the positions that readEntity
         * reads from the cursor, counted from its offset.
         */
        public final static Property id = new Property(0, Integer.class, "id", true, "id");
        public final static Property speId = new Property(1, Integer.class, "SpeID", false, "SpeID");
        public final static Property speName = new Property(2, String.class, "SpeName", false, "SpeName");
        public final static Property parentId = new Property(3, Integer.class, "ParentID", false, "ParentID");
    }

    public SpecialExamDao(DaoConfig daoConfig, ExamDaoSession daoSession) {
        super(daoConfig, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Column order must match the ordinals in Properties, since index 0 to 3
        // map positionally to these columns.
        db.execSQL("CREATE TABLE " + constraint + "\"app_exam_zx\" (" + //
                "\"id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"SpeID\" INTEGER," + // 1: speId
                "\"SpeName\" TEXT," + // 2: speName
                "\"ParentID\" INTEGER);"); // 3: parentId
    }

    @Override
    protected Integer readKey(Cursor cursor, int offset) {
        // Reads only the key column at the offset, so a row whose id is NULL yields a null key
        // rather than 0.
        return cursor.isNull(offset + 0) ? null : cursor.getInt(offset + 0);
    }

    @Override
    protected SpecialExam readEntity(Cursor cursor, int offset) {
        SpecialExam entity = new SpecialExam();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    protected void readEntity(Cursor cursor, SpecialExam entity, int offset) {
        // Each column is checked with isNull first, so a NULL cell stays null in the entity
        // instead of turning into 0 from getInt.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getInt(offset + 0));
        entity.setSpeId(cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1));
        entity.setSpeName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setParentId(cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3));
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, SpecialExam entity) {
        // Statements are reused across entities, so stale values from the previous entity are
        // cleared first; a null field below is then simply left unbound and is written as NULL.
        stmt.clearBindings();
        {
            Integer v = entity.getId();
            if (v != null) {
                // Bind indexes are 1-based, one above the Properties ordinal; for example, speId
                // at ordinal 1 binds to index 2.
                stmt.bindLong(1, v);
            }
        }
        {
            Integer v = entity.getSpeId();
            if (v != null) {
                stmt.bindLong(2, v);
            }
        }
        {
            String v = entity.getSpeName();
            if (v != null) {
                stmt.bindString(3, v);
            }
        }
        {
            Integer v = entity.getParentId();
            if (v != null) {
                stmt.bindLong(4, v);
            }
        }
    }

    @Override
    protected Integer updateKeyAfterInsert(SpecialExam entity, long rowId) {
        // The id column is INTEGER PRIMARY KEY, so SQLite uses it as the row id; the returned row
        // id is stored as the entity's key and also returned as that key.
        entity.setId((int) rowId);
        return (int) rowId;
    }

    @Override
    protected Integer getKey(SpecialExam entity) {
        return entity == null ? null : entity.getId();
    }

    @Override
    protected boolean isEntityUpdateable() {
        // Returning true lets greenDAO update existing rows from the entity.
        return true;
    }
}
