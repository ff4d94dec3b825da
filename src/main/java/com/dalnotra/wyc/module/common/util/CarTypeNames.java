/*
 * Maps a car type code to its Chinese display name. Unknown or null codes give an empty string.
 */
package com.dalnotra.wyc.module.common.util;

/**
 * Display names of the car type codes (CarType.code).
 */
public class CarTypeNames {

    public static String getName(String carCode) {
        // equals is called on the literal, so a null code simply matches nothing and falls through
        // to the empty result.
        if ("xc".equals(carCode)) {
            return "小车";
        } else if ("kc".equals(carCode)) {
            return "客车";
        } else if ("hc".equals(carCode)) {
            return "货车";
        } else if ("mtc".equals(carCode)) {
            return "摩托车";
        } else if ("zgz".equals(carCode)) {
            return "网约车";
        }
        return "";
    }
}
