/*
 * Tests the radio feature. The Radio tab lists categories, and a category opens RadioListActivity
 * with a paged station list. A station opens RadioPlaying, and that screen starts RadioService,
 * which owns the MediaPlayer. Robolectric only records service starts, so openStation creates the
 * service from the recorded intent. After that, deliverStarts hands each later start to that same
 * instance. Notification actions, next/previous, play/pause and the sleep-timer event all go
 * through that path. The screen and service live in fields so tearDown can destroy them after
 * every test.
 */
package com.welrabex.freegame.stream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.welrabex.freegame.stream.activity.MainActivity;
import com.welrabex.freegame.stream.bus.TimeStopEvent;
import com.welrabex.freegame.stream.module.MusicBean;
import com.welrabex.freegame.stream.radio.PlayerQueueManager;
import com.welrabex.freegame.stream.radio.RadioListActivity;
import com.welrabex.freegame.stream.radio.RadioPlaying;
import com.welrabex.freegame.stream.radio.RadioService;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

/** Radio tab, paged station list, RadioPlaying with RadioService, notification actions, sleep stop. */
@RunWith(RobolectricTestRunner.class)
public class RadioTest {
    /**
     * The station number fills the two-digit slot, so station 2 gives rpop02.mp3 and station 10
     * gives rpop10.mp3.
     */
    private static final String STREAM = "https://www.youtube.com/radio/rpop%02d.mp3";
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Both are kept in fields so tearDown destroys them. openStation reuses an existing service
     * instead of building a second one.
     */
    private ActivityController<RadioPlaying> screen;
    private ServiceController<RadioService> service;

    @Before
    public void setUp() {
        // Every data source reports a 1000 ms duration and no preparation delay. Preparing a
        // stream therefore completes once the main looper is idled.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
    }

    @After
    public void tearDown() {
        // Both are null when a test never opened a station, or when it destroyed them itself and
        // cleared the field.
        if (screen != null) screen.destroy();
        if (service != null) service.destroy();
    }

    @Test
    public void categoryOpensStationsAndFooterLoadsNextPage() {
        RecyclerView list = openCategory().findViewById(R.id.recycle_view);
        // The first page shows 10 stations plus the footer.
        assertEquals(11, list.getAdapter().getItemCount());
        // Scrolling far down brings the footer into view, which requests page 2, growing the list
        // to 20 stations plus the footer.
        list.scrollBy(0, 10000);
        TestUtil.waitFor("page 2", () -> list.getAdapter().getItemCount() == 21);
        // After the new rows, layout runs again. Position 10, the footer before, now holds the
        // eleventh station.
        layout(list);
        assertEquals("Tidal Pop FM\nPop\n", TestUtil.screenText(list.findViewHolderForAdapterPosition(10).itemView));
        list.scrollBy(0, 10000);
        // The third request finds nothing more. The footer reports the end and the count stays at
        // 21.
        TestUtil.waitFor("no page 3", () -> TestUtil.screenText(list).contains("No more results"));
        assertEquals(21, list.getAdapter().getItemCount());
    }

    @Test
    public void stationStartsServiceAndPlayPauseDrivesPlayer() {
        // The service starts playing as soon as the stream is prepared, so the icon shows pause
        // immediately.
        RadioPlaying playing = openStation(0);
        assertTrue(TestUtil.screenText(playing).contains("Lunar Pop FM"));
        assertEquals(R.drawable.ic_radio_pause, icon(playing));
        assertTrue(player().isPlaying());
        click(playing, R.id.iv_play_pause);
        assertFalse(player().isPlaying());
        assertEquals(R.drawable.ic_radio_play, icon(playing));
        click(playing, R.id.iv_play_pause);
        assertTrue(player().isPlaying());
        assertEquals(R.drawable.ic_radio_pause, icon(playing));
    }

    @Test
    public void nextAndPreviousSwitchStreamWithWrapAround() {
        RadioPlaying playing = openStation(0);
        // List position 0 is station 1. Next moves to 2, previous returns to 1, and previous again
        // wraps to station 10, the last of the loaded page. Its title is not checked.
        click(playing, R.id.iv_next);
        assertStation(playing, 2, "Cedar Pop FM");
        click(playing, R.id.iv_previous);
        assertStation(playing, 1, "Lunar Pop FM");
        click(playing, R.id.iv_previous);
        assertStation(playing, 10, null);
        // After pausing, next still starts playback: it wraps from 10 back to 1, and assertStation
        // requires the player to be playing.
        click(playing, R.id.iv_play_pause);
        click(playing, R.id.iv_next);
        assertStation(playing, 1, "Lunar Pop FM");
    }

    @Test
    public void notificationActionsReachService() {
        RadioPlaying playing = openStation(0);
        // The service runs in the foreground. Its notification channel is named after
        // RadioService's canonical class name and has low importance.
        assertTrue(shadowOf(service.get()).getLastForegroundNotification() != null);
        assertEquals(NotificationManager.IMPORTANCE_LOW, ((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE))
                .getNotificationChannel(RadioService.class.getCanonicalName()).getImportance());
        // Each action string goes to the service as its own start. STOP NO both finishes the
        // screen and makes the service stop itself.
        action("NEXT NO");
        assertStation(playing, 2, "Cedar Pop FM");
        action("PLAY AND PAUSE");
        assertFalse(player().isPlaying());
        assertEquals(R.drawable.ic_radio_play, icon(playing));
        action("PLAY AND PAUSE");
        assertTrue(player().isPlaying());
        action("STOP NO");
        assertTrue(playing.isFinishing());
        assertTrue(shadowOf(service.get()).isStoppedBySelf());
    }

    @Test
    public void sleepTimerStopsServiceAndStationStartsItAgain() {
        RadioPlaying playing = openStation(0);
        // The sleep-timer event ends both the screen and the service.
        EventBus.getDefault().post(new TimeStopEvent());
        assertTrue(shadowOf(service.get()).isStoppedBySelf());
        assertTrue(playing.isFinishing());
        // The stopped service and screen are destroyed and cleared, so openStation builds a fresh
        // service instead of restarting the stopped one.
        service.destroy();
        service = null;
        screen.destroy();
        screen = null;
        openStation(0);
        assertTrue(player().isPlaying());
    }

    @Test
    public void bareStationOpensAndNoStationCloses() {
        // With the queue manager cleared, a screen opened with the HOME action has no station and
        // finishes at once.
        PlayerQueueManager.getPlayerQueueManager().onDestroy();
        assertTrue(Robolectric.buildActivity(RadioPlaying.class, new Intent(app, RadioPlaying.class).setAction("HOME"))
                .setup().get().isFinishing());

        // A MusicBean extra alone is enough to open the screen with that station's title.
        MusicBean bare = new MusicBean();
        bare.setTitle("Bare FM");
        bare.setVideoId(String.format(STREAM, 99));
        screen = Robolectric.buildActivity(RadioPlaying.class, new Intent(app, RadioPlaying.class).putExtra("MUSIC_BEAN", bare)).setup();
        assertTrue(TestUtil.screenText(screen.get()).contains("Bare FM"));
    }

    private RadioListActivity openCategory() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((TabLayout) main.findViewById(R.id.tab_layout)).getTabAt(1).select();
        // Idling commits the fragment transaction, so RadioFragment is in the fragment manager.
        shadowOf(Looper.getMainLooper()).idle();
        ListView categories = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof MainActivity.RadioFragment) categories = ((MainActivity.RadioFragment) f).getListView();
        }
        assertEquals("pop", categories.getItemAtPosition(0));
        // The row view comes from the adapter, so the click reaches the list's item listener like
        // a tap on the first category, pop.
        categories.performItemClick(categories.getAdapter().getView(0, null, categories), 0, 0);
        RadioListActivity stations = TestUtil.startNext(RadioListActivity.class);
        assertEquals("pop", stations.getSupportActionBar().getTitle());
        RecyclerView list = stations.findViewById(R.id.recycle_view);
        // The adapter is set only after the load, so both the adapter and the page 1 count are
        // awaited.
        TestUtil.waitFor("page 1", () -> list.getAdapter() != null && list.getAdapter().getItemCount() == 11);
        layout(list);
        assertEquals("Lunar Pop FM\nPop\n", TestUtil.screenText(list.getChildAt(0)));
        return stations;
    }

    /** Opens a station from the pop list; the service starts as the system would and prepares the stream. */
    private RadioPlaying openStation(int position) {
        RecyclerView list = openCategory().findViewById(R.id.recycle_view);
        // The row tap only records the activity start. The screen is built from that intent, and
        // its startup requests the RadioService start checked next.
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        Intent intent = shadowOf(app).getNextStartedActivity();
        screen = Robolectric.buildActivity(RadioPlaying.class, intent).setup();
        Intent start = shadowOf(app).getNextStartedService();
        assertEquals(RadioService.class.getName(), start.getComponent().getClassName());
        // The first station creates the service. Later stations pass the new intent to the running
        // instance.
        if (service == null) {
            service = Robolectric.buildService(RadioService.class, start).create().startCommand(0, 1);
        } else {
            service.withIntent(start).startCommand(0, 2);
        }
        // No second start may be pending, so opening a station made exactly one request.
        assertNull(shadowOf(app).getNextStartedService());
        // Idling lets the stream prepare and start playing before the screen is returned.
        shadowOf(Looper.getMainLooper()).idle();
        return screen.get();
    }

    /** A small screen, so the footer is below the fold. */
    private static void layout(RecyclerView list) {
        // The list is measured at exactly 1080 by 400, so only a few rows fit. The footer is not
        // bound until the list is scrolled.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 400);
    }

    private void click(RadioPlaying playing, int id) {
        // The screen's buttons act by starting the service, so each click is followed by
        // delivering those starts.
        playing.findViewById(id).performClick();
        deliverStarts();
    }

    private void action(String action) {
        // The start ids are arbitrary. Each action arrives as an intent whose action the service
        // reads.
        service.withIntent(new Intent(app, RadioService.class).setAction(action)).startCommand(0, 3);
        deliverStarts();
    }

    /** Hands any service start the screen made to the running service. */
    private void deliverStarts() {
        Intent start;
        // All pending starts are delivered in order, one startCommand each. The looper is then
        // idled so prepare callbacks run and the player state settles.
        while ((start = shadowOf(app).getNextStartedService()) != null) {
            service.withIntent(start).startCommand(0, 4);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void assertStation(RadioPlaying playing, int number, String title) {
        // The player's data source must be the stream of that station number. The message names
        // the station when this fails.
        assertEquals("station " + number, DataSource.toDataSource(String.format(STREAM, number)), shadowOf(player()).getDataSource());
        assertTrue(player().isPlaying());
        assertEquals(R.drawable.ic_radio_pause, icon(playing));
        if (title != null) assertTrue(TestUtil.screenText(playing).contains(title));
    }

    private MediaPlayer player() {
        // The player is read from a private field by name, so renaming mMediaPlayer in
        // RadioService breaks every player check here.
        return ReflectionHelpers.getField(service.get(), "mMediaPlayer");
    }

    private static int icon(RadioPlaying playing) {
        return shadowOf(((ImageView) playing.findViewById(R.id.iv_play_pause)).getDrawable()).getCreatedFromResId();
    }
}
