/*
 * One cell of the answer sheet, holding exam and question ids, an answer status, and the chapter
 * index, name and count. The status is written with setStatus and read back with getState.
 */
package com.dalnotra.wyc.module.license.model;

/**
 * 答题卡中的一题：状态 1 答对，-1 答错，0 未做；顺序练习另带所属章节
 */
public class AnswerItem {

    private String examId;
    private String questionId;
    /**
     * 0 means unanswered; AnswerSheetAdapter treats 1 as right, -1 as wrong and anything else as
     * unanswered.
     */
    private int status = 0;
    /**
     * AnswerSheetListAdapter compares this value between neighbouring items to find where a
     * chapter starts.
     */
    private int sortIndex;
    private String sortName;
    private int sortCount;

    public String getExamId() {
        return examId;
    }

    public void setExamId(String examId) {
        this.examId = examId;
    }

    public String getQuestionId() {
        return questionId;
    }

    public void setQuestionId(String questionId) {
        this.questionId = questionId;
    }

    public int getState() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getSortIndex() {
        return sortIndex;
    }

    public void setSortIndex(int sortIndex) {
        this.sortIndex = sortIndex;
    }

    public String getSortName() {
        return sortName;
    }

    public void setSortName(String sortName) {
        this.sortName = sortName;
    }

    public int getSortCount() {
        return sortCount;
    }

    public void setSortCount(int sortCount) {
        this.sortCount = sortCount;
    }
}
