/*
 * Orders video streams, and picks one of them, by the leading number of the resolution label that
 * height() parses out of it.
 */
package com.welrabex.freegame.stream.download.util;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.schabi.newpipe.extractor.stream.VideoStream;

public class ListHelper {

    private static final int DEFAULT_RESOLUTION = 360;

    /**
     * Both lists merged and sorted by resolution, highest first unless ascendingOrder.
     */
    public static List<VideoStream> getSortedStreamVideosList(Context context, List<VideoStream> videoStreams,
                                                              List<VideoStream> videoOnlyStreams, boolean ascendingOrder) {
        List<VideoStream> list = new ArrayList<>();
        if (videoStreams != null) list.addAll(videoStreams);
        if (videoOnlyStreams != null) list.addAll(videoOnlyStreams);
        // Integer.compare cannot overflow as subtraction can. Collections.sort is stable, so
        // streams of equal height keep their input order, which puts normal streams ahead of
        // video-only ones either way.
        Comparator<VideoStream> byResolution = (a, b) -> Integer.compare(height(a), height(b));
        Collections.sort(list, ascendingOrder ? byResolution : byResolution.reversed());
        return list;
    }

    /**
     * Index of the stream nearest 360p, preferring one with sound on a tie; -1 for an empty list.
     */
    public static int getDefaultResolutionIndex(Context context, List<VideoStream> videoStreams) {
        int best = -1;
        for (int i = 0; videoStreams != null && i < videoStreams.size(); i++) {
            VideoStream stream = videoStreams.get(i);
            // The first stream becomes the best one without any comparison.
            if (best < 0) {
                best = i;
                continue;
            }
            int distance = Math.abs(height(stream) - DEFAULT_RESOLUTION);
            int bestDistance = Math.abs(height(videoStreams.get(best)) - DEFAULT_RESOLUTION);
            // Example: heights 720, 480, 360 (video-only), 360 give index 2 at distance 0, and
            // then index 3 replaces it on the tie because it has sound. For 240 and 480, which are
            // both 120 away, the earlier one is kept.
            if (distance < bestDistance || distance == bestDistance
                    && videoStreams.get(best).isVideoOnly() && !stream.isVideoOnly()) {
                best = i;
            }
        }
        return best;
    }

    /**
     * "720p60" gives 720; a label without digits gives 0.
     */
    private static int height(VideoStream stream) {
        // Keeps the first run of digits after any leading non-digits; "1080p" gives "1080" and
        // "hd" gives "".
        String digits = stream.getResolution().replaceAll("^\\D*(\\d*).*$", "$1");
        return digits.isEmpty() ? 0 : Integer.parseInt(digits);
    }
}
