package com.dalnotra.wyc.type;

/** Ad kind shown in a practice page; this build has none. */
public enum ADType {
    NONE
}
