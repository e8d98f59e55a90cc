/*
 * The host builds this dialog with newInstance and passes the stream lists and a preselected index
 * through the setters before it is shown; they live only in fields. onCreateView checks a radio
 * button, which fires showStreams to fill the spinner. The button calls startDownload, which
 * resolves the target file and streams the response body to it off the main thread. On success it
 * posts DownloadDialogEvent and dismisses, and onDismiss forwards the dismissal to the host
 * activity.
 */
package com.welrabex.freegame.stream.download;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.Spinner;

import androidx.fragment.app.DialogFragment;

import com.welrabex.freegame.stream.R;
import com.welrabex.freegame.stream.bus.DownloadDialogEvent;
import com.welrabex.freegame.stream.dialog.ToastUtil;

import io.reactivex.Completable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.IOException;
import java.net.URI;
import java.util.ArrayList;
import java.util.List;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okio.BufferedSink;
import okio.Okio;

import org.greenrobot.eventbus.EventBus;
import org.schabi.newpipe.extractor.stream.AudioStream;
import org.schabi.newpipe.extractor.stream.StreamInfo;
import org.schabi.newpipe.extractor.stream.SubtitlesStream;
import org.schabi.newpipe.extractor.stream.VideoStream;

/**
 * Lets the user choose video or audio, a stream and a file name, then saves the stream into the
 * download folder of that kind.
 */
public class DownloadDialog extends DialogFragment {

    private StreamInfo mInfo;
    /**
     * setVideoStreams replaces the list rather than adding to it. Spinner positions match
     * positions in this list.
     */
    private List<VideoStream> mVideoStreams = new ArrayList<>();
    private List<AudioStream> mAudioStreams = new ArrayList<>();
    /**
     * Kept but not offered: the extractor gives no subtitles.
     */
    private List<SubtitlesStream> mSubtitleStreams = new ArrayList<>();
    /**
     * Spinner position to preselect in the video list; -1 leaves the spinner on its first entry.
     */
    private int mSelectedVideoStream = -1;

    RadioGroup mRgType;
    Spinner mSpStream;
    EditText mEtFileName;
    Button mBtnDownload;

    public static DownloadDialog newInstance(StreamInfo info) {
        DownloadDialog dialog = new DownloadDialog();
        // Kept in a field, not in arguments. onCreateView and safeName read it, so it must be
        // non-null.
        dialog.mInfo = info;
        return dialog;
    }

    public void setVideoStreams(List<VideoStream> videoStreams) {
        mVideoStreams = videoStreams;
    }

    public void setAudioStreams(List<AudioStream> audioStreams) {
        mAudioStreams = audioStreams;
    }

    public void setSelectedVideoStream(int selectedVideoStream) {
        mSelectedVideoStream = selectedVideoStream;
    }

    public void setSubtitleStreams(List<SubtitlesStream> subtitleStreams) {
        mSubtitleStreams = subtitleStreams;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_download, container, false);
        mRgType = view.findViewById(R.id.rg_type);
        mSpStream = view.findViewById(R.id.sp_stream);
        mEtFileName = view.findViewById(R.id.et_file_name);
        mBtnDownload = view.findViewById(R.id.btn_download);
        mEtFileName.setText(mInfo.getName());
        // The listener is set before check() so that the first check already fills the spinner. In
        // the opposite order the spinner would stay empty until the user changed the type.
        mRgType.setOnCheckedChangeListener((group, checkedId) -> showStreams());
        // An empty video list starts on the audio type.
        mRgType.check(mVideoStreams.isEmpty() ? R.id.rb_audio : R.id.rb_video);
        mBtnDownload.setOnClickListener(v -> startDownload());
        return view;
    }

    private boolean isVideo() {
        return mRgType.getCheckedRadioButtonId() == R.id.rb_video;
    }

    private void showStreams() {
        List<String> labels = new ArrayList<>();
        if (isVideo()) {
            for (VideoStream stream : mVideoStreams) {
                // Labels are added in list order, so a spinner position is also an index into
                // mVideoStreams or mAudioStreams.
                labels.add(stream.getResolution() + " " + stream.getFormat() + (stream.isVideoOnly() ? " (no sound)" : ""));
            }
        } else {
            for (AudioStream stream : mAudioStreams) {
                labels.add(stream.getFormat() + " " + stream.getAverageBitrate() + " kbps");
            }
        }
        mSpStream.setAdapter(new ArrayAdapter<>(getContext(), android.R.layout.simple_spinner_dropdown_item, labels));
        // The preselection applies only to the video list. Because each type change rebuilds the
        // adapter, switching to audio and back applies it again.
        if (isVideo() && mSelectedVideoStream >= 0) {
            mSpStream.setSelection(mSelectedVideoStream);
        }
    }

    /**
     * Saves the stream on an io thread. On success the event closes the host screen and the dialog goes;
     * on failure the partial file is removed and the user may try again.
     */
    private void startDownload() {
        int position = mSpStream.getSelectedItemPosition();
        // An empty list leaves the spinner with no selection, position -1, so the button does
        // nothing.
        if (position < 0) {
            return;
        }
        // Read once, so the list, URL, suffix and folder below all follow the same type.
        boolean video = isVideo();
        String url = video ? mVideoStreams.get(position).getUrl() : mAudioStreams.get(position).getUrl();
        String suffix = video ? mVideoStreams.get(position).getFormat() : mAudioStreams.get(position).getFormat();
        Context context = requireContext();
        String folder = video ? NewPipeSettings.getVideoDownloadFolder(context) : NewPipeSettings.getAudioDownloadFolder(context);
        // The file goes into that type's folder, named from the edited text plus the stream
        // format. For example, "My song" with the suffix m4a gives "My song.m4a".
        File file = new File(new File(URI.create(folder)), safeName(mEtFileName.getText().toString()) + "." + suffix);
        // Blocks a second tap while this download runs. It is enabled again only on failure.
        mBtnDownload.setEnabled(false);
        // subscribeOn moves the network and disk work of save off the main thread. observeOn
        // brings both callbacks back to the main thread so they can touch views.
        Completable.fromAction(() -> save(url, file))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(() -> {
                    ToastUtil.showMessage("Saved " + file.getName());
                    EventBus.getDefault().post(new DownloadDialogEvent());
                    // The state-loss variant is used because the result can arrive after the host
                    // has saved its state, for example while the app is in the background.
                    dismissAllowingStateLoss();
                }, throwable -> {
                    // Removes whatever bytes were written before the error. The sink is opened
                    // before the status check, so an HTTP error also leaves a file to delete.
                    file.delete();
                    ToastUtil.showMessage("Download failed");
                    mBtnDownload.setEnabled(true);
                });
    }

    private static void save(String url, File file) throws IOException {
        // Creates the download folder if it is missing, since the sink cannot open a file in a
        // missing folder.
        file.getParentFile().mkdirs();
        // try-with-resources closes both the response and the file, even when the status check
        // throws.
        try (Response response = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute();
             BufferedSink sink = Okio.buffer(Okio.sink(file))) {
            if (!response.isSuccessful()) {
                throw new IOException("HTTP " + response.code() + " for " + url);
            }
            // Copies the body through the buffer in chunks rather than holding it in memory as one
            // string.
            sink.writeAll(response.body().source());
        }
    }

    /**
     * Characters no file system takes become "_"; a blank name falls back to the video id, e.g.
     * "AC/DC: Live" gives "AC_DC_ Live".
     */
    private String safeName(String name) {
        // \p{Cntrl} also turns tabs and newlines into underscores. Trimming runs after the
        // replacement, so a name made only of spaces becomes empty and falls back to the video id.
        name = name.replaceAll("[\\\\/:*?\"<>|\\p{Cntrl}]", "_").trim();
        return name.isEmpty() ? mInfo.getId() : name;
    }

    /**
     * The host activity only exists to show this dialog, so it hears of the dismissal too.
     */
    @Override
    public void onDismiss(DialogInterface dialog) {
        // Forwarding lets the host activity finish itself whether the dialog closed after a
        // download or was cancelled.
        super.onDismiss(dialog);
        if (getActivity() instanceof DialogInterface.OnDismissListener) {
            ((DialogInterface.OnDismissListener) getActivity()).onDismiss(dialog);
        }
    }
}
