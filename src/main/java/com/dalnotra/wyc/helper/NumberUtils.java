package com.dalnotra.wyc.helper;

import java.util.Locale;

/** Percent text with one decimal. */
public class NumberUtils {

    public static String format(double value) {
        return String.format(Locale.US, "%.1f", value);
    }
}
