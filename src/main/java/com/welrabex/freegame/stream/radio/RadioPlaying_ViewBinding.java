/*
 * Connects RadioPlaying's views to their layout ids and routes clicks on the next and previous
 * buttons to onViewClicked. unbind reverses both and can run only once.
 */
package com.welrabex.freegame.stream.radio;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welrabex.freegame.stream.R;
import com.welrabex.freegame.stream.view.StatusBarView;

public class RadioPlaying_ViewBinding implements Unbinder {
  private RadioPlaying target;

  private View ivNextView;

  private View ivPreviousView;

  public RadioPlaying_ViewBinding(final RadioPlaying target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.ivPlayPause = Utils.findRequiredViewAsType(source, R.id.iv_play_pause, "field 'ivPlayPause'", ImageView.class);
    target.progressbar = Utils.findRequiredViewAsType(source, R.id.progressbar, "field 'progressbar'", ProgressBar.class);
    target.mAdContainer = Utils.findRequiredViewAsType(source, R.id.ad_container, "field 'mAdContainer'", LinearLayout.class);
    target.status = Utils.findRequiredViewAsType(source, R.id.status, "field 'status'", StatusBarView.class);
    // The logo field is bound to the view with id imageView2, not to a logo-named id.
    target.ivLogo = Utils.findRequiredViewAsType(source, R.id.imageView2, "field 'ivLogo'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    View view;
    // The next and previous buttons are both stored as fields and wired to onViewClicked; the
    // play/pause button gets no listener here, because initData sets its click handling.
    view = Utils.findRequiredView(source, R.id.iv_next, "field 'ivNext' and method 'onViewClicked'");
    target.ivNext = Utils.castView(view, R.id.iv_next, "field 'ivNext'", ImageView.class);
    ivNextView = view;
    // DebouncingOnClickListener drops clicks that arrive in quick succession, so a double tap does
    // not skip two stations.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_previous, "field 'ivPrevious' and method 'onViewClicked'");
    target.ivPrevious = Utils.castView(view, R.id.iv_previous, "field 'ivPrevious'", ImageView.class);
    ivPreviousView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.llBg = Utils.findRequiredViewAsType(source, R.id.ll_bg, "field 'llBg'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    RadioPlaying target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.ivPlayPause = null;
    target.progressbar = null;
    target.mAdContainer = null;
    target.status = null;
    target.ivLogo = null;
    target.tvTitle = null;
    target.ivNext = null;
    target.ivPrevious = null;
    target.llBg = null;

    // The button views are kept in their own fields so their listeners can be removed here, after
    // the target's fields have been nulled.
    ivNextView.setOnClickListener(null);
    ivNextView = null;
    ivPreviousView.setOnClickListener(null);
    ivPreviousView = null;
  }
}
