/*
 * Wraps a single MusicBean supplied at construction and hands it back unchanged through getVideo.
 */
package com.welrabex.freegame.stream.bus.busforplay;

import com.welrabex.freegame.stream.module.MusicBean;

public class PlayVideoChangeEvent {
    MusicBean mVideo;

    public PlayVideoChangeEvent(MusicBean video) {
        mVideo = video;
    }

    public MusicBean getVideo() {
        return mVideo;
    }
}
