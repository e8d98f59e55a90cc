/*
 * Callbacks through which song rows report events on a MusicBean: an item click, a more-item
 * click, and a loved click that carries a flag.
 */
package com.welrabex.freegame.stream.adapter;

import com.welrabex.freegame.stream.module.MusicBean;

public interface IVideoItemListener extends IItemListener {
    void onItemClick(MusicBean video);
    void onMoreItemClick(MusicBean video);
    void onLovedClick(boolean isLoved, MusicBean video);

}
