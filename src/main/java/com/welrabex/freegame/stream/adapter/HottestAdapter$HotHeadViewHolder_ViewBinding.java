/*
 * Sets the hot header holder's text field from the tv_head view of the given layout, and clears
 * the field again in unbind. Binding fails at once if the layout has no tv_head of type TextView.
 */
package com.welrabex.freegame.stream.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welrabex.freegame.stream.R;

public class HottestAdapter$HotHeadViewHolder_ViewBinding implements Unbinder {
  private HottestAdapter$HotHeadViewHolder target;

  @UiThread
  public HottestAdapter$HotHeadViewHolder_ViewBinding(HottestAdapter$HotHeadViewHolder target,
      View source) {
    this.target = target;

    target.mTextView = Utils.findRequiredViewAsType(source, R.id.tv_head, "field 'mTextView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HottestAdapter$HotHeadViewHolder target = this.target;
    // A binding can be cleared only once; the first unbind nulls target, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTextView = null;
  }
}
