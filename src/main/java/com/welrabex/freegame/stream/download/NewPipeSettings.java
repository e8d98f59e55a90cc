/*
 * Resolves the video and audio download folders from default shared preferences. If no folder has
 * been saved, it builds one under public external storage, inside the Movies or Music directory,
 * in a child folder named after Constants.APP_NAME. It stores that path as a file URI string
 * before returning it. initSettings calls both getters only so that the defaults get written.
 */
package com.welrabex.freegame.stream.download;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;
import android.preference.PreferenceManager;

import com.welrabex.freegame.stream.R;
import com.welrabex.freegame.stream.util.Constants;

import java.io.File;

public class NewPipeSettings {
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

    private static String getDir(Context context, int keyResId, String defaultDirName) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        String key = context.getString(keyResId);
        String savedFolder = prefs.getString(key, null);
        // A missing or empty saved value both fall through to the default.
        if (savedFolder != null && !savedFolder.isEmpty()) {
            return savedFolder;
        }
        SharedPreferences.Editor editor = prefs.edit();
        // The default is saved with apply(), which writes asynchronously; the same path is rebuilt
        // for the return value.
        editor.putString(key, getNewPipeChildFolderPathForDir(getDir(defaultDirName)));
        editor.apply();
        return getNewPipeChildFolderPathForDir(getDir(defaultDirName));
    }

    private static File getDir(String directoryName) {
        return new File(Environment.getExternalStorageDirectory(), directoryName);
    }

    private static String getNewPipeChildFolderPathForDir(File file) {
        // Returns a URI string such as file:/…/Movies/<APP_NAME>, not a plain file path.
        return new File(file, Constants.APP_NAME).toURI().toString();
    }
}
