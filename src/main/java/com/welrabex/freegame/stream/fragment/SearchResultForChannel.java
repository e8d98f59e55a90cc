/*
 * Lists a channel's playlists page by page and opens a playlist when it is tapped. onCreateView
 * clears the paging state, builds a Retrofit client for the YouTube Data API, and requests the
 * first page. reqPlaylistByChannel fetches on an io thread and converts the response while
 * recording the next page token. Back on the main thread it appends the rows to mDataList and
 * calls initRecyclerView, which creates the adapter and scroll listener only once per view. After
 * that, the scroll listener asks for further pages while isLoading and mCurrentPageToken allow it.
 */
package com.welrabex.freegame.stream.fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.android.material.snackbar.Snackbar;
import com.welrabex.freegame.stream.R;
import com.welrabex.freegame.stream.activity.TopListActivity;
import com.welrabex.freegame.stream.adapter.LoadState;
import com.welrabex.freegame.stream.adapter.LoadingAdapter;
import com.welrabex.freegame.stream.adapter.holder.LoadingHolder;
import com.welrabex.freegame.stream.adapter.listener.ItemListener;
import com.welrabex.freegame.stream.home.HomePlaylist;
import com.welrabex.freegame.stream.module.ChannelPlaylistModule;
import com.welrabex.freegame.stream.retrofit.YConfig;
import com.welrabex.freegame.stream.retrofit.YService;
import com.welrabex.freegame.stream.retrofit.YUtils;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class SearchResultForChannel extends Fragment {
    private static final String ARG_CHANNEL_ID = "ARG_CHANNEL_ID";

    String mChannelId;
    Unbinder unbinder;
    ProgressBar mProgressBar;
    RecyclerView mRvContent;
    LoadingAdapter<HomePlaylist> mLoadingAdapter;
    /**
     * Empty for the first page. After that it holds the next page token from the last response, or
     * YConfig.NO_MORE_PAGE when the response had none. It is written on the io thread and read on
     * the main thread.
     */
    private String mCurrentPageToken = "";
    /**
     * Holds every page received so far and is passed whole to the adapter after each page arrives.
     */
    private List<HomePlaylist> mDataList = new ArrayList<>();
    /**
     * Set true by loadAllResult and cleared in onNext or the error handler, so the scroll listener
     * cannot start a second request while one is running.
     */
    private boolean isLoading;
    YService mYService;
    Retrofit retrofit;
    /**
     * The request in flight, disposed with the view.
     */
    Disposable mDisposable;

    public static SearchResultForChannel newInstance(String channelId) {
        SearchResultForChannel fragment = new SearchResultForChannel();
        Bundle args = new Bundle();
        args.putString(ARG_CHANNEL_ID, channelId);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mChannelId = getArguments().getString(ARG_CHANNEL_ID);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_searc_result, container, false);
        unbinder = ButterKnife.bind(SearchResultForChannel.this, view);
        // The list belongs to the fragment and outlives the view, so it is emptied to keep rows
        // from a previous view from showing again; the new view gets a new adapter and loads again
        // from the first page.
        mDataList.clear();
        mLoadingAdapter = null;
        mCurrentPageToken = "";

        // The Gson converter parses the JSON into ChannelPlaylistModule, and the RxJava2 adapter
        // lets YService return an Observable. A new client is built for each new view.
        Retrofit.Builder builder = new Retrofit.Builder();
        builder.baseUrl("https://www.googleapis.com/youtube/v3/");
        builder.addConverterFactory(GsonConverterFactory.create());
        builder.addCallAdapterFactory(RxJava2CallAdapterFactory.create());
        retrofit = builder.build();
        mYService = retrofit.create(YService.class);

        loadAllResult(mChannelId);

        return view;
    }

    /**
     * Stores the channel, marks a request as running and fetches the page named by
     * mCurrentPageToken; the scroll listener calls it again for each later page.
     */
    public void loadAllResult(String channelId) {
        mChannelId = channelId;
        isLoading = true;
        reqPlaylistByChannel(channelId, mCurrentPageToken);
    }

    void reqPlaylistByChannel(String channelId, String pageToken) {
        mYService.listChannelPlaylist("playlists", YConfig.getChannelPlaylistOptionMap(channelId, pageToken))
                .subscribeOn(Schedulers.io())
                .map(new Function<ChannelPlaylistModule, List<HomePlaylist>>() {
                    @Override
                    public List<HomePlaylist> apply(ChannelPlaylistModule channelPlaylistModule) throws Exception {
                        // For example, if the first response carries a token, the next scroll
                        // requests that page. If a response carries none, NO_MORE_PAGE makes the
                        // scroll listener show NO_RESULT instead of requesting again.
                        mCurrentPageToken = channelPlaylistModule.getNextPageToken();
                        if (mCurrentPageToken == null) {
                            mCurrentPageToken = YConfig.NO_MORE_PAGE;
                        }

                        return YUtils.convertToHomePlaylist(channelPlaylistModule);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<HomePlaylist>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Each new page request replaces this handle, so onDestroyView disposes
                        // only the latest request.
                        mDisposable = d;
                    }

                    @Override
                    public void onNext(List<HomePlaylist> homePlaylists) {
                        // Rows are appended before isLoading is cleared, so a new request can only
                        // start after this page is in the list.
                        mDataList.addAll(homePlaylists);
                        isLoading = false;
                        initRecyclerView();
                    }

                    @Override
                    public void onError(Throwable e) {
                        loadingErrorPrompt(e);
                    }

                    @Override
                    public void onComplete() {
                        Log.d("SearchPlaylist", "onComplete: ");
                    }
                });
    }

    private void initRecyclerView() {
        // Null after each new view because onCreateView resets it, so every view gets its own
        // adapter and scroll listener.
        if (mLoadingAdapter == null) {
            ItemListener<HomePlaylist> playlistListener = new ItemListener<HomePlaylist>() {
                @Override
                public void onItemClick(HomePlaylist item) {
                    TopListActivity.actionStart(getContext(), item);
                }

                @Override
                public void onMoreItemClick(HomePlaylist item) {

                }

                @Override
                public void onLoadingClick(LoadState loadState) {

                }

                @Override
                public void onFavoriteClick(boolean isFavorite, HomePlaylist item) {

                }
            };
            mLoadingAdapter = new LoadingAdapter<>(getContext(), mRvContent, playlistListener);
            mLoadingAdapter.setItemLayoutId(R.layout.playlist_item_playlist);
            mLoadingAdapter.setDataList(mDataList);

            LinearLayoutManager manager = new LinearLayoutManager(getContext());
            manager.setOrientation(RecyclerView.VERTICAL);
            // After unbind, mRvContent is null; the adapter is then created but never attached.
            if (mRvContent != null) {
                mRvContent.setAdapter(mLoadingAdapter);
                mRvContent.setLayoutManager(manager);
                // Load the next page once the loading footer scrolls into view
                mRvContent.addOnScrollListener(new RecyclerView.OnScrollListener() {
                    @Override
                    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                        LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                        // Looks up the holder at the last visible position; a LoadingHolder there
                        // means the footer row is on screen.
                        int lastVisibleItemPosition = linearLayoutManager.findLastVisibleItemPosition();
                        RecyclerView.ViewHolder viewHolder = mRvContent.findViewHolderForAdapterPosition(lastVisibleItemPosition);
                        if (viewHolder instanceof LoadingHolder) {
                            // With the footer visible, a request already running means nothing
                            // happens. Otherwise either the next page is fetched or, once the
                            // pages run out, the footer switches to NO_RESULT.
                            if (!isLoading) {
                                if (!YConfig.NO_MORE_PAGE.equals(mCurrentPageToken)) {
                                    loadAllResult(mChannelId);
                                } else {
                                    mLoadingAdapter.setLoadingSate(LoadState.NO_RESULT);
                                }
                            }
                        }
                    }
                });
            }
        } else if (mLoadingAdapter != null) {
            // Later pages hand the grown list back to the adapter already attached to the view.
            mLoadingAdapter.setDataList(mDataList);
        }
        if (mProgressBar != null) {
            mProgressBar.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops a request still in flight, so onNext cannot reach the views after unbind sets them
        // to null.
        if (mDisposable != null) {
            mDisposable.dispose();
        }
        // Sets mProgressBar and mRvContent to null, which the null checks in initRecyclerView and
        // loadingErrorPrompt rely on.
        unbinder.unbind();
    }

    private void loadingErrorPrompt(Throwable e) {
        // Without an attached activity, the error is dropped.
        if (getActivity() == null) return;
        // observeOn already delivers onError on the main thread, where runOnUiThread runs the
        // block at once.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The failed page may be asked for again.
                isLoading = false;
                try {
                    // Snackbar.make throws when no suitable parent view is found, so failures here
                    // are only printed.
                    Snackbar.make(mRvContent, R.string.network_failed, Snackbar.LENGTH_SHORT).show();
                    if (mLoadingAdapter != null) {
                        // The footer shows the FAILED state for this page.
                        mLoadingAdapter.setLoadingSate(LoadState.FAILED);
                    }
                    if (mProgressBar != null) {
                        mProgressBar.setVisibility(View.GONE);
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        });
    }
}
