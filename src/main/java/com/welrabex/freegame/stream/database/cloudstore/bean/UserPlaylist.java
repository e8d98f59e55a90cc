/*
 * Plain data holder for a playlist folder: a name, a thumbnail string, a creation Date and a type
 * string, each read and replaced through its own getter and setter. The no-argument constructor
 * leaves all four fields null, while the four-argument one sets them in that order.
 */
package com.welrabex.freegame.stream.database.cloudstore.bean;

import java.util.Date;

// function : user 가 생성한 플레이 리스트 folder
public class UserPlaylist {
    private String mPlaylistName;

    private String mThumbnail;

    private Date mCreateDate;

    private String mType;

    public UserPlaylist() {
    }

    public UserPlaylist(String playlistName, String thumbnail, Date createDate, String type) {
        mPlaylistName = playlistName;
        this.mThumbnail = thumbnail;
        mCreateDate = createDate;
        this.mType = type;
    }

    public String getPlaylistName() {
        return mPlaylistName;
    }

    public void setPlaylistName(String playlistName) {
        mPlaylistName = playlistName;
    }

    public String getThumbnail() {
        return mThumbnail;
    }

    public void setThumbnail(String thumbnail) {
        this.mThumbnail = thumbnail;
    }

    public Date getCreateDate() {
        return mCreateDate;
    }

    /**
     * Stores the caller's Date object itself, so changing that object afterwards also changes this
     * playlist's date.
     */
    public void setCreateDate(Date createDate) {
        mCreateDate = createDate;
    }

    public String getType() {
        return mType;
    }

    public void setType(String type) {
        this.mType = type;
    }
}
