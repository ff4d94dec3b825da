/*
 * Appends the points unit to an integer score, turning 85 into "85分".
 */
package com.dalnotra.wyc.helper;

/** Score text. */
public class FormatUtils {

    public static String formatScore(int score) {
        return score + "分";
    }
}
