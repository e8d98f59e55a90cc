// Stand-in for the stream extractor's video stream: URL, container suffix ("mp4"), resolution ("360p")
// and whether it lacks sound.
package org.schabi.newpipe.extractor.stream;

public class VideoStream {
    private final String url;
    private final String format;
    private final String resolution;
    private final boolean videoOnly;

    VideoStream(String url, String format, String resolution, boolean videoOnly) {
        this.url = url;
        this.format = format;
        this.resolution = resolution;
        this.videoOnly = videoOnly;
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

    public String getResolution() {
        return resolution;
    }

    public boolean isVideoOnly() {
        return videoOnly;
    }
}
