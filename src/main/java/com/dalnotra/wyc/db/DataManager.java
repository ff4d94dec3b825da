package com.dalnotra.wyc.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.dalnotra.mylibrary.BaseApplication;
import com.dalnotra.mylibrary.config.LibConfig;
import com.dalnotra.mylibrary.log.Logger;
import com.dalnotra.mylibrary.util.ContextHolder;
import com.dalnotra.wyc.bean.AppBase;
import com.dalnotra.wyc.bean.AppExam;
import com.dalnotra.wyc.bean.Chapter;
import com.dalnotra.wyc.bean.ExerciseRecord;
import com.dalnotra.wyc.config.AppConfig;
import com.dalnotra.wyc.greendao.AnswerRecord;
import com.dalnotra.wyc.greendao.BankDaoSession;
import com.dalnotra.wyc.greendao.CollectionDaoSession;
import com.dalnotra.wyc.greendao.ExamBaseRecord;
import com.dalnotra.wyc.greendao.ExamDaoSession;
import com.dalnotra.wyc.greendao.ExamMainRecord;
import com.dalnotra.wyc.greendao.ExamRecord;
import com.dalnotra.wyc.greendao.ExamSortRecord;
import com.dalnotra.wyc.greendao.ExerciseProgress;
import com.dalnotra.wyc.greendao.PracticeRecord;
import com.dalnotra.wyc.greendao.SpecialExam;
import com.dalnotra.wyc.greendao.UserDaoSession;
import com.dalnotra.wyc.greendao.WrongCollection;
import com.dalnotra.wyc.helper.CacheUtils;
import com.dalnotra.wyc.type.CarType;
import com.dalnotra.wyc.type.ExerciseType;
import com.dalnotra.wyc.type.SubjectType;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The old version's data: the question bank database (app_exam_base, app_exam_main,
 * app_exam_sort, app_exam_zx; imported from the asset {@link #BANK_SOURCE}) and the user's
 * database (practice answers app_exam_lx, exams app_exam_ks, wrong set app_exam_ctj, ...).
 * A bank is the app_exam_main rows of one car code (DriveType) and subject code (TikuID).
 * Every list returned is a new ArrayList the caller may change.
 */
public class DataManager {

    /** File of the question bank under the app's databases folder. */
    public static final String BANK_DB_NAME = LibConfig.DB_NAME;
    public static final String USER_DB_NAME = "wyc_user.db";
    /** Asset the bank is imported from (made by scripts/make_old_bank.py). */
    public static final String BANK_SOURCE = "db/wyc_bank.json";
    /** Load state (and bank user_version) once the bank is imported. */
    public static final int STATE_READY = 3;

    /** Special group ids computed from the practice answers: answered / never answered. */
    public static final int SPECIAL_DONE = 601;
    public static final int SPECIAL_UNDONE = 602;
    private static final int SPECIAL_PRACTICE = 600;

    private static DataManager instance;

    private final Context context;
    private SQLiteDatabase bankDb;
    private SQLiteDatabase userDb;
    private BankDaoSession bankSession;
    private ExamDaoSession examSession;
    private UserDaoSession userSession;
    private CollectionDaoSession collectionSession;
    private volatile int loadState;
    private String lastSql;

    private DataManager(Context context) {
        this.context = context;
    }

    public static synchronized DataManager getInstance() {
        if (instance == null) {
            init();
        }
        return instance;
    }

    /**
     * Opens the databases of the running application, creates the missing tables and imports
     * the question bank when it is not there yet.
     */
    public static synchronized void init() {
        if (instance != null) {
            instance.close();
        }
        Context ctx = ContextHolder.getContext();
        if (ctx == null) {
            ctx = BaseApplication.getInstance();
        }
        instance = new DataManager(ctx.getApplicationContext());
        instance.openUserDatabase();
        instance.openBankDatabase();
        if (instance.loadState < STATE_READY) {
            instance.importDatabase();
        }
    }

    private void close() {
        if (bankDb != null) {
            bankDb.close();
        }
        if (userDb != null) {
            userDb.close();
        }
    }

    private void openUserDatabase() {
        userDb = context.openOrCreateDatabase(USER_DB_NAME, Context.MODE_PRIVATE, null);
        UserDaoSession.createAllTables(userDb);
        CollectionDaoSession.createAllTables(userDb);
        userSession = new UserDaoSession(userDb);
        collectionSession = new CollectionDaoSession(userDb);
    }

    private void openBankDatabase() {
        bankDb = context.openOrCreateDatabase(BANK_DB_NAME, Context.MODE_PRIVATE, null);
        BankDaoSession.createAllTables(bankDb);
        ExamDaoSession.createAllTables(bankDb);
        bankSession = new BankDaoSession(bankDb);
        examSession = new ExamDaoSession(bankDb);
        loadState = bankDb.getVersion() >= STATE_READY ? STATE_READY : 0;
    }

    // region load state

    public int getDbVersion() {
        return loadState;
    }

    /**
     * Reopens the question bank if it was closed and imports it when it is not ready (what
     * LoadingTask runs). getDbVersion() is 3 afterwards when the bank is usable.
     */
    public synchronized void reloadDatabase(CarType carType, SubjectType subjectType) {
        if (bankDb == null || !bankDb.isOpen()) {
            openBankDatabase();
        }
        if (loadState < STATE_READY) {
            importDatabase();
        }
    }

    /**
     * Fills the bank tables from the asset {@link #BANK_SOURCE}: chapters, special groups and
     * questions, all in the bank of CarType.CERTIFICATE and SubjectType.CAR_HAILING.
     */
    synchronized boolean importDatabase() {
        loadState = 1;
        String car = CarType.CERTIFICATE.code;
        String subject = SubjectType.CAR_HAILING.code;
        try {
            JSONObject source = new JSONObject(readAsset(BANK_SOURCE));
            loadState = 2;
            bankDb.beginTransaction();
            try {
                bankSession.getMainExamDao().deleteAll();
                bankSession.getBaseExamDao().deleteAll();
                bankSession.getSortExamDao().deleteAll();
                examSession.getSpecialExamDao().deleteAll();
                JSONArray chapters = source.getJSONArray("chapters");
                for (int i = 0; i < chapters.length(); i++) {
                    JSONArray c = chapters.getJSONArray(i);
                    ExamSortRecord sort = new ExamSortRecord();
                    sort.setTikuId(subject);
                    sort.setDriveType(car);
                    sort.setSortId(c.getInt(0));
                    sort.setSortName(c.getString(1));
                    bankSession.getSortExamDao().insert(sort);
                }
                JSONArray specials = source.getJSONArray("specials");
                for (int i = 0; i < specials.length(); i++) {
                    JSONArray s = specials.getJSONArray(i);
                    SpecialExam special = new SpecialExam();
                    special.setSpeId(s.getInt(0));
                    special.setSpeName(s.getString(1));
                    special.setParentId(s.getInt(2));
                    examSession.getSpecialExamDao().insert(special);
                }
                JSONArray questions = source.getJSONArray("questions");
                for (int i = 0; i < questions.length(); i++) {
                    JSONObject q = questions.getJSONObject(i);
                    ExamBaseRecord base = new ExamBaseRecord();
                    base.setBaseId(q.getString("id"));
                    base.setQuestion(q.getString("tm"));
                    base.setMedia(q.optString("tp", ""));
                    base.setExplanation(q.getString("da"));
                    base.setType(q.getInt("tx"));
                    base.setEasyRank(q.optInt("rank", 1));
                    base.setSpecialId(q.optString("zx", ""));
                    base.setContent(q.optString("fx", ""));
                    bankSession.getBaseExamDao().insert(base);
                    ExamMainRecord main = new ExamMainRecord();
                    main.setTikuId(subject);
                    main.setDriveType(car);
                    main.setSortId(q.getInt("sort"));
                    main.setTaxi(0);
                    main.setBaseId(base.getBaseId());
                    bankSession.getMainExamDao().insert(main);
                }
                bankDb.setVersion(STATE_READY);
                bankDb.setTransactionSuccessful();
            } finally {
                bankDb.endTransaction();
            }
            loadState = STATE_READY;
            return true;
        } catch (Exception e) {
            Logger.error("question bank import failed: " + e);
            loadState = 0;
            return false;
        }
    }

    private String readAsset(String name) throws java.io.IOException {
        InputStream in = context.getAssets().open(name);
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
            return out.toString("UTF-8");
        } finally {
            in.close();
        }
    }

    public String getLastSql() {
        return lastSql;
    }

    // endregion

    // region questions

    /** BaseIDs and SortIDs of a bank's questions, in practice order (main id). */
    private List<String[]> queryBank(CarType carType, SubjectType subjectType, int sortId) {
        List<String> args = new ArrayList<>();
        args.add(carType.code);
        args.add(subjectType.code);
        String sql = "SELECT BaseID, SortID FROM app_exam_main WHERE DriveType = ? AND TikuID = ?";
        if (sortId != 0) {
            sql += " AND SortID = ?";
            args.add(String.valueOf(sortId));
        }
        sql += " ORDER BY id";
        lastSql = sql;
        List<String[]> rows = new ArrayList<>();
        Cursor cursor = bankDb.rawQuery(sql, args.toArray(new String[0]));
        try {
            while (cursor.moveToNext()) {
                rows.add(new String[]{cursor.getString(0), String.valueOf(cursor.getInt(1))});
            }
        } finally {
            cursor.close();
        }
        return rows;
    }

    /**
     * Question ids of a bank, of one chapter unless sortId is 0: in order for ORDER, shuffled for
     * RANDOM and CHAPTER (the random chapter practice).
     */
    public List<String> getExamIds(CarType carType, SubjectType subjectType, int sortId, ExerciseType type) {
        List<String> ids = new ArrayList<>();
        for (String[] row : queryBank(carType, subjectType, sortId)) {
            ids.add(row[0]);
        }
        if (type == ExerciseType.RANDOM || type == ExerciseType.CHAPTER) {
            Collections.shuffle(ids);
        }
        return ids;
    }

    /** Two lists: the question ids in order and, at the same indexes, their chapter ids. */
    public List<List<String>> getOrderExamIds(CarType carType, SubjectType subjectType, ExerciseType type) {
        List<String> ids = new ArrayList<>();
        List<String> sorts = new ArrayList<>();
        for (String[] row : queryBank(carType, subjectType, 0)) {
            ids.add(row[0]);
            sorts.add(row[1]);
        }
        List<List<String>> result = new ArrayList<>();
        result.add(ids);
        result.add(sorts);
        return result;
    }

    /**
     * Question ids of a special group: 601 the answered questions, 602 those never answered,
     * otherwise the questions whose SpecialID list holds specialId.
     */
    public List<String> getSpecialExamIds(CarType carType, SubjectType subjectType, int specialId) {
        List<String> ids = new ArrayList<>();
        if (specialId == SPECIAL_DONE || specialId == SPECIAL_UNDONE) {
            Set<String> answered = new HashSet<>();
            for (PracticeRecord record : getAnswerRecords(carType, subjectType)) {
                answered.add(record.getExamId());
            }
            for (String[] row : queryBank(carType, subjectType, 0)) {
                if (answered.contains(row[0]) == (specialId == SPECIAL_DONE)) {
                    ids.add(row[0]);
                }
            }
            return ids;
        }
        Map<String, String> specials = new HashMap<>();
        lastSql = "SELECT b.BaseID, b.SpecialID FROM app_exam_base b JOIN app_exam_main m ON m.BaseID = b.BaseID"
                + " WHERE m.DriveType = ? AND m.TikuID = ?";
        Cursor cursor = bankDb.rawQuery(lastSql, new String[]{carType.code, subjectType.code});
        try {
            while (cursor.moveToNext()) {
                specials.put(cursor.getString(0), cursor.getString(1));
            }
        } finally {
            cursor.close();
        }
        String wanted = String.valueOf(specialId);
        for (String[] row : queryBank(carType, subjectType, 0)) {
            String list = specials.get(row[0]);
            if (list != null) {
                for (String id : list.split(",")) {
                    if (wanted.equals(id.trim())) {
                        ids.add(row[0]);
                        break;
                    }
                }
            }
        }
        return ids;
    }

    /** Ids of the wrong set of a bank, of one chapter unless sortId is 0, oldest first. */
    public List<String> getWrongExamIds(CarType carType, SubjectType subjectType, int sortId) {
        List<String> ids = new ArrayList<>();
        for (WrongCollection wrong : queryWrong(carType, subjectType, sortId)) {
            ids.add(wrong.getBaseId());
        }
        return ids;
    }

    public int getQuestionCount(CarType carType, SubjectType subjectType) {
        return queryBank(carType, subjectType, 0).size();
    }

    public ExamMainRecord getExamMainRecord(CarType carType, SubjectType subjectType, String baseId) {
        List<ExamMainRecord> rows = bankSession.getMainExamDao().queryRaw(
                "WHERE BaseID = ? AND DriveType = ? AND TikuID = ? ORDER BY id", baseId, carType.code, subjectType.code);
        return rows.isEmpty() ? null : rows.get(0);
    }

    public ExamBaseRecord getExamBaseRecord(String baseId) {
        return baseId == null ? null : bankSession.getBaseExamDao().load(baseId);
    }

    /** The analysis of a question as one record, or an empty list when it has none. */
    public List<AnswerRecord> getAnswerRecords(String baseId) {
        List<AnswerRecord> list = new ArrayList<>();
        ExamBaseRecord base = getExamBaseRecord(baseId);
        if (base != null && base.getContent() != null && base.getContent().length() > 0) {
            list.add(new AnswerRecord(base.getContent()));
        }
        return list;
    }

    // endregion

    // region chapters and special groups

    /** The chapters of a bank in SortID order, each with its number of questions. */
    public List<Chapter> getChapters(CarType carType, SubjectType subjectType) {
        Map<Integer, Integer> counts = new HashMap<>();
        for (String[] row : queryBank(carType, subjectType, 0)) {
            Integer sortId = Integer.valueOf(row[1]);
            Integer count = counts.get(sortId);
            counts.put(sortId, count == null ? 1 : count + 1);
        }
        return buildChapters(carType, subjectType, counts, false);
    }

    /** The chapters that hold wrong-set questions, each with its number of them. */
    public List<Chapter> getWrongChapters(CarType carType, SubjectType subjectType) {
        Map<Integer, Integer> counts = new HashMap<>();
        for (WrongCollection wrong : queryWrong(carType, subjectType, 0)) {
            Integer sortId = wrong.getSortId() == null ? 0 : wrong.getSortId();
            Integer count = counts.get(sortId);
            counts.put(sortId, count == null ? 1 : count + 1);
        }
        return buildChapters(carType, subjectType, counts, true);
    }

    private List<Chapter> buildChapters(CarType carType, SubjectType subjectType, Map<Integer, Integer> counts,
                                        boolean onlyCounted) {
        List<ExamSortRecord> sorts = bankSession.getSortExamDao().queryRaw(
                "WHERE DriveType = ? AND TikuID = ? ORDER BY SortID", carType.code, subjectType.code);
        List<Chapter> chapters = new ArrayList<>();
        for (ExamSortRecord sort : sorts) {
            Integer count = counts.get(sort.getSortId());
            if (!onlyCounted || count != null) {
                chapters.add(new Chapter(sort.getSortId(), sort.getSortName(), count == null ? 0 : count));
            }
        }
        return chapters;
    }

    /** Empties the wrong set of a bank. */
    public void clearWrongChapters(CarType carType, SubjectType subjectType) {
        userDb.delete("app_exam_ctj", "DriveType = ? AND TikuID = ?", new String[]{carType.code, subjectType.code});
    }

    /**
     * The special groups under parentId with their question counts. For 600: [601 answered,
     * 602 never answered].
     */
    public List<ExerciseRecord> querySpecials(CarType carType, SubjectType subjectType, int parentId) {
        List<ExerciseRecord> list = new ArrayList<>();
        if (parentId == SPECIAL_PRACTICE) {
            list.add(new ExerciseRecord(SPECIAL_DONE, "已做题", getSpecialExamIds(carType, subjectType, SPECIAL_DONE).size()));
            list.add(new ExerciseRecord(SPECIAL_UNDONE, "未做题", getSpecialExamIds(carType, subjectType, SPECIAL_UNDONE).size()));
            return list;
        }
        List<SpecialExam> specials = examSession.getSpecialExamDao().queryRaw(
                "WHERE ParentID = ? ORDER BY SpeID", String.valueOf(parentId));
        for (SpecialExam special : specials) {
            list.add(new ExerciseRecord(special.getSpeId(), special.getSpeName(),
                    getSpecialExamIds(carType, subjectType, special.getSpeId()).size()));
        }
        return list;
    }

    // endregion

    // region practice answers

    /** The bank row of a question: the one of the current car and subject when it has several. */
    private ExamMainRecord findMain(String baseId) {
        List<ExamMainRecord> rows = bankSession.getMainExamDao().queryRaw("WHERE BaseID = ? ORDER BY id", baseId);
        for (ExamMainRecord row : rows) {
            if (AppConfig.carType.code.equals(row.getDriveType()) && AppConfig.subjectType.code.equals(row.getTikuId())) {
                return row;
            }
        }
        return rows.isEmpty() ? null : rows.get(0);
    }

    /**
     * Stores the user's answer (picture) and the right answer (explanation) of a question,
     * replacing an earlier answer to it.
     */
    public void saveAnswer(AppExam exam) {
        ExamMainRecord main = findMain(exam.getExamId());
        if (main == null) {
            return;
        }
        List<PracticeRecord> old = userSession.getExerciseDao().queryRaw(
                "WHERE BaseID = ? AND DriveType = ? AND TikuID = ?", exam.getExamId(), main.getDriveType(), main.getTikuId());
        PracticeRecord record = old.isEmpty() ? new PracticeRecord() : old.get(0);
        record.setSqh(AppConfig.sqh);
        record.setDriveType(main.getDriveType());
        record.setTikuId(main.getTikuId());
        record.setSortId(main.getSortId());
        record.setExamId(exam.getExamId());
        record.setRightAnswer(exam.getExplanation());
        record.setUserAnswer(exam.getPicture());
        userSession.getExerciseDao().insertOrReplace(record);
    }

    public PracticeRecord getExamRecord(CarType carType, SubjectType subjectType, String baseId) {
        List<PracticeRecord> rows = userSession.getExerciseDao().queryRaw(
                "WHERE BaseID = ? AND DriveType = ? AND TikuID = ?", baseId, carType.code, subjectType.code);
        return rows.isEmpty() ? null : rows.get(0);
    }

    /** All stored practice answers of a bank. */
    public List<PracticeRecord> getAnswerRecords(CarType carType, SubjectType subjectType) {
        return new ArrayList<>(userSession.getExerciseDao().queryRaw(
                "WHERE DriveType = ? AND TikuID = ? ORDER BY id", carType.code, subjectType.code));
    }

    /** Deletes the stored practice answers of a bank. */
    public void clearAnswerRecords(CarType carType, SubjectType subjectType) {
        userDb.delete("app_exam_lx", "DriveType = ? AND TikuID = ?", new String[]{carType.code, subjectType.code});
    }

    // endregion

    // region wrong set

    private List<WrongCollection> queryWrong(CarType carType, SubjectType subjectType, int sortId) {
        if (sortId != 0) {
            return collectionSession.getWrongCollectionDao().queryRaw(
                    "WHERE DriveType = ? AND TikuID = ? AND SortID = ? ORDER BY id", carType.code, subjectType.code,
                    String.valueOf(sortId));
        }
        return collectionSession.getWrongCollectionDao().queryRaw(
                "WHERE DriveType = ? AND TikuID = ? ORDER BY id", carType.code, subjectType.code);
    }

    private WrongCollection findWrong(ExamMainRecord main) {
        List<WrongCollection> rows = collectionSession.getWrongCollectionDao().queryRaw(
                "WHERE BaseID = ? AND DriveType = ? AND TikuID = ?", main.getBaseId(), main.getDriveType(), main.getTikuId());
        return rows.isEmpty() ? null : rows.get(0);
    }

    /** Adds a question to the wrong set, or counts one more error when it is there. */
    public void saveExam(AppExam exam) {
        ExamMainRecord main = exam == null ? null : findMain(exam.getExamId());
        if (main == null) {
            return;
        }
        WrongCollection wrong = findWrong(main);
        if (wrong == null) {
            wrong = new WrongCollection();
            wrong.setSqh(AppConfig.sqh);
            wrong.setDriveType(main.getDriveType());
            wrong.setTikuId(main.getTikuId());
            wrong.setSortId(main.getSortId());
            wrong.setBaseId(main.getBaseId());
            wrong.setErrCount(0);
            wrong.setRightCount(0);
            wrong.setStatus(0);
        }
        wrong.setErrCount(wrong.getErrCount() == null ? 1 : wrong.getErrCount() + 1);
        wrong.setDt(new Date());
        collectionSession.getWrongCollectionDao().insertOrReplace(wrong);
        exam.setCollected(true);
    }

    /** Takes a question out of the wrong set. */
    public void removeWrongExam(AppExam exam) {
        ExamMainRecord main = exam == null ? null : findMain(exam.getExamId());
        if (main == null) {
            return;
        }
        WrongCollection wrong = findWrong(main);
        if (wrong != null) {
            collectionSession.getWrongCollectionDao().delete(wrong);
        }
        exam.setCollected(false);
    }

    public boolean isCollected(AppExam exam) {
        ExamMainRecord main = exam == null ? null : findMain(exam.getExamId());
        return main != null && findWrong(main) != null;
    }

    // endregion

    // region mock exams

    /** A mock-exam paper of the bank (see {@link #buildPaper}). */
    public List<AppBase> loadExamQuestions(CarType carType, SubjectType subjectType) {
        return buildPaper(carType, subjectType, false);
    }

    /** A mock-exam paper that takes the never-answered questions first. */
    public List<AppBase> loadPriorUndoExams(CarType carType, SubjectType subjectType) {
        return buildPaper(carType, subjectType, true);
    }

    /** Number of questions of a mock-exam paper when the bank holds that many. */
    private static final int PAPER_SIZE = 85;

    /**
     * Picks up to 85 questions at random (never-answered ones first when undoneFirst), ordered
     * judge, single, multiple choice, and shares 100 points among them: each gets 100 / n, the
     * last 100 % n (the multiple-choice ones, then single choice) one more. With 85 questions:
     * 70 x 1 + 15 x 2.
     */
    private ArrayList<AppBase> buildPaper(CarType carType, SubjectType subjectType, boolean undoneFirst) {
        List<String> ids = getExamIds(carType, subjectType, 0, ExerciseType.RANDOM);
        if (undoneFirst) {
            List<String> undone = getSpecialExamIds(carType, subjectType, SPECIAL_UNDONE);
            Collections.shuffle(undone);
            ids.removeAll(undone);
            undone.addAll(ids);
            ids = undone;
        }
        if (ids.size() > PAPER_SIZE) {
            ids = new ArrayList<>(ids.subList(0, PAPER_SIZE));
        }
        List<List<String>> byType = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            byType.add(new ArrayList<String>());
        }
        for (String id : ids) {
            ExamBaseRecord base = getExamBaseRecord(id);
            int type = base == null || base.getType() == null ? 2 : base.getType();
            byType.get(Math.min(Math.max(type, 1), 3) - 1).add(id);
        }
        ArrayList<AppBase> paper = new ArrayList<>();
        int n = ids.size();
        if (n == 0) {
            return paper;
        }
        int each = 100 / n;
        int extra = 100 % n;
        for (List<String> group : byType) {
            for (String id : group) {
                int points = paper.size() >= n - extra ? each + 1 : each;
                paper.add(new AppBase(id, points));
            }
        }
        return paper;
    }

    public void saveExamRecord(ExamRecord record) {
        userSession.getExaminationDao().insert(record);
    }

    /** The handed-in exam of a bank that started exactly at startTime, or null. */
    public ExamRecord getExamRecord(CarType carType, SubjectType subjectType, Date startTime) {
        List<ExamRecord> rows = userSession.getExaminationDao().queryRaw(
                "WHERE DriveType = ? AND TikuID = ? AND BeginDT = ?", carType.code, subjectType.code,
                String.valueOf(startTime.getTime()));
        return rows.isEmpty() ? null : rows.get(0);
    }

    /** The handed-in exams of a bank and record type, newest first. */
    public List<com.dalnotra.wyc.bean.ExamRecord> getExamRecords(CarType carType, SubjectType subjectType, int recordType) {
        List<ExamRecord> rows = userSession.getExaminationDao().queryRaw(
                "WHERE DriveType = ? AND TikuID = ? AND SQH = ? ORDER BY BeginDT DESC", carType.code, subjectType.code,
                String.valueOf(recordType));
        List<com.dalnotra.wyc.bean.ExamRecord> list = new ArrayList<>();
        for (ExamRecord row : rows) {
            list.add(new com.dalnotra.wyc.bean.ExamRecord(row));
        }
        return list;
    }

    /** Deletes the handed-in exams of a bank. */
    public void clearExamRecords(CarType carType, SubjectType subjectType) {
        userDb.delete("app_exam_ks", "DriveType = ? AND TikuID = ?", new String[]{carType.code, subjectType.code});
    }

    // endregion

    // region key/value store (shared with CacheUtils)

    public String getString(String key, String defValue) {
        return CacheUtils.getString(key, defValue);
    }

    public void remove(String key) {
        CacheUtils.remove(key);
    }

    private static String strengthenKey(CarType carType, SubjectType subjectType) {
        return "strengthen_" + carType.code + "_" + subjectType.code;
    }

    /** The stored strengthen list of a bank, or null. */
    public ExerciseProgress getStrengthenRecord(CarType carType, SubjectType subjectType) {
        String content = getString(strengthenKey(carType, subjectType), null);
        return content == null ? null : new ExerciseProgress(content);
    }

    /** Stores a bank's strengthen list (JSON) and returns it. */
    public ExerciseProgress saveStrengthenRecord(CarType carType, SubjectType subjectType, String content) {
        if (content != null && content.length() > 0) {
            CacheUtils.put(strengthenKey(carType, subjectType), content);
        }
        return new ExerciseProgress(content);
    }

    // endregion
}
