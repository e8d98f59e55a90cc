/*
 * Reads the installed app's version name through the package manager, looking up the running app's
 * own package.
 */
package com.welrabex.freegame.stream.util;

import android.content.Context;
import android.content.pm.PackageManager;

public class Utils {

    /**
     * The app's versionName, or "" if the package cannot be read.
     */
    public static String getVersion(Context context) {
        try {
            // Flags 0 asks for no extra package details; versionName is the value declared in the
            // manifest.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
