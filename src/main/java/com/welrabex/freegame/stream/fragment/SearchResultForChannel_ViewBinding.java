/*
 * Links the progress bar and list fields of a SearchResultForChannel to views in its inflated
 * layout, looked up by id, and sets them back to null on unbind. The fragment keeps the returned
 * Unbinder and calls it in onDestroyView.
 */
package com.welrabex.freegame.stream.fragment;

import android.view.View;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welrabex.freegame.stream.R;

public class SearchResultForChannel_ViewBinding implements Unbinder {
  private SearchResultForChannel target;

  public SearchResultForChannel_ViewBinding(SearchResultForChannel target, View source) {
    this.target = target;

    // Throws an exception naming the field if the view with this id is missing or has a different
    // type.
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'mProgressBar'", ProgressBar.class);
    target.mRvContent = Utils.findRequiredViewAsType(source, R.id.rv_content, "field 'mRvContent'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    SearchResultForChannel target = this.target;
    // A null target marks the bindings as cleared, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mProgressBar = null;
    target.mRvContent = null;
  }
}
