/*
 * Drives the song-download flow end to end under Robolectric: splash, home, a playlist, the
 * stream-choice dialog, then the download and local-music lists. startApp and openPlaylist walk
 * the same screens a user would, and each step reaches the next screen through TestUtil.startNext.
 * The tests depend on the default Locale, because it decides whether downloads are offered. The
 * field captured at construction and the @After hook put the locale back, so a test that switches
 * country does not leak into the others. Saved files are compared byte for byte with what fetch
 * reads from the stream server.
 */
package com.welrabex.freegame.stream;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.Spinner;

import androidx.viewpager.widget.ViewPager;

import com.welrabex.freegame.stream.activity.MainActivity;
import com.welrabex.freegame.stream.activity.SplashActivity;
import com.welrabex.freegame.stream.activity.TopListActivity;
import com.welrabex.freegame.stream.database.local.DBHelper;
import com.welrabex.freegame.stream.download.DownloadActivity;
import com.welrabex.freegame.stream.download.DownloadDialog;
import com.welrabex.freegame.stream.download.NewPipeSettings;
import com.welrabex.freegame.stream.download.PlayToDownload;
import com.welrabex.freegame.stream.module.MusicBean;

import java.io.File;
import java.io.InputStream;
import java.net.URI;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okio.Okio;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Where the config enables the country, a song row downloads a stream and the file is listed. */
@RunWith(RobolectricTestRunner.class)
public class DownloadTest {
    /**
     * JUnit builds a new instance for each test method, so this holds the default locale as it was
     * before that test ran.
     */
    private final Locale locale = Locale.getDefault();

    @After
    public void restoreLocale() {
        Locale.setDefault(locale);
    }

    @Test
    public void rowDownloadSavesServerBytesListedInDownloads() throws Exception {
        // The splash has to finish first, since the country setting that enables the download row
        // comes from it.
        MainActivity main = startApp();
        TopListActivity list = openPlaylist(main);
        // First the preselected video stream, then the first audio stream.
        MusicBean song = null;
        // The download pass runs twice on the same screen. The second pass switches the dialog to
        // audio, so one run leaves both an .mp4 and an .m4a behind.
        for (boolean audio : new boolean[]{false, true}) {
            // findViewById returns the first love_cb, so both passes open the same row. The check
            // further down relies on this, because it looks for both files under one title.
            click(list, R.id.love_cb);
            PlayToDownload download = TestUtil.startNext(PlayToDownload.class);
            song = download.getIntent().getParcelableExtra("VIDEO_ID");
            TestUtil.waitFor("stream dialog", () -> download.getSupportFragmentManager().findFragmentByTag("downloadDialog") != null);
            View dialog = ((DownloadDialog) download.getSupportFragmentManager().findFragmentByTag("downloadDialog")).getDialog().getWindow().getDecorView();
            Spinner spinner = dialog.findViewById(R.id.sp_stream);
            assertEquals("[720p mp4 (no sound), 360p mp4, 360p mp4 (no sound)]", items(spinner).toString());
            // Position 1 of the three entries is "360p mp4", the only video entry that is not
            // marked "(no sound)".
            assertEquals(1, spinner.getSelectedItemPosition());
            if (audio) {
                dialog.findViewById(R.id.rb_audio).performClick();
                assertEquals("[m4a 128 kbps, webm 160 kbps]", items(spinner).toString());
            }
            dialog.findViewById(R.id.btn_download).performClick();
            // The activity finishing is the only signal used here that the download is done. The
            // next pass starts only after it.
            TestUtil.waitFor("download to finish", download::isFinishing);
        }

        ((ViewPager) main.findViewById(R.id.view_pager)).setCurrentItem(2);
        click(main, R.id.rl_downloadTask);
        String screen = TestUtil.screenText(TestUtil.startNext(DownloadActivity.class));
        // song holds the bean from the second pass, which works only because both passes picked
        // the same row.
        assertTrue(screen, screen.contains(song.getTitle() + ".mp4") && screen.contains(song.getTitle() + ".m4a"));
        click(main, R.id.localMusic);
        DownloadActivity local = TestUtil.startNext(DownloadActivity.class);
        // The local music list shows only the audio file, and the .mp4 saved earlier does not
        // appear there.
        assertEquals(song.getTitle() + ".m4a\n", TestUtil.screenText(local.findViewById(R.id.rv_download)));
        click(local, android.R.id.text1);
        // Tapping the row hands the file to another app through an ACTION_VIEW intent, which
        // Robolectric records instead of launching.
        Intent open = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertTrue(open.getType(), open.getType().startsWith("audio/"));
        // The saved audio is read back through the content URI from the intent, not from a file
        // path, so the URI handed out must resolve.
        try (InputStream in = main.getContentResolver().openInputStream(open.getData())) {
            assertArrayEquals(fetch("https://www.youtube.com/videoplayback?id=" + song.getVideoId() + "&itag=140"), Okio.buffer(Okio.source(in)).readByteArray());
        }
        // getVideoDownloadFolder returns a URI string. File(URI) accepts only a "file" scheme, so
        // any other scheme would throw here.
        File video = new File(new File(URI.create(NewPipeSettings.getVideoDownloadFolder(main))), song.getTitle() + ".mp4");
        assertArrayEquals(fetch("https://www.youtube.com/videoplayback?id=" + song.getVideoId() + "&itag=18"), Files.readAllBytes(video.toPath()));
    }

    @Test
    public void failedStreamLookupSaysSoAndCloses() {
        // A video id with no stream behind it makes the stream lookup fail.
        MusicBean gone = new MusicBean();
        gone.setVideoId("noSuchVideo");
        PlayToDownload download = Robolectric.buildActivity(PlayToDownload.class,
                new Intent(RuntimeEnvironment.getApplication(), PlayToDownload.class).putExtra("VIDEO_ID", gone)).setup().get();
        TestUtil.waitFor("screen to close", download::isFinishing);
        // Only the presence of a toast is checked, not its text.
        assertNotNull(ShadowToast.getLatestToast());
    }

    @Test
    public void countryNotInConfigKeepsFavouriteButtonAndNoDownloadRow() {
        // Switching to a country the config does not enable; restoreLocale undoes this after the
        // test.
        Locale.setDefault(Locale.JAPAN);
        MainActivity main = startApp();
        ((ViewPager) main.findViewById(R.id.view_pager)).setCurrentItem(2);
        // The returned text is discarded. The call is made only for what it does to the activity
        // before the visibility check.
        TestUtil.screenText(main);
        assertEquals(View.GONE, main.findViewById(R.id.rl_downloadTask).getVisibility());
        TopListActivity list = openPlaylist(main);
        click(list, R.id.love_cb);
        // With downloads off, the heart button starts no activity and only marks the song as a
        // favourite.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertTrue(((CheckBox) list.findViewById(R.id.love_cb)).isChecked());
        // Exactly one favourite must be stored, and its title must appear in the open list.
        List<MusicBean> favourites = DBHelper.getVideoByFolder(DBHelper.getFavoriteFolder());
        assertEquals(1, favourites.size());
        assertTrue(TestUtil.screenText(list).contains(favourites.get(0).getTitle()));
    }

    @Test
    public void downloadRowAppearsWhenConfigTurnsOn() {
        // MainActivity is built without the splash, so the config has not arrived yet and the row
        // starts hidden.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((ViewPager) main.findViewById(R.id.view_pager)).setCurrentItem(2);
        TestUtil.screenText(main);
        View row = main.findViewById(R.id.rl_downloadTask);
        assertEquals(View.GONE, row.getVisibility());
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        TestUtil.waitFor("splash to finish", splash::isFinishing);
        // The same row view turns visible after the splash finishes, so the already-built screen
        // reacts to config that arrives later, without being recreated.
        assertEquals(View.VISIBLE, row.getVisibility());
    }

    private static MainActivity startApp() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        TestUtil.waitFor("splash to finish", splash::isFinishing);
        MainActivity main = TestUtil.startNext(MainActivity.class);
        TestUtil.waitFor("home sections", () -> TestUtil.screenText(main).contains("Genres"));
        return main;
    }

    private static TopListActivity openPlaylist(MainActivity main) {
        click(main, R.id.root);
        TopListActivity list = TestUtil.startNext(TopListActivity.class);
        // "1\n" matches any line ending in 1, such as the first rank, which shows the song rows
        // have loaded.
        TestUtil.waitFor("songs", () -> TestUtil.screenText(list).contains("1\n"));
        return list;
    }

    /**
     * screenText is called only for its side effect on the activity. The assert fails if the view
     * has no click listener, since performClick then returns false.
     */
    private static void click(Activity activity, int id) {
        TestUtil.screenText(activity);
        assertTrue(activity.findViewById(id).performClick());
    }

    private static List<String> items(Spinner spinner) {
        List<String> out = new ArrayList<>();
        // String.valueOf turns each adapter item into its display text, and a null item becomes
        // "null".
        for (int i = 0; i < spinner.getAdapter().getCount(); i++) {
            out.add(String.valueOf(spinner.getAdapter().getItem(i)));
        }
        return out;
    }

    private static byte[] fetch(String url) throws Exception {
        // A new client is made on every call. try-with-resources closes the response after bytes()
        // reads the whole body.
        try (Response response = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute()) {
            return response.body().bytes();
        }
    }
}
