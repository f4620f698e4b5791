package com.bytedance.sdk.openadsdk;

import android.content.Context;

/**
 * Plain stand-in for the Pangle ad SDK: init records that it was started and answers success.
 */
public class TTAdSdk {
    public static boolean started;

    public interface InitCallback {
        void success();

        void fail(int code, String msg);
    }

    public static void init(Context context, InitCallback callback) {
        started = true;
        // Always answers success at once and ignores the context, unlike the Pangle SDK, whose
        // start can end in fail(code, msg).
        callback.success();
    }
}
