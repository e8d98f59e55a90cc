/*
 * Builds the main screen from a toolbar used as action bar, a three-page pager and tabs titled
 * from TITLES. The pager's adapter maps page 0 to the featured fragment, page 1 to the radio
 * categories and page 2 to the library. The toolbar menu opens search, shows the sleep timer
 * dialog or starts the settings screen. The nested RadioFragment fills a list from a string-array
 * resource and starts RadioListActivity with the tapped entry's text.
 */
package com.welrabex.freegame.stream.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.fragment.app.ListFragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.welrabex.freegame.stream.R;
import com.welrabex.freegame.stream.dialog.SleepDialog;
import com.welrabex.freegame.stream.fragment.MyFragment;
import com.welrabex.freegame.stream.home.FeaturedFragment;
import com.welrabex.freegame.stream.radio.RadioListActivity;

/**
 * Main screen: tabs Home, Radio and Library, and the toolbar's search, sleep timer and settings.
 */
public class MainActivity extends BaseActivity {

    /**
     * Its length is the page count and its order must match the positions getItem maps; any
     * position other than 0 or 1 yields MyFragment, so a title added here needs a matching case
     * there.
     */
    private static final String[] TITLES = {"Home", "Radio", "Library"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        setSupportActionBar(findViewById(R.id.toolbar));
        ViewPager viewPager = findViewById(R.id.view_pager);
        // With this behavior only the visible page's fragment reaches the resumed state; the other
        // pages stop at started.
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager(),
                FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @NonNull
            @Override
            public Fragment getItem(int position) {
                // The pager calls getItem only when it has no fragment for the position yet, so
                // each page is built once per fragment manager and reused afterwards.
                if (position == 0) {
                    return FeaturedFragment.newInstance();
                }
                return position == 1 ? new RadioFragment() : MyFragment.newInstance();
            }

            @Override
            public int getCount() {
                return TITLES.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return TITLES[position];
            }
        });
        ((TabLayout) findViewById(R.id.tab_layout)).setupWithViewPager(viewPager);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handled items return true to consume the event; any other item goes to the superclass.
        switch (item.getItemId()) {
            case R.id.menu_search:
                SearchActivity.actionStart(this, null);
                return true;
            case R.id.menu_sleep:
                // The tag names the dialog inside the fragment manager.
                new SleepDialog().show(getSupportFragmentManager(), "sleep");
                return true;
            case R.id.menu_settings:
                startActivity(new Intent(this, SettingActivity.class));
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Radio categories from R.array.radio_categories; a tap opens the category's stations.
     */
    public static class RadioFragment extends ListFragment {

        @Override
        public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
            super.onViewCreated(view, savedInstanceState);
            // The adapter holds the resource's strings, so every list item is a String.
            setListAdapter(new ArrayAdapter<>(requireContext(), android.R.layout.simple_list_item_1,
                    getResources().getStringArray(R.array.radio_categories)));
        }

        @Override
        public void onListItemClick(@NonNull ListView l, @NonNull View v, int position, long id) {
            Intent intent = new Intent(getActivity(), RadioListActivity.class);
            // The cast holds because the adapter was built from a string array; the category's
            // display text travels as the name extra.
            intent.putExtra("name", (String) l.getItemAtPosition(position));
            startActivity(intent);
        }
    }
}
