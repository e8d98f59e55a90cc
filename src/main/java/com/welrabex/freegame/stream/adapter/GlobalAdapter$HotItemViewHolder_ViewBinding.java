/*
 * Connects a list item holder to its views. It sets the cover and title fields from iv_cover and
 * tv_title and routes clicks on global_item to the holder's onItemClick. unbind reverses both
 * steps, nulling the fields and detaching the listener, and may run only once.
 */
package com.welrabex.freegame.stream.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welrabex.freegame.stream.R;

public class GlobalAdapter$HotItemViewHolder_ViewBinding implements Unbinder {
  private GlobalAdapter$HotItemViewHolder target;

  /**
   * Kept so unbind can detach the listener set here.
   */
  private View globalItemView;

  @UiThread
  public GlobalAdapter$HotItemViewHolder_ViewBinding(final GlobalAdapter$HotItemViewHolder target,
      View source) {
    this.target = target;

    View view;
    target.mImageView = Utils.findRequiredViewAsType(source, R.id.iv_cover, "field 'mImageView'", ImageView.class);
    target.mTextTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTextTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.global_item, "method 'onItemClick'");
    globalItemView = view;
    // The debouncing listener filters out rapid repeated taps, so one burst of taps calls
    // onItemClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onItemClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    GlobalAdapter$HotItemViewHolder target = this.target;
    // target is nulled on the first unbind, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImageView = null;
    target.mTextTitle = null;

    globalItemView.setOnClickListener(null);
    globalItemView = null;
  }
}
