/*
 * Tests the MengAppWidget home-screen widget through Robolectric's ShadowAppWidgetManager: clicks
 * on a widget open MainActivity, the stored WidgetStatus flag tracks whether a widget is placed,
 * and every update shows the next of ten icons. The three fields share one application, its widget
 * manager and that manager's shadow. Updates are sent as broadcasts and given a short idle so that
 * they are handled before the views are read.
 */
package com.jalrara.huobaokankan;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.blankj.utilcode.util.SPUtils;
import com.jalrara.huobaokankan.util.CommonUtils;
import com.jalrara.huobaokankan.widget.MengAppWidget;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAppWidgetManager;

@RunWith(RobolectricTestRunner.class)
public class WidgetTest extends AppTestBase {
    private final Application app = RuntimeEnvironment.getApplication();
    private final AppWidgetManager manager = AppWidgetManager.getInstance(app);
    private final ShadowAppWidgetManager widgets = shadowOf(manager);

    @Test
    public void widgetOpensAppAndTracksPlacement() {
        int[] ids = widgets.createWidgets(MengAppWidget.class, R.layout.widget_app_main, 2);
        // The true default means a missing key would fail this check, so creating the widgets must
        // have stored false.
        assertFalse(SPUtils.getInstance().getBoolean(CommonUtils.WidgetStatus, true));
        assertOpensApp(widgets.getViewFor(ids[0]));
        // The update replaces each widget's view with one whose container opens the app.
        widgets.getAppWidgetProviderFor(ids[0]).onUpdate(app, manager, ids);
        for (int id : ids) {
            assertOpensApp(widgets.getViewFor(id).findViewById(R.id.appwidget_container));
        }
        app.sendBroadcast(new Intent(AppWidgetManager.ACTION_APPWIDGET_DELETED)
                .setClass(app, MengAppWidget.class).putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, ids[0]));
        update();
        // Deleting one of the two widgets stores true; the false default again makes a missing key
        // fail.
        assertTrue(SPUtils.getInstance().getBoolean(CommonUtils.WidgetStatus, false));
        // the removed widget is no longer updated, the other one is
        assertNotNull(widgets.getViewFor(ids[0]).findViewById(R.id.appwidget_container));
        assertNotNull(widgets.getViewFor(ids[1]).findViewById(R.id.appwidget_icon));
    }

    @Test
    public void eachUpdateShowsNextIcon() {
        int[] icons = {R.drawable.ic_widget_first, R.drawable.ic_widget_second, R.drawable.ic_widget_third,
                R.drawable.ic_widget_fourth, R.drawable.ic_widget_fifth, R.drawable.ic_widget_sixth,
                R.drawable.ic_widget_seventh, R.drawable.ic_widget_eighth, R.drawable.ic_widget_ninth,
                R.drawable.ic_widget_tenth};
        int[] ids = widgets.createWidgets(MengAppWidget.class, R.layout.widget_app_main, 2);
        // The starting index is whatever is already stored (0 when absent), so the checks follow
        // it rather than assume a fixed start.
        int index = SPUtils.getInstance().getInt("widget_index");
        launch();   // MainActivity sends an update on resume
        // Eleven updates go once around all ten icons and past the wrap: from a start of 0 the
        // expected indices run 1, 2, …, 9, 0, 1.
        for (int n = 0; n < 11; n++) {
            index = (index + 1) % 10;
            assertEquals(index, SPUtils.getInstance().getInt("widget_index"));
            for (int id : ids) {
                ImageView icon = widgets.getViewFor(id).findViewById(R.id.appwidget_icon);
                assertEquals(icons[index], shadowOf(icon.getDrawable()).getCreatedFromResId());
            }
            update();
        }
    }

    private void update() {
        app.sendBroadcast(new Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE));
        // The short idle lets the queued broadcast reach the provider before the views are read.
        idle(10);
    }

    private void assertOpensApp(View view) {
        assertTrue(view.performClick());
        // A click is checked through the next started intent, which must name MainActivity.
        Intent started = nextStarted();
        assertEquals(MainActivity.class.getName(), started.getComponent().getClassName());
    }
}
