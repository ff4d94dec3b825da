/*
 * Holds the shared fields of one exam question and returns several of them under two names, so
 * callers can read the same value as either status or answer status, or as id or base id.
 * Subclasses fill the protected fields directly; this class only stores and returns them.
 */
package com.dalnotra.wyc.bean;

import com.dalnotra.wyc.type.AnswerStatus;

import java.io.Serializable;

public class AppBaseExam implements Serializable {
    protected Integer type;     //题目类型，为0时表示未设置
    protected Integer easyRank;//题目难度
    protected String specialId;//专项ID
    protected int examPoint;//考点
    protected String question;  //题目
    protected String examId;   //题目编号
    protected String content;  //答案解析
    /**
     * Read by getExplanation and getAnswer and written by setExplanation and setRightAnswer; both
     * pairs work on this one field.
     */
    protected String explanation;
    protected String media;//媒体文件
    protected String chapter;
    protected String driveType;
    /**
     * Stays null until a subclass or one of the two setters assigns it.
     */
    protected AnswerStatus answerStatus;


    public String getQuestion() {
        return question;
    }

    public void setAnswerStatus(AnswerStatus answerStatus) {
        this.answerStatus = answerStatus;
    }
    public void setQuestion(String question) {
        this.question = question;
    }

    public String getExamId() {
        return examId;
    }

    public void setExamId(String examId) {
        this.examId = examId;
    }

    public String getExplanation() {
        return explanation;
    }

    public void setMedia(String media) {
        this.media = media;
    }

    public Integer getType() {
        return type;
    }

    public void setExplanation(String explanation) {
        this.explanation = explanation;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getChapter() {
        return chapter;
    }

    public String getDriveType() {
        return driveType;
    }

    public int getExamPoint() {
        return examPoint;
    }

    public AnswerStatus getAnswerStatus() {
        return answerStatus;
    }

    /**
     * Same field as getAnswerStatus; setStatus and setAnswerStatus are likewise interchangeable.
     */
    public AnswerStatus getStatus() {
        return answerStatus;
    }

    public void setStatus(AnswerStatus answerStatus) {
        this.answerStatus = answerStatus;
    }

    public Integer getExamType() {
        return type;
    }

    /** The right answer, kept in explanation. */
    public String getAnswer() {
        return explanation;
    }

    public void setRightAnswer(String answer) {
        this.explanation = answer;
    }

    /** The analysis, kept in content. */
    public String getExplain() {
        return content;
    }

    /**
     * getBaseId and getId both return examId, and setId writes it, so a question's id and base id
     * are always the same value.
     */
    public String getBaseId() {
        return examId;
    }

    public String getId() {
        return examId;
    }

    public void setId(String id) {
        this.examId = id;
    }

    /** A mock-exam question's points, kept in examPoint. */
    public int getScore() {
        return examPoint;
    }
}
