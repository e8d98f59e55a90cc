// Stand-in for the stream extractor's HTTP downloader type; the app supplies the implementation.
package org.schabi.newpipe.extractor;

import java.io.IOException;

public abstract class Downloader {
    /**
     * Returns the body of a GET of url; fails with IOException on a network error or a non-2xx reply.
     */
    public abstract String download(String url) throws IOException;
}
