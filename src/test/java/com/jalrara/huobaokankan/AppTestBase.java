package com.jalrara.huobaokankan;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.blankj.utilcode.util.DeviceUtils;
import com.blankj.utilcode.util.SPUtils;
import com.jalrara.huobaokankan.util.URLConstan;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import apiserver.ApiServer;

/** Runs the app against the API server replacement of stubs/server, driving the main looper as the phone would. */
public abstract class AppTestBase {
    /**
     * A fresh server for each test, started in startServer.
     */
    protected ApiServer server;
    protected MainActivity main;

    /**
     * Runs before every test. BASE_URL is static, so each test points it at its own server before
     * any request.
     */
    @Before
    public void startServer() throws Exception {
        // utilcode keeps its preferences in a static field: each test starts as a new install
        SPUtils.getInstance().clear(true);
        server = new ApiServer(0).start();
        URLConstan.BASE_URL = server.baseUrl();
        // The host's part: the media player knows the app's sounds
        ShadowMediaPlayer.setMediaInfoProvider((DataSource ds) -> new ShadowMediaPlayer.MediaInfo(100, 0));
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Starts MainActivity and waits until the server has answered its start-up call. */
    protected MainActivity launch() {
        return launch(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
    }

    protected MainActivity launch(Intent intent) {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, intent).setup();
        main = controller.get();
        // 2100 ms of looper time runs posts delayed up to 2.1 s before polling for the server's
        // answer.
        idle(2100);
        waitFor(() -> account() != null && main.findViewById(R.id.tv_withdraw_coin_num) != null
                && ((TextView) main.findViewById(R.id.tv_withdraw_coin_num)).getText().toString().matches("\\d+ ≈ .*"));
        return main;
    }

    protected ApiServer.Account account() {
        // The server keys accounts by device id.
        return server.account(DeviceUtils.getUniqueDeviceId());
    }

    /** An address on this machine where nothing listens. */
    protected static String deadUrl() throws IOException {
        // Binding port 0 on loopback finds a free port; closing the socket leaves it with no
        // listener.
        try (ServerSocket s = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            return "http://127.0.0.1:" + s.getLocalPort() + "/";
        }
    }

    /** Advances the main looper's clock by ms. */
    protected void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** Lets the server's answers arrive and be handled until the condition holds. */
    protected void waitFor(BooleanSupplier condition) {
        // At most 500 rounds of at least 20 ms each, about 10 s, before the final check.
        for (int i = 0; i < 500; i++) {
            // idle runs only what is already due; it does not move the clock.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        // One last check after the final sleep, so an answer arriving then still counts.
        assertTrue("condition not met in time", condition.getAsBoolean());
    }

    /** Lets every call in flight come back. */
    protected void settle() {
        // 600 ms of wall-clock time, polling every 20 ms; the looper's clock does not advance.
        long end = System.currentTimeMillis() + 600;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    protected void click(View view) {
        // performClick returns false for a view with no click listener, and the assertion then
        // stops the test.
        assertTrue(view.performClick());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps a tab of MainActivity (a RadioButton's tap has no click listener) and lets its fragment come. */
    protected void tab(int id) {
        // No assertion, since the RadioButton's performClick can return false. idle(0) runs the
        // posts the tap queued.
        main.findViewById(id).performClick();
        idle(0);
    }

    protected void click(Activity activity, int id) {
        click(activity.findViewById(id));
    }

    /** The next activity the app started, or null. */
    protected Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** The next started activity of that class, passing over the others; null when there is none. */
    protected Intent started(Class<?> type) {
        // Intents of other classes are consumed and lost.
        for (Intent i; (i = nextStarted()) != null; ) {
            if (i.getComponent() != null && type.getName().equals(i.getComponent().getClassName())) {
                return i;
            }
        }
        return null;
    }

    /** The float of that class that the video tab of the current MainActivity shows in the window. */
    protected <T extends View> T floating(Class<T> type) {
        ShadowWindowManagerImpl windows = Shadow.extract(main.getWindowManager());
        for (View v : windows.getViews()) {
            // Floats of the same class from earlier MainActivity instances are passed over.
            if (v.getClass() == type && v.getContext() == main) {
                return type.cast(v);
            }
        }
        throw new AssertionError("no " + type.getSimpleName() + " in the window");
    }

    /** How many ad events starting with event the ad SDK has logged. */
    protected static long ads(String event) {
        return ShadowLog.getLogsForTag("WindMill").stream().filter(l -> l.msg.startsWith(event)).count();
    }

    protected static String text(Object parent, int id) {
        View v = parent instanceof Activity ? ((Activity) parent).findViewById(id) : ((View) parent).findViewById(id);
        return ((TextView) v).getText().toString();
    }

    protected static String toast() {
        // Runs pending posts so that the latest toast has been made.
        shadowOf(Looper.getMainLooper()).idle();
        // Expects the standard toast view holding android.R.id.message.
        return text(ShadowToast.getLatestToast().getView(), android.R.id.message);
    }

    /** Launches the activity of a started intent as the phone would. */
    protected <T extends Activity> T open(Intent intent, Class<T> type) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }
}
