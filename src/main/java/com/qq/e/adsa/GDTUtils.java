/*
 * Holds the ad ids and the three switches parsed from the kept configuration, and loads
 * interstitials through one lazily made instance. initConfig is static and can run before
 * getInstance or without it. Each successful parse rewrites all three switches, so a kept
 * configuration that lacks a key sets that switch back to 0.
 */
package com.qq.e.adsa;

import android.app.Activity;
import android.content.Context;

import com.qq.e.ads.ADListener;
import com.qq.e.ads.interstitial.InterstitialAD;

import org.json.JSONException;
import org.json.JSONObject;

public class GDTUtils {
    public static String APPID = "YOUR_GDT_APPID";
    public static final String INTER_POS_ID = "YOUR_INTER_POS_ID";
    public static final String SPLASH_POS_ID = "YOUR_SPLASH_POS_ID";
    /**
     * From the kept configuration: isopenad 1 closes the ads, adtype 4 starts GoMore alone, ksgap 1
     * or more shows an interstitial on return from the background instead of the splash screen.
     */
    public static int isopenad, adtype, ksgap;
    private static GDTUtils instance;
    private InterstitialAD interAD;

    public static GDTUtils getInstance(Context context) {
        // Made on the first call; later calls return the same object, so its interAD field is
        // shared by every caller.
        if (instance == null) {
            instance = new GDTUtils();
        }
        return instance;
    }

    /**
     * Reads isopenad, adtype and ksgap from the configuration ConfigTaskAsync kept, 0 when absent.
     */
    public static void initConfig(Context context) {
        String kept = context.getSharedPreferences(ConfigTaskAsync.PREFS, Context.MODE_PRIVATE)
                .getString(ConfigTaskAsync.KEY, "{}");
        try {
            JSONObject config = new JSONObject(kept);
            // optInt gives 0 for a missing key and also reads numeric strings, so {"adtype":"4"}
            // gives 4; a value that can't be read as a number gives 0.
            isopenad = config.optInt("isopenad");
            adtype = config.optInt("adtype");
            ksgap = config.optInt("ksgap");
        } catch (JSONException e) {
            DeUtils.print("GDTUtils initConfig", e.toString());
        }
    }

    /**
     * Loads the interstitial and shows it once loaded. The listener, when given, is told of both.
     */
    public void loadInterPop(Activity activity, final ADListener listener) {
        // Each call replaces interAD, and onADReceive calls show() on the field rather than on a
        // local, so it shows whichever ad the field holds when the load answers.
        interAD = new InterstitialAD(activity, INTER_POS_ID, new ADListener() {
            @Override
            public void onADReceive() {
                // The caller hears of the load before show() runs.
                if (listener != null) {
                    listener.onADReceive();
                }
                interAD.show();
            }

            @Override
            public void onADClose() {
                if (listener != null) {
                    listener.onADClose();
                }
            }
        });
        // Loading starts only after interAD is assigned, so a listener that answers inside
        // loadAD() already finds the field set; with the test InterstitialAD, load, show and close
        // all happen in this one call.
        interAD.loadAD();
    }
}
