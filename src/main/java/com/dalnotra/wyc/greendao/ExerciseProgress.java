package com.dalnotra.wyc.greendao;

/**
 * The stored strengthen-practice list (JSON) of one car type and subject; getContent() and
 * getData() are the same text.
 */
public class ExerciseProgress {

    private final String content;

    public ExerciseProgress(String content) {
        this.content = content;
    }

    public String getContent() {
        return content;
    }

    public String getData() {
        return content;
    }
}
