/*
 * Keeps one process-wide song queue and the current song, created lazily by getQueueLab. next and
 * previous both go through move, which finds the current song's position and steps from it. So
 * setCurrentMusic and addMusicListToQueue decide where the next step starts.
 */
package com.welrabex.freegame.stream.player;

import com.welrabex.freegame.stream.module.MusicBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The song play queue shared with YTService, and the song playing from it.
 */
public class QueueLab {

    private static QueueLab sQueueLab;

    private final List<MusicBean> mQueue = new ArrayList<>();
    private MusicBean mCurrentMusic;

    public static QueueLab getQueueLab() {
        if (sQueueLab == null) {
            sQueueLab = new QueueLab();
        }
        return sQueueLab;
    }

    public void clearQueues() {
        mQueue.clear();
        mCurrentMusic = null;
    }

    /**
     * Appends a copy of the list (callers pass subList views and live lists) and makes current
     * the song to play.
     */
    public void addMusicListToQueue(List<MusicBean> list, MusicBean current) {
        // Appends rather than replaces, so a queue is only swapped for a new one after
        // clearQueues.
        mQueue.addAll(new ArrayList<>(list));
        mCurrentMusic = current;
    }

    public List<MusicBean> getQueue() {
        return mQueue;
    }

    public MusicBean getCurrentMusic() {
        return mCurrentMusic;
    }

    public void setCurrentMusic(MusicBean music) {
        mCurrentMusic = music;
    }

    public MusicBean next() {
        return move(1);
    }

    public MusicBean previous() {
        return move(-1);
    }

    /**
     * Steps through the queue with wraparound and makes the result current. A current song not in
     * the queue moves to the first one; an empty queue gives null.
     */
    private MusicBean move(int step) {
        if (mQueue.isEmpty()) {
            return null;
        }
        int index = mQueue.indexOf(mCurrentMusic);
        // Adding size keeps the sum non-negative before the modulo. With 3 songs, previous from
        // index 0 gives (0-1+3)%3 = 2, and next from index 2 gives (2+1+3)%3 = 0. indexOf matches
        // with MusicBean's equals and takes the first match if a song is queued twice.
        index = index < 0 ? 0 : (index + step + mQueue.size()) % mQueue.size();
        mCurrentMusic = mQueue.get(index);
        return mCurrentMusic;
    }
}
