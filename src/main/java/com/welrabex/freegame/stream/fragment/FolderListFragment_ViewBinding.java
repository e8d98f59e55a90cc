/*
 * Connects FolderListFragment's mRvContent field to the rv_content view in the inflated layout,
 * and sets that field back to null on unbind.
 */
package com.welrabex.freegame.stream.fragment;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welrabex.freegame.stream.R;

public class FolderListFragment_ViewBinding implements Unbinder {
  private FolderListFragment target;

  @UiThread
  public FolderListFragment_ViewBinding(FolderListFragment target, View source) {
    this.target = target;

    target.mRvContent = Utils.findRequiredViewAsType(source, R.id.rv_content, "field 'mRvContent'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    FolderListFragment target = this.target;
    // A second unbind throws, because the first one has already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRvContent = null;
  }
}
