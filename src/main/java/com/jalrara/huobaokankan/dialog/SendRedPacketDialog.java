/*
 * Shows a dialog that loads a rewarded video ad as soon as it starts and plays it once loaded,
 * then acts when the ad closes. What it does depends on whether the reward callback fired first.
 * onVideoRewarded stores the reward's transaction id in revenue_id and sets isFinish.
 * onVideoAdClosed reads both and picks a follow-up by mType: a sign-in call, a sign-status update,
 * or a red packet request whose result opens GetGoldCoinActivity and caches totals in SPUtils. A
 * close without a reward shows an interstitial instead.
 */
package com.jalrara.huobaokankan.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import com.blankj.utilcode.util.DeviceUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SPUtils;
import com.jalrara.huobaokankan.MainActivity;
import com.jalrara.huobaokankan.R;
import com.jalrara.huobaokankan.activity.EveryDaySignActivity;
import com.jalrara.huobaokankan.activity.GetGoldCoinActivity;
import com.jalrara.huobaokankan.fragment.MyGoldCoinFragment;
import com.jalrara.huobaokankan.fragment.VideoFragment;
import com.jalrara.huobaokankan.http.ResponseCallBack;
import com.jalrara.huobaokankan.http.RetrofitUtil;
import com.jalrara.huobaokankan.http.response.GetRedPacketResponse;
import com.jalrara.huobaokankan.util.CommonUtils;
import com.jalrara.huobaokankan.view.StateProgressbar;
import com.windmill.sdk.WindMillError;
import com.windmill.sdk.models.AdInfo;
import com.windmill.sdk.reward.WMRewardAd;
import com.windmill.sdk.reward.WMRewardAdListener;
import com.windmill.sdk.reward.WMRewardAdRequest;
import com.windmill.sdk.reward.WMRewardInfo;

import java.util.HashMap;
import java.util.Map;

public class SendRedPacketDialog extends Dialog {

    private Activity mContext;
    /**
     * Selects the close branch: 5 and 6 pass revenue_id to sign-in screens, and any other value
     * requests a red packet, where 1 and 2 also resume VideoFragment floats. A value of 3
     * additionally finishes the host activity.
     */
    private int mType = -1;
    private String mPacketValue;
    private String platform_id;
    /**
     * Becomes true only in onVideoRewarded and is reset after the close handler uses it, so a
     * later close without a reward falls to the interstitial branch.
     */
    private boolean isFinish;
    /**
     * Forwarded to GetGoldCoinActivity as SP_GET_COIN_REPEAT, so it must be set before the ad
     * closes.
     */
    private boolean isSecond;
    private final Handler handler = new Handler();
    private StateProgressbar progressbar;
    private WMRewardAd windRewardedVideoAd;
    private final String TAG = "MgMobiSDK";
    /**
     * Holds the reward transaction id sent with whichever follow-up runs; it stays empty until a
     * reward arrives.
     */
    private String revenue_id = "";

    public SendRedPacketDialog(Activity context, int type) {
        super(context);
        mContext = context;
        mType = type;
        // Nothing in this class reassigns it, so getRedPacket receives this value on every
        // request.
        platform_id = "";
    }

    public void isSecond(boolean second) {
        isSecond = second;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_send_red_packet);
        progressbar = findViewById(R.id.state_progress);
        progressbar.setProgress(100, 100);
    }

    @Override
    protected void onStart() {
        super.onStart();
        LogUtils.e("onStart");
        // Loading here rather than in onCreate means every time the dialog starts it requests a
        // new ad, which pairs with onStop destroying the previous one.
        openCJRewardVideo();
    }

    private void openCJRewardVideo() {
        Map<String, Object> options = new HashMap<>();
        // The same device id serves as the request's user id and as the "user_id" option.
        String userId = DeviceUtils.getUniqueDeviceId();
        options.put("user_id", String.valueOf(userId));
        WMRewardAdRequest wmRewardedAdRequest = new WMRewardAdRequest(CommonUtils.placementId, userId, options);
        windRewardedVideoAd = new WMRewardAd(mContext, wmRewardedAdRequest);
        windRewardedVideoAd.setRewardedAdListener(new WMRewardAdListener() {
            @Override
            public void onVideoAdLoadSuccess(String s) {
                HashMap<String, String> options = new HashMap<>();
                options.put("scene_id", "567");
                options.put("scene_desc", "转盘抽奖");
                // The ad is shown immediately on load, so the user never sees the dialog idle
                // between load and play.
                windRewardedVideoAd.show(mContext, options);
            }

            @Override
            public void onVideoAdPlayStart(AdInfo adInfo) {
            }

            @Override
            public void onVideoAdPlayEnd(AdInfo adInfo) {
            }

            @Override
            public void onVideoAdPlayError(WindMillError windMillError, String s) {
            }

            @Override
            public void onVideoAdClosed(AdInfo adInfo) {
                LogUtils.e(isFinish);
                // This branch relies on onVideoRewarded having run before the close callback;
                // without a reward, no server call is made.
                if (isFinish) {
                    if (mType == 5) {
                        EveryDaySignActivity.getInstance().signIn(revenue_id);
                    } else if (mType == 6) {
                        MyGoldCoinFragment.getInstance().updateSignStatus(revenue_id);
                    } else {
                        LogUtils.e("UUUUUUUUUUUUUUU");
                        // mType, revenue_id and platform_id go to the server, and the response
                        // supplies the coin counts used below.
                        RetrofitUtil.getRedPacket(mType, revenue_id, platform_id, new ResponseCallBack<GetRedPacketResponse>(mContext) {
                            @Override
                            public void onResponseSuccessful(GetRedPacketResponse response) {
                                if (mType == 1) {
                                    VideoFragment.getInstance().resumeFloat();
                                }
                                if (mType == 2) {
                                    VideoFragment.getInstance().resumeRedFloat();
                                }
                                Intent intent = new Intent(mContext, GetGoldCoinActivity.class);
                                // The coins from this request go to the result screen, while
                                // user_gold_coins below is the running total.
                                intent.putExtra("coin_num", response.data.gold_coins);
                                intent.putExtra("SP_GET_COIN_REPEAT", isSecond);
                                if (mType == 2) {
                                    // Only type 2 also passes the amount as SP_UPDATE_COIN.
                                    intent.putExtra("SP_UPDATE_COIN", response.data.gold_coins);
                                }
                                intent.putExtra("SP_COIN_AD_TYPE", mType);
                                mContext.startActivity(intent);
                                // Cached totals are read elsewhere, for example MineFragment shows
                                // SP_TOTAL_COIN on resume.
                                SPUtils.getInstance().put("SP_TOTAL_COIN", response.data.user_gold_coins);
                                SPUtils.getInstance().put("SP_TOTAL_PRICE", response.data.price);
                                SPUtils.getInstance().put("SP_AD_NUM", response.data.num);
                            }

                            @Override
                            public void onResponseFailure(int code, String message) {
                                LogUtils.e(message);
                            }
                        });
                    }
                    // Reset after starting the follow-up so a repeated close cannot claim the same
                    // reward twice.
                    isFinish = false;
                } else {
                    MainActivity.getInstance().interstitial();//广告插屏
                }
                // Type 3 also closes the hosting activity
                if (mType == 3) {
                    mContext.finish();
                }
                // The dialog is dismissed right away; the red packet callback still runs later
                // through mContext.
                if (mContext != null) {
                    dismiss();
                }
            }

            @Override
            public void onVideoAdClicked(AdInfo adInfo) {
            }

            @Override
            public void onVideoRewarded(AdInfo adInfo, WMRewardInfo wmRewardInfo) {
                revenue_id = wmRewardInfo.getTrans_id();
                isFinish = true;
            }

            @Override
            public void onVideoAdLoadError(WindMillError windMillError, String s) {
                // A load failure closes the dialog without any reward or follow-up.
                dismiss();
            }
        });
        windRewardedVideoAd.loadAd();
    }

    @Override
    protected void onStop() {
        // Destroying and clearing the ad on stop releases it; the next onStart builds a new one.
        super.onStop();
        if (windRewardedVideoAd != null) {
            windRewardedVideoAd.destroy();
            windRewardedVideoAd = null;
        }
    }

}
