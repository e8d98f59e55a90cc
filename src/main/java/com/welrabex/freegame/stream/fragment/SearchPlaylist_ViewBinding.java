/*
 * Connects SearchPlaylist to its inflated view. The constructor finds progress_bar and rv_content,
 * checks their types and stores them in mProgressBar and mRvContent, and fails if either is
 * missing. unbind sets both fields and the target to null, so a second call throws
 * IllegalStateException. The null checks on these fields in SearchPlaylist rely on this clearing.
 */
package com.welrabex.freegame.stream.fragment;

import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welrabex.freegame.stream.R;

public class SearchPlaylist_ViewBinding implements Unbinder {
  private SearchPlaylist target;

  @UiThread
  public SearchPlaylist_ViewBinding(SearchPlaylist target, View source) {
    this.target = target;

    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'mProgressBar'", ProgressBar.class);
    target.mRvContent = Utils.findRequiredViewAsType(source, R.id.rv_content, "field 'mRvContent'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchPlaylist target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mProgressBar = null;
    target.mRvContent = null;
  }
}
