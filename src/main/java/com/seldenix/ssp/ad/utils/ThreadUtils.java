/*
 * Lazily created singleton whose one Handler posts work to the main looper.
 */
package com.seldenix.ssp.ad.utils;

import android.os.Handler;
import android.os.Looper;

public class ThreadUtils {
    private static volatile ThreadUtils instance;
    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static ThreadUtils getInstance() {
        if (instance == null) {
            synchronized (ThreadUtils.class) {
                // The second check stops two threads that both passed the first from creating two
                // instances.
                if (instance == null) {
                    instance = new ThreadUtils();
                }
            }
        }
        return instance;
    }
}
