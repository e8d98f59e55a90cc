// Stand-in for the stream extractor's entry point: holds the downloader and localization set at start.
package org.schabi.newpipe.extractor;

import org.schabi.newpipe.extractor.utils.Localization;

public class NewPipe {
    private static Downloader downloader;
    private static Localization localization;

    public static void init(Downloader d, Localization l) {
        downloader = d;
        localization = l;
    }

    public static Downloader getDownloader() {
        return downloader;
    }
}
