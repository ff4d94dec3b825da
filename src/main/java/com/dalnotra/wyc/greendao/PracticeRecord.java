package com.dalnotra.wyc.greendao;

/**
 * Row of app_exam_lx: the last practice answer (UserDa) to a question (BaseID) with its right
 * answer (BaseDa). getId() is the question's BaseID, the key the screens look records up by; the
 * row id is getRowId().
 */
public class PracticeRecord {

    private Long rowId;
    private Integer sqh;
    private String driveType;
    private String tikuId;
    private Integer sortId;
    private String baseId;
    private String baseDa;
    private String userDa;

    public PracticeRecord() {
    }

    public Long getRowId() {
        return rowId;
    }

    public void setRowId(Long rowId) {
        this.rowId = rowId;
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

    public String getId() {
        return baseId;
    }

    public String getExamId() {
        return baseId;
    }

    public void setExamId(String baseId) {
        this.baseId = baseId;
    }

    public String getRightAnswer() {
        return baseDa;
    }

    public String getCorrectAnswer() {
        return baseDa;
    }

    public void setRightAnswer(String baseDa) {
        this.baseDa = baseDa;
    }

    public String getUserAnswer() {
        return userDa;
    }

    public String getAnswer() {
        return userDa;
    }

    public void setUserAnswer(String userDa) {
        this.userDa = userDa;
    }
}
