/*
 * Binds ChartsFragment's two recycler views and progress bar from the inflated view by id, failing
 * fast through Utils if any is missing or has the wrong type; unbind nulls them again.
 */
package com.welrabex.freegame.stream.home;

import android.view.View;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welrabex.freegame.stream.R;

public class ChartsFragment_ViewBinding implements Unbinder {
  private ChartsFragment target;

  public ChartsFragment_ViewBinding(ChartsFragment target, View source) {
    this.target = target;

    target.mRvHottest = Utils.findRequiredViewAsType(source, R.id.rv_hottest, "field 'mRvHottest'", RecyclerView.class);
    target.mRvGlobal = Utils.findRequiredViewAsType(source, R.id.rv_global, "field 'mRvGlobal'", RecyclerView.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'mProgressBar'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    ChartsFragment target = this.target;
    // A second unbind finds target already null and throws, so callers must unbind exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRvHottest = null;
    target.mRvGlobal = null;
    target.mProgressBar = null;
  }
}
