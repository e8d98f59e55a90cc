/*
 * Shows the two download folders as plain paths taken from their stored URIs. Tapping a row opens
 * a text prompt filled with the shown path. OK turns the typed path into a file: URI, writes it to
 * the default shared preferences under the matching key and redraws both paths. ButterKnife.bind
 * fills the view fields, so it must run before the toolbar and showPaths use them.
 */
package com.welrabex.freegame.stream.download;

import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.MenuItem;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;

import butterknife.ButterKnife;

import com.welrabex.freegame.stream.R;
import com.welrabex.freegame.stream.activity.BaseActivity;

import java.io.File;

/**
 * Shows the video and audio download folders and lets the user type new ones. They are stored
 * under NewPipeSettings' keys in the same "file:" URI form.
 */
public class DownloadSetting extends BaseActivity {

    Toolbar toolBar;
    TextView tvVideoPath;
    RelativeLayout rlVideoPath;
    TextView tvAudioPath;
    RelativeLayout rlAudioPath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_download_setting);
        ButterKnife.bind(this);
        toolBar.setNavigationIcon(R.drawable.g1);
        setSupportActionBar(toolBar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        showPaths();
    }

    private void showPaths() {
        // Uri.getPath strips the scheme, so "file:/storage/x" is shown as "/storage/x" and the
        // user edits a plain path.
        tvVideoPath.setText(Uri.parse(NewPipeSettings.getVideoDownloadFolder(this)).getPath());
        tvAudioPath.setText(Uri.parse(NewPipeSettings.getAudioDownloadFolder(this)).getPath());
    }

    void onRlVideoPathClicked() {
        editPath(R.string.download_path_video_key, tvVideoPath.getText().toString());
    }

    void onRlAudioPathClicked() {
        editPath(R.string.download_path_audio_key, tvAudioPath.getText().toString());
    }

    /**
     * An empty entry keeps the old folder.
     */
    private void editPath(final int keyId, String path) {
        final EditText editText = new EditText(this);
        editText.setText(path);
        new AlertDialog.Builder(this)
                .setView(editText)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                    String newPath = editText.getText().toString().trim();
                    if (!newPath.isEmpty()) {
                        // File.toURI gives the absolute file: form, so "/sdcard/Music" becomes
                        // "file:/sdcard/Music", with a trailing slash added when that folder
                        // exists. A relative entry is resolved against the process's working
                        // directory.
                        PreferenceManager.getDefaultSharedPreferences(this).edit()
                                .putString(getString(keyId), new File(newPath).toURI().toString()).apply();
                        // Redraws from the stored values, so both labels match what readers of the
                        // keys will now get.
                        showPaths();
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
