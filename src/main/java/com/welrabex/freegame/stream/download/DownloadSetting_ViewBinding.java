/*
 * Binds the views and click handlers of a DownloadSetting to the views found under a source view,
 * and undoes that binding on unbind. The two path rows are kept as click targets so that their
 * listeners can be removed later, and each click is forwarded to the matching handler method on
 * the target. Each findRequired lookup throws if the id is missing or the view has the wrong type,
 * naming the field in its message.
 */
package com.welrabex.freegame.stream.download;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welrabex.freegame.stream.R;

public class DownloadSetting_ViewBinding implements Unbinder {
  private DownloadSetting target;

  private View rlVideoPathClickView;

  private View rlAudioPathClickView;

  public DownloadSetting_ViewBinding(DownloadSetting target, View source) {
    this.target = target;

    View view;
    target.toolBar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'toolBar'", Toolbar.class);
    target.tvVideoPath = Utils.findRequiredViewAsType(source, R.id.tv_video_path, "field 'tvVideoPath'", TextView.class);
    // One lookup serves both the rlVideoPath field and the click target, so the same view gets the
    // listener and later has it removed.
    view = Utils.findRequiredView(source, R.id.rl_video_path, "field 'rlVideoPath' and method 'onRlVideoPathClicked'");
    target.rlVideoPath = Utils.castView(view, R.id.rl_video_path, "field 'rlVideoPath'", RelativeLayout.class);
    rlVideoPathClickView = view;
    // Butter Knife's debouncing listener ignores further clicks delivered in quick succession, so
    // a double tap calls the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRlVideoPathClicked();
      }
    });
    target.tvAudioPath = Utils.findRequiredViewAsType(source, R.id.tv_audio_path, "field 'tvAudioPath'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_audio_path, "field 'rlAudioPath' and method 'onRlAudioPathClicked'");
    target.rlAudioPath = Utils.castView(view, R.id.rl_audio_path, "field 'rlAudioPath'", RelativeLayout.class);
    rlAudioPathClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRlAudioPathClicked();
      }
    });
  }

  @Override
  public void unbind() {
    DownloadSetting target = this.target;
    // Unbinding is one-shot: target is cleared here, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolBar = null;
    target.tvVideoPath = null;
    target.rlVideoPath = null;
    target.tvAudioPath = null;
    target.rlAudioPath = null;

    // Listeners are removed so the views no longer hold references back to the target.
    rlVideoPathClickView.setOnClickListener(null);
    rlVideoPathClickView = null;
    rlAudioPathClickView.setOnClickListener(null);
    rlAudioPathClickView = null;
  }
}
