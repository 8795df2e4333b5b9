/*
 * Runs the whole app under Robolectric against the local API server for 200 looper steps of 100
 * ms, acting as the system would. It opens each in-app activity the app starts, tears down
 * finished ones and resumes the one below. The opened list serves as the back stack, with the
 * foreground activity last. Afterwards it prints the visible texts of every window and draws all
 * windows onto one screen-sized bitmap: the main screen first, then floats, then later screens.
 * The bitmap is saved as target/start-screen.png.
 */
package com.jalrara.huobaokankan;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.WindowManagerGlobal;
import android.widget.TextView;

import com.jalrara.huobaokankan.util.URLConstan;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

import apiserver.ApiServer;

/** The start: runs the app in its host (Robolectric) against the API server replacement for 20 s of its time. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        // Port 0 lets the server pick a free port; BASE_URL is static and must be set before the
        // launcher activity makes its first request.
        ApiServer server = new ApiServer(0).start();
        URLConstan.BASE_URL = server.baseUrl();
        System.out.println("API server replacement at " + server.baseUrl());
        // Every media source reports a 1000 ms duration, so the app's sounds can be prepared under
        // the shadow player.
        ShadowMediaPlayer.setMediaInfoProvider((DataSource ds) -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        Application app = RuntimeEnvironment.getApplication();
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        List<ActivityController<? extends Activity>> opened = new ArrayList<>();
        opened.add(open(launcher));
        // 200 rounds of 100 ms move the app's clock 20 s; the 20 ms real sleep lets replies
        // handled on network threads arrive between rounds.
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
            // A finished screen goes; the one below comes back
            if (opened.size() > 1 && opened.get(opened.size() - 1).get().isFinishing()) {
                opened.remove(opened.size() - 1).pause().stop().destroy();
                opened.get(opened.size() - 1).resume();
            }
            // The phone opens each screen the app starts
            for (Intent next; (next = shadowOf(app).getNextStartedActivity()) != null; ) {
                // Only components in the app's own package are opened; intents for other apps, or
                // with no component, are just printed.
                if (next.getComponent() != null && next.getComponent().getPackageName().equals(app.getPackageName())) {
                    // The current top is paused before the new activity is set up over it, as the
                    // system does when a screen opens on top.
                    opened.get(opened.size() - 1).pause();
                    opened.add(open(next));
                } else {
                    System.out.println("started outside the app: " + next);
                }
            }
        }
        // The screen: every window in its place, the top one last
        WindowManagerGlobal windows = WindowManagerGlobal.getInstance();
        DisplayMetrics screen = app.getResources().getDisplayMetrics();
        Bitmap bitmap = Bitmap.createBitmap(screen.widthPixels, screen.heightPixels, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        List<String> names = new ArrayList<>(Arrays.asList(windows.getViewRootNames()));
        // The main screen, then its floats, then the screens opened over it
        names.sort(Comparator.comparing(name -> ((WindowManager.LayoutParams) windows.getRootView(name).getLayoutParams()).type
                != WindowManager.LayoutParams.TYPE_BASE_APPLICATION ? 1 : name.contains(".MainActivity/") ? 0 : 2));
        for (String name : names) {
            View root = windows.getRootView(name);
            System.out.println("== window " + name);
            printTexts(root);
            WindowManager.LayoutParams params = (WindowManager.LayoutParams) root.getLayoutParams();
            // A window is centered when its horizontal gravity is CENTER_HORIZONTAL, or when it
            // has no gravity but is narrower than the screen; for example, a 600 px wide dialog on
            // a 1080 px screen is drawn from x = 240. Other windows are drawn at their params x
            // and y.
            boolean centered = (params.gravity & Gravity.HORIZONTAL_GRAVITY_MASK) == Gravity.CENTER_HORIZONTAL || params.gravity == 0 && root.getWidth() < screen.widthPixels;
            // Restoring to the saved count undoes this window's translation before the next window
            // is drawn.
            int save = canvas.save();
            canvas.translate(centered ? (screen.widthPixels - root.getWidth()) / 2f : params.x,
                    centered ? (screen.heightPixels - root.getHeight()) / 2f : params.y);
            root.draw(canvas);
            canvas.restoreToCount(save);
        }
        File png = new File("target/start-screen.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so the quality of 100 has no effect on the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot of the screen: " + png.getAbsolutePath());
        server.stop();
    }

    /**
     * Loads the activity class named in the intent's component and takes it through create, start
     * and resume with setup(); the intent must name a component, or getClassName is called on
     * null.
     */
    private static ActivityController<? extends Activity> open(Intent intent) throws ClassNotFoundException {
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        System.out.println("opening " + type.getSimpleName());
        return Robolectric.buildActivity(type, intent).setup();
    }

    /**
     * Prints, depth first, every non-empty TextView text in the tree; a view that is not shown is
     * skipped along with its whole subtree.
     */
    private static void printTexts(View view) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
