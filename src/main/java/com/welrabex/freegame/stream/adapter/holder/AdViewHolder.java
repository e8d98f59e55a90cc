/*
 * Wraps the item view of an ad row in a RecyclerView list and keeps no other state.
 */
package com.welrabex.freegame.stream.adapter.holder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class AdViewHolder extends RecyclerView.ViewHolder {

    public AdViewHolder(View itemView) {
        super(itemView);
    }

    public void showAd(){

    }
}
