package com.symezo.subjectwyc.config;

/**
 * Bank and vehicle type of the two-page home screen (MainOneFourActivity).
 */
public class ExamConfig {

    /**
     * The current page's subject: 1 or 2.
     */
    public static int subjectType = 1;

    /**
     * The vehicle type (cartype): 8 = 网约车.
     */
    public static int region = 8;

}
