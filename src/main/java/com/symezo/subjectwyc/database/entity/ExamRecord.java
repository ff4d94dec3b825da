/*
 * Stores one answered question within one exam: the question, its car type and subject, the
 * correct and the user's answer, and an answer state. Each record is keyed by recordId and carries
 * a resultId. ExamRecordDao maps it to the exam_record table and reads rows back through the
 * eight-argument constructor.
 */
package com.symezo.subjectwyc.database.entity;

import java.io.Serializable;

//单个试卷中的记录表，包括每一题的答题记录
public class ExamRecord implements Serializable {
    private static final long serialVersionUID = 1L;
    /**
     * Null on a new record. ExamRecordDao leaves a null key unbound on insert, so SQLite generates
     * the _id, then writes that id back here.
     */
    private Long recordId;
    private Long resultId; //对应一次考试条目
    private Integer questionId;
    private Integer carType;
    private Integer subject;
    private String answer;  //正确答案
    private String userAnswer; //用户答案
    /**
     * Persisted in the column spelled ANSERSTATE. Its values are not interpreted in this class,
     * and it stays null until set.
     */
    private Integer answerState;

    public ExamRecord() {
    }

    /**
     * Parameter order matches the column order ExamRecordDao.readEntity reads, from _id to
     * ANSERSTATE.
     */
    public ExamRecord(Long recordId, Long resultId, Integer questionId,
            Integer carType, Integer subject, String answer, String userAnswer,
            Integer answerState) {
        this.recordId = recordId;
        this.resultId = resultId;
        this.questionId = questionId;
        this.carType = carType;
        this.subject = subject;
        this.answer = answer;
        this.userAnswer = userAnswer;
        this.answerState = answerState;
    }

    public Integer getAnswerState() {
        return this.answerState;
    }

    public String getAnswer() {
        return this.answer;
    }

    public Integer getCarType() {
        return this.carType;
    }

    public Long getRecordId() {
        return this.recordId;
    }

    public Integer getQuestionId() {
        return this.questionId;
    }

    public Long getResultId() {
        return this.resultId;
    }

    public Integer getSubject() {
        return this.subject;
    }

    public String getUserAnswer() {
        return this.userAnswer;
    }

    public void setAnswerState(Integer answerState) {
        this.answerState = answerState;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }

    public void setCarType(Integer carType) {
        this.carType = carType;
    }

    public void setRecordId(Long recordId) {
        this.recordId = recordId;
    }

    public void setQuestionId(Integer questionId) {
        this.questionId = questionId;
    }

    public void setResultId(Long resultId) {
        this.resultId = resultId;
    }

    public void setSubject(Integer subject) {
        this.subject = subject;
    }

    public void setUserAnswer(String userAnswer) {
        this.userAnswer = userAnswer;
    }
}
