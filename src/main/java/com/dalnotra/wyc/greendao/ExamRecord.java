package com.dalnotra.wyc.greendao;

import java.util.Date;

/**
 * Row of app_exam_ks: one handed-in mock exam. DriveType holds the car code, TikuID the subject
 * code, ExamPoint the score, ExamID the question ids, SortID their types, ExamDa the right
 * answers and UserDa the user's answers (comma lists in paper order), SQH the record type,
 * BeginDT/EndDT the start and end.
 */
public class ExamRecord {

    private Long id;
    private Integer recordType;
    private String carType;
    private String subject;
    private Integer score;
    private String examIds;
    private String examTypes;
    private String answers;
    private String userAnswers;
    private Date startTime;
    private Date endTime;

    public ExamRecord() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Integer getRecordType() {
        return recordType;
    }

    public void setRecordType(Integer recordType) {
        this.recordType = recordType;
    }

    public String getCarType() {
        return carType;
    }

    public void setCarType(String carType) {
        this.carType = carType;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public int getScore() {
        return score == null ? 0 : score;
    }

    public void setScore(Integer score) {
        this.score = score;
    }

    public String getQuestionIds() {
        return examIds;
    }

    public void setExamIds(String examIds) {
        this.examIds = examIds;
    }

    public String getExamTypes() {
        return examTypes;
    }

    public void setExamTypes(String examTypes) {
        this.examTypes = examTypes;
    }

    public String getRightAnswers() {
        return answers;
    }

    public void setAnswers(String answers) {
        this.answers = answers;
    }

    public String getUserAnswers() {
        return userAnswers;
    }

    public void setUserAnswers(String userAnswers) {
        this.userAnswers = userAnswers;
    }

    public Date getStartTime() {
        return startTime;
    }

    public void setStartTime(Date startTime) {
        this.startTime = startTime;
    }

    public Date getEndTime() {
        return endTime;
    }

    public void setEndTime(Date endTime) {
        this.endTime = endTime;
    }
}
