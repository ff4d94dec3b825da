/*
 * Plain mutable bean for one wrong-set row: a question with its bank, car code, chapter, a
 * timestamp and two counters. It has a no-argument constructor and one getter and setter per
 * field, with no checks. The counters are only updated by whatever code sets them; nothing here
 * increments them.
 */
package com.dalnotra.wyc.greendao;

import java.util.Date;

/**
 * Row of app_exam_ctj: a question (BaseID) in the wrong set of a bank, with its error count.
 */
public class WrongCollection {

    /**
     * Nullable Long, so a new row not yet stored reads back as null.
     */
    private Long id;
    private Integer sqh;
    private String driveType;
    private String tikuId;
    private Integer sortId;
    private String baseId;
    /**
     * A Date reference, which the getter returns and the setter keeps as is; a caller changing it
     * changes the stored object.
     */
    private Date dt;
    /**
     * Boxed and nullable, like rightCount: a caller that adds to it must check for null first, or
     * unboxing throws.
     */
    private Integer errCount;
    private Integer rightCount;
    /**
     * Nullable Integer; no values are defined or checked here.
     */
    private Integer status;

    public WrongCollection() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Integer getSqh() {
        return sqh;
    }

    public void setSqh(Integer sqh) {
        this.sqh = sqh;
    }

    public String getDriveType() {
        return driveType;
    }

    public void setDriveType(String driveType) {
        this.driveType = driveType;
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

    public String getBaseId() {
        return baseId;
    }

    public void setBaseId(String baseId) {
        this.baseId = baseId;
    }

    public Date getDt() {
        return dt;
    }

    public void setDt(Date dt) {
        this.dt = dt;
    }

    public Integer getErrCount() {
        return errCount;
    }

    public void setErrCount(Integer errCount) {
        this.errCount = errCount;
    }

    public Integer getRightCount() {
        return rightCount;
    }

    public void setRightCount(Integer rightCount) {
        this.rightCount = rightCount;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }


}
