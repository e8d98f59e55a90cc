package com.welrabex.freegame.stream.home;

import com.welrabex.freegame.stream.module.PlaylistBean;

/**
 * Callbacks from home lists: a section's view-all by type, or a tapped playlist.
 */
public interface IHomeListener {

    void onViewAllClick(String type);
    void onPlaylistItemClick(PlaylistBean data);
}
