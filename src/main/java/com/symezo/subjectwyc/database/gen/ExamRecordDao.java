/*
 * Maps ExamRecord to the exam_record SQLite table for greenDAO. On write, bindValues puts the
 * eight fields into statement slots 1 to 8 in column order. On read, readEntity takes them back
 * from cursor offsets 0 to 7 in the same order. The CREATE statement, both bindValues methods,
 * readEntity and Properties must therefore stay in step. After an insert, updateKeyAfterInsert
 * stores the generated row id in recordId, which getKey and hasKey then use as the key.
 */
package com.symezo.subjectwyc.database.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.symezo.subjectwyc.database.entity.ExamRecord;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class ExamRecordDao
        extends AbstractDao<ExamRecord, Long> {

    /**
     * Must equal the table name in createTable and dropTable, which repeat it as literals.
     */
    public static final String TABLENAME = "exam_record";

    public ExamRecordDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS. Calling it again
        // on an existing database then does nothing instead of failing.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Properties refers to these column names, including the ANSERSTATE spelling, so renaming
        // one means changing Properties too. A NULL bound to _id makes SQLite pick the id, and
        // AUTOINCREMENT keeps ids of deleted rows from being reused.
        db.execSQL("CREATE TABLE " + constraint + "\"exam_record\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: recordId
                "\"RESULTID\" INTEGER," + // 1: resultId
                "\"QUESTIONID\" INTEGER," + // 2: questionId
                "\"CARTYPE\" INTEGER," + // 3: carType
                "\"SUBJECT\" INTEGER," + // 4: subject
                "\"ANSWER\" TEXT," + // 5: answer
                "\"USERANSWER\" TEXT," + // 6: userAnswer
                "\"ANSERSTATE\" INTEGER);"); // 7: answerState
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"exam_record\"";
        db.execSQL(sql);
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, ExamRecord entity) {
        // Needed because null fields are skipped rather than bound. Without clearing, a reused
        // statement would keep the previous entity's value. For example, a record with a null
        // answer inserted right after one with answer "B" would also store "B".
        stmt.clearBindings();
 
        // A null recordId leaves slot 1 unbound, which is NULL, so SQLite assigns a new _id. A
        // non-null one writes that exact id.
        Long recordId = entity.getRecordId();
        if (recordId != null) {
            stmt.bindLong(1, recordId);
        }
 
        Long resultId = entity.getResultId();
        if (resultId != null) {
            stmt.bindLong(2, resultId);
        }
 
        Integer questionId = entity.getQuestionId();
        if (questionId != null) {
            stmt.bindLong(3, questionId);
        }
 
        Integer carType = entity.getCarType();
        if (carType != null) {
            stmt.bindLong(4, carType);
        }
 
        Integer subject = entity.getSubject();
        if (subject != null) {
            stmt.bindLong(5, subject);
        }
 
        String answer = entity.getAnswer();
        if (answer != null) {
            stmt.bindString(6, answer);
        }
 
        String userAnswer = entity.getUserAnswer();
        if (userAnswer != null) {
            stmt.bindString(7, userAnswer);
        }
 
        Integer answerState = entity.getAnswerState();
        if (answerState != null) {
            stmt.bindLong(8, answerState);
        }
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ExamRecord entity) {
        // Same binding as the SQLiteStatement overload, done through greenDAO's Database
        // abstraction. A change to one must be copied to the other.
        stmt.clearBindings();
 
        Long recordId = entity.getRecordId();
        if (recordId != null) {
            stmt.bindLong(1, recordId);
        }
 
        Long resultId = entity.getResultId();
        if (resultId != null) {
            stmt.bindLong(2, resultId);
        }
 
        Integer questionId = entity.getQuestionId();
        if (questionId != null) {
            stmt.bindLong(3, questionId);
        }
 
        Integer carType = entity.getCarType();
        if (carType != null) {
            stmt.bindLong(4, carType);
        }
 
        Integer subject = entity.getSubject();
        if (subject != null) {
            stmt.bindLong(5, subject);
        }
 
        String answer = entity.getAnswer();
        if (answer != null) {
            stmt.bindString(6, answer);
        }
 
        String userAnswer = entity.getUserAnswer();
        if (userAnswer != null) {
            stmt.bindString(7, userAnswer);
        }
 
        Integer answerState = entity.getAnswerState();
        if (answerState != null) {
            stmt.bindLong(8, answerState);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // This reads the key at the same offset as recordId in readEntity, so it returns null for a row
        // whose _id is NULL.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public ExamRecord readEntity(Cursor cursor, int offset) {
        // The offset lets the row start at any column of the cursor. Each isNull check keeps an
        // SQL NULL as Java null rather than reading it as a number.
        ExamRecord entity = new ExamRecord( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // recordId
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // resultId
            cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2), // questionId
            cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3), // carType
            cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4), // subject
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // answer
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // userAnswer
            cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7) // answerState
        );
        return entity;
    }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(ExamRecord entity, long rowId) {
        // Writes SQLite's generated row id back into the entity, so later update or delete calls
        // on the same object address the new row.
        entity.setRecordId(rowId);
        return rowId;
    }

    /**
     * The ordinal and column name of each Property match createTable. The Java-side names (id,
     * resultid, anserstate) differ from the entity's field names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Resultid = new Property(1, Long.class, "resultid", false, "RESULTID");
        public final static Property Questionid = new Property(2, Integer.class, "questionid", false, "QUESTIONID");
        public final static Property Cartype = new Property(3, Integer.class, "cartype", false, "CARTYPE");
        public final static Property Subject = new Property(4, Integer.class, "subject", false, "SUBJECT");
        public final static Property Answer = new Property(5, String.class, "answer", false, "ANSWER");
        public final static Property Useranswer = new Property(6, String.class, "useranswer", false, "USERANSWER");
        public final static Property Anserstate = new Property(7, Integer.class, "anserstate", false, "ANSERSTATE");
    }

    @Override
    public void readEntity(Cursor cursor, ExamRecord entity, int offset) {
        // Reads a temporary entity and copies each field over, so an instance the caller already
        // holds is refreshed in place. Fields whose columns are NULL become null.
        ExamRecord read = readEntity(cursor, offset);
        entity.setRecordId(read.getRecordId());
        entity.setResultId(read.getResultId());
        entity.setQuestionId(read.getQuestionId());
        entity.setCarType(read.getCarType());
        entity.setSubject(read.getSubject());
        entity.setAnswer(read.getAnswer());
        entity.setUserAnswer(read.getUserAnswer());
        entity.setAnswerState(read.getAnswerState());
    }

    @Override
    public Long getKey(ExamRecord entity) {
        // Returns null for a null entity. By contrast, hasKey below dereferences its argument and
        // throws NullPointerException on null.
        return entity != null ? entity.getRecordId() : null;
    }

    @Override
    public boolean hasKey(ExamRecord entity) {
        return entity.getRecordId() != null;
    }
}
