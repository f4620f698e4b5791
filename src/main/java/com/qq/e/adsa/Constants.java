/*
 * Mutable static settings read across the app; the tests change channel and SPLASH_SHOW_TIME and
 * put them back afterwards.
 */
package com.qq.e.adsa;

public class Constants {
    public static boolean isAgreePrivacyStrategy = true;
    public static String channel = "default";
    /**
     * Seconds in the background after which a return shows an ad again.
     */
    public static int SPLASH_SHOW_TIME = 30;
}
