/*
 * Maps ExamRecord entities to the app_exam_ks table for greenDAO. Columns are read by position in
 * readEntity and bound in the same order in bindValues; the entity's accessor names differ from
 * the column names, for instance SQH is read into recordType and TikuID into subject. The two date
 * columns are stored as INTEGER millisecond values. The id is an INTEGER PRIMARY KEY, so an insert
 * without one gets the new rowid copied back.
 */
package com.dalnotra.wyc.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import java.util.Date;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

public class ExaminationDao extends AbstractDao<ExamRecord, Long> {
    public static final String TABLENAME = "app_exam_ks";

    public static class Properties {
        public final static Property id = new Property(0, Long.class, "id", true, "id");
        public final static Property SQH = new Property(1, Integer.class, "SQH", false, "SQH");
        public final static Property DriveType = new Property(2, String.class, "DriveType", false, "DriveType");
        public final static Property TikuID = new Property(3, String.class, "TikuID", false, "TikuID");
        public final static Property ExamPoint = new Property(4, Integer.class, "ExamPoint", false, "ExamPoint");
        public final static Property ExamID = new Property(5, String.class, "ExamID", false, "ExamID");
        public final static Property SortID = new Property(6, String.class, "SortID", false, "SortID");
        public final static Property ExamDa = new Property(7, String.class, "ExamDa", false, "ExamDa");
        public final static Property UserDa = new Property(8, String.class, "UserDa", false, "UserDa");
        /**
         * Declared with Date.class although the column is INTEGER; readEntity and bindValues
         * convert between the two.
         */
        public final static Property BeginDT = new Property(9, Date.class, "BeginDT", false, "BeginDT");
        public final static Property EndDT = new Property(10, Date.class, "EndDT", false, "EndDT");
    }

    public ExaminationDao(DaoConfig daoConfig, UserDaoSession daoSession) {
        super(daoConfig, daoSession);
    }

    /**
     * The column order here must match Properties ordinals 0 to 10.
     */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String sql = "CREATE TABLE " + (ifNotExists ? "IF NOT EXISTS " : "") + "\"" +
                TABLENAME
                + "\" (" +
                "\"id\" INTEGER PRIMARY KEY ," +
                "\"SQH\" INTEGER," +
                "\"DriveType\" TEXT," +
                "\"TikuID\" TEXT," +
                "\"ExamPoint\" INTEGER," +
                "\"ExamID\" TEXT," +
                "\"SortID\" TEXT," +
                "\"ExamDa\" TEXT," +
                "\"UserDa\" TEXT," +
                "\"BeginDT\" INTEGER," +
                "\"EndDT\" INTEGER);";
        // With ifNotExists false this throws when app_exam_ks already exists.
        db.execSQL(sql);
    }

    @Override
    protected Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    protected ExamRecord readEntity(Cursor cursor, int offset) {
        ExamRecord entity = new ExamRecord();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    protected void readEntity(Cursor cursor, ExamRecord entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setRecordType(cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1));
        entity.setCarType(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setSubject(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        // ExamPoint is read without an isNull check, unlike the other columns, and passed to
        // setScore directly.
        entity.setScore(cursor.getInt(offset + 4));
        // Filled through setExamIds and setAnswers on read, while bindValues writes the same
        // columns from getQuestionIds and getRightAnswers.
        entity.setExamIds(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setExamTypes(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setAnswers(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setUserAnswers(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        // Example: a stored value of 1000 becomes a Date one second after the epoch; NULL stays
        // null.
        entity.setStartTime(cursor.isNull(offset + 9) ? null : new Date(cursor.getLong(offset + 9)));
        entity.setEndTime(cursor.isNull(offset + 10) ? null : new Date(cursor.getLong(offset + 10)));
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, ExamRecord entity) {
        // Parameters skipped below for null fields must be NULL, not left over from the previous
        // entity, so all bindings are cleared first.
        stmt.clearBindings();
        {
            Long v = entity.getId();
            if (v != null) {
                stmt.bindLong(1, v);
            }
        }
        {
            Integer v = entity.getRecordType();
            if (v != null) {
                stmt.bindLong(2, v);
            }
        }
        {
            String v = entity.getCarType();
            if (v != null) {
                stmt.bindString(3, v);
            }
        }
        {
            String v = entity.getSubject();
            if (v != null) {
                stmt.bindString(4, v);
            }
        }
        // Bound unconditionally as a long, matching the read side, which also skips the null check
        // for this column.
        stmt.bindLong(5, entity.getScore());
        {
            String v = entity.getQuestionIds();
            if (v != null) {
                stmt.bindString(6, v);
            }
        }
        {
            String v = entity.getExamTypes();
            if (v != null) {
                stmt.bindString(7, v);
            }
        }
        {
            String v = entity.getRightAnswers();
            if (v != null) {
                stmt.bindString(8, v);
            }
        }
        {
            String v = entity.getUserAnswers();
            if (v != null) {
                stmt.bindString(9, v);
            }
        }
        {
            Date v = entity.getStartTime();
            if (v != null) {
                // getTime gives milliseconds since the epoch, the same unit readEntity passes to
                // new Date.
                stmt.bindLong(10, v.getTime());
            }
        }
        {
            Date v = entity.getEndTime();
            if (v != null) {
                stmt.bindLong(11, v.getTime());
            }
        }
    }

    @Override
    protected Long updateKeyAfterInsert(ExamRecord entity, long rowId) {
        // Copies the rowid SQLite assigned into the entity, so a record inserted without an id
        // knows its key afterwards.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    protected Long getKey(ExamRecord entity) {
        return entity == null ? null : entity.getId();
    }

    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }
}
