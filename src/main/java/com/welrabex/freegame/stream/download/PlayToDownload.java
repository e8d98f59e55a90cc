/*
 * Opens the download dialog for one video passed in the start intent. It fetches the stream info
 * on an io thread and sorts the video streams, picking a default resolution. On the main thread it
 * shows a DownloadDialog filled with the video, audio and subtitle streams. The screen finishes on
 * load failure, on any error while showing the dialog, on a DownloadDialogEvent, on dismiss or on
 * Home. The pending fetch is disposed in onDestroy.
 */
package com.welrabex.freegame.stream.download;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ProgressBar;

import butterknife.ButterKnife;

import com.welrabex.freegame.stream.R;
import com.welrabex.freegame.stream.activity.BaseActivity;
import com.welrabex.freegame.stream.bus.DownloadDialogEvent;
import com.welrabex.freegame.stream.dialog.ToastUtil;
import com.welrabex.freegame.stream.download.util.ExtractorHelper;
import com.welrabex.freegame.stream.download.util.ListHelper;
import com.welrabex.freegame.stream.module.MusicBean;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.schabi.newpipe.extractor.stream.StreamInfo;
import org.schabi.newpipe.extractor.stream.VideoStream;

/**
 * 视频下载页面
 */
public class PlayToDownload extends BaseActivity implements DialogInterface.OnDismissListener {

    ProgressBar loadingView;

    /**
     * Intent extra key under which actionStart stores the parcelable MusicBean.
     */
    private static String PARAM = "VIDEO_ID";

    /**
     * 当前视频信息
     */
    private MusicBean mVideo;

    private StreamInfo currentInfo;

    private Disposable currentWorker;

    private List<VideoStream> sortedVideoStreams;

    /**
     * Stays -1 until handleResult picks the default resolution.
     */
    private int selectedVideoStreamIndex = -1;

    public static void actionStart(Context context, MusicBean videoBean) {
        Intent intent = new Intent(context, PlayToDownload.class);
        intent.putExtra(PARAM, videoBean);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered for the activity's whole life and unregistered in onDestroy, so any
        // DownloadDialogEvent closes this screen.
        EventBus.getDefault().register(this);
        setContentView(R.layout.activity_play_to_download);
        ButterKnife.bind(this);
        // A present intent may still lack the extra; loadData handles a null mVideo.
        if (getIntent() != null) {
            mVideo = getIntent().getParcelableExtra(PARAM);
            loadData();
        } else {
            finish();
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Disposing stops the result callback from running against a destroyed activity.
        if (currentWorker != null) {
            currentWorker.dispose();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void closeDialogCallback(DownloadDialogEvent event) {
        finish();
    }

    private void loadData() {
        if (mVideo != null) {
            // Service id 0 and a YouTube watch URL built from the video id select the stream to
            // extract.
            currentWorker = ExtractorHelper.getStreamInfo(0, "https://www.youtube.com/watch?v=" + mVideo.getVideoId(), true)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(currentInfo -> {
                                // handleResult must run before openDownloadDialog, which reads
                                // sortedVideoStreams and selectedVideoStreamIndex.
                                PlayToDownload.this.currentInfo = currentInfo;
                                handleResult(currentInfo);
                                openDownloadDialog();
                            }
                            , throwable -> {
                                // Nothing to download: the screen says so and closes.
                                ToastUtil.showMessage("error");
                                finish();
                    });
        } else {
            ToastUtil.showMessage("error");
            finish();
        }
    }

    public void openDownloadDialog() {
        // The spinner is hidden before the dialog is built, so it is gone even if building fails.
        loadingView.setVisibility(View.GONE);
        try {
            DownloadDialog downloadDialog = DownloadDialog.newInstance(currentInfo);
            downloadDialog.setVideoStreams(sortedVideoStreams);
            downloadDialog.setAudioStreams(currentInfo.getAudioStreams());
            downloadDialog.setSelectedVideoStream(selectedVideoStreamIndex);
            downloadDialog.setSubtitleStreams(currentInfo.getSubtitles());
            downloadDialog.show(getSupportFragmentManager(), "downloadDialog");
        }catch (Exception e) {
            finish();
        }
    }

    private void handleResult(StreamInfo currentInfo) {
        // Merges the muxed and video-only streams into one sorted list.
        this.sortedVideoStreams = ListHelper.getSortedStreamVideosList(this, currentInfo.getVideoStreams(), currentInfo.getVideoOnlyStreams(), false);
        selectedVideoStreamIndex = ListHelper.getDefaultResolutionIndex(this, sortedVideoStreams);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        if (menuItem.getItemId() == android.R.id.home) {
            finish();
        }
        // Home finishes the screen but still passes the item on to the base class.
        return super.onOptionsItemSelected(menuItem);
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        finish();
    }
}
