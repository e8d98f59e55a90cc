/*
 * Holds the cover image and title of a list item; the matching ViewBinding class sets these fields
 * and wires the click to onItemClick.
 */
package com.welrabex.freegame.stream.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public class GlobalAdapter$HotItemViewHolder extends RecyclerView.ViewHolder {

  ImageView mImageView;

  TextView mTextTitle;

  void onItemClick() {
    throw null;
  }

  protected GlobalAdapter$HotItemViewHolder() {
    super(null);
  }
}
