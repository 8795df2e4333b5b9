/*
 * Sets up a banner ad loader: the constructor passes the activity, ids, params, listener and
 * manager to BaseAdLoader with type code "4", then stores the container and the same code as an
 * int.
 */
package com.seldenix.ssp.ad.banner;

import android.app.Activity;
import android.view.ViewGroup;

import com.seldenix.ssp.ad.api.SAAllianceAdParams;
import com.seldenix.ssp.ad.api.banner.SABannerAdLoadListener;
import com.seldenix.ssp.ad.base.BaseAdLoader;
import com.seldenix.ssp.ad.manager.AdManager;

import java.lang.ref.WeakReference;

public class BannerAdLoader extends BaseAdLoader<SABannerAdLoadListener> {
    protected ViewGroup container;
    public int adType;

    public BannerAdLoader(WeakReference<Activity> activity, String publishId, String unitId,
                          ViewGroup container, SAAllianceAdParams allianceAdParams,
                          SABannerAdLoadListener adLoadListener,
                          AdManager adManager) {
        // The string "4" here and adType below hold the same code, so a change to one needs a
        // matching change to the other.
        super(activity, publishId,unitId, allianceAdParams, adLoadListener, adManager, "4");
        this.container = container;
        this.adType = 4;
    }

    public void bindContainer(ViewGroup container){

    }
}
