package com.dalnotra.wyc.event;

/**
 * A message on the EventBus: a code saying what happened and its data.
 */
public class Event {

    private final int code;
    private final Object data;

    private Event(int code, Object data) {
        this.code = code;
        this.data = data;
    }

    public static Event create(int code, Object data) {
        return new Event(code, data);
    }

    public int getCode() {
        return code;
    }

    public Object getData() {
        return data;
    }
}
