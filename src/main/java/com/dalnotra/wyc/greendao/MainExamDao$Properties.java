package com.dalnotra.wyc.greendao;

import de.greenrobot.dao.Property;

/**
 * The ordinals 0 to 5 follow the MainExamDao.createTable column order.
 */
public class MainExamDao$Properties {

    /**
     * This id is what AppExam stores as examPoint.
     */
    public final static Property id = new Property(0, Integer.class, "id", true, "id");

    public final static Property TikuID = new Property(1, String.class, "TikuID", false, "TikuID");

    public final static Property SortID = new Property(2, Integer.class, "SortID", false, "SortID");

    public final static Property Taxi = new Property(3, Integer.class, "Taxi", false, "Taxi");

    public final static Property BaseID = new Property(4, String.class, "BaseID", false, "BaseID");

    public final static Property DriveType = new Property(5, String.class, "DriveType", false, "DriveType");

}
