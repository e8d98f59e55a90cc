/*
 * Builds the settings screen: two switches read their state from SuperSp and write each change
 * straight back, and three rows open the download settings, about and privacy activities through
 * the shared onClick. Nothing is kept in fields; every value is read again from SuperSp each time
 * the view is created.
 */
package com.welrabex.freegame.stream.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.Fragment;

import com.welrabex.freegame.stream.R;
import com.welrabex.freegame.stream.activity.AboutusActivity;
import com.welrabex.freegame.stream.activity.PrivacyActivity;
import com.welrabex.freegame.stream.download.DownloadSetting;
import com.welrabex.freegame.stream.sp.SuperSp;

/**
 * Settings: two switches stored in SuperSp, and rows opening the download folders (only where
 * downloads are enabled), about and privacy screens.
 */
public class SettingFragment extends Fragment implements View.OnClickListener {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_setting, container, false);
        SwitchCompat notification = view.findViewById(R.id.switch_notification);
        // The checked state is set before the listener is attached, so loading the stored value
        // does not write it back.
        notification.setChecked(SuperSp.getMusicNotification(getContext()));
        notification.setOnCheckedChangeListener((button, checked) -> SuperSp.setMusicNotification(getContext(), checked));
        SwitchCompat ads = view.findViewById(R.id.switch_ads);
        ads.setChecked(SuperSp.isPersonalizedAdsEnable(getContext()));
        ads.setOnCheckedChangeListener((button, checked) -> SuperSp.setPersonalizedAdsEnable(getContext(), checked));

        View download = view.findViewById(R.id.tv_download_setting);
        // The download row is only hidden; its click listener is still attached below, so it works
        // whenever the row is visible.
        download.setVisibility(SuperSp.isDownloadEnable(getContext()) ? View.VISIBLE : View.GONE);
        download.setOnClickListener(this);
        view.findViewById(R.id.tv_about).setOnClickListener(this);
        view.findViewById(R.id.tv_privacy).setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View v) {
        // Dispatches on the clicked view's id; any other id matches no case and does nothing.
        switch (v.getId()) {
            case R.id.tv_download_setting:
                startActivity(new Intent(getActivity(), DownloadSetting.class));
                break;
            case R.id.tv_about:
                startActivity(new Intent(getActivity(), AboutusActivity.class));
                break;
            case R.id.tv_privacy:
                startActivity(new Intent(getActivity(), PrivacyActivity.class));
                break;
        }
    }
}
