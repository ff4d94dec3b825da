/*
 * Maps ExamBaseRecord entities to the app_exam_base table for greenDAO: createTable builds the
 * table, readEntity fills an entity from a cursor row, and bindValues fills an insert or update
 * statement from an entity. Reading and binding follow one column order, with column i at cursor
 * offset+i and at bind index i+1. Unlike the other tables here, the key is the BaseID text column
 * rather than a SQLite rowid.
 */
package com.dalnotra.wyc.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

public class BaseExamDao extends AbstractDao<ExamBaseRecord, String> {

    public static final String TABLENAME = "app_exam_base";

    public static class Properties {
        /**
         * Column names are used as they stand; readEntity and bindValues pair tm with the
         * question, tp with media, da with explanation, tx with type, fx with content and tpb with
         * chapter.
         */
        public final static Property BaseID = new Property(0, String.class, "BaseID", true, "BaseID");
        public final static Property tm = new Property(1, String.class, "tm", false, "tm");
        public final static Property tp = new Property(2, String.class, "tp", false, "tp");
        public final static Property da = new Property(3, String.class, "da", false, "da");
        public final static Property tx = new Property(4, Integer.class, "tx", false, "tx");
        public final static Property EasyRank = new Property(5, Integer.class, "EasyRank", false, "EasyRank");
        public final static Property SpecialID = new Property(6, String.class, "SpecialID", false, "SpecialID");
        public final static Property fx = new Property(7, String.class, "fx", false, "fx");
        public final static Property tpb = new Property(8, String.class, "tpb", false, "tpb");
    }

    public BaseExamDao(DaoConfig config, BankDaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // Column order and names must match Properties ordinals 0 to 8.
        String sql = "CREATE TABLE " + (ifNotExists ? "IF NOT EXISTS " : "") + "\"" +
                TABLENAME
                + "\" (" +
                "\"BaseID\" TEXT PRIMARY KEY NOT NULL ," +
                "\"tm\" TEXT," +
                "\"tp\" TEXT," +
                "\"da\" TEXT," +
                "\"tx\" INTEGER," +
                "\"EasyRank\" INTEGER," +
                "\"SpecialID\" TEXT," +
                "\"fx\" TEXT," +
                "\"tpb\" TEXT);";
        // With ifNotExists false the statement fails if the table already exists.
        db.execSQL(sql);
    }

    @Override
    protected String readKey(Cursor cursor, int offset) {
        // Reads the BaseID text from the row's first column; a NULL there yields a null key.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }

    @Override
    protected ExamBaseRecord readEntity(Cursor cursor, int offset) {
        ExamBaseRecord entity = new ExamBaseRecord();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    protected void readEntity(Cursor cursor, ExamBaseRecord entity, int offset) {
        entity.setBaseId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setQuestion(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setMedia(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setExplanation(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setType(cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4));
        entity.setEasyRank(cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5));
        entity.setSpecialId(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setContent(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setChapter(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, ExamBaseRecord entity) {
        // Clearing first matters because the statement is reused: a null field is simply not bound
        // below, and without this reset it would keep the previous entity's value instead of
        // becoming NULL.
        stmt.clearBindings();
        {
            String v = entity.getBaseId();
            if (v != null) {
                // BaseID is NOT NULL, so an entity with a null base id leaves this parameter NULL
                // and its insert fails on that constraint.
                stmt.bindString(1, v);
            }
        }
        {
            String v = entity.getQuestion();
            if (v != null) {
                stmt.bindString(2, v);
            }
        }
        {
            String v = entity.getMedia();
            if (v != null) {
                stmt.bindString(3, v);
            }
        }
        {
            String v = entity.getExplanation();
            if (v != null) {
                stmt.bindString(4, v);
            }
        }
        {
            Integer v = entity.getType();
            if (v != null) {
                stmt.bindLong(5, v);
            }
        }
        {
            Integer v = entity.getEasyRank();
            if (v != null) {
                stmt.bindLong(6, v);
            }
        }
        {
            String v = entity.getSpecialId();
            if (v != null) {
                stmt.bindString(7, v);
            }
        }
        {
            String v = entity.getContent();
            if (v != null) {
                stmt.bindString(8, v);
            }
        }
        {
            String v = entity.getChapter();
            if (v != null) {
                stmt.bindString(9, v);
            }
        }
    }

    @Override
    protected String updateKeyAfterInsert(ExamBaseRecord entity, long rowId) {
        // The rowid SQLite returns is ignored because the key is the BaseID the entity already
        // carries.
        return entity.getBaseId();
    }

    @Override
    protected String getKey(ExamBaseRecord entity) {
        return entity == null ? null : entity.getBaseId();
    }

    @Override
    protected boolean isEntityUpdateable() {
        // Returning true lets AbstractDao call updateKeyAfterInsert after an insert.
        return true;
    }
}
