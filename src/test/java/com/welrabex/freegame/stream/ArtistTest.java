/*
 * Robolectric tests that go from the artist chart into an artist's playlist page, covering paging,
 * a rebuilt fragment view, saving the artist to the library, and opening a channel page from a
 * parcelled HomeChannel. The helpers reuse ChartsTest to lay lists out tall and click rows by
 * their text, and TestUtil to wait for asynchronous loads and pick up the next started activity.
 * Each test starts with the remembered chart country cleared.
 */
package com.welrabex.freegame.stream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Parcel;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.google.android.material.tabs.TabLayout;
import com.welrabex.freegame.stream.activity.ChannelActivity;
import com.welrabex.freegame.stream.activity.MainActivity;
import com.welrabex.freegame.stream.activity.NewArtistListActivity;
import com.welrabex.freegame.stream.activity.NewTopListActivity;
import com.welrabex.freegame.stream.activity.TopListActivity;
import com.welrabex.freegame.stream.data.DataModule;
import com.welrabex.freegame.stream.home.HomeChannel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;

/** Artist page and saved artist, channel playlists with paging. */
@RunWith(RobolectricTestRunner.class)
public class ArtistTest {

    @Before
    public void freshProcess() {
        // Clears the chart country kept from an earlier test, so the next chart load chooses it
        // afresh.
        DataModule.setTopCountry(null);
    }

    /** Playlist rows (title, channel) laid out at once, so the footer scrolls into view. */
    static List<String> rows(Activity page, int textId) {
        return ChartsTest.rows(page.getWindow().getDecorView(), R.id.rv_content, textId);
    }

    static String title(Activity page) {
        // Both activity types opened here show their title in the toolbar with id setting_toolbar.
        return ((Toolbar) page.findViewById(R.id.setting_toolbar)).getTitle().toString();
    }

    @Test
    public void artistRowOpensChannelPlaylistsAndFooterLoadsNextPage() {
        // artist_list is the chart type whose rows are artist names.
        NewTopListActivity chart = ChartsTest.openChart("artist_list");
        ChartsTest.waitRows(chart);
        // The click only succeeds if some ancestor of the matching text has a listener; the
        // activity it starts is then brought up with TestUtil.startNext.
        assertTrue(ChartsTest.click(chart.getWindow().getDecorView(), "Lovebird Sessions"));
        NewArtistListActivity artist = TestUtil.startNext(NewArtistListActivity.class);
        assertEquals("Lovebird Sessions", title(artist));
        TestUtil.waitFor("first page", () -> rows(artist, R.id.title_tv).size() > 0);
        // a page holds 20; laying them out showed the footer, which asks for the other 6
        assertEquals(20, rows(artist, R.id.title_tv).size());
        // 26 is the 20 rows of the first page plus the 6 of the second.
        TestUtil.waitFor("second page", () -> rows(artist, R.id.title_tv).size() == 26);
        List<String> titles = rows(artist, R.id.title_tv);
        // Rows keep the server's order, from index 0 through the last, index 25.
        assertEquals("Lovebird Sessions Essentials", titles.get(0));
        assertEquals("Lovebird Sessions Vol. 25", titles.get(25));
        // Every row's channel text is the artist's name.
        assertEquals(26, rows(artist, R.id.channel_tv).stream().filter("Lovebird Sessions"::equals).count());
        // Waiting again checks that the footer's next request finds nothing more: the no-result
        // view shows and the count stays at 26.
        TestUtil.waitFor("end of list", () -> rows(artist, R.id.title_tv).size() == 26
                && artist.findViewById(R.id.rl_no_result).getVisibility() == View.VISIBLE);

        // The list's view made again, as on return from a back stack, lists them from the first page on.
        FragmentManager fragments = artist.getSupportFragmentManager();
        Fragment list = fragments.findFragmentById(R.id.fragment_container);
        // detach and then attach with commitNow tear down and recreate the fragment's view
        // synchronously while keeping the fragment itself.
        fragments.beginTransaction().detach(list).commitNow();
        fragments.beginTransaction().attach(list).commitNow();
        TestUtil.waitFor("pages again", () -> rows(artist, R.id.title_tv).size() == 26);
        // The rebuilt view lists the same 26 titles in the same order, so it pages again from the
        // first page on.
        assertEquals(titles, rows(artist, R.id.title_tv));
    }

    @Test
    public void savedArtistShowsInLibraryAndOpensAgain() {
        NewTopListActivity chart = ChartsTest.openChart("artist_list");
        ChartsTest.waitRows(chart);
        ChartsTest.click(chart.getWindow().getDecorView(), "Quiet Comet");
        NewArtistListActivity artist = TestUtil.startNext(NewArtistListActivity.class);
        // Two clicks on the save item; below, the library must still hold exactly one row for the
        // artist.
        shadowOf(artist).clickMenuItem(R.id.menu_save_artist);
        shadowOf(artist).clickMenuItem(R.id.menu_save_artist);

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((TabLayout) main.findViewById(R.id.tab_layout)).getTabAt(2).select();
        View library = main.getWindow().getDecorView();
        // The library fills asynchronously, so the test waits for the row before comparing the
        // whole list.
        TestUtil.waitFor("library row", () -> ChartsTest.rows(library, R.id.rv_playlist, R.id.tv_name).contains("Quiet Comet"));
        assertEquals(Arrays.asList("Quiet Comet"), ChartsTest.rows(library, R.id.rv_playlist, R.id.tv_name));
        assertTrue(ChartsTest.click(main.findViewById(R.id.rv_playlist), "Quiet Comet"));
        NewArtistListActivity again = TestUtil.startNext(NewArtistListActivity.class);
        assertEquals("Quiet Comet", title(again));
        TestUtil.waitFor("artist playlists", () -> rows(again, R.id.title_tv).contains("Quiet Comet Essentials"));
    }

    @Test
    public void channelActivityListsTheChannelsPlaylists() {
        // The strings are written in the order HomeChannel's CREATOR reads them, including a null
        // second field, so the parcel yields a channel the way an intent would carry it.
        Parcel parcel = Parcel.obtain();
        for (String s : new String[]{"Editors' picks", null, "UCtuneDeskEditors0000001", "Tune Desk"}) {
            parcel.writeString(s);
        }
        // Rewinds so createFromParcel starts reading at the first string.
        parcel.setDataPosition(0);
        HomeChannel channel = HomeChannel.CREATOR.createFromParcel(parcel);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChannelActivity.class).putExtra("HomeChannel", channel);
        ChannelActivity page = Robolectric.buildActivity(ChannelActivity.class, intent).setup().get();
        // The toolbar shows the fourth field written to the parcel, not the first.
        assertEquals("Tune Desk", title(page));
        // The no-more-results text marks that paging has finished, so every row is loaded.
        TestUtil.waitFor("playlists", () -> TestUtil.screenText(page).contains("No more results"));
        List<String> titles = rows(page, R.id.title_tv);
        // 13 playlists in all; the first and the last titles are fixed by the server's data.
        assertEquals(13, titles.size());
        assertEquals(Arrays.asList("Pop Picks", "Hot Right Now"), Arrays.asList(titles.get(0), titles.get(12)));
        ChartsTest.click(page.findViewById(R.id.rv_content), "Pop Picks");
        // Opening a playlist must lead to its song list, which PlaylistTest checks.
        PlaylistTest.assertSongs(TestUtil.startNext(TopListActivity.class));
    }
}
