/*
 * A home-screen widget provider. onUpdate gives each widget a tap that opens the app's launch
 * activity and records its id in a static set. onReceive, for the update broadcast, advances a
 * counter saved in SPUtils through ten icons and pushes the alternate layout to every recorded id.
 * Because super.onReceive dispatches the update action to onUpdate first, the ids are recorded
 * before the rotation loop runs. On that broadcast the main layout is then replaced by the show
 * layout. The CommonUtils.WidgetStatus flag is written false on update and true on deletion.
 */
package com.jalrara.huobaokankan.widget;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViews;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SPUtils;
import com.jalrara.huobaokankan.R;
import com.jalrara.huobaokankan.util.CommonUtils;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

public class MengAppWidget extends AppWidgetProvider {

    /**
     * Kept only in memory, so after a process restart it is empty until onUpdate runs again.
     */
    private static Set idsSet = new HashSet();

    protected RemoteViews updateAppWidget(Context context, AppWidgetManager appWidgetManager,
                                          int appWidgetId) {
        //这里使用的是RemoteViews包的对象，因为是在别的进程中运行的。
        RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.widget_app_main);

        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // Request code 0 with FLAG_UPDATE_CURRENT means every widget shares one PendingIntent,
        // whose extras are replaced on each call.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        views.setOnClickPendingIntent(R.id.appwidget_container, pendingIntent);
        LogUtils.e(appWidgetId);
        // Pushes the views to the widget host and also returns them to the caller.
        appWidgetManager.updateAppWidget(appWidgetId, views);
        return views;
    }

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        // There may be multiple widgets active, so update all of them
        super.onUpdate(context, appWidgetManager, appWidgetIds);
        LogUtils.d("appwidget", "onUpdate: appWidgetIds " + Arrays.toString(appWidgetIds));
        if (appWidgetIds != null) {
            for (int appWidgetId : appWidgetIds) {
                updateAppWidget(context, appWidgetManager, appWidgetId);
                idsSet.add(appWidgetId);
            }
        }
        SPUtils.getInstance().put(CommonUtils.WidgetStatus, false);
    }

    @Override
    public void onDeleted(Context context, int[] appWidgetIds) {
        super.onDeleted(context, appWidgetIds);
        LogUtils.d("appwidget", "onDeleted: " + this.getClass().getSimpleName());
        // Deleted ids leave the set, so later rotations no longer update them.
        for (int appWidgetId : appWidgetIds) {
            idsSet.remove(appWidgetId);
        }
        SPUtils.getInstance().put(CommonUtils.WidgetStatus, true);
    }

    @Override
    public void onEnabled(Context context) {
        super.onEnabled(context);
        LogUtils.d("appwidget", "onEnabled: " + this.getClass().getSimpleName());
    }

    @Override
    public void onDisabled(Context context) {
        super.onDisabled(context);
        LogUtils.d("appwidget", "onDisabled: " + this.getClass().getSimpleName());
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        super.onReceive(context, intent);
        if (intent.getAction() != null && intent.getAction().equals(AppWidgetManager.ACTION_APPWIDGET_UPDATE)) {
            // The −1 default makes the first rotation (−1+1)%10 = 0, the first icon; a stored 9
            // wraps to 0.
            int index = SPUtils.getInstance().getInt("widget_index", -1);
            int i = ++index % 10;

            // One RemoteViews is built per broadcast and the same instance is applied to every id.
            final RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.widget_app_show);
            if (i == 0) {
                remoteViews.setImageViewResource(R.id.appwidget_icon, R.drawable.ic_widget_first);
            } else if (i == 1) {
                remoteViews.setImageViewResource(R.id.appwidget_icon, R.drawable.ic_widget_second);
            } else if (i == 2) {
                remoteViews.setImageViewResource(R.id.appwidget_icon, R.drawable.ic_widget_third);
            } else if (i == 3) {
                remoteViews.setImageViewResource(R.id.appwidget_icon, R.drawable.ic_widget_fourth);
            } else if (i == 4) {
                remoteViews.setImageViewResource(R.id.appwidget_icon, R.drawable.ic_widget_fifth);
            } else if (i == 5) {
                remoteViews.setImageViewResource(R.id.appwidget_icon, R.drawable.ic_widget_sixth);
            } else if (i == 6) {
                remoteViews.setImageViewResource(R.id.appwidget_icon, R.drawable.ic_widget_seventh);
            } else if (i == 7) {
                remoteViews.setImageViewResource(R.id.appwidget_icon, R.drawable.ic_widget_eighth);
            } else if (i == 8) {
                remoteViews.setImageViewResource(R.id.appwidget_icon, R.drawable.ic_widget_ninth);
            } else if (i == 9) {
                remoteViews.setImageViewResource(R.id.appwidget_icon, R.drawable.ic_widget_tenth);
            }
            SPUtils.getInstance().put("widget_index", i);

            // If no ids are recorded, nothing is updated, though the counter has still advanced.
            for (int appWidgetId : (Set<Integer>) idsSet) {

                Intent curIntent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
                PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, curIntent, PendingIntent.FLAG_UPDATE_CURRENT);
                remoteViews.setOnClickPendingIntent(R.id.appwidget_show_container, pendingIntent);

                AppWidgetManager.getInstance(context).updateAppWidget(appWidgetId, remoteViews);
            }
        }
    }


    /**
     * 恢复Widget
     *
     * @param context       Context
     * @param oldWidgetIds  int[]
     * @param newWidgetIds  int[]
     */
    @Override
    public void onRestored(Context context, int[] oldWidgetIds, int[] newWidgetIds) {
        super.onRestored(context, oldWidgetIds, newWidgetIds);
        // Only logs the id mapping; nothing is remapped in idsSet.
        LogUtils.d("appwidget", "onRestored: oldWidgetIds = " + Arrays.asList(oldWidgetIds) + ", newWidgetIds = " + Arrays.asList(newWidgetIds));
    }
}
