/*
 * Connects a hot-list item holder to its views. It sets the cover from iv_cover and the three song
 * titles from tv_song_one, tv_song_two and tv_song_three, and routes clicks on rl_hot_item to
 * onHotItemClick. unbind nulls all four fields and detaches the click listener, and may be called
 * only once per binding.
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

public class HottestAdapter$HotItemViewHolder_ViewBinding implements Unbinder {
  private HottestAdapter$HotItemViewHolder target;

  /**
   * Kept so unbind can remove the click listener set on the item view.
   */
  private View hotItemView;

  @UiThread
  public HottestAdapter$HotItemViewHolder_ViewBinding(final HottestAdapter$HotItemViewHolder target,
      View source) {
    this.target = target;

    View view;
    target.mImageView = Utils.findRequiredViewAsType(source, R.id.iv_cover, "field 'mImageView'", ImageView.class);
    target.mTextViewOne = Utils.findRequiredViewAsType(source, R.id.tv_song_one, "field 'mTextViewOne'", TextView.class);
    target.mTextViewTwo = Utils.findRequiredViewAsType(source, R.id.tv_song_two, "field 'mTextViewTwo'", TextView.class);
    target.mTextViewThree = Utils.findRequiredViewAsType(source, R.id.tv_song_three, "field 'mTextViewThree'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_hot_item, "method 'onHotItemClick'");
    hotItemView = view;
    // The debouncing listener filters out rapid repeated taps, so one burst of taps calls
    // onHotItemClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onHotItemClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    HottestAdapter$HotItemViewHolder target = this.target;
    // target is nulled on the first unbind, so any later call throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImageView = null;
    target.mTextViewOne = null;
    target.mTextViewTwo = null;
    target.mTextViewThree = null;

    hotItemView.setOnClickListener(null);
    hotItemView = null;
  }
}
