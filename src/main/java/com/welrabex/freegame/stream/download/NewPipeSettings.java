package com.welrabex.freegame.stream.download;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;
import android.preference.PreferenceManager;

import com.welrabex.freegame.stream.R;
import com.welrabex.freegame.stream.util.Constants;

import java.io.File;

public class NewPipeSettings {
    /**
     * Called for its side effect: the first call stores default folders in preferences.
     */
    public static void initSettings(Context context) {
        getVideoDownloadFolder(context);
        getAudioDownloadFolder(context);
    }

    public static String getVideoDownloadFolder(Context context) {
        return getDir(context, R.string.download_path_video_key, Environment.DIRECTORY_MOVIES);
    }

    public static String getAudioDownloadFolder(Context context) {
        return getDir(context, R.string.download_path_audio_key, Environment.DIRECTORY_MUSIC);
    }

    private static String getDir(Context context, int i, String str) {
        SharedPreferences defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        String string = context.getString(i);
        String string2 = defaultSharedPreferences.getString(string, null);
        // Null and empty both count as unset. The default is written back, so later calls return
        // the stored value unchanged.
        if (string2 != null && !string2.isEmpty()) {
            return string2;
        }
        SharedPreferences.Editor edit = defaultSharedPreferences.edit();
        edit.putString(string, getNewPipeChildFolderPathForDir(getDir(str)));
        edit.apply();
        return getNewPipeChildFolderPathForDir(getDir(str));
    }

    private static File getDir(String directoryName) {
        File dir = new File(Environment.getExternalStorageDirectory(), directoryName);
        return dir;
    }

    private static String getNewPipeChildFolderPathForDir(File file) {
        // Returns a "file:" URI string, not a plain path. The folder is not created here.
        return new File(file, Constants.APP_NAME).toURI().toString();
    }
}
