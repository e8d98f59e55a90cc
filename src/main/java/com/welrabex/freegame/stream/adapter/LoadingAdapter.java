/*
 * Paged RecyclerView adapter that shows a growing list of items, possibly mixed with AdObject
 * entries, followed by one footer row showing the current LoadState. setItemLayoutId must be
 * called before rows are created, because the layout id picks the holder class that renders items.
 * setDataList appends only the part of the caller's list beyond what is already held, and
 * setLoadingSate refreshes just the footer. Holders receive the adapter's own list and the
 * ItemListener, and bind by position.
 */
package com.welrabex.freegame.stream.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.welrabex.freegame.stream.R;
import com.welrabex.freegame.stream.adapter.holder.AdViewHolder;
import com.welrabex.freegame.stream.adapter.holder.CardVideoHolder;
import com.welrabex.freegame.stream.adapter.holder.HomeAlbumHolder;
import com.welrabex.freegame.stream.adapter.holder.LoadingHolder;
import com.welrabex.freegame.stream.adapter.holder.RadioHolder;
import com.welrabex.freegame.stream.adapter.holder.SearchPlaylistHolder;
import com.welrabex.freegame.stream.adapter.holder.SimpleVideoHolder;
import com.welrabex.freegame.stream.adapter.listener.ItemListener;
import com.welrabex.freegame.stream.module.AdObject;

import java.util.ArrayList;
import java.util.List;

public class LoadingAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;
    private RecyclerView mRecyclerView;
    private ItemListener<T> mListener;

    /**
     * View type codes returned by getItemViewType and switched on in onCreateViewHolder; any
     * distinct ints work as long as both places agree.
     */
    private final int AD_TYPE = 222;
    private final int VIDEO_TYPE = 333;
    private final int LOADING_TYPE = 444;

    /**
     * Shared with every item holder, which reads its entry by position; within this class the list
     * only grows, through setDataList.
     */
    private ArrayList<Object> mDataList = new ArrayList<>();
    /**
     * Zero until setItemLayoutId runs; creating an item row while it is zero fails.
     */
    private int mItemResId = 0;
    private int mAdResId = 0;
    private boolean mShowAd = false;
    private LoadState mLoadState = LoadState.LOADING;

    public LoadingAdapter(Context context, RecyclerView recyclerView, ItemListener<T> listener) {
        mContext = context;
        mRecyclerView = recyclerView;
        mListener = listener;
    }

    public void setItemLayoutId(int resId) {
        mItemResId = resId;
    }

    public void setEnableAd(boolean enabled, int resId) {
        mShowAd = false;
        // The ad layout id is what onCreateViewHolder inflates for AdObject entries.
        mAdResId = resId;
    }

    public void setLoadingSate(LoadState state) {
        mLoadState = state;
        // Without a RecyclerView the state is only stored; the next bind of the footer still shows
        // it.
        if (mRecyclerView != null) {
            mRecyclerView.post(new Runnable() {
                @Override
                public void run() {
                    // The footer is always at getItemCount() - 1. Posting defers the notification
                    // to the view's message queue, so it does not run inside a layout or scroll
                    // pass.
                    notifyItemChanged(getItemCount() - 1);
                }
            });

        }
    }

    public LoadState getLoadingSate() {
        return mLoadState;
    }

    public void setDataList(List<T> dataList) {

        // The caller passes its whole accumulated list each time, and only the tail past
        // currentSize is copied. For example, holding 20 items, a list of 30 appends items 20 to
        // 29, and a list shorter than 20 makes subList throw IndexOutOfBoundsException.
        int currentSize = mDataList.size();

        mDataList.addAll(dataList.subList(currentSize, dataList.size()));

        if (mRecyclerView != null) {
            mRecyclerView.post(new Runnable() {
                @Override
                public void run() {
                    // A full redraw is posted because the footer position moves along with the
                    // appended range.
                    notifyDataSetChanged();
                }
            });
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        RecyclerView.ViewHolder viewHolder = null;

        switch (viewType) {
            case AD_TYPE:
                View adView = LayoutInflater.from(mContext).inflate(mAdResId, parent, false);
                viewHolder = new AdViewHolder(adView);
                break;
            case VIDEO_TYPE:
                View videoView = LayoutInflater.from(mContext).inflate(mItemResId, parent, false);
                // The item layout id chooses the holder class; a layout with no case here throws,
                // so each new item layout needs its own case.
                switch (mItemResId) {
                    case R.layout.simple_song_list_item:
                        viewHolder = new SimpleVideoHolder<>(videoView, mDataList, mContext, mListener);
                        break;
                    case R.layout.card_song_list_item:
                        viewHolder = new CardVideoHolder<>(videoView, mDataList, mContext, mListener);
                        break;
                    case R.layout.home_grid_item:
                    case R.layout.home_grid_new_item:
                        viewHolder = new HomeAlbumHolder<>(videoView, mDataList, mContext, mListener);
                        break;
                    case R.layout.playlist_item_channel:
                    case R.layout.playlist_item_playlist:
                        viewHolder = new SearchPlaylistHolder<>(videoView, mDataList, mContext, mListener);
                        break;

                    case R.layout.radio_item:
                        viewHolder = new RadioHolder<>(videoView, mDataList, mContext, mListener);
                        break;
                    default:
                        throw new RuntimeException("you should define item res layout id");
                }
                break;
            case LOADING_TYPE:
                // The footer always uses its own fixed layout, whatever mItemResId is.
                View loadingView = LayoutInflater.from(mContext).inflate(R.layout.list_load_more, parent, false);
                viewHolder = new LoadingHolder<>(loadingView, mListener);
                break;
        }

        // Each type that getItemViewType returns has a case, so viewHolder is set for every type
        // this adapter produces.
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        // The holder's class, not the view type, selects how a row binds; of the holders created
        // in onCreateViewHolder, the one left for the final branch is AdViewHolder.
        if (holder instanceof SimpleVideoHolder) {
            ((SimpleVideoHolder) holder).bindData(position);
        } else if (holder instanceof CardVideoHolder) {
            ((CardVideoHolder) holder).bindData(position);
        } else if (holder instanceof LoadingHolder) {
            ((LoadingHolder) holder).setLoadState(mLoadState);
        } else if (holder instanceof SearchPlaylistHolder) {
            ((SearchPlaylistHolder) holder).bindData(position);
        } else if (holder instanceof HomeAlbumHolder) {
            ((HomeAlbumHolder) holder).bindData(position);
        } else if (holder instanceof RadioHolder) {
            ((RadioHolder) holder).bindData(position);
        } else {
            ((AdViewHolder) holder).showAd();
        }
    }

    @Override
    public int getItemCount() {
        // One extra position for the footer, so an empty list still shows a single state row and
        // 20 items give 21 positions.
        return mDataList.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // The last position is always the footer; any other entry is an ad when it is an AdObject
        // and an item otherwise.
        if (position == getItemCount() - 1) {
            return LOADING_TYPE;
        } else {
            Object object = mDataList.get(position);
            if (object instanceof AdObject) {
                return AD_TYPE;
            } else {
                return VIDEO_TYPE;
            }
        }
    }
}
