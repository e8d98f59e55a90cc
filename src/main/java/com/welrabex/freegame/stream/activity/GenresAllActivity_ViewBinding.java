/*
 * Connects a GenresAllActivity to the views of its layout. The constructor looks up each required
 * view in source and stores it in the activity's fields, then wires the retry button to the
 * activity's onViewClicked. unbind undoes this once, clearing the fields and the click listener,
 * so it must follow the constructor and may run only one time.
 */
package com.welrabex.freegame.stream.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welrabex.freegame.stream.R;

/**
 * Binds GenresAllActivity's list, progress and error views; the retry button calls
 * onViewClicked().
 */
public class GenresAllActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which checks it to detect a second call.
   */
  private GenresAllActivity target;

  /**
   * Kept so unbind can remove the listener from the same view after the activity's field has been
   * cleared.
   */
  private View btnRetryClickView;

  public GenresAllActivity_ViewBinding(final GenresAllActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing from source or the view has another type; the quoted
    // text names the field in that error.
    target.mToolBar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'mToolBar'", Toolbar.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'mProgressBar'", ProgressBar.class);
    target.mNetworkErrorLl = Utils.findRequiredViewAsType(source, R.id.network_error_ll, "field 'mNetworkErrorLl'", LinearLayout.class);
    target.mNetworkError = Utils.findRequiredViewAsType(source, R.id.network_error, "field 'mNetworkError'", ImageView.class);
    target.mTextError = Utils.findRequiredViewAsType(source, R.id.text_error, "field 'mTextError'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_retry, "field 'mBtnRetry' and method 'onViewClicked'");
    target.mBtnRetry = Utils.castView(view, R.id.btn_retry, "field 'mBtnRetry'", Button.class);
    btnRetryClickView = view;
    // The debouncing listener ignores further taps until a runnable posted to the view re-enables
    // clicks, so a quick double tap retries once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    GenresAllActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolBar = null;
    target.mRecyclerView = null;
    target.mProgressBar = null;
    target.mNetworkErrorLl = null;
    target.mNetworkError = null;
    target.mTextError = null;
    target.mBtnRetry = null;

    // Removing the listener drops the view's reference to the anonymous listener, which in turn
    // holds the activity.
    btnRetryClickView.setOnClickListener(null);
    btnRetryClickView = null;
  }
}
