package com.symezo.subjectwyc.config;

/**
 * Bank and vehicle type of the two-page home screen (MainOneFourActivity).
 */
public class ExamConfig {

    /**
     * The current bank (1 = national, else the city's code), as AppConfig.subjectType, which sets both.
     */
    public static int subjectType = 1;

    /**
     * The vehicle type (cartype): 8 = 网约车.
     */
    public static int vehicleType = 8;

}
