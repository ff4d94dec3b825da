package com.dalnotra.wyc.greendao;

/**
 * An analysis text shown under a question.
 */
public class AnswerRecord {

    private final String answer;

    public AnswerRecord(String answer) {
        this.answer = answer;
    }

    public String getAnswer() {
        return answer;
    }
}
