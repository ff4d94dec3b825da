/*
 * Holds one question together with the state attached to it while it is being answered. The
 * question content is the stem, options A to F, image, type, correct answer, analysis, chapter,
 * class, car type and subject. The answering state is the chosen answers, the bookmark and flag
 * marks, and the linked ExamRecord or ExerciseRecord. It is a Serializable bean with no logic of
 * its own, so any rule about these values lives in its callers.
 */
package com.symezo.subjectwyc.database.entity;

import java.io.Serializable;
import java.util.List;

public class ExamQuestions implements Serializable {
    /**
     * Fixing the id keeps Java serialization from rejecting a stream after fields are added or
     * removed. The nested ExamRecord and ExerciseRecord are Serializable as well. The answers list
     * must also be a Serializable List implementation, or writing the object throws
     * NotSerializableException.
     */
    private static final long serialVersionUID = 1L;
    /**
     * Boxed, so it stays null until setBookmarked is called. Unboxing getBookmarked() in an if
     * statement in that state throws NullPointerException. By contrast, flagged is a primitive
     * that starts false.
     */
    private Boolean bookmarked;
    /**
     * setAnswers keeps the caller's list itself, not a copy, so later changes to that list show
     * through getAnswers.
     */
    private List<String> answers;
    private ExamRecord examRecord; // 当前考试答题记录
    private ExerciseRecord exerciseRecord; // 当前练习答题记录
    private boolean flagged; // 标记标记状态：用于验证是否标记本题

    private Integer questionId;// 题目ID
    private String stem; // 题目
    private String optionA;
    private String optionB;
    private String optionC;
    private String optionD;
    private String image;
    private Integer questionType;
    private String correctAnswer; // 正确答案
    private Integer chapterId;
    private String classId;
    private String analysis;
    private Integer carType;
    private Integer subject;
    /**
     * Has a getter but no setter, so only the full constructor assigns it. A question built with
     * the no-arg constructor keeps it null.
     */
    private String oldId;
    private String optionE;
    private String optionF;

    public ExamQuestions() {
    }

    /**
     * Fills only the seventeen content fields, leaving bookmarked, answers and both records null
     * and flagged false; answering state has to be set afterwards through the setters. optionE and
     * optionF come last, after oldId, not after optionD. Because many neighbouring parameters are
     * Strings, a swapped argument still compiles.
     */
    public ExamQuestions(Integer questionId, String stem,
            String optionA, String optionB, String optionC, String optionD,
            String image, Integer questionType, String correctAnswer,
            Integer chapterId, String classId, String analysis,
            Integer carType, Integer subject, String oldId, String optionE,
            String optionF) {
        this.questionId = questionId;
        this.stem = stem;
        this.optionA = optionA;
        this.optionB = optionB;
        this.optionC = optionC;
        this.optionD = optionD;
        this.image = image;
        this.questionType = questionType;
        this.correctAnswer = correctAnswer;
        this.chapterId = chapterId;
        this.classId = classId;
        this.analysis = analysis;
        this.carType = carType;
        this.subject = subject;
        this.oldId = oldId;
        this.optionE = optionE;
        this.optionF = optionF;
    }

    public void setClassId(String classId) {
        this.classId = classId;
    }

    public void setExamRecord(ExamRecord examRecord) {
        this.examRecord = examRecord;
    }

    public void setExerciseRecord(ExerciseRecord exerciseRecord) {
        this.exerciseRecord = exerciseRecord;
    }

    public void setBookmarked(Boolean bookmarked) {
        this.bookmarked = bookmarked;
    }

    public void setFlagged(boolean flagged) {
        this.flagged = flagged;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setAnswers(List<String> answers) {
        this.answers = answers;
    }

    public void setOptionA(String optionA) {
        this.optionA = optionA;
    }

    public void setOptionB(String optionB) {
        this.optionB = optionB;
    }

    public void setOptionC(String optionC) {
        this.optionC = optionC;
    }

    public void setOptionD(String optionD) {
        this.optionD = optionD;
    }

    public void setOptionE(String optionE) {
        this.optionE = optionE;
    }

    public void setOptionF(String optionF) {
        this.optionF = optionF;
    }

    public void setStem(String stem) {
        this.stem = stem;
    }

    public void setQuestionId(Integer questionId) {
        this.questionId = questionId;
    }

    public void setSubject(Integer subject) {
        this.subject = subject;
    }

    public void setQuestionType(Integer questionType) {
        this.questionType = questionType;
    }

    public String getAnalysis() {
        return analysis;
    }

    public String getCorrectAnswer() {
        return correctAnswer;
    }

    public Integer getCarType() {
        return carType;
    }

    public Integer getChapterId() {
        return chapterId;
    }

    public String getClassId() {
        return classId;
    }

    public ExamRecord getExamRecord() {
        return examRecord;
    }

    public ExerciseRecord getExerciseRecord() {
        return exerciseRecord;
    }

    public Boolean getBookmarked() {
        return bookmarked;
    }

    public String getImage() {
        return image;
    }

    public List<String> getAnswers() {
        return answers;
    }

    public String getOldId() {
        return oldId;
    }

    public String getOptionA() {
        return optionA;
    }

    public String getOptionB() {
        return optionB;
    }

    public String getOptionC() {
        return optionC;
    }

    public String getOptionD() {
        return optionD;
    }

    public String getOptionE() {
        return optionE;
    }

    public String getOptionF() {
        return optionF;
    }

    public String getStem() {
        return stem;
    }

    public Integer getQuestionId() {
        return questionId;
    }

    public Integer getSubject() {
        return subject;
    }

    public Integer getQuestionType() {
        return questionType;
    }

    public boolean isFlagged() {
        return flagged;
    }

    public void setAnalysis(String analysis) {
        this.analysis = analysis;
    }

    public void setCorrectAnswer(String correctAnswer) {
        this.correctAnswer = correctAnswer;
    }

    public void setCarType(Integer carType) {
        this.carType = carType;
    }

    public void setChapterId(Integer chapterId) {
        this.chapterId = chapterId;
    }
}
