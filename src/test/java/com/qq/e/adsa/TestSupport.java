/*
 * Shared helpers for the Robolectric tests: one lazily started stub server, access to the policy
 * flag and to the kept configuration, a polling wait, and Application subclasses that set device
 * state before GDTApplication.onCreate runs.
 */
package com.qq.e.adsa;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.UserManager;

import com.db.policylib.PolicyHelper;

import org.robolectric.Robolectric;

import java.util.function.BooleanSupplier;

import stubserver.StubServer;

public class TestSupport {
    /**
     * The configuration served by default: ads open, adtype 1, ksgap 0.
     */
    static final String CONFIG = "{\"isopenad\":0,\"adtype\":1,\"ksgap\":0}";
    private static StubServer server;

    /**
     * Starts the stub server on the HTTPS port unless it runs.
     */
    static synchronized StubServer server() throws Exception {
        // Synchronized with stopServer, so the field is never left holding a stopped server.
        if (server == null) {
            // Port 443 because CONFIG_URL is https with no port; the test JVM maps
            // feedback.example to this machine.
            server = new StubServer(443, CONFIG);
        }
        return server;
    }

    static synchronized void stopServer() {
        // A server must be running; the field is null otherwise.
        server.stop();
        // Clearing the field lets the next server() call start a fresh server.
        server = null;
    }

    static void accept(Context context) {
        // commit() writes synchronously, so the flag is readable before the app's onCreate checks
        // it.
        context.getSharedPreferences(PolicyHelper.PREFS, 0).edit().putBoolean(PolicyHelper.KEY, true).commit();
    }

    static String kept(Context context) {
        // Gives null, not "{}", when nothing was kept, so a test can tell that no fetch has
        // succeeded yet.
        return context.getSharedPreferences(ConfigTaskAsync.PREFS, 0).getString(ConfigTaskAsync.KEY, null);
    }

    static void await(BooleanSupplier done) throws InterruptedException {
        // Runs up to 500 rounds of idling the main looper and sleeping 10 ms, about five seconds;
        // the sleep gives the HTTP thread time, and the idle runs what it posts back.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // Checks once more, so a condition met in the last round still passes.
        assertTrue("timed out", done.getAsBoolean());
    }

    /**
     * Builds the screen that a start(context) asked for, as a host app does.
     */
    static Activity open(Application app) throws Exception {
        // Takes the intent that start(context) recorded on the application.
        Intent intent = shadowOf(app).getNextStartedActivity();
        Class<? extends Activity> screen = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        // setup() runs create, start and resume, so the screen's views exist when the test looks
        // them up.
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /**
     * GDTApplication as started by a user who accepted the privacy policy.
     */
    public static class AcceptedApp extends GDTApplication {
        @Override
        public void onCreate() {
            // The policy is accepted before super.onCreate, so the app sees the acceptance during
            // its start.
            accept(this);
            super.onCreate();
        }
    }

    public static class LockedApp extends AcceptedApp {
        @Override
        public void onCreate() {
            // Set before super.onCreate, so the locked state holds while the app starts.
            shadowOf(getSystemService(KeyguardManager.class)).setIsDeviceLocked(true);
            super.onCreate();
        }
    }

    public static class BeforeFirstUnlockApp extends AcceptedApp {
        @Override
        public void onCreate() {
            // Set before super.onCreate, so the app starts as a user who has not yet unlocked.
            shadowOf(getSystemService(UserManager.class)).setUserUnlocked(false);
            super.onCreate();
        }
    }
}
