/*
 * Shows one of two kinds of notification from createNoti and keeps a repeating reminder going
 * through createScheduleNotification. When SuperSp.isNewSongShow() is true, it posts a text
 * reminder built from random wording and the play history. Otherwise it parses the stored check
 * info into a MusicConfig and its MusicBean, downloads the song thumbnail with OkHttp, posts an
 * image notification and stores the config's update time. The alarm fires MusicUpdateReceiver,
 * which calls both methods again, so the chain lasts only while they keep being called. Tapping
 * either notification opens SplashActivity in a fresh task.
 */
package com.welrabex.freegame.stream.notification;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.SystemClock;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.welrabex.freegame.stream.R;
import com.welrabex.freegame.stream.activity.SplashActivity;
import com.welrabex.freegame.stream.app.AppContext;
import com.welrabex.freegame.stream.database.local.DBHelper;
import com.welrabex.freegame.stream.module.MusicBean;
import com.welrabex.freegame.stream.module.MusicConfig;
import com.welrabex.freegame.stream.player.BitmapUtil;
import com.welrabex.freegame.stream.sp.SuperSp;

import java.io.IOException;
import java.io.InputStream;
import java.util.Calendar;
import java.util.Random;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Builds the app's notifications and keeps one alarm, re-armed each time it fires, that re-enters
 * createNoti about every 10 hours.
 */
public class NotiManager {

    /**
     * Up to the network request, this runs on the caller's thread; the image branch finishes later
     * on an OkHttp worker thread, so the method returns before that notification appears.
     */
    public static void createNoti(final Context context) {
        if (SuperSp.isNewSongShow()) {
            PendingIntent pendingIntent = null;
            //点击跳转的页面
            Intent intent = new Intent(context, SplashActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                    | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            // Request code 0 with an equal intent and no flags yields the same PendingIntent that
            // the other notifications here build, so they all open SplashActivity as the root of a
            // cleared task.
            pendingIntent = PendingIntent.getActivity(context, 0, intent, 0);

            // index picks the variant: 0 keeps the first title and forces the pop-songs text; 1
            // uses the second title and the tap-to-listen text; 2 uses the third title with the
            // history text when a history entry exists, else the tap-to-listen default.
            int index = new Random().nextInt(3);
            String contentTitle = "Music just for you " + "\uD83C\uDFA7";
            if (index == 1) {
                contentTitle = "Music just for you " + "\uD83C\uDFB6";
            } else if (index == 2) {
                contentTitle = "Music just for you " + "\uD83D\uDE0D";
            }

            String contentText = "Tap to listen to new songs ~";
            MusicBean randomFromHistory = DBHelper.getRandomFromHistory();
            if (randomFromHistory != null) {
                contentText = "You've listened " + randomFromHistory.getTitle() + ", wanna get a new one ? ";
            }
            if (index == 0) {
                contentText = "Enjoy top pop songs of all time";
            } else if (index == 1) {
                contentText = "Tap to listen to new songs ~";
            }


            String CHANNEL_ID = "MUSIC_DAILY_NOTIFICATION";
            NotificationCompat.Builder builder =
                    new NotificationCompat.Builder(context, CHANNEL_ID)
                            .setSmallIcon(R.drawable.noti_music)
                            .setContentTitle(contentTitle)
                            .setContentText(contentText)
                            .setPriority(NotificationCompat.PRIORITY_DEFAULT)
                            .setContentIntent(pendingIntent)
                            .setAutoCancel(true);

            // A fixed ID means each reminder replaces the previous one instead of stacking; the
            // image notification uses a different ID, so both can be visible at once.
            int NOTIFICATION_ID = 20190516;
            // From Android O the channel has to exist before notify, so it is created on every
            // call; older releases ignore the channel ID given to the builder.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                CharSequence name = context.getString(R.string.app_name);
                int importance = NotificationManager.IMPORTANCE_DEFAULT;
                NotificationChannel channel = new NotificationChannel(CHANNEL_ID, name, importance);
                channel.setDescription(contentTitle);
                // Register the channel with the system; you can't change the importance
                // or other notification behaviors after this
                NotificationManager notificationManager = context.getSystemService(NotificationManager.class);
                notificationManager.createNotificationChannel(channel);
                notificationManager.notify(NOTIFICATION_ID, builder.build());
            } else {
                NotificationManagerCompat notificationManager = NotificationManagerCompat.from(context);
                // notificationId is a unique int for each notification that you must define
                notificationManager.notify(NOTIFICATION_ID, builder.build());
            }

        } else {
            // Reached only with a stored config newer than the last shown one. Nothing is shown when
            // its song JSON parses to null.
            String dbCheckInfo = SuperSp.getDbCheckInfo(AppContext.getAppContext());
            Gson gson = new GsonBuilder().disableHtmlEscaping().create();
            if (dbCheckInfo != null) {
                // Parsing takes two steps: the stored string becomes a MusicConfig, and that
                // config's getMusicBean() string is parsed again as a MusicBean; a null at either
                // step ends the method without a notification.
                MusicConfig musicConfig = gson.fromJson(dbCheckInfo, new TypeToken<MusicConfig>() {
                }.getType());
                if (musicConfig != null) {
                    MusicBean musicBean = gson.fromJson(musicConfig.getMusicBean(), MusicBean.class);
                    if (musicBean != null) {
                        String thumbnails = musicBean.getThumbnails();
                        // A thumbnail that is empty or lacks "http" is replaced with a fixed
                        // placeholder image URL, so a request is made whenever a MusicBean was
                        // parsed.
                        if (TextUtils.isEmpty(thumbnails) || !thumbnails.contains("http")) {
                            thumbnails = "https://s.ytimg.com/yts/img/no_thumbnail-vfl4t3-4R.jpg";
                        }
                        OkHttpClient client = new OkHttpClient();
                        Request.Builder builder = new Request.Builder();
                        builder.url(thumbnails);
                        Request request = builder.build();
                        Call call = client.newCall(request);
                        // The callbacks run on an OkHttp worker thread. On failure or a non-2xx
                        // response nothing is posted and setNewSongShowTime is not called, so the
                        // stored show time keeps its old value.
                        call.enqueue(new Callback() {
                            @Override
                            public void onFailure(Call call, IOException e) {

                            }

                            @Override
                            public void onResponse(Call call, final Response response) throws IOException {
                                try {
                                    if (response.isSuccessful()) {
                                        ResponseBody body = response.body();
                                        InputStream is = body.byteStream();
                                        // The time is saved only after the notification is posted,
                                        // so an exception while decoding or posting skips it; the
                                        // finally block still closes the response.
                                        Bitmap bitmap = BitmapUtil.decodeStream(is);
                                        //开启通知
                                        createNewSongsNotification(context, bitmap, musicBean);
                                        //修改时间
                                        SuperSp.setNewSongShowTime(musicConfig.getData_update_time());
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                } finally {
                                    response.close();
                                }
                            }
                        });
                    }
                }
            }
        }
    }


    /**
     * Arms one exact wake-up alarm that broadcasts to MusicUpdateReceiver 10 hours from now; it
     * does not repeat on its own, so the receiver calls this again after each firing.
     */
    public static void createScheduleNotification(Context context) {

        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        if (alarmManager != null) {
            int requestCode = 1234567;
            Intent notificationIntent = new Intent(context, MusicUpdateReceiver.class);

            // FLAG_CANCEL_CURRENT with this fixed request code replaces any earlier PendingIntent
            // for the same receiver, and with it the alarm that used it, so repeated calls leave a
            // single pending alarm.
            PendingIntent pendingIntent = PendingIntent.getBroadcast(context, requestCode, notificationIntent,
                    PendingIntent.FLAG_CANCEL_CURRENT);

            Calendar alarmStartTime = Calendar.getInstance();
            // The base is SystemClock.elapsedRealtime, matching ELAPSED_REALTIME_WAKEUP below; the
            // Calendar only adds 10 hours, e.g. an uptime of 3,600,000 ms gives a trigger at
            // 39,600,000 ms.
            alarmStartTime.setTimeInMillis(SystemClock.elapsedRealtime());
            alarmStartTime.add(Calendar.HOUR, 10);
            long triggerTime = alarmStartTime.getTimeInMillis();
            // setExactAndAllowWhileIdle lets the alarm fire during Doze on Android M and later;
            // older releases use setExact.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                alarmManager.setExactAndAllowWhileIdle(AlarmManager.ELAPSED_REALTIME_WAKEUP, triggerTime,
                        pendingIntent);
            } else {
                alarmManager.setExact(AlarmManager.ELAPSED_REALTIME_WAKEUP, triggerTime,
                        pendingIntent);
            }
        }
    }

    /**
     * Posts the thumbnail notification for musicBean: the title as heading, the channel title as
     * text, and the bitmap both as the large icon and as the expanded big picture.
     */
    private static void createNewSongsNotification(Context context, Bitmap bitmap, MusicBean musicBean) {
        String title = musicBean.getTitle();
        String channelTitle = musicBean.getChannelTitle();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Create the NotificationChannel
            CharSequence name = "new song is coming";
            String description = "new song is coming";
            int importance = NotificationManager.IMPORTANCE_DEFAULT;
            NotificationChannel channelNoti = new NotificationChannel("new songs", name, importance);
            channelNoti.setDescription(description);
            // Register the channel with the system; you can't change the importance
            // or other notification behaviors after this
            NotificationManager notificationManager = context.getSystemService(NotificationManager.class);
            notificationManager.createNotificationChannel(channelNoti);
        }
        PendingIntent pendingIntent = null;
        //点击跳转的页面
        Intent intent = new Intent(context, SplashActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        pendingIntent = PendingIntent.getActivity(context, 0, intent, 0);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "new songs")
                .setSmallIcon(R.drawable.noti_music)
                .setContentTitle(title)
                .setContentText(channelTitle)
                .setLargeIcon(bitmap)
                .setContentIntent(pendingIntent);
        NotificationCompat.BigPictureStyle bigPictureStyle = new NotificationCompat.BigPictureStyle();
        bigPictureStyle.bigPicture(bitmap);
        // Clearing the large icon in the expanded view keeps the thumbnail from showing twice when
        // the big picture is open.
        bigPictureStyle.bigLargeIcon(null);
        builder.setStyle(bigPictureStyle);
        Notification notification = builder.build();
        int notifyId = 123321;
        NotificationManagerCompat notificationManager = NotificationManagerCompat.from(context);
        notificationManager.notify(notifyId, notification);
    }

}
