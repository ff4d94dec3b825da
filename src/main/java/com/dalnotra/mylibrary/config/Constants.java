package com.dalnotra.mylibrary.config;

/**
 * Library-wide constants.
 */
public class Constants {

    /** Tag of the pretty logger set up in BaseApplication.initLogging. */
    public static final String LOG_TAG = "wyc";
}
