/*
 * Hands the Application itself to GoMoreSdk as its Context; nothing in this class calls config(),
 * so a subclass decides when the ads start.
 */
package com.midu;

import android.app.Application;

import com.midu.gomore.sdk.GoMoreSdk;

/**
 * Base of the app's Application: config() starts the GoMore (Pangle) ads.
 */
public class BaseAdApplication extends Application {
    public void config() {
        GoMoreSdk.init(this);
    }
}
