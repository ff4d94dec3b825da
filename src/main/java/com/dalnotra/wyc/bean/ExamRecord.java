/*
 * A read-only copy of a stored mock-exam entity (the greendao ExamRecord with the same simple
 * name). It holds the score, the start and end times, the car type and the subject that the
 * history list shows.
 */
package com.dalnotra.wyc.bean;

import java.util.Date;

/**
 * A handed-in mock exam as the history list shows it.
 */
public class ExamRecord {

    private final int score;
    private final Date startTime;
    private final Date endTime;
    private final String carType;
    private final String subject;

    /**
     * The values are taken once, here. A null record throws, because each getter is called on it.
     */
    public ExamRecord(com.dalnotra.wyc.greendao.ExamRecord record) {
        this.score = record.getScore();
        this.startTime = record.getStartTime();
        this.endTime = record.getEndTime();
        this.carType = record.getCarType();
        this.subject = record.getSubject();
    }

    public int getScore() {
        return score;
    }

    public Date getStartTime() {
        return startTime;
    }

    public Date getEndTime() {
        return endTime;
    }

    public String getCarType() {
        return carType;
    }

    public String getSubject() {
        return subject;
    }
}
