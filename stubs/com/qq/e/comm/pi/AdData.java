// Stand-in for the GDT (Tencent) ad SDK, which no registry serves: the data bound to a loaded ad
// (com.qq.e.comm.pi.AdData). The stand-in never loads an ad, so nothing returns one.
package com.qq.e.comm.pi;

public interface AdData {

    int getAdPatternType();

    <T> T getProperty(Class<T> type);

    interface VideoPlayer {
        int getVideoState();

        int getDuration();

        int getCurrentPosition();
    }
}
