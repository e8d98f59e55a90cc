/*
 * Shows one channel's results. It reads a HomeChannel parcelled into the launching intent under
 * the "HomeChannel" key, titles the toolbar with it and, on first creation, puts a
 * SearchResultForChannel fragment for the channel id into the container. Without that extra only
 * the bare layout shows. The home item finishes the activity.
 */
package com.welrabex.freegame.stream.activity;

import android.os.Bundle;
import android.view.MenuItem;
import android.widget.FrameLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.ButterKnife;

import com.welrabex.freegame.stream.R;
import com.welrabex.freegame.stream.fragment.SearchResultForChannel;
import com.welrabex.freegame.stream.home.HomeChannel;

public class ChannelActivity extends BaseActivity {
  static private String PARAM = "HomeChannel";
  Toolbar mSettingToolbar;
  FrameLayout mFragmentContainer;


  HomeChannel mHomeChannel;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_singel);
    ButterKnife.bind(this);
    // getParcelableExtra gives null when the key is absent, and the null check below then skips
    // all setup.
    if (getIntent() != null)
      mHomeChannel = getIntent().getParcelableExtra(PARAM);


    if (mHomeChannel != null) {

      mSettingToolbar.setNavigationIcon(R.drawable.g1);
      mSettingToolbar.setTitle(mHomeChannel.getChannelTitle());
      setSupportActionBar(mSettingToolbar);

      FragmentManager fragmentManager = getSupportFragmentManager();
      // After a recreation the fragment manager restores the earlier fragment, so a new one is
      // added only to an empty container; otherwise two result lists would stack.
      if (fragmentManager.findFragmentById(R.id.fragment_container) == null) {
        SearchResultForChannel fragment = SearchResultForChannel.newInstance(mHomeChannel.getChannelId());

        // Add fragment to FragmentManager
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.add(R.id.fragment_container, fragment);
        transaction.commit();
      }

    }


  }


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
