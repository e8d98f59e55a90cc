/*
 * Holds the sections of a discovery screen: one banner block plus lists of playlist items and one
 * list of music items, each exposed by a getter and setter pair. Every list starts empty rather
 * than null, so reading a section that no setter has replaced yields an empty list.
 */
package com.welrabex.freegame.stream.module;

import java.util.ArrayList;
import java.util.List;

public class DiscoverModule {

    /**
     * Starts as a HomeBanner whose own list and hot-charts entry stay null until set.
     */
    HomeBanner home_banner = new HomeBanner();

    List<PlaylistBean> top_country = new ArrayList<>();
    List<PlaylistBean> spotlight_square = new ArrayList<>();
    List<PlaylistBean> genres = new ArrayList<>();
    List<PlaylistBean> artist = new ArrayList<>();
    List<PlaylistBean> topcharts = new ArrayList<>();
    List<PlaylistBean> mood = new ArrayList<>();
    /**
     * The only section holding music items instead of playlist items.
     */
    List<MusicBean> latest_music = new ArrayList<>();


    /**
     * Returns the live list, so adding to it changes this module's section directly.
     */
    public List<PlaylistBean> getMood() {
        return mood;
    }

    /**
     * Stores the given list reference as is, with no copy, so caller and module share it; every
     * setter here behaves the same way.
     */
    public void setMood(List<PlaylistBean> mood) {
        this.mood = mood;
    }

    public List<PlaylistBean> getTopcharts() {
        return topcharts;
    }

    public void setTopcharts(List<PlaylistBean> topcharts) {
        this.topcharts = topcharts;
    }

    public HomeBanner getHome_banner() {
        return home_banner;
    }

    public void setHome_banner(HomeBanner home_banner) {
        this.home_banner = home_banner;
    }

    public List<PlaylistBean> getArtist() {
        return artist;
    }

    public void setArtist(List<PlaylistBean> artist) {
        this.artist = artist;
    }

    public List<PlaylistBean> getTop_country() {
        return top_country;
    }

    public void setTop_country(List<PlaylistBean> top_country) {
        this.top_country = top_country;
    }

    public List<PlaylistBean> getSpotlight_square() {
        return spotlight_square;
    }

    public void setSpotlight_square(List<PlaylistBean> spotlight_square) {
        this.spotlight_square = spotlight_square;
    }

    public List<PlaylistBean> getGenres() {
        return genres;
    }

    public void setGenres(List<PlaylistBean> genres) {
        this.genres = genres;
    }

    public List<MusicBean> getLatest_music() {
        return latest_music;
    }

    public void setLatest_music(List<MusicBean> latest_music) {
        this.latest_music = latest_music;
    }
}
