/*
 * Declares the app's HTTP endpoints as a Retrofit interface, where each method returns a Call
 * typed with one of the response classes. Nothing is sent until the caller executes or enqueues
 * that Call. GET methods pass plain values as query parameters. POST methods take an okhttp3
 * RequestBody that the caller has already built, so the caller picks its content type and
 * encoding. The video list and invite income detail calls page with page and pageSize values, and
 * the detail call also sends a type.
 */
package com.jalrara.huobaokankan.http.service;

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

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * Retrofit builds the implementation from these annotations at runtime, so every parameter must
 * carry an annotation such as Query or Body. A method that breaks this fails when it is first
 * called. A Query value that is null is left out of the URL, and int values are sent as their
 * decimal text.
 */
public interface RetrofitService {

           /*是否显示协议*/
            @GET(" /api/device/index")
             Call<GetIsAgreementResponse> getIsShowAgreement(@Query("channel") String channel);

            /*初始化，设备devive_id*/
            @POST(" /api/index/initialization")
            Call<GetDeviceIdInfoResponse> getIsDeviceIdExists(@Body RequestBody requestBody);

            /*启动页广告 */
            @GET(" /api/index/startApp")
            Call<GetSttaticStartResponse> getStaticStart();


            /*获取视频列表*/
            @GET("xiaomi/radio/list")
            Call<GetVideoInfoResponse> getVideoList(@Query("page") int page,
                                                    @Query("pageSize") int pageSize);


            /*微信授权*/
        @POST(" /api/wx/wxlogin")
          Call<GetWeChatUserInfoResponse> getWechatUserInfo(@Body RequestBody requestBody);

            /*获取红包*/
    @POST(" /api/index/getRedPacket")
    Call<GetRedPacketResponse> getRedPacket(@Body RequestBody requestBody);

            /*微信提现配置*/
          @GET(" /api/index/withdrawConfig")
            Call<GetWithdrawConfigResponse> getWithdrawConfig();


         /*微信提现*/
        @POST(" /api/index/withdraw")
        Call<GetWeChatWithdrawResponse> getWechatWithDraw(@Body RequestBody body);


         /*提现记录*/
        @GET(" /api/index/withdrawRecord")
        Call<GetWithdrawRecordResponse> getWithdrawRecord();

         /*用户签到*/
        @POST(" /api/index/signIn")
        Call<GetUserSignInResponse> getUserSignIn(@Body RequestBody body);


         /*签到列表*/
        @GET(" /api/index/getSignList")
               Call<GetUserSignListResponse> getUserSignList();

         /*视频观看结束*/
        @POST(" /api/index/userVideo")
        Call<GetUserVideoEndResponse> getUserVideoEnd(@Body RequestBody body);



         /*任务列表*/
        @GET(" /api/index/taskList")
        Call<GetTaskListtResponse> getTaskList();

    /*邀请好友点击分享*/
    @GET(" /api/index/bind")
    Call<GetInviteShareResponse> getInviteShare(@Query("code") String code);


     /*邀请好友收益*/
    @GET(" /api/index/getInviteIncome")
    Call<GetInviteIncomeResponse> getInviteIncome();

     /*邀请好友收益明细*/
    @GET(" /api/index/inviteIncomeDetail")
            Call<GetInviteIncomeDetailResponse> getInviteIncomeDetail(@Query("type")int type,@Query("pageSize")int pageSize,@Query("page")int page);




}
