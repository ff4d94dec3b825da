package com.symezo.subjectwyc.database.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.symezo.subjectwyc.database.entity.ExamRecord;

import org.greenrobot.greendao.f;
import org.greenrobot.greendao.g.c;

/**
 * This maps ExamRecord to the exam_record table, with the Long recordId as the key.
 */
public class ExamRecordDao
        extends org.greenrobot.greendao.a_2<ExamRecord, Long> {

    public static final String TABLENAME = "exam_record";

    public ExamRecordDao(org.greenrobot.greendao.h.a_2 config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(org.greenrobot.greendao.g.a_2 db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Column positions 0 to 7 here must match the bind indexes 1 to 8 and the cursor offsets 0
        // to 7 below. Reordering one without the others puts values in the wrong columns.
        db.d("CREATE TABLE " + constraint + "\"exam_record\" (" +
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
    public static void dropTable(org.greenrobot.greendao.g.a_2 db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"exam_record\"";
        db.d(sql);
    }

    @Override
    protected final boolean o() {
        return true;
    }

    @Override
    protected final void c(SQLiteStatement stmt, ExamRecord entity) {
        // The bindings are cleared first because a reused statement would otherwise keep the
        // previous entity's values in the slots skipped for nulls.
        stmt.clearBindings();
 
        Long recordId = entity.getRecordId();
        // A null recordId leaves slot 1 unbound, which SQLite treats as NULL, so AUTOINCREMENT
        // assigns the id.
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
    protected final void d(c stmt, ExamRecord entity) {
        stmt.c();
 
        Long recordId = entity.getRecordId();
        if (recordId != null) {
            stmt.b(1, recordId);
        }
 
        Long resultId = entity.getResultId();
        if (resultId != null) {
            stmt.b(2, resultId);
        }
 
        Integer questionId = entity.getQuestionId();
        if (questionId != null) {
            stmt.b(3, questionId);
        }
 
        Integer carType = entity.getCarType();
        if (carType != null) {
            stmt.b(4, carType);
        }
 
        Integer subject = entity.getSubject();
        if (subject != null) {
            stmt.b(5, subject);
        }
 
        String answer = entity.getAnswer();
        if (answer != null) {
            stmt.a(6, answer);
        }
 
        String userAnswer = entity.getUserAnswer();
        if (userAnswer != null) {
            stmt.a(7, userAnswer);
        }
 
        Integer answerState = entity.getAnswerState();
        if (answerState != null) {
            stmt.b(8, answerState);
        }
    }

    @Override
    public Long w(Cursor cursor, int offset) {
        // This reads the key at the same offset as recordId in v, so it returns null for a row
        // whose _id is NULL.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public ExamRecord v(Cursor cursor, int offset) {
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
    protected final Long x(ExamRecord entity, long rowId) {
        // After insert, the generated rowId is written back so the entity can be updated or
        // deleted by key later on.
        entity.setRecordId(rowId);
        return rowId;
    }

    /**
     * Each entry's index must equal its column position in createTable. The last argument is the
     * exact SQL column name.
     */
    public static class Properties {
        public final static f Id = new f(0, Long.class, "id", true, "_id");
        public final static f Resultid = new f(1, Long.class, "resultid", false, "RESULTID");
        public final static f Questionid = new f(2, Integer.class, "questionid", false, "QUESTIONID");
        public final static f Cartype = new f(3, Integer.class, "cartype", false, "CARTYPE");
        public final static f Subject = new f(4, Integer.class, "subject", false, "SUBJECT");
        public final static f Answer = new f(5, String.class, "answer", false, "ANSWER");
        public final static f Useranswer = new f(6, String.class, "useranswer", false, "USERANSWER");
        public final static f Anserstate = new f(7, Integer.class, "anserstate", false, "ANSERSTATE");
    }

}
