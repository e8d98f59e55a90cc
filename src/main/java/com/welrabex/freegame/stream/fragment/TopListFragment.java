/*
 * Loads one playlist's web page, cuts the embedded ytInitialData JSON out of it and lists its
 * videos as song rows. loadData requests the page through OkHttpUtil, parseData turns the HTML
 * into MusicBeans on the network thread, and showResult shows either the list or the error view on
 * the UI thread. mDataList is shared by the adapter, item taps and playAll, and is cleared each
 * time the view is built. The ButterKnife Unbinder from onCreateView is released in onDestroyView,
 * and showResult checks for a bound view before touching anything.
 */
package com.welrabex.freegame.stream.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.welrabex.freegame.stream.R;
import com.welrabex.freegame.stream.adapter.LoadState;
import com.welrabex.freegame.stream.adapter.LoadingAdapter;
import com.welrabex.freegame.stream.adapter.listener.ItemListener;
import com.welrabex.freegame.stream.database.local.DBHelper;
import com.welrabex.freegame.stream.dialog.BottomMoreDialog;
import com.welrabex.freegame.stream.download.DownloadUtil;
import com.welrabex.freegame.stream.module.MusicBean;
import com.welrabex.freegame.stream.net.OkHttpUtil;
import com.welrabex.freegame.stream.player.QueueLab;
import com.welrabex.freegame.stream.player.YTService;
import com.welrabex.freegame.stream.sp.SuperSp;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * Songs of one playlist, read from the playlist page's ytInitialData. The whole playlist comes in
 * one page, so the footer row shows "no more" once it is loaded.
 */
public class TopListFragment extends Fragment {

    /**
     * Bound by ButterKnife in onCreateView; unbinding in onDestroyView sets them to null, which
     * showResult relies on.
     */
    RecyclerView mTopRecyclerView;
    ProgressBar mProgressBar;
    LinearLayout mNetworkErrorLl;
    Unbinder unbinder;

    private static final String ARG_PLAYLIST_ID = "playlist_id";
    /**
     * The text just before the JSON object in the page; parsing starts right after it.
     */
    private static final String DATA_MARK = "var ytInitialData = ";

    String mPlaylistId;
    List<MusicBean> mDataList = new ArrayList<>();
    LoadingAdapter<MusicBean> mLoadingAdapter;

    public static TopListFragment newInstance(String playlistId) {
        TopListFragment fragment = new TopListFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PLAYLIST_ID, playlistId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mPlaylistId = getArguments().getString(ARG_PLAYLIST_ID);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_top_list, container, false);
        unbinder = ButterKnife.bind(this, view);
        // The fragment can outlive its view, so the list is emptied here to keep a rebuilt view
        // from showing every row twice.
        mDataList.clear();
        mLoadingAdapter = new LoadingAdapter<>(getContext(), mTopRecyclerView, mItemListener);
        mLoadingAdapter.setItemLayoutId(R.layout.card_song_list_item);
        mTopRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mTopRecyclerView.setAdapter(mLoadingAdapter);
        // Each newly built view fetches the page again.
        loadData();
        return view;
    }

    private void loadData() {
        // The list stays hidden until a reply arrives; showResult makes it visible again only on
        // success.
        mTopRecyclerView.setVisibility(View.GONE);
        OkHttpUtil.request("https://www.youtube.com/playlist?list=" + mPlaylistId, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                showResult(null);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                List<MusicBean> list = null;
                if (response.isSuccessful()) {
                    try {
                        // Any exception from reading or parsing leaves list null, so a page of
                        // unexpected shape shows the error view just like a network failure.
                        list = parseData(response.body().string());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                showResult(list);
            }
        });
    }

    /**
     * Runs on the OkHttp thread; the views are touched on the UI thread while they are bound. A
     * null list shows the error view.
     */
    private void showResult(final List<MusicBean> list) {
        if (getActivity() == null) {
            return;
        }
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // A null progress bar means onDestroyView already unbound the views, so the result
                // is dropped.
                if (mProgressBar == null) {
                    return;
                }
                mProgressBar.setVisibility(View.GONE);
                if (list == null) {
                    mNetworkErrorLl.setVisibility(View.VISIBLE);
                    return;
                }
                mDataList.addAll(list);
                mLoadingAdapter.setDataList(mDataList);
                // The whole playlist arrives at once, so the footer goes straight to no result and
                // never asks for more.
                mLoadingAdapter.setLoadingSate(LoadState.NO_RESULT);
                mTopRecyclerView.setVisibility(View.VISIBLE);
            }
        });
    }

    private List<MusicBean> parseData(String html) throws Exception {
        // Example: for a page holding var ytInitialData = {"contents":...}; the substring begins
        // at the opening brace, 20 characters past start, the length of DATA_MARK.
        int start = html.indexOf(DATA_MARK);
        // The tokener reads exactly one JSON value and stops before the trailing ';'.
        JSONObject json = (JSONObject) new JSONTokener(html.substring(start + DATA_MARK.length())).nextValue();
        // Videos are read from the first tab's first section only; other tabs and sections are
        // ignored.
        JSONArray items = json.getJSONObject("contents").getJSONObject("twoColumnBrowseResultsRenderer")
                .getJSONArray("tabs").getJSONObject(0).getJSONObject("tabRenderer").getJSONObject("content")
                .getJSONObject("sectionListRenderer").getJSONArray("contents").getJSONObject(0)
                .getJSONObject("itemSectionRenderer").getJSONArray("contents").getJSONObject(0)
                .getJSONObject("playlistVideoListRenderer").getJSONArray("contents");
        List<MusicBean> list = new ArrayList<>();
        for (int i = 0; i < items.length(); i++) {
            // Entries of other kinds are skipped, but inside a playlistVideoRenderer every field
            // below is read with get, so a single missing field throws and fails the whole page.
            JSONObject video = items.getJSONObject(i).optJSONObject("playlistVideoRenderer");
            if (video == null) {
                continue;
            }
            JSONArray thumbs = video.getJSONObject("thumbnail").getJSONArray("thumbnails");
            // viewCount is never set here, so these beans carry null for it.
            MusicBean bean = new MusicBean();
            bean.setVideoId(video.getString("videoId"));
            bean.setTitle(video.getJSONObject("title").getJSONArray("runs").getJSONObject(0).getString("text"));
            bean.setChannelTitle(video.getJSONObject("shortBylineText").getJSONArray("runs").getJSONObject(0).getString("text"));
            // The last entry of the thumbnails array is taken as the row's image.
            bean.setThumbnails(thumbs.getJSONObject(thumbs.length() - 1).getString("url"));
            bean.setDuration(video.getJSONObject("lengthText").getString("simpleText"));
            list.add(bean);
        }
        return list;
    }

    /**
     * Retry: hides the error view, shows the progress bar and loads the page again.
     */
    public void onViewClicked() {
        mNetworkErrorLl.setVisibility(View.GONE);
        mProgressBar.setVisibility(View.VISIBLE);
        loadData();
    }

    /**
     * Queues a copy of the list, shuffled when asked, and plays its first song.
     */
    public void playAll(boolean shuffle) {
        // An empty list returns early, which also keeps list.get(0) below from failing.
        if (mDataList.size() == 0) {
            return;
        }
        // Shuffling a copy leaves mDataList, and so the order on screen and in item taps,
        // unchanged.
        List<MusicBean> list = new ArrayList<>(mDataList);
        if (shuffle) {
            Collections.shuffle(list);
        }
        QueueLab.getQueueLab().clearQueues();
        // The queue starts at the first song of the possibly shuffled copy, and the service plays
        // that same song.
        QueueLab.getQueueLab().addMusicListToQueue(list, list.get(0));
        YTService.start(getActivity(), list.get(0));
    }

    private ItemListener<MusicBean> mItemListener = new ItemListener<MusicBean>() {
        @Override
        public void onItemClick(MusicBean musicBean) {
            // A tap queues the whole list in screen order from the tapped song, regardless of any
            // earlier shuffle.
            QueueLab.getQueueLab().clearQueues();
            QueueLab.getQueueLab().addMusicListToQueue(mDataList, musicBean);
            YTService.start(getActivity(), musicBean);
        }

        @Override
        public void onFavoriteClick(boolean isFavorite, MusicBean musicBean) {
            // When downloads are enabled, the button downloads the song instead.
            if (SuperSp.isDownloadEnable(getActivity())) {
                DownloadUtil.startDownload(getActivity(), musicBean);
            } else if (isFavorite) {
                DBHelper.saveToFavorite(musicBean);
            } else {
                DBHelper.deleteFromFavorite(musicBean);
            }
        }

        @Override
        public void onMoreItemClick(MusicBean musicBean) {
            BottomMoreDialog.newInstance(musicBean, false).show(getChildFragmentManager(), "dialog");
        }

        @Override
        public void onLoadingClick(LoadState state) {
        }
    };

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releasing the binding clears the view fields, which makes a late showResult return
        // early.
        unbinder.unbind();
    }
}
