// Stand-in for the stream extractor's video info: getInfo fetches the watch page through
// NewPipe.getDownloader() and reads the streams from its "var ytInitialPlayerResponse = {...};" line.
package org.schabi.newpipe.extractor.stream;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.stream.JsonReader;

import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.schabi.newpipe.extractor.Info;
import org.schabi.newpipe.extractor.NewPipe;

public class StreamInfo extends Info {
    private static final String MARK = "ytInitialPlayerResponse = ";
    private final List<VideoStream> videoStreams = new ArrayList<>();
    private final List<VideoStream> videoOnlyStreams = new ArrayList<>();
    private final List<AudioStream> audioStreams = new ArrayList<>();

    private StreamInfo(String url, String id, String name) {
        super(0, url, id, name);
    }

    /**
     * Reads the player response straight from the downloaded page, unlike the library, which finds
     * the streaming service for the URL and runs that service's extractor.
     */
    public static StreamInfo getInfo(String url) throws IOException {
        String page = NewPipe.getDownloader().download(url);
        int start = page.indexOf(MARK);
        if (start < 0) {
            throw new IOException("no player response in " + url);
        }
        try {
            JsonReader reader = new JsonReader(new StringReader(page.substring(start + MARK.length())));
            reader.setLenient(true);
            JsonObject response = new JsonParser().parse(reader).getAsJsonObject();
            JsonObject details = response.getAsJsonObject("videoDetails");
            JsonObject data = response.getAsJsonObject("streamingData");
            StreamInfo info = new StreamInfo(url, details.get("videoId").getAsString(), details.get("title").getAsString());
            for (JsonElement e : data.getAsJsonArray("formats")) {
                info.add(e.getAsJsonObject(), false);
            }
            for (JsonElement e : data.getAsJsonArray("adaptiveFormats")) {
                info.add(e.getAsJsonObject(), true);
            }
            return info;
        } catch (RuntimeException e) {
            throw new IOException("bad player response in " + url, e);
        }
    }

    private void add(JsonObject format, boolean adaptive) {
        String mime = format.get("mimeType").getAsString().split(";")[0];
        String suffix = mime.substring(mime.indexOf('/') + 1);
        // Formats that carry a signature cipher instead of a url field fail here, unlike the
        // library, which deciphers them.
        String streamUrl = format.get("url").getAsString();
        if (mime.startsWith("audio/")) {
            audioStreams.add(new AudioStream(streamUrl, "mp4".equals(suffix) ? "m4a" : suffix,
                    format.get("bitrate").getAsInt() / 1000));
        } else {
            (adaptive ? videoOnlyStreams : videoStreams).add(new VideoStream(streamUrl, suffix,
                    format.get("qualityLabel").getAsString(), adaptive));
        }
    }

    public List<VideoStream> getVideoStreams() {
        return videoStreams;
    }

    public List<VideoStream> getVideoOnlyStreams() {
        return videoOnlyStreams;
    }

    public List<AudioStream> getAudioStreams() {
        return audioStreams;
    }

    /**
     * The watch data carries no captions, so this is always empty.
     */
    public List<SubtitlesStream> getSubtitles() {
        return Collections.emptyList();
    }
}
