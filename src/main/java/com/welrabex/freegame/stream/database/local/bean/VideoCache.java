/*
 * Holds one song entry of a folder, with its display fields copied as strings so that reading a
 * folder needs only this table.
 */
package com.welrabex.freegame.stream.database.local.bean;

import com.welrabex.freegame.stream.module.MusicBean;

/**
 * greenDAO entity of one song in one folder (mFolderId is the folder's ID). The same video may
 * sit in several folders, so rows are keyed by an autoincrement id.
 */
public class VideoCache {

    /**
     * Null until the row is inserted; VideoCacheDao then sets it from SQLite's new row id.
     */
    private Long id;
    private String mFolderId;
    private String mVideoId;
    private String title;
    private String channelTitle;
    private String thumbnails;
    private String viewCount;
    private String duration;

    /**
     * Used by VideoCacheDao.readEntity, which fills every field through the setters.
     */
    public VideoCache() {
    }

    /**
     * Copies six song fields from the bean. id and mFolderId stay null, so the caller must set the
     * folder before inserting, or the row is stored with a NULL folder.
     */
    public VideoCache(MusicBean music) {
        mVideoId = music.getVideoId();
        title = music.getTitle();
        channelTitle = music.getChannelTitle();
        thumbnails = music.getThumbnails();
        viewCount = music.getViewCount();
        duration = music.getDuration();
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    /**
     * The accessor names use the capitalised M prefix that VideoCacheDao calls, so renaming them
     * means changing the DAO too.
     */
    public String getMFolderId() {
        return mFolderId;
    }

    public void setMFolderId(String mFolderId) {
        this.mFolderId = mFolderId;
    }

    public String getMVideoId() {
        return mVideoId;
    }

    public void setMVideoId(String mVideoId) {
        this.mVideoId = mVideoId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getChannelTitle() {
        return channelTitle;
    }

    public void setChannelTitle(String channelTitle) {
        this.channelTitle = channelTitle;
    }

    public String getThumbnails() {
        return thumbnails;
    }

    public void setThumbnails(String thumbnails) {
        this.thumbnails = thumbnails;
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
