package com.dalnotra.wyc.global;

/**
 * State of the running session; null while none is set.
 */
public class AppState {

    public static AppState current;
}
