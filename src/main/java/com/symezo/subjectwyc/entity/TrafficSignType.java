package com.symezo.subjectwyc.entity;

/**
 * One tab of the traffic-sign screen, read from assets json/traffic_sign.json.
 */
public class TrafficSignType {
    private String className;
    private String url;

    public String getClassName() {
        return className;
    }

    public String getUrl() {
        return url;
    }
}
