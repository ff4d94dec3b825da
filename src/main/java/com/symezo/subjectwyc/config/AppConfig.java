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
     * The current question bank: 1 = national, else the city's code (AppUtils.getCityCode).
     */
    public static int subjectType = 1;

    /**
     * Ad rotation counter of the home pages.
     */
    public static int switchCount = 0;

    /**
     * Mutable statics shared across the process. None is final, so any caller can change these
     * starting values.
     */
    public static int currentIndex = 0;

    /**
     * The bank and vehicle type of the exam and exercise pages, as subjectType and vehicleType;
     * BaseActivity keeps them across a recreated screen.
     */
    public static int examSubjectType = 1;

    public static int examVehicleType = 8;

    /**
     * The vehicle type the user chose (8 = 网约车); carType and categoryId name the same value.
     */
    public static int vehicleType = 8;

    public static int carType = 8;

    public static int categoryId = 8;

    /**
     * The current question bank (1 = national, else the city code), as subjectType.
     */
    public static int subject = 1;

    public static int subjectId = 1;

    /**
     * Ad rotation counters of the practice/report screens and of the dialogs.
     */
    public static int switchCounter = 0;

    public static int adCount = 0;

    /**
     * Sets the current bank under every name the screens read it by.
     */
    public static void setSubjectType(int type) {
        subjectType = ExamConfig.subjectType = subject = subjectId = examSubjectType = type;
    }

    /**
     * Sets the vehicle type under every name the screens read it by.
     */
    public static void setVehicleType(int type) {
        vehicleType = carType = categoryId = examVehicleType = type;
    }

}
