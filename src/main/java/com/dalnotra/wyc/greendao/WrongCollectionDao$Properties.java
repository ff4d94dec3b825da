package com.dalnotra.wyc.greendao;

import java.util.Date;

import de.greenrobot.dao.Property;

/**
 * Properties of entity WrongCollection.<br/>
 * Can be used for QueryBuilder and for referencing column names.
 */
public class WrongCollectionDao$Properties {

    /**
     * Ordinals and column names must stay in step with createTable; reordering either side
     * misaligns every column read.
     */
    public final static Property id = new Property(0, Long.class, "id", true, "id");
    public final static Property sqh = new Property(1, Integer.class, "SQH", false, "SQH");
    public final static Property driveType = new Property(2, String.class, "DriveType", false, "DriveType");
    public final static Property tikuId = new Property(3, String.class, "TikuID", false, "TikuID");
    public final static Property sortId = new Property(4, Integer.class, "SortID", false, "SortID");
    public final static Property baseId = new Property(5, String.class, "BaseID", false, "BaseID");
    /**
     * The DT property is typed Date while its column is INTEGER, so values go through a numeric
     * form when stored.
     */
    public final static Property dt = new Property(6, Date.class, "DT", false, "DT");
    public final static Property errCount = new Property(7, Integer.class, "ErrCount", false, "ErrCount");
    public final static Property rightCount = new Property(8, Integer.class, "RightCount", false, "RightCount");
    public final static Property status = new Property(9, Integer.class, "Status", false, "Status");
}
