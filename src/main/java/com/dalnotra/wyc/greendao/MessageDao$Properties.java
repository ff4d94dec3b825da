package com.dalnotra.wyc.greendao;

import de.greenrobot.dao.Property;

/**
 * The ordinals 0 to 10 follow the MessageDao.createTable column order.
 */
public class MessageDao$Properties {
    public final static Property id = new Property(0, Long.class, "id", true, "id");
    /**
     * sqh is a primitive int, matching its NOT NULL column.
     */
    public final static Property sqh = new Property(1, int.class, "sqh", false, "sqh");
    public final static Property code = new Property(2, String.class, "code", false, "code");
    public final static Property title = new Property(3, String.class, "title", false, "title");
    public final static Property content = new Property(4, String.class, "content", false, "content");
    public final static Property image = new Property(5, String.class, "image", false, "image");
    public final static Property url = new Property(6, String.class, "url", false, "url");
    public final static Property type = new Property(7, Integer.class, "type", false, "type");
    public final static Property status = new Property(8, Integer.class, "status", false, "status");
    /**
     * cdt and edt are stored as text, not as timestamps.
     */
    public final static Property cdt = new Property(9, String.class, "cdt", false, "cdt");
    public final static Property edt = new Property(10, String.class, "edt", false, "edt");
}
