/*
 * Holds one playlist tile's six string fields and carries them between Android components as a
 * Parcelable. The parcel constructor and writeToParcel move the fields in one fixed order, and
 * CREATOR rebuilds beans from that parcel. The empty constructor and the setters let a
 * deserializer fill the fields. Any field may be null, since readString and writeString carry
 * null.
 */
package com.welrabex.freegame.stream.module;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A playlist tile (Firestore / Gson). Known types: "top_country" (title is a country code) and
 * "search".
 */
public class PlaylistBean implements Parcelable {

    private String id;
    private String title;
    private String thumbnail;
    private String count;
    private String description;
    private String type;

    public PlaylistBean() {
    }

    /**
     * Reads in exactly the order writeToParcel writes: id, title, thumbnail, count, description,
     * type. Adding or reordering a field on one side without the other shifts every later value
     * into the wrong field.
     */
    protected PlaylistBean(Parcel in) {
        id = in.readString();
        title = in.readString();
        thumbnail = in.readString();
        count = in.readString();
        description = in.readString();
        type = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(title);
        dest.writeString(thumbnail);
        dest.writeString(count);
        dest.writeString(description);
        dest.writeString(type);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android uses CREATOR to rebuild beans from a parcel, and to size arrays when a list of beans
     * is unparcelled.
     */
    public static final Creator<PlaylistBean> CREATOR = new Creator<PlaylistBean>() {
        @Override
        public PlaylistBean createFromParcel(Parcel in) {
            return new PlaylistBean(in);
        }

        @Override
        public PlaylistBean[] newArray(int size) {
            return new PlaylistBean[size];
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

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
