/*
 * Reports whether the app may draw over other apps: on Android versions below 6.0 (API 23) there
 * is no runtime overlay check, so the answer is true; otherwise it returns
 * Settings.canDrawOverlays.
 */
package com.welrabex.freegame.stream.activity;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

public class Permission {

    public static boolean checkPermission(Context context) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        } else {
            return Settings.canDrawOverlays(context);
        }
    }
}
