/*
 * Mutable holder for one app_jx driving-school row: nine fields with getters and setters that
 * store and return values unchanged.
 */
package com.dalnotra.wyc.greendao;

/**
 * Row of app_jx (driving schools).
 */
public class DrivingSchoolRecord {

    /**
     * Boxed key, null until setId is called.
     */
    private Long id;
    private String code;
    private String jxpy;
    private String word;
    private String wd;
    private String abc;
    /**
     * Besides id, pca is the only numeric field; as an Integer it may be null, so a caller
     * unboxing it must check first.
     */
    private Integer pca;
    private String pcaUrl;
    private String pcaName;

    /**
     * Leaves all nine fields null.
     */
    public DrivingSchoolRecord() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getJxpy() {
        return jxpy;
    }

    public void setJxpy(String jxpy) {
        this.jxpy = jxpy;
    }

    public String getWord() {
        return word;
    }

    public void setWord(String word) {
        this.word = word;
    }

    public String getWd() {
        return wd;
    }

    public void setWd(String wd) {
        this.wd = wd;
    }

    public String getAbc() {
        return abc;
    }

    public void setAbc(String abc) {
        this.abc = abc;
    }

    public Integer getPca() {
        return pca;
    }

    public void setPca(Integer pca) {
        this.pca = pca;
    }

    public String getPcaUrl() {
        return pcaUrl;
    }

    public void setPcaUrl(String pcaUrl) {
        this.pcaUrl = pcaUrl;
    }

    public String getPcaName() {
        return pcaName;
    }

    /**
     * No check ties pcaName or pcaUrl to pca; each setter updates only its own field.
     */
    public void setPcaName(String pcaName) {
        this.pcaName = pcaName;
    }


}
