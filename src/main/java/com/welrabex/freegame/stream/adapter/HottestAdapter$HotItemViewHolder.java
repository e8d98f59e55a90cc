/*
 * Holds the cover image and three song title views of a hot-list item; the matching binding class
 * fills these fields and wires the click to onHotItemClick.
 */
package com.welrabex.freegame.stream.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public class HottestAdapter$HotItemViewHolder extends RecyclerView.ViewHolder {

  ImageView mImageView;

  TextView mTextViewOne;

  TextView mTextViewTwo;

  TextView mTextViewThree;

  void onHotItemClick() {
    throw null;
  }

  protected HottestAdapter$HotItemViewHolder() {
    super(null);
  }
}
