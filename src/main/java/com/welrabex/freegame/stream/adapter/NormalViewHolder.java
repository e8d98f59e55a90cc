/*
 * Adds nothing to RecyclerView.ViewHolder: it only stores the given item view, leaving view
 * lookups to subclasses.
 */
package com.welrabex.freegame.stream.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Plain holder that row holders such as SearchPlaylistHolder extend.
 */
public class NormalViewHolder extends RecyclerView.ViewHolder {

    public NormalViewHolder(View itemView) {
        super(itemView);
    }
}
