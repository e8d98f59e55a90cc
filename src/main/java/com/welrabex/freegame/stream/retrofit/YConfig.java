/*
 * Builds the query map for a paged request listing one channel's playlists. Each call draws a key
 * from KeyUtil, asks for snippet and content details, and uses a fields filter to trim the
 * response to the next page token plus each item's id, title, medium thumbnail URL and channel
 * title.
 */
package com.welrabex.freegame.stream.retrofit;

import android.text.TextUtils;

import com.welrabex.freegame.stream.app.AppContext;
import com.welrabex.freegame.stream.net.KeyUtil;

import java.util.HashMap;
import java.util.Map;

public class YConfig {

    public static String NO_MORE_PAGE = "no page";

    private static String QUERY_KEY = "key";
    private static String QUERY_PART = "part";
    private static String QUERY_CHANNEL_ID = "channelId";
    private static String QUERY_FIELDS = "fields";
    private static String QUERY_MAX_RESULT = "maxResults";
    /**
     * Page size of 50, sent as a string because every query value is a string.
     */
    private static String QUERY_MAX = "50";
    private static String QUERY_PAGE_TOKEN = "pageToken";

    public static Map<String, String> getChannelPlaylistOptionMap(String channel_id, String pageToken) {
        Map<String, String> options = new HashMap<>();
        options.put(QUERY_KEY, KeyUtil.getRandomKey(AppContext.getAppContext()));
        options.put(QUERY_PART, "snippet,contentDetails");
        options.put(QUERY_CHANNEL_ID, channel_id);
        options.put(QUERY_FIELDS, "nextPageToken,items(id,snippet(title,thumbnails(medium(url)),channelTitle))");
        options.put(QUERY_MAX_RESULT, QUERY_MAX);
        // A null or empty token leaves pageToken out, which requests the first page.
        if (!TextUtils.isEmpty(pageToken)) {
            options.put(QUERY_PAGE_TOKEN, pageToken);
        }
        return options;
    }
}
