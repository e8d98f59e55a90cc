/*
 * Shows the privacy text bundled as assets/info.html in a WebView, under a toolbar whose Up arrow
 * closes the screen.
 */
package com.welrabex.freegame.stream.activity;

import android.os.Bundle;
import android.view.MenuItem;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import butterknife.ButterKnife;

import com.welrabex.freegame.stream.R;

public class PrivacyActivity extends AppCompatActivity {

    WebView mWebView;
    Toolbar mToolBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacy);
        // This must run before loadUrl, because mWebView is set only by the binding.
        ButterKnife.bind(this);
        loadUrl();
        mToolBar.setNavigationIcon(R.drawable.g1);
        setSupportActionBar(mToolBar);
        // setSupportActionBar must come first, or getSupportActionBar would return null. The
        // enabled Up arrow arrives below as android.R.id.home.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    void loadUrl() {
        mWebView.loadUrl("file:///android_asset/info.html");
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();
        if (id == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
