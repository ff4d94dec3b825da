/*
 * A city record with an id, a name and a pinyin spelling. The pinyin supplies both the one-letter
 * sidebar index and the sort order.
 */
package com.symezo.subjectwyc.entity;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.symezo.subjectwyc.ui.widget.sidebar.Indexable;

public class City implements Indexable, Comparable<City> {
    private String areaId;
    private String areaName;
    private String pinyin;

    public String getAreaId() {
        return areaId;
    }

    public String getAreaName() {
        return areaName;
    }

    @Override
    public String getIndex() {
        // Null or empty pinyin yields an empty index rather than throwing; otherwise "beijing"
        // gives "B".
        if(TextUtils.isEmpty(pinyin)){
            return "";
        }
        return String.valueOf(pinyin.toUpperCase().charAt(0));
    }

    public String getPinyin(){
        return pinyin;
    }

    public void setAreaId(String areaId) {
        this.areaId = areaId;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }

    public void setPinyin(String pinyin) {
        this.pinyin = pinyin;
    }

    @Override
    public int compareTo(@NonNull City o) {
        // Null pinyin on either side compares as an empty string, so such cities sort before any
        // city with pinyin. The comparison is case-sensitive.
        return (this.pinyin == null ? "" : this.pinyin).compareTo(o.pinyin == null ? "" : o.pinyin);
    }
}
