/*
 * Holds one analysis comment: its author's nick name, its text and its praise count, set once in
 * the constructor and only read afterwards.
 */
package com.dalnotra.wyc.module.license.model;

/**
 * 题目的一条热门解析
 */
public class AnswerComment {

    private String nickName;
    private String content;
    private int praiseCount;

    public AnswerComment(String nickName, String content, int praiseCount) {
        this.nickName = nickName;
        this.content = content;
        this.praiseCount = praiseCount;
    }

    public String getNickName() {
        return nickName;
    }

    public String getContent() {
        return content;
    }

    public int getPraiseCount() {
        return praiseCount;
    }
}
