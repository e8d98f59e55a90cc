/*
 * Connects SearchMain to its inflated view. The constructor finds rv_content, checks that it is a
 * RecyclerView and stores it in mRvContent, and fails if it is missing. unbind clears that field
 * and the stored target, so a second call throws IllegalStateException.
 */
package com.welrabex.freegame.stream.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welrabex.freegame.stream.R;

public class SearchMain_ViewBinding implements Unbinder {
  private SearchMain target;

  @UiThread
  public SearchMain_ViewBinding(SearchMain target, View source) {
    this.target = target;

    target.mRvContent = Utils.findRequiredViewAsType(source, R.id.rv_content, "field 'mRvContent'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchMain target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRvContent = null;
  }
}
