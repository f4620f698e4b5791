package com.qq.e.adsa;

import android.content.Context;
import android.widget.Toast;

/**
 * Shows a long toast, passing context and msg straight to Toast.makeText.
 */
public class TToast {
    public static void showLong(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
    }
}
