/*
 * Small static helpers for logging, dialogs, app information, opening other apps and mail. The
 * only state they share is the TAG and mail constants.
 */
package com.qq.e.adsa;

import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.util.Log;

public class DeUtils {
    private static final String TAG = "DeUtils";
    public static final String KF_MAIL = "YOUR_KF_MAIL@example.com";

    public static void print(String... msgs) {
        // Joins the arguments with single spaces, so print("a", "b 1") logs "a b 1" at debug level
        // under tag DeUtils; a null element prints as the text null.
        Log.d(TAG, String.join(" ", msgs));
    }

    public static void showDialog(Context context, String title, String message) {
        // The button's listener is null, so it only dismisses the dialog; the context must be able
        // to show a window, such as an Activity.
        new AlertDialog.Builder(context).setTitle(title).setMessage(message)
                .setPositiveButton("确定", null).show();
    }

    public static String getAppName(Context context) {
        return context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
    }

    public static String getVersionName(Context context) {
        try {
            // Flags 0 asks for no extra package details; a package that can't be found gives an
            // empty string instead of an exception.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public static void jumpApp(Context context, String url) {
        // Nothing here catches ActivityNotFoundException, so a url that no installed app handles
        // throws to the caller.
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    /**
     * Copies the service address to the clipboard and opens the mail app on it.
     */
    public static void sendMail(Context context) {
        ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // The clip is set before the mail app is asked for, so the address is already on the
        // clipboard whatever happens to the mailto: intent.
        cm.setPrimaryClip(ClipData.newPlainText("mail", KF_MAIL));
        context.startActivity(new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + KF_MAIL)));
    }
}
