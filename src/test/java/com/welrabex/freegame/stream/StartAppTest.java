/*
 * Launches SplashActivity and waits for it to finish. By then the config must be stored in SuperSp
 * and an alarm must be scheduled. It then takes the started MainActivity, waits for its home
 * sections to fill in, and prints the whole main screen to standard output before checking the tab
 * labels.
 */
package com.welrabex.freegame.stream;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;

import com.welrabex.freegame.stream.activity.MainActivity;
import com.welrabex.freegame.stream.activity.SplashActivity;
import com.welrabex.freegame.stream.sp.SuperSp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The launcher stores the config, arms the daily notification and opens the main screen (printed). */
@RunWith(RobolectricTestRunner.class)
public class StartAppTest {

    @Test
    public void splashOpensMainScreenWithHomeSections() {
        Context app = RuntimeEnvironment.getApplication();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // waitFor keeps idling the main looper, so splash work that posts its result back there
        // can complete; the wait gives up after 15 seconds.
        TestUtil.waitFor("splash to finish", splash::isFinishing);
        assertNotNull(SuperSp.getDbCheckInfo(app));
        AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        assertNotNull(shadowOf(alarms).getNextScheduledAlarm());

        MainActivity main = TestUtil.startNext(MainActivity.class);
        // Top World only appears once the home sections have loaded, so the tab labels are checked
        // after that, not right after the activity starts.
        TestUtil.waitFor("home sections", () -> TestUtil.screenText(main).contains("Top World"));
        String screen = TestUtil.screenText(main);
        System.out.println("=== Main screen ===\n" + screen);
        // The screen text is the failure message, so a failure prints what was shown.
        assertTrue(screen, screen.contains("Home") && screen.contains("Library") && screen.contains("Genres"));
    }
}
