/*
 * Shows one chart, picked by the "type" extra, from the TopCountry held in DataModule: top songs,
 * top music videos, trending videos or artists, in each case without the list's first entry. When
 * DataModule has no chart, initView hands over to loadErrorView. That restores the chart from the
 * SuperSp JSON cache if the cache was saved for the current country code; otherwise reqCountry
 * posts a chart query over OkHttp. After TopChartsUtil parses a reply, initView runs again.
 * Tapping a song, or choosing shuffle or play-all from the menu, refills QueueLab and starts
 * YTService; tapping an artist opens NewArtistListActivity.
 */
package com.welrabex.freegame.stream.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.welrabex.freegame.stream.R;
import com.welrabex.freegame.stream.adapter.ArtistAdapter;
import com.welrabex.freegame.stream.adapter.LoadState;
import com.welrabex.freegame.stream.adapter.NewTopListAdapter;
import com.welrabex.freegame.stream.adapter.listener.DataListener;
import com.welrabex.freegame.stream.adapter.listener.ItemListener;
import com.welrabex.freegame.stream.adapter.listener.ListItemListener;
import com.welrabex.freegame.stream.admediation.AdmobConfig;
import com.welrabex.freegame.stream.admediation.AdmobInterstitialSingleton;
import com.welrabex.freegame.stream.admediation.AdmobNativeBanner;
import com.welrabex.freegame.stream.admediation.AmListener;
import com.welrabex.freegame.stream.data.DataModule;
import com.welrabex.freegame.stream.database.local.DBHelper;
import com.welrabex.freegame.stream.dialog.BottomMoreDialog;
import com.welrabex.freegame.stream.download.DownloadUtil;
import com.welrabex.freegame.stream.module.ArtistBean;
import com.welrabex.freegame.stream.module.MusicBean;
import com.welrabex.freegame.stream.module.TopCountry;
import com.welrabex.freegame.stream.mopub.AdUtil;
import com.welrabex.freegame.stream.player.QueueLab;
import com.welrabex.freegame.stream.player.YTService;
import com.welrabex.freegame.stream.sp.SuperSp;
import com.welrabex.freegame.stream.util.CountryUtil;
import com.welrabex.freegame.stream.util.TopChartsUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class NewTopListActivity extends BaseActivity {

    /**
     * These six view fields are null until ButterKnife.bind in onCreate fills them through
     * NewTopListActivity_ViewBinding.
     */
    RecyclerView mRvContent;
    Toolbar mToolbar;
    LinearLayout mAdContainer;
    ProgressBar progressBar;
    LinearLayout mErrorView;
    Button mRetry;

    /**
     * mArtistList is set only for the artist type and mMusicBeanList only for the three song
     * types. mMusicBeanList holds the full chart, including entry 0, which the screen never shows.
     */
    List<ArtistBean> mArtistList;
    List<MusicBean> mMusicBeanList;

    /**
     * type should be "top_songs_list", "top_mv_list", "trending_mv_list" or "artist_list". Any
     * other value gives a blank title and no adapter.
     */
    public static void actionStart(String type, Context context) {
        Intent intent = new Intent(context, NewTopListActivity.class);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String type = getIntent().getStringExtra("type");
        // Both layouts are bound by the same binding class, which requires all six view ids, so
        // each layout must contain every one of them.
        if ("artist_list".equals(type)) {
            setContentView(R.layout.activity_art_list);
        } else {
            setContentView(R.layout.activity_top_list);
        }
        // An unrecognised type leaves the title empty.
        String title = "";
        if ("top_songs_list".equals(type)) {
            title = getString(R.string.top_songs);
        }
        if ("top_mv_list".equals(type)) {
            title = getString(R.string.top_music_video);
        }
        if ("trending_mv_list".equals(type)) {
            title = getString(R.string.top_trending);
        }
        if ("artist_list".equals(type)) {
            title = getString(R.string.top_artist);
        }
        // This must come after setContentView, because the bindings look views up in the layout
        // just inflated. The toolbar and retry button below are used only after this call.
        ButterKnife.bind(this);

        mToolbar.setNavigationIcon(R.drawable.g1);
        // setup toolbar
        mToolbar.setTitle(title);
        setSupportActionBar(mToolbar);
        // Retry goes straight to the network request and skips the cache check that loadErrorView
        // does.
        mRetry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reqCountry();
            }
        });
        initView();
        // The native ad is loaded only when SuperSp.isFromFacebook is true; otherwise mAdContainer
        // stays empty.
        if (SuperSp.isFromFacebook(getApplicationContext())) {
            loadAd();
        }

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            // Respond to the action bar's Up/Home button
            case android.R.id.home:
                finish();
                break;
            case R.id.menu_shuffle:
                // The size must be above 1 because entry 0 is skipped. With a single entry, temp
                // would be empty and temp.get(0) would throw. For example, a 10-entry chart queues
                // entries 1 to 9.
                if (mMusicBeanList != null && mMusicBeanList.size() > 1) {
                    QueueLab.getQueueLab().clearQueues();
                    // A copy, so the shown chart keeps its order.
                    List<MusicBean> temp = new ArrayList<>(mMusicBeanList.subList(1, mMusicBeanList.size()));
                    Collections.shuffle(temp);
                    QueueLab.getQueueLab().addMusicListToQueue(temp, temp.get(0));
                    YTService.start(NewTopListActivity.this, temp.get(0));
                }
                break;
            case R.id.menu_play_all:
                if (mMusicBeanList != null && mMusicBeanList.size() > 1) {
                    QueueLab.getQueueLab().clearQueues();
                    // Play-all queues the visible rows in chart order, so chart entry 1 plays
                    // first.
                    List<MusicBean> temp = mMusicBeanList.subList(1, mMusicBeanList.size());
                    QueueLab.getQueueLab().addMusicListToQueue(temp, temp.get(0));
                    YTService.start(NewTopListActivity.this, temp.get(0));
                }
                break;
        }
        // Every item, including Home after finish, still goes on to the superclass.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.top_menu, menu);
        MenuItem shuffle = menu.findItem(R.id.menu_shuffle);
        MenuItem playAll = menu.findItem(R.id.menu_play_all);
        String type = getIntent().getStringExtra("type");
        // Artist charts have no song list to queue, so both play actions are hidden for them.
        if ("artist_list".equals(type)) {
            shuffle.setVisible(false);
            playAll.setVisible(false);
        }
        // Returning true is what makes the inflated menu appear.
        return true;
    }

    /**
     * Loads the AD_NATIVE_SPLASH native unit into mAdContainer.
     */
    private void loadAd() {
        AdmobNativeBanner nativeBanner = new AdmobNativeBanner();
        nativeBanner.load(this, AdmobConfig.AD_NATIVE_SPLASH, mAdContainer, new AmListener() {
            @Override
            public void failed() {

            }

            @Override
            public void success() {

            }

            @Override
            public void onAdClicked() {

            }

            @Override
            public void onAdClosed() {

            }
        });
    }

    private void initView() {
        // A missing chart means it was never loaded this session. loadErrorView then tries the
        // cache or the network, and calls initView again once data is there.
        if (DataModule.getTopCountry() == null) {
            loadErrorView();
            return;
        }
        // These visibility changes undo what loadErrorView set when initView runs a second time
        // after data arrives.
        mRvContent.setVisibility(View.VISIBLE);
        mErrorView.setVisibility(View.GONE);
        progressBar.setVisibility(View.GONE);
        String type = getIntent().getStringExtra("type");
        RecyclerView.Adapter adapter = null;
        // Every list is shown from index 1. subList(1, size) needs at least one element; on an
        // empty list it throws IndexOutOfBoundsException, and a one-entry list gives an empty
        // screen.
        if ("top_songs_list".equals(type)) {
            mMusicBeanList = DataModule.getTopCountry().getTop_songs_list();
            adapter = new NewTopListAdapter(this, mMusicBeanList.subList(1, mMusicBeanList.size()), 0, mMusicItemListener);
        }
        if ("top_mv_list".equals(type)) {
            mMusicBeanList = DataModule.getTopCountry().getTop_mv_list();
            adapter = new NewTopListAdapter(this, mMusicBeanList.subList(1, mMusicBeanList.size()), 0, mMusicItemListener);
        }
        if ("trending_mv_list".equals(type)) {
            mMusicBeanList = DataModule.getTopCountry().getTrending_mv_list();
            adapter = new NewTopListAdapter(this, mMusicBeanList.subList(1, mMusicBeanList.size()), 0, mMusicItemListener);
        }

        if ("artist_list".equals(type)) {
            mArtistList = DataModule.getTopCountry().getArtist_list();
            adapter = new ArtistAdapter(this, mArtistList.subList(1, mArtistList.size()), 0, mArtistListener);
        }

        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        mRvContent.setLayoutManager(manager);
        // If no type matched, adapter is still null and the list shows nothing.
        mRvContent.setAdapter(adapter);

    }

    /**
     * Handles song rows. Every queue built here also leaves out chart entry 0, matching what the
     * adapter shows.
     */
    private ItemListener<MusicBean> mMusicItemListener = new ItemListener<MusicBean>() {
        @Override
        public void onItemClick(MusicBean musicBean) {
            // The interstitial is requested only when AdUtil.getRandomBoolean(60) returns true;
            // playback starts either way.
            if (AdUtil.getRandomBoolean(60)) {
                AdmobInterstitialSingleton.getInstance(NewTopListActivity.this).showInterstitial();
            }
            QueueLab.getQueueLab().clearQueues();
            // The queue is cleared and refilled with the whole visible chart, with the tapped song
            // passed as its start item.
            QueueLab.getQueueLab().addMusicListToQueue(mMusicBeanList.subList(1, mMusicBeanList.size()), musicBean);
            YTService.start(NewTopListActivity.this, musicBean);
        }

        @Override
        public void onFavoriteClick(boolean isFavorite, MusicBean musicBean) {
            // When downloads are enabled, the button downloads the song and isFavorite is ignored.
            // Only otherwise does it add or remove the favorite.
            if (SuperSp.isDownloadEnable(NewTopListActivity.this)) {
                DownloadUtil.startDownload(NewTopListActivity.this, musicBean);
            } else if (isFavorite) {
                DBHelper.saveToFavorite(musicBean);
            } else {
                DBHelper.deleteFromFavorite(musicBean);
            }
        }

        @Override
        public void onMoreItemClick(MusicBean musicBean) {
            BottomMoreDialog.newInstance(musicBean, false)
                    .show(getSupportFragmentManager(), "dialog");
        }

        @Override
        public void onLoadingClick(LoadState state) {
        }
    };
    /**
     * Handles artist rows: the artist screen is started first, then possibly an interstitial.
     */
    private ListItemListener mArtistListener = new ListItemListener() {
        @Override
        public void onClick(ArtistBean artistBean) {
            NewArtistListActivity.actionStart(artistBean, NewTopListActivity.this);
            if (AdUtil.getRandomBoolean(60)) {
                AdmobInterstitialSingleton.getInstance(NewTopListActivity.this).showInterstitial();
            }
        }
    };

    /**
     * Puts the screen into the error state with the spinner on, then looks for data.
     */
    private void loadErrorView() {
        mRvContent.setVisibility(View.GONE);
        mErrorView.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.VISIBLE);

        // The cache is used only when it exists and was stored for the current country code. For
        // example, a cache saved for "us" is ignored once the country code is "de", and the chart
        // is fetched again.
        if (SuperSp.getTopCache() == null || !SuperSp.getCacheCode().equals(SuperSp.getCountryCode())) {
            reqCountry();
        } else {
            try {
                Gson gson = new GsonBuilder().disableHtmlEscaping().create();
                TopCountry top = gson.fromJson(SuperSp.getTopCache(), new TypeToken<TopCountry>() {
                }.getType());
                // Cached data counts only if it parses and has at least one top song. Otherwise
                // nothing further happens, and the error view and spinner stay as set above.
                if (top != null && top.getTop_songs_list() != null && top.getTop_songs_list().size() > 0) {
                    DataModule.setTopCountry(top);
                    // DataModule now holds the cached chart, so initView goes on to build the
                    // list.
                    initView();
                }
            } catch (Exception e) {
                // Any parse failure of the cached JSON falls back to the network.
                reqCountry();
            }
        }
    }

    /**
     * Hides the error view and shows the spinner, then posts the chart query for the user's
     * country. The reply is handled on OkHttp's background thread.
     */
    private void reqCountry() {
        mErrorView.setVisibility(View.GONE);
        progressBar.setVisibility(View.VISIBLE);
        // The stored code is lowercased before CountryUtil maps it; a result of "global" selects
        // the worldwide request body.
        String cc = SuperSp.getCountryCode().toLowerCase();
        String countryCode = CountryUtil.getCountryCode(cc);
        // url is used only as the Referer header.
        String url = "https://charts.youtube.com/" + countryCode;
        String json;
        // The two bodies are identical except that the country version appends the country code to
        // the query's chart_params_id.
        if ("global".equals(countryCode)) {
            json = "{\"context\":{\"client\":{\"clientName\":\"WEB_MUSIC_ANALYTICS\",\"clientVersion\":\"0.2\",\"hl\":\"en-us\",\"gl\":\"US\",\"experimentIds\":null,\"theme\":\"MUSIC\"},\"capabilities\":{},\"request\":{\"internalExperimentFlags\":[]}},\"browseId\":\"FEmusic_analytics_charts_home\",\"query\":\"chart_params_type=WEEK&perspective=CHART&flags=viral_video_chart&selected_chart=TRACKS&chart_params_id=weekly%3A0%3A0\"}";
        } else {
            json = "{\"context\":{\"client\":{\"clientName\":\"WEB_MUSIC_ANALYTICS\",\"clientVersion\":\"0.2\",\"hl\":\"en-us\",\"gl\":\"US\",\"experimentIds\":null,\"theme\":\"MUSIC\"},\"capabilities\":{},\"request\":{\"internalExperimentFlags\":[]}},\"browseId\":\"FEmusic_analytics_charts_home\",\"query\":\"chart_params_type=WEEK&perspective=CHART&flags=viral_video_chart&selected_chart=TRACKS&chart_params_id=weekly%3A0%3A0%3A" + countryCode + "\"}";

        }

        MediaType mediaType = MediaType.parse("application/json; charset=utf-8");
        RequestBody body = RequestBody.create(mediaType, json);

        Headers.Builder headersbuilder = new Headers.Builder();
        headersbuilder.add("Host", "charts.youtube.com");
        headersbuilder.add("User-Agent", "Mozilla/5.0 (Windows NT 10.0; Win64; x64; rv:69.0) Gecko/20100101 Firefox/69.0");
        headersbuilder.add("Referer", url);
        headersbuilder.add("Content-Type", "application/json");
        headersbuilder.add("Cookie", "GPS=1; YSC=YOUR_YSC; PREF=f1=50000000; VISITOR_INFO1_LIVE=YOUR_VISITOR_ID; _ga=YOUR_GA_ID; _gid=YOUR_GID; _gat=1");
        Headers headers = headersbuilder.build();

        OkHttpClient client = new OkHttpClient();
        Request.Builder builder = new Request.Builder();
        builder.url("https://charts.youtube.com/youtubei/v1/browse?alt=json&key=YOUR_API_KEY");
        builder.method("POST", body);
        builder.headers(headers);
        Request request = builder.build();
        // enqueue runs the call asynchronously, and both callbacks arrive on an OkHttp worker
        // thread. Any view change is therefore posted with runOnUiThread, and is skipped once the
        // activity is finishing.
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (!NewTopListActivity.this.isFinishing()) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // On a failed request the error view with its retry button comes back
                            // and the spinner stops.
                            mErrorView.setVisibility(View.VISIBLE);
                            progressBar.setVisibility(View.GONE);
                        }
                    });
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read here, on the worker thread, because string() does blocking I/O;
                // it reads the whole body once.
                final String responseBody = response.body().string();
                if (!NewTopListActivity.this.isFinishing()) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Parsing runs on the UI thread. The artist list handed to success is
                            // not used: initView reads DataModule again instead.
                            TopChartsUtil.parseTopChartsData(responseBody, countryCode, NewTopListActivity.this, new DataListener(){

                                @Override
                                public void success(List<ArtistBean> result) {
                                    NewTopListActivity.this.initView();
                                }
                            });
                        }
                    });
                }
            }
        });

    }

}
