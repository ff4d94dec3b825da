// Stand-in for the Baidu location result (com.baidu.location.BDLocation), which no registry
// serves. The stand-in LocationClient never produces one; the getter exists for the callers.
package com.baidu.location;

public class BDLocation {

    public String getCity() {
        return null;
    }
}
