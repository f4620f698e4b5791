/*
 * Counts started activities to tell when the app comes back to the foreground. The first activity
 * to start after all of them stopped more than Constants.SPLASH_SHOW_TIME seconds ago can trigger
 * an ad. It must not have a class name starting with Splash, and the policy must be accepted.
 * splashGap then decides between an interstitial through GDTUtils and SplashActivity.
 */
package com.qq.e.adsa;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.db.policylib.PolicyHelper;

import java.util.concurrent.atomic.AtomicInteger;

public class MyActivityLifecycleCallbacks implements Application.ActivityLifecycleCallbacks {

    private AtomicInteger activityCount = new AtomicInteger(0);
    /**
     * Stays 0 until the first full stop, so the time check also passes on the app's first start.
     */
    private long lastStopTime = 0;
    /**
     * Copied from GDTUtils.ksgap once, when the app's onCreate makes this object, so later changes
     * to ksgap are not seen.
     */
    private int splashGap = GDTUtils.ksgap;

    @Override
    public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(@NonNull Activity activity) {
        if (activity == null) {
            return;
        }
        DeUtils.print("mLifecycle start", activityCount.get() + " " + activity.getClass().getSimpleName());

        // Returning to the foreground after the app was in the background long enough
        boolean needShowSplash = System.currentTimeMillis() - lastStopTime > Constants.SPLASH_SHOW_TIME * 1000;
        // Reads the count before this start adds to it, so only a start from zero qualifies. For
        // example, if the limit were 30 s, coming back after 20 s would show nothing.
        if (activityCount.get() == 0 && needShowSplash && !activity.getClass().getSimpleName().startsWith("Splash")
                && PolicyHelper.getInstance().isAccepted(activity)) {
            if (splashGap >=1) {
                DeUtils.print("mLifecycle loadInterPop", activityCount.get() + " " + activity.getClass().getSimpleName());
                GDTUtils.getInstance(activity).loadInterPop(activity, null);
            } else {
                DeUtils.print("mLifecycle goSplash", activityCount.get() + " " + activity.getClass().getSimpleName());
                startSplash(activity);
            }
        }

        activityCount.getAndAdd(1);
    }


    @Override
    public void onActivityResumed(@NonNull Activity activity) {
    }

    @Override
    public void onActivityPaused(@NonNull Activity activity) {
    }

    @Override
    public void onActivityStopped(@NonNull Activity activity) {
        if (activity == null) {
            return;
        }
        DeUtils.print("mLifecycle stop", activityCount.get() + " " + activity.getComponentName().getShortClassName());
        activityCount.getAndDecrement();
        // Only the stop that empties the count records when the app went to the background.
        if (activityCount.get() == 0) {
            lastStopTime = System.currentTimeMillis();
        }
    }

    @Override
    public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(@NonNull Activity activity) {

    }

    private void startSplash(Activity activity) {
        Intent i = new Intent(activity, SplashActivity.class);
        i.putExtra("needStartNext", false);
        activity.startActivity(i);
    }
}
