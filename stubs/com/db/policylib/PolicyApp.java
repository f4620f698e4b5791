package com.db.policylib;

import android.content.Context;

/**
 * Stand-in for the privacy-policy library's context holder.
 */
public class PolicyApp {
    public static Context context;
}
