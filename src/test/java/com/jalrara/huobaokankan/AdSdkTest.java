/*
 * Robolectric tests for three pieces: the device-id binder interface's stub and proxy, the
 * download progress view's texts and bar, and LogToFile's daily log file. The binder test uses one
 * local implementation. It checks that asInterface returns that object directly when its
 * descriptor is attached, and otherwise returns a proxy that sends every call through the binder.
 * The progress test drives the view's listener and waits on the main looper through
 * AppTestBase.waitFor. The log test writes two lines a second apart and reads the file back.
 */
package com.jalrara.huobaokankan;

import static org.junit.Assert.*;

import android.content.Context;
import android.os.IInterface;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.jalrara.huobaokankan.util.LogToFile;
import com.seldenix.ssp.ad.i.DeviceIdInterface;
import com.seldenix.ssp.ad.k.DownloadProgressView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.time.LocalDate;
import java.util.List;

/** The ad SDK's device id binder and download progress view (job 20), LogToFile (job 21). */
@RunWith(RobolectricTestRunner.class)
public class AdSdkTest extends AppTestBase {

    /**
     * Each method returns a fixed value or one tagged with its argument, so the combined string in
     * the proxy test shows which call reached which method.
     */
    static class Ids extends DeviceIdInterface.Stub {
        public String getDeviceId() { return "dev-1"; }
        public String getAlternateId() { return "alt-1"; }
        public boolean isLimitAdTracking() { return true; }
        public String getIdByPackage(String pkg) { return "id:" + pkg; }
        public String getAlternateIdByPackage(String pkg) { return "alt:" + pkg; }
        public String getIdBySource(String pkg) { return "src:" + pkg; }
        /**
         * Returning this makes the object its own binder, so the proxy's calls come back into this
         * same stub.
         */
        public android.os.IBinder asBinder() { return this; }
    }

    @Test
    public void deviceIdCallsCrossTheBinderThroughTheProxy() {
        Ids local = new Ids();
        // Attaching the interface under its descriptor lets queryLocalInterface find this object,
        // so asInterface returns it without building a proxy.
        local.attachInterface(local, "com.zui.deviceidservice.IDeviceidInterface");
        assertSame(local, DeviceIdInterface.Stub.asInterface(local));

        // A queryLocalInterface that returns null makes asInterface treat the object as remote and
        // wrap it in a proxy.
        Ids remote = new Ids() {
            @Override
            public IInterface queryLocalInterface(String descriptor) { return null; }
        };
        DeviceIdInterface proxy = DeviceIdInterface.Stub.asInterface(remote);
        assertNotSame(remote, proxy);
        assertSame(remote, proxy.asBinder());
        // Joining all five string results checks that each call crossed the binder to the right
        // method with its argument intact; for example, getIdByPackage("a.b") comes back as
        // id:a.b.
        assertEquals("dev-1 alt-1 id:a.b alt:c.d src:e.f", proxy.getDeviceId() + " " + proxy.getAlternateId() + " "
                + proxy.getIdByPackage("a.b") + " " + proxy.getAlternateIdByPackage("c.d") + " " + proxy.getIdBySource("e.f"));
        assertTrue(proxy.isLimitAdTracking());
    }

    @Test
    public void downloadProgressViewShowsTheProgressThenItsDoneText() {
        DownloadProgressView view = new DownloadProgressView(RuntimeEnvironment.getApplication(), 300, 1, 1, null);
        TextView top = (TextView) view.topContainer.getChildAt(1), bottom = (TextView) view.bottomContainer.getChildAt(1);
        // The report goes through the view's listener and the texts change later on the looper,
        // hence the wait before reading them.
        view.listener.downloadChange(40);
        waitFor(() -> top.getText().toString().equals("40"));
        assertEquals("40", bottom.getText().toString());
        // After 40 is reported, the top bar's progress is 60, not 40.
        assertEquals(60, ((ProgressBar) view.topContainer.getChildAt(0)).getProgress());
        view.setCompleted(true);
        waitFor(() -> top.getText().length() == 0);   // mode 1's done text is empty
        assertEquals("", bottom.getText().toString());
        // Threads with empty names are counted before and after a second view is built; an equal
        // count shows the new view started no thread of its own.
        long threads = handlerThreads();
        new DownloadProgressView(RuntimeEnvironment.getApplication(), 200, 2, 1, null);
        assertEquals(threads, handlerThreads());   // the views share one handler thread
    }

    /**
     * Counts live threads whose name is empty, which is how this test picks out the views' handler
     * thread.
     */
    private static long handlerThreads() {
        return Thread.getAllStackTraces().keySet().stream().filter(t -> t.getName().isEmpty()).count();
    }

    @Test
    public void logToFileAppendsEachLineToTheDaysFile() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        LogToFile.init(app);
        LogToFile.i("Tag", "first");
        // Sleeping just over a second makes the two lines fall in different seconds, so the time
        // at the start of each line differs, as the last assertion checks.
        Thread.sleep(1100);
        LogToFile.e("Tag", "second");
        File[] files = new File(app.getExternalFilesDir(null), "Logs").listFiles();
        assertEquals(1, files.length);
        // Only one file exists, named from today's date as LocalDate prints it, so both calls
        // appended to the same day's file.
        assertEquals("log_" + LocalDate.now() + ".log", files[0].getName());
        List<String> lines = Files.readAllLines(files[0].toPath());
        assertEquals(2, lines.size());
        // Each line ends with the level letter, the tag and the message, separated by single
        // spaces.
        assertTrue(lines.get(0).endsWith(" i Tag first") && lines.get(1).endsWith(" e Tag second"));
        assertNotEquals(lines.get(0).substring(0, 19), lines.get(1).substring(0, 19)); // each line its own time
    }
}
