/*
 * Starts Pangle and passes its answer on to whatever callback sits in initCallback when the answer
 * arrives. The field is read at answer time, not at call time, so a listener set after init() but
 * before the answer still hears it.
 */
package com.midu.gomore.sdk;

import android.content.Context;

import com.bytedance.sdk.openadsdk.TTAdSdk;

/**
 * Starts the Pangle SDK and hands its answer on to initCallback when one is set.
 */
public class GoMoreSdk {
    public static TTAdSdk.InitCallback initCallback;

    public static void init(Context context) {
        TTAdSdk.init(context, new TTAdSdk.InitCallback() {
            @Override
            public void success() {
                // With no callback set, the answer is dropped. It is not stored for a callback set
                // later.
                if (initCallback != null) {
                    initCallback.success();
                }
            }

            @Override
            public void fail(int code, String msg) {
                if (initCallback != null) {
                    initCallback.fail(code, msg);
                }
            }
        });
    }
}
