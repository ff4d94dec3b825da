package com.dalnotra.wyc.type;

/**
 * Vehicle class of a question bank. id and value are the same number; code is the file and
 * database name part (images/, qhlx/, exercise db name, record car type).
 */
public enum CarType {
    CAR(1, "xc"), BUS(2, "kc"), TRUCK(3, "hc"), MOTOR(4, "mtc"), CERTIFICATE(51, "zgz");

    public final int id;
    public final int value;
    public final String code;

    CarType(int id, String code) {
        this.id = id;
        this.value = id;
        this.code = code;
    }
}
