package com.dalnotra.wyc.type;

/**
 * Reading theme of the practice pages; value is what the "theme_mode" preference stores.
 */
public enum ThemeType {
    DAY(0), NIGHT(1), EYE(2);

    public final int value;

    ThemeType(int value) {
        this.value = value;
    }
}
