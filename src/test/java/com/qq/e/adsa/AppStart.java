/*
 * Runs the app's start end to end and prints what happened instead of asserting; only the waits
 * can fail, on timeout. It opens the feedback and service screens as a host would, waits until a
 * configuration is kept, then prints the GDT app id and whether TTAdSdk started.
 */
package com.qq.e.adsa;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.qq.e.comm.managers.GDTAdSdk;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;

/**
 * The app's start under Robolectric, its host here: GDTApplication as a user who accepted the
 * privacy policy, and its screens opened as a host app opens them. See the README.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestSupport.AcceptedApp.class)
public class AppStart {

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        System.out.println("started " + DeUtils.getAppName(app) + " " + DeUtils.getVersionName(app));
        // start(app) only records the request on the application; open() then builds the Activity
        // that the request names.
        FeedbackActivityNew.start(app);
        open(app);
        KefuActivity.start(app);
        open(app);
        // Polls the main looper until a fetched configuration appears in SharedPreferences, and
        // fails after about five seconds.
        TestSupport.await(() -> TestSupport.kept(app) != null);
        // One more second of main-looper time lets delayed work posted during start run before
        // printing, such as the GDT start that StartupTest sees at 600 ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        System.out.println("config " + TestSupport.kept(app) + ", GDT app id " + GDTAdSdk.appId + ", TTAdSdk started " + TTAdSdk.started);
    }

    private void open(Application app) throws Exception {
        Activity screen = TestSupport.open(app);
        // getNextStartedActivity removes the intent it returns, so each call reports only what
        // this screen started since the last check.
        Intent next = shadowOf(screen).getNextStartedActivity();
        // next is null when opening the screen started nothing, for example no splash.
        System.out.println("opened " + screen.getClass().getSimpleName() + (next == null ? "" : ", which started " + next.getComponent().getShortClassName()));
    }
}
