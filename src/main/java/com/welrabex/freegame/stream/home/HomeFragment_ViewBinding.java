/*
 * Looks up HomeFragment's view pager and tab layout by id in the given source view and stores them
 * in its fields, failing through Utils if either is missing or has the wrong type; unbind nulls
 * both and throws if called twice.
 */
package com.welrabex.freegame.stream.home;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.welrabex.freegame.stream.R;

public class HomeFragment_ViewBinding implements Unbinder {
  private HomeFragment target;

  public HomeFragment_ViewBinding(HomeFragment target, View source) {
    this.target = target;

    target.mVpChart = Utils.findRequiredViewAsType(source, R.id.vp_chart, "field 'mVpChart'", ViewPager.class);
    target.mMainTabLayout = Utils.findRequiredViewAsType(source, R.id.main_tab_layout, "field 'mMainTabLayout'", TabLayout.class);
  }

  @Override
  public void unbind() {
    HomeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mVpChart = null;
    target.mMainTabLayout = null;
  }
}
