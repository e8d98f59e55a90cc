/*
 * Reads and writes the app's settings and cached data in one private SharedPreferences file, each
 * value under its own key constant. Several answers come from a config document stored as JSON
 * under DB_CHECK_INFO. getMusicConfig parses that document afresh on every call, and
 * isDownloadEnable and isNewSongShow decide from it. Writes use apply, which updates the in-memory
 * values at once and saves to disk in the background.
 */
package com.welrabex.freegame.stream.sp;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.welrabex.freegame.stream.app.AppContext;
import com.welrabex.freegame.stream.module.MusicConfig;
import com.welrabex.freegame.stream.net.KeyUtil;

import java.util.Locale;

/**
 * Static facade over the app's SharedPreferences. Methods without a Context use
 * AppContext.getAppContext().
 */
public class SuperSp {

    private static final String FROM_FACEBOOK = "from_facebook";
    private static final String TOP_CACHE = "top_cache";
    private static final String CACHE_CODE = "cache_code";
    private static final String PERSONALIZED_ADS = "personalized_ads";
    private static final String MUSIC_NOTIFICATION = "music_notification";
    private static final String NEW_SONG_SHOW_TIME = "new_song_show_time";
    private static final String DB_CHECK_INFO = "db_check_info";

    private static SharedPreferences getSp(Context context) {
        // Every method goes through this file name, so all keys share one file and the constants
        // above must stay distinct.
        return context.getSharedPreferences("super_sp", Context.MODE_PRIVATE);
    }

    /**
     * The stored config document (JSON of MusicConfig), or null when none is stored.
     */
    private static MusicConfig getMusicConfig(Context context) {
        String info = getDbCheckInfo(context);
        // Malformed stored text makes Gson throw JsonSyntaxException, which reaches the caller.
        return info == null ? null : new Gson().fromJson(info, MusicConfig.class);
    }

    public static boolean isFromFacebook(Context context) {
        return getSp(context).getBoolean(FROM_FACEBOOK, false);
    }

    /**
     * True when the config's country_list names the device country, in any letter case.
     */
    public static boolean isDownloadEnable(Context context) {
        MusicConfig config = getMusicConfig(context);
        if (config == null || config.getCountry_list() == null) {
            return false;
        }
        String code = getCountryCode();
        // Splits on runs of non-letters, so "us, GB;de" gives us, GB and de, and matches a device
        // country of GB. A leading separator yields an empty first token; the isEmpty check keeps
        // it from matching the empty code of a locale without a country.
        for (String country : config.getCountry_list().split("[^A-Za-z]+")) {
            if (!country.isEmpty() && country.equalsIgnoreCase(code)) {
                return true;
            }
        }
        return false;
    }

    public static String getTopCache() {
        // Null until setTopCache has stored a value.
        return getSp(AppContext.getAppContext()).getString(TOP_CACHE, null);
    }

    public static void setTopCache(String topCache) {
        getSp(AppContext.getAppContext()).edit().putString(TOP_CACHE, topCache).apply();
    }

    public static String getCacheCode() {
        return getSp(AppContext.getAppContext()).getString(CACHE_CODE, null);
    }

    public static void setCacheCode(String cacheCode) {
        getSp(AppContext.getAppContext()).edit().putString(CACHE_CODE, cacheCode).apply();
    }

    /**
     * The device locale's country, upper case as Locale gives it ("" when the locale has none).
     */
    public static String getCountryCode() {
        return Locale.getDefault().getCountry();
    }

    public static boolean isPersonalizedAdsEnable(Context context) {
        // An absent key means enabled; MUSIC_NOTIFICATION below uses the same default.
        return getSp(context).getBoolean(PERSONALIZED_ADS, true);
    }

    public static void setPersonalizedAdsEnable(Context context, boolean enable) {
        getSp(context).edit().putBoolean(PERSONALIZED_ADS, enable).apply();
    }

    public static String getYoutubeApiKey(Context context) {
        return KeyUtil.getRandomKey(context);
    }

    public static boolean getMusicNotification(Context context) {
        return getSp(context).getBoolean(MUSIC_NOTIFICATION, true);
    }

    public static void setMusicNotification(Context context, boolean enable) {
        getSp(context).edit().putBoolean(MUSIC_NOTIFICATION, enable).apply();
    }

    /**
     * True (show the plain reminder) when no config is stored, or when the new-song notification
     * has already been shown for the config's data_update_time.
     */
    public static boolean isNewSongShow() {
        Context context = AppContext.getAppContext();
        MusicConfig config = getMusicConfig(context);
        // A stored time of 0 (never shown) against a data_update_time of 1000 gives false. After
        // setNewSongShowTime(1000) it gives true, until the config's time grows again.
        return config == null || getSp(context).getLong(NEW_SONG_SHOW_TIME, 0) >= config.getData_update_time();
    }

    public static void setNewSongShowTime(long time) {
        getSp(AppContext.getAppContext()).edit().putLong(NEW_SONG_SHOW_TIME, time).apply();
    }

    public static String getDbCheckInfo(Context context) {
        return getSp(context).getString(DB_CHECK_INFO, null);
    }

    public static void setDbCheckInfo(Context context, String info) {
        getSp(context).edit().putString(DB_CHECK_INFO, info).apply();
    }
}
