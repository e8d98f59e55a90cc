/*
 * Shows the about screen: inflates its layout, fills the view fields through ButterKnife, and
 * makes a toolbar with an up arrow the action bar. It then writes the app version, prefixed with
 * "V", into the version label. Tapping the up arrow closes the screen.
 */
package com.welrabex.freegame.stream.activity;

import android.os.Bundle;
import android.view.MenuItem;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.ButterKnife;

import com.welrabex.freegame.stream.R;
import com.welrabex.freegame.stream.util.Utils;

public class AboutusActivity extends BaseActivity{

  Toolbar mAboutToolbar;
  TextView mVersion;
  LinearLayout mLlProgress;
  private Toolbar about_toolbar;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_aboutus);

    // Must run after setContentView so the bound views exist, and mVersion, used below, is only
    // filled here.
    ButterKnife.bind(this);
    about_toolbar = findViewById(R.id.about_toolbar);
    about_toolbar.setNavigationIcon(R.drawable.g1);
    setSupportActionBar(about_toolbar);
    getSupportActionBar().setDisplayHomeAsUpEnabled(true);

    String version = Utils.getVersion(this);
    mVersion.setText("V" + version);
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
