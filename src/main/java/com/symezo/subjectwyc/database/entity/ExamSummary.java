package com.symezo.subjectwyc.database.entity;

/**
 * 考试汇总成绩
 **/
public class ExamSummary {

  private Long summaryId;
  /**
   * 试卷题目总数
   */
  private Integer total;
  /**
   * 答对题目数量
   */
  private Integer correct;
  /**
   * 做错题目数量
   */
  private Integer wrong;
  /**
   * 未做的题目数量
   */
  private Integer unanswered;
  /**
   * 标题
   */
  private String title;
  /**
   * 考试用时
   */
  private Integer durationSeconds;

  public ExamSummary() {
  }

  /**
   * All counts are boxed, so a summary built with the no-arg constructor has null counts rather
   * than 0.
   */
  public ExamSummary(Long summaryId, Integer total, Integer correct,
          Integer wrong, Integer unanswered, String title,
          Integer durationSeconds) {
      this.summaryId = summaryId;
      this.total = total;
      this.correct = correct;
      this.wrong = wrong;
      this.unanswered = unanswered;
      this.title = title;
      this.durationSeconds = durationSeconds;
  }

  public Integer getCorrect() {
    return this.correct;
  }

  public Integer getUnanswered() {
    return this.unanswered;
  }

  public String getTitle() {
    return this.title;
  }

  public Long getSummaryId() {
    return this.summaryId;
  }

  public Integer getDurationSeconds() {
    return this.durationSeconds;
  }

  public Integer getTotal() {
    return this.total;
  }

  public Integer getWrong() {
    return this.wrong;
  }

  public void setCorrect(Integer correct) {
    this.correct = correct;
  }

  public void setUnanswered(Integer unanswered) {
    this.unanswered = unanswered;
  }

  public void setTitle(String title) {
    this.title = title;
  }

  public void setSummaryId(Long summaryId) {
    this.summaryId = summaryId;
  }

  public void setDurationSeconds(Integer durationSeconds) {
    this.durationSeconds = durationSeconds;
  }

  public void setTotal(Integer total) {
    this.total = total;
  }

  public void setWrong(Integer wrong) {
    this.wrong = wrong;
  }
}
