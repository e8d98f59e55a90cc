/*
 * Plays and controls one radio station, taken from the launch intent or else the queue's current
 * station, with playback itself left to RadioService. onCreate registers with EventBus, resolves
 * the station and fills the toolbar, title, logo and blurred background. initData wires the
 * play/pause button and decides whether to start the service. Events posted elsewhere drive the UI
 * through the @Subscribe methods: playback start, stop, notification play or pause, and next or
 * previous. changeMusic moves through PlayerQueueManager's list, wrapping at both ends, and
 * restarts the service for the new station. The activity's playing state is read from and written
 * to the PlayerQueueManager singleton, which the list screen and the service also use.
 */
package com.welrabex.freegame.stream.radio;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.PorterDuff;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import butterknife.ButterKnife;

import com.welrabex.freegame.stream.R;
import com.welrabex.freegame.stream.module.MusicBean;
import com.welrabex.freegame.stream.radio.radio.MusicStartEvent;
import com.welrabex.freegame.stream.radio.radio.NotificationPauseEvent;
import com.welrabex.freegame.stream.radio.radio.NotificationPlayEvent;
import com.welrabex.freegame.stream.radio.radio.PauseEvent;
import com.welrabex.freegame.stream.radio.radio.PlayingEvent;
import com.welrabex.freegame.stream.radio.radio.RadioPlayNextEvent;
import com.welrabex.freegame.stream.radio.radio.RadioStopEvent;
import com.welrabex.freegame.stream.util.BitmapUtils;
import com.welrabex.freegame.stream.util.ImageUtil;
import com.welrabex.freegame.stream.view.StatusBarView;

import java.io.IOException;
import java.io.InputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RadioPlaying extends AppCompatActivity
{
    Toolbar toolbar;
    ImageView ivPlayPause;
    ProgressBar progressbar;
    LinearLayout mAdContainer;
    StatusBarView status;
    LinearLayout llBg;
    ImageView ivLogo;
    TextView tvTitle;
    ImageView ivNext;
    ImageView ivPrevious;
    int width = 0;
    MusicBean mMusicBean;
    Context mContext;
    PlayerQueueManager mPlayerQueueManager;

    /**
     * Does nothing for a null station. FLAG_ACTIVITY_NEW_TASK is needed because callers may pass a
     * non-activity context, such as the application context.
     */
    public static void actionStart(Context context, MusicBean data)
    {
        if (data != null)
        {
            Intent intent = new Intent(context, RadioPlaying.class);
            intent.putExtra("MUSIC_BEAN", data);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_radio_playing);
        ButterKnife.bind(this);
        mContext = this;
        // Registered before the early finish below; onDestroy still runs after finish, so the
        // matching unregister is always reached.
        EventBus.getDefault().register(this);
        mPlayerQueueManager = PlayerQueueManager.getPlayerQueueManager();
        mMusicBean = getIntent().getParcelableExtra("MUSIC_BEAN");
        if(mMusicBean==null){
            mMusicBean = mPlayerQueueManager.getCurrentMusic();
        }
        // With no station at all there is nothing to show or play.
        if (mMusicBean == null) {
            finish();
            return;
        }
        try{
            // If setting up the toolbar with the station title throws, it is tried once more with
            // an empty title.
            setToolbar(mMusicBean.getTitle());
        }catch (Exception ex){
            setToolbar("");
        }

        initData();
    }

    private void initData()
    {
        ivPlayPause.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                if (mPlayerQueueManager.isPlaying())
                {
                    mPlayerQueueManager.setPlaying(false);
                    ivPlayPause.setImageResource(R.drawable.ic_radio_play);
                    EventBus.getDefault().post(new PauseEvent());
                }
                else
                {
                    mPlayerQueueManager.setPlaying(true);
                    ivPlayPause.setImageResource(R.drawable.ic_radio_pause);
                    EventBus.getDefault().post(new PlayingEvent());
                }
            }
        });
        // An action of "HOME" only shows the queue's current state. Any other non-null action sets
        // no playback state beyond the click listener, and no action means a launch for a specific
        // station.
        if (getIntent().getAction()!=null)
        {
            if("HOME".equals(getIntent().getAction())){
                progressbar.setVisibility(View.GONE);
                if (mPlayerQueueManager.isPlaying())
                {
                    ivPlayPause.setImageResource(R.drawable.ic_radio_pause);
                }
                else
                {
                    ivPlayPause.setImageResource(R.drawable.ic_radio_play);
                }
                mMusicBean = mPlayerQueueManager.getCurrentMusic();
            }
        }
        else
        {
            // When setCurrentMusic returns false, RadioService is started so it can begin this
            // station; otherwise only the button icon and progress bar follow the queue's playing
            // flag. From Android O, startForegroundService is required to start a service that
            // will run in the foreground.
            if (!mPlayerQueueManager.setCurrentMusic(mMusicBean))
            {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
                {
                    startForegroundService(new Intent(this, RadioService.class));
                }
                else
                {
                    startService(new Intent(this, RadioService.class));
                }
            }
            else
            {
                if(mPlayerQueueManager.isPlaying()){
                    ivPlayPause.setImageResource(R.drawable.ic_radio_pause);
                }else{
                    ivPlayPause.setImageResource(R.drawable.ic_radio_play);
                }
                progressbar.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Also refreshes the large title, the blurred background and the logo from mMusicBean, so
     * changeMusic calls it after switching station.
     */
    private void setToolbar(String title)
    {
        toolbar.setTitle(title);
        toolbar.setNavigationIcon(R.drawable.g1);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                finish();
            }
        });

        tvTitle.setText(title);
        loadHttpBitmap(mMusicBean.getThumbnails());
        ImageUtil.loadImage(mContext,mMusicBean.getThumbnails(),ivLogo);
    }

    private void loadHttpBitmap(String httpUrl)
    {
        // Only URLs containing "http" are fetched. Anything else, or none, leaves the background
        // unchanged.
        if(httpUrl == null || !httpUrl.contains("http")){
            return;
        }
        // The request runs on OkHttp's background thread; a failed request leaves the background
        // as it was.
        OkHttpClient client = new OkHttpClient();
        Request.Builder builder = new Request.Builder();
        builder.url(httpUrl);
        client.newCall(builder.build()).enqueue(new Callback()
        {
            @Override
            public void onFailure(Call call, IOException e)
            {

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException
            {
                try{
                    if (response.isSuccessful())
                    {
                        InputStream is = response.body().byteStream();
                        Bitmap logo = BitmapUtils.decodeInputStream(is);

                        int bitmapWidth = logo.getWidth();
                        int bitmapHeight = logo.getHeight();

                        // The centre half of the logo is used: a 300x300 image gives a 150x150
                        // crop starting at (75, 75).
                        int cropWidth = bitmapWidth / 2;
                        int cropHeight = bitmapHeight / 2;

                        int cropLeft = (bitmapWidth - cropWidth) / 2;
                        int cropTop = (bitmapHeight - cropHeight) / 2;

                        Bitmap cropped = Bitmap.createBitmap(logo, cropLeft, cropTop, cropWidth, cropHeight);

                        Bitmap blurred = BitmapUtils.blur(RadioPlaying.this, cropped);

                        Drawable drawable = new BitmapDrawable(getResources(), blurred);
                        // Darken the blurred background
                        drawable.setColorFilter(0xff888888, PorterDuff.Mode.MULTIPLY);

                        // Skipped when the activity is finishing, so a late response doesn't set a
                        // background on a closing screen; the view update is moved to the main
                        // thread.
                        if (!isFinishing())
                        {
                            runOnUiThread(new Runnable()
                            {
                                @Override
                                public void run()
                                {
                                    llBg.post(new Runnable()
                                    {
                                        @Override
                                        public void run()
                                        {
                                            llBg.setBackground(drawable);
                                        }
                                    });
                                }
                            });
                        }
                    }
                }catch (Exception e){

                }finally {
                    // The response is closed on every path, including a decode error swallowed by
                    // the catch above.
                    response.close();
                }

            }
        });
    }

    /**
     * Fires when the service reports playback has begun: records the start time, marks the queue
     * as playing and swaps the spinner for the pause icon.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void startPlayingSong(MusicStartEvent event)
    {
        mPlayerQueueManager.setCurrentStartTime(System.currentTimeMillis());
        mPlayerQueueManager.setPlaying(true );
        progressbar.setVisibility(View.GONE);
        ivPlayPause.setImageResource(R.drawable.ic_radio_pause);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void radioStop(RadioStopEvent event)
    {
       finish();
    }

    /**
     * The two notification events only change the icon; the playing flag in the queue is not
     * touched here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void notificationPause(NotificationPauseEvent event)
    {
        ivPlayPause.setImageResource(R.drawable.ic_radio_play);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void notificationPlay(NotificationPlayEvent event)
    {
        ivPlayPause.setImageResource(R.drawable.ic_radio_pause);
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Bound by RadioPlaying_ViewBinding to the next and previous buttons; any other id is ignored.
     */
    public void onViewClicked(View view)
    {
        switch (view.getId())
        {
            case R.id.iv_next:
                changeMusic(true);
                break;
            case R.id.iv_previous:
                changeMusic(false);
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRadioPlayNextEvent(RadioPlayNextEvent event)
    {
        changeMusic(event.isNext());
    }

    /**
     * Any current playback is paused first, then the new index wraps around the queue. Example
     * with 5 stations: next from index 4 gives 0 and previous from 0 gives (0 - 1 + 5) % 5 = 4. A
     * station not found in the queue (-1) restarts at index 0. The spinner stays until
     * MusicStartEvent arrives, and the service is started again for the new station.
     */
    public void changeMusic(boolean isNext)
    {
        if (mPlayerQueueManager.isPlaying()){
            mPlayerQueueManager.setPlaying(false);
            EventBus.getDefault().post(new PauseEvent());
        }

        int currentIndex = mPlayerQueueManager.getIndexByBean(mMusicBean);
        int size = mPlayerQueueManager.getSize();
        int nextIndex;
        if (currentIndex==-1){
            nextIndex = 0;
        }else{
            if (isNext)
            {
                nextIndex = (currentIndex+1)%size;
            }
            else
            {
                nextIndex = (currentIndex-1+size)%size;
            }
        }

        mMusicBean = mPlayerQueueManager.getBeanByIndex(nextIndex);
        mPlayerQueueManager.setCurrentMusic(mMusicBean);
        progressbar.setVisibility(View.VISIBLE);
        setToolbar(mMusicBean.getTitle());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
        {
            startForegroundService(new Intent(this, RadioService.class));
        }
        else
        {
            startService(new Intent(this, RadioService.class));
        }
    }
}
