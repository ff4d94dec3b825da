/*
 * Maps ExerciseRecord objects to rows of the exercise_record table and back. Column order is fixed
 * in three places that must agree: the Properties ordinals, the CREATE TABLE column list, and the
 * positions used when binding and reading. Bind positions are one higher than cursor offsets.
 * greenDAO calls bindValues to write, updateKeyAfterInsert to store the row id it got back, and
 * readEntity to build objects from query cursors. A field left null is stored as SQL NULL and read
 * back as null.
 */
package com.symezo.subjectwyc.database.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.symezo.subjectwyc.database.entity.ExerciseRecord;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class ExerciseRecordDao extends AbstractDao<ExerciseRecord, Long> {
    public static final String TABLENAME = "exercise_record";

    public static class Properties {
        /**
         * Ordinals 0 to 8 are the cursor offsets that readEntity uses; the last property,
         * anserstate, is filled from getState.
         */
        public static final Property Id = new Property(0, Long.class, "id", true, "_id");
        public static final Property Questionid = new Property(1, Integer.class, "questionid", false, "QUESTIONID");
        public static final Property Answer = new Property(2, String.class, "answer", false, "ANSWER");
        public static final Property Cartype = new Property(3, Integer.class, "cartype", false, "CARTYPE");
        public static final Property Subject = new Property(4, Integer.class, "subject", false, "SUBJECT");
        public static final Property Chapterid = new Property(5, Integer.class, "chapterid", false, "CHAPTERID");
        public static final Property Classid = new Property(6, String.class, "classid", false, "CLASSID");
        public static final Property Useranswer = new Property(7, String.class, "useranswer", false, "USERANSWER");
        public static final Property Anserstate = new Property(8, Integer.class, "anserstate", false, "ANSERSTATE");
    }

    public ExerciseRecordDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        // The _id column is INTEGER PRIMARY KEY without AUTOINCREMENT, so it aliases SQLite's
        // rowid. An inserted null id gets the next rowid, which may reuse the id of a deleted
        // highest row.
        db.execSQL("CREATE TABLE " + (ifNotExists ? "IF NOT EXISTS " : "") + "\"exercise_record\" (\"_id\" INTEGER PRIMARY KEY ,\"QUESTIONID\" INTEGER,\"ANSWER\" TEXT,\"CARTYPE\" INTEGER,\"SUBJECT\" INTEGER,\"CHAPTERID\" INTEGER,\"CLASSID\" TEXT,\"USERANSWER\" TEXT,\"ANSERSTATE\" INTEGER);");
    }

    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"exercise_record\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ExerciseRecord exerciseRecord) {
        // Clearing first keeps values bound for an earlier entity on a reused statement from
        // filling the columns this entity leaves null.
        stmt.clearBindings();
        Long recordId = exerciseRecord.getRecordId();
        if (recordId != null) {
            // Position 1 is the _id column; leaving it unbound on insert binds NULL, so SQLite
            // picks the key.
            stmt.bindLong(1, recordId);
        }
        Integer questionId = exerciseRecord.getQuestionId();
        if (questionId != null) {
            stmt.bindLong(2, questionId);
        }
        String answer = exerciseRecord.getAnswer();
        if (answer != null) {
            stmt.bindString(3, answer);
        }
        Integer carType = exerciseRecord.getCarType();
        if (carType != null) {
            stmt.bindLong(4, carType);
        }
        Integer subject = exerciseRecord.getSubject();
        if (subject != null) {
            stmt.bindLong(5, subject);
        }
        Integer chapterId = exerciseRecord.getChapterId();
        if (chapterId != null) {
            stmt.bindLong(6, chapterId);
        }
        String classId = exerciseRecord.getClassId();
        if (classId != null) {
            stmt.bindString(7, classId);
        }
        String userAnswer = exerciseRecord.getUserAnswer();
        if (userAnswer != null) {
            stmt.bindString(8, userAnswer);
        }
        Integer state = exerciseRecord.getState();
        if (state != null) {
            stmt.bindLong(9, state);
        }
    }

    @Override
    protected final Long updateKeyAfterInsert(ExerciseRecord exerciseRecord, long rowId) {
        // Writes the generated key back. For example, inserting a record with a null id into a
        // table whose highest rowid is 7 gives rowId 8, which becomes the record's id and its
        // identity-scope key.
        exerciseRecord.setRecordId(rowId);
        return rowId;
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns begin in the cursor, so the same reader works when
        // they follow other columns in a joined query.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public ExerciseRecord readEntity(Cursor cursor, int offset) {
        Long recordId = cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
        // isNull is checked before each getter because getInt, getLong and getString cannot signal
        // a NULL column themselves.
        Integer questionId = cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1);
        String answer = cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2);
        Integer carType = cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3);
        Integer subject = cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4);
        Integer chapterId = cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5);
        String classId = cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6);
        String userAnswer = cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7);
        Integer state = cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8);
        return new ExerciseRecord(recordId, questionId, answer, carType, subject, chapterId, classId, userAnswer, state);
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets greenDAO update rows and refresh loaded objects for this entity.
        return true;
    }

    @Override
    protected final void bindValues(SQLiteStatement statement, ExerciseRecord exerciseRecord) {
        statement.clearBindings();
        Long recordId = exerciseRecord.getRecordId();
        if (recordId != null) {
            statement.bindLong(1, recordId);
        }
        Integer questionId = exerciseRecord.getQuestionId();
        if (questionId != null) {
            statement.bindLong(2, questionId);
        }
        String answer = exerciseRecord.getAnswer();
        if (answer != null) {
            statement.bindString(3, answer);
        }
        Integer carType = exerciseRecord.getCarType();
        if (carType != null) {
            statement.bindLong(4, carType);
        }
        Integer subject = exerciseRecord.getSubject();
        if (subject != null) {
            statement.bindLong(5, subject);
        }
        Integer chapterId = exerciseRecord.getChapterId();
        if (chapterId != null) {
            statement.bindLong(6, chapterId);
        }
        String classId = exerciseRecord.getClassId();
        if (classId != null) {
            statement.bindString(7, classId);
        }
        String userAnswer = exerciseRecord.getUserAnswer();
        if (userAnswer != null) {
            statement.bindString(8, userAnswer);
        }
        Integer state = exerciseRecord.getState();
        if (state != null) {
            statement.bindLong(9, state);
        }
    }

    @Override
    public void readEntity(Cursor cursor, ExerciseRecord entity, int offset) {
        // Reads into a temporary object and copies every field onto the existing instance, so
        // references already held, such as in the identity scope, see the refreshed row.
        ExerciseRecord read = readEntity(cursor, offset);
        entity.setRecordId(read.getRecordId());
        entity.setQuestionId(read.getQuestionId());
        entity.setAnswer(read.getAnswer());
        entity.setCarType(read.getCarType());
        entity.setSubject(read.getSubject());
        entity.setChapterId(read.getChapterId());
        entity.setClassId(read.getClassId());
        entity.setUserAnswer(read.getUserAnswer());
        entity.setState(read.getState());
    }

    @Override
    public Long getKey(ExerciseRecord entity) {
        // Returns null both for a null entity and for a record that has no id yet.
        return entity != null ? entity.getRecordId() : null;
    }

    @Override
    public boolean hasKey(ExerciseRecord entity) {
        // Unlike getKey, this throws NullPointerException on a null entity; false means the record
        // has no id yet, as before its insert.
        return entity.getRecordId() != null;
    }
}
