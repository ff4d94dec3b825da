/*
 * Pairs an exam id with the answer recorded for it, as two public fields.
 */
package com.dalnotra.wyc.module.license.model;

/**
 * 一道题已作答的答案
 */
public class CachedAnswer {
    public String examId;
    public String answer;
}
