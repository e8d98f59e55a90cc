/*
 * Callback through which a successful result hands over a list of ArtistBean objects.
 */
package com.welrabex.freegame.stream.adapter.listener;

import com.welrabex.freegame.stream.module.ArtistBean;

import java.util.List;

public interface DataListener {
    public void success(List<ArtistBean> dataBeans);

}
