package com.welrabex.freegame.stream.notification;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class BootReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        // Alarms do not survive a reboot, so this shows the reminder and re-arms the alarm,
        // regardless of the music notification setting.
        NotiManager.createNoti(context);
        NotiManager.createScheduleNotification(context);
    }
}
