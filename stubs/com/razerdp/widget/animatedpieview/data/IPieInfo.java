// Stand-in for AnimatedPieView's IPieInfo (library not served): one slice of the pie.
package com.razerdp.widget.animatedpieview.data;

public interface IPieInfo {
    double getValue();

    int getColor();

    String getDesc();
}
