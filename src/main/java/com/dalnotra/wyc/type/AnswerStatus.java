package com.dalnotra.wyc.type;

/** State of a question's answer. */
public enum AnswerStatus {
    NONE, RIGHT, ERROR
}
