/*
 * Holds the header text view of a list section; the matching ViewBinding class fills in the field.
 */
package com.welrabex.freegame.stream.adapter;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public class GlobalAdapter$HotHeadViewHolder extends RecyclerView.ViewHolder {

  TextView mTextView;

  protected GlobalAdapter$HotHeadViewHolder() {
    super(null);
  }
}
