// Stand-in for the WindMill (Sigmob) ads SDK: what its rewarded and interstitial ads share.
// An ad loads at once (reported on the main looper) and plays at once when shown; each event is logged under "WindMill".
package com.windmill.sdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.windmill.sdk.models.AdInfo;

import java.util.HashMap;

public abstract class WMAd {
    private final String kind;
    private final String placementId;
    private boolean ready;
    private boolean destroyed;

    protected WMAd(String kind, String placementId) {
        this.kind = kind;
        this.placementId = placementId;
    }

    protected abstract boolean hasListener();

    protected abstract void loaded(String placementId);

    protected abstract void notReady(WindMillError error, String placementId);

    protected abstract void play(AdInfo info);

    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (event("loaded")) {
                    ready = true;
                    loaded(placementId);
                }
            }
        });
    }

    public boolean isReady() {
        return ready && !destroyed;
    }

    public void show(Activity activity, HashMap<String, String> options) {
        if (!ready) {
            if (event("not ready")) {
                notReady(new WindMillError(-1, "ad not ready"), placementId);
            }
            return;
        }
        ready = false;
        play(new AdInfo(placementId));
    }

    public void destroy() {
        destroyed = true;
        ready = false;
    }

    /** Logs an event and says whether its callback is still wanted. */
    protected boolean event(String name) {
        if (destroyed || !hasListener()) {
            return false;
        }
        Log.d("WindMill", kind + " " + name + " " + placementId);
        return true;
    }
}
