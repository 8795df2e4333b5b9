/*
 * Sets up process-wide services once, when the application starts, and exposes them through
 * getters. onCreate publishes the static instance first. It then initialises the utility library
 * and creates the WeChat API handle, registering it with the shared app id. Last, it builds the
 * Retrofit client with a header interceptor.
 */
package com.jalrara.huobaokankan;

import android.app.Application;

import com.blankj.utilcode.util.Utils;
import com.jalrara.huobaokankan.http.RetrofitUtil;
import com.jalrara.huobaokankan.http.interceptor.HeaderInterceptor;
import com.jalrara.huobaokankan.util.CommonUtils;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class MainApplication extends Application {

    private static MainApplication instance;
    private IWXAPI iwxapi;

    @Override
    public void onCreate() {
        super.onCreate();
        // HeaderInterceptor reads the instance in its field initializer
        instance = this;
        Utils.init(this);
        iwxapi = WXAPIFactory.createWXAPI(this, CommonUtils.WX_APP_ID, true);
        iwxapi.registerApp(CommonUtils.WX_APP_ID);
        RetrofitUtil.init(RetrofitUtil.isDebug(), new HeaderInterceptor());
    }

    /**
     * Returns null until onCreate has run.
     */
    public static MainApplication getInstance() {
        return instance;
    }

    /**
     * The same handle is used to send WeChat requests, so login depends on registration in
     * onCreate.
     */
    public IWXAPI getIwxapi() {
        return iwxapi;
    }
}
