/*
 * Helpers shared by the Robolectric tests. waitFor polls a condition while draining the main
 * looper, and goOffline replaces the process-wide ProxySelector. startNext turns a
 * started-activity intent recorded by the shadow application into a live activity; it consumes
 * that intent, so each started activity can be taken only once. screenText flattens a view tree
 * into its visible text, one line per non-empty TextView.
 */
package com.welrabex.freegame.stream;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.SocketAddress;
import java.net.URI;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

/** Runs the main looper while background work (network, file reads) finishes, and reads screens. */
public final class TestUtil {
    private TestUtil() {
    }

    /**
     * Polls about every 20 ms for up to 15 seconds of wall-clock time, idling the main looper
     * before each check so results posted from background threads get delivered. An exception from
     * the condition becomes an AssertionError labelled with what; running out of time fails with
     * "timed out waiting for" plus what.
     */
    public static void waitFor(String what, Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + 15000;
        try {
            while (System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idle();
                if (Boolean.TRUE.equals(condition.call())) {
                    return;
                }
                // The sleep gives background threads time to make progress between idles.
                Thread.sleep(20);
            }
        } catch (Exception e) {
            throw new AssertionError(what, e);
        }
        fail("timed out waiting for " + what);
    }

    /** Every connection of the app fails from now on, until the default ProxySelector is set back. */
    public static void goOffline() {
        ProxySelector.setDefault(new ProxySelector() {
            @Override
            public List<Proxy> select(URI uri) {
                // Port 1 on loopback normally has no listener, so every connection routed through
                // this proxy is refused. connectFailed is left empty, so those failures are
                // reported nowhere.
                return Collections.singletonList(new Proxy(Proxy.Type.HTTP, new InetSocketAddress("127.0.0.1", 1)));
            }

            @Override
            public void connectFailed(URI uri, SocketAddress address, IOException e) {
            }
        });
    }

    /** The next activity the app started, created and shown as the system would. */
    public static <T extends Activity> T startNext(Class<T> type) {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // A missing intent, or one for a different class, fails with the intent in the message;
        // the short-circuit keeps a null intent from being dereferenced.
        if (intent == null || !type.getName().equals(intent.getComponent().getClassName())) {
            fail("expected " + type.getSimpleName() + " to start, got " + intent);
        }
        // The started intent is passed on so the activity sees its extras; setup() runs create,
        // start, post-create, resume and visible, as the system would.
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        return controller.get();
    }

    /** All shown text of a view tree, one line a text view, list rows laid out first. */
    public static String screenText(View root) {
        StringBuilder out = new StringBuilder();
        collect(root, out);
        return out.toString();
    }

    public static String screenText(Activity activity) {
        return screenText(activity.getWindow().getDecorView());
    }

    /**
     * A view that is not VISIBLE is skipped with its whole subtree, so GONE or INVISIBLE rows add
     * no text.
     */
    private static void collect(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // A RecyclerView creates its row views only during layout, so it is measured and laid out
        // at a fixed 1080 by 1920 first; rows that would fall beyond that size may never be
        // created or read.
        if (view instanceof RecyclerView) {
            view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            view.layout(0, 0, 1080, 1920);
        }
        // Empty TextViews are left out; EditText and Button contents are read too, as both are
        // TextViews.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out);
            }
        }
    }
}
