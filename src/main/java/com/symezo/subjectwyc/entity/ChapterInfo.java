package com.symezo.subjectwyc.entity;

/**
 * One row of the chapter list: chapter id, its title and how many questions it holds.
 */
public class ChapterInfo {
    private int chapterId;
    private String chapterName;
    private long questionCount;

    public int getChapterId() {
        return chapterId;
    }

    public void setChapterId(int chapterId) {
        this.chapterId = chapterId;
    }

    public String getChapterName() {
        return chapterName;
    }

    public void setChapterName(String chapterName) {
        this.chapterName = chapterName;
    }

    public long getQuestionCount() {
        return questionCount;
    }

    public void setQuestionCount(long questionCount) {
        this.questionCount = questionCount;
    }
}
