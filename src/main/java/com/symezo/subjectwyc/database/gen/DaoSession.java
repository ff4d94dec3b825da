/*
 * Builds one set of DAOs bound to a single database and identity scope. The constructor copies
 * each DaoConfig from the map DaoMaster prepared and gives the copy its own identity scope. It
 * then constructs each DAO over its config and registers it by entity class. After that, the
 * getters hand out those same instances.
 */
package com.symezo.subjectwyc.database.gen;

import com.symezo.subjectwyc.database.entity.ExamRecord;
import com.symezo.subjectwyc.database.entity.ExamResult;
import com.symezo.subjectwyc.database.entity.ExamSummary;
import com.symezo.subjectwyc.database.entity.ExerciseRecord;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

public class DaoSession extends AbstractDaoSession {
    private final DaoConfig examRecordDaoConfig;
    private final DaoConfig examResultDaoConfig;
    private final DaoConfig exerciseRecordDaoConfig;
    private final DaoConfig mistakeCollectionDaoConfig;
    private final ExamRecordDao examRecordDao;
    private final ExamResultDao examResultDao;
    private final ExerciseRecordDao exerciseRecordDao;
    private final MistakeCollectionDao mistakeCollectionDao;

    public DaoSession(Database db, IdentityScopeType identityScopeType,
           Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> map) {
        super(db);
        // Cloning keeps this session's identity scope apart from other sessions built from the
        // same map. If DaoMaster did not register the class, map.get gives null and clone throws
        // NullPointerException.
        this.examRecordDaoConfig = map.get(ExamRecordDao.class).clone();
        this.examRecordDaoConfig.initIdentityScope(identityScopeType);
        this.examResultDaoConfig = map.get(ExamResultDao.class).clone();
        this.examResultDaoConfig.initIdentityScope(identityScopeType);
        this.exerciseRecordDaoConfig = map.get(ExerciseRecordDao.class).clone();
        this.exerciseRecordDaoConfig.initIdentityScope(identityScopeType);
        this.mistakeCollectionDaoConfig = map.get(MistakeCollectionDao.class).clone();
        this.mistakeCollectionDaoConfig.initIdentityScope(identityScopeType);
        // The configs are scoped before the DAOs are built, since each DAO takes its config at
        // construction.
        this.examRecordDao = new ExamRecordDao(this.examRecordDaoConfig, this);
        this.examResultDao = new ExamResultDao(this.examResultDaoConfig, this);
        this.exerciseRecordDao = new ExerciseRecordDao(this.exerciseRecordDaoConfig, this);
        this.mistakeCollectionDao = new MistakeCollectionDao(this.mistakeCollectionDaoConfig, this);
        registerDao(ExamRecord.class, this.examRecordDao);
        registerDao(ExamResult.class, this.examResultDao);
        registerDao(ExerciseRecord.class, this.exerciseRecordDao);
        // The mistake table's DAO is registered under ExamSummary, the entity it stores, so
        // generic session calls on an ExamSummary go through MistakeCollectionDao.
        registerDao(ExamSummary.class, this.mistakeCollectionDao);
    }

    /**
     * Each getter returns the DAO built in the constructor, so repeated calls share one instance
     * and its cache.
     */
    public ExamRecordDao getExamRecordDao() {
        return this.examRecordDao;
    }

    public ExamResultDao getExamResultDao() {
        return this.examResultDao;
    }

    public ExerciseRecordDao getExerciseRecordDao() {
        return this.exerciseRecordDao;
    }

    public MistakeCollectionDao getMistakeCollectionDao() {
        return this.mistakeCollectionDao;
    }
}
