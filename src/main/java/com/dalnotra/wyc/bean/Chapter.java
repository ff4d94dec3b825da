package com.dalnotra.wyc.bean;

/**
 * A chapter of a question bank (app_exam_sort SortID / SortName) with its number of questions.
 */
public class Chapter {

    private final int id;
    private final String name;
    private final int questionCount;

    public Chapter(int id, String name, int questionCount) {
        this.id = id;
        this.name = name;
        this.questionCount = questionCount;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getQuestionCount() {
        return questionCount;
    }
}
