// Stand-in for AnimatedPieView's SimplePieInfo under the obfuscated name the old-version statistics
// screen uses (com.razerdp.widget.animatedpieview.b.b).
package com.razerdp.widget.animatedpieview.b;

import com.razerdp.widget.animatedpieview.data.SimplePieInfo;

public class b extends SimplePieInfo {
    public b(double value, int color, String desc) {
        super(value, color, desc);
    }
}
