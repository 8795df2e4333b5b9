/*
 * Builds Retrofit services on top of OkHttp and wraps each backend endpoint as a static call that
 * packs its arguments and enqueues the request with the caller's callback. init stores the
 * interceptors and debug flag that every later client build reads, so it has to run before the
 * first request for those interceptors to apply. getRetrofitService builds a new client and
 * service on every call, re-reading the "addHeader" preference to decide whether HeaderInterceptor
 * is added. getRetrofitServiceCreator builds once against a second base URL and caches the result.
 * Endpoint methods either pass plain values straight to the service or turn a map into a JSON body
 * through mapToJsonRequestBody.
 */
package com.jalrara.huobaokankan.http;

import android.content.Context;
import android.content.pm.PackageInfo;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.DeviceUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.google.gson.Gson;
import com.jalrara.huobaokankan.http.interceptor.HeaderInterceptor;
import com.jalrara.huobaokankan.http.interceptor.LoggingInterceptor;
import com.jalrara.huobaokankan.http.response.GetDeviceIdInfoResponse;
import com.jalrara.huobaokankan.http.response.GetInviteIncomeDetailResponse;
import com.jalrara.huobaokankan.http.response.GetInviteIncomeResponse;
import com.jalrara.huobaokankan.http.response.GetInviteShareResponse;
import com.jalrara.huobaokankan.http.response.GetIsAgreementResponse;
import com.jalrara.huobaokankan.http.response.GetRedPacketResponse;
import com.jalrara.huobaokankan.http.response.GetSttaticStartResponse;
import com.jalrara.huobaokankan.http.response.GetTaskListtResponse;
import com.jalrara.huobaokankan.http.response.GetUserSignInResponse;
import com.jalrara.huobaokankan.http.response.GetUserSignListResponse;
import com.jalrara.huobaokankan.http.response.GetUserVideoEndResponse;
import com.jalrara.huobaokankan.http.response.GetVideoInfoResponse;
import com.jalrara.huobaokankan.http.response.GetWeChatUserInfoResponse;
import com.jalrara.huobaokankan.http.response.GetWeChatWithdrawResponse;
import com.jalrara.huobaokankan.http.response.GetWithdrawConfigResponse;
import com.jalrara.huobaokankan.http.response.GetWithdrawRecordResponse;
import com.jalrara.huobaokankan.http.service.RetrofitService;
import com.jalrara.huobaokankan.util.URLConstan;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetrofitUtil {
    /**
     * Replaced by every getRetrofitService call, so it holds only the most recently built
     * instance.
     */
    private static RetrofitService service;
    /**
     * Built on the first getRetrofitServiceCreator call and reused afterwards, so init or setDebug
     * calls made later do not change its interceptors.
     */
    private static RetrofitService serviceCreator;
    public static boolean isNetConnect = true;      //网络是否可用
    private static boolean isDebug = true;
    /**
     * Null until an init overload runs; both client builders check for null and for an empty list
     * before using it.
     */
    private static List<Interceptor> interceptorList;

    /**
     * 初始化工作
     */
    public static void init(boolean isDebug, Interceptor interceptor) {
        // Replaces any earlier list with a new one-element list. A null interceptor is stored here
        // but skipped when a client is built.
        interceptorList = new ArrayList<>();
        interceptorList.add(interceptor);
        RetrofitUtil.isDebug = isDebug;
    }

    /**
     * 初始化工作
     */
    public static void init(boolean isDebug, List<Interceptor> interceptors) {
        // Keeps the caller's list reference itself, so later changes the caller makes to that list
        // show up in every client getRetrofitService builds afterwards.
        interceptorList = interceptors;
        RetrofitUtil.isDebug = isDebug;
    }

    public static boolean isDebug() {
        return isDebug;
    }

    /**
     * Only clients built after this call see the new value; the cached creator service keeps the
     * logging setup it was built with.
     */
    public static void setDebug(boolean debug) {
        isDebug = debug;
    }

    private static RequestBody mapToJsonRequestBody(Map<String, Object> data) {
        // A null map yields a null body rather than the JSON text "null".
        if (data != null) {
            Gson gson = new Gson();
            String strEntity = gson.toJson(data);
            return RequestBody.create(strEntity, MediaType.parse("application/json; charset=utf-8"));
        }
        return null;
    }

    public static RetrofitService getRetrofitService() {
        OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder();
        // Interceptors are added in this order: init interceptors, then the optional signing
        // interceptor, then logging. OkHttp runs application interceptors in insertion order, so
        // the logger sees the headers HeaderInterceptor has added.
        if (interceptorList != null && interceptorList.size() > 0) {
            for (Interceptor interceptor : interceptorList) {
                if (interceptor != null) {
                    clientBuilder.addInterceptor(interceptor);
                }
            }
        }
        // The preference is read on every call, so changing it affects the next request without
        // rebuilding anything else.
        boolean isTestNet = SPUtils.getInstance().getBoolean("addHeader", false);
        if (isTestNet) {
            clientBuilder.addInterceptor(new HeaderInterceptor());
        }
        if (isDebug) {
            clientBuilder.addInterceptor(new LoggingInterceptor());
        }

        // Connect and write time out after 15 seconds and reads after 20; the creator client uses
        // the same values.
        clientBuilder.connectTimeout(15, TimeUnit.SECONDS);
        clientBuilder.readTimeout(20, TimeUnit.SECONDS);
        clientBuilder.writeTimeout(15, TimeUnit.SECONDS);
        OkHttpClient client = clientBuilder.build();
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(URLConstan.BASE_URL)
                .addConverterFactory(GsonConverterFactory.create())
                .client(client)
                .build();
        service = retrofit.create(RetrofitService.class);
        return service;
    }

    public static RetrofitService getRetrofitServiceCreator() {
        if (serviceCreator == null) {
            OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder();
            if (interceptorList != null && interceptorList.size() > 0) {
                for (Interceptor interceptor : interceptorList) {
                    if (interceptor != null) {
                        clientBuilder.addInterceptor(interceptor);
                    }
                }
            }
            // This client never adds HeaderInterceptor, whatever the "addHeader" preference says.
            if(isDebug){
                clientBuilder.addInterceptor(new LoggingInterceptor());
            }
            clientBuilder.connectTimeout(15, TimeUnit.SECONDS);
            clientBuilder.readTimeout(20,TimeUnit.SECONDS);
            clientBuilder.writeTimeout(15,TimeUnit.SECONDS);
            OkHttpClient client = clientBuilder.build();
            Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl(URLConstan.BASE_CREATOR_URL)//设置基本URL
                    .addConverterFactory(GsonConverterFactory.create())//设置解析器
                    .client(client)
                    .build();
            serviceCreator = retrofit.create(RetrofitService.class);
        }
        return serviceCreator;
    }

    /**
     * 获取首页视频列表
     * @param page 页数
     * @param size 条数
     * @param back 回调
     */
    public static void getVideoList(int page, int size, ResponseCallBack<GetVideoInfoResponse> back) {
        // Like every endpoint here except those using the creator service, this goes through
        // getRetrofitService and so builds a fresh client per request. The result or failure
        // arrives in back.
        getRetrofitService().getVideoList(page, size).enqueue(back);
    }

    /**
     * 是否存在该设备ID，获取各种token
     * **/
    public static void getIsDeviceIdExists(Context context,ResponseCallBack<GetDeviceIdInfoResponse> back) {
        // Stays 0 if the package lookup throws, and the request is still sent with that 0 as the
        // install time.
        long firstInstallTime = 0;
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(
                    context.getPackageName(), 0);
            // 获取安装时间
            firstInstallTime = packageInfo.firstInstallTime;
            System.out.println("安装时间: " + firstInstallTime);
        } catch (Exception e) {
            e.printStackTrace();
        }
        Map<String, Object> map = new HashMap<>();
        map.put("model", DeviceUtils.getModel());
        // The same version code is sent twice, under "version" here and under "app_version" below.
        map.put("version", AppUtils.getAppVersionCode(AppUtils.getAppPackageName()));
        // Height comes first, so a portrait screen 2340 pixels tall and 1080 wide is sent as
        // "2340x1080".
        map.put("screen", ScreenUtils.getScreenHeight() + "x" + ScreenUtils.getScreenWidth());
        map.put("mac", DeviceUtils.getMacAddress());
        // Always sent as an empty string.
        map.put("imie", "");
        map.put("system_installation_time", firstInstallTime);
        map.put("app_version", AppUtils.getAppVersionCode(AppUtils.getAppPackageName()));
        RequestBody requestBody = mapToJsonRequestBody(map);
        getRetrofitService().getIsDeviceIdExists(requestBody).enqueue(back);
    }




    /**
     * 获取红包
     * @param back 回调
     */
    public static void getRedPacket(int type,String revenueId ,String platformId, ResponseCallBack<GetRedPacketResponse> back) {
        Map<String, Object> map = new HashMap<>();
        // For example, getRedPacket(1, "r1", "p1", back) sends
        // {"type":1,"advertising_revenue_id":"r1","advertising_platform_id":"p1"}, though HashMap
        // may emit the keys in any order.
        map.put("type", type);
        map.put("advertising_revenue_id", revenueId);
        map.put("advertising_platform_id", platformId);

        RequestBody requestBody = mapToJsonRequestBody(map);
        getRetrofitService().getRedPacket(requestBody).enqueue(back);
    }

    /**
     * 用户签到
     * @param back 回调
     */
    public static void getUserSignIn(String currencyId, ResponseCallBack<GetUserSignInResponse> back) {
        Map<String, Object> map = new HashMap<>();
        // The currencyId argument is sent under the key "advertising_revenue_id".
        map.put("advertising_revenue_id", currencyId);
        RequestBody requestBody = mapToJsonRequestBody(map);
        getRetrofitService().getUserSignIn(requestBody).enqueue(back);
    }

    /**
     * 用户签到列表
     * @param back 回调
     */
    public static void getUserSignList( ResponseCallBack<GetUserSignListResponse> back) {
        getRetrofitService().getUserSignList().enqueue(back);
    }

    /**
     * 换取用户信息
     * @param back 回调
     */
    public static void getWeChatUserInfo(String code , ResponseCallBack<GetWeChatUserInfoResponse> back) {
        Map<String, Object> map = new HashMap<>();
        // Sent as the JSON body {"code": code}.
        map.put("code", code);//微信获取的授权码
        RequestBody requestBody = mapToJsonRequestBody(map);
        getRetrofitService().getWechatUserInfo(requestBody).enqueue(back);
    }

    /**
     * 提现
     * @param back 回调
     */
    public static void getWechatWithDraw(int configid ,String money ,  ResponseCallBack<GetWeChatWithdrawResponse> back) {
        Map<String, Object> map = new HashMap<>();
        // configid is serialized as a JSON number and money as a string, for example
        // {"id":3,"money":"0.3"}.
        map.put("id", configid);
        map.put("money",money);
        RequestBody requestBody = mapToJsonRequestBody(map);
        getRetrofitService().getWechatWithDraw(requestBody).enqueue(back);
    }

    /**
     * 提现配置
     * @param back 回调
     */
    public static void getWithdrawConfig(ResponseCallBack<GetWithdrawConfigResponse> back) {
        getRetrofitService().getWithdrawConfig().enqueue(back);
    }

    /**
     * 提现记录
     * @param back 回调
     */
    public static void getWithdrawRecord( ResponseCallBack<GetWithdrawRecordResponse> back ) {
        getRetrofitService().getWithdrawRecord().enqueue(back);
    }

    /**
     * 邀请收益
     * @param back 回调
     */
    public static void getInviteIncome( ResponseCallBack<GetInviteIncomeResponse> back) {
        getRetrofitService().getInviteIncome().enqueue(back);
    }

    /**
     * 是否同意协议
     * @param back 回调
     */
    public static void getIsShowAgreement(String code, ResponseCallBack<GetIsAgreementResponse> back){
        // code is passed straight to the service method rather than wrapped in a JSON body.
        getRetrofitService().getIsShowAgreement(code).enqueue(back);
    }

    /**
     * 任务列表
     * @param back 回调
     */
    public static void getTaskList(ResponseCallBack<GetTaskListtResponse> back){
        getRetrofitService().getTaskList().enqueue(back);
    }

    /**
     * 邀请收益明细
     * @param back 回调
     */
    public static void getInviteIncomDetail( int type,int pageSize , int page, ResponseCallBack<GetInviteIncomeDetailResponse> back){
        // The arguments are forwarded in the order type, pageSize, page, which differs from
        // getVideoList, where page comes before size.
        getRetrofitService().getInviteIncomeDetail(type,pageSize,page).enqueue(back);
    }

    /**
     * 视频观看结束上报
     * @param back 回调
     */
    public static void getUserVideoEnd(String codeId, ResponseCallBack<GetUserVideoEndResponse> back){
        Map<String, Object> map = new HashMap<>();
        // The codeId argument goes under the key "id".
        map.put("id", codeId);
        RequestBody requestBody = mapToJsonRequestBody(map);
        getRetrofitService().getUserVideoEnd(requestBody).enqueue(back);
    }


    /**
     * 开始上报
     * @param back 回调
     */
    public static void getStaticStart(ResponseCallBack<GetSttaticStartResponse> back){
        getRetrofitService().getStaticStart().enqueue(back);
    }

    /**
     * 邀请上报，
     * @param back 回调
     */
    public static void getInviteShare(String uuid, ResponseCallBack<GetInviteShareResponse> back){
        // uuid is handed directly to the service method, with no JSON body.
        getRetrofitService().getInviteShare(uuid).enqueue(back);
    }
}
