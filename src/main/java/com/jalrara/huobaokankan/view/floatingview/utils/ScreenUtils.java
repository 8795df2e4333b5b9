/*
 * Reads screen width, height and density from the context's display metrics. dp2px multiplies by
 * density without rounding, for example 24dp at density 2.75 gives 66.0.
 */
package com.jalrara.huobaokankan.view.floatingview.utils;

import android.content.Context;

public class ScreenUtils {
    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static float dp2px(Context context, float dp) {
        return dp * context.getResources().getDisplayMetrics().density;
    }
}
