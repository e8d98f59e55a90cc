/*
 * Wires a TopListFragment to its inflated layout: the constructor looks up the recycler view,
 * progress bar and network-error container by id and stores them in the fragment's fields, then
 * attaches a click listener to the retry button that calls the fragment's onViewClicked. unbind
 * reverses this, so it must run once, after construction and before the views are dropped.
 */
package com.welrabex.freegame.stream.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welrabex.freegame.stream.R;

public class TopListFragment_ViewBinding implements Unbinder {
  private TopListFragment target;

  /**
   * Kept only so unbind can detach the retry listener; the fragment has no field for this button.
   */
  private View btnRetryClickView;

  public TopListFragment_ViewBinding(final TopListFragment target, View source) {
    this.target = target;

    View view;
    target.mTopRecyclerView = Utils.findRequiredViewAsType(source, R.id.top_recycler_view, "field 'mTopRecyclerView'", RecyclerView.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'mProgressBar'", ProgressBar.class);
    target.mNetworkErrorLl = Utils.findRequiredViewAsType(source, R.id.network_error_ll, "field 'mNetworkErrorLl'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_retry, "method 'onViewClicked'");
    btnRetryClickView = view;
    // The debouncing listener filters rapid repeat taps, so a quick burst of clicks reaches
    // onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    TopListFragment target = this.target;
    // Nulling target before clearing fields means a second unbind call throws instead of running
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTopRecyclerView = null;
    target.mProgressBar = null;
    target.mNetworkErrorLl = null;

    btnRetryClickView.setOnClickListener(null);
    btnRetryClickView = null;
  }
}
