package com.qq.e.comm.managers;

import android.content.Context;

/**
 * Plain stand-in for the GDT ad SDK's entry: keeps the app id it was started with.
 */
public class GDTAdSdk {
    public static String appId;

    public static void initWithoutStart(Context context, String appId) {
        GDTAdSdk.appId = appId;
    }
}
