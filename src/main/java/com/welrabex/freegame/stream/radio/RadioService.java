/*
 * Plays a radio stream through a MediaPlayer in a foreground service and mirrors its state in a
 * custom notification. onCreate gets the shared PlayerQueueManager, registers on EventBus, starts
 * async preparation of the current item's URL and builds the notification. Play and pause arrive
 * as PlayingEvent/PauseEvent or as notification button intents in onStartCommand; next and
 * previous are only forwarded as RadioPlayNextEvent, and a start without an action reloads the
 * source when the queue has moved on. Every state change goes through updateNotification, which
 * redraws the views, posts NotificationPlayEvent or NotificationPauseEvent and fetches the
 * thumbnail. Stop paths clear the static isStarting flag and post RadioStopEvent before stopSelf,
 * and onDestroy releases the player and unregisters.
 */
package com.welrabex.freegame.stream.radio;

import android.annotation.TargetApi;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.RemoteViews;

import androidx.annotation.RequiresApi;
import androidx.core.app.NotificationCompat;

import com.welrabex.freegame.stream.R;
import com.welrabex.freegame.stream.bus.TimeStopEvent;
import com.welrabex.freegame.stream.module.MusicBean;
import com.welrabex.freegame.stream.player.BitmapUtil;
import com.welrabex.freegame.stream.radio.radio.MusicStartEvent;
import com.welrabex.freegame.stream.radio.radio.NotificationPauseEvent;
import com.welrabex.freegame.stream.radio.radio.NotificationPlayEvent;
import com.welrabex.freegame.stream.radio.radio.PauseEvent;
import com.welrabex.freegame.stream.radio.radio.PlayingEvent;
import com.welrabex.freegame.stream.radio.radio.RadioPlayNextEvent;
import com.welrabex.freegame.stream.radio.radio.RadioStopEvent;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RadioService extends Service {

    /**
     * Shared queue singleton holding the current and last loaded item; this service writes its
     * playing flag and pause/resume timestamps.
     */
    PlayerQueueManager mPlayerQueueManager;
    MediaPlayer mMediaPlayer;
    NotificationManager mNotificationManager;
    RemoteViews mNSmallView;
    RemoteViews mNBigView;
    Notification mNotification;

    /**
     * Static so other code can see whether a service instance is live; true from onCreate until
     * the stop button, the sleep timer, task removal or onDestroy clears it.
     */
    public static boolean isStarting = false;

    @Override
    public void onCreate() {
        super.onCreate();
        // Set before the try block so the flag is true even if player setup throws.
        isStarting = true;
        // init media player
        try {
            mPlayerQueueManager = PlayerQueueManager.getPlayerQueueManager();
            EventBus.getDefault().register(this);
            mMediaPlayer = new MediaPlayer();
            mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            // With no current item or URL the new player stays idle until an action-less start
            // intent loads a source.
            if (mPlayerQueueManager.getCurrentMusic() != null && mPlayerQueueManager.getCurrentMusic().getVideoId() != null) {
                mMediaPlayer.setDataSource(mPlayerQueueManager.getCurrentMusic().getVideoId());
                mPlayerQueueManager.setLastMusic(mPlayerQueueManager.getCurrentMusic());
                // prepareAsync returns at once; playback begins only in onPrepared. MediaPlayer
                // delivers that callback through the creating thread's looper, so the listener set
                // below is in place before it can run.
                mMediaPlayer.prepareAsync();
            }
            mMediaPlayer.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
                @Override
                public void onBufferingUpdate(MediaPlayer mp, int percent) {
                }
            });
            mMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                }
            });
            mMediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    // Once preparation ends: announce the start, begin playback, mark the queue as
                    // playing, then redraw so the notification shows the pause icon.
                    EventBus.getDefault().post(new MusicStartEvent());
                    mMediaPlayer.start();
                    PlayerQueueManager.getPlayerQueueManager().setPlaying(true);
                    updateNotification();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

        // init notification
        initNotification(this);
    }

    /**
     * Runs on the main thread from EventBus and is also called directly from onStartCommand with
     * null; the argument is never read. The resume time is kept in the queue manager.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void playEvent(PlayingEvent playingEvent) {
        mMediaPlayer.start();
        mPlayerQueueManager.setPlaying(true);
        mPlayerQueueManager.setCurrentResumeTime(System.currentTimeMillis());
        updateNotification();
    }

    /**
     * Counterpart of playEvent: pauses, clears the playing flag and records the pause time.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void pauseEvent(PauseEvent pauseEvent) {
        mMediaPlayer.pause();
        mPlayerQueueManager.setPlaying(false);
        mPlayerQueueManager.setCurrentPauseTime(System.currentTimeMillis());
        updateNotification();
    }

    /**
     * Notification buttons arrive here with the action strings set in initNotification; a start
     * without an action means the queue's current item may have changed.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent.getAction() != null) {
            String action = intent.getAction();
            // The toggle follows the player's real state, not the queue's playing flag.
            if ("PLAY AND PAUSE".equals(action)) {
                if (mMediaPlayer.isPlaying()) {
                    pauseEvent(null);
                } else {
                    playEvent(null);
                }
            }
            // Only forwards the request; the source is not changed here.
            if ("NEXT NO".equals(action)) {
                EventBus.getDefault().post(new RadioPlayNextEvent(true));
            }
            if ("PRE NO".equals(action)) {
                EventBus.getDefault().post(new RadioPlayNextEvent(false));
            }
            // The stop event is posted before stopSelf; the player is released later in onDestroy.
            if ("STOP NO".equals(action)) {
                isStarting = false;
                EventBus.getDefault().post(new RadioStopEvent());
                stopSelf();

            }

            // Skipped on stop, because notify would put the notification back after the service
            // stops.
            if (!"STOP NO".equals(action))
                updateNotification();
        } else {
            // Switches source only when the current item is not the one the player last loaded;
            // reset() returns the player to idle so it takes the new source. Errors are ignored.
            if (!mPlayerQueueManager.isLast()) {
                    try {
                        mMediaPlayer.reset();
                        mMediaPlayer.setDataSource(mPlayerQueueManager.getCurrentMusic().getVideoId());
                        mPlayerQueueManager.setLastMusic(mPlayerQueueManager.getCurrentMusic());
                        mMediaPlayer.prepareAsync();
                    } catch (Exception ex) {

                    }
                    // Runs even if loading failed; right after prepareAsync the player is not
                    // playing, so the new title appears with the play icon until onPrepared
                    // redraws.
                    updateNotification();

            }


        }
        // The system does not recreate this service if it kills it.
        return START_NOT_STICKY;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void sleepStopEvent(TimeStopEvent event) {
        try {
            isStarting = false;
            EventBus.getDefault().post(new RadioStopEvent());
            stopSelf();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        throw new UnsupportedOperationException("Not yet implemented");
    }

    @Override
    public void onDestroy() {
        // Releases the player, unregisters so this destroyed instance receives no further events,
        // then tells the queue manager.
        super.onDestroy();
        isStarting = false;
        releaseMediaPlayer();
        EventBus.getDefault().unregister(this);
        PlayerQueueManager.getPlayerQueueManager().onDestroy();
    }

    /**
     * The player can be null if onCreate failed before creating it, and idle (stop throws) if no
     * station was ever loaded.
     */
    public void releaseMediaPlayer() {
        if (mMediaPlayer != null) {
            try {
                mMediaPlayer.stop();
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }
            // Release runs even when stop threw, so the player's native resources are freed in
            // both cases.
            mMediaPlayer.release();
        }
    }

    /**
     * Builds the large and small notification views and wires their buttons to this service; each
     * button gets its own action string, which is what onStartCommand switches on.
     */
    public void initNotification(Context context) {
        mNSmallView = new RemoteViews(context.getPackageName(), R.layout.notification_small);
        mNBigView = new RemoteViews(context.getPackageName(), R.layout.notification_large);
        mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);


        Intent previousIntent = new Intent(context, RadioService.class);
        PendingIntent previousPendingIntent = PendingIntent.getService(context, 251,
                previousIntent.setAction("PRE NO"), 0);

        Intent nextIntent = new Intent(context, RadioService.class);
        PendingIntent nextPendingIntent = PendingIntent.getService(context, 252,
                nextIntent.setAction("NEXT NO"), 0);

        Intent playPauseIntent = new Intent(context, RadioService.class);
        PendingIntent playPausePendingIntent = PendingIntent.getService(context, 253,
                playPauseIntent.setAction("PLAY AND PAUSE"), 0);

        Intent stopIntent = new Intent(context, RadioService.class);
        PendingIntent stopPendingIntent = PendingIntent.getService(context, 254,
                stopIntent.setAction("STOP NO"), 0);

        mNBigView.setOnClickPendingIntent(R.id.previous_video, previousPendingIntent);
        mNBigView.setOnClickPendingIntent(R.id.pause_play_video, playPausePendingIntent);
        mNBigView.setOnClickPendingIntent(R.id.next_video, nextPendingIntent);
        mNBigView.setOnClickPendingIntent(R.id.stop_service, stopPendingIntent);


        // The small view only has play/pause and stop; previous and next are in the large view.
        mNSmallView.setOnClickPendingIntent(R.id.pause_play_video, playPausePendingIntent);
        mNSmallView.setOnClickPendingIntent(R.id.stop_service, stopPendingIntent);


        String NOTIFICATION_CHANNEL_ID = "RADIOSERVICE_NOTIFICATION_CHANNEL_ID";
        // Channels exist only from API 26; below that the string is passed to the builder but no
        // channel is created.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NOTIFICATION_CHANNEL_ID = createNotificationChannelId();
        }
        NotificationCompat.Builder builder = new NotificationCompat.Builder(getApplicationContext(), NOTIFICATION_CHANNEL_ID);
        Intent mainIntent = new Intent(getApplicationContext(), RadioPlaying.class);
        mainIntent.setAction("HOME");
        // Tapping the notification body opens RadioPlaying with the action HOME.
        PendingIntent pendingIntent = PendingIntent.getActivity(getApplicationContext(), 596, mainIntent, 0);
        builder.setSmallIcon(R.drawable.ic_radio_black_24dp);
        builder.setAutoCancel(false);
        builder.setCustomBigContentView(mNBigView);
        builder.setCustomContentView(mNSmallView);
        builder.setContentIntent(pendingIntent);
        builder.setOngoing(false);
        mNotification = builder.build();
        // Id 909 is reused by every later notify call, so those calls replace this notification
        // instead of adding new ones.
        startForeground(909, mNotification);
    }

    /**
     * Low importance keeps the channel silent; creating a channel with an id that already exists
     * does not add a second one, so calling this on each onCreate is harmless.
     */
    @RequiresApi(Build.VERSION_CODES.O)
    @TargetApi(Build.VERSION_CODES.O)
    public String createNotificationChannelId() {
        String NOTIFICATION_CHANNEL_ID = RadioService.class.getCanonicalName();
        String channelName = RadioService.class.getCanonicalName() + "_channel_name";
        NotificationChannel notificationChannel = new NotificationChannel(NOTIFICATION_CHANNEL_ID, channelName, NotificationManager.IMPORTANCE_LOW);
        notificationChannel.setLightColor(getColor(R.color.notification_bg));
        notificationChannel.setLockscreenVisibility(Notification.VISIBILITY_PRIVATE);
        NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        notificationManager.createNotificationChannel(notificationChannel);
        return NOTIFICATION_CHANNEL_ID;
    }

    /**
     * Does nothing without a current item. The channel title fills the title slots and the item
     * title fills the large view's author slot.
     */
    public void updateNotification() {
        MusicBean currentMusic = PlayerQueueManager.getPlayerQueueManager().getCurrentMusic();
        if (currentMusic == null) return;
        mNBigView.setTextViewText(R.id.title, currentMusic.getChannelTitle());
        mNBigView.setTextViewText(R.id.author, currentMusic.getTitle());
        mNSmallView.setTextViewText(R.id.title, currentMusic.getChannelTitle());

        // The icon follows isPlaying: a playing stream shows pause and posts
        // NotificationPlayEvent, otherwise play and NotificationPauseEvent, so screens can mirror
        // the state.
        if (mMediaPlayer.isPlaying()) {
            // show pause icon on notification
            mNSmallView.setImageViewResource(R.id.pause_play_video, R.drawable.ic_radio_pause);
            mNBigView.setImageViewResource(R.id.pause_play_video, R.drawable.ic_radio_pause);
            EventBus.getDefault().post(new NotificationPlayEvent());
        } else {
            mNSmallView.setImageViewResource(R.id.pause_play_video, R.drawable.ic_radio_play);
            mNBigView.setImageViewResource(R.id.pause_play_video, R.drawable.ic_radio_play);
            EventBus.getDefault().post(new NotificationPauseEvent());
        }
        // The RemoteViews were changed in place, so re-posting the same Notification object under
        // id 909 shows the new text and icons.
        mNotificationManager.notify(909, mNotification);
        // Fetched after notify, so the text and icon update without waiting on the network.
        loadImage(currentMusic.getThumbnails());

    }

    /**
     * Null or empty URLs are skipped. The callback runs on an OkHttp worker thread and hands the
     * bitmap to the main thread, where the notification views are changed; failures leave the old
     * thumbnail.
     */
    private void loadImage(String imageUrl) {
        if (TextUtils.isEmpty(imageUrl)) return;
        OkHttpClient okHttp = new OkHttpClient();
        Request.Builder builder = new Request.Builder();
        builder.url(imageUrl);
        Request request = builder.build();
        okHttp.newCall(request).enqueue(new Callback() {
            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    if (response.isSuccessful()) {
                        Bitmap bitmap = BitmapUtil.decodeStream(response.body().byteStream());
                        // Views and notify are touched on the main thread, the same thread
                        // updateNotification uses, so the RemoteViews are not changed from two
                        // threads at once.
                        new Handler(Looper.getMainLooper()).post(() -> {
                            mNBigView.setImageViewBitmap(R.id.thumbnail, bitmap);
                            mNSmallView.setImageViewBitmap(R.id.thumbnail, bitmap);
                            mNotificationManager.notify(909, mNotification);
                        });

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    // Closing in finally frees the response even when decoding throws.
                    response.close();
                }
            }

            @Override
            public void onFailure(Call call, IOException e) {

            }
        });

    }

    @Override
    public void onTaskRemoved(Intent rootIntent) {
        super.onTaskRemoved(rootIntent);
        stopSelf();
        isStarting = false;
    }
}
