/*
 * Resolves resource ids by type and name at run time; ctx must be set first, and an unknown name
 * gives 0.
 */
package com.qq.e.adsa;

import android.content.Context;

/**
 * Looks resources up by name, so the screens need no generated R class.
 */
public class Rmidu {
    public static Context ctx;

    public static int getId(String type, String name) {
        return ctx.getResources().getIdentifier(name, type, ctx.getPackageName());
    }
}
