package com.symezo.subjectwyc.database.entity;

import java.io.Serializable;

/**
 * @Description: 练习记录
 */
public class ExerciseRecord implements Serializable {
    private static final long serialVersionUID = 1L;
    private Long recordId;
    private Integer questionId;
    private String answer;
    private Integer carType;
    private Integer subject;
    /**
     * This is a boxed Integer, so it is null until set. Incrementing it without a null check would
     * throw.
     */
    private Integer attempts;
    private String userAnswer;
    private String analysis;
    private Integer state;

    public ExerciseRecord() {
    }

    /**
     * The constructor takes answer before carType, which is not the order ExamRecord uses.
     * Positional callers must follow this signature.
     */
    public ExerciseRecord(Long recordId, Integer questionId, String answer,
            Integer carType, Integer subject, Integer attempts,
            String userAnswer, String analysis, Integer state) {
        this.recordId = recordId;
        this.questionId = questionId;
        this.answer = answer;
        this.carType = carType;
        this.subject = subject;
        this.attempts = attempts;
        this.userAnswer = userAnswer;
        this.analysis = analysis;
        this.state = state;
    }

    public Integer getResult() {
        return getState();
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

    public Integer getAttempts() {
        return this.attempts;
    }

    public String getUserAnswer() {
        return this.userAnswer;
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

    public String getAnalysis() {
        return this.analysis;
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

    public void setAttempts(Integer attempts) {
        this.attempts = attempts;
    }

    public void setUserAnswer(String userAnswer) {
        this.userAnswer = userAnswer;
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

    public void setAnalysis(String analysis) {
        this.analysis = analysis;
    }
}
