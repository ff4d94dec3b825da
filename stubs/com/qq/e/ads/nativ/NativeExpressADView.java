// Stand-in for the GDT (Tencent) ad SDK, which no registry serves: a native express ad view
// (com.qq.e.ads.nativ.NativeExpressADView). The stand-in never delivers one.
package com.qq.e.ads.nativ;

import android.content.Context;
import android.widget.FrameLayout;

import com.qq.e.comm.pi.AdData;

public class NativeExpressADView extends FrameLayout {

    public NativeExpressADView(Context context) {
        super(context);
    }

    public AdData getBoundData() {
        return null;
    }

    public void setMediaListener(NativeExpressMediaListener listener) {
    }

    public void render() {
    }

    public void destroy() {
    }
}
