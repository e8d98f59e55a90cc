/*
 * Binds LoadAllActivity's toolbar and recycler view from the given source view by id, failing
 * through Utils when either is missing or of the wrong type; unbind clears both fields and throws
 * if the binding was already cleared.
 */
package com.welrabex.freegame.stream.home;

import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welrabex.freegame.stream.R;

public class LoadAllActivity_ViewBinding implements Unbinder {
  private LoadAllActivity target;

  public LoadAllActivity_ViewBinding(LoadAllActivity target, View source) {
    this.target = target;

    target.mToolBar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'mToolBar'", Toolbar.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    LoadAllActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolBar = null;
    target.mRecyclerView = null;
  }
}
