package com.symezo.subjectwyc.config;

public class AppConfig {

    /**
     * Plain mutable static shared across the whole process. Starts as true.
     */
    public static boolean enabled = true;

    /**
     * Debug builds only: e.g. the title bar city opens the city picker.
     */
    public static boolean debugMode = false;

    /**
     * The vehicle type (cartype) of the questions: 8 = 网约车.
     */
    public static int subjectId = 8;

    /**
     * The current question bank: 1 = national, else the city's code (AppUtils.getCityCode).
     */
    public static int subjectType = 1;

    /**
     * Ad rotation counter of the home pages.
     */
    public static int switchCount = 0;

    /**
     * Sets the current bank under every name the screens read it by.
     */
    public static void setSubjectType(int type) {
        subjectType = ExamConfig.subjectType = AppConfig2.subject = AppConfig2.subjectId = AppConfig2.defaultIndex = type;
    }

}
