package com.dalnotra.wyc.data;

/**
 * The name some screens import; the one implementation is {@link com.dalnotra.wyc.db.DataManager}.
 */
public final class DataManager {

    private DataManager() {
    }

    public static com.dalnotra.wyc.db.DataManager getInstance() {
        return com.dalnotra.wyc.db.DataManager.getInstance();
    }
}
