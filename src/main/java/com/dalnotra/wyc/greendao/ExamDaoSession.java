/*
 * Wraps one greenDAO DAO for SpecialExam rows in a session tied to the given database; the
 * constructor wires it up and getSpecialExamDao hands out that single instance.
 */
package com.dalnotra.wyc.greendao;

import android.database.sqlite.SQLiteDatabase;

import de.greenrobot.dao.AbstractDaoSession;
import de.greenrobot.dao.identityscope.IdentityScopeType;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * greenDAO session over the special groups (app_exam_zx).
 */
public class ExamDaoSession extends AbstractDaoSession {

    private final SpecialExamDao specialExamDao;

    public ExamDaoSession(SQLiteDatabase db) {
        super(db);
        DaoConfig specialExamDaoConfig = new DaoConfig(db, SpecialExamDao.class);
        specialExamDaoConfig.initIdentityScope(IdentityScopeType.None);
        specialExamDao = new SpecialExamDao(specialExamDaoConfig, this);
        // Registering under SpecialExam.class lets the session's generic entity methods send
        // SpecialExam objects to this DAO.
        registerDao(SpecialExam.class, specialExamDao);
    }

    /** Creates the tables of this session that do not exist yet. */
    public static void createAllTables(SQLiteDatabase db) {
        SpecialExamDao.createTable(db, true);
    }

    public SpecialExamDao getSpecialExamDao() {
        return specialExamDao;
    }
}
