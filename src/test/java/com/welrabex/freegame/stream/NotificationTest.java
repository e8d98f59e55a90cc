/*
 * Covers the sleep timer and the recurring notification chain. The sleep dialog starts
 * SleepService, whose countdown shows in a notification and ends by stopping the player and radio
 * services. MusicUpdateReceiver posts a new-song notification or a reminder and re-arms an alarm
 * that targets itself. BootReceiver posts the reminder and arms the same alarm. Shadows of
 * NotificationManager and AlarmManager let the tests read posted notifications and the intent
 * behind the next alarm.
 */
package com.welrabex.freegame.stream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;

import com.welrabex.freegame.stream.activity.MainActivity;
import com.welrabex.freegame.stream.bus.StateEvent;
import com.welrabex.freegame.stream.module.MusicBean;
import com.welrabex.freegame.stream.notification.BootReceiver;
import com.welrabex.freegame.stream.notification.MusicUpdateReceiver;
import com.welrabex.freegame.stream.notification.SleepService;
import com.welrabex.freegame.stream.player.QueueLab;
import com.welrabex.freegame.stream.player.YTService;
import com.welrabex.freegame.stream.radio.RadioService;
import com.welrabex.freegame.stream.sp.SuperSp;
import com.welrabex.freegame.stream.view.CircularSeekBar;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNotificationManager;

/** Sleep timer and daily notification chain. */
@RunWith(RobolectricTestRunner.class)
public class NotificationTest {
    private final Context app = RuntimeEnvironment.getApplication();
    private final ShadowNotificationManager notes = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE));

    /**
     * Returns null when no notification has that id, so callers can wait for it to appear.
     */
    private String text(int id) {
        Notification n = notes.getNotification(id);
        return n == null ? null : n.extras.getCharSequence(Notification.EXTRA_TEXT).toString();
    }

    private Intent armedAlarm() {
        AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        // Reads the intent saved in the next alarm's PendingIntent, which shows which component
        // the alarm will wake.
        return shadowOf(shadowOf(alarms).getNextScheduledAlarm().operation).getSavedIntent();
    }

    @Test
    public void sleepTimerCountsDownAndStopsPlayback() {
        MusicBean song = new MusicBean();
        song.setVideoId("sPYSX7VKROQ");
        QueueLab.getQueueLab().setCurrentMusic(song);
        ServiceController<YTService> player = Robolectric.buildService(YTService.class).create();
        // Events are posted to the created player service before the timer runs, so it is in an
        // active state when sleep stops it.
        EventBus.getDefault().post(new StateEvent("10"));
        EventBus.getDefault().post(new StateEvent("1"));
        ServiceController<RadioService> radio = Robolectric.buildService(RadioService.class).create();

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(main).clickMenuItem(R.id.menu_sleep);
        TestUtil.waitFor("sleep dialog", () -> ShadowDialog.getLatestDialog() != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((CircularSeekBar) dialog.findViewById(R.id.timeSeekBar)).setProgress(1);
        assertTrue(TestUtil.screenText(dialog.getWindow().getDecorView()).contains("10 min"));
        dialog.findViewById(R.id.checkbox).performClick();
        Intent start = shadowOf(main).getNextStartedService();
        // A progress of 1 shows 10 min, so the service gets 10 × 60 = 600 seconds.
        assertEquals(600, start.getIntExtra("sleep_time", 0));
        SleepService sleep = startSleep(start);
        // mm:ss strings of equal width compare like numbers, so any value below "09:59" means the
        // countdown has ticked at least once.
        TestUtil.waitFor("countdown", () -> text(48745415) != null && text(48745415).compareTo("09:59") < 0);
        // A new start and moving the bar replace the running timers rather than add to them.
        long timers = timerThreads();
        sleep.onStartCommand(start, 0, 2);
        for (int step = 5; step < 10; step++) {
            ((CircularSeekBar) dialog.findViewById(R.id.timeSeekBar)).setProgress(step);
        }
        TestUtil.waitFor("no more timers", () -> timerThreads() <= timers);

        dialog.findViewById(R.id.checkbox).performClick();
        // Ticking the checkbox again turns the timer off by stopping SleepService. onDestroy is
        // then called directly to end that instance.
        assertEquals(SleepService.class.getName(), shadowOf(main).getNextStoppedService().getComponent().getClassName());
        sleep.onDestroy();

        dialog.findViewById(R.id.checkbox).performClick();
        sleep = startSleep(shadowOf(main).getNextStartedService());
        // The remaining time is cut to two seconds, so the countdown ends within the wait.
        SleepService.remainingSeconds = 2;
        TestUtil.waitFor("player stopped", () -> stopped(player.get()) && stopped(radio.get()));
        assertTrue(stopped(sleep));
        // RadioService.isStarting must be cleared as well, not only the radio service stopped.
        assertFalse(RadioService.isStarting);
        sleep.onDestroy();
        player.destroy();
        radio.destroy();
    }

    /** Created and started with no looper turn between, so the dialog's ticks see the countdown. */
    private static SleepService startSleep(Intent intent) {
        SleepService sleep = Robolectric.buildService(SleepService.class, intent).get();
        sleep.onCreate();
        // Start id 1 here; the restart in the test uses 2.
        sleep.onStartCommand(intent, 0, 1);
        return sleep;
    }

    /**
     * Counts live threads named "Timer-" across the whole JVM.
     */
    private static long timerThreads() {
        return Thread.getAllStackTraces().keySet().stream().filter(t -> t.getName().startsWith("Timer-")).count();
    }

    private static boolean stopped(Service service) {
        return shadowOf(service).isStoppedBySelf();
    }

    @Test
    public void musicUpdateShowsNewSongOnceThenReminderAndRearms() throws Exception {
        // The test config from SettingsTest supplies the new song the receiver announces.
        SuperSp.setDbCheckInfo(app, SettingsTest.config());
        new MusicUpdateReceiver().onReceive(app, new Intent(app, MusicUpdateReceiver.class));
        assertEquals(MusicUpdateReceiver.class.getName(), armedAlarm().getComponent().getClassName());
        // The receiver's work finishes off the calling thread, so the test waits on the stored
        // flag SuperSp.isNewSongShow.
        TestUtil.waitFor("new-song notification", SuperSp::isNewSongShow);
        Notification song = notes.getNotification(123321);
        assertEquals("Chrome Summer", song.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("Neon Harbor", text(123321));
        assertNotNull(song.getLargeIcon());

        ((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).cancelAll();
        new MusicUpdateReceiver().onReceive(app, new Intent(app, MusicUpdateReceiver.class));
        TestUtil.waitFor("reminder", () -> text(20190516) != null);
        // The song notification is not posted again, so a new song is shown once and later
        // receives fall back to the reminder.
        assertNull(notes.getNotification(123321));
    }

    @Test
    public void bootPostsReminderAndArms() {
        new BootReceiver().onReceive(app, new Intent(Intent.ACTION_BOOT_COMPLETED));
        // Checked right away with no wait, so boot posts the reminder before onReceive returns.
        assertNotNull(text(20190516));
        assertEquals(MusicUpdateReceiver.class.getName(), armedAlarm().getComponent().getClassName());
    }
}
