// Stand-in for the Baidu location result (com.baidu.location.BDLocation), which no registry
// serves. The stand-in LocationClient never produces one; the getters exist for the callers.
package com.baidu.location;

public class BDLocation {

    public String getAddrStr() {
        return null;
    }

    public String getCountry() {
        return null;
    }

    public String getProvince() {
        return null;
    }

    public String getCity() {
        return null;
    }

    public String getAdCode() {
        return null;
    }
}
