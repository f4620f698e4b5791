package com.qq.e.ads.splash;

import android.app.Activity;
import android.view.ViewGroup;

import com.qq.e.ads.ADListener;

/**
 * Plain stand-in for the GDT splash ad: loads at once and draws nothing in the container;
 * showing records the position in shownPosId and closes at once.
 */
public class SplashAD {
    public static String shownPosId;
    private final String posId;
    private final ADListener listener;

    public SplashAD(Activity activity, String posId, ADListener listener) {
        this.posId = posId;
        this.listener = listener;
    }

    public void fetchAndShowIn(ViewGroup container) {
        listener.onADReceive();
        shownPosId = posId;
        listener.onADClose();
    }
}
