/*
 * Builds one ExamQuestionsDao per session from the master's shared config map. It registers that
 * DAO under ExamQuestions, so generic session calls for that entity type are routed to it.
 */
package com.symezo.subjectwyc.database.question;

import com.symezo.subjectwyc.database.entity.ExamQuestions;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

public class DaoSession extends AbstractDaoSession {

    private final DaoConfig examQuestionsDaoConfig;

    private final ExamQuestionsDao examQuestionsDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // Cloning gives each session its own config and identity scope, so entities cached in one
        // session are not shared with another.
        examQuestionsDaoConfig = daoConfigMap.get(ExamQuestionsDao.class).clone();
        examQuestionsDaoConfig.initIdentityScope(type);

        examQuestionsDao = new ExamQuestionsDao(examQuestionsDaoConfig, this);

        registerDao(ExamQuestions.class, examQuestionsDao);
    }
    
    /**
     * Clears only this session's cloned scope; other sessions keep their caches.
     */
    public void clearIdentityScope(){
        examQuestionsDaoConfig.clearIdentityScope();
    }

    public ExamQuestionsDao getExamQuestionsDao() {
        return examQuestionsDao;
    }

}
