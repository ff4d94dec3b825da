// Stand-in for FlycoTabLayout's OnTabSelectListener (library not served), under the short method names
// the project's code overrides: b(int) = a tab was selected, a(int) = the selected tab was tapped again.
package com.flyco.tablayout.listener;

public interface OnTabSelectListener {
    void b(int position);

    void a(int position);
}
