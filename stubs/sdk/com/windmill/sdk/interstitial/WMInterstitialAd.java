// Stand-in for the WindMill (Sigmob) ads SDK: an interstitial; shown, it plays at once.
package com.windmill.sdk.interstitial;

import android.content.Context;

import com.windmill.sdk.WMAd;
import com.windmill.sdk.WindMillError;
import com.windmill.sdk.models.AdInfo;

public class WMInterstitialAd extends WMAd {
    private WMInterstitialAdListener listener;

    public WMInterstitialAd(Context context, WMInterstitialAdRequest request) {
        super("interstitial", request.placementId);
    }

    public void setInterstitialAdListener(WMInterstitialAdListener listener) {
        this.listener = listener;
    }

    @Override
    protected boolean hasListener() {
        return listener != null;
    }

    @Override
    protected void loaded(String placementId) {
        listener.onInterstitialAdLoadSuccess(placementId);
    }

    @Override
    protected void notReady(WindMillError error, String placementId) {
        listener.onInterstitialAdPlayError(error, placementId);
    }

    @Override
    protected void play(AdInfo info) {
        // Start, end and close fire at once with no ad on screen. The real interstitial closes
        // only when the user dismisses it.
        if (event("shown")) listener.onInterstitialAdPlayStart(info);
        if (event("ended")) listener.onInterstitialAdPlayEnd(info);
        if (event("closed")) listener.onInterstitialAdClosed(info);
    }
}
