/*
 * Builds one greenDAO session holding a DAO for each of four entity types (ExamBaseRecord,
 * ExamMainRecord, ExamSortRecord and DrivingSchoolRecord), all on the same database handle. The
 * constructor configures each DAO with no identity scope and registers it under its entity class,
 * so the session's generic entity calls reach the right DAO. The getters then hand out those same
 * four instances. createAllTables is static, needs no session, and issues the four table creations
 * in a fixed order.
 */
package com.dalnotra.wyc.greendao;

import android.database.sqlite.SQLiteDatabase;

import de.greenrobot.dao.AbstractDaoSession;
import de.greenrobot.dao.identityscope.IdentityScopeType;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * greenDAO session over the question bank (app_exam_base, app_exam_main, app_exam_sort, app_jx).
 */
public class BankDaoSession extends AbstractDaoSession {

    private final BaseExamDao baseExamDao;
    private final MainExamDao mainExamDao;
    private final SortExamDao sortExamDao;
    private final DrivingSchoolDao drivingSchoolDao;

    /**
     * db must already be open; each of the four DaoConfig objects keeps this same handle, so all
     * four DAOs read and write through it.
     */
    public BankDaoSession(SQLiteDatabase db) {
        super(db);
        DaoConfig baseExamDaoConfig = new DaoConfig(db, BaseExamDao.class);
        // IdentityScopeType.None turns off greenDAO's entity cache, so each load builds a fresh
        // object and two loads of one key give two distinct instances.
        baseExamDaoConfig.initIdentityScope(IdentityScopeType.None);
        baseExamDao = new BaseExamDao(baseExamDaoConfig, this);
        // Registration maps ExamBaseRecord.class to this DAO; without it, session-level calls such
        // as insert or load on an ExamBaseRecord would fail for lack of a registered DAO.
        registerDao(ExamBaseRecord.class, baseExamDao);
        DaoConfig mainExamDaoConfig = new DaoConfig(db, MainExamDao.class);
        mainExamDaoConfig.initIdentityScope(IdentityScopeType.None);
        mainExamDao = new MainExamDao(mainExamDaoConfig, this);
        registerDao(ExamMainRecord.class, mainExamDao);
        DaoConfig sortExamDaoConfig = new DaoConfig(db, SortExamDao.class);
        sortExamDaoConfig.initIdentityScope(IdentityScopeType.None);
        sortExamDao = new SortExamDao(sortExamDaoConfig, this);
        registerDao(ExamSortRecord.class, sortExamDao);
        DaoConfig drivingSchoolDaoConfig = new DaoConfig(db, DrivingSchoolDao.class);
        drivingSchoolDaoConfig.initIdentityScope(IdentityScopeType.None);
        drivingSchoolDao = new DrivingSchoolDao(drivingSchoolDaoConfig, this);
        registerDao(DrivingSchoolRecord.class, drivingSchoolDao);
    }

    /** Creates the tables of this session that do not exist yet. */
    public static void createAllTables(SQLiteDatabase db) {
        BaseExamDao.createTable(db, true);
        MainExamDao.createTable(db, true);
        SortExamDao.createTable(db, true);
        DrivingSchoolDao.createTable(db, true);
    }

    public BaseExamDao getBaseExamDao() {
        return baseExamDao;
    }

    public MainExamDao getMainExamDao() {
        return mainExamDao;
    }

    public SortExamDao getSortExamDao() {
        return sortExamDao;
    }

    public DrivingSchoolDao getDrivingSchoolDao() {
        return drivingSchoolDao;
    }
}
