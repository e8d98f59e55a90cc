/*
 * Runs a sleep countdown as a foreground service that shows the remaining time in an ongoing
 * notification; when the count reaches zero it posts a TimeStopEvent and stops itself. onCreate
 * registers the channel and starts the foreground notification. onStartCommand reads the
 * "sleep_time" extra in seconds and restarts a once-per-second Timer. Each tick decrements the
 * static remainingSeconds and reposts the same notification through the kept builder. The static
 * remainingSeconds and isRunning fields can be read from outside while the service runs.
 */
package com.welrabex.freegame.stream.notification;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.welrabex.freegame.stream.R;
import com.welrabex.freegame.stream.activity.SplashActivity;
import com.welrabex.freegame.stream.bus.TimeStopEvent;

import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;

public class SleepService extends Service {

    /**
     * Shared static count of seconds left. The first notification in onCreate is built before
     * onStartCommand sets it, so it shows the value left from the previous run, or 00:00 the first
     * time.
     */
    public static int remainingSeconds = 0;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }


    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            remainingSeconds = intent.getIntExtra("sleep_time", 0);
            startTimer();
        } else {
            cancelTimer();
            stopSelf();
        }
        // If the process is killed, START_REDELIVER_INTENT makes the system restart the service
        // with the last intent, so the countdown starts again from the original sleep_time.
        return START_REDELIVER_INTENT;
    }

    private Timer timer;

    private void startTimer() {
        // A new sleep time replaces a running countdown.
        cancelTimer();
        timer = new Timer();
        // The first tick runs at once (delay 0, period 1000 ms) on the Timer thread, so a
        // sleep_time of 60 shows 00:59 immediately and ends on the 60th tick; 0 or less ends on
        // the first tick after being clamped to 0.
        timer.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                remainingSeconds--;
                updateNotification();
                //执行结束
                if (remainingSeconds <= 0) {
                    remainingSeconds = 0;
                    cancelTimer();
                    deleteNotification();//清除通知
                    EventBus.getDefault().post(new TimeStopEvent());//通知音乐结束
                    // stopSelf leads to onDestroy, which cancels the timer and removes the
                    // notification again; both calls can safely be repeated.
                    stopSelf();
                }
            }
        }, 0, 1000);
    }

    private void cancelTimer() {
        if (timer != null) {
            timer.cancel();
        }
    }

    public static boolean isRunning = false;


    @Override
    public void onCreate() {
        isRunning = true;
        createNotificationChannel();
        createNotification();
    }

    @Override
    public void onDestroy() {
        isRunning = false;
        cancelTimer();
        deleteNotification();
    }


    private final int SLEEP_NOTIFICATION_ID = 48745415;

    private NotificationCompat.Builder notificationBuilder;

    private void createNotification() {
        String channelId = "Sleep Timer By Music";
        PendingIntent pendingIntent = null;
        //点击跳转的页面
        Intent intent = new Intent(this, SplashActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        pendingIntent = PendingIntent.getActivity(this, 0, intent, 0);

        NotificationCompat.Builder builder =
                new NotificationCompat.Builder(this, channelId)
                        .setSmallIcon(R.drawable.ic_sleep_timer)
                        .setContentTitle(getString(R.string.sleep_timer))
                        .setContentText(formatSeconds(remainingSeconds))
                        .setPriority(NotificationCompat.PRIORITY_DEFAULT)
                        .setContentIntent(pendingIntent)
                        .setAutoCancel(false);

        this.notificationBuilder = builder;
        // startForeground keeps the builder's notification under SLEEP_NOTIFICATION_ID, and
        // updateNotification later reposts with that ID to change only the text.
        startForeground(SLEEP_NOTIFICATION_ID, notificationBuilder.build());
    }

    private void updateNotification() {
        NotificationManagerCompat notificationManager = NotificationManagerCompat.from(this);
        // notificationId is a unique int for each notification that you must define
        notificationBuilder.setContentText(formatSeconds(remainingSeconds));
        notificationManager.notify(SLEEP_NOTIFICATION_ID, notificationBuilder.build());
    }

    private void deleteNotification() {
        NotificationManagerCompat.from(this).cancel(SLEEP_NOTIFICATION_ID);
    }

    private void createNotificationChannel() {
        String channelId = "Sleep Timer By Music";
        String contentTitle = "sleep timer music";
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            CharSequence channelName = contentTitle;
            String description = contentTitle;
            int importance = NotificationManager.IMPORTANCE_DEFAULT;
            NotificationChannel channel = new NotificationChannel(channelId, channelName, importance);
            channel.setDescription(description);
            NotificationManager notificationManager = getSystemService(NotificationManager.class);
            notificationManager.createNotificationChannel(channel);
        }
    }


    /**
     * Formats as mm:ss under one hour and as hh:mm:ss otherwise, e.g. 125 gives 02:05 and 3725
     * gives 01:02:05.
     */
    private String formatSeconds(int seconds) {
        int hours = seconds / 3600;
        int minutes = (seconds % 3600) / 60;
        int remaining = seconds % 60;
        if (hours == 0) {
            return String.format("%02d:%02d", minutes, remaining);
        } else {
            return String.format("%02d:%02d:%02d", hours, minutes, remaining);
        }
    }
}
