package com.welrabex.freegame.stream.notification;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.welrabex.freegame.stream.sp.SuperSp;

public class BootReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        // Alarms do not survive a reboot, so this shows the reminder and re-arms the alarm, while
        // the music notification setting is on.
        if (SuperSp.getMusicNotification(context)) {
            NotiManager.createNoti(context);
            NotiManager.createScheduleNotification(context);
        }
    }
}
