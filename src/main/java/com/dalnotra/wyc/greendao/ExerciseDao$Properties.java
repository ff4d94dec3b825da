package com.dalnotra.wyc.greendao;

import de.greenrobot.dao.Property;

/**
 * The ordinals follow the ExerciseDao.createTable column order. SortID is Integer here, matching
 * its INTEGER column.
 */
public class ExerciseDao$Properties {
    public final static Property id = new Property(0, Long.class, "id", true, "id");
    public final static Property SQH = new Property(1, Integer.class, "SQH", false, "SQH");
    public final static Property DriveType = new Property(2, String.class, "DriveType", false, "DriveType");
    public final static Property TikuID = new Property(3, String.class, "TikuID", false, "TikuID");
    public final static Property SortID = new Property(4, Integer.class, "SortID", false, "SortID");
    public final static Property BaseID = new Property(5, String.class, "BaseID", false, "BaseID");
    public final static Property BaseDa = new Property(6, String.class, "BaseDa", false, "BaseDa");
    public final static Property UserDa = new Property(7, String.class, "UserDa", false, "UserDa");
}
