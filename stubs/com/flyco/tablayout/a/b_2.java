// Stand-in for FlycoTabLayout's OnTabSelectListener under the obfuscated name the project's code uses
// (com.flyco.tablayout.a.b_2); the same listener as listener.OnTabSelectListener.
package com.flyco.tablayout.a;

import com.flyco.tablayout.listener.OnTabSelectListener;

public interface b_2 extends OnTabSelectListener {
}
