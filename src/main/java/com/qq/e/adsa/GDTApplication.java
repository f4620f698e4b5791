/*
 * Stores the app context where other code reads it. If the device is unlocked, it runs config once
 * the privacy policy has been accepted, and it registers the lifecycle callbacks that show an ad
 * or splash when the app returns to the foreground. The first config call fetches remote settings
 * and, after a short delay, starts one of two ad SDKs depending on GDTUtils values. Later calls
 * only re-run GDTUtils.initConfig.
 */
package com.qq.e.adsa;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.UserManager;

import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.db.policylib.PolicyApp;
import com.db.policylib.PolicyHelper;
import com.midu.BaseAdApplication;
import com.midu.gomore.sdk.GoMoreContext;
import com.midu.gomore.sdk.GoMoreSdk;
import com.qq.e.comm.managers.GDTAdSdk;
import com.qq.e.comm.managers.setting.GlobalSetting;

import java.util.HashMap;
import java.util.Map;

public class GDTApplication extends BaseAdApplication {
    public static GDTApplication app;
    private boolean configured = false;
    private ConfigCallBack configCallBack;

    /**
     * Finds this process's name by matching its pid among the running processes; returns null when
     * context is null or no entry matches.
     */
    private String getRunningProcessName(Context context) {
        if (context == null) {
            return null;
        }

        ActivityManager am = (ActivityManager) context.
                getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningAppProcessInfo processInfo : am.getRunningAppProcesses()) {
            if (processInfo.pid == android.os.Process.myPid()) {
                return processInfo.processName;
            }
        }

        return null;
    }

    public static GDTApplication getInstance() {
        return app;
    }

    private boolean isDeviceUnlocked() {
        UserManager userManager = (UserManager) getSystemService(Context.USER_SERVICE);
        // Below API 24 the device counts as unlocked without asking.
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.N || userManager != null && userManager.isUserUnlocked();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        app = this;
        Rmidu.ctx = getApplicationContext();
        GoMoreContext.appContext = getApplicationContext();
        PolicyApp.context = getApplicationContext();
        // Before the user first unlocks after boot, or when no UserManager is returned, onCreate
        // returns here. Config does not run and the lifecycle callbacks are never registered.
        if (!isDeviceUnlocked()) {
            DeUtils.print("GDTApplication isUserUnlocked false init failed");
            return;
        }
        if (PolicyHelper.getInstance().isAccepted(this)) {
            config();
        }
        registerActivityLifecycleCallbacks(new MyActivityLifecycleCallbacks());
    }
    @Override
    public void config() {
        // Repeat calls skip the fetch and the delayed SDK start.
        if (configured) {
            GDTUtils.initConfig(this);
            return;
        }
        ConfigTaskAsync.getConfig(this);
        configured = true;
        // Only a callback set before the first config call is told; one set later gets no call.
        if (configCallBack != null) {
            configCallBack.configApp(Constants.isAgreePrivacyStrategy);
        }
        // The delay is 800 ms for channels with this prefix and 600 ms otherwise. new Handler()
        // uses the calling thread's looper, so config must run on a thread that has one.
        final int delay = Constants.channel.startsWith("vivo") ? 800 : 600;
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // When isopenad is 1 no SDK starts, and a waiting GoMore init callback gets a
                // failure with code 400.
                if (GDTUtils.isopenad==1) {
                    TTAdSdk.InitCallback initCallback = GoMoreSdk.initCallback;
                    if (initCallback != null) {
                        initCallback.fail(400, "config closead");
                    }
                    return;
                }
                Map<String, Boolean> convOptimizeInfo = new HashMap<>();
                convOptimizeInfo.put("hieib", false);
                convOptimizeInfo.put("ssid", false);
                convOptimizeInfo.put("bssid", false);
                GlobalSetting.setConvOptimizeInfo(convOptimizeInfo);
                GlobalSetting.setChannel(1);
                GlobalSetting.setEnableMediationTool(true);
                GlobalSetting.setAgreePrivacyStrategy(Constants.isAgreePrivacyStrategy);

                // adtype 4 selects GoMoreSdk; any other value runs the base config and
                // GDTAdSdk.initWithoutStart.
                if (GDTUtils.adtype != 4) {
                    GDTApplication.super.config();
                    GDTAdSdk.initWithoutStart(getApplicationContext(), GDTUtils.APPID);
                } else {
                    GoMoreSdk.init(GDTApplication.this);
                }
                GDTUtils.getInstance(GDTApplication.this);

            }
        }, delay);

    }

    public void setConfigCallBack(ConfigCallBack configCallBack) {
        this.configCallBack = configCallBack;
    }
}
