/*
 * Shares one Context through a static field, which stays null until some code assigns it.
 */
package com.midu.gomore.sdk;

import android.content.Context;

public class GoMoreContext {
    public static Context appContext;
}
