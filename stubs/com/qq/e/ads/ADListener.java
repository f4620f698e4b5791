package com.qq.e.ads;

/**
 * Stand-in for the GDT ad SDK's listener: told when an ad is loaded and when it is closed.
 */
public interface ADListener {
    void onADReceive();

    void onADClose();
}
