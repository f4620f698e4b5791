/*
 * Reads the OS release and phone model from Build, and keeps one random UUID per install in the
 * SharedPreferences file device_id.
 */
package com.qq.e.adsa;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;

import java.util.UUID;

public class IDUtils {
    public static String getOSVersion() {
        return Build.VERSION.RELEASE;
    }

    public static String getPhoneModel() {
        return Build.MODEL;
    }

    /**
     * One id per install: made on the first call and kept in SharedPreferences.
     */
    public static String getDeviceUUID(Context context) {
        SharedPreferences sp = context.getSharedPreferences("device_id", Context.MODE_PRIVATE);
        String uuid = sp.getString("uuid", null);
        // Null, not empty, marks the first call; clearing app data removes the file, and a new id
        // is made.
        if (uuid == null) {
            uuid = UUID.randomUUID().toString();
            // apply() updates the in-memory prefs at once, so an immediate second call returns the
            // same id before the disk write ends.
            sp.edit().putString("uuid", uuid).apply();
        }
        return uuid;
    }
}
