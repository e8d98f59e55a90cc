/*
 * Fills PrivacyActivity's WebView and toolbar fields by resource id, and nulls them on unbind.
 */
package com.welrabex.freegame.stream.activity;

import android.view.View;
import android.webkit.WebView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welrabex.freegame.stream.R;

public class PrivacyActivity_ViewBinding implements Unbinder {
  private PrivacyActivity target;

  @UiThread
  public PrivacyActivity_ViewBinding(PrivacyActivity target, View source) {
    this.target = target;

    // Each required view throws IllegalStateException if activity_privacy lacks the id or the view
    // has the wrong type.
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.web_view, "field 'mWebView'", WebView.class);
    target.mToolBar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'mToolBar'", Toolbar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PrivacyActivity target = this.target;
    // A second unbind throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mWebView = null;
    target.mToolBar = null;
  }
}
