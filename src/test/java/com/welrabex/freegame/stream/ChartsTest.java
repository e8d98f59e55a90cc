/*
 * Robolectric tests for the chart screens, plus shared helpers that other tests call. catalog
 * reads the expected titles from a JSON file in the project. rows and click force a RecyclerView
 * to lay out many items at once, so rows that are off screen and the footer exist as views, and
 * waitRows polls until a chart shows rows. Before each test the chosen chart country and the play
 * queue are cleared; after it the default locale and proxy selector are put back, because the
 * tests change both.
 */
package com.welrabex.freegame.stream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.welrabex.freegame.stream.activity.MainActivity;
import com.welrabex.freegame.stream.activity.NewTopListActivity;
import com.welrabex.freegame.stream.data.DataModule;
import com.welrabex.freegame.stream.module.MusicBean;
import com.welrabex.freegame.stream.player.QueueLab;
import com.welrabex.freegame.stream.player.YTService;
import com.welrabex.freegame.stream.sp.SuperSp;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSettings;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.SocketAddress;
import java.net.URI;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

/** The Home tab's chart tiles, the chart cache per country, play all and shuffle. */
@RunWith(RobolectricTestRunner.class)
public class ChartsTest {
    /**
     * Both are captured when the test object is built, so restore can undo the Locale and
     * ProxySelector changes a test makes.
     */
    private final Locale locale = Locale.getDefault();
    private final ProxySelector proxies = ProxySelector.getDefault();

    @Before
    public void freshProcess() {
        DataModule.setTopCountry(null);
        // Empties the shared queue so that the play-all checks start from nothing.
        QueueLab.getQueueLab().clearQueues();
    }

    @After
    public void restore() {
        Locale.setDefault(locale);
        ProxySelector.setDefault(proxies);
    }

    /** Titles of a chart list of a country in the stand-in server's catalog, in order. */
    static List<String> catalog(String country, String list) throws Exception {
        // The path is relative to the directory the tests run in, and the file is read as UTF-8.
        JSONObject cat = new JSONObject(new String(Files.readAllBytes(Paths.get("stubs/server/catalog.json")), "UTF-8"));
        JSONArray ids = cat.getJSONObject("charts").getJSONObject(country).getJSONArray(list);
        // The artist chart lists channel ids; every other chart lists song ids.
        JSONArray all = cat.getJSONArray(list.equals("TOP_ARTISTS") ? "channels" : "songs");
        List<String> titles = new ArrayList<>();
        // The outer loop runs over the chart's ids, so titles come out in chart order; an id with
        // no match adds nothing, and an id matching twice in the pool adds twice.
        for (int i = 0; i < ids.length(); i++) {
            for (int j = 0; j < all.length(); j++) {
                if (all.getJSONObject(j).getString("id").equals(ids.getString(i))) {
                    titles.add(all.getJSONObject(j).getString("title"));
                }
            }
        }
        return titles;
    }

    /**
     * A very tall exact size lets the RecyclerView lay out far more rows than one screen would;
     * measure has to come before layout.
     */
    static void layOutTall(View rv) {
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(40000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 40000);
    }

    /** Every row of a list laid out at once (its footer shows too); the texts of the given id. */
    static List<String> rows(View root, int listId, int textId) {
        RecyclerView rv = root.findViewById(listId);
        layOutTall(rv);
        List<String> out = new ArrayList<>();
        for (int i = 0; i < rv.getChildCount(); i++) {
            // Rows without this text id, such as a footer, are skipped.
            TextView text = rv.getChildAt(i).findViewById(textId);
            if (text != null) {
                out.add(text.getText().toString());
            }
        }
        return out;
    }

    /** Clicks the tile or row showing exactly this text. */
    static boolean click(View view, String text) {
        // contentEquals compares the text as a CharSequence, so styled text still matches when its
        // characters are equal.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            // Walks up from the matching text to the first ancestor with a click listener, and
            // clicks that view.
            for (View v = view; v != null; v = (View) v.getParent()) {
                if (v.hasOnClickListeners()) {
                    return v.performClick();
                }
            }
        }
        // A list is laid out tall before its children are searched, so rows beyond the screen can
        // be found too.
        if (view instanceof RecyclerView) {
            layOutTall(view);
        }
        // Depth-first search over children in order; the first match wins and stops the search.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (click(((ViewGroup) view).getChildAt(i), text)) {
                return true;
            }
        }
        // False when no TextView with exactly this text has a clickable ancestor.
        return false;
    }

    static NewTopListActivity openChart(String type) {
        // The type extra picks which chart the activity loads, such as top_songs_list or
        // artist_list.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewTopListActivity.class).putExtra("type", type);
        return Robolectric.buildActivity(NewTopListActivity.class, intent).setup().get();
    }

    /** Chart rows once shown: song titles, or artist names for the artist chart. */
    static List<String> waitRows(NewTopListActivity chart) {
        View root = chart.getWindow().getDecorView();
        // Artist rows put the name in tv_title, while song rows use title_tv.
        int id = "artist_list".equals(chart.getIntent().getStringExtra("type")) ? R.id.tv_title : R.id.title_tv;
        TestUtil.waitFor("chart rows", () -> !rows(root, R.id.rv_content, id).isEmpty());
        // Read again after the wait so that the returned list is the settled one.
        return rows(root, R.id.rv_content, id);
    }

    @Test
    public void homeTopChartsTilesListTheLocaleCountrysCharts() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Home sections load asynchronously, so the test waits for the heading before clicking
        // tiles.
        TestUtil.waitFor("home sections", () -> TestUtil.screenText(main).contains("Top Charts"));
        // Pairs of tile text and catalog list name, walked two at a time below.
        String[] tiles = {"Top Songs", "TOP_SONGS", "Top Music Videos", "TOP_MUSIC_VIDEOS", "Trending", "TRENDING",
                "Top Artists", "TOP_ARTISTS"};
        for (int i = 0; i < tiles.length; i += 2) {
            assertTrue(tiles[i], click(main.getWindow().getDecorView(), tiles[i]));
            NewTopListActivity chart = TestUtil.startNext(NewTopListActivity.class);
            // With the default locale the app must show the us charts, in catalog order.
            assertEquals(catalog("us", tiles[i + 1]), waitRows(chart));
            // The chart page's visible text starts with the tile's name.
            assertTrue(TestUtil.screenText(chart).startsWith(tiles[i]));
        }
    }

    @Test
    public void storedChartServesLaterOpensOfItsCountryOnly() throws Exception {
        // The first load fetches the chart for the locale's country and stores it.
        waitRows(openChart("top_songs_list"));
        // Forgets the chosen country so that only the stored chart can explain the next result.
        DataModule.setTopCountry(null);
        List<URI> requests = new ArrayList<>();
        // Every URI the app tries to reach through the default selector is recorded.
        ProxySelector.setDefault(new ProxySelector() {
            @Override
            public List<Proxy> select(URI uri) {
                requests.add(uri);
                return Collections.singletonList(new Proxy(Proxy.Type.HTTP, new InetSocketAddress("127.0.0.1", 1)));
            }

            @Override
            public void connectFailed(URI uri, SocketAddress sa, IOException e) {
            }
        });
        NewTopListActivity again = openChart("top_mv_list");
        // The rows are read straight after setup with no wait, so the music video list must
        // already be stored by the songs load.
        assertEquals(catalog("us", "TOP_MUSIC_VIDEOS"), rows(again.getWindow().getDecorView(), R.id.rv_content, R.id.title_tv));
        // No recorded request shows that the stored chart served this open.
        assertEquals(Collections.emptyList(), requests);

        // With the network back, a UK locale must not reuse the stored us chart.
        ProxySelector.setDefault(proxies);
        Locale.setDefault(Locale.UK);
        DataModule.setTopCountry(null);
        assertEquals(catalog("gb", "TOP_SONGS"), waitRows(openChart("top_songs_list")));
        // The stored chart is now keyed to GB.
        assertEquals("GB", SuperSp.getCacheCode());
        // A locale with a language but no country falls back to the global charts.
        Locale.setDefault(new Locale("en"));
        DataModule.setTopCountry(null);
        assertEquals(catalog("global", "TRENDING"), waitRows(openChart("trending_mv_list")));
    }

    @Test
    public void failedChartRequestShowsErrorAndRetryLoads() throws Exception {
        // Without the network the first load fails.
        TestUtil.goOffline();
        NewTopListActivity chart = openChart("top_songs_list");
        TestUtil.waitFor("error view", () -> chart.findViewById(R.id.network_error_ll).isShown());
        // The spinner is gone once the error view shows.
        assertEquals(View.GONE, chart.findViewById(R.id.progress_bar).getVisibility());
        ProxySelector.setDefault(proxies);
        // Retry, after the proxy is restored, loads the us songs in the same activity.
        chart.findViewById(R.id.btn_retry).performClick();
        assertEquals(catalog("us", "TOP_SONGS"), waitRows(chart));
    }

    /**
     * Titles of the shared queue, in queue order.
     */
    static List<String> queued() {
        List<String> titles = new ArrayList<>();
        for (MusicBean bean : QueueLab.getQueueLab().getQueue()) {
            titles.add(bean.getTitle());
        }
        return titles;
    }

    @Test
    public void playAllAndShuffleQueueTheChartSongs() throws Exception {
        // The overlay drawing check reports allowed for this test.
        ShadowSettings.setCanDrawOverlays(true);
        NewTopListActivity chart = openChart("top_songs_list");
        List<String> songs = waitRows(chart);
        shadowOf(chart).clickMenuItem(R.id.menu_play_all);
        // Play all queues the chart in its own order and makes the first song current.
        assertEquals(songs, queued());
        assertEquals(songs.get(0), QueueLab.getQueueLab().getCurrentMusic().getTitle());
        // Play all also starts YTService as the next started service.
        assertEquals(YTService.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService().getComponent().getClassName());

        shadowOf(chart).clickMenuItem(R.id.menu_shuffle);
        List<String> shuffled = queued();
        // Shuffle reorders the queue and makes its new first song current.
        assertEquals(shuffled.get(0), QueueLab.getQueueLab().getCurrentMusic().getTitle());
        shadowOf(chart).clickMenuItem(R.id.menu_play_all);
        // Play all again restores the chart's order.
        assertEquals(songs, queued());
        Collections.sort(shuffled);
        Collections.sort(songs);
        // The sorted copies are equal, so shuffle kept the same songs with none lost or repeated.
        assertEquals(songs, shuffled);
    }
}
