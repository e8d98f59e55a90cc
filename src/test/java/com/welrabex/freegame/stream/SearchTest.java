/*
 * Tests search. openSearch starts from the splash screen and opens SearchActivity from the main
 * screen's search action. query submits text through the keyboard's search action. Results sit in
 * two ViewPager tabs, SearchVideo and SearchPlaylist, three fragment levels down. list finds the
 * RecyclerView of a tab, rows leaves the footer out of the count, and scrollUntil keeps scrolling
 * to the footer until the next page arrives. Back from results returns to a history view that is
 * backed by DBHelper search records. Its rows can rerun a query or be deleted, and hot keyword
 * chips search directly.
 */
package com.welrabex.freegame.stream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.welrabex.freegame.stream.activity.MainActivity;
import com.welrabex.freegame.stream.activity.SearchActivity;
import com.welrabex.freegame.stream.activity.SplashActivity;
import com.welrabex.freegame.stream.activity.TopListActivity;
import com.welrabex.freegame.stream.database.local.DBHelper;
import com.welrabex.freegame.stream.database.local.bean.SearchRecord;
import com.welrabex.freegame.stream.fragment.SearchPlaylist;
import com.welrabex.freegame.stream.fragment.SearchVideo;
import com.welrabex.freegame.stream.module.PlaylistBean;
import com.welrabex.freegame.stream.player.QueueLab;
import com.welrabex.freegame.stream.player.YTService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowSettings;

import java.net.ProxySelector;
import java.util.ArrayList;
import java.util.List;

/** Search from the main screen's search action: results tabs with paging, history, hot keywords. */
@RunWith(RobolectricTestRunner.class)
public class SearchTest {

    private SearchActivity search;

    private void openSearch() {
        // The app is entered as a user would, through the splash screen, which must finish before
        // the main screen is taken.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        TestUtil.waitFor("splash", splash::isFinishing);
        MainActivity main = TestUtil.startNext(MainActivity.class);
        shadowOf(main).clickMenuItem(R.id.menu_search);
        search = TestUtil.startNext(SearchActivity.class);
    }

    private void query(String key) {
        EditText box = search.findViewById(R.id.et_search);
        box.setText(key);
        // The keyboard search action submits the query, the same as pressing search on the soft
        // keyboard.
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        idle();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The result list of the tab of this class, once it has loaded rows or ended. */
    private RecyclerView list(Class<? extends Fragment> tab) {
        // Results are nested. fragment_container holds the parent, whose child_container holds the
        // result fragment, whose children are the tab fragments. The method throws if the tab
        // fragment has not been created yet.
        Fragment parent = search.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        Fragment result = parent.getChildFragmentManager().findFragmentById(R.id.child_container);
        for (Fragment f : result.getChildFragmentManager().getFragments()) {
            if (tab.isInstance(f)) {
                return f.getView().findViewById(R.id.rv_content);
            }
        }
        throw new AssertionError("no " + tab.getSimpleName());
    }

    private static int rows(RecyclerView rv) {
        // The last item is the footer, so 11 items count as 10 rows. A list without an adapter has
        // not loaded yet and counts 0.
        return rv.getAdapter() == null ? 0 : rv.getAdapter().getItemCount() - 1;
    }

    /** Scrolls to the footer and waits for the list to hold n rows. */
    private void scrollUntil(Class<? extends Fragment> tab, int n) {
        // Each poll scrolls to the footer, which asks for the next page, then renders the list.
        // For the love music tab this goes from 10 rows to 12.
        TestUtil.waitFor(tab.getSimpleName() + " rows " + n, () -> {
            RecyclerView rv = list(tab);
            if (rv.getAdapter() != null) {
                rv.scrollToPosition(rv.getAdapter().getItemCount() - 1);
                TestUtil.screenText(rv);
            }
            return rows(rv) == n;
        });
    }

    private static boolean noMore(RecyclerView rv) {
        // The footer shows this text both when paging ends and when a query matches nothing.
        return TestUtil.screenText(rv).contains("No more results");
    }

    private List<String> saved() {
        List<String> out = new ArrayList<>();
        for (SearchRecord r : DBHelper.getAllSearchRecords()) {
            out.add(r.getRecord());
        }
        return out;
    }

    /** The list row showing this text (laid out first). */
    private static View row(RecyclerView rv, String text) {
        TestUtil.screenText(rv);
        // Only rows attached to the RecyclerView are searched, so the text must be within the
        // laid-out part of the list.
        for (int i = 0; i < rv.getChildCount(); i++) {
            View child = rv.getChildAt(i);
            if (TestUtil.screenText(child).contains(text)) {
                return child;
            }
        }
        throw new AssertionError("no row " + text + " in\n" + TestUtil.screenText(rv));
    }

    /** The history rows' texts; with key, clicks the view id of that row. */
    private String history(String key, int id) {
        // Row titles are joined with a semicolon after each, newest first, e.g. love;night;. With
        // a matching key, the row's view with that id is clicked instead and null is returned.
        RecyclerView rv = search.findViewById(R.id.child_container).findViewById(R.id.rv_content);
        TestUtil.screenText(rv);
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < rv.getChildCount(); i++) {
            TextView title = rv.getChildAt(i).findViewById(R.id.tv_title);
            if (title != null && title.getText().toString().equals(key)) {
                rv.getChildAt(i).findViewById(id).performClick();
                idle();
                return null;
            } else if (title != null) {
                out.append(title.getText()).append(';');
            }
        }
        return out.toString();
    }

    private String box() {
        return ((EditText) search.findViewById(R.id.et_search)).getText().toString();
    }

    @Test
    public void queryShowsMusicAndPlaylistsAndPages() {
        openSearch();
        query("love");
        // The love music tab loads 10 rows, then 12 after one more page, and then the footer
        // reports the end.
        TestUtil.waitFor("first music page", () -> rows(list(SearchVideo.class)) == 10);
        assertTrue(TestUtil.screenText(search).contains("Lovesick Satellite"));
        scrollUntil(SearchVideo.class, 12);
        TestUtil.waitFor("music end", () -> noMore(list(SearchVideo.class)));

        ((ViewPager) search.findViewById(R.id.vp_chart)).setCurrentItem(1);
        TestUtil.waitFor("first playlist page", () -> rows(list(SearchPlaylist.class)) == 10);
        scrollUntil(SearchPlaylist.class, 20);
        scrollUntil(SearchPlaylist.class, 27);
        TestUtil.waitFor("playlist end", () -> noMore(list(SearchPlaylist.class)));
    }

    @Test
    public void failedPlaylistPageLoadsOnTheNextScroll() {
        openSearch();
        query("love");
        ((ViewPager) search.findViewById(R.id.vp_chart)).setCurrentItem(1);
        TestUtil.waitFor("first playlist page", () -> rows(list(SearchPlaylist.class)) == 10);
        ProxySelector online = ProxySelector.getDefault();
        // While offline, scrolling to position 10, the footer, requests the next page. That
        // request fails and shows Network error.
        TestUtil.goOffline();
        try {
            TestUtil.waitFor("failed page", () -> {
                list(SearchPlaylist.class).scrollToPosition(10);
                return TestUtil.screenText(search).contains("Network error");
            });
        } finally {
            ProxySelector.setDefault(online);
        }
        // After going back online, scrolling to the top and then to the footer again requests the
        // page once more. A failed page does not stop later loading.
        list(SearchPlaylist.class).scrollToPosition(0);
        TestUtil.screenText(list(SearchPlaylist.class));
        scrollUntil(SearchPlaylist.class, 20);
    }

    @Test
    public void rotatedResultsStayAndBackReturnsToHistory() {
        // The search_key extra runs the query as the screen opens, without typing.
        ActivityController<SearchActivity> screen = Robolectric.buildActivity(SearchActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SearchActivity.class).putExtra("search_key", "night")).setup();
        search = screen.get();
        TestUtil.waitFor("night results", () -> rows(list(SearchVideo.class)) == 5);
        // Recreating the activity must keep the 5 results. Back then returns to history instead of
        // finishing, and night has been saved.
        search = screen.recreate().get();
        TestUtil.waitFor("night results again", () -> rows(list(SearchVideo.class)) == 5);
        search.onBackPressed();
        idle();
        assertFalse(search.isFinishing());
        assertEquals("night;", history(null, 0));
    }

    @Test
    public void nonsenseQueryShowsNoResultFooter() {
        openSearch();
        // matches nothing; the query reaches the site whole, not as "r" with a lost '#night' and tab filter
        query("r&b #night");
        // Both tabs must end with the footer and no rows.
        TestUtil.waitFor("music footer", () -> noMore(list(SearchVideo.class)));
        assertEquals(0, rows(list(SearchVideo.class)));
        ((ViewPager) search.findViewById(R.id.vp_chart)).setCurrentItem(1);
        TestUtil.waitFor("playlist footer", () -> noMore(list(SearchPlaylist.class)));
        assertEquals(0, rows(list(SearchPlaylist.class)));
    }

    @Test
    public void historyTapDeleteClearAndBack() {
        openSearch();
        // A fresh install has no history rows.
        assertEquals("", history(null, 0));
        query("night");
        TestUtil.waitFor("night results", () -> rows(list(SearchVideo.class)) == 5);
        // Back after each query returns to history and empties the box. The newer query, love, is
        // listed first.
        search.onBackPressed();
        query("love");
        search.onBackPressed();
        idle();
        assertFalse(search.isFinishing());
        assertEquals("", box());
        assertEquals("love;night;", history(null, 0));

        // Tapping a history title reruns that query and fills the box. Afterwards night moves to
        // the top.
        history("night", R.id.tv_title);
        TestUtil.waitFor("night again", () -> rows(list(SearchVideo.class)) == 5);
        assertEquals("night", box());
        search.onBackPressed();
        idle();
        assertEquals("night;love;", history(null, 0));

        // The delete button removes only that row and its database record.
        history("love", R.id.btn_delete);
        assertEquals("night;", history(null, 0));
        assertEquals("[night]", saved().toString());
        // Clear removes every record and hides the whole history section.
        search.findViewById(R.id.history_clear).performClick();
        assertEquals("", history(null, 0));
        assertTrue(saved().isEmpty());
        assertEquals(View.GONE, search.findViewById(R.id.history_rl).getVisibility());

        // Back from the history view finishes the activity.
        search.onBackPressed();
        assertTrue(search.isFinishing());
    }

    @Test
    public void hotKeywordSearches() {
        openSearch();
        // Each hot keyword chip is tagged with its keyword, so the chip is found by that tag.
        View chip = search.findViewById(R.id.flow_layout).findViewWithTag("dance");
        chip.performClick();
        // A chip search shows results, fills the box and saves the keyword as history.
        TestUtil.waitFor("dance results", () -> rows(list(SearchVideo.class)) == 2);
        assertTrue(TestUtil.screenText(list(SearchVideo.class)).contains("Dance Floor Weather"));
        assertEquals("dance", box());
        assertEquals("[dance]", saved().toString());
    }

    @Test
    public void playlistResultOpensTopList() {
        openSearch();
        query("love");
        ((ViewPager) search.findViewById(R.id.vp_chart)).setCurrentItem(1);
        TestUtil.waitFor("playlists", () -> rows(list(SearchPlaylist.class)) == 10);
        // The playlist row is found by part of its title, which must be on screen.
        row(list(SearchPlaylist.class), "Vol. 3").performClick();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(TopListActivity.class.getName(), next.getComponent().getClassName());
        // The tapped playlist goes to TopListActivity as a Parcelable under PlaylistBean.
        PlaylistBean playlist = next.getParcelableExtra("PlaylistBean");
        assertEquals("Lovebird Sessions Vol. 3", playlist.getTitle());
    }

    @Test
    public void musicResultPlaysFromThatSong() {
        // Overlay permission is granted so a song tap starts YTService.
        ShadowSettings.setCanDrawOverlays(true);
        openSearch();
        query("night");
        TestUtil.waitFor("night results", () -> rows(list(SearchVideo.class)) == 5);
        // The tapped song becomes current, while the queue holds all 5 results in list order,
        // starting with the first result.
        row(list(SearchVideo.class), "Night Garden").performClick();
        QueueLab queue = QueueLab.getQueueLab();
        assertEquals("Night Garden", queue.getCurrentMusic().getTitle());
        assertEquals(5, queue.getQueue().size());
        assertEquals("Midnight Ferry", queue.getQueue().get(0).getTitle());
        Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(YTService.class.getName(), service.getComponent().getClassName());
    }
}
