/*
 * Holds one home-screen playlist and carries it between components as a Parcelable. The parcel
 * constructor reads the fields in exactly the order writeToParcel writes them, so a new field must
 * be added at the same place in both. rank goes through writeValue and readValue, which keep a
 * null rank null instead of forcing a number.
 */
package com.welrabex.freegame.stream.home;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A curated or channel playlist (Firestore document or Data API item). thumbnail is a Storage
 * file name under music/utunes_image/ or a URL; rank orders the Firestore pages.
 */
public class HomePlaylist implements Parcelable {

    private String playlistId;
    private String title;
    private String thumbnail;
    private String channelTitle;
    /**
     * Boxed so it can stay null when no rank was set.
     */
    private Integer rank;

    public HomePlaylist() {
    }

    protected HomePlaylist(Parcel in) {
        playlistId = in.readString();
        title = in.readString();
        thumbnail = in.readString();
        channelTitle = in.readString();
        rank = (Integer) in.readValue(Integer.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(playlistId);
        dest.writeString(title);
        dest.writeString(thumbnail);
        dest.writeString(channelTitle);
        dest.writeValue(rank);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Required by Parcelable; createFromParcel goes through the protected constructor and newArray
     * sizes the typed array used when a list of playlists is unparcelled.
     */
    public static final Creator<HomePlaylist> CREATOR = new Creator<HomePlaylist>() {
        @Override
        public HomePlaylist createFromParcel(Parcel in) {
            return new HomePlaylist(in);
        }

        @Override
        public HomePlaylist[] newArray(int size) {
            return new HomePlaylist[size];
        }
    };

    public String getPlaylistId() {
        return playlistId;
    }

    public void setPlaylistId(String playlistId) {
        this.playlistId = playlistId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public String getChannelTitle() {
        return channelTitle;
    }

    public void setChannelTitle(String channelTitle) {
        this.channelTitle = channelTitle;
    }

    public Integer getRank() {
        return rank;
    }

    public void setRank(Integer rank) {
        this.rank = rank;
    }
}
