/*
 * Robolectric tests that call the data layer directly: DBHelper's folders, favourites, history and
 * search records, the two play queues, SuperSp's stored flags and config-driven choices,
 * parcelable beans carried by intents, and CountryUtil's code mapping. Small builders make songs
 * whose title and channel come from the id, and folders with a type, a db type, a name and a
 * unique id. parcelled takes the next started activity intent, writes it to a Parcel and reads it
 * back, so the beans must survive a real round trip. Database and queue state carry over between
 * calls, so each test sets up the state it checks.
 */
package com.welrabex.freegame.stream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Parcel;

import com.google.gson.Gson;
import com.welrabex.freegame.stream.activity.FolderActivity;
import com.welrabex.freegame.stream.app.AppContext;
import com.welrabex.freegame.stream.database.local.DBHelper;
import com.welrabex.freegame.stream.database.local.bean.Folder;
import com.welrabex.freegame.stream.database.local.bean.SearchRecord;
import com.welrabex.freegame.stream.database.local.bean.VideoCacheDao;
import com.welrabex.freegame.stream.download.PlayToDownload;
import com.welrabex.freegame.stream.module.MusicBean;
import com.welrabex.freegame.stream.module.MusicConfig;
import com.welrabex.freegame.stream.player.QueueLab;
import com.welrabex.freegame.stream.radio.PlayerQueueManager;
import com.welrabex.freegame.stream.sp.SuperSp;
import com.welrabex.freegame.stream.util.CountryUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

/** The data layer (DBHelper on greenDAO, queues, SuperSp, beans, CountryUtil) as the app uses it. */
@RunWith(RobolectricTestRunner.class)
public class DataLayerTest {

    /**
     * Title and channel are the id prefixed with T and C, so song("a") has the title Ta.
     */
    private static MusicBean song(String id) {
        MusicBean m = new MusicBean();
        m.setVideoId(id);
        m.setTitle("T" + id);
        m.setChannelTitle("C" + id);
        m.setThumbnails("https://i.ytimg.com/vi/" + id + "/hq.jpg");
        return m;
    }

    /**
     * Fields left unset stay null; callers pass null for the db type or the unique id when a kind
     * of folder has none.
     */
    private static Folder folder(String type, String dbType, String name, String uid) {
        Folder f = new Folder();
        f.setFolder_type(type);
        f.setDb_type(dbType);
        f.setFolder_name(name);
        f.setUnique_id(uid);
        return f;
    }

    private static List<String> ids(List<MusicBean> list) {
        List<String> out = new ArrayList<>();
        for (MusicBean m : list) {
            out.add(m.getVideoId());
        }
        return out;
    }

    @Test
    public void favouritesHistoryAndUserFolders() {
        MusicBean a = song("a"), b = song("b");
        DBHelper.saveToFavorite(a);
        DBHelper.saveToHistory(a);
        DBHelper.saveToHistory(a);
        assertTrue(DBHelper.isFavoriteVideo(a));
        assertFalse(DBHelper.isFavoriteVideo(b));
        // History keeps a single entry for a song saved twice.
        assertEquals(Arrays.asList("a"), ids(DBHelper.getVideoByFolder(DBHelper.getHistoryFolder())));
        // With only one history entry, the random pick must be that entry.
        assertEquals("Ta", DBHelper.getRandomFromHistory().getTitle());

        Folder road = DBHelper.createUserFolder(folder("FOLDER_TYPE_USER", null, "Road", null));
        // Creating a second user folder with the same name returns the first folder's id.
        Folder again = DBHelper.createUserFolder(folder("FOLDER_TYPE_USER", null, "Road", null));
        assertEquals(road.getID(), again.getID());
        DBHelper.saveToFolder(a, road);
        DBHelper.saveToFolder(b, road);
        DBHelper.saveToFolder(b, road);
        // b was saved twice but appears once, after a, in save order.
        assertEquals(Arrays.asList("a", "b"), ids(DBHelper.getVideoByFolder(road)));
        List<String> manage = new ArrayList<>();
        for (Folder f : DBHelper.getFoldersToManage()) {
            manage.add(f.getFolder_name());
            // Each managed folder's thumbnail is that of the last song saved into it, here b.
            assertEquals(b.getThumbnails(), f.getThumbnail());
        }
        // Only Road is listed for managing here.
        assertEquals(Arrays.asList("Road"), manage);
        // Two folders can take added music, and Road is one of them.
        assertEquals(2, DBHelper.getFoldersToAddMusic().size());

        DBHelper.deleteFolder(road);
        // Deleting a folder also empties its song list.
        assertTrue(DBHelper.getVideoByFolder(road).isEmpty());
        // b was only in Road, so its cached video row is gone; a's favourite survives the delete.
        assertEquals(0, AppContext.getDaoSession().getVideoCacheDao().queryBuilder()
                .where(VideoCacheDao.Properties.MVideoId.eq("b")).count());
        assertTrue(DBHelper.isFavoriteVideo(a));
        DBHelper.deleteFromFavorite(a);
        assertFalse(DBHelper.isFavoriteVideo(a));
        // History is untouched by both the folder delete and the favourite delete.
        assertEquals(1, DBHelper.getVideoByFolder(DBHelper.getHistoryFolder()).size());
    }

    @Test
    public void savedPlaylistsMatchByUniqueIdOrName() {
        // Playlist folders match by unique id: saving PL1 again renames the same folder to Mix 2.
        Folder yt = DBHelper.createUserFolder(folder("FOLDER_TYPE_YOUTUBE", null, "Mix", "PL1"));
        Folder ytRenamed = DBHelper.createUserFolder(folder("FOLDER_TYPE_YOUTUBE", null, "Mix 2", "PL1"));
        // PL2 becomes its own folder even though its name matches.
        DBHelper.createUserFolder(folder("FOLDER_TYPE_YOUTUBE", null, "Mix 2", "PL2"));
        Folder mood = DBHelper.createUserFolder(folder("FOLDER_TYPE_DATABASE", "mood", "Chill", "m1"));
        // mood folders also match by unique id, so the name becomes Calm.
        Folder moodRenamed = DBHelper.createUserFolder(folder("FOLDER_TYPE_DATABASE", "mood", "Calm", "m1"));
        Folder chart = DBHelper.createUserFolder(folder("FOLDER_TYPE_DATABASE", "country_topvideo", "US", "x1"));
        // country_topvideo folders match by name instead: US with a new id keeps the folder but
        // takes the id x2.
        Folder chartAgain = DBHelper.createUserFolder(folder("FOLDER_TYPE_DATABASE", "country_topvideo", "US", "x2"));
        // A user folder named Mix 2 stays separate from the playlist folders.
        DBHelper.createUserFolder(folder("FOLDER_TYPE_USER", null, "Mix 2", null));
        assertEquals(yt.getID(), ytRenamed.getID());
        assertEquals(mood.getID(), moodRenamed.getID());
        assertEquals(chart.getID(), chartAgain.getID());
        List<String> names = new ArrayList<>();
        for (Folder f : DBHelper.getFoldersToManage()) {
            names.add(f.getFolder_name() + "/" + f.getUnique_id());
        }
        // Sorted, because the listing order is not what this test checks.
        Collections.sort(names);
        // Five folders, each holding the last name and id saved for it.
        assertEquals(Arrays.asList("Calm/m1", "Mix 2/PL1", "Mix 2/PL2", "Mix 2/null", "US/x2"), names);
    }

    @Test
    public void searchRecordsNewestFirstWithoutDuplicates() {
        for (String q : new String[]{"zeta", "alpha", "mid", "zeta"}) {
            DBHelper.saveSearchRecord(q);
        }
        DBHelper.deleteSearchRecord("mid");
        List<SearchRecord> shown = DBHelper.getAllSearchRecords();
        // Saving zeta again moves it to newest, so the records come back oldest first as alpha,
        // zeta; reversing them gives newest first.
        Collections.reverse(shown);
        List<String> texts = new ArrayList<>();
        for (SearchRecord r : shown) {
            texts.add(r.getRecord());
        }
        assertEquals(Arrays.asList("zeta", "alpha"), texts);
        DBHelper.deleteAllSearchRecords();
        assertTrue(DBHelper.getAllSearchRecords().isEmpty());
    }

    @Test
    public void queuesCopyTheirListsAndMatchStationsByValue() {
        List<MusicBean> chart = new ArrayList<>(Arrays.asList(song("0"), song("1"), song("2"), song("3")));
        QueueLab lab = QueueLab.getQueueLab();
        lab.clearQueues();
        // A subList view of songs 1..3, with song 3 (view index 2) as the current song.
        List<MusicBean> view = chart.subList(1, chart.size());
        lab.addMusicListToQueue(view, view.get(2));
        // Changing the source list after queueing must not reach the queue, so the queue holds its
        // own list.
        chart.remove(0);
        chart.add(song("4"));
        assertEquals(Arrays.asList("1", "2", "3"), ids(lab.getQueue()));
        // From the last song, next wraps to the first, and previous from there wraps back to the
        // last.
        assertEquals("1", lab.next().getVideoId());
        assertEquals("3", lab.previous().getVideoId());

        List<MusicBean> stations = new ArrayList<>(Arrays.asList(song("s1"), song("s2")));
        PlayerQueueManager pqm = PlayerQueueManager.getPlayerQueueManager();
        // Clears the singleton's state left by earlier tests.
        pqm.onDestroy();
        pqm.setMusicBeanList(stations);
        stations.add(song("s3"));
        // s3 is added to the original list and then passed to updateMusicBeanList; a size of 3
        // shows it is counted once.
        pqm.updateMusicBeanList(song("s3"));
        assertEquals(3, pqm.getSize());
        // Lookup compares by value: a freshly built song("s2") is found at index 1, and an unknown
        // song gives -1.
        assertEquals(1, pqm.getIndexByBean(song("s2")));
        assertEquals(-1, pqm.getIndexByBean(song("s9")));
        // The result differs between the first call and a repeated call with an equal song, so it
        // depends on which song was already current.
        assertFalse(pqm.setCurrentMusic(song("s3")));
        assertTrue(pqm.setCurrentMusic(song("s3")));
    }

    @Test
    public void superSpDecisionsFollowStoredConfigAndLocale() {
        Context app = RuntimeEnvironment.getApplication();
        // Defaults with nothing stored: notifications and personalized ads are on.
        assertTrue(SuperSp.getMusicNotification(app));
        assertTrue(SuperSp.isPersonalizedAdsEnable(app));
        SuperSp.setMusicNotification(app, false);
        assertFalse(SuperSp.getMusicNotification(app));
        // With no config stored, the new-song section shows and download is off.
        assertTrue(SuperSp.isNewSongShow());
        assertFalse(SuperSp.isDownloadEnable(app));

        // The comma list US,GB is what later makes UK downloads allowed and French ones not; the
        // data update time is what the new-song check compares.
        MusicConfig config = new MusicConfig("US,GB", "love", 1700000000000L, true);
        SuperSp.setDbCheckInfo(app, new Gson().toJson(config));
        // With a config stored, isNewSongShow is true only when the recorded time equals the
        // config's update time; a newer config time turns it false again.
        assertFalse(SuperSp.isNewSongShow());
        SuperSp.setNewSongShowTime(config.getData_update_time());
        assertTrue(SuperSp.isNewSongShow());
        config.setData_update_time(1800000000000L);
        SuperSp.setDbCheckInfo(app, new Gson().toJson(config));
        assertFalse(SuperSp.isNewSongShow());

        Locale saved = Locale.getDefault();
        try {
            // Download follows the locale's country: GB is in the list and FR is not.
            Locale.setDefault(Locale.UK);
            assertTrue(SuperSp.isDownloadEnable(app));
            Locale.setDefault(Locale.FRANCE);
            assertFalse(SuperSp.isDownloadEnable(app));
        } finally {
            // Restored in finally so that a failed assertion does not leave a foreign locale for
            // later tests.
            Locale.setDefault(saved);
        }
    }

    @Test
    public void beansSurviveParcelledIntentsAndCountryCodesMapToCharts() {
        Activity app = Robolectric.buildActivity(Activity.class).setup().get();
        Folder f = folder("FOLDER_TYPE_DATABASE", "mood", "Chill", "m1");
        f.setID("id1");
        f.setThumbnail("th");
        f.setCreate_time("1");
        f.setUpdate_time("2");
        // actionStart puts the folder in the started intent under FOLDER_NAME.
        FolderActivity.actionStart(app, f);
        Folder back = parcelled(app).getParcelableExtra("FOLDER_NAME");
        // All eight fields survive the round trip; joining them with | compares them in one
        // assertion.
        assertEquals("id1|Chill|FOLDER_TYPE_DATABASE|mood|m1|th|1|2", back.getID() + "|" + back.getFolder_name() + "|"
                + back.getFolder_type() + "|" + back.getDb_type() + "|" + back.getUnique_id() + "|"
                + back.getThumbnail() + "|" + back.getCreate_time() + "|" + back.getUpdate_time());

        MusicBean m = song("v");
        m.setViewCount("9");
        m.setDuration("3:10");
        // PlayToDownload carries the song under VIDEO_ID, including view count and duration.
        PlayToDownload.actionStart(app, m);
        MusicBean mb = parcelled(app).getParcelableExtra("VIDEO_ID");
        assertEquals("v|Tv|Cv|" + m.getThumbnails() + "|9|3:10", mb.getVideoId() + "|" + mb.getTitle() + "|"
                + mb.getChannelTitle() + "|" + mb.getThumbnails() + "|" + mb.getViewCount() + "|" + mb.getDuration());

        // A known code maps to itself, an empty code and global map to global, and GLOBAL has no
        // country name.
        assertEquals("gb", CountryUtil.getCountryCode("gb"));
        assertEquals("global", CountryUtil.getCountryCode(""));
        assertEquals("global", CountryUtil.getCountryCode("global"));
        assertEquals("", CountryUtil.getCountryNameByCode("GLOBAL"));
    }

    private static Intent parcelled(Activity from) {
        Intent sent = shadowOf(from).getNextStartedActivity();
        Parcel p = Parcel.obtain();
        // Writing and then reading through a Parcel sends each extra through its writeToParcel and
        // CREATOR.
        sent.writeToParcel(p, 0);
        // Rewinds so the intent is read from the start.
        p.setDataPosition(0);
        Intent got = Intent.CREATOR.createFromParcel(p);
        p.recycle();
        // The extras class loader lets getParcelableExtra find the app's bean classes when it
        // unparcels them.
        got.setExtrasClassLoader(DataLayerTest.class.getClassLoader());
        return got;
    }
}
