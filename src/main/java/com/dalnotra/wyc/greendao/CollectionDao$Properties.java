package com.dalnotra.wyc.greendao;

import de.greenrobot.dao.Property;

/**
 * The ordinals follow the column order in CollectionDao.createTable, 0 to 12. Changing one
 * requires changing the other.
 */
public class CollectionDao$Properties {
    public final static Property id = new Property(0, Long.class, "id", true, "id");
    public final static Property sqh = new Property(1, Integer.class, "sqh", false, "sqh");
    public final static Property type = new Property(2, String.class, "type", false, "type");
    public final static Property title = new Property(3, String.class, "title", false, "title");
    public final static Property url = new Property(4, String.class, "url", false, "url");
    public final static Property pic = new Property(5, String.class, "pic", false, "pic");
    public final static Property pkg = new Property(6, String.class, "pkg", false, "pkg");
    public final static Property tag = new Property(7, String.class, "tag", false, "tag");
    public final static Property extinfo = new Property(8, String.class, "extinfo", false, "extinfo");
    public final static Property status = new Property(9, Integer.class, "status", false, "status");
    public final static Property action = new Property(10, String.class, "action", false, "action");
    /**
     * cdt and ddt are mapped as Integer here, matching INTEGER columns.
     */
    public final static Property cdt = new Property(11, Integer.class, "cdt", false, "cdt");
    public final static Property ddt = new Property(12, Integer.class, "ddt", false, "ddt");
}
