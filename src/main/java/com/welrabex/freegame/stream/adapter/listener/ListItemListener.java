/*
 * Single-method callback that reports a click on one ArtistBean.
 */
package com.welrabex.freegame.stream.adapter.listener;

import com.welrabex.freegame.stream.module.ArtistBean;

public interface ListItemListener {

    void onClick(ArtistBean dataBean);

}
