/*
 * Exercises the Library tab: creating user playlists, adding a favourite to one, and the per-song
 * "more" menu. It also covers the playlist screen's play, shuffle, remove and clean menu items and
 * deleting from the manage screen. Folders and songs are seeded through DBHelper, and the tests
 * check both what is on screen and what DBHelper reads back. clickRow and more go through
 * RecyclerView rows and dialogs. They idle the main looper after each tap so posted work has run
 * before the next assert.
 */
package com.welrabex.freegame.stream;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.welrabex.freegame.stream.activity.FolderActivity;
import com.welrabex.freegame.stream.activity.MainActivity;
import com.welrabex.freegame.stream.activity.ManageListActivity;
import com.welrabex.freegame.stream.database.local.DBHelper;
import com.welrabex.freegame.stream.database.local.bean.Folder;
import com.welrabex.freegame.stream.module.MusicBean;
import com.welrabex.freegame.stream.player.QueueLab;
import com.welrabex.freegame.stream.player.YTService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSettings;

import java.util.Collections;

/** The Library tab's playlists, favourites, the song "more" menu and the manage screen. */
@RunWith(RobolectricTestRunner.class)
public class LibraryTest {

    /**
     * Only the id and title are set, which is all these tests compare by.
     */
    static MusicBean song(String id, String title) {
        MusicBean bean = new MusicBean();
        bean.setVideoId(id);
        bean.setTitle(title);
        return bean;
    }

    /**
     * Tab 2 is the Library tab. Idling the looper lets the tab's posted setup finish before the
     * caller reads the screen.
     */
    static MainActivity library() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((TabLayout) main.findViewById(R.id.tab_layout)).getTabAt(2).select();
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    /** Clicks the view `id` (or the row itself) of the list row showing `text`. */
    static void clickRow(Activity activity, int list, String text, int id) {
        RecyclerView rv = activity.findViewById(list);
        TestUtil.screenText(rv);
        for (int i = 0; i < rv.getChildCount(); i++) {
            View row = rv.getChildAt(i);
            if (TestUtil.screenText(row).contains(text)) {
                (id == 0 ? row : row.findViewById(id)).performClick();
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        throw new AssertionError(text);
    }

    /** The user playlist "Road trip" holding two songs. */
    static Folder roadTrip() {
        // The FOLDER_TYPE_USER type is what makes the folder a user playlist listed on the Library
        // tab.
        Folder folder = new Folder();
        folder.setFolder_name("Road trip");
        folder.setFolder_type("FOLDER_TYPE_USER");
        DBHelper.createUserFolder(folder);
        // Saving order puts Porchlight Waltz first, and play-all relies on that later.
        DBHelper.saveToFolder(song("ihjp7kyzhdv", "Porchlight Waltz"), folder);
        DBHelper.saveToFolder(song("odQj4nt8Q58", "Paper Boats"), folder);
        return folder;
    }

    static void more(Activity folder, String title, int action) {
        clickRow(folder, R.id.rv_content, title, R.id.more_iv);
        // The "more" menu opens as the newest dialog, so ShadowDialog.getLatestDialog reaches it
        // directly.
        ShadowDialog.getLatestDialog().findViewById(action).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void createPlaylistAndAddAFavoriteToIt() {
        DBHelper.saveToFavorite(song("ihjp7kyzhdv", "Porchlight Waltz"));
        MainActivity main = library();
        // The blank name goes in first. Only one folder exists afterwards, so a whitespace-only
        // name creates nothing.
        for (String name : new String[]{" ", "Road trip"}) {
            main.findViewById(R.id.rl_create_folder).performClick();
            AlertDialog create = (AlertDialog) ShadowDialog.getLatestDialog();
            ((EditText) ((ViewGroup) create.findViewById(R.id.custom)).getChildAt(0)).setText(name);
            create.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(1, DBHelper.getFoldersToManage().size());
        assertTrue(TestUtil.screenText(main).contains("Road trip"));

        main.findViewById(R.id.rl_my_favorite).performClick();
        more(TestUtil.startNext(FolderActivity.class), "Porchlight Waltz", R.id.tv_add_playlist);
        ListView folders = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        for (int i = 0; i < folders.getCount(); i++) {
            // The dialog's items are compared as strings, so a click lands only on an exact "Road
            // trip" match.
            if ("Road trip".equals(folders.getItemAtPosition(i))) {
                folders.performItemClick(null, i, i);
            }
        }
        clickRow(main, R.id.rv_playlist, "Road trip", 0);
        String screen = TestUtil.screenText(TestUtil.startNext(FolderActivity.class));
        assertTrue(screen, screen.contains("Road trip") && screen.contains("Porchlight Waltz"));
    }

    @Test
    public void playlistMenuPlaysShufflesRemovesCleansAndManageDeletes() {
        // Overlay permission is granted up front, so starting playback from the menu is not
        // blocked by a permission prompt.
        ShadowSettings.setCanDrawOverlays(true);
        Folder folder = roadTrip();
        MainActivity main = library();
        clickRow(main, R.id.rv_playlist, "Road trip", 0);
        // Rotated: the menu reaches the restored list.
        FolderActivity trip = Robolectric.buildActivity(FolderActivity.class,
                TestUtil.startNext(FolderActivity.class).getIntent()).setup().recreate().get();
        // One unrelated song is queued before the row tap, so the queue size checked next reflects
        // what the tap did.
        QueueLab.getQueueLab().addMusicListToQueue(Collections.singletonList(song("JkS-wTh5R4t", "Love on the Overpass")), null);
        clickRow(trip, R.id.rv_content, "Paper Boats", 0);
        assertEquals(2, QueueLab.getQueueLab().getQueue().size());
        assertEquals("Paper Boats", QueueLab.getQueueLab().getCurrentMusic().getTitle());
        clickRow(trip, R.id.rv_content, "Paper Boats", R.id.love_cb);
        // The check goes through DBHelper rather than the checkbox, so the heart really wrote to
        // the store.
        assertTrue(DBHelper.isFavoriteVideo(song("odQj4nt8Q58", "Paper Boats")));
        shadowOf(trip).clickMenuItem(R.id.menu_play_all);
        assertEquals(YTService.class.getName(), shadowOf(RuntimeEnvironment.getApplication())
                .getNextStartedService().getComponent().getClassName());
        // Play-all starts at the folder's first saved song.
        assertEquals("Porchlight Waltz", QueueLab.getQueueLab().getCurrentMusic().getTitle());
        // Shuffles until Paper Boats is first. With two songs a single shuffle may keep the order,
        // so this repeats with no cap.
        do {
            shadowOf(trip).clickMenuItem(R.id.menu_shuffle);
        } while (QueueLab.getQueueLab().getQueue().get(0).getTitle().startsWith("Porch"));

        more(trip, "Porchlight Waltz", R.id.tv_remove);
        String screen = TestUtil.screenText(trip);
        assertTrue(screen, screen.contains("Paper Boats") && !screen.contains("Porchlight Waltz"));
        assertEquals(1, DBHelper.getVideoByFolder(folder).size());
        // Clean empties both the screen and the stored folder.
        shadowOf(trip).clickMenuItem(R.id.menu_clean);
        assertFalse(TestUtil.screenText(trip).contains("Paper Boats"));
        assertTrue(DBHelper.getVideoByFolder(folder).isEmpty());
        // Clearing the recorded services makes sure a null next means play-all on an empty
        // playlist started nothing.
        shadowOf(RuntimeEnvironment.getApplication()).clearStartedServices();
        shadowOf(trip).clickMenuItem(R.id.menu_play_all);
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService());

        main.findViewById(R.id.btn_edit).performClick();
        ManageListActivity manage = TestUtil.startNext(ManageListActivity.class);
        assertTrue(TestUtil.screenText(manage).contains("Road trip"));
        // Deleting from the manage screen removes the folder from the store as well as from its
        // list.
        clickRow(manage, R.id.rv_folders, "Road trip", R.id.btn_delete);
        assertFalse(TestUtil.screenText(manage).contains("Road trip"));
        assertTrue(DBHelper.getFoldersToManage().isEmpty());
    }
}
