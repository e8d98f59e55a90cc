/*
 * Checks the Home tab's discovery sections, their "View all" screens and the paged playlist grid,
 * using data served from the folder named by the stub.firebase system property. The helpers
 * homeText, assertInOrder and viewAll are package-static so other tests can call them. Together
 * with PlaylistTest.home, find and click, they collect text from a RecyclerView that lays out only
 * part of its rows at a time. Scrolling each position into view before reading is what lets rows
 * below the fold be found at all.
 */
package com.welrabex.freegame.stream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.welrabex.freegame.stream.activity.GenresAllActivity;
import com.welrabex.freegame.stream.activity.MainActivity;
import com.welrabex.freegame.stream.activity.NewTopListActivity;
import com.welrabex.freegame.stream.activity.SpotlightOnViewAllActivity;
import com.welrabex.freegame.stream.activity.TopListActivity;
import com.welrabex.freegame.stream.home.HomePlaylist;
import com.welrabex.freegame.stream.home.LoadAllActivity;
import com.welrabex.freegame.stream.module.PlaylistBean;
import com.welrabex.freegame.stream.player.QueueLab;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;

/** The Home tab's sections and view-alls, and the paged "all" grid. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    /**
     * Scrolling to each position in turn and joining the visible text means rows may appear more
     * than once. assertInOrder allows for that.
     */
    static String homeText(RecyclerView sections) {
        StringBuilder seen = new StringBuilder();
        for (int i = 0; i < sections.getAdapter().getItemCount(); i++) {
            sections.scrollToPosition(i);
            seen.append(TestUtil.screenText(sections));
        }
        return seen.toString();
    }

    /**
     * Each text must appear as a whole line at or after where the previous one started. For
     * example, with screen "A\nB\n" and texts A then B, A is found at 0 and the search for B
     * starts at 0 and finds it at 2.
     */
    static void assertInOrder(String screen, String... texts) {
        int at = 0;
        for (String text : texts) {
            // The search starts at the previous match's start, not its end, so the same text
            // listed twice in a row matches the same line.
            at = screen.indexOf(text + "\n", at);
            assertTrue(text + " in order in:\n" + screen, at >= 0);
        }
    }

    /** Taps the section's "View all" and waits for the opened list to show its last entry. */
    static Activity viewAll(MainActivity main, String section, Class<? extends Activity> type, String last) {
        RecyclerView sections = main.findViewById(R.id.rv_content);
        // Scrolls one position further each time until the section title is laid out. There is no
        // upper bound on the number of tries.
        for (int i = 0; PlaylistTest.find(sections, section) == null; i++) {
            sections.scrollToPosition(i);
            TestUtil.screenText(sections);
        }
        ((View) PlaylistTest.find(sections, section).getParent()).findViewById(R.id.section_view_all).performClick();
        Activity list = TestUtil.startNext(type);
        TestUtil.waitFor(section + " list", () -> TestUtil.screenText(list).contains(last));
        return list;
    }

    @Test
    public void homeShowsDiscoverySectionsAndPlaysLatestSongs() {
        MainActivity main = PlaylistTest.home();
        RecyclerView sections = main.findViewById(R.id.rv_content);
        // Eight section rows carry the seventeen titles below, because each section shows its
        // header and sample entries.
        assertEquals(8, sections.getAdapter().getItemCount());
        assertInOrder(homeText(sections), "Hot Charts", "Happy Love Songs", "Hot Right Now", "Top World", "United States",
                "Spotlight", "Quiet Comet Spotlight", "Genres", "Hip Hop", "Artist", "Neon Harbor", "Top Charts",
                "Top Music Videos", "Mood", "Workout", "Latest Music", "Summer Fuse");

        PlaylistTest.click(sections, "Summer Fuse");
        PlaylistTest.assertPlaying("Summer Fuse");
        // Tapping one song queues five, so the tap queues that section's songs rather than the
        // single song.
        assertEquals(5, QueueLab.getQueueLab().getQueue().size());

        // Position 5 is scrolled to first, so that the Top Music Videos entry is laid out before
        // it is clicked.
        sections.scrollToPosition(5);
        PlaylistTest.click(sections, "Top Music Videos");
        Intent chart = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The class name and the "type" extra are joined into one string, so a failure shows both.
        assertEquals(NewTopListActivity.class.getName() + " top_mv_list", chart.getComponent().getClassName() + " " + chart.getStringExtra("type"));
    }

    @Test
    public void failedDiscoveryDownloadStopsSpinnerAndSaysSo() {
        String data = System.getProperty("stub.firebase");
        // Pointing the stub data at a folder that does not exist makes the discovery download
        // fail. The finally block puts the old value back for later tests.
        System.setProperty("stub.firebase", "target/no-such-folder");
        try {
            MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
            TestUtil.waitFor("error", () -> TestUtil.screenText(main).contains("Network error"));
            // The spinner has to be hidden once the error shows, not left running.
            assertEquals(View.GONE, main.findViewById(R.id.progress_bar).getVisibility());
        } finally {
            System.setProperty("stub.firebase", data);
        }
    }

    @Test
    public void genresAndTopWorldViewAllsListTheirPlaylists() {
        MainActivity main = PlaylistTest.home();
        Activity genres = viewAll(main, "Genres", GenresAllActivity.class, "Rock");
        assertInOrder(TestUtil.screenText(genres), "Genres", "Chill", "Electronic", "Hip Hop", "Jazz", "Pop", "Rock");
        // Top World reuses GenresAllActivity and lists its countries in the order given.
        Activity world = viewAll(main, "Top World", GenresAllActivity.class, "United States");
        assertInOrder(TestUtil.screenText(world), "United Kingdom", "Global", "United States");
    }

    @Test
    public void moodViewAllOpensMoodPlaylists() {
        Activity mood = viewAll(PlaylistTest.home(), "Mood", SpotlightOnViewAllActivity.class, "Workout");
        assertInOrder(TestUtil.screenText(mood), "Mood", "Happy", "Sleepy", "Workout");
        // The tap goes through the window's decor view, because the mood list is not a single
        // known RecyclerView.
        PlaylistTest.click(mood.getWindow().getDecorView(), "Sleepy");
        Intent open = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(TopListActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("PLmoodSleepy01", ((PlaylistBean) open.getParcelableExtra("PlaylistBean")).getId());
    }

    @Test
    public void loadAllPagesMorePlaylistsAtTheFooter() {
        // The starting playlist list holds one entry. The grid then loads its own pages, 12 items
        // first and 16 after the second page.
        HomePlaylist first = new HomePlaylist();
        first.setThumbnail("rock.webp");
        first.setRank(1);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LoadAllActivity.class).putExtra("BAR_TITLE", "Activities")
                .putParcelableArrayListExtra("PLAY_LIST", new ArrayList<>(Collections.singletonList(first)));
        RecyclerView grid = Robolectric.buildActivity(LoadAllActivity.class, intent).setup().get().findViewById(R.id.recycler_view);
        TestUtil.waitFor("first page", () -> TestUtil.screenText(grid).contains("Study Hall") && grid.getAdapter().getItemCount() == 12);
        // Scrolling to position 11, the last of the first 12, is what triggers the next page.
        grid.scrollToPosition(11);
        TestUtil.waitFor("second page", () -> TestUtil.screenText(grid).length() > 0 && grid.getAdapter().getItemCount() == 16);
        grid.scrollToPosition(15);
        // "No more results" directly after "Bedtime" shows that the footer ends the list once
        // paging runs out.
        TestUtil.waitFor("end of list", () -> TestUtil.screenText(grid).contains("Bedtime\nNo more results"));
        grid.scrollToPosition(0);
        PlaylistTest.click(grid, "Study Hall");
        Intent open = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The tapped grid item opens its playlist with the PlaylistBean id handed over in the
        // intent.
        assertEquals("PLmoodSleepy01", ((PlaylistBean) open.getParcelableExtra("PlaylistBean")).getId());
    }
}
