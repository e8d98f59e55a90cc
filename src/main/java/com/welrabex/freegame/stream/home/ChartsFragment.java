/*
 * Fragment holding two recycler views and a progress bar bound by ButterKnife; its fetchData hook
 * does nothing, so no data is loaded here.
 */
package com.welrabex.freegame.stream.home;

import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.welrabex.freegame.stream.R;
import com.welrabex.freegame.stream.fragment.BaseFragment;

public class ChartsFragment extends BaseFragment {

    @BindView(R.id.rv_hottest)
    RecyclerView mRvHottest;
    @BindView(R.id.rv_global)
    RecyclerView mRvGlobal;
    @BindView(R.id.progress_bar)
    ProgressBar mProgressBar;

    @Override
    public void fetchData() {
    }
}
