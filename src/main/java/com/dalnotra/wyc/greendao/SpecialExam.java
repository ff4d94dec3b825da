/*
 * Plain mutable bean for one special-group row (id, group id, name, parent), with a getter and
 * setter per field and no logic.
 */
package com.dalnotra.wyc.greendao;

/**
 * Row of app_exam_zx: special group SpeID named SpeName under ParentID.
 */
public class SpecialExam {

    private Integer id;
    private Integer speId;
    private String speName;
    /**
     * Nullable, so a group with no parent set reads back as null rather than 0.
     */
    private Integer parentId;

    public SpecialExam() {
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public Integer getSpeId() {
        return speId;
    }

    public void setSpeId(Integer speId) {
        this.speId = speId;
    }

    public String getSpeName() {
        return speName;
    }

    public void setSpeName(String speName) {
        this.speName = speName;
    }

    public Integer getParentId() {
        return parentId;
    }

    public void setParentId(Integer parentId) {
        this.parentId = parentId;
    }


}
