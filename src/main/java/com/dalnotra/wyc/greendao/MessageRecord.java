/*
 * Plain mutable bean for one message row. It has a no-argument constructor and one getter and
 * setter per field. No value is checked or converted on the way in or out, so what a caller sets
 * is exactly what it reads back.
 */
package com.dalnotra.wyc.greendao;

/**
 * Row of app_message.
 */
public class MessageRecord {

    private Long id;
    /**
     * A primitive int, unlike the other numeric fields: an unset value reads as 0, never null.
     */
    private int sqh;
    private String code;
    private String title;
    private String content;
    private String image;
    private String url;
    /**
     * Boxed, so both this and status stay null when the row leaves them unset; unboxing them
     * without a check throws.
     */
    private Integer type;
    private Integer status;
    /**
     * Both this and edt are held as plain strings; nothing here parses them into dates, so any
     * ordering by them is text ordering.
     */
    private String cdt;
    private String edt;

    public MessageRecord() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public int getSqh() {
        return sqh;
    }

    public void setSqh(int sqh) {
        this.sqh = sqh;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public String getCdt() {
        return cdt;
    }

    public void setCdt(String cdt) {
        this.cdt = cdt;
    }

    public String getEdt() {
        return edt;
    }

    public void setEdt(String edt) {
        this.edt = edt;
    }


}
