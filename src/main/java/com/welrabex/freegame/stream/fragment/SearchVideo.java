/*
 * Searches for videos by query and shows the results as a paged song list. fetchData starts
 * load(true), whose OkHttp callback hands the reply to parseData on the network thread; parseData
 * turns the entries into MusicBean rows and a continuation token, and show applies both on the UI
 * thread. The scroll listener and the failed-footer click call load again, guarded by isLoading
 * and mNextToken, which only load and show change. The first page sets mReferer, which any later
 * page needs. Taps rebuild the player queue from the whole of mDataList.
 */
package com.welrabex.freegame.stream.fragment;

import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.snackbar.Snackbar;
import com.welrabex.freegame.stream.R;
import com.welrabex.freegame.stream.adapter.LoadState;
import com.welrabex.freegame.stream.adapter.LoadingAdapter;
import com.welrabex.freegame.stream.adapter.holder.LoadingHolder;
import com.welrabex.freegame.stream.adapter.listener.ItemListener;
import com.welrabex.freegame.stream.admediation.AdUtil;
import com.welrabex.freegame.stream.admediation.AdmobInterstitialSingleton;
import com.welrabex.freegame.stream.database.local.DBHelper;
import com.welrabex.freegame.stream.dialog.BottomMoreDialog;
import com.welrabex.freegame.stream.download.DownloadUtil;
import com.welrabex.freegame.stream.module.MusicBean;
import com.welrabex.freegame.stream.player.QueueLab;
import com.welrabex.freegame.stream.player.YTService;
import com.welrabex.freegame.stream.sp.SuperSp;
import com.welrabex.freegame.stream.util.ConstantStringForSearchBody;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Video search results in song rows, page by page, as SearchPlaylist does for playlists. A tap plays
 * the results from that song.
 */
public class SearchVideo extends BaseFragment implements ItemListener<MusicBean> {

    ProgressBar mProgressBar;
    RecyclerView mRvContent;

    /**
     * Grows by appending each page; the adapter and the player queue both get this same list, so
     * it holds every row shown so far.
     */
    private List<MusicBean> mDataList = new ArrayList<>();
    /**
     * True while a request is in flight, so the scroll listener starts no second one.
     */
    private boolean isLoading;
    /**
     * mReferer is the first page's URL, sent with every later page. mNextToken is null once a page
     * brings no continuation: no more pages.
     */
    private String mReferer, mNextToken;
    /**
     * Shows the rows plus a footer row whose LoadState (loading, failed, no result) drives the
     * scroll and retry logic below.
     */
    LoadingAdapter<MusicBean> mLoadingAdapter;

    /**
     * The query travels in the arguments under ARG_QUERY_KEY, which load reads back for the first
     * page, so the two keys must stay equal.
     */
    public static SearchVideo newInstance(String queryKey) {
        SearchVideo fragment = new SearchVideo();
        Bundle args = new Bundle();
        args.putString("ARG_QUERY_KEY", queryKey);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_searc_result, container, false);
        mProgressBar = view.findViewById(R.id.progress_bar);
        mRvContent = view.findViewById(R.id.rv_content);
        // The fragment itself is the ItemListener, so row taps, the favourite button, the more
        // button and footer clicks all land in this class.
        mLoadingAdapter = new LoadingAdapter<>(getContext(), mRvContent, this);
        mLoadingAdapter.setItemLayoutId(R.layout.card_song_list_item);
        // The adapter is handed mDataList once here; show appends to the same list and passes it
        // again to refresh the rows.
        mLoadingAdapter.setDataList(mDataList);
        mRvContent.setLayoutManager(new LinearLayoutManager(getContext()));
        mRvContent.setAdapter(mLoadingAdapter);
        mRvContent.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                // The cast holds because the layout manager set just above is a
                // LinearLayoutManager.
                int last = ((LinearLayoutManager) recyclerView.getLayoutManager()).findLastVisibleItemPosition();
                // The next page loads once the footer shows, if a token is left and nothing is in flight.
                if (recyclerView.findViewHolderForAdapterPosition(last) instanceof LoadingHolder && !isLoading && mNextToken != null) {
                    load(false);
                }
            }
        });
        return view;
    }

    /**
     * First page: GET with the query lowercased and encoded for the URL, as SearchPlaylist sends it.
     * Later pages: POST of the continuation token.
     */
    private void load(final boolean isFirstPage) {
        // Set before the request is queued and cleared only in show, so scroll events fired
        // meanwhile see a request in flight and start none.
        isLoading = true;
        Request.Builder builder = new Request.Builder()
                .addHeader("User-Agent", "Mozilla/5.0 (Windows NT 10.0; WOW64; rv:68.0) Gecko/20100101 Firefox/68.0")
                .addHeader("X-YouTube-Client-Name", "1")
                .addHeader("X-YouTube-Client-Version", "2.20200214.04.00");
        // Only the first page stores mReferer, which every later POST sends as its Referer header,
        // so load(false) needs an earlier load(true).
        if (isFirstPage) {
            mReferer = "https://www.youtube.com/results?search_query="
                    + Uri.encode(getArguments().getString("ARG_QUERY_KEY").toLowerCase()) + "&sp=EgIQAQ%253D%253D&pbj=1";
            builder.url(mReferer);
        } else {
            // The API key comes from SuperSp, and the JSON body is built by
            // ConstantStringForSearchBody from the stored continuation token.
            builder.url("https://www.youtube.com/youtubei/v1/search?key=" + SuperSp.getYoutubeApiKey(getContext())).addHeader("Referer", mReferer)
                    .post(RequestBody.create(MediaType.parse("application/json"), ConstantStringForSearchBody.getPlayListBody(mNextToken)));
        }
        // Each request gets a new client; both callbacks run on an OkHttp worker thread, so every
        // result must go through show to reach the views.
        new OkHttpClient().newCall(builder.build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Network failures and non-2xx replies both reach show with null rows, which marks
                // the footer failed and leaves mNextToken as it was.
                show(null, null);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.isSuccessful()) {
                    // The body is read fully into a string here, still off the UI thread.
                    parseData(response.body().string(), isFirstPage);
                } else {
                    show(null, null);
                }
            }
        });
    }

    /**
     * Runs on the OkHttp thread. An entry without videoRenderer or videoId is skipped; a reply that
     * does not parse ends the results.
     */
    private void parseData(String data, boolean isFirstPage) {
        List<MusicBean> tmpData = new ArrayList<>();
        String token = null;
        try {
            // The two reply shapes differ: the first page is a JSON array whose element 1 holds
            // the search contents, while a continuation is an object of appended items. Either way
            // items[0] holds the videos and items[1], if present, the next token.
            JSONArray items = isFirstPage
                    ? new JSONArray(data).getJSONObject(1).getJSONObject("response").getJSONObject("contents")
                    .getJSONObject("twoColumnSearchResultsRenderer").getJSONObject("primaryContents")
                    .getJSONObject("sectionListRenderer").getJSONArray("contents")
                    : new JSONObject(data).getJSONArray("onResponseReceivedCommands").getJSONObject(0)
                    .getJSONObject("appendContinuationItemsAction").getJSONArray("continuationItems");
            JSONArray results = items.getJSONObject(0).getJSONObject("itemSectionRenderer").getJSONArray("contents");
            for (int j = 0; j < results.length(); j++) {
                // optJSONObject gives null for entries of other kinds, so those are skipped
                // instead of failing the page.
                JSONObject video = results.getJSONObject(j).optJSONObject("videoRenderer");
                if (video == null || !video.has("videoId")) continue;
                MusicBean bean = new MusicBean();
                bean.setVideoId(video.getString("videoId"));
                // Missing texts stay null in the bean rather than dropping the entry.
                bean.setTitle(getText(video, "title"));
                bean.setChannelTitle(getText(video, "ownerText"));
                bean.setDuration(getText(video, "lengthText"));
                bean.setViewCount(getText(video, "viewCountText"));
                JSONObject thumbnail = video.optJSONObject("thumbnail");
                JSONArray thumbs = thumbnail == null ? null : thumbnail.optJSONArray("thumbnails");
                if (thumbs != null && thumbs.length() > 0) {
                    // The last entry of the thumbnails array is used; with a missing or empty
                    // array the bean keeps no thumbnail.
                    bean.setThumbnails(thumbs.getJSONObject(thumbs.length() - 1).optString("url", null));
                }
                tmpData.add(bean);
            }
            // items[1] is there only while more results remain.
            if (items.length() > 1) {
                token = items.getJSONObject(1).getJSONObject("continuationItemRenderer")
                        .getJSONObject("continuationEndpoint").getJSONObject("continuationCommand").getString("token");
            }
        } catch (JSONException e) {
            // Rows parsed before the failure are still shown, and token stays null, so the list
            // ends at this page.
            e.printStackTrace();
        }
        show(tmpData, token);
    }

    /**
     * The text of a {"runs":[{"text"}]} or {"simpleText"} field, or null.
     */
    private static String getText(JSONObject item, String name) {
        JSONObject text = item.optJSONObject(name);
        if (text == null) return null;
        JSONArray runs = text.optJSONArray("runs");
        // Only the first run is read: {"runs":[{"text":"A"},{"text":"B"}]} gives "A". An empty
        // runs array falls back to simpleText, and a field with neither key gives null.
        return runs != null && runs.length() > 0 ? runs.optJSONObject(0).optString("text", null) : text.optString("simpleText", null);
    }

    /**
     * On the UI thread, while attached: appends a page, or with rows null marks the footer failed.
     * Without a token the footer shows no more results (or none at all).
     */
    private void show(final List<MusicBean> rows, final String token) {
        // getActivity is null once the fragment is detached, and the reply is then dropped;
        // isAdded is checked again inside because the fragment can be removed before the posted
        // runnable runs.
        if (getActivity() == null) return;
        getActivity().runOnUiThread(() -> {
            if (!isAdded()) return;
            // Cleared before either branch, so a failure and a success both allow the next load.
            isLoading = false;
            mProgressBar.setVisibility(View.GONE);
            if (rows == null) {
                mLoadingAdapter.setLoadingSate(LoadState.FAILED);
                Snackbar.make(mRvContent, R.string.network_failed, Snackbar.LENGTH_SHORT).show();
                return;
            }
            // Only a successful page moves the token, so after a failed later page mNextToken
            // still holds that page's token and the retry repeats it.
            mNextToken = token;
            mDataList.addAll(rows);
            mLoadingAdapter.setDataList(mDataList);
            // With a null token the scroll listener stops loading, so the footer is switched to no
            // result.
            if (token == null) {
                mLoadingAdapter.setLoadingSate(LoadState.NO_RESULT);
            }
        });
    }

    @Override
    public void fetchData() {
        load(true);
    }

    @Override
    public void onItemClick(MusicBean bean) {
        // The queue is replaced by all loaded results, starting at the tapped bean, before the
        // player service starts that bean.
        QueueLab.getQueueLab().clearQueues();
        QueueLab.getQueueLab().addMusicListToQueue(mDataList, bean);
        YTService.start(getContext(), bean);
        // An interstitial is shown only when AdUtil.getRandomBoolean(60) returns true.
        if (AdUtil.getRandomBoolean(60)) {
            AdmobInterstitialSingleton.getInstance(getActivity()).showInterstitial();
        }
    }

    /**
     * When downloads are enabled the button downloads the song; otherwise it toggles the favourite.
     */
    @Override
    public void onFavoriteClick(boolean isChecked, MusicBean bean) {
        if (SuperSp.isDownloadEnable(getContext())) {
            DownloadUtil.startDownload(getActivity(), bean);
        } else if (isChecked) {
            DBHelper.saveToFavorite(bean);
        } else {
            DBHelper.deleteFromFavorite(bean);
        }
    }

    @Override
    public void onMoreItemClick(MusicBean bean) {
        // The child fragment manager ties the dialog to this fragment; the false argument is
        // passed on to BottomMoreDialog as it stands.
        BottomMoreDialog.newInstance(bean, false).show(getChildFragmentManager(), "dialog");
    }

    /**
     * The failed footer retries the request that failed.
     */
    @Override
    public void onLoadingClick(LoadState state) {
        // The isLoading check keeps a second tap from starting another request while the retry is
        // running.
        if (state == LoadState.FAILED && !isLoading) {
            mLoadingAdapter.setLoadingSate(LoadState.LOADING);
            // mNextToken is null only while no page has loaded, because a failure keeps the old
            // token and an ended list shows no failed footer; so a null token retries the first
            // page and any other retries the continuation.
            load(mNextToken == null);
        }
    }
}
