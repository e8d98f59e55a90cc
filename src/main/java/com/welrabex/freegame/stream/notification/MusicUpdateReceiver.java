package com.welrabex.freegame.stream.notification;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.welrabex.freegame.stream.sp.SuperSp;

public class MusicUpdateReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {

        // With the setting off nothing is rescheduled, so the 10-hour alarm chain ends until the
        // app is started again.
        if (SuperSp.getMusicNotification(context)) {
            NotiManager.createNoti(context);
            NotiManager.createScheduleNotification(context);
        }
    }
}
