/*
 * Plain holder for a playlists reply: the outer object carries the next page token and the items,
 * and the nested classes follow the JSON nesting down to the medium thumbnail URL. There are only
 * getters, and field names match the reply's keys, so a key the reply lacks leaves its field null
 * and callers must check each level.
 */
package com.welrabex.freegame.stream.module;

import java.util.List;

/**
 * Reply of the Data API "playlists" call, limited by YConfig's fields filter to
 * nextPageToken, items(id, snippet(title, thumbnails(medium(url)), channelTitle)).
 */
public class ChannelPlaylistModule {

    /**
     * Absent on the last page.
     */
    private String nextPageToken;
    /**
     * Null when the reply carries no items key.
     */
    private List<ChannelPlaylist> items;

    public String getNextPageToken() {
        return nextPageToken;
    }

    public List<ChannelPlaylist> getItems() {
        return items;
    }

    public static class ChannelPlaylist {
        private String id;
        private Snippet snippet;

        public String getId() {
            return id;
        }

        public Snippet getSnippet() {
            return snippet;
        }
    }

    public static class Snippet {
        private String title;
        /**
         * The key thumbnails maps to a single object, of which only the medium size is kept.
         */
        private Thumbnail thumbnails;
        private String channelTitle;

        public String getTitle() {
            return title;
        }

        public Thumbnail getThumbnails() {
            return thumbnails;
        }

        public String getChannelTitle() {
            return channelTitle;
        }
    }

    public static class Thumbnail {
        private Medium medium;

        public Medium getMedium() {
            return medium;
        }
    }

    public static class Medium {
        private String url;

        public String getUrl() {
            return url;
        }
    }
}
