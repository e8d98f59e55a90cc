/*
 * Tests playlist screens. Home tiles and saved Library entries open TopListActivity, which loads a
 * playlist's songs over the network. The helpers tap shown text the way a user would: click finds
 * the text depth-first and climbs to the nearest clickable ancestor. assertSongs waits for the
 * asynchronous load and then checks titles, order and the adapter size. The tests check that
 * tapping a song, Play all and Shuffle fill QueueLab and start YTService. They also check that
 * saved playlists come back from the Library in save order, and that a failed load shows the error
 * view, whose retry loads the songs.
 */
package com.welrabex.freegame.stream;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.welrabex.freegame.stream.activity.MainActivity;
import com.welrabex.freegame.stream.activity.TopListActivity;
import com.welrabex.freegame.stream.database.local.DBHelper;
import com.welrabex.freegame.stream.database.local.bean.Folder;
import com.welrabex.freegame.stream.module.MusicBean;
import com.welrabex.freegame.stream.module.PlaylistBean;
import com.welrabex.freegame.stream.player.QueueLab;
import com.welrabex.freegame.stream.player.YTService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSettings;

import java.net.ProxySelector;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

/** A playlist's songs from the video site, playing them, saving the playlist to the library. */
@RunWith(RobolectricTestRunner.class)
public class PlaylistTest {
    /** The songs of playlist PLgenrePop0001 ("Pop") in the stand-in server's catalog. */
    static final List<String> POP = Arrays.asList("Porchlight Waltz", "Love on the Overpass", "Chrome Summer",
            "Summer Fuse", "Summer Tickets", "Lovely Nonsense", "Loveletter Radio", "Lovesick Satellite");

    static MainActivity home() {
        // With overlay permission granted, a song tap starts YTService instead of opening the
        // permission screen.
        ShadowSettings.setCanDrawOverlays(true);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Home sections arrive asynchronously. The wait ends once the Genres heading is rendered.
        TestUtil.waitFor("home sections", () -> TestUtil.screenText(main).contains("Genres"));
        return main;
    }

    static View find(View view, String text) {
        // This is a depth-first search for a TextView whose whole text equals the given text. The
        // loop stops at the first match, and the method returns null when nothing matches.
        View found = view instanceof TextView && text.equals(((TextView) view).getText().toString()) ? view : null;
        for (int i = 0; found == null && view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            found = find(((ViewGroup) view).getChildAt(i), text);
        }
        return found;
    }

    /** Taps the shown text as a user would: the nearest view around it that takes clicks. */
    static void click(View root, String text) {
        // Rendering the text first lays out the tree, so RecyclerView rows exist before they are
        // searched.
        TestUtil.screenText(root);
        View view = find(root, text);
        // A row's label is usually not clickable itself. Parents are climbed until one is, such as
        // the row that handles the tap.
        while (!view.isClickable()) {
            view = (View) view.getParent();
        }
        view.performClick();
    }

    /** Waits for the rows and checks they show exactly the Pop songs, in order. */
    static void assertSongs(Activity activity) {
        RecyclerView rows = activity.findViewById(R.id.top_recycler_view);
        // The last Pop title is awaited, so the whole load has been bound, not just its first
        // rows.
        TestUtil.waitFor("songs", () -> TestUtil.screenText(rows).contains(POP.get(POP.size() - 1)));
        HomeTest.assertInOrder(TestUtil.screenText(rows), POP.toArray(new String[0]));
        // The adapter holds one item more than the songs, the footer: 8 songs give 9 items.
        assertEquals(POP.size() + 1, rows.getAdapter().getItemCount());
    }

    static List<String> queueTitles() {
        List<String> titles = new ArrayList<>();
        for (MusicBean bean : QueueLab.getQueueLab().getQueue()) {
            titles.add(bean.getTitle());
        }
        return titles;
    }

    static void assertPlaying(String title) {
        assertEquals(title, QueueLab.getQueueLab().getCurrentMusic().getTitle());
        // getNextStartedService removes the start it returns. Each call checks that this play
        // action started YTService once more.
        assertEquals(YTService.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService().getComponent().getClassName());
    }

    @Test
    public void genreTileListsSongsAndPlaysThem() {
        click(home().getWindow().getDecorView(), "Pop");
        TopListActivity detail = TestUtil.startNext(TopListActivity.class);
        assertSongs(detail);

        // Tapping the third song plays that song, but the queue still holds the whole playlist in
        // its order.
        click(detail.findViewById(R.id.top_recycler_view), POP.get(2));
        assertPlaying(POP.get(2));
        assertEquals(POP, queueTitles());
        shadowOf(detail).clickMenuItem(R.id.menu_play_all);
        assertPlaying(POP.get(0));
        assertEquals(POP, queueTitles());
        // Shuffle reorders the queue and plays whatever comes first. The set comparison ignores
        // order but still requires the same songs.
        shadowOf(detail).clickMenuItem(R.id.menu_shuffle);
        assertPlaying(queueTitles().get(0));
        assertEquals(new HashSet<>(POP), new HashSet<>(queueTitles()));
    }

    @Test
    public void savedPlaylistOpensFromLibrary() {
        MainActivity main = home();
        click(main.getWindow().getDecorView(), "Pop");
        TopListActivity detail = TestUtil.startNext(TopListActivity.class);
        assertSongs(detail);
        shadowOf(detail).clickMenuItem(R.id.menu_save_playlist);
        // Pop is the only saved folder at this point, so it is at index 0.
        Folder saved = DBHelper.getFoldersToManage().get(0);
        // The three fields are joined into one string, so a mismatch shows them all in one
        // message.
        assertEquals("FOLDER_TYPE_DATABASE genres PLgenrePop0001", saved.getFolder_type() + " " + saved.getDb_type() + " " + saved.getUnique_id());
        // Two more tiles are saved from the home screen, so the Library is expected to list three
        // playlists in save order.
        for (String tile : new String[]{"GLOBAL", "Neon Harbor"}) {
            click(main.getWindow().getDecorView(), tile);
            shadowOf(TestUtil.startNext(TopListActivity.class)).clickMenuItem(R.id.menu_save_playlist);
        }

        click(main.findViewById(R.id.tab_layout), "Library");
        // The Library tab's list is created after the tab is selected, so its view is awaited.
        TestUtil.waitFor("library tab", () -> main.findViewById(R.id.rv_playlist) != null);
        assertEquals(Arrays.asList("Pop", "GLOBAL", "Neon Harbor"), ChartsTest.rows(main.getWindow().getDecorView(), R.id.rv_playlist, R.id.tv_name));
        click(main.findViewById(R.id.rv_playlist), "Neon Harbor");
        // A saved playlist opens with its own title in the action bar.
        assertEquals("Neon Harbor", TestUtil.startNext(TopListActivity.class).getSupportActionBar().getTitle());
        click(main.findViewById(R.id.rv_playlist), "Pop");
        assertSongs(TestUtil.startNext(TopListActivity.class));
    }

    @Test
    public void failedLoadShowsErrorAndRetryLoads() {
        MainActivity main = home();
        // A playlist id with no songs behind it makes the load fail, which must show the error
        // view.
        PlaylistBean unknown = new PlaylistBean();
        unknown.setId("PLnoSuchList01");
        TopListActivity.actionStart(main, unknown);
        Activity gone = TestUtil.startNext(TopListActivity.class);
        TestUtil.waitFor("error view", () -> gone.findViewById(R.id.network_error_ll).isShown());

        // goOffline swaps the default ProxySelector. The original is restored in finally, so later
        // tests and the retry below reach the network even if the wait fails.
        ProxySelector normal = ProxySelector.getDefault();
        TestUtil.goOffline();
        TopListActivity detail;
        try {
            click(main.getWindow().getDecorView(), "Pop");
            detail = TestUtil.startNext(TopListActivity.class);
            TestUtil.waitFor("error view", () -> detail.findViewById(R.id.network_error_ll).isShown());
        } finally {
            ProxySelector.setDefault(normal);
        }
        // Retry reloads the same playlist once online, and assertSongs waits for the full result.
        detail.findViewById(R.id.btn_retry).performClick();
        assertSongs(detail);
    }
}
