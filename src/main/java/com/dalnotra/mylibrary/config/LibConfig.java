package com.dalnotra.mylibrary.config;

/**
 * Library settings shared with the app.
 */
public class LibConfig {

    /** File name of the question-bank database under the app's databases folder. */
    public static final String DB_NAME = "wyc_bank.db";
}
