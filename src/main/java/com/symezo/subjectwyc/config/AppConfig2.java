package com.symezo.subjectwyc.config;

public class AppConfig2 {

    /**
     * Mutable statics shared across the process. None is final, so any caller can change these
     * starting values.
     */
    public static int currentIndex = 0;

    public static int defaultIndex = 1;

    public static int defaultCount = 8;

    /**
     * The vehicle type the user chose (8 = 网约车); carType and categoryId name the same value.
     */
    public static int vehicleType = 8;

    public static int carType = 8;

    public static int categoryId = 8;

    /**
     * The current question bank (1 = national, else the city code), as defaultIndex and
     * AppConfig.subjectType.
     */
    public static int subject = 1;

    public static int subjectId = 1;

    /**
     * Ad rotation counters of the practice/report screens and of the dialogs.
     */
    public static int switchCounter = 0;

    public static int adCount = 0;

    /**
     * Sets the vehicle type under every name the screens read it by.
     */
    public static void setVehicleType(int type) {
        vehicleType = carType = categoryId = defaultCount = AppConfig.subjectId = type;
    }

}
