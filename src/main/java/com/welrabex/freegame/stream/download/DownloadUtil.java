/*
 * Static entry points to the download screens: one hands a song to PlayToDownload, the other opens
 * DownloadActivity limited to the audio folder.
 */
package com.welrabex.freegame.stream.download;

import android.content.Context;
import android.content.Intent;

import com.welrabex.freegame.stream.module.MusicBean;

public class DownloadUtil {

    /**
     * Opens the download screen for the song; callers check SuperSp.isDownloadEnable first.
     */
    public static void startDownload(Context context, MusicBean bean) {
        PlayToDownload.actionStart(context, bean);
    }

    /**
     * Lists the downloaded audio files.
     */
    public static void startLocalMusic(Context context) {
        Intent intent = new Intent(context, DownloadActivity.class);
        // Without this extra, DownloadActivity would also list the video folder.
        intent.putExtra(DownloadActivity.AUDIO_ONLY, true);
        context.startActivity(intent);
    }
}
