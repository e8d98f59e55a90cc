/*
 * Connects AboutusActivity's three view fields to views found by id under a given root view, and
 * clears them again on unbind; a binding can be cleared only once.
 */
package com.welrabex.freegame.stream.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welrabex.freegame.stream.R;

public class AboutusActivity_ViewBinding implements Unbinder {
  private AboutusActivity target;

  public AboutusActivity_ViewBinding(AboutusActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view has another type, and names the field in
    // the message.
    target.mAboutToolbar = Utils.findRequiredViewAsType(source, R.id.about_toolbar, "field 'mAboutToolbar'", Toolbar.class);
    target.mVersion = Utils.findRequiredViewAsType(source, R.id.version, "field 'mVersion'", TextView.class);
    target.mLlProgress = Utils.findRequiredViewAsType(source, R.id.ll_progress, "field 'mLlProgress'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    AboutusActivity target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Dropping the reference before clearing the fields makes any later unbind call fail the null
    // check above.
    this.target = null;

    target.mAboutToolbar = null;
    target.mVersion = null;
    target.mLlProgress = null;
  }
}
