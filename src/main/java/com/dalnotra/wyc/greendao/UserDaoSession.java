/*
 * Builds one greenDAO session over a single SQLiteDatabase and wires four DAOs to it, each paired
 * with its entity class. The constructor repeats one sequence per DAO: make a config for the
 * database, turn off the identity scope, build the DAO, then register it. The getters hand out
 * these same DAO instances for the session's lifetime. The static table creator is separate and
 * needs no session.
 */
package com.dalnotra.wyc.greendao;

import android.database.sqlite.SQLiteDatabase;

import de.greenrobot.dao.AbstractDaoSession;
import de.greenrobot.dao.identityscope.IdentityScopeType;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * greenDAO session over the user's records (app_collection, app_exam_ks, app_exam_lx, app_message).
 */
public class UserDaoSession extends AbstractDaoSession {

    private final CollectionDao collectionDao;
    private final ExaminationDao examinationDao;
    private final ExerciseDao exerciseDao;
    private final MessageDao messageDao;

    public UserDaoSession(SQLiteDatabase db) {
        // The superclass must be given the database first, because registerDao below records each
        // DAO on it.
        super(db);
        DaoConfig collectionDaoConfig = new DaoConfig(db, CollectionDao.class);
        // With IdentityScopeType.None, greenDAO keeps no cache of loaded entities, so each query
        // builds fresh objects and edits to one instance are not seen through another.
        collectionDaoConfig.initIdentityScope(IdentityScopeType.None);
        collectionDao = new CollectionDao(collectionDaoConfig, this);
        // Registering maps the entity class to its DAO, so session calls that take an entity
        // object find the right table.
        registerDao(CollectionRecord.class, collectionDao);
        DaoConfig examinationDaoConfig = new DaoConfig(db, ExaminationDao.class);
        examinationDaoConfig.initIdentityScope(IdentityScopeType.None);
        examinationDao = new ExaminationDao(examinationDaoConfig, this);
        registerDao(ExamRecord.class, examinationDao);
        DaoConfig exerciseDaoConfig = new DaoConfig(db, ExerciseDao.class);
        exerciseDaoConfig.initIdentityScope(IdentityScopeType.None);
        exerciseDao = new ExerciseDao(exerciseDaoConfig, this);
        registerDao(PracticeRecord.class, exerciseDao);
        DaoConfig messageDaoConfig = new DaoConfig(db, MessageDao.class);
        messageDaoConfig.initIdentityScope(IdentityScopeType.None);
        messageDao = new MessageDao(messageDaoConfig, this);
        registerDao(MessageRecord.class, messageDao);
    }

    /** Creates the tables of this session that do not exist yet. */
    public static void createAllTables(SQLiteDatabase db) {
        // Passing true makes each call create its table only when missing, so calling this again
        // on an existing database leaves data in place.
        CollectionDao.createTable(db, true);
        ExaminationDao.createTable(db, true);
        ExerciseDao.createTable(db, true);
        MessageDao.createTable(db, true);
    }

    public CollectionDao getCollectionDao() {
        return collectionDao;
    }

    public ExaminationDao getExaminationDao() {
        return examinationDao;
    }

    public ExerciseDao getExerciseDao() {
        return exerciseDao;
    }

    public MessageDao getMessageDao() {
        return messageDao;
    }
}
