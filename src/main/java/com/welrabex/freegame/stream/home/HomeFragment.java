/*
 * Plain fragment declaring a ButterKnife-bound view pager and tab layout; the class itself never
 * calls bind.
 */
package com.welrabex.freegame.stream.home;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.google.android.material.tabs.TabLayout;
import com.welrabex.freegame.stream.R;

public class HomeFragment extends Fragment {

    @BindView(R.id.vp_chart)
    ViewPager mVpChart;
    @BindView(R.id.main_tab_layout)
    TabLayout mMainTabLayout;

}
