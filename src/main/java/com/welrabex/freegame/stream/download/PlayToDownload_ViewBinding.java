/*
 * ButterKnife binding for PlayToDownload. The constructor looks up loading_view in the given view
 * and stores it in the activity's field. unbind clears both that field and the binding's own
 * target, so each step can run only once.
 */
package com.welrabex.freegame.stream.download;

import android.view.View;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welrabex.freegame.stream.R;

public class PlayToDownload_ViewBinding implements Unbinder {
  private PlayToDownload target;

  /**
   * Throws unless the layout holds loading_view as a ProgressBar.
   */
  public PlayToDownload_ViewBinding(PlayToDownload target, View source) {
    this.target = target;

    target.loadingView = Utils.findRequiredViewAsType(source, R.id.loading_view, "field 'loadingView'", ProgressBar.class);
  }

  /**
   * Throws on a second call; otherwise it drops the activity's reference to the view.
   */
  @Override
  public void unbind() {
    PlayToDownload target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.loadingView = null;
  }
}
