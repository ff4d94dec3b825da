package com.dalnotra.wyc.greendao;

import de.greenrobot.dao.Property;

/**
 * The ordinals follow the SortExamDao.createTable column order, 0 to 4.
 */
public class SortExamDao$Properties {

    public final static Property id = new Property(0, Integer.class, "id", true, "id");

    public final static Property TikuID = new Property(1, String.class, "TikuID", false, "TikuID");

    /**
     * SortID is an Integer, matching the INTEGER column.
     */
    public final static Property SortID = new Property(2, Integer.class, "SortID", false, "SortID");

    public final static Property SortName = new Property(3, String.class, "SortName", false, "SortName");

    public final static Property DriveType = new Property(4, String.class, "DriveType", false, "DriveType");

}
