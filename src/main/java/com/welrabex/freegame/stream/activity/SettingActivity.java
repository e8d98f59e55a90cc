/*
 * Gives SingleActivity a new SettingFragment each time one is requested, and the localized
 * settings string as its toolbar title.
 */
package com.welrabex.freegame.stream.activity;

import androidx.fragment.app.Fragment;

import com.welrabex.freegame.stream.R;
import com.welrabex.freegame.stream.fragment.SettingFragment;

public class SettingActivity extends SingleActivity {


    @Override
    public Fragment createFragment() {
        return new SettingFragment();
    }

    @Override
    public String createToolbarTitle() {
        return getString(R.string.settings);
    }
}
