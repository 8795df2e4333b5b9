// Stand-in for the WindMill (Sigmob) ads SDK: an interstitial that loads at once and plays instantly.
package com.windmill.sdk.interstitial;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.windmill.sdk.WindMillError;
import com.windmill.sdk.models.AdInfo;

import java.util.HashMap;

public class WMInterstitialAd {
    private final WMInterstitialAdRequest request;
    private WMInterstitialAdListener listener;
    private boolean ready;
    private boolean destroyed;

    public WMInterstitialAd(Context context, WMInterstitialAdRequest request) {
        this.request = request;
    }

    public void setInterstitialAdListener(WMInterstitialAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (!active()) {
                    return;
                }
                ready = true;
                log("interstitial loaded");
                listener.onInterstitialAdLoadSuccess(request.getPlacementId());
            }
        });
    }

    public boolean isReady() {
        return ready && !destroyed;
    }

    public void show(Activity activity, HashMap<String, String> options) {
        String placementId = request.getPlacementId();
        if (!active()) {
            return;
        }
        if (!ready) {
            log("interstitial not ready");
            listener.onInterstitialAdPlayError(new WindMillError(-1, "ad not ready"), placementId);
            return;
        }
        ready = false;
        AdInfo info = new AdInfo(placementId);
        log("interstitial shown");
        listener.onInterstitialAdPlayStart(info);
        if (!active()) {
            return;
        }
        log("interstitial ended");
        listener.onInterstitialAdPlayEnd(info);
        if (!active()) {
            return;
        }
        log("interstitial closed");
        listener.onInterstitialAdClosed(info);
    }

    public void destroy() {
        destroyed = true;
        ready = false;
        listener = null;
    }

    private boolean active() {
        return !destroyed && listener != null;
    }

    private void log(String event) {
        Log.d("WindMill", event + " " + request.getPlacementId());
    }
}
