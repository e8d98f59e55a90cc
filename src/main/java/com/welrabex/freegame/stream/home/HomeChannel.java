/*
 * Parcelable holder of four channel strings (title, thumbnail, channel id, channel title) with
 * getters; writeToParcel and the Parcel constructor move them in the same fixed order, which lets
 * CREATOR rebuild an equal object.
 */
package com.welrabex.freegame.stream.home;

import android.os.Parcel;
import android.os.Parcelable;

public class HomeChannel implements Parcelable {

    public String getTitle() {
        return mTitle;
    }

    public String getThumbnail() {
        return mThumbnail;
    }

    public String getChannelId() {
        return mChannelId;
    }

    public String getChannelTitle() {
        return mChannelTitle;
    }

    String mTitle;
    String mThumbnail;
    String mChannelId;
    String mChannelTitle;

    public HomeChannel() {
    }

    /**
     * Must read in exactly the order writeToParcel writes; swapping two reads would silently put
     * one string into the wrong field.
     */
    protected HomeChannel(Parcel in) {
        mTitle = in.readString();
        mThumbnail = in.readString();
        mChannelId = in.readString();
        mChannelTitle = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mTitle);
        dest.writeString(mThumbnail);
        dest.writeString(mChannelId);
        dest.writeString(mChannelTitle);
    }

    @Override
    public int describeContents() {
        // Zero because only strings are written, with no file descriptors.
        return 0;
    }

    public static final Creator<HomeChannel> CREATOR = new Creator<HomeChannel>() {
        @Override
        public HomeChannel createFromParcel(Parcel in) {
            return new HomeChannel(in);
        }

        @Override
        public HomeChannel[] newArray(int size) {
            return new HomeChannel[size];
        }
    };
}
