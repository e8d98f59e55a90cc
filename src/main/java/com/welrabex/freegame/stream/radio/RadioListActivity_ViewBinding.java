/*
 * Connects RadioListActivity's toolbar, list and progress bar to the views with matching ids when
 * ButterKnife.bind runs, and unbind clears them again.
 */
package com.welrabex.freegame.stream.radio;

import android.view.View;
import android.widget.ProgressBar;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welrabex.freegame.stream.R;

public class RadioListActivity_ViewBinding implements Unbinder
  {
    private RadioListActivity target;

    public RadioListActivity_ViewBinding(RadioListActivity target, View source)
      {
        this.target = target;

        // findRequiredViewAsType fails at bind time if the layout lacks the id or holds a
        // different view class, so a layout change surfaces here.
        target.toolBar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolBar'", Toolbar.class);
        target.recycleView = Utils.findRequiredViewAsType(source, R.id.recycle_view, "field 'recycleView'", RecyclerView.class);
        target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
      }

    @Override
    public void unbind()
      {
        RadioListActivity target = this.target;
        // A second unbind throws, because the target reference is cleared on the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolBar = null;
        target.recycleView = null;
        target.progressBar = null;
      }
  }
