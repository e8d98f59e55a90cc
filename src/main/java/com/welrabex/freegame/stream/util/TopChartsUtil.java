/*
 * Parses the charts reply into a TopCountry with four lists. It then publishes the result in three
 * places, in order: DataModule for the running app, SuperSp as a JSON cache with its country code,
 * and finally the listener, which receives only the artist list. Video entries go into the song,
 * music-video or trending list by their listType. Artist entries come from the TOP_ARTISTS list.
 */
package com.welrabex.freegame.stream.util;

import android.content.Context;

import com.google.gson.Gson;
import com.welrabex.freegame.stream.adapter.listener.DataListener;
import com.welrabex.freegame.stream.data.DataModule;
import com.welrabex.freegame.stream.module.ArtistBean;
import com.welrabex.freegame.stream.module.MusicBean;
import com.welrabex.freegame.stream.module.TopCountry;
import com.welrabex.freegame.stream.sp.SuperSp;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

/**
 * Turns the charts browse reply into a TopCountry.
 */
public class TopChartsUtil {

    /**
     * NewTopListActivity skips entry 0 of every list, so each list starts with a blank placeholder
     * and the chart entries follow from index 1. The cache is stored under the raw
     * SuperSp.getCountryCode(), the code NewTopListActivity compares it with; countryCode (the
     * chart path segment) is not needed. A reply that fails to parse or has no top songs stores
     * nothing and success is not called.
     */
    public static void parseTopChartsData(String responseJson, String countryCode, Context context, DataListener listener) {
        TopCountry top = new TopCountry();
        top.getTop_songs_list().add(new MusicBean());
        top.getTop_mv_list().add(new MusicBean());
        top.getTrending_mv_list().add(new MusicBean());
        top.getArtist_list().add(new ArtistBean());
        try {
            // Every step of this path is required: a missing key or an empty contents array throws
            // JSONException, which ends the whole parse in the catch below.
            JSONObject content = new JSONObject(responseJson).getJSONObject("contents").getJSONObject("sectionListRenderer")
                    .getJSONArray("contents").getJSONObject(0).getJSONObject("musicAnalyticsSectionRenderer")
                    .getJSONObject("content");
            JSONArray videos = content.getJSONArray("videos");
            for (int i = 0; i < videos.length(); i++) {
                String type = videos.getJSONObject(i).optString("listType");
                List<MusicBean> list = "TOP_SONGS".equals(type) ? top.getTop_songs_list()
                        : "TOP_MUSIC_VIDEOS".equals(type) ? top.getTop_mv_list()
                        : "TRENDING".equals(type) ? top.getTrending_mv_list() : null;
                // Video lists with any other listType are ignored, so unknown chart kinds do not
                // fail the parse.
                if (list == null) continue;
                JSONArray views = videos.getJSONObject(i).getJSONArray("videoViews");
                for (int j = 0; j < views.length(); j++) {
                    JSONObject video = views.getJSONObject(j);
                    MusicBean bean = new MusicBean();
                    // The id is required while the other fields are optional. One video without an
                    // id drops the whole reply, but a missing title becomes an empty string.
                    bean.setVideoId(video.getString("id"));
                    bean.setTitle(video.optString("title"));
                    // Artist names joined, e.g. "A, B".
                    StringBuilder names = new StringBuilder();
                    JSONArray artists = video.optJSONArray("artists");
                    // With no artists array the loop never runs, and the channel title is empty.
                    for (int k = 0; artists != null && k < artists.length(); k++) {
                        names.append(k > 0 ? ", " : "").append(artists.getJSONObject(k).optString("name"));
                    }
                    bean.setChannelTitle(names.toString());
                    bean.setThumbnails(getThumbnail(video));
                    bean.setViewCount(video.optString("viewCount"));
                    list.add(bean);
                }
            }
            JSONArray artistCharts = content.optJSONArray("artists");
            for (int i = 0; artistCharts != null && i < artistCharts.length(); i++) {
                // Only TOP_ARTISTS lists are read; other artist lists are skipped.
                if (!"TOP_ARTISTS".equals(artistCharts.getJSONObject(i).optString("listType"))) continue;
                JSONArray views = artistCharts.getJSONObject(i).getJSONArray("artistViews");
                for (int j = 0; j < views.length(); j++) {
                    ArtistBean artist = new ArtistBean();
                    artist.setId(views.getJSONObject(j).getString("id"));
                    artist.setTitle(views.getJSONObject(j).optString("name"));
                    artist.setThumbnail(getThumbnail(views.getJSONObject(j)));
                    top.getArtist_list().add(artist);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            return;
        }
        // The size counts the placeholder at index 0, so 1 means the reply held no TOP_SONGS
        // entries.
        if (top.getTop_songs_list().size() <= 1) {
            return;
        }
        DataModule.setTopCountry(top);
        SuperSp.setTopCache(new Gson().toJson(top));
        // Written right after the cache, so the stored chart and its code are replaced together.
        SuperSp.setCacheCode(SuperSp.getCountryCode());
        listener.success(top.getArtist_list());
    }

    /**
     * The last (largest) thumbnail URL, or null when there is none.
     */
    private static String getThumbnail(JSONObject item) {
        JSONObject thumbnail = item.optJSONObject("thumbnail");
        JSONArray thumbs = thumbnail == null ? null : thumbnail.optJSONArray("thumbnails");
        // Takes the last entry of thumbnails. optString with a null fallback gives null, not an
        // empty string, when that entry has no url.
        return thumbs == null || thumbs.length() == 0 ? null : thumbs.optJSONObject(thumbs.length() - 1).optString("url", null);
    }
}
