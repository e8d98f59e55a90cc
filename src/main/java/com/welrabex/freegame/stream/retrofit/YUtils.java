/*
 * Turns a channel playlist response into home screen playlist items, copying each item's id,
 * title, medium thumbnail URL and channel title and leaving null fields unset. It also holds a
 * table of metric suffixes.
 */
package com.welrabex.freegame.stream.retrofit;

import com.welrabex.freegame.stream.home.HomePlaylist;
import com.welrabex.freegame.stream.module.ChannelPlaylistModule;

import java.util.ArrayList;
import java.util.List;
import java.util.NavigableMap;
import java.util.TreeMap;

public class YUtils {

    public static List<HomePlaylist> convertToHomePlaylist(ChannelPlaylistModule module) {
        List<HomePlaylist> homePlaylists = new ArrayList<>();
        // A null response gives an empty list, never null.
        if (module == null) return homePlaylists;
        for (ChannelPlaylistModule.ChannelPlaylist playlist : module.getItems()) {

            HomePlaylist item = new HomePlaylist();

            String id = playlist.getId();
            if (id != null) item.setPlaylistId(id);

            ChannelPlaylistModule.Snippet snippet = playlist.getSnippet();
            // An item without a snippet is dropped even if its id was read; three items with one
            // missing snippet give a list of two.
            if (snippet == null) continue;
            {

                String title = snippet.getTitle();
                if (title != null) item.setTitle(title);

                ChannelPlaylistModule.Thumbnail thumbnails = snippet.getThumbnails();
                if (thumbnails != null) {
                    ChannelPlaylistModule.Medium medium = thumbnails.getMedium();
                    if (medium != null) {
                        String url = medium.getUrl();
                        if (url != null) item.setThumbnail(url);
                    }

                }
                String channelTitle = snippet.getChannelTitle();
                if (channelTitle != null) {
                    item.setChannelTitle(channelTitle);
                }
            }
            homePlaylists.add(item);
        }
        return homePlaylists;
    }

    /**
     * Maps each power of one thousand from 1,000 up to 10^18 to its metric suffix; the TreeMap
     * keeps keys in ascending order, and the largest key still fits in a long, whose maximum is
     * about 9.22 × 10^18.
     */
    private static final NavigableMap<Long, String> suffixes = new TreeMap<>();

    static {
        suffixes.put(1_000L, "k");
        suffixes.put(1_000_000L, "M");
        suffixes.put(1_000_000_000L, "G");
        suffixes.put(1_000_000_000_000L, "T");
        suffixes.put(1_000_000_000_000_000L, "P");
        suffixes.put(1_000_000_000_000_000_000L, "E");

    }
}
