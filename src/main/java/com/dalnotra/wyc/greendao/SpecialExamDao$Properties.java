package com.dalnotra.wyc.greendao;

import de.greenrobot.dao.Property;

/**
 * Properties of entity SpecialExam.<br/>
 * Can be used for QueryBuilder and for referencing column names.
 */
public class SpecialExamDao$Properties {
    /**
     * Ordinal 0 is the primary key; the column names here must stay identical to those in
     * createTable.
     */
    public final static Property id = new Property(0, Integer.class, "id", true, "id");
    public final static Property speId = new Property(1, Integer.class, "SpeID", false, "SpeID");
    public final static Property speName = new Property(2, String.class, "SpeName", false, "SpeName");
    public final static Property parentId = new Property(3, Integer.class, "ParentID", false, "ParentID");
}
