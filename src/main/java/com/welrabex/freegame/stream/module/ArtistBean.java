/*
 * Holds one artist's id, title and thumbnail and passes it between components as a Parcelable,
 * with no logic beyond getters and setters.
 */
package com.welrabex.freegame.stream.module;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A chart artist; id is the artist's channel id.
 */
public class ArtistBean implements Parcelable {

    private String id;
    private String title;
    private String thumbnail;

    public ArtistBean() {
    }

    /**
     * Reads in the same order writeToParcel writes, id, title, thumbnail; changing one order
     * without the other swaps the fields.
     */
    protected ArtistBean(Parcel in) {
        id = in.readString();
        title = in.readString();
        thumbnail = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(title);
        dest.writeString(thumbnail);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Rebuilds artists from a parcel through the protected constructor above.
     */
    public static final Creator<ArtistBean> CREATOR = new Creator<ArtistBean>() {
        @Override
        public ArtistBean createFromParcel(Parcel in) {
            return new ArtistBean(in);
        }

        @Override
        public ArtistBean[] newArray(int size) {
            return new ArtistBean[size];
        }
    };

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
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
}
