/*
 * Uses a bare FrameLayout as its whole view and asks SplashAD to fill it with the splash at
 * SPLASH_POS_ID. The activity is its own ad listener, and the closing of the ad is what ends the
 * screen.
 */
package com.qq.e.adsa;

import android.app.Activity;
import android.os.Bundle;
import android.widget.FrameLayout;

import com.qq.e.ads.ADListener;
import com.qq.e.ads.splash.SplashAD;

/**
 * Shows the splash ad, then closes back to the screen it covered.
 */
public class SplashActivity extends Activity implements ADListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout container = new FrameLayout(this);
        setContentView(container);
        // The ad object is not kept in a field; only its listener callbacks reach this activity.
        new SplashAD(this, GDTUtils.SPLASH_POS_ID, this).fetchAndShowIn(container);
    }

    @Override
    public void onADReceive() {
    }

    @Override
    public void onADClose() {
        // finish() is the only exit, so the screen stays open until the ad reports a close.
        finish();
    }
}
