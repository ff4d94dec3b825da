/*
 * Maps CollectionRecord entities to the app_collection table for greenDAO, reading each of the
 * thirteen columns into the entity by position and binding them back in the same order. The id is
 * an INTEGER PRIMARY KEY, so SQLite assigns it when an entity is inserted without one and
 * updateKeyAfterInsert copies it back. createTable also builds indexes on sqh and tag. The DAO is
 * created for a UserDaoSession.
 */
package com.dalnotra.wyc.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

public class CollectionDao extends AbstractDao<CollectionRecord, Long> {
    public static final String TABLENAME = "app_collection";

    public static class Properties {
        /**
         * The first argument of each Property is its ordinal, which must equal the column's
         * position in createTable, readEntity and bindValues.
         */
        public final static Property id = new Property(0, Long.class, "id", true, "id");
        public final static Property sqh = new Property(1, Integer.class, "sqh", false, "sqh");
        public final static Property type = new Property(2, String.class, "type", false, "type");
        public final static Property title = new Property(3, String.class, "title", false, "title");
        public final static Property url = new Property(4, String.class, "url", false, "url");
        public final static Property pic = new Property(5, String.class, "pic", false, "pic");
        public final static Property pkg = new Property(6, String.class, "pkg", false, "pkg");
        public final static Property tag = new Property(7, String.class, "tag", false, "tag");
        public final static Property extinfo = new Property(8, String.class, "extinfo", false, "extinfo");
        public final static Property status = new Property(9, Integer.class, "status", false, "status");
        public final static Property action = new Property(10, String.class, "action", false, "action");
        public final static Property cdt = new Property(11, Integer.class, "cdt", false, "cdt");
        public final static Property ddt = new Property(12, Integer.class, "ddt", false, "ddt");
    }


    public CollectionDao(DaoConfig config, UserDaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // Column order here must match the Properties ordinals, since readEntity reads by
        // position.
        String sql = "CREATE TABLE " + (ifNotExists ? "IF NOT EXISTS " : "") + "\"" +
                TABLENAME
                + "\" (" +
                "\"id\" INTEGER PRIMARY KEY ," +
                "\"sqh\" INTEGER," +
                "\"type\" TEXT," +
                "\"title\" TEXT," +
                "\"url\" TEXT," +
                "\"pic\" TEXT," +
                "\"pkg\" TEXT," +
                "\"tag\" TEXT," +
                "\"extinfo\" TEXT," +
                "\"status\" INTEGER," +
                "\"action\" TEXT," +
                "\"cdt\" INTEGER," +
                "\"ddt\" INTEGER);";
        // The table must exist before the two indexes below are created on it.
        db.execSQL(sql);

        // Indexes on sqh and tag speed lookups filtered by those columns; with ifNotExists true,
        // rerunning createTable leaves existing indexes in place.
        sql = "CREATE INDEX " + (ifNotExists ? "IF NOT EXISTS " : "") + "IDX_app_collection_SQH ON app_collection (\"sqh\");";
        db.execSQL(sql);


        sql = "CREATE INDEX " + (ifNotExists ? "IF NOT EXISTS " : "") + "IDX_app_collection_TAG ON app_collection (\"tag\");";
        db.execSQL(sql);
    }

    @Override
    protected Long readKey(Cursor cursor, int offset) {
        // Reads the id at offset 0; the offset lets the same code read a row whose columns start
        // later in the cursor.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    protected CollectionRecord readEntity(Cursor cursor, int offset) {
        CollectionRecord entity = new CollectionRecord();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    protected void readEntity(Cursor cursor, CollectionRecord entity, int offset) {
        // Each column is checked with isNull first, so a SQL NULL becomes a Java null rather than
        // whatever getLong, getInt or getString return for NULL.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setSqh(cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1));
        entity.setType(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setTitle(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setUrl(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setPic(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setPkg(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setTag(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setExtinfo(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setStatus(cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9));
        entity.setAction(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setCdt(cursor.isNull(offset + 11) ? null : cursor.getInt(offset + 11));
        entity.setDdt(cursor.isNull(offset + 12) ? null : cursor.getInt(offset + 12));
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, CollectionRecord entity) {
        // Clearing matters because AbstractDao reuses statements: only after this reset is an
        // unbound parameter NULL, so a null field does not inherit the previous entity's value.
        stmt.clearBindings();
        {
            Long v = entity.getId();
            if (v != null) {
                // A null id leaves parameter 1 NULL, which lets SQLite pick a new rowid on insert.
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
            String v = entity.getType();
            if (v != null) {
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
            String v = entity.getUrl();
            if (v != null) {
                stmt.bindString(5, v);
            }
        }
        {
            String v = entity.getPic();
            if (v != null) {
                stmt.bindString(6, v);
            }
        }
        {
            String v = entity.getPkg();
            if (v != null) {
                stmt.bindString(7, v);
            }
        }
        {
            String v = entity.getTag();
            if (v != null) {
                stmt.bindString(8, v);
            }
        }
        {
            String v = entity.getExtinfo();
            if (v != null) {
                stmt.bindString(9, v);
            }
        }
        {
            Integer v = entity.getStatus();
            if (v != null) {
                stmt.bindLong(10, v);
            }
        }
        {
            String v = entity.getAction();
            if (v != null) {
                stmt.bindString(11, v);
            }
        }
        {
            Integer v = entity.getCdt();
            if (v != null) {
                stmt.bindLong(12, v);
            }
        }
        {
            Integer v = entity.getDdt();
            if (v != null) {
                stmt.bindLong(13, v);
            }
        }
    }

    @Override
    protected Long updateKeyAfterInsert(CollectionRecord entity, long rowId) {
        // Example: inserting a record with a null id that SQLite stores as rowid 42 sets the
        // record's id to 42 and returns 42 as the key.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    protected Long getKey(CollectionRecord entity) {
        return entity == null ? null : entity.getId();
    }

    @Override
    protected boolean isEntityUpdateable() {
        // True lets AbstractDao set the key after insert through updateKeyAfterInsert.
        return true;
    }
}
