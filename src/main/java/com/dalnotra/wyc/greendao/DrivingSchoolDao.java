/*
 * Maps DrivingSchoolRecord entities to the app_jx table for greenDAO, with nine columns read by
 * position in readEntity and bound in the same order in bindValues. The id is an INTEGER PRIMARY
 * KEY, so a record inserted without an id receives the new rowid through updateKeyAfterInsert. The
 * DAO belongs to a BankDaoSession.
 */
package com.dalnotra.wyc.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

public class DrivingSchoolDao extends AbstractDao<DrivingSchoolRecord, Long> {

    public static final String TABLENAME = "app_jx";

    public static class Properties {

        /**
         * Property names are kept exactly as the column names; the entity accessors use other
         * spellings, such as setJxpy for JXPY and setPcaUrl for PCA_URL.
         */
        public final static Property id = new Property(0, Long.class, "id", true, "id");

        public final static Property Code = new Property(1, String.class, "Code", false, "Code");

        public final static Property JXPY = new Property(2, String.class, "JXPY", false, "JXPY");

        public final static Property Word = new Property(3, String.class, "Word", false, "Word");

        public final static Property Wd = new Property(4, String.class, "Wd", false, "Wd");

        public final static Property ABC = new Property(5, String.class, "ABC", false, "ABC");

        public final static Property PCA = new Property(6, Integer.class, "PCA", false, "PCA");

        public final static Property PCA_URL = new Property(7, String.class, "PCA_URL", false, "PCA_URL");

        public final static Property PCA_Name = new Property(8, String.class, "PCA_Name", false, "PCA_Name");

    }

    public DrivingSchoolDao(DaoConfig config, BankDaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * The column list must stay in the same order as Properties.
     */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String sql = "CREATE TABLE " + (ifNotExists ? "IF NOT EXISTS " : "") + "\"" +
                TABLENAME
                + "\" (" +
                "\"id\" INTEGER PRIMARY KEY ," +
                "\"Code\" TEXT," +
                "\"JXPY\" TEXT," +
                "\"Word\" TEXT," +
                "\"Wd\" TEXT," +
                "\"ABC\" TEXT," +
                "\"PCA\" INTEGER," +
                "\"PCA_URL\" TEXT," +
                "\"PCA_Name\" TEXT);";
        // If ifNotExists is false and app_jx already exists, this throws instead of leaving the
        // table alone.
        db.execSQL(sql);
    }

    @Override
    protected Long readKey(Cursor cursor, int offset) {
        // A NULL id at offset 0 becomes a null key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    protected DrivingSchoolRecord readEntity(Cursor cursor, int offset) {
        DrivingSchoolRecord entity = new DrivingSchoolRecord();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    protected void readEntity(Cursor cursor, DrivingSchoolRecord entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setCode(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setJxpy(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setWord(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setWd(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setAbc(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        // PCA is the only numeric column after the id; a NULL there reaches the entity as null
        // rather than as a number.
        entity.setPca(cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6));
        entity.setPcaUrl(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setPcaName(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, DrivingSchoolRecord entity) {
        // Resets every parameter to NULL so that fields skipped below for being null do not keep
        // values bound for an earlier entity.
        stmt.clearBindings();
        {
            Long v = entity.getId();
            if (v != null) {
                stmt.bindLong(1, v);
            }
        }
        {
            String v = entity.getCode();
            if (v != null) {
                stmt.bindString(2, v);
            }
        }
        {
            String v = entity.getJxpy();
            if (v != null) {
                stmt.bindString(3, v);
            }
        }
        {
            String v = entity.getWord();
            if (v != null) {
                stmt.bindString(4, v);
            }
        }
        {
            String v = entity.getWd();
            if (v != null) {
                stmt.bindString(5, v);
            }
        }
        {
            String v = entity.getAbc();
            if (v != null) {
                stmt.bindString(6, v);
            }
        }
        {
            Integer v = entity.getPca();
            if (v != null) {
                // Bound as a long; SQLite stores it in the INTEGER column PCA.
                stmt.bindLong(7, v);
            }
        }
        {
            String v = entity.getPcaUrl();
            if (v != null) {
                stmt.bindString(8, v);
            }
        }
        {
            String v = entity.getPcaName();
            if (v != null) {
                stmt.bindString(9, v);
            }
        }
    }

    @Override
    protected Long updateKeyAfterInsert(DrivingSchoolRecord entity, long rowId) {
        // SQLite's rowid for an INTEGER PRIMARY KEY is the id itself, so copying it back keeps the
        // entity and its row in step.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    protected Long getKey(DrivingSchoolRecord entity) {
        return entity == null ? null : entity.getId();
    }

    @Override
    protected boolean isEntityUpdateable() {
        // Returning true tells AbstractDao it may write the generated key back into the entity.
        return true;
    }
}
