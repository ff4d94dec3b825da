// Stand-in for FlycoTabLayout's OnTabSelectListener (library not served): onTabSelect(int) = a tab was
// selected, onTabReselect(int) = the selected tab was tapped again.
package com.flyco.tablayout.listener;

public interface OnTabSelectListener {
    void onTabSelect(int position);

    void onTabReselect(int position);
}
