/*
 * Describes one wrong-answer or favourite entry for a question, with the car type, subject,
 * chapter and class it belongs to. It is a plain data holder without logic. Unlike the other
 * entities in this package shown here, it does not implement Serializable, so it cannot go into a
 * Java serialization stream as it is.
 */
package com.symezo.subjectwyc.database.entity;

/**
 * 错题/收藏记录
 **/
public class ExamSummary {

  /**
   * Boxed, and nothing in this class assigns it. No setter checks that mc holds one of the values
   * its comment lists.
   */
  private Long summaryId;
  /**
   * 题目ID
   */
  private Integer questionId;
  /**
   * 车型
   */
  private Integer carType;
  /**
   * 题库：1 全国题，其余为城市编码
   */
  private Integer subject;
  /**
   * 章节ID
   */
  private Integer chapterId;
  /**
   * 分类ID
   */
  private String classId;
  /**
   * 0 错题，1 收藏
   */
  private Integer mc;

  public ExamSummary() {
  }

  /**
   * All values are boxed, so a row built with the no-arg constructor has null values rather
   * than 0.
   */
  public ExamSummary(Long summaryId, Integer questionId, Integer carType,
          Integer subject, Integer chapterId, String classId,
          Integer mc) {
      this.summaryId = summaryId;
      this.questionId = questionId;
      this.carType = carType;
      this.subject = subject;
      this.chapterId = chapterId;
      this.classId = classId;
      this.mc = mc;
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

  public Long getSummaryId() {
    return this.summaryId;
  }

  public Integer getMc() {
    return this.mc;
  }

  public Integer getQuestionId() {
    return this.questionId;
  }

  public Integer getSubject() {
    return this.subject;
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

  public void setSummaryId(Long summaryId) {
    this.summaryId = summaryId;
  }

  public void setMc(Integer mc) {
    this.mc = mc;
  }

  public void setQuestionId(Integer questionId) {
    this.questionId = questionId;
  }

  public void setSubject(Integer subject) {
    this.subject = subject;
  }
}
