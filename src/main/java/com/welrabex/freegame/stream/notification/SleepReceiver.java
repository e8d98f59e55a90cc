/*
 * Posts a TimeStopEvent on the default EventBus for any broadcast it receives; SleepService posts
 * the same event when its countdown ends.
 */
package com.welrabex.freegame.stream.notification;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.welrabex.freegame.stream.bus.TimeStopEvent;

import org.greenrobot.eventbus.EventBus;

public class SleepReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        EventBus.getDefault().post(new TimeStopEvent());
    }
}
