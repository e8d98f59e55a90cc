/*
 * Picks a key string: NetConfig.LK when it is longer than one character, else the stored LocalKey
 * preference run through decodeBase, else an empty string.
 */
package com.welrabex.freegame.stream.net;

import android.content.Context;
import android.util.Base64;

import com.welrabex.freegame.stream.util.SuperPrefs;

public class KeyUtil {
    public static String getRandomKey(Context context) {
        SuperPrefs superPrefs = SuperPrefs.newInstance(context);
        // A key of length 0 or 1 is ignored and the stored LocalKey is tried.
        if (NetConfig.LK.length() > 1) {
            return NetConfig.LK;
        }
        else if (superPrefs.getString("LocalKey") != null) {
            return decodeBase(superPrefs.getString("LocalKey"));
        }else {
            return "";
        }
    }

    // The stored key is Base64-encoded twice
    public static String decodeBase(String key) {
        // Decodes once, builds a string with the platform charset, then decodes that string a
        // second time.
        String resKey = new String(Base64.decode(key, Base64.DEFAULT));
        return new String(Base64.decode(resKey, Base64.DEFAULT));
    }
}
