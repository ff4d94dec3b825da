package com.symezo.subjectwyc.config;

public class AppConfig {

    /**
     * Plain mutable static shared across the whole process. Starts as true.
     */
    public static boolean enabled = true;

}
