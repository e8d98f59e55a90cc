/*
 * Generic item callback for clicks on an item, on a loading element with its LoadState, on an
 * item's more action, and favorite toggles carrying the checked state.
 */
package com.welrabex.freegame.stream.adapter.listener;

import com.welrabex.freegame.stream.adapter.LoadState;

public interface ItemListener<T> {
    void onItemClick(T item);

    void onLoadingClick(LoadState state);

    void onMoreItemClick(T item);

    void onFavoriteClick(boolean isChecked, T model);
}
