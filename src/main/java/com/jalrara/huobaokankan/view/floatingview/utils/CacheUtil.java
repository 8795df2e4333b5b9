/*
 * SharedPreferences store for integers used by the floating view. open must run first: until then
 * getInt returns the caller's default and putInt silently drops the value.
 */
package com.jalrara.huobaokankan.view.floatingview.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class CacheUtil {
    private static SharedPreferences sp;

    public static void open(Context context) {
        if (sp == null) {
            // Holding the application context stops the static reference from keeping an activity
            // alive; later calls keep the first store.
            sp = context.getApplicationContext().getSharedPreferences("float_cache", Context.MODE_PRIVATE);
        }
    }

    public static int getInt(String key, int def) {
        return sp == null ? def : sp.getInt(key, def);
    }

    public static void putInt(String key, int value) {
        if (sp != null) {
            // apply writes to disk in the background, while getInt sees the new value at once.
            sp.edit().putInt(key, value).apply();
        }
    }
}
