/*
 * Holds the strengthening question id array read from JSON.
 */
package com.dalnotra.wyc.module.license.model;

/**
 * 强化练习题目列表（JSON：{"ids":["BaseID",...]}）
 */
public class StrengthenData {

    private String[] ids;

    public String[] getIds() {
        return ids;
    }

    /**
     * Returns the same array as getIds.
     */
    public String[] getExamIds() {
        return ids;
    }
}
