package com.db.policylib;

import android.content.Context;

/**
 * Stand-in for the privacy-policy library: reads the acceptance it keeps in the SharedPreferences
 * file "policylib", boolean key "policy_accepted" (false until the user accepted).
 */
public class PolicyHelper {
    public static final String PREFS = "policylib";
    public static final String KEY = "policy_accepted";
    private static final PolicyHelper instance = new PolicyHelper();

    public static PolicyHelper getInstance() {
        return instance;
    }

    public boolean isAccepted(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getBoolean(KEY, false);
    }
}
