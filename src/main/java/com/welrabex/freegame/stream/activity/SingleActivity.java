/*
 * Template for screens that show one fragment under a toolbar. onCreate binds the layout's views
 * with Butter Knife, titles the toolbar from createToolbarTitle and installs it as action bar. On
 * first creation only, it adds createFragment's result to the container. The home button finishes
 * the activity.
 */
package com.welrabex.freegame.stream.activity;

import android.os.Bundle;
import android.view.MenuItem;
import android.widget.FrameLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import butterknife.ButterKnife;

import com.welrabex.freegame.stream.R;

/**
 * A toolbar over one fragment. Subclasses give the fragment and the toolbar title.
 */
public abstract class SingleActivity extends BaseActivity {

  Toolbar mSettingToolbar;
  FrameLayout mFragmentContainer;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_singel);
    // Must follow setContentView, since binding looks up the toolbar and container in the inflated
    // layout.
    ButterKnife.bind(this);
    mSettingToolbar.setNavigationIcon(R.drawable.g1);
    // Titled before setSupportActionBar so the toolbar keeps this title rather than the activity
    // label.
    mSettingToolbar.setTitle(createToolbarTitle());
    setSupportActionBar(mSettingToolbar);

    FragmentManager fragmentManager = getSupportFragmentManager();
    // After recreation the restored fragment already fills the container.
    if (fragmentManager.findFragmentById(R.id.fragment_container) == null) {
      fragmentManager.beginTransaction().add(R.id.fragment_container, createFragment()).commit();
    }
  }

  /**
   * Not called again after recreation, when the restored fragment is kept instead.
   */
  public abstract Fragment createFragment();

  public abstract String createToolbarTitle();

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    switch (item.getItemId()) {
      case android.R.id.home:
        finish();
        break;
    }
    return super.onOptionsItemSelected(item);
  }
}
