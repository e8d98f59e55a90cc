/*
 * Drives the settings screen under Robolectric. It opens SettingActivity from the main menu, turns
 * off the notification and ads switches, and checks that a newly built SettingActivity still shows
 * them off. It then follows the about, privacy and download-setting rows to the activities they
 * start. Download behaviour is steered by loading music_config.json from the stub Firestore folder
 * into SuperSp and by setting the default locale, both before the activity is built.
 * TestUtil.startNext takes each started activity in turn, and TestUtil.screenText reads what it
 * shows.
 */
package com.welrabex.freegame.stream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SwitchCompat;

import com.welrabex.freegame.stream.activity.AboutusActivity;
import com.welrabex.freegame.stream.activity.MainActivity;
import com.welrabex.freegame.stream.activity.PrivacyActivity;
import com.welrabex.freegame.stream.activity.SettingActivity;
import com.welrabex.freegame.stream.download.DownloadSetting;
import com.welrabex.freegame.stream.download.NewPipeSettings;
import com.welrabex.freegame.stream.notification.MusicUpdateReceiver;
import com.welrabex.freegame.stream.sp.SuperSp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Locale;

/** Settings switches, about, privacy and the download folders. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    /**
     * The Robolectric application context; JUnit builds a new test instance per method, so each
     * test reads it afresh.
     */
    private final Context app = RuntimeEnvironment.getApplication();

    /**
     * Reads the config document straight from disk under the folder named by the stub.firebase
     * system property. Unlike the Firestore stub, there is no fallback folder here: with the
     * property unset, Paths.get gets a null first element and throws a NullPointerException, so
     * the test run must set it.
     */
    static String config() throws Exception {
        return new String(Files.readAllBytes(Paths.get(System.getProperty("stub.firebase"), "firestore/config/music_config.json")), "UTF-8");
    }

    /**
     * Each switch is toggled exactly once, so a second click elsewhere would flip it back on and
     * break the later assertFalse checks.
     */
    @Test
    public void switchesPersistAndAboutPrivacyOpen() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(main).clickMenuItem(R.id.menu_settings);
        SettingActivity settings = TestUtil.startNext(SettingActivity.class);
        SwitchCompat notification = settings.findViewById(R.id.switch_notification);
        // A fresh install is expected to have the notification switch on; the click below turns it
        // off.
        assertTrue(notification.isChecked());
        notification.performClick();
        settings.findViewById(R.id.switch_ads).performClick();
        // This activity is built from scratch and shares nothing with the first one, so it can
        // only show the switches off if the first activity stored them somewhere lasting.
        SettingActivity again = Robolectric.buildActivity(SettingActivity.class).setup().get();
        assertFalse(((SwitchCompat) again.findViewById(R.id.switch_notification)).isChecked());
        assertFalse(((SwitchCompat) again.findViewById(R.id.switch_ads)).isChecked());
        // With the music notification off the alarm's receiver neither posts nor re-arms.
        new MusicUpdateReceiver().onReceive(app, new Intent(app, MusicUpdateReceiver.class));
        assertNull(shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getNextScheduledAlarm());
        assertTrue(shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications().isEmpty());

        // The rows are clicked on the first settings activity, which is still live. Each click's
        // intent is then taken by startNext before the next click, so the two started activities
        // cannot be mixed up.
        settings.findViewById(R.id.tv_about).performClick();
        AboutusActivity about = TestUtil.startNext(AboutusActivity.class);
        assertTrue(TestUtil.screenText(about).contains("V1.0"));
        settings.findViewById(R.id.tv_privacy).performClick();
        PrivacyActivity privacy = TestUtil.startNext(PrivacyActivity.class);
        WebView web = privacy.findViewById(R.id.web_view);
        // The shadow WebView only records the URL given to loadUrl; nothing is rendered or read
        // from the asset.
        assertEquals("file:///android_asset/info.html", shadowOf(web).getLastLoadedUrl());
        // Opening the asset shows that info.html is really packaged; if it is missing, open throws
        // an IOException and the test fails.
        app.getAssets().open("info.html").close();
    }

    @Test
    public void downloadSettingShowsAndChangesFolder() throws Exception {
        // The default locale is process-wide and the other download test sets a different one, so
        // it is set before SettingActivity is built, which is when the row's state is checked.
        Locale.setDefault(Locale.US);
        // Stored before the activity is built, so the config is already there when the activity is
        // created.
        SuperSp.setDbCheckInfo(app, config());
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        settings.findViewById(R.id.tv_download_setting).performClick();
        DownloadSetting screen = TestUtil.startNext(DownloadSetting.class);
        // The screen text is the failure message, so a failed check prints everything the download
        // screen showed; before any change it is expected to show a path containing /Movies/.
        assertTrue(TestUtil.screenText(screen), TestUtil.screenText(screen).contains("/Movies/"));
        screen.findViewById(R.id.rl_video_path).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // findEdit returns the first EditText in the dialog's window tree rather than looking one
        // up by id; if the dialog has none, it returns null and this line fails with a
        // NullPointerException.
        findEdit(dialog.getWindow().getDecorView()).setText("/sdcard/Clips");
        ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs any main-thread work queued by the button click, so the new path is on screen
        // before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(TestUtil.screenText(screen).contains("/sdcard/Clips"));
        assertEquals("/sdcard/Clips", Uri.parse(NewPipeSettings.getVideoDownloadFolder(app)).getPath());
    }

    @Test
    public void downloadRowHiddenOutsideConfigCountries() throws Exception {
        // Uses the same config as the test above, but the German locale is expected to make the
        // download row GONE, so the row is neither shown nor clickable.
        Locale.setDefault(Locale.GERMANY);
        SuperSp.setDbCheckInfo(app, config());
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        assertEquals(View.GONE, settings.findViewById(R.id.tv_download_setting).getVisibility());
    }

    /**
     * Searches depth-first in child order. It returns the view itself if it is an EditText,
     * otherwise the first EditText found beneath it, otherwise null.
     */
    private static EditText findEdit(View view) {
        if (view instanceof EditText) {
            return (EditText) view;
        }
        // The instanceof test sits in the loop condition, so a leaf view that is not a ViewGroup
        // never enters the loop and falls through to null.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            EditText found = findEdit(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
