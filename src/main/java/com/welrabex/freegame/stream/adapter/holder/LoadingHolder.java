/*
 * Shows the footer row of a paged list in one of three states, loading, failed or no result, by
 * making exactly one of three layouts visible. The adapter sets the state through setLoadState. A
 * tap on the failed layout is forwarded to the ItemListener together with the last state set.
 */
package com.welrabex.freegame.stream.adapter.holder;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.welrabex.freegame.stream.R;
import com.welrabex.freegame.stream.adapter.LoadState;
import com.welrabex.freegame.stream.adapter.listener.ItemListener;

public class LoadingHolder<T> extends RecyclerView.ViewHolder implements View.OnClickListener {

    private RelativeLayout mLoading;
    private RelativeLayout mFailed;
    private RelativeLayout mNoResult;

    private ItemListener<T> mListener;

    /**
     * Until setLoadState runs, the layout file's own visibilities are shown, and a click would
     * report LOADING.
     */
    private LoadState mLoadState = LoadState.LOADING;

    public LoadingHolder(View itemView, ItemListener<T> listener) {
        super(itemView);
        mListener = listener;
        mLoading = itemView.findViewById(R.id.rl_loading);
        mFailed = itemView.findViewById(R.id.rl_failed);
        mNoResult = itemView.findViewById(R.id.rl_no_result);

        // Only the failed layout reacts to taps; the loading and no-result layouts ignore them.
        mFailed.setOnClickListener(this);
    }

    public void setLoadState(LoadState state) {
        mLoadState = state;
        // The state must not be null, since switching on a null enum throws.
        switch (state) {
            case LOADING:
                mLoading.setVisibility(View.VISIBLE);
                mFailed.setVisibility(View.GONE);
                mNoResult.setVisibility(View.GONE);
                break;
            case FAILED:
                mLoading.setVisibility(View.GONE);
                mFailed.setVisibility(View.VISIBLE);
                mNoResult.setVisibility(View.GONE);
                break;
            case NO_RESULT:
                mLoading.setVisibility(View.GONE);
                mFailed.setVisibility(View.GONE);
                mNoResult.setVisibility(View.VISIBLE);
                break;
        }
    }

    @Override
    public void onClick(View view) {
        if (mListener != null) {
            mListener.onLoadingClick(mLoadState);
        }
    }
}
