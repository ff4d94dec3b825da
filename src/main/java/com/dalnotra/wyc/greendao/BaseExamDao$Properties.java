package com.dalnotra.wyc.greendao;

import de.greenrobot.dao.Property;

/**
 * Each ordinal is the column's position in the CREATE TABLE statement. Reordering either side
 * without the other misaligns reads.
 */
public class BaseExamDao$Properties {
    /**
     * The only primary key, and it is text.
     */
    public final static Property BaseID = new Property(0, String.class, "BaseID", true, "BaseID");
    public final static Property tm = new Property(1, String.class, "tm", false, "tm");
    public final static Property tp = new Property(2, String.class, "tp", false, "tp");
    public final static Property da = new Property(3, String.class, "da", false, "da");
    /**
     * tx and EasyRank are Integer, so they may be null when the cells are empty.
     */
    public final static Property tx = new Property(4, Integer.class, "tx", false, "tx");
    public final static Property EasyRank = new Property(5, Integer.class, "EasyRank", false, "EasyRank");
    public final static Property SpecialID = new Property(6, String.class, "SpecialID", false, "SpecialID");
    public final static Property fx = new Property(7, String.class, "fx", false, "fx");
    public final static Property tpb = new Property(8, String.class, "tpb", false, "tpb");
}
