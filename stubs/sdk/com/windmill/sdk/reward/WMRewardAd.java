// Stand-in for the WindMill (Sigmob) ads SDK: a rewarded video; shown, it plays at once and rewards with a new transaction id.
package com.windmill.sdk.reward;

import android.content.Context;

import com.windmill.sdk.WMAd;
import com.windmill.sdk.WindMillError;
import com.windmill.sdk.models.AdInfo;

import java.util.UUID;

/**
 * Once loaded, show fires start, reward with a random transaction id, end and close at once,
 * playing no video.
 */
public class WMRewardAd extends WMAd {
    private WMRewardAdListener listener;

    public WMRewardAd(Context context, WMRewardAdRequest request) {
        super("reward", request.placementId);
    }

    public void setRewardedAdListener(WMRewardAdListener listener) {
        this.listener = listener;
    }

    @Override
    protected boolean hasListener() {
        return listener != null;
    }

    @Override
    protected void loaded(String placementId) {
        listener.onVideoAdLoadSuccess(placementId);
    }

    @Override
    protected void notReady(WindMillError error, String placementId) {
        listener.onVideoAdPlayError(error, placementId);
    }

    @Override
    protected void play(AdInfo info) {
        if (event("shown")) listener.onVideoAdPlayStart(info);
        if (event("rewarded")) listener.onVideoRewarded(info, new WMRewardInfo(UUID.randomUUID().toString()));
        if (event("ended")) listener.onVideoAdPlayEnd(info);
        if (event("closed")) listener.onVideoAdClosed(info);
    }
}
