package com.qq.e.ads.interstitial;

import android.app.Activity;

import com.qq.e.ads.ADListener;

/**
 * Plain stand-in for the GDT interstitial ad: loads at once, draws nothing; show() records the
 * position shown in shownPosId and closes at once.
 */
public class InterstitialAD {
    public static String shownPosId;
    private final String posId;
    private final ADListener listener;

    public InterstitialAD(Activity activity, String posId, ADListener listener) {
        this.posId = posId;
        this.listener = listener;
    }

    public void loadAD() {
        listener.onADReceive();
    }

    public void show() {
        shownPosId = posId;
        listener.onADClose();
    }
}
