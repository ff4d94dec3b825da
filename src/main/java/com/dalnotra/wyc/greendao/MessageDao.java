/*
 * Maps MessageRecord entities to the app_message table for greenDAO, reading the eleven columns by
 * position and binding them in the same order. The table constrains its data more than the others
 * here: sqh, code, title, url and cdt are NOT NULL, and code carries a unique index. sqh is the
 * one primitive property, so it is read and bound without a null check. An insert without an id
 * gets the new rowid copied back.
 */
package com.dalnotra.wyc.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

public class MessageDao extends AbstractDao<MessageRecord, Long> {

    public static final String TABLENAME = "app_message";

    public static class Properties {
        public final static Property id = new Property(0, Long.class, "id", true, "id");
        /**
         * int.class rather than Integer.class marks sqh as a primitive; readEntity and bindValues
         * treat it accordingly.
         */
        public final static Property sqh = new Property(1, int.class, "sqh", false, "sqh");
        public final static Property code = new Property(2, String.class, "code", false, "code");
        public final static Property title = new Property(3, String.class, "title", false, "title");
        public final static Property content = new Property(4, String.class, "content", false, "content");
        public final static Property image = new Property(5, String.class, "image", false, "image");
        public final static Property url = new Property(6, String.class, "url", false, "url");
        public final static Property type = new Property(7, Integer.class, "type", false, "type");
        public final static Property status = new Property(8, Integer.class, "status", false, "status");
        public final static Property cdt = new Property(9, String.class, "cdt", false, "cdt");
        public final static Property edt = new Property(10, String.class, "edt", false, "edt");
    }

    public MessageDao(DaoConfig config, UserDaoSession daoSession) {
        super(config, daoSession);
    }


    /**
     * The table and its two indexes are created by one execSQL each.
     */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String sql = "CREATE TABLE " + (ifNotExists ? "IF NOT EXISTS " : "") + "\"" +
                TABLENAME
                + "\" (" +
                "\"id\" INTEGER PRIMARY KEY ," +
                "\"sqh\" INTEGER NOT NULL ," +
                "\"code\" TEXT NOT NULL DEFAULT('')," +
                "\"title\" TEXT NOT NULL ," +
                "\"content\" TEXT DEFAULT('')," +
                "\"image\" TEXT," +
                "\"url\" TEXT NOT NULL ," +
                "\"type\" INTEGER," +
                "\"status\" INTEGER," +
                "\"cdt\" TEXT NOT NULL ," +
                "\"edt\" TEXT);";
        // The table must exist before the two indexes are created on it.
        db.execSQL(sql);
        // code is unique, so inserting a second message whose code is already present is rejected
        // by SQLite.
        db.execSQL("CREATE UNIQUE INDEX " + (ifNotExists ? "IF NOT EXISTS " : "") + "\"app_code_index\" ON \"app_message\" (code ASC);");
        // sqh gets a plain index, so several messages may share the same sqh.
        db.execSQL("CREATE INDEX " + (ifNotExists ? "IF NOT EXISTS " : "") + "\"app_sqh_index\" ON \"app_message\" (sqh ASC);");
    }

    @Override
    protected Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    protected MessageRecord readEntity(Cursor cursor, int offset) {
        MessageRecord entity = new MessageRecord();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    protected void readEntity(Cursor cursor, MessageRecord entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        // No isNull check here: the column is NOT NULL and the property is an int.
        entity.setSqh(cursor.getInt(offset + 1));
        entity.setCode(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setTitle(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setContent(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setImage(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setUrl(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setType(cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7));
        entity.setStatus(cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8));
        entity.setCdt(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setEdt(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, MessageRecord entity) {
        // Clearing first matters: fields skipped for being null must go in as NULL, not as the
        // previous entity's values.
        stmt.clearBindings();
        {
            Long v = entity.getId();
            if (v != null) {
                stmt.bindLong(1, v);
            }
        }
        // Always bound, since an int cannot be null.
        stmt.bindLong(2, entity.getSqh());
        {
            String v = entity.getCode();
            if (v != null) {
                // A null code leaves this parameter NULL; because the insert names the column, its
                // DEFAULT does not apply and the NOT NULL rule rejects the row. The same holds for
                // title, url and cdt.
                stmt.bindString(3, v);
            }
        }
        {
            String v = entity.getTitle();
            if (v != null) {
                stmt.bindString(4, v);
            }
        }
        {
            String v = entity.getContent();
            if (v != null) {
                stmt.bindString(5, v);
            }
        }
        {
            String v = entity.getImage();
            if (v != null) {
                stmt.bindString(6, v);
            }
        }
        {
            String v = entity.getUrl();
            if (v != null) {
                stmt.bindString(7, v);
            }
        }
        {
            Integer v = entity.getType();
            if (v != null) {
                stmt.bindLong(8, v);
            }
        }
        {
            Integer v = entity.getStatus();
            if (v != null) {
                stmt.bindLong(9, v);
            }
        }
        {
            String v = entity.getCdt();
            if (v != null) {
                stmt.bindString(10, v);
            }
        }
        {
            String v = entity.getEdt();
            if (v != null) {
                stmt.bindString(11, v);
            }
        }
    }

    @Override
    protected Long updateKeyAfterInsert(MessageRecord entity, long rowId) {
        // Copies SQLite's generated rowid into the entity when it was inserted without an id.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    protected Long getKey(MessageRecord entity) {
        return entity == null ? null : entity.getId();
    }

    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }
}
