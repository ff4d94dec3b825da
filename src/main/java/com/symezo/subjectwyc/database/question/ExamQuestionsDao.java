/*
 * Maps ExamQuestions objects to rows of exam_questions and back for greenDAO. Properties gives
 * each column's ordinal, Java type and column name. Both bindValues overloads fill statement
 * parameters in that column order, and readEntity reads cursor columns from offset in the same
 * order, so all three must change together. The entity has no key: readKey, getKey and
 * updateKeyAfterInsert return null and hasKey returns false, so no key value is ever produced or
 * written back to an entity.
 */
package com.symezo.subjectwyc.database.question;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.symezo.subjectwyc.database.entity.ExamQuestions;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "exam_questions".
*/
public class ExamQuestionsDao extends AbstractDao<ExamQuestions, Void> {

    /**
     * Table name used in the SQL that greenDAO builds for this DAO.
     */
    public static final String TABLENAME = "exam_questions";

    /**
     * Properties of entity ExamQuestions.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * The arguments are ordinal, Java type, field name, primary-key flag and column name. The
         * flag is false for all 17 properties, which matches the Void key type. Ordinal n is read
         * at cursor offset plus n and bound at statement parameter n plus 1.
         */
        public final static Property Questionid = new Property(0, Integer.class, "questionid", false, "QUESTIONID");
        public final static Property Question = new Property(1, String.class, "question", false, "QUESTION");
        public final static Property Optiona = new Property(2, String.class, "optiona", false, "OPTIONA");
        public final static Property Optionb = new Property(3, String.class, "optionb", false, "OPTIONB");
        public final static Property Optionc = new Property(4, String.class, "optionc", false, "OPTIONC");
        public final static Property Optiond = new Property(5, String.class, "optiond", false, "OPTIOND");
        public final static Property Image = new Property(6, String.class, "image", false, "IMAGE");
        public final static Property Type = new Property(7, Integer.class, "type", false, "TYPE");
        public final static Property Answer = new Property(8, String.class, "answer", false, "ANSWER");
        public final static Property Chapterid = new Property(9, Integer.class, "chapterid", false, "CHAPTERID");
        public final static Property Classid = new Property(10, String.class, "classid", false, "CLASSID");
        public final static Property Analysis = new Property(11, String.class, "analysis", false, "ANALYSIS");
        public final static Property Cartype = new Property(12, Integer.class, "cartype", false, "CARTYPE");
        public final static Property Subject = new Property(13, Integer.class, "subject", false, "SUBJECT");
        public final static Property Oldid = new Property(14, String.class, "oldid", false, "OLDID");
        public final static Property Optione = new Property(15, String.class, "optione", false, "OPTIONE");
        public final static Property Optionf = new Property(16, String.class, "optionf", false, "OPTIONF");
    }

    public ExamQuestionsDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ExamQuestions entity) {
        // Statements are reused across entities. A null field skips its bind call, so without this
        // clear it would keep the previous entity's value instead of being written as NULL.
        stmt.clearBindings();
 
        // The parameter index is the ordinal plus one, so Questionid (ordinal 0) binds at 1 and
        // Optionf (ordinal 16) binds at 17. Integer values are widened to long for bindLong.
        Integer questionid = entity.getQuestionId();
        if (questionid != null) {
            stmt.bindLong(1, questionid);
        }
 
        // Accessor names differ from column names here and below: getStem fills QUESTION,
        // getQuestionType fills TYPE and getCorrectAnswer fills ANSWER. The bind index, not the
        // name, decides the column.
        String question = entity.getStem();
        if (question != null) {
            stmt.bindString(2, question);
        }
 
        String optiona = entity.getOptionA();
        if (optiona != null) {
            stmt.bindString(3, optiona);
        }
 
        String optionb = entity.getOptionB();
        if (optionb != null) {
            stmt.bindString(4, optionb);
        }
 
        String optionc = entity.getOptionC();
        if (optionc != null) {
            stmt.bindString(5, optionc);
        }
 
        String optiond = entity.getOptionD();
        if (optiond != null) {
            stmt.bindString(6, optiond);
        }
 
        String image = entity.getImage();
        if (image != null) {
            stmt.bindString(7, image);
        }
 
        Integer type = entity.getQuestionType();
        if (type != null) {
            stmt.bindLong(8, type);
        }
 
        String answer = entity.getCorrectAnswer();
        if (answer != null) {
            stmt.bindString(9, answer);
        }
 
        Integer chapterid = entity.getChapterId();
        if (chapterid != null) {
            stmt.bindLong(10, chapterid);
        }
 
        String classid = entity.getClassId();
        if (classid != null) {
            stmt.bindString(11, classid);
        }
 
        String analysis = entity.getAnalysis();
        if (analysis != null) {
            stmt.bindString(12, analysis);
        }
 
        Integer cartype = entity.getCarType();
        if (cartype != null) {
            stmt.bindLong(13, cartype);
        }
 
        Integer subject = entity.getSubject();
        if (subject != null) {
            stmt.bindLong(14, subject);
        }
 
        String oldid = entity.getOldId();
        if (oldid != null) {
            stmt.bindString(15, oldid);
        }
 
        String optione = entity.getOptionE();
        if (optione != null) {
            stmt.bindString(16, optione);
        }
 
        String optionf = entity.getOptionF();
        if (optionf != null) {
            stmt.bindString(17, optionf);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, ExamQuestions entity) {
        // Binds the same 17 values as the DatabaseStatement overload, but to a raw Android
        // statement. Any column change must be made in both overloads.
        stmt.clearBindings();
 
        Integer questionid = entity.getQuestionId();
        if (questionid != null) {
            stmt.bindLong(1, questionid);
        }
 
        String question = entity.getStem();
        if (question != null) {
            stmt.bindString(2, question);
        }
 
        String optiona = entity.getOptionA();
        if (optiona != null) {
            stmt.bindString(3, optiona);
        }
 
        String optionb = entity.getOptionB();
        if (optionb != null) {
            stmt.bindString(4, optionb);
        }
 
        String optionc = entity.getOptionC();
        if (optionc != null) {
            stmt.bindString(5, optionc);
        }
 
        String optiond = entity.getOptionD();
        if (optiond != null) {
            stmt.bindString(6, optiond);
        }
 
        String image = entity.getImage();
        if (image != null) {
            stmt.bindString(7, image);
        }
 
        Integer type = entity.getQuestionType();
        if (type != null) {
            stmt.bindLong(8, type);
        }
 
        String answer = entity.getCorrectAnswer();
        if (answer != null) {
            stmt.bindString(9, answer);
        }
 
        Integer chapterid = entity.getChapterId();
        if (chapterid != null) {
            stmt.bindLong(10, chapterid);
        }
 
        String classid = entity.getClassId();
        if (classid != null) {
            stmt.bindString(11, classid);
        }
 
        String analysis = entity.getAnalysis();
        if (analysis != null) {
            stmt.bindString(12, analysis);
        }
 
        Integer cartype = entity.getCarType();
        if (cartype != null) {
            stmt.bindLong(13, cartype);
        }
 
        Integer subject = entity.getSubject();
        if (subject != null) {
            stmt.bindLong(14, subject);
        }
 
        String oldid = entity.getOldId();
        if (oldid != null) {
            stmt.bindString(15, oldid);
        }
 
        String optione = entity.getOptionE();
        if (optione != null) {
            stmt.bindString(16, optione);
        }
 
        String optionf = entity.getOptionF();
        if (optionf != null) {
            stmt.bindString(17, optionf);
        }
    }

    @Override
    public Void readKey(Cursor cursor, int offset) {
        // No column acts as a key, so the offset is ignored and no key is read.
        return null;
    }    

    @Override
    public ExamQuestions readEntity(Cursor cursor, int offset) {
        // Each column is tested with isNull first because getInt and getString do not return null
        // for a NULL column. For example, a row whose CHAPTERID is NULL yields a null chapterId
        // rather than a number. The values are passed by position, so their order must match the
        // entity constructor's parameter order.
        ExamQuestions entity = new ExamQuestions( //
            cursor.isNull(offset + 0) ? null : cursor.getInt(offset + 0), // questionid
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // question
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // optiona
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // optionb
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // optionc
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // optiond
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // image
            cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7), // type
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // answer
            cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9), // chapterid
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // classid
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // analysis
            cursor.isNull(offset + 12) ? null : cursor.getInt(offset + 12), // cartype
            cursor.isNull(offset + 13) ? null : cursor.getInt(offset + 13), // subject
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // oldid
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // optione
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16) // optionf
        );
        return entity;
    }
     
    @Override
    protected final Void updateKeyAfterInsert(ExamQuestions entity, long rowId) {
        // The SQLite rowid of the inserted row is ignored, and nothing is written back to the
        // entity after an insert.
        return null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets greenDAO refresh an existing object in place through the
        // three-argument readEntity below, rather than only building new ones.
        return true;
    }

    /**
     * The entity has no oldId setter, so oldid is not copied into an existing entity.
     */
    @Override
    public void readEntity(Cursor cursor, ExamQuestions entity, int offset) {
        // Builds a temporary entity from the row, then copies its fields through setters. This
        // keeps the column-to-field mapping in one place, at the cost of one extra object per
        // call.
        ExamQuestions read = readEntity(cursor, offset);
        entity.setQuestionId(read.getQuestionId());
        entity.setStem(read.getStem());
        entity.setOptionA(read.getOptionA());
        entity.setOptionB(read.getOptionB());
        entity.setOptionC(read.getOptionC());
        entity.setOptionD(read.getOptionD());
        entity.setImage(read.getImage());
        entity.setQuestionType(read.getQuestionType());
        entity.setCorrectAnswer(read.getCorrectAnswer());
        entity.setChapterId(read.getChapterId());
        entity.setClassId(read.getClassId());
        entity.setAnalysis(read.getAnalysis());
        entity.setCarType(read.getCarType());
        entity.setSubject(read.getSubject());
        entity.setOptionE(read.getOptionE());
        entity.setOptionF(read.getOptionF());
    }

    /** Keyless entity: there is never a key. */
    @Override
    public Void getKey(ExamQuestions entity) {
        return null;
    }

    @Override
    public boolean hasKey(ExamQuestions entity) {
        // Always false, so greenDAO treats every ExamQuestions object as having no key, whatever
        // its field values are.
        return false;
    }
}
