/*
 * Summarises one finished exam: the question ids in order, the wrong ids, car type, subject,
 * score, duration and time, all keyed by resultId. ExamResultDao stores it in exam_result and
 * fills resultId after the insert.
 */
package com.symezo.subjectwyc.database.entity;

import java.io.Serializable;

/**
 * @Description: 考试结果
 */
public class ExamResult implements Serializable {
    private static final long serialVersionUID = 1L;
    private Long resultId;
    /**
     * Both id lists are single Strings that this class never splits or parses. A null value is
     * stored as SQL NULL.
     */
    private String questionIds; //题目顺序
    private String wrongIds; //做错题目顺序
    private Integer carType;
    private Integer subject;
    /**
     * score, duration and time are primitives, so they start at 0 and can never be null.
     * ExamResultDao always binds them, and their columns are NOT NULL.
     */
    private int score;
    private int duration;
    private long time;

    public ExamResult() {
    }

    /**
     * Parameter order follows ExamResultDao.readEntity's column order, with the three primitives
     * last.
     */
    public ExamResult(Long resultId, String questionIds, String wrongIds,
            Integer carType, Integer subject, int score, int duration,
            long time) {
        this.resultId = resultId;
        this.questionIds = questionIds;
        this.wrongIds = wrongIds;
        this.carType = carType;
        this.subject = subject;
        this.score = score;
        this.duration = duration;
        this.time = time;
    }

    public Integer getCarType() {
        return this.carType;
    }

    public int getDuration() {
        return this.duration;
    }

    public Long getResultId() {
        return this.resultId;
    }

    public String getQuestionIds() {
        return this.questionIds;
    }

    public int getScore() {
        return this.score;
    }

    public Integer getSubject() {
        return this.subject;
    }

    public long getTime() {
        return this.time;
    }

    public String getWrongIds() {
        return this.wrongIds;
    }

    public void setCarType(Integer carType) {
        this.carType = carType;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setResultId(Long resultId) {
        this.resultId = resultId;
    }

    public void setQuestionIds(String questionIds) {
        this.questionIds = questionIds;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public void setSubject(Integer subject) {
        this.subject = subject;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public void setWrongIds(String wrongIds) {
        this.wrongIds = wrongIds;
    }
}
