/*
 * Maps ExamSummary objects to rows of the mistake_collection table and back, over seven nullable
 * columns. The Properties ordinals, the CREATE TABLE column order, the bind positions (ordinal
 * plus one) and the cursor offsets must all stay aligned. Inserts write the assigned key back
 * through updateKeyAfterInsert. Reads build new ExamSummary objects from cursors or refresh
 * existing ones.
 */
package com.symezo.subjectwyc.database.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.symezo.subjectwyc.database.entity.ExamSummary;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * Stores ExamSummary objects, the mistakes and bookmarks, in the "mistake_collection" table.
 */
public class MistakeCollectionDao extends AbstractDao<ExamSummary, Long> {
    public static final String TABLENAME = "mistake_collection";

    public static class Properties {
        public static final Property Id = new Property(0, Long.class, "id", true, "_id");
        public static final Property Questionid = new Property(1, Integer.class, "questionid", false, "QUESTIONID");
        public static final Property Cartype = new Property(2, Integer.class, "cartype", false, "CARTYPE");
        public static final Property Subject = new Property(3, Integer.class, "subject", false, "SUBJECT");
        public static final Property Chapterid = new Property(4, Integer.class, "chapterid", false, "CHAPTERID");
        public static final Property Classid = new Property(5, String.class, "classid", false, "CLASSID");
        /**
         * Mc is the last column: ordinal 6, bound at position 7 and read at offset + 6.
         */
        public static final Property Mc = new Property(6, Integer.class, "mc", false, "MC");
    }

    public MistakeCollectionDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        // AUTOINCREMENT makes SQLite hand out ids that are never reused, even after the highest
        // row is deleted, unlike exercise_record.
        db.execSQL("CREATE TABLE " + (ifNotExists ? "IF NOT EXISTS " : "") + "\"mistake_collection\" (\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ,\"QUESTIONID\" INTEGER,\"CARTYPE\" INTEGER,\"SUBJECT\" INTEGER,\"CHAPTERID\" INTEGER,\"CLASSID\" TEXT,\"MC\" INTEGER);");
    }

    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"mistake_collection\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ExamSummary examSummary) {
        // Clearing stops a reused statement from carrying an earlier summary's values into columns
        // left null here.
        stmt.clearBindings();
        Long summaryId = examSummary.getSummaryId();
        if (summaryId != null) {
            // Left unbound on insert when the id is null, so SQLite assigns the next id.
            stmt.bindLong(1, summaryId);
        }
        Integer questionId = examSummary.getQuestionId();
        if (questionId != null) {
            stmt.bindLong(2, questionId);
        }
        Integer carType = examSummary.getCarType();
        if (carType != null) {
            stmt.bindLong(3, carType);
        }
        Integer subject = examSummary.getSubject();
        if (subject != null) {
            stmt.bindLong(4, subject);
        }
        Integer chapterId = examSummary.getChapterId();
        if (chapterId != null) {
            stmt.bindLong(5, chapterId);
        }
        String classId = examSummary.getClassId();
        if (classId != null) {
            stmt.bindString(6, classId);
        }
        Integer mc = examSummary.getMc();
        if (mc != null) {
            stmt.bindLong(7, mc);
        }
    }

    @Override
    protected final Long updateKeyAfterInsert(ExamSummary examSummary, long rowId) {
        // For example, if the table has ever held ids up to 12, the next insert with a null id
        // gets 13, which is set on the summary and returned as its key.
        examSummary.setSummaryId(rowId);
        return rowId;
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the key column at the start offset, giving null when the row has no id.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public ExamSummary readEntity(Cursor cursor, int offset) {
        Long summaryId = cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
        Integer questionId = cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1);
        Integer carType = cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2);
        Integer subject = cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3);
        Integer chapterId = cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4);
        String classId = cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5);
        // Each column is checked with isNull first, since the cursor getters have no null result.
        Integer mc = cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6);
        return new ExamSummary(summaryId, questionId, carType, subject, chapterId, classId, mc);
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Allows updates and refreshes of stored summaries.
        return true;
    }

    @Override
    protected final void bindValues(SQLiteStatement statement, ExamSummary examSummary) {
        statement.clearBindings();
        Long summaryId = examSummary.getSummaryId();
        if (summaryId != null) {
            statement.bindLong(1, summaryId);
        }
        Integer questionId = examSummary.getQuestionId();
        if (questionId != null) {
            statement.bindLong(2, questionId);
        }
        Integer carType = examSummary.getCarType();
        if (carType != null) {
            statement.bindLong(3, carType);
        }
        Integer subject = examSummary.getSubject();
        if (subject != null) {
            statement.bindLong(4, subject);
        }
        Integer chapterId = examSummary.getChapterId();
        if (chapterId != null) {
            statement.bindLong(5, chapterId);
        }
        String classId = examSummary.getClassId();
        if (classId != null) {
            statement.bindString(6, classId);
        }
        Integer mc = examSummary.getMc();
        if (mc != null) {
            statement.bindLong(7, mc);
        }
    }

    @Override
    public void readEntity(Cursor cursor, ExamSummary entity, int offset) {
        // Builds a fresh summary from the row, then copies each field onto the given object, so
        // existing references see the current values.
        ExamSummary read = readEntity(cursor, offset);
        entity.setSummaryId(read.getSummaryId());
        entity.setQuestionId(read.getQuestionId());
        entity.setCarType(read.getCarType());
        entity.setSubject(read.getSubject());
        entity.setChapterId(read.getChapterId());
        entity.setClassId(read.getClassId());
        entity.setMc(read.getMc());
    }

    @Override
    public Long getKey(ExamSummary entity) {
        // Returns null both for a null entity and for a summary never inserted.
        return entity != null ? entity.getSummaryId() : null;
    }

    @Override
    public boolean hasKey(ExamSummary entity) {
        // A null entity throws NullPointerException here; true means the summary already has a row
        // id.
        return entity.getSummaryId() != null;
    }
}
