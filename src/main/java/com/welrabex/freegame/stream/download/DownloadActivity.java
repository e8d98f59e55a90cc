/*
 * onCreate gathers the files of the video folder (skipped when AUDIO_ONLY is set) and of the audio
 * folder into mFiles. It sorts them once by last-modified time and hands the list to an inline
 * adapter that shows each file name in a plain one-line row. The list is built only once, so files
 * saved while this screen is open appear only after it is created again. Tapping a row guesses a
 * MIME type from the extension and offers the file to other apps through a FileProvider content
 * URI.
 */
package com.welrabex.freegame.stream.download;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.ViewGroup;
import android.webkit.MimeTypeMap;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.welrabex.freegame.stream.R;
import com.welrabex.freegame.stream.activity.BaseActivity;
import com.welrabex.freegame.stream.dialog.ToastUtil;

import java.io.File;
import java.net.URI;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Lists the files in the video and audio download folders, newest first; a tap opens one in
 * another app.
 */
public class DownloadActivity extends BaseActivity {

    /**
     * Intent extra: true lists the audio folder only (local music).
     */
    static final String AUDIO_ONLY = "AUDIO_ONLY";

    /**
     * Filled only in onCreate, before the adapter is set. The adapter reads it by position.
     */
    private final List<File> mFiles = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_download);
        boolean audioOnly = getIntent().getBooleanExtra(AUDIO_ONLY, false);
        setSupportActionBar(findViewById(R.id.tool_bar));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setTitle(audioOnly ? "Local music" : "Downloads");

        if (!audioOnly) {
            // Video files are added first, but the sort below mixes both folders together by time.
            addFiles(NewPipeSettings.getVideoDownloadFolder(this));
        }
        addFiles(NewPipeSettings.getAudioDownloadFolder(this));
        // Comparing b with a gives descending order. For example, a file modified at 2000 ms comes
        // before one modified at 1000 ms.
        Collections.sort(mFiles, (a, b) -> Long.compare(b.lastModified(), a.lastModified()));

        RecyclerView recyclerView = findViewById(R.id.rv_download);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                // The empty anonymous subclass is needed because RecyclerView.ViewHolder is
                // abstract. The root of simple_list_item_1 is the TextView that onBindViewHolder
                // casts to.
                return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext())
                        .inflate(android.R.layout.simple_list_item_1, parent, false)) {
                };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                File file = mFiles.get(position);
                ((TextView) holder.itemView).setText(file.getName());
                // The listener is replaced on every bind, so a recycled row always opens the file
                // now at its position.
                holder.itemView.setOnClickListener(v -> openFile(file));
            }

            @Override
            public int getItemCount() {
                return mFiles.size();
            }
        });
    }

    /**
     * The folders are stored as "file:" URI strings; a folder not made yet adds nothing.
     */
    private void addFiles(String folder) {
        // The filter keeps only plain files, so subfolders of the download folder are not listed.
        File[] files = new File(URI.create(folder)).listFiles(File::isFile);
        if (files != null) {
            Collections.addAll(mFiles, files);
        }
    }

    private void openFile(File file) {
        // Takes the text after the last dot, in lower case; "Song.M4A" gives "m4a". A name with no
        // dot gives lastIndexOf -1, so the whole name is used and usually maps to no MIME type.
        String extension = file.getName().substring(file.getName().lastIndexOf('.') + 1).toLowerCase();
        String mime = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // Other apps get the file through the FileProvider, as file: URIs may not leave the app.
        intent.setDataAndType(FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", file),
                mime != null ? mime : "*/*");
        // Without this flag the receiving app could not read the content URI.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            ToastUtil.showMessage("No app can open " + file.getName());
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow finishes this screen rather than navigating to a parent activity.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
