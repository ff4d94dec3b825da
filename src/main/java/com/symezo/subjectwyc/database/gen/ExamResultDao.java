/*
 * Maps ExamResult to the exam_result table for greenDAO, with the same write path (bindValues to
 * slots 1 to 8) and read path (readEntity from offsets 0 to 7) as ExamRecordDao. The difference is
 * that score, duration and time are primitives stored in NOT NULL columns, so they are always
 * bound and read without a null check. updateKeyAfterInsert copies the generated row id into
 * resultId.
 */
package com.symezo.subjectwyc.database.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.symezo.subjectwyc.database.entity.ExamResult;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class ExamResultDao
        extends AbstractDao<ExamResult, Long> {

    /**
     * Repeated as a literal in createTable and dropTable; all three must stay equal.
     */
    public static final String TABLENAME = "exam_result";

    public ExamResultDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // The question-id column is spelled QUESITIONIDS, and Properties.Quesitionids points at
        // that spelling, so both must change together. The NOT NULL columns correspond to
        // ExamResult's primitive fields, which cannot hold null.
        db.execSQL("CREATE TABLE " + constraint + "\"exam_result\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: resultId
                "\"QUESITIONIDS\" TEXT," + // 1: questionIds
                "\"WRONGIDS\" TEXT," + // 2: wrongIds
                "\"CARTYPE\" INTEGER," + // 3: carType
                "\"SUBJECT\" INTEGER," + // 4: subject
                "\"SCORE\" INTEGER NOT NULL ," + // 5: score
                "\"DURATION\" INTEGER NOT NULL ," + // 6: duration
                "\"TIME\" INTEGER NOT NULL );"); // 7: time
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"exam_result\"";
        db.execSQL(sql);
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, ExamResult entity) {
        // Clearing matters because null ids, car type or subject are skipped. Otherwise a reused
        // statement would keep the previous result's value for them.
        stmt.clearBindings();
 
        Long resultId = entity.getResultId();
        if (resultId != null) {
            stmt.bindLong(1, resultId);
        }
 
        String questionIds = entity.getQuestionIds();
        if (questionIds != null) {
            stmt.bindString(2, questionIds);
        }
 
        String wrongIds = entity.getWrongIds();
        if (wrongIds != null) {
            stmt.bindString(3, wrongIds);
        }
 
        Integer carType = entity.getCarType();
        if (carType != null) {
            stmt.bindLong(4, carType);
        }
 
        Integer subject = entity.getSubject();
        if (subject != null) {
            stmt.bindLong(5, subject);
        }
        // Bound without a null check because these getters return primitives. An ExamResult whose
        // primitives were never set writes 0 for each.
        stmt.bindLong(6, entity.getScore());
        stmt.bindLong(7, entity.getDuration());
        stmt.bindLong(8, entity.getTime());
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ExamResult entity) {
        stmt.clearBindings();
 
        // Null before the first insert, which leaves slot 1 NULL so SQLite generates the _id.
        Long resultId = entity.getResultId();
        if (resultId != null) {
            stmt.bindLong(1, resultId);
        }
 
        String questionIds = entity.getQuestionIds();
        if (questionIds != null) {
            stmt.bindString(2, questionIds);
        }
 
        String wrongIds = entity.getWrongIds();
        if (wrongIds != null) {
            stmt.bindString(3, wrongIds);
        }
 
        Integer carType = entity.getCarType();
        if (carType != null) {
            stmt.bindLong(4, carType);
        }
 
        Integer subject = entity.getSubject();
        if (subject != null) {
            stmt.bindLong(5, subject);
        }
        // Must stay identical to the SQLiteStatement overload above. greenDAO calls whichever one
        // matches the statement type it holds.
        stmt.bindLong(6, entity.getScore());
        stmt.bindLong(7, entity.getDuration());
        stmt.bindLong(8, entity.getTime());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public ExamResult readEntity(Cursor cursor, int offset) {
        // Offsets 5 to 7 are read directly with getInt and getLong. Their NOT NULL columns
        // guarantee a value, so no isNull check is needed there.
        ExamResult entity = new ExamResult( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // resultId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // questionIds
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // wrongIds
            cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3), // carType
            cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4), // subject
            cursor.getInt(offset + 5), // score
            cursor.getInt(offset + 6), // duration
            cursor.getLong(offset + 7) // time
        );
        return entity;
    }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(ExamResult entity, long rowId) {
        // Puts the generated row id into resultId, so getKey and hasKey report the stored row from
        // then on.
        entity.setResultId(rowId);
        return rowId;
    }

    public static class Properties {
        /**
         * Examid maps to _id with ordinal 0 and is the only primary-key property. The ordinals
         * follow the table's column order.
         */
        public final static Property Examid = new Property(0, Long.class, "examid", true, "_id");
        public final static Property Quesitionids = new Property(1, String.class, "quesitionids", false, "QUESITIONIDS");
        public final static Property Wrongids = new Property(2, String.class, "wrongids", false, "WRONGIDS");
        public final static Property Cartype = new Property(3, Integer.class, "cartype", false, "CARTYPE");
        public final static Property Subject = new Property(4, Integer.class, "subject", false, "SUBJECT");
        public final static Property Score = new Property(5, int.class, "score", false, "SCORE");
        public final static Property Duration = new Property(6, int.class, "duration", false, "DURATION");
        public final static Property Time = new Property(7, long.class, "time", false, "TIME");
    }

    @Override
    public void readEntity(Cursor cursor, ExamResult entity, int offset) {
        // Copies every column, including the primitives, into the caller's existing instance by
        // way of a temporary entity.
        ExamResult read = readEntity(cursor, offset);
        entity.setResultId(read.getResultId());
        entity.setQuestionIds(read.getQuestionIds());
        entity.setWrongIds(read.getWrongIds());
        entity.setCarType(read.getCarType());
        entity.setSubject(read.getSubject());
        entity.setScore(read.getScore());
        entity.setDuration(read.getDuration());
        entity.setTime(read.getTime());
    }

    @Override
    public Long getKey(ExamResult entity) {
        return entity != null ? entity.getResultId() : null;
    }

    @Override
    public boolean hasKey(ExamResult entity) {
        return entity.getResultId() != null;
    }
}
