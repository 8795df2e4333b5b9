// Stand-in for the WindMill (Sigmob) ads SDK: a rewarded video that loads at once and plays instantly.
package com.windmill.sdk.reward;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.windmill.sdk.WindMillError;
import com.windmill.sdk.models.AdInfo;

import java.util.HashMap;
import java.util.UUID;

public class WMRewardAd {
    private final WMRewardAdRequest request;
    private WMRewardAdListener listener;
    private boolean ready;
    private boolean destroyed;

    public WMRewardAd(Context context, WMRewardAdRequest request) {
        this.request = request;
    }

    public void setRewardedAdListener(WMRewardAdListener listener) {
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
                log("reward loaded");
                listener.onVideoAdLoadSuccess(request.getPlacementId());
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
            log("reward not ready");
            listener.onVideoAdPlayError(new WindMillError(-1, "ad not ready"), placementId);
            return;
        }
        ready = false;
        AdInfo info = new AdInfo(placementId);
        log("reward shown");
        listener.onVideoAdPlayStart(info);
        if (!active()) {
            return;
        }
        log("reward rewarded");
        listener.onVideoRewarded(info, new WMRewardInfo(UUID.randomUUID().toString()));
        if (!active()) {
            return;
        }
        log("reward ended");
        listener.onVideoAdPlayEnd(info);
        if (!active()) {
            return;
        }
        log("reward closed");
        listener.onVideoAdClosed(info);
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
