package com.qq.e.ads.splash;

import android.app.Activity;
import android.view.ViewGroup;

import com.qq.e.ads.ADListener;
import com.qq.e.ads.interstitial.InterstitialAD;

/**
 * Plain stand-in for the GDT splash ad, on the interstitial stand-in: fetchAndShowIn loads and
 * shows at once, records the position in shownPosId and draws nothing in the container.
 */
public class SplashAD extends InterstitialAD {

    public SplashAD(Activity activity, String posId, ADListener listener) {
        super(activity, posId, listener);
    }

    public void fetchAndShowIn(ViewGroup container) {
        loadAD();
        show();
    }
}
