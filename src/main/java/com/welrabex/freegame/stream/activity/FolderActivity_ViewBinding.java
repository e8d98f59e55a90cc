/*
 * Binds FolderActivity's toolbar field to the genres_toolbar view under a source view, throwing if
 * it is absent or not a Toolbar, and nulls the field on unbind; a second unbind throws.
 */
package com.welrabex.freegame.stream.activity;

import android.view.View;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welrabex.freegame.stream.R;

public class FolderActivity_ViewBinding implements Unbinder {
  private FolderActivity target;

  public FolderActivity_ViewBinding(FolderActivity target, View source) {
    this.target = target;

    target.mGenresToolbar = Utils.findRequiredViewAsType(source, R.id.genres_toolbar, "field 'mGenresToolbar'", Toolbar.class);
  }

  @Override
  public void unbind() {
    FolderActivity target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.mGenresToolbar = null;
  }
}
