/*
 * Plain mutable bean for one row linking a question to a bank, car code and chapter. It has a
 * no-argument constructor and one getter and setter per field, with no logic between them, so a
 * value read back is exactly the value last set.
 */
package com.dalnotra.wyc.greendao;

/**
 * Row of app_exam_main: one question (BaseID) of a bank (TikuID = subject code, DriveType = car code) in chapter SortID.
 */
public class ExamMainRecord {

    /**
     * Boxed like every numeric field here, so an unset row id reads back as null rather than 0.
     */
    private Integer id;
    private String tikuId;
    private Integer sortId;
    /**
     * Kept as a nullable Integer; nothing in this class gives it a default or checks its range.
     */
    private Integer taxi;
    private String baseId;
    /**
     * Stored as text, like tikuId, so comparisons against it must be string comparisons.
     */
    private String driveType;

    public ExamMainRecord() {
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getTikuId() {
        return tikuId;
    }

    public void setTikuId(String tikuId) {
        this.tikuId = tikuId;
    }

    public Integer getSortId() {
        return sortId;
    }

    public void setSortId(Integer sortId) {
        this.sortId = sortId;
    }

    public Integer getTaxi() {
        return taxi;
    }

    public void setTaxi(Integer taxi) {
        this.taxi = taxi;
    }

    public String getBaseId() {
        return baseId;
    }

    public void setBaseId(String baseId) {
        this.baseId = baseId;
    }

    public String getDriveType() {
        return driveType;
    }

    public void setDriveType(String driveType) {
        this.driveType = driveType;
    }


}
