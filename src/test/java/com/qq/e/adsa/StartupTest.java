/*
 * Checks GDTApplication's start on a locked phone, before the policy is accepted, with ads closed
 * on a vivo channel and before the first unlock, plus the rule for an ad on return from the
 * background. One stub server serves the whole class. Each test changes static switches, and
 * @After puts them back so the tests don't depend on their order. waitMs advances the main
 * looper's clock, which is how the 600 ms start delay is measured.
 */
package com.qq.e.adsa;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.midu.gomore.sdk.GoMoreSdk;
import com.qq.e.ads.interstitial.InterstitialAD;
import com.qq.e.ads.splash.SplashAD;
import com.qq.e.comm.managers.GDTAdSdk;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * GDTApplication's start, its ad configuration, and the ad shown on return from the background.
 */
@RunWith(RobolectricTestRunner.class)
public class StartupTest {
    private GDTApplication app;

    @BeforeClass
    public static void startServer() throws Exception {
        // One server for the whole class; restore() resets only what it serves.
        TestSupport.server();
    }

    @Before
    public void reset() {
        app = (GDTApplication) RuntimeEnvironment.getApplication();
        // The SDK test classes keep static fields that outlive each test's new Application, so
        // they are cleared before each test.
        GDTAdSdk.appId = null;
        TTAdSdk.started = false;
    }

    @After
    public void restore() throws Exception {
        // Puts back everything the tests change, so the next test starts from CONFIG, the default
        // channel and a 30-second gap.
        TestSupport.server().config = TestSupport.CONFIG;
        Constants.channel = "default";
        Constants.SPLASH_SHOW_TIME = 30;
        GDTUtils.ksgap = 0;
        GoMoreSdk.initCallback = null;
    }

    private void waitMs(long ms) {
        // Idling for a duration advances Robolectric's main-looper clock, so delayed posts run
        // without real waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /**
     * Serves the configuration, calls config() as the policy's acceptance does, waits until it is kept.
     */
    private void configure(String config) throws Exception {
        // The server answers with this configuration from the next fetch on.
        TestSupport.server().config = config;
        app.config();
        // Waits for exactly this text, so an older kept configuration can't satisfy the wait.
        TestSupport.await(() -> config.equals(TestSupport.kept(app)));
    }

    private static String started(Activity activity) {
        Intent next = shadowOf(activity).getNextStartedActivity();
        // The short class name is relative to the package, for example ".SplashActivity".
        return next == null ? null : next.getComponent().getShortClassName();
    }

    @Test
    @Config(application = TestSupport.LockedApp.class)
    public void acceptedStartOnLockedPhoneKeepsConfigStartsGdtAndShowsSplash() throws Exception {
        // An accepted start fetches the configuration even on a locked phone.
        TestSupport.await(() -> TestSupport.CONFIG.equals(TestSupport.kept(app)));
        // 599 ms and then 1 ms more shows that the GDT start is delayed by exactly 600 ms: not
        // done at 599, done at 600.
        waitMs(599);
        assertNull(GDTAdSdk.appId);
        waitMs(1);
        assertEquals(GDTUtils.APPID, GDTAdSdk.appId);

        FeedbackActivityNew.start(app);
        Activity feedback = TestSupport.open(app);
        // Opening the first screen after start is expected to start SplashActivity.
        Intent splash = shadowOf(feedback).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), splash.getComponent().getClassName());
        // The getter's default is true, so false proves the extra was set to false.
        assertFalse(splash.getBooleanExtra("needStartNext", true));
        // A second screen opened right after starts no further splash.
        assertNull(started(Robolectric.buildActivity(KefuActivity.class).setup().get()));
        // The splash finishes during setup because the test SplashAD loads, shows and closes at
        // once.
        assertTrue(Robolectric.buildActivity(SplashActivity.class, splash).setup().get().isFinishing());
        assertEquals(GDTUtils.SPLASH_POS_ID, SplashAD.shownPosId);
    }

    @Test
    public void notAcceptedStartsNothingThenAdtype4StartsOnlyGoMore() throws Exception {
        // A second passes without acceptance, and nothing is fetched or started.
        waitMs(1000);
        assertNull(GDTAdSdk.appId);
        assertNull(TestSupport.kept(app));

        List<Boolean> told = new ArrayList<>();
        // told::add records each boolean that the app passes to its ConfigCallBack.
        app.setConfigCallBack(told::add);
        // Calls config() directly, as acceptance would, with a configuration that sets only adtype
        // 4.
        configure("{\"adtype\":4}");
        assertEquals("[true]", told.toString());
        waitMs(600);
        // After the same 600 ms delay, adtype 4 has started Pangle and left GDT unstarted.
        assertTrue(TTAdSdk.started);
        assertNull(GDTAdSdk.appId);
    }

    @Test
    public void closedAdsFailPendingInitAfterVivoDelay() throws Exception {
        List<String> answers = new ArrayList<>();
        // Collects the GoMore start answers that the app passes on.
        GoMoreSdk.initCallback = new TTAdSdk.InitCallback() {
            @Override
            public void success() {
                answers.add("success");
            }

            @Override
            public void fail(int code, String msg) {
                answers.add(code + " " + msg);
            }
        };
        Constants.channel = "vivo_store";
        configure("{\"isopenad\":1}");
        waitMs(600);
        // Nothing has arrived at 600 ms and the failure has arrived by 800 ms, so on this channel
        // the answer comes later than the 600 ms delay seen elsewhere.
        assertTrue(answers.isEmpty());
        waitMs(200);
        assertEquals("[400 config closead]", answers.toString());
        assertNull(GDTAdSdk.appId);
    }

    @Test
    @Config(application = TestSupport.BeforeFirstUnlockApp.class)
    public void beforeFirstUnlockFetchesAndRegistersNothing() {
        // Before the first unlock nothing starts, and a new screen starts no splash.
        waitMs(1000);
        assertNull(GDTAdSdk.appId);
        assertNull(started(Robolectric.buildActivity(FeedbackActivityNew.class).setup().get()));
    }

    @Test
    public void returnNeedsPolicyBackgroundTimeAndNonSplashScreen() throws Exception {
        // The lifecycle callbacks are called by hand, so each condition can be tried alone.
        MyActivityLifecycleCallbacks callbacks = new MyActivityLifecycleCallbacks();
        Activity screen = Robolectric.buildActivity(FeedbackActivityNew.class).create().get();
        // With the policy not accepted, a return starts nothing.
        callbacks.onActivityStarted(screen);
        assertNull("policy not accepted", started(screen));
        callbacks.onActivityStopped(screen);

        // Once the policy is accepted, an immediate return is still under the 30-second
        // SPLASH_SHOW_TIME.
        TestSupport.accept(screen);
        callbacks.onActivityStarted(screen);
        assertNull("back too soon", started(screen));
        callbacks.onActivityStopped(screen);

        // With a 0-second gap any time in the background is enough; the 5 ms sleeps make sure some
        // passes.
        Constants.SPLASH_SHOW_TIME = 0;
        Thread.sleep(5);
        Activity splash = Robolectric.buildActivity(SplashActivity.class).create().get();
        // SplashActivity itself never leads to a splash.
        callbacks.onActivityStarted(splash);
        assertNull("splash itself", started(splash));
        callbacks.onActivityStopped(splash);

        Thread.sleep(5);
        callbacks.onActivityStarted(screen);
        // A normal screen that returns after time in the background starts the splash.
        assertEquals(".SplashActivity", started(screen));

        // With ksgap 1 a return shows the interstitial at INTER_POS_ID instead, and starts no
        // activity.
        GDTUtils.ksgap = 1;
        new MyActivityLifecycleCallbacks().onActivityStarted(screen);
        assertEquals(GDTUtils.INTER_POS_ID, InterstitialAD.shownPosId);
        assertNull(started(screen));
    }
}
