/*
 * Runs a music player as a floating system overlay window instead of an activity. start sets the
 * current song in QueueLab and starts the service, and onCreate builds the window and loads a
 * player page into a WebView. The page's events, delivered through EventBus, drive everything
 * else. The ready event loads the current song, state events update the play button or move to the
 * next song, and time events update the seek bar and clock. Buttons and the seek bar send commands
 * back by loading JavaScript calls into the WebView.
 */
package com.welrabex.freegame.stream.player;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.os.Build;
import android.os.IBinder;
import android.provider.Settings;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.welrabex.freegame.stream.R;
import com.welrabex.freegame.stream.activity.Permission;
import com.welrabex.freegame.stream.activity.ShowAd;
import com.welrabex.freegame.stream.bus.StateEvent;
import com.welrabex.freegame.stream.bus.TimeEvent;
import com.welrabex.freegame.stream.bus.TimeStopEvent;
import com.welrabex.freegame.stream.database.local.DBHelper;
import com.welrabex.freegame.stream.dialog.ToastUtil;
import com.welrabex.freegame.stream.module.MusicBean;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Floating player window: a WebView with the ConstantStrings page plays the QueueLab songs, driven
 * by the StateEvent and TimeEvent posts of its javascriptInterface.
 */
public class YTService extends Service implements View.OnClickListener {

    WindowManager mWindowManager;
    View mFloatView;
    WebView mWebView;
    TextView mTitle;
    TextView mTime;
    ImageView mPlayPause;
    SeekBar mSeekBar;
    /**
     * Set once the page reports ready ("10"); before that the ready event loads the song.
     */
    boolean mReady;
    /**
     * Last play state reported by the page; it decides whether the play/pause button sends pause
     * or play.
     */
    boolean mPlaying;

    /**
     * Without the overlay permission the system's permission screen opens instead of the player.
     */
    public static void start(Context context, MusicBean song) {
        if (!Permission.checkPermission(context)) {
            Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                    Uri.parse("package:" + context.getPackageName()));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
            return;
        }
        // The current song is set before the service starts, because onStartCommand and the ready
        // event both read it from QueueLab rather than from the intent.
        QueueLab.getQueueLab().setCurrentMusic(song);
        context.startService(new Intent(context, YTService.class));
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Registration comes before the page is loaded below, so the ready event posted once the
        // page runs cannot arrive before the service listens for it.
        EventBus.getDefault().register(this);
        // No parent view is passed, because the window's layout comes from the WindowManager
        // params added at the end of onCreate.
        mFloatView = LayoutInflater.from(this).inflate(R.layout.float_player, null);
        mWebView = mFloatView.findViewById(R.id.web_view);
        mTitle = mFloatView.findViewById(R.id.tv_title);
        mTime = mFloatView.findViewById(R.id.tv_time);
        mPlayPause = mFloatView.findViewById(R.id.iv_play_pause);
        mSeekBar = mFloatView.findViewById(R.id.seek_bar);
        mPlayPause.setOnClickListener(this);
        mFloatView.findViewById(R.id.btn_previous).setOnClickListener(this);
        mFloatView.findViewById(R.id.btn_next).setOnClickListener(this);
        mFloatView.findViewById(R.id.btn_power).setOnClickListener(this);
        mFloatView.findViewById(R.id.btn_close).setOnClickListener(this);
        mSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Seeks only when the finger lifts, so dragging does not send a seek for every
                // position passed. Progress is in the units the TimeEvent reports.
                mWebView.loadUrl(JavaScript.seekTo(seekBar.getProgress()));
            }
        });

        mWebView.getSettings().setJavaScriptEnabled(true);
        // The page reaches this bridge under the name javascriptInterface, so this string must
        // match what the page's script calls.
        mWebView.addJavascriptInterface(new PlayerInterface(), "javascriptInterface");
        mWebView.loadDataWithBaseURL("https://www.youtube.com", ConstantStrings.getVideoHTML(), "text/html", "utf-8", null);

        // TYPE_APPLICATION_OVERLAY is required for overlay windows from Android O on, and
        // TYPE_PHONE serves older releases. FLAG_NOT_FOCUSABLE leaves key focus, including Back,
        // with whatever is underneath.
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT,
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                        : WindowManager.LayoutParams.TYPE_PHONE,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
        params.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        mWindowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
        mWindowManager.addView(mFloatView, params);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A start while the page is ready switches the open window to the new current song.
        if (mReady) {
            loadSong(QueueLab.getQueueLab().getCurrentMusic());
        }
        // START_NOT_STICKY means the system does not recreate the service after killing it, so the
        // overlay returns only through another start.
        return START_NOT_STICKY;
    }

    private void loadSong(MusicBean song) {
        // Null comes from next or previous on an empty queue; the window is then left as it is.
        if (song == null) {
            return;
        }
        mTitle.setText(song.getTitle());
        mSeekBar.setProgress(0);
        mWebView.loadUrl(JavaScript.loadVideo(song.getVideoId()));
        // Every load is recorded in history, including automatic advances and skips.
        DBHelper.saveToHistory(song);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onStateEvent(StateEvent event) {
        switch (event.getState()) {
            // The page is ready only now, so this is where the first song loads; until mReady is
            // set, onStartCommand skips loading.
            case "10":
                mReady = true;
                loadSong(QueueLab.getQueueLab().getCurrentMusic());
                break;
            case "1":
                mPlaying = true;
                mPlayPause.setImageResource(R.drawable.ic_radio_pause);
                break;
            case "2":
                mPlaying = false;
                mPlayPause.setImageResource(R.drawable.ic_radio_play);
                break;
            // Advances on this state. With a one-song queue, next returns the same song, which
            // plays again.
            case "0":
                loadSong(QueueLab.getQueueLab().next());
                break;
            case "9":
                ToastUtil.playbackError();
                loadSong(QueueLab.getQueueLab().next());
                break;
            default:
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTimeEvent(TimeEvent event) {
        // Max is set before progress because SeekBar clamps progress to the current max: with an
        // old max of 100, setting 150 first would show 100.
        mSeekBar.setMax(event.getTotal());
        mSeekBar.setProgress(event.getCurrent());
        mTime.setText(formatTime(event.getCurrent()) + " / " + formatTime(event.getTotal()));
    }

    /**
     * The sleep timer stops playback and closes the player.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTimeStopEvent(TimeStopEvent event) {
        // Pausing first stops the audio before stopSelf leads to onDestroy, which removes the
        // window and destroys the WebView.
        mWebView.loadUrl(JavaScript.pauseVideo());
        stopSelf();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_play_pause:
                mWebView.loadUrl(mPlaying ? JavaScript.pauseVideo() : JavaScript.playVideo());
                break;
            case R.id.btn_previous:
                loadSong(QueueLab.getQueueLab().previous());
                break;
            case R.id.btn_next:
                loadSong(QueueLab.getQueueLab().next());
                break;
            case R.id.btn_power:
                // A Service is not an activity, so starting an activity from it needs
                // FLAG_ACTIVITY_NEW_TASK.
                Intent intent = new Intent(this, BlcakgroundActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                break;
            case R.id.btn_close:
                stopSelf();
                ShowAd.actionStart(this);
                break;
        }
    }

    private static String formatTime(int seconds) {
        // Minutes, then zero-padded seconds: 125 gives 2:05, and 3600 gives 60:00.
        return String.format("%d:%02d", seconds / 60, seconds % 60);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering first keeps event handlers away from the views that are removed and
        // destroyed right after.
        EventBus.getDefault().unregister(this);
        mWindowManager.removeView(mFloatView);
        mWebView.destroy();
    }

    /**
     * Adds the WebView size, in dp, that the page reads through getWidth and getHeight.
     */
    public class PlayerInterface extends JavaScriptInterface {

        @JavascriptInterface
        public int getWidth() {
            // Converts pixels to dp and truncates: a 720 px wide view at density 2.0 gives 360.
            return (int) (mWebView.getWidth() / getResources().getDisplayMetrics().density);
        }

        @JavascriptInterface
        public int getHeight() {
            return (int) (mWebView.getHeight() / getResources().getDisplayMetrics().density);
        }
    }
}
