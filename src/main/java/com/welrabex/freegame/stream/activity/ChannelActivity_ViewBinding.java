/*
 * Binds ChannelActivity's toolbar and fragment container to the views with matching ids under a
 * source view, and nulls both fields on unbind, which may happen only once.
 */
package com.welrabex.freegame.stream.activity;

import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welrabex.freegame.stream.R;

public class ChannelActivity_ViewBinding implements Unbinder {
  private ChannelActivity target;

  public ChannelActivity_ViewBinding(ChannelActivity target, View source) {
    this.target = target;

    // Throws if either id is absent or of another view type, so the activity's layout must hold
    // both views.
    target.mSettingToolbar = Utils.findRequiredViewAsType(source, R.id.setting_toolbar, "field 'mSettingToolbar'", Toolbar.class);
    target.mFragmentContainer = Utils.findRequiredViewAsType(source, R.id.fragment_container, "field 'mFragmentContainer'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    ChannelActivity target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.mSettingToolbar = null;
    target.mFragmentContainer = null;
  }
}
