// Stand-in for the stream extractor's audio stream: URL, file suffix ("m4a", "webm")
// and average bitrate in kbit/s.
package org.schabi.newpipe.extractor.stream;

public class AudioStream {
    private final String url;
    private final String format;
    private final int averageBitrate;

    AudioStream(String url, String format, int averageBitrate) {
        this.url = url;
        this.format = format;
        this.averageBitrate = averageBitrate;
    }

    public String getUrl() {
        return url;
    }

    /**
     * Gives a plain suffix string here, while the library returns a MediaFormat.
     */
    public String getFormat() {
        return format;
    }

    public int getAverageBitrate() {
        return averageBitrate;
    }
}
