package com.dalnotra.wyc.greendao;

import de.greenrobot.dao.Property;

import java.util.Date;

public class ExaminationDao$Properties {
    public final static Property id = new Property(0, Long.class, "id", true, "id");
    public final static Property SQH = new Property(1, Integer.class, "SQH", false, "SQH");
    public final static Property DriveType = new Property(2, String.class, "DriveType", false, "DriveType");
    public final static Property TikuID = new Property(3, String.class, "TikuID", false, "TikuID");
    public final static Property ExamPoint = new Property(4, Integer.class, "ExamPoint", false, "ExamPoint");
    public final static Property ExamID = new Property(5, String.class, "ExamID", false, "ExamID");
    public final static Property SortID = new Property(6, String.class, "SortID", false, "SortID");
    public final static Property ExamDa = new Property(7, String.class, "ExamDa", false, "ExamDa");
    public final static Property UserDa = new Property(8, String.class, "UserDa", false, "UserDa");
    /**
     * BeginDT and EndDT are Date in the mapping while the columns are INTEGER, so the values must
     * convert between them.
     */
    public final static Property BeginDT = new Property(9, Date.class, "BeginDT", false, "BeginDT");
    public final static Property EndDT = new Property(10, Date.class, "EndDT", false, "EndDT");
}
