package com.dalnotra.wyc.type;

/**
 * Exam subject. id and value are the same number; code is the file and database name part.
 */
public enum SubjectType {
    ONE(1, "kmy"), FOUR(4, "kms"), COACH(5, "jly"), PASSENGER_TRANSPORT(6, "ky"),
    FREIGHT_TRANSPORT(7, "hy"), DANGEROUS_GOODS(8, "wxp"), TAXI(9, "czc"), CAR_HAILING(10, "wyc");

    public final int id;
    public final int value;
    public final String code;

    SubjectType(int id, String code) {
        this.id = id;
        this.value = id;
        this.code = code;
    }
}
