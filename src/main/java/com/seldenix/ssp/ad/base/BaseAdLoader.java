/*
 * Holds what an ad loader needs: the host Activity, publisher and unit ids, request params, a
 * listener of generic type T, the AdManager and an ad type. The constructor only stores these in
 * protected fields for subclasses to read.
 */
package com.seldenix.ssp.ad.base;

import android.app.Activity;

import com.seldenix.ssp.ad.api.SAAllianceAdParams;
import com.seldenix.ssp.ad.manager.AdManager;

import java.lang.ref.WeakReference;

public class BaseAdLoader<T> {
    /**
     * Held weakly so the loader does not keep the Activity alive; get() may return null.
     */
    protected WeakReference<Activity> activity;
    protected String publishId;
    protected String unitId;
    protected SAAllianceAdParams params;
    protected T listener;
    protected AdManager adManager;
    protected String adType;

    public BaseAdLoader(WeakReference<Activity> activity, String publishId, String unitId,
                        SAAllianceAdParams params, T listener, AdManager adManager, String adType) {
        this.activity = activity;
        this.publishId = publishId;
        this.unitId = unitId;
        this.params = params;
        this.listener = listener;
        this.adManager = adManager;
        this.adType = adType;
    }
}
