/*
 * Shows search results for one query as two swipeable tabs, one holding a SearchVideo fragment and
 * one a SearchPlaylist fragment. The query is stored in the arguments by newInstance and read back
 * in onCreate. onCreateView then binds the views, builds the page and title lists in setFragments,
 * and wires the TabLayout to the ViewPager through MainPager. A native ad is loaded into
 * adContainer only when the SuperSp check passes. setFragments has to run before the adapter is
 * set, because MainPager reads both lists.
 */
package com.welrabex.freegame.stream.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.ButterKnife;

import com.google.android.material.tabs.TabLayout;
import com.welrabex.freegame.stream.R;
import com.welrabex.freegame.stream.admediation.AdmobConfig;
import com.welrabex.freegame.stream.admediation.AdmobNativeBanner;
import com.welrabex.freegame.stream.admediation.AmListener;
import com.welrabex.freegame.stream.sp.SuperSp;

import java.util.ArrayList;
import java.util.List;

public class SearchResult extends Fragment {
    private static final String ARG_QUERY_KEY = "ARG_QUERY_KEY";

    private String mQueryKey;
    ViewPager mVpChart;
    TabLayout mMainTabLayout;
    TabLayout.Tab mTabTop;
    /**
     * Pages and titles are kept in two parallel lists: title i names fragment i, and the page
     * count comes from mSearchResults alone.
     */
    List<Fragment> mSearchResults;
    List<String> mNameList;

    public static SearchResult newInstance(String queryKey) {
        SearchResult fragment = new SearchResult();
        Bundle args = new Bundle();
        args.putString(ARG_QUERY_KEY, queryKey);
        fragment.setArguments(args);

        return fragment;
    }

    LinearLayout adContainer;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mQueryKey = getArguments().getString(ARG_QUERY_KEY);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_new_search_result, container, false);
        // Fills mVpChart, mMainTabLayout and adContainer through SearchResult_ViewBinding, so
        // every later line here depends on this running first.
        ButterKnife.bind(SearchResult.this, view);

        setFragments();

        mMainTabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
        // Linking before the adapter is set lets the TabLayout build its tabs from getPageTitle
        // once MainPager is attached.
        mMainTabLayout.setupWithViewPager(mVpChart);
        mVpChart.setAdapter(new MainPager(getChildFragmentManager()));
        // Tabs 0 and 1 are labelled again from mNameList, which relies on setFragments having
        // added at least two titles.
        mTabTop = mMainTabLayout.getTabAt(0);
        mTabTop.setText(mNameList.get(0));
        mTabTop = mMainTabLayout.getTabAt(1);
        mTabTop.setText(mNameList.get(1));

        if (SuperSp.isFromFacebook(getContext())) {
            loadAd();
        }
        return view;
    }

    private void loadAd() {
        AdmobNativeBanner nativeBanner = new AdmobNativeBanner();
        nativeBanner.load(getContext(), AdmobConfig.AD_NATIVE_SPLASH, adContainer, new AmListener() {
            @Override
            public void success() {

            }

            @Override
            public void failed() {

            }

            @Override
            public void onAdClicked() {

            }

            @Override
            public void onAdClosed() {

            }
        });
    }

    /**
     * Runs on every onCreateView, so each new view gets fresh SearchVideo and SearchPlaylist
     * instances for the current query.
     */
    void setFragments() {
        mSearchResults = new ArrayList<>();
        mSearchResults.add(SearchVideo.newInstance(mQueryKey));
        mSearchResults.add(SearchPlaylist.newInstance(mQueryKey));

        mNameList = new ArrayList<>();
        mNameList.add("Music");
        mNameList.add("Playlist");
    }

    /**
     * getItem hands back the instances already held in mSearchResults instead of building new ones
     * on demand.
     */
    class MainPager extends FragmentStatePagerAdapter {
        public MainPager(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return mSearchResults.get(position);
        }

        @Override
        public int getCount() {
            return mSearchResults.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mNameList.get(position);
        }
    }
}
