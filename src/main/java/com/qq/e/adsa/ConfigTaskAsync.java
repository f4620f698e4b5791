/*
 * Fetches the ad configuration JSON and keeps the raw body in the private SharedPreferences file
 * gdt_config, under key config. GDTUtils.initConfig and TestSupport.kept read that same file and
 * key, so PREFS and KEY must stay in step with them.
 */
package com.qq.e.adsa;

import android.content.Context;

import com.loopj.android.http.BaseJsonHttpResponseHandler;
import cz.msebera.android.httpclient.Header;

import org.json.JSONObject;

/**
 * Fetches the remote ad configuration and keeps it in SharedPreferences for GDTUtils.initConfig.
 */
public class ConfigTaskAsync {
    public static final String CONFIG_URL = "https://feedback.example/baseapi/open/app/v1/config";
    public static final String PREFS = "gdt_config";
    public static final String KEY = "config";

    /**
     * Applies the kept configuration at once, then fetches a new one. A failed fetch keeps the
     * old one.
     */
    public static void getConfig(final Context context) {
        // Applying first lets a configuration kept from an earlier run take effect without waiting
        // for the network; on a first run nothing is kept, and all three switches become 0.
        GDTUtils.initConfig(context);
        new HttpUtils().get(context, CONFIG_URL, new BaseJsonHttpResponseHandler<JSONObject>() {
            @Override
            protected JSONObject parseResponse(String rawJsonData, boolean isFailure) throws Throwable {
                return new JSONObject(rawJsonData);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, String rawJsonData, JSONObject response) {
                // Only logs, so the switches applied before the fetch stay as they were.
                DeUtils.print("ConfigTaskAsync onFailure", statusCode + " " + rawJsonData);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String rawJsonData, JSONObject response) {
                // The raw text is kept, not the parsed object, so initConfig can parse it again on
                // later starts; apply() updates the in-memory prefs at once, so the next line
                // already reads the new text.
                context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putString(KEY, rawJsonData).apply();
                GDTUtils.initConfig(context);
            }
        });
    }
}
