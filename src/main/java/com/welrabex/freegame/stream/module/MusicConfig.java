/*
 * Carries settings as plain values: strings for the country list and hot search keys, a string
 * held under musicBean, the long data_update_time and the jsoup_running_ok flag. Values enter
 * through the four-argument constructor or the setters and leave through the getters, with no
 * checks or conversion on the way.
 */
package com.welrabex.freegame.stream.module;

public class MusicConfig {

    private String country_list;
    private String hot_search_keys;

    /**
     * Typed as a String, not a MusicBean, and the four-argument constructor leaves it null.
     */
    private String musicBean;

    public String getMusicBean() {
        return musicBean;
    }

    public void setMusicBean(String musicBean) {
        this.musicBean = musicBean;
    }

    /**
     * Leaves every field at its default: null strings, zero time and a false flag.
     */
    public MusicConfig(){}

    private long data_update_time;
    private boolean jsoup_running_ok;

    /**
     * Sets every field except musicBean, which only setMusicBean can fill.
     */
    public MusicConfig(String country_list, String hot_search_keys, long data_update_time,
                       boolean jsoup_running_ok) {
        this.country_list = country_list;
        this.hot_search_keys = hot_search_keys;
        this.data_update_time = data_update_time;
        this.jsoup_running_ok = jsoup_running_ok;
    }

    public String getCountry_list() {
        return country_list;
    }

    public void setCountry_list(String country_list) {
        this.country_list = country_list;
    }

    public String getHot_search_keys() {
        return hot_search_keys;
    }

    public void setHot_search_keys(String hot_search_keys) {
        this.hot_search_keys = hot_search_keys;
    }

    public long getData_update_time() {
        return data_update_time;
    }

    public void setData_update_time(long data_update_time) {
        this.data_update_time = data_update_time;
    }

    public boolean isJsoup_running_ok() {
        return jsoup_running_ok;
    }

    public void setJsoup_running_ok(boolean jsoup_running_ok) {
        this.jsoup_running_ok = jsoup_running_ok;
    }
}
