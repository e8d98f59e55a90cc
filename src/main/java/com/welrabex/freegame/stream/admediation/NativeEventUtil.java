/*
 * Wraps an AppEventsLogger that records native ad impressions and clicks under fixed event names.
 */
package com.welrabex.freegame.stream.admediation;

import android.content.Context;

import com.facebook.appevents.AppEventsLogger;

public class NativeEventUtil {

    private static NativeEventUtil mUtils;
    private AppEventsLogger logger;


    public NativeEventUtil(Context context) {
        if (logger == null) {
            logger = AppEventsLogger.newLogger(context);
        }
    }

    /**
     * Returns mUtils when it is set, otherwise a new instance whose logger is built for the given
     * context.
     */
    public static NativeEventUtil getLogger(Context context) {
        if (mUtils != null) {
            return mUtils;
        }
        return new NativeEventUtil(context);
    }

    public void SetNative_Impression() {
        logger.logEvent("Native impression");
    }

    public void SetNative_Click() {
        logger.logEvent("Native Click");
    }
}
