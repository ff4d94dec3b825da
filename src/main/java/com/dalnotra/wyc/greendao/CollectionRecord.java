/*
 * Plain mutable holder for one app_collection row: thirteen boxed fields, each with a getter and
 * setter that store and return the value as given, with no checks, so null reads back as null.
 */
package com.dalnotra.wyc.greendao;

/**
 * Row of app_collection.
 */
public class CollectionRecord {

    /**
     * Long rather than long, so the key stays null until setId is called.
     */
    private Long id;
    private Integer sqh;
    private String type;
    private String title;
    private String url;
    private String pic;
    private String pkg;
    private String tag;
    private String extinfo;
    /**
     * Integer, like sqh, cdt and ddt, so an unset value reads as null rather than 0; unboxing it
     * straight into an int would throw NullPointerException.
     */
    private Integer status;
    private String action;
    private Integer cdt;
    private Integer ddt;

    /**
     * Leaves every field null; values arrive only through the setters.
     */
    public CollectionRecord() {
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

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public String getPkg() {
        return pkg;
    }

    public void setPkg(String pkg) {
        this.pkg = pkg;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getExtinfo() {
        return extinfo;
    }

    public void setExtinfo(String extinfo) {
        this.extinfo = extinfo;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public Integer getCdt() {
        return cdt;
    }

    public void setCdt(Integer cdt) {
        this.cdt = cdt;
    }

    public Integer getDdt() {
        return ddt;
    }

    /**
     * As with every setter here, the argument is stored as is, with no range or null check.
     */
    public void setDdt(Integer ddt) {
        this.ddt = ddt;
    }


}
