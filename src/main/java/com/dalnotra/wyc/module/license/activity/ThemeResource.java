/*
 * Holds one resource id per reading theme (day, night and eye-care) for a single colour or
 * drawable; each starts at 0 and is set through its setter, as the constructor stores nothing.
 */
package com.dalnotra.wyc.module.license.activity;

import android.content.Context;

/**
 * 一个主题资源在日间、夜间、护眼三种主题下的资源id（颜色或drawable）
 */
public class ThemeResource {

    private int day;
    private int night;
    private int eye;

    public ThemeResource(Context context) {
    }

    public int getDay() {
        return day;
    }

    public void setDay(int day) {
        this.day = day;
    }

    public int getNight() {
        return night;
    }

    public void setNight(int night) {
        this.night = night;
    }

    public int getEye() {
        return eye;
    }

    public void setEye(int eye) {
        this.eye = eye;
    }
}
