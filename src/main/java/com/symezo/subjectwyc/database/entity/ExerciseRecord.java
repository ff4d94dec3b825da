/*
 * Records one practice answer: the question, its correct and user answer, car type, subject,
 * chapter, class and a state, all under recordId. Unlike ExamRecord, it has no resultId tying it
 * to an exam, and it carries chapterId and classId instead.
 */
package com.symezo.subjectwyc.database.entity;

import java.io.Serializable;

/**
 * @Description: 练习记录
 */
public class ExerciseRecord implements Serializable {
    private static final long serialVersionUID = 1L;
    /**
     * Boxed key. A record built with the no-arg constructor has it null along with every other
     * field.
     */
    private Long recordId;
    private Integer questionId;
    private String answer;
    private Integer carType;
    private Integer subject;
    /**
     * This is a boxed Integer, so it is null until set.
     */
    private Integer chapterId;
    private String classId;
    private String userAnswer;
    private Integer state;

    public ExerciseRecord() {
    }

    /**
     * answer is the third parameter and userAnswer the eighth, and both are Strings. Swapping them
     * compiles and silently stores the user's answer as the correct one. Every argument is a
     * reference type, so any field can arrive null through this constructor.
     */
    public ExerciseRecord(Long recordId, Integer questionId, String answer,
            Integer carType, Integer subject, Integer chapterId,
            String classId, String userAnswer, Integer state) {
        this.recordId = recordId;
        this.questionId = questionId;
        this.answer = answer;
        this.carType = carType;
        this.subject = subject;
        this.chapterId = chapterId;
        this.classId = classId;
        this.userAnswer = userAnswer;
        this.state = state;
    }

    public Integer getState() {
        return this.state;
    }

    public String getAnswer() {
        return this.answer;
    }

    public Integer getCarType() {
        return this.carType;
    }

    public Integer getChapterId() {
        return this.chapterId;
    }

    public String getClassId() {
        return this.classId;
    }

    public Long getRecordId() {
        return this.recordId;
    }

    public Integer getQuestionId() {
        return this.questionId;
    }

    public Integer getSubject() {
        return this.subject;
    }

    public String getUserAnswer() {
        return this.userAnswer;
    }

    public void setState(Integer state) {
        this.state = state;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }

    public void setCarType(Integer carType) {
        this.carType = carType;
    }

    public void setChapterId(Integer chapterId) {
        this.chapterId = chapterId;
    }

    public void setClassId(String classId) {
        this.classId = classId;
    }

    public void setRecordId(Long recordId) {
        this.recordId = recordId;
    }

    public void setQuestionId(Integer questionId) {
        this.questionId = questionId;
    }

    public void setSubject(Integer subject) {
        this.subject = subject;
    }

    public void setUserAnswer(String userAnswer) {
        this.userAnswer = userAnswer;
    }
}
