// Stand-in for the GDT (Tencent) ad SDK, which no registry serves: a load error
// (com.qq.e.comm.util.AdError).
package com.qq.e.comm.util;

import android.os.Handler;
import android.os.Looper;

public class AdError {

    /** Code and message the stand-in SDK reports for every load: there is never an ad. */
    public static final int NO_AD_CODE = 5004;
    public static final String NO_AD_MSG = "no ad (stand-in SDK)";

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private final int errorCode;
    private final String errorMsg;

    public AdError(int errorCode, String errorMsg) {
        this.errorCode = errorCode;
        this.errorMsg = errorMsg;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    /** Runs a stand-in's no-ad answer later on the main thread, as a network answer would come. */
    public static void postNoAd(Runnable answer) {
        MAIN.post(answer);
    }

    public static AdError noAd() {
        return new AdError(NO_AD_CODE, NO_AD_MSG);
    }
}
