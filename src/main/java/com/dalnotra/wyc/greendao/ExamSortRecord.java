/*
 * Plain mutable bean for one chapter row, carrying its name, bank and car code. It has a
 * no-argument constructor and a getter and setter per field, with no checks.
 */
package com.dalnotra.wyc.greendao;

/**
 * Row of app_exam_sort: chapter SortID of a bank with its name.
 */
public class ExamSortRecord {

    /**
     * Nullable until set, so callers unboxing it need a null check.
     */
    private Integer id;
    private String tikuId;
    private Integer sortId;
    /**
     * The display name; set and returned as given, with no trimming or defaulting.
     */
    private String sortName;
    private String driveType;

    public ExamSortRecord() {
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

    public String getSortName() {
        return sortName;
    }

    public void setSortName(String sortName) {
        this.sortName = sortName;
    }

    public String getDriveType() {
        return driveType;
    }

    public void setDriveType(String driveType) {
        this.driveType = driveType;
    }


}
