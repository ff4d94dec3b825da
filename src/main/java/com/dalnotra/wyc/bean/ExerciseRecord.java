package com.dalnotra.wyc.bean;

/**
 * A special practice group (its special id, title and number of questions), as listed by
 * DataManager.querySpecials.
 */
public class ExerciseRecord {

    private final int id;
    private final String title;
    private final int count;

    public ExerciseRecord(int id, String title, int count) {
        this.id = id;
        this.title = title;
        this.count = count;
    }

    public int getId() {
        return id;
    }

    public int getSpecialId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public int getCount() {
        return count;
    }

    public int getQuestionCount() {
        return count;
    }
}
