/*
 * Holds one song's id, texts and thumbnail, built from search and playlist replies, from a
 * VideoCache row, or from a parcel. Every field is a plain string with no checks, so any of them
 * can be null: SearchVideo leaves absent texts null and TopListFragment never sets viewCount.
 */
package com.welrabex.freegame.stream.module;

import android.os.Parcel;
import android.os.Parcelable;

import com.welrabex.freegame.stream.database.local.bean.VideoCache;

/**
 * One song (Gson field names as below). Radio stations reuse it: stream URL in videoId, genres in
 * channelTitle.
 */
public class MusicBean implements Parcelable {

    private String videoId;
    private String title;
    /**
     * A single URL string: the parsers store the last thumbnail entry here.
     */
    private String thumbnails;
    private String channelTitle;
    /**
     * Kept as the text received rather than a number, so it is shown as given.
     */
    private String viewCount;
    private String duration;

    public MusicBean() {
    }

    /**
     * Copies all six fields from the cached row, so a song rebuilt from VideoCache carries the
     * same id and texts it was cached with.
     */
    public MusicBean(VideoCache videoCache) {
        videoId = videoCache.getMVideoId();
        title = videoCache.getTitle();
        thumbnails = videoCache.getThumbnails();
        channelTitle = videoCache.getChannelTitle();
        viewCount = videoCache.getViewCount();
        duration = videoCache.getDuration();
    }

    /**
     * Reads the six strings in the order writeToParcel writes them; the two must change together
     * or fields get swapped.
     */
    protected MusicBean(Parcel in) {
        videoId = in.readString();
        title = in.readString();
        thumbnails = in.readString();
        channelTitle = in.readString();
        viewCount = in.readString();
        duration = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(videoId);
        dest.writeString(title);
        dest.writeString(thumbnails);
        dest.writeString(channelTitle);
        dest.writeString(viewCount);
        dest.writeString(duration);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<MusicBean> CREATOR = new Creator<MusicBean>() {
        @Override
        public MusicBean createFromParcel(Parcel in) {
            return new MusicBean(in);
        }

        @Override
        public MusicBean[] newArray(int size) {
            return new MusicBean[size];
        }
    };

    public String getVideoId() {
        return videoId;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getThumbnails() {
        return thumbnails;
    }

    public void setThumbnails(String thumbnails) {
        this.thumbnails = thumbnails;
    }

    public String getChannelTitle() {
        return channelTitle;
    }

    public void setChannelTitle(String channelTitle) {
        this.channelTitle = channelTitle;
    }

    public String getViewCount() {
        return viewCount;
    }

    public void setViewCount(String viewCount) {
        this.viewCount = viewCount;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }
}
