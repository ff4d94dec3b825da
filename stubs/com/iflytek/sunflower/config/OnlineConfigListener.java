// Stand-in for the iFlytek statistics SDK's online-config listener type, which no registry serves.
// The stand-in FlowerCollector never has an update to deliver, so it is never called.
package com.iflytek.sunflower.config;

import org.json.JSONObject;

public interface OnlineConfigListener {

    void onDataReceived(JSONObject config);
}
