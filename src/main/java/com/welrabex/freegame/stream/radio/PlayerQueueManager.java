/*
 * Keeps one process-wide radio state: the station list, the current station, the station last
 * handed to the player, and a playing flag. Stations are compared through isSame, so two distinct
 * beans with equal videoId count as the same station, while two null beans never do.
 * setCurrentMusic and isLast let callers tell a new selection apart from one already playing.
 * onDestroy resets that state but keeps the station list.
 */
package com.welrabex.freegame.stream.radio;

import android.text.TextUtils;

import com.welrabex.freegame.stream.module.MusicBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The radio station queue shared by RadioListActivity, RadioPlaying and RadioService. Stations
 * are matched by videoId (their stream URL), since screens hold unparcelled copies.
 */
public class PlayerQueueManager {

    private static PlayerQueueManager sPlayerQueueManager;

    private final List<MusicBean> mMusicBeanList = new ArrayList<>();
    private MusicBean mCurrentMusic;
    private MusicBean mLastMusic;
    private boolean mPlaying;
    private long mCurrentStartTime;
    private long mCurrentResumeTime;
    private long mCurrentPauseTime;

    public static PlayerQueueManager getPlayerQueueManager() {
        if (sPlayerQueueManager == null) {
            sPlayerQueueManager = new PlayerQueueManager();
        }
        return sPlayerQueueManager;
    }

    public void clearMusicBeanList() {
        mMusicBeanList.clear();
    }

    public void updateMusicBeanList(MusicBean musicBean) {
        // Appends without a duplicate check, so the same station can be queued twice;
        // getIndexByBean then finds only the first.
        mMusicBeanList.add(musicBean);
    }

    /**
     * Copies the list, so later additions to the caller's list do not reach the queue.
     */
    public void setMusicBeanList(List<MusicBean> list) {
        // Clearing first makes this a replace, unlike updateMusicBeanList, which appends.
        mMusicBeanList.clear();
        mMusicBeanList.addAll(list);
    }

    public MusicBean getCurrentMusic() {
        return mCurrentMusic;
    }

    /**
     * Makes the station current. Returns true when it already was (same videoId), so playback
     * is left alone.
     */
    public boolean setCurrentMusic(MusicBean musicBean) {
        // Compares against the previous station before the assignment. With no station current yet
        // the result is false, so the first selection always counts as new.
        boolean same = isSame(mCurrentMusic, musicBean);
        mCurrentMusic = musicBean;
        return same;
    }

    public boolean isPlaying() {
        return mPlaying;
    }

    public void setPlaying(boolean playing) {
        mPlaying = playing;
    }

    public void setCurrentStartTime(long time) {
        mCurrentStartTime = time;
    }

    public void setCurrentResumeTime(long time) {
        mCurrentResumeTime = time;
    }

    public void setCurrentPauseTime(long time) {
        mCurrentPauseTime = time;
    }

    /**
     * -1 when no station with the bean's videoId is queued.
     */
    public int getIndexByBean(MusicBean musicBean) {
        // A null bean stops the loop before its first pass, giving -1.
        for (int i = 0; musicBean != null && i < mMusicBeanList.size(); i++) {
            if (TextUtils.equals(mMusicBeanList.get(i).getVideoId(), musicBean.getVideoId())) {
                return i;
            }
        }
        return -1;
    }

    public int getSize() {
        return mMusicBeanList.size();
    }

    public MusicBean getBeanByIndex(int index) {
        // There is no bounds check here; an index outside 0..getSize()-1 throws
        // IndexOutOfBoundsException from the list.
        return mMusicBeanList.get(index);
    }

    /**
     * True when the current station is the one RadioService last gave its player, so it need not
     * switch the stream.
     */
    public boolean isLast() {
        return isSame(mLastMusic, mCurrentMusic);
    }

    public void setLastMusic(MusicBean musicBean) {
        mLastMusic = musicBean;
    }

    private static boolean isSame(MusicBean a, MusicBean b) {
        return a != null && b != null && TextUtils.equals(a.getVideoId(), b.getVideoId());
    }

    /**
     * Called when RadioService stops: nothing is playing or current any more, so opening a
     * station starts the service again.
     */
    public void onDestroy() {
        // The station list and timing fields are kept; only what marks a station as current or
        // playing is reset.
        mPlaying = false;
        mCurrentMusic = null;
        mLastMusic = null;
    }
}
