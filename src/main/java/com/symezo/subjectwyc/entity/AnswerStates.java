/*
 * Holds a serializable pair of integer states, a new one and an old one, exposed through plain
 * getters and setters.
 */
package com.symezo.subjectwyc.entity;

import java.io.Serializable;

public class AnswerStates implements Serializable {
    private static final long serialVersionUID = 1L;

    private int newState;
    private int oldState;//原先答案

    public int getNewState() {
        return newState;
    }

    public int getOldState() {
        return oldState;
    }

    public void setNewState(int newState) {
        this.newState = newState;
    }

    public void setOldState(int oldState) {
        this.oldState = oldState;
    }
}
