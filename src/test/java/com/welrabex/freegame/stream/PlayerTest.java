/*
 * Checks the floating video player end to end. A Library playlist is opened and Play all starts
 * YTService. The tests then call the JavaScript interface the service put on its WebView, acting
 * as the page would. Each callback is judged by the script URL the service loads back into the
 * page, or by the views of the floating window. The assertions expect the callbacks in the order a
 * real page sends them. Further tests cover stopping through the sleep-timer event, stopping
 * through the close button, and a missing overlay permission, which means no player starts.
 */
package com.welrabex.freegame.stream;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.welrabex.freegame.stream.activity.FolderActivity;
import com.welrabex.freegame.stream.activity.ShowAd;
import com.welrabex.freegame.stream.bus.TimeStopEvent;
import com.welrabex.freegame.stream.player.BlcakgroundActivity;
import com.welrabex.freegame.stream.player.ConstantStrings;
import com.welrabex.freegame.stream.player.JavaScriptInterface;
import com.welrabex.freegame.stream.player.YTService;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.util.List;

/** Songs started from a Library playlist play in the floating window, driven by the page's events. */
@RunWith(RobolectricTestRunner.class)
public class PlayerTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /** Opens the two-song playlist "Road trip" from the Library tab. */
    private FolderActivity openPlaylist(boolean overlay) {
        // The overlay permission decides what a tap does. With it, playing starts YTService.
        // Without it, the user is sent to the permission screen, which is the case the last test
        // passes false for.
        ShadowSettings.setCanDrawOverlays(overlay);
        LibraryTest.roadTrip();
        LibraryTest.clickRow(LibraryTest.library(), R.id.rv_playlist, "Road trip", 0);
        return TestUtil.startNext(FolderActivity.class);
    }

    /** Play all, and the service it started run as the system would. */
    private ServiceController<YTService> playAll() {
        // Play all runs on the two songs of Road trip, which openPlaylist created.
        shadowOf(openPlaylist(true)).clickMenuItem(R.id.menu_play_all);
        // Robolectric only records a service start. The service is built from that recorded
        // intent, then created and started, so it adds its window as it would on a device.
        Intent intent = shadowOf(app).getNextStartedService();
        return Robolectric.buildService(YTService.class, intent).create().startCommand(0, 1);
    }

    /** Windows shown; the floating player is added after the activities'. */
    private List<View> windows() {
        return ((ShadowWindowManagerImpl) Shadow.extract(app.getSystemService(Context.WINDOW_SERVICE))).getViews();
    }

    /**
     * getCreatedFromResId reports which drawable resource the icon came from, so the play/pause
     * state can be compared with R.drawable ids.
     */
    private static int icon(View window) {
        return shadowOf(((ImageView) window.findViewById(R.id.iv_play_pause)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void pageEventsPlayTheQueueAndFillHistory() {
        ServiceController<YTService> service = playAll();
        // The floating window is the last view added, after the activity windows, so it is taken
        // from the end of the list.
        View window = windows().get(windows().size() - 1);
        WebView web = window.findViewById(R.id.web_view);
        // The player HTML is loaded with the video site as base URL, so the page's scripts run as
        // if served from that origin.
        assertEquals("https://www.youtube.com", shadowOf(web).getLastLoadDataWithBaseURL().baseUrl);
        assertEquals(ConstantStrings.getVideoHTML(), shadowOf(web).getLastLoadDataWithBaseURL().data);
        // The interface is fetched under the name the page's scripts call. If either name changes
        // alone, these callbacks stop arriving.
        JavaScriptInterface page = (JavaScriptInterface) shadowOf(web).getJavascriptInterface("javascriptInterface");

        // Ready loads the first song of the queue. The play/pause button later sends pauseVideo()
        // into the page rather than changing the icon itself. Only the next state callback updates
        // the icon.
        page.onPlayerReady();
        assertEquals("javascript:loadNextVideo(\"ihjp7kyzhdv\")", shadowOf(web).getLastLoadedUrl());
        page.onPlayerStateChanged("1");
        assertEquals(R.drawable.ic_radio_pause, icon(window));
        window.findViewById(R.id.iv_play_pause).performClick();
        assertEquals("javascript:pauseVideo()", shadowOf(web).getLastLoadedUrl());
        page.onPlayerStateChanged("2");
        assertEquals(R.drawable.ic_radio_play, icon(window));
        // Progress is in seconds, so 30 gives progress 30. The label turns seconds into minutes:
        // 30 becomes 0:30, and 200 becomes 3 minutes 20, so 3:20.
        page.onCurrentTimeChanged("30", "200");
        assertEquals(30, ((SeekBar) window.findViewById(R.id.seek_bar)).getProgress());
        assertEquals("0:30 / 3:20", ((TextView) window.findViewById(R.id.tv_time)).getText().toString());

        // The end callback advances to the second song of the two.
        page.onPlayerStateChanged("0");
        assertEquals("javascript:loadNextVideo(\"odQj4nt8Q58\")", shadowOf(web).getLastLoadedUrl());
        // An error on the second and last song shows the custom toast and wraps around to the
        // first song.
        page.onPlayerError("150");
        assertTrue(ShadowToast.showedCustomToast(app.getString(R.string.playback_error), R.id.tv_message));
        assertEquals("javascript:loadNextVideo(\"ihjp7kyzhdv\")", shadowOf(web).getLastLoadedUrl());

        // Both songs that were played must appear under Recently played.
        LibraryTest.library().findViewById(R.id.rl_recently).performClick();
        String history = TestUtil.screenText(TestUtil.startNext(FolderActivity.class));
        assertTrue(history, history.contains("Porchlight Waltz") && history.contains("Paper Boats"));

        // The sleep-timer event pauses the page and makes the service stop itself. Robolectric
        // does not destroy a self-stopped service, so destroy is called here, and only that
        // removes the window.
        EventBus.getDefault().post(new TimeStopEvent());
        assertEquals("javascript:pauseVideo()", shadowOf(web).getLastLoadedUrl());
        assertTrue(shadowOf(service.get()).isStoppedBySelf());
        service.destroy();
        assertFalse(windows().contains(window));
    }

    @Test
    public void powerSaveAndCloseRemovesWindowAndShowsAd() {
        ServiceController<YTService> service = playAll();
        View window = windows().get(windows().size() - 1);
        // The power button must open BlcakgroundActivity. It is taken off the queue here, so the
        // later startNext reaches ShowAd.
        window.findViewById(R.id.btn_power).performClick();
        TestUtil.startNext(BlcakgroundActivity.class);

        window.findViewById(R.id.btn_close).performClick();
        assertTrue(shadowOf(service.get()).isStoppedBySelf());
        service.destroy();
        assertFalse(windows().contains(window));
        // Closing must also open ShowAd, which is already finishing once set up.
        assertTrue(TestUtil.startNext(ShowAd.class).isFinishing());
    }

    @Test
    public void withoutOverlayPermissionTapOpensPermissionScreen() {
        // Without the permission, tapping a song inside the playlist opens the system
        // overlay-permission screen for this package and starts no service.
        FolderActivity trip = openPlaylist(false);
        LibraryTest.clickRow(trip, R.id.rv_content, "Paper Boats", 0);
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, intent.getAction());
        assertEquals("package:" + app.getPackageName(), intent.getDataString());
        assertNull(shadowOf(app).getNextStartedService());
    }
}
