package com.symezo.subjectwyc.config;

public class AppConfig2 {

    /**
     * Mutable statics shared across the process. None is final, so any caller can change these
     * starting values.
     */
    public static int currentIndex = 0;

    public static int defaultIndex = 1;

    public static int defaultCount = 8;

}
