package com.dalnotra.wyc.greendao;

import de.greenrobot.dao.Property;

/**
 * The ordinals 0 to 8 match the column positions in DrivingSchoolDao.createTable. Names are kept
 * exactly as the column names.
 */
public class DrivingSchoolDao$Properties {

    public final static Property id = new Property(0, Long.class, "id", true, "id");

    public final static Property Code = new Property(1, String.class, "Code", false, "Code");

    public final static Property JXPY = new Property(2, String.class, "JXPY", false, "JXPY");

    public final static Property Word = new Property(3, String.class, "Word", false, "Word");

    public final static Property Wd = new Property(4, String.class, "Wd", false, "Wd");

    public final static Property ABC = new Property(5, String.class, "ABC", false, "ABC");

    /**
     * PCA is the only integer field besides id.
     */
    public final static Property PCA = new Property(6, Integer.class, "PCA", false, "PCA");

    public final static Property PCA_URL = new Property(7, String.class, "PCA_URL", false, "PCA_URL");

    public final static Property PCA_Name = new Property(8, String.class, "PCA_Name", false, "PCA_Name");

}
