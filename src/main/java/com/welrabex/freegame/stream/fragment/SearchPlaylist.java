/*
 * Searches YouTube for playlists that match a query and lists them page by page. fetchData calls
 * loadFirstResult, which GETs the results page. Its interceptor records that request's URL as
 * mReferer, and ParseData reads the playlists and the continuation token into mNextToken. When the
 * scroll listener sees the LoadingHolder row and no request is running, loadNextResult POSTs that
 * token to the search endpoint, sending mReferer. ParseData then hands each page's playlists to
 * the UI thread, which appends them to mDataList and shows them through LoadingAdapter. isLoading,
 * mNextToken and mCurrentPageToken are shared between the OkHttp callback threads and the UI
 * thread.
 */
package com.welrabex.freegame.stream.fragment;

import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.android.material.snackbar.Snackbar;
import com.welrabex.freegame.stream.R;
import com.welrabex.freegame.stream.activity.TopListActivity;
import com.welrabex.freegame.stream.adapter.LoadState;
import com.welrabex.freegame.stream.adapter.LoadingAdapter;
import com.welrabex.freegame.stream.adapter.holder.LoadingHolder;
import com.welrabex.freegame.stream.adapter.listener.ItemListener;
import com.welrabex.freegame.stream.admediation.AdUtil;
import com.welrabex.freegame.stream.admediation.AdmobInterstitialSingleton;
import com.welrabex.freegame.stream.app.AppContext;
import com.welrabex.freegame.stream.module.PlaylistBean;
import com.welrabex.freegame.stream.retrofit.YConfig;
import com.welrabex.freegame.stream.sp.SuperSp;
import com.welrabex.freegame.stream.util.ConstantStringForSearchBody;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SearchPlaylist extends BaseFragment {

    Unbinder unbinder;

    /**
     * Taken from the ARG_QUERY_KEY argument in onCreate, so the fragment should be made through
     * newInstance. LoadFirstPageData lowercases it in place.
     */
    String mQueryKey;

    @BindView(R.id.progress_bar)
    ProgressBar mProgressBar;

    @BindView(R.id.rv_content)
    RecyclerView mRvContent;

    private List<PlaylistBean> mDataList = new ArrayList<>();
    /**
     * Read once, when the fragment object is constructed. It is sent as the key query parameter of
     * each continuation request.
     */
    private String mApiKey = SuperSp.getYoutubeApiKey(AppContext.getAppContext());
    /**
     * Empty while more pages may come. It is set to YConfig.NO_MORE_PAGE when a page gives no
     * playlists, or when the scroll listener finds no token. initRecyclerView then switches the
     * adapter to NO_RESULT.
     */
    private String mCurrentPageToken = "";
    /**
     * Set before every request and cleared on the UI thread after parsing or a failure. While it is
     * true, the scroll listener starts no further request.
     */
    private boolean isLoading;
    /**
     * mReferer is the URL of the first request and is set only while it is null, so later
     * first-page loads keep the old value. mNextToken is the continuation token of the last parsed
     * page.
     */
    private String mReferer, mNextToken;
    /**
     * Built lazily by initRecyclerView on the UI thread.
     */
    LoadingAdapter<PlaylistBean> mLoadingAdapter;

    public SearchPlaylist() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this SearchPlaylist using the provided parameters.
     *
     * @return A new instance of fragment SearchPlaylist.
     */
    public static SearchPlaylist newInstance(String queryKey) {
        SearchPlaylist fragment = new SearchPlaylist();
        Bundle args = new Bundle();
        args.putString("ARG_QUERY_KEY", queryKey);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mQueryKey = getArguments().getString("ARG_QUERY_KEY");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_searc_result, container, false);
        unbinder = ButterKnife.bind(this, view);
        // A new view gets a new adapter and loads again from the first page.
        mDataList.clear();
        mLoadingAdapter = null;
        isDataInitiated = false;
        return view;
    }

    public void loadFirstResult() {
        // Set before the request is queued, so scroll events during the request cannot start
        // another one.
        isLoading = true;
        LoadFirstPageData();
    }

    public void loadNextResult() {
        isLoading = true;
        LoadNextPageData();
    }

    private void LoadFirstPageData() {
        // The query is lowercased and encoded for the URL: "R&B Mix" becomes "r%26b%20mix".
        mQueryKey = mQueryKey.toLowerCase();
        String url = "https://www.youtube.com/results?search_query=" + Uri.encode(mQueryKey) + "&sp=EgIQAw%253D%253D&pbj=1";

        // Each first-page load builds its own client that carries the interceptor below. The
        // continuation client has no interceptor and so leaves mReferer alone.
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        // Remember the first request URL so later page requests can send it as Referer
        builder.addInterceptor(new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                Request request = chain.request();

                // Runs on an OkHttp thread, before the request is sent.
                if (mReferer == null) mReferer = request.url().toString();
                Log.d("SearchPlaylist", mReferer);
                return chain.proceed(request);
            }
        });
        OkHttpClient client = builder.build();

        Request.Builder okHttpBuilder = new Request.Builder();
        okHttpBuilder.addHeader("Connection", "Keep-Alive");
        okHttpBuilder.addHeader("User-Agent", "Mozilla/5.0 (Windows NT 10.0; WOW64; rv:68.0) Gecko/20100101 Firefox/68.0");
        okHttpBuilder.addHeader("X-YouTube-Client-Name", "1");
        okHttpBuilder.addHeader("X-YouTube-Client-Version", "2.20200214.04.00");
        okHttpBuilder.url(url);

        Request request = okHttpBuilder.build();
        Call call = client.newCall(request);
        // The callbacks run on an OkHttp background thread. Both branches reach the views only
        // through ParseData or loadingErrorPrompt, which post to the UI thread.
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                loadingErrorPrompt(e);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Only successful responses are parsed. Other status codes are shown as a failure.
                if (response.isSuccessful()) {
                    String firstPageData = response.body().string();
                    if (firstPageData != null) {
                        ParseData(firstPageData, true);
                    }
                } else {
                    // Closing the unread response releases its connection before the failure is
                    // reported.
                    response.close();
                    loadingErrorPrompt(null);
                }
            }
        });
    }

    private void LoadNextPageData() {
        String url = "https://www.youtube.com/youtubei/v1/search?key=" + mApiKey;

        // The JSON body is built by ConstantStringForSearchBody around mNextToken, the token from
        // the last parsed page.
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), ConstantStringForSearchBody.getPlayListBody(mNextToken));
        OkHttpClient client = new OkHttpClient();
        Request.Builder okHttpBuilder = new Request.Builder();
        okHttpBuilder.addHeader("Connection", "Keep-Alive");
        okHttpBuilder.addHeader("Host", "www.youtube.com");
        // This needs a first-page request to have run so that mReferer is set.
        okHttpBuilder.addHeader("Referer", mReferer);
        okHttpBuilder.addHeader("User-Agent", "Mozilla/5.0 (Windows NT 10.0; WOW64; rv:68.0) Gecko/20100101 Firefox/68.0");
        okHttpBuilder.addHeader("X-YouTube-Client-Name", "1");
        okHttpBuilder.addHeader("X-YouTube-Client-Version", "2.20200214.04.00");
        okHttpBuilder.post(body);
        okHttpBuilder.url(url);

        Request request = okHttpBuilder.build();
        Call call = client.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                loadingErrorPrompt(e);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.isSuccessful()) {
                    String nextPageData = response.body().string();
                    ParseData(nextPageData, false);
                } else {
                    response.close();
                    loadingErrorPrompt(null);
                }
            }
        });

    }

    /**
     * Runs on the OkHttp callback thread. A first page is a JSON array whose element 1 holds the
     * response; a continuation is a JSON object. If the structure does not match, results
     * stays empty, which is treated as no more data.
     */
    private void ParseData(String data, boolean isFirstPage) {
        // Holds only this page's playlists. They are appended to mDataList later, on the UI
        // thread.
        List<PlaylistBean> tmpData = new ArrayList<>();
        // Starts empty, so a page whose structure cannot be read produces no items.
        JSONArray results = new JSONArray();
        // A page without a continuation is the last one; a kept token would fetch it again.
        mNextToken = null;

        if (isFirstPage) {
            try {
                JSONArray json = new JSONArray(data);
                JSONArray items = json.getJSONObject(1).getJSONObject("response").getJSONObject("contents")
                        .getJSONObject("twoColumnSearchResultsRenderer").getJSONObject("primaryContents")
                        .getJSONObject("sectionListRenderer").getJSONArray("contents");
                // items[0] holds the results and items[1] the continuation. If items[1] is
                // missing, the results already read are still used, and mNextToken stays null.
                results = items.getJSONObject(0).getJSONObject("itemSectionRenderer").getJSONArray("contents");
                JSONObject nextPageData = items.getJSONObject(1);

                mNextToken = nextPageData.getJSONObject("continuationItemRenderer")
                        .getJSONObject("continuationEndpoint").getJSONObject("continuationCommand").getString("token");
            } catch (Exception e) {
                // Catches any exception. If items[1] is missing, results is already assigned and
                // is still walked below.
                Log.e("playlistparser", " e : " + e);
            }
        } else {
            try {
                JSONObject json = new JSONObject(data);
                JSONArray items = json.getJSONArray("onResponseReceivedCommands").getJSONObject(0)
                        .getJSONObject("appendContinuationItemsAction").getJSONArray("continuationItems");
                results = items.getJSONObject(0).getJSONObject("itemSectionRenderer").getJSONArray("contents");
                JSONObject nextPageData = items.getJSONObject(1);

                mNextToken = nextPageData.getJSONObject("continuationItemRenderer")
                        .getJSONObject("continuationEndpoint").getJSONObject("continuationCommand").getString("token");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        // An element without playlistRenderer throws at getJSONObject and is skipped, so only
        // playlist entries are kept.
        for (int j = 0; j < results.length(); j++) {
            try {
                JSONObject result = (JSONObject) results.get(j);
                result = result.getJSONObject("playlistRenderer");

                // playlistId is required and an entry without one is dropped. Every field after it
                // is optional and defaults to "".
                String id = result.getString("playlistId");
                String title = "";
                String thumbnail = "";
                String size = "";
                String description = "";

                // The fields are filled in order, and the first missing one stops the rest. If
                // videoCount is missing, title and thumbnail keep their values while size and
                // description stay "".
                try {
                    title = result.getJSONObject("title").getString("simpleText");
                    JSONArray thumbs = result.getJSONArray("thumbnails");
                    JSONArray thumbs2 = ((JSONObject) thumbs.get(0)).getJSONArray("thumbnails");
                    // The last thumbnail in the list is taken: with 3 entries, index 2.
                    thumbnail = ((JSONObject) thumbs2.get(thumbs2.length() - 1)).getString("url");
                    size = result.getString("videoCount");
                    description = ((JSONObject) result.getJSONArray("videos").get(0))
                            .getJSONObject("childVideoRenderer").getJSONObject("title").getString("simpleText");

                } catch (Exception e) {
                    Log.e("playlistparser", " for e : " + e);
                }

                PlaylistBean temp = new PlaylistBean();
                temp.setId(id);
                temp.setTitle(title);
                temp.setThumbnail(thumbnail);
                temp.setCount(size);
                temp.setDescription(description);
                temp.setType("search");
                tmpData.add(temp);
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }

        // This runs on the callback thread. On the first page mLoadingAdapter is still null here,
        // so only the token is set, and initRecyclerView applies NO_RESULT later.
        if (tmpData.size() <= 0) {
            //无更多数据
            mCurrentPageToken = YConfig.NO_MORE_PAGE;
            if (mLoadingAdapter != null && mLoadingAdapter.getLoadingSate() != LoadState.NO_RESULT) {
                mLoadingAdapter.setLoadingSate(LoadState.NO_RESULT);
            }
        } else {
            // A non-empty page clears the no-more mark and moves a NO_RESULT adapter back to
            // LOADING.
            mCurrentPageToken = "";
            if (mLoadingAdapter != null && mLoadingAdapter.getLoadingSate() == LoadState.NO_RESULT) {
                mLoadingAdapter.setLoadingSate(LoadState.LOADING);
            }

        }

        // The UI is updated only while the fragment is attached. Otherwise isLoading stays true.
        // New results are appended there, on the UI thread, so the list grows across pages.
        if (isAdded() && getActivity() != null) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mDataList.addAll(tmpData);
                    isLoading = false;
                    initRecyclerView();
                }
            });
        }

    }

    /**
     * Runs on the UI thread after each parsed page. The first call builds the adapter, layout
     * manager and scroll listener. Later calls only pass the grown mDataList to the existing
     * adapter.
     */
    private void initRecyclerView() {
        if (mLoadingAdapter == null) {
            mLoadingAdapter = new LoadingAdapter<>(getContext(), mRvContent, new ItemListener<PlaylistBean>() {
                @Override
                public void onFavoriteClick(boolean isFavorite, PlaylistBean bean) {

                }

                @Override
                public void onItemClick(PlaylistBean bean) {
                    // Opens TopListActivity for the chosen playlist. After that, an interstitial
                    // ad may be shown, depending on AdUtil.getRandomBoolean(60).
                    TopListActivity.actionStart(getContext(), bean);
                    if (AdUtil.getRandomBoolean(60)) {
                        AdmobInterstitialSingleton.getInstance(getActivity()).showInterstitial();
                    }
                }

                @Override
                public void onMoreItemClick(PlaylistBean bean) {

                }

                @Override
                public void onLoadingClick(LoadState state) {

                }
            });

            mLoadingAdapter.setItemLayoutId(R.layout.playlist_item_playlist);
            mLoadingAdapter.setEnableAd(true, 0);

            mLoadingAdapter.setDataList(mDataList);
            LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
            layoutManager.setOrientation(RecyclerView.VERTICAL);
            // The adapter, layout manager and scroll listener are attached only while the view is
            // bound.
            if (mRvContent != null) {
                mRvContent.setAdapter(mLoadingAdapter);
                mRvContent.setLayoutManager(layoutManager);
                mRvContent.addOnScrollListener(new RecyclerView.OnScrollListener() {
                    @Override
                    public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                        // The next load starts only when the last visible row is the adapter's
                        // LoadingHolder and no request is running.
                        int lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition();

                        RecyclerView.ViewHolder targetView = mRvContent.findViewHolderForAdapterPosition(lastVisibleItemPosition);
                        if (targetView instanceof LoadingHolder && !isLoading) {
                            // mNextToken is null once the last page has come.
                            if (mNextToken != null)
                                loadNextResult();
                            else {
                                //无更多数据
                                mCurrentPageToken = YConfig.NO_MORE_PAGE;
                                if (mLoadingAdapter != null && mLoadingAdapter.getLoadingSate() != LoadState.NO_RESULT) {
                                    mLoadingAdapter.setLoadingSate(LoadState.NO_RESULT);
                                }
                            }
                        }
                    }
                });
            }
        } else {
            mLoadingAdapter.setDataList(mDataList);
        }

        // This applies the no-more state that ParseData set while no adapter existed. For example,
        // a first page with zero playlists sets NO_MORE_PAGE there, and this check sets NO_RESULT
        // once the adapter is built.
        if (YConfig.NO_MORE_PAGE.equals(mCurrentPageToken)) {
            //无更多数据
            if (mLoadingAdapter != null && mLoadingAdapter.getLoadingSate() != LoadState.NO_RESULT) {
                mLoadingAdapter.setLoadingSate(LoadState.NO_RESULT);
            }
        }

        // The progress bar is hidden after every page, not only the first.
        if (mProgressBar != null) {
            mProgressBar.setVisibility(View.GONE);
        }
    }

    private void loadingErrorPrompt(Throwable e) {
        // If the fragment has no activity, nothing runs and isLoading stays true.
        if (getActivity() != null)
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The failed page may be asked for again.
                    isLoading = false;
                    // The try catches failures such as Snackbar.make being given an unbound, null
                    // mRvContent.
                    try {
                        Snackbar.make(mRvContent, R.string.network_failed, Snackbar.LENGTH_SHORT).show();

                        if (mLoadingAdapter != null) {
                            // Puts the loading row into its failed state.
                            mLoadingAdapter.setLoadingSate(LoadState.FAILED);
                        }

                        if (mProgressBar != null) {
                            mProgressBar.setVisibility(View.GONE);
                        }
                    } catch (Exception ee) {
                        ee.printStackTrace();
                    }
                }
            });
    }

    @Override
    public void fetchData() {
        // Each call restarts from the first page. It does not clear mDataList, which onCreateView
        // clears.
        loadFirstResult();
    }

}
