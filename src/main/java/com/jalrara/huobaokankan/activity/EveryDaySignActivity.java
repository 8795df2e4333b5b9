/*
 * Presents the daily sign-in dialog. It loads a seven-day sign-in list from the server, fills in
 * each day's points and marks the days already signed. It also runs a five-second countdown that
 * opens a type 5 SendRedPacketDialog unless the stored ad count has reached its stored limit.
 * Tapping the get-coin button does the same at once and cancels the countdown. A static instance
 * exposes the live dialog so signIn can be called on it; signIn reports the sign-in, opens
 * GetGoldCoinActivity with the points earned, saves the new totals and closes this dialog.
 */
package com.jalrara.huobaokankan.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.SPUtils;
import com.jalrara.huobaokankan.R;
import com.jalrara.huobaokankan.base.BaseDialogActivity;
import com.jalrara.huobaokankan.dialog.SendRedPacketDialog;
import com.jalrara.huobaokankan.http.ResponseCallBack;
import com.jalrara.huobaokankan.http.RetrofitUtil;
import com.jalrara.huobaokankan.http.response.GetUserSignInResponse;
import com.jalrara.huobaokankan.http.response.GetUserSignListResponse;

public class EveryDaySignActivity extends BaseDialogActivity {

    /**
     * Set in onCreate and cleared in onDestroy, so getInstance returns null once this dialog is
     * gone; the countdown checks it before showing the red packet dialog.
     */
    private static EveryDaySignActivity instance;

    /**
     * Drives the countdown; nulling it cancels the loop, because the runnable only reschedules
     * itself while it is non-null.
     */
    private Handler handler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this;
        setContentView(R.layout.activity_every_day_sign);
        findViewById(R.id.iv_sign_day).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        TextView signDes = findViewById(R.id.tv_sign_day_des);
        TextView getCoinBtn = findViewById(R.id.tv_get_coin_today);
        getCoinBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel the pending countdown first so the automatic path cannot open a second
                // red packet dialog after this tap.
                if (handler != null) {
                    handler.removeCallbacksAndMessages(null);
                    handler = null;
                }
                // Once the stored watch count reaches the stored limit (for example 20 of 20),
                // show the limit screen instead of a new red packet.
                if (SPUtils.getInstance().getInt("SP_AD_NUM") >= SPUtils.getInstance().getInt("SP_AD_LIMIT_NUM")) {
                    Intent intent = new Intent(EveryDaySignActivity.this, AdNumUpperLimitActivity.class);
                    intent.putExtra("ad_num", SPUtils.getInstance().getInt("SP_AD_NUM"));
                    startActivity(intent);
                    return;
                }
                // The value 5 is the type handed to the dialog; the countdown path below passes
                // the same value.
                new SendRedPacketDialog(EveryDaySignActivity.this, 5).show();
            }
        });

        // One points label per day, matching list indices 0 to 6 below.
        TextView firstDay = findViewById(R.id.tv_sign_num_first);
        TextView secondDay = findViewById(R.id.tv_sign_num_second);
        TextView thirdDay = findViewById(R.id.tv_sign_num_third);
        TextView fourthDay = findViewById(R.id.tv_sign_num_fourth);
        TextView fifthDay = findViewById(R.id.tv_sign_num_fifth);
        TextView sixthDay = findViewById(R.id.tv_sign_num_sixth);
        TextView seventhDay = findViewById(R.id.tv_sign_num_seventh);

        // Day containers whose background changes when that day is already signed.
        RelativeLayout firstRl = findViewById(R.id.ll_sign_day_first);
        RelativeLayout secondRl = findViewById(R.id.ll_sign_day_second);
        RelativeLayout thirdRl = findViewById(R.id.ll_sign_day_third);
        RelativeLayout fourthRl = findViewById(R.id.ll_sign_day_fourth);
        RelativeLayout fifthRl = findViewById(R.id.ll_sign_day_fifth);
        RelativeLayout sixthRl = findViewById(R.id.ll_sign_day_sixth);
        RelativeLayout seventhRl = findViewById(R.id.ll_sign_day_seventh);

        RetrofitUtil.getUserSignList(new ResponseCallBack<GetUserSignListResponse>(this) {
            @Override
            public void onResponseSuccessful(GetUserSignListResponse response) {
                // Views are filled only when the server returns exactly seven entries; any other
                // size leaves the layout defaults as they are.
                if (response.data.data.size() == 7) {
                    firstDay.setText(String.valueOf(response.data.data.get(0).points));
                    secondDay.setText(String.valueOf(response.data.data.get(1).points));
                    thirdDay.setText(String.valueOf(response.data.data.get(2).points));
                    fourthDay.setText(String.valueOf(response.data.data.get(3).points));
                    fifthDay.setText(String.valueOf(response.data.data.get(4).points));
                    sixthDay.setText(String.valueOf(response.data.data.get(5).points));
                    seventhDay.setText(String.valueOf(response.data.data.get(6).points));

                    // An is_sign of 1 marks a signed day; any other value keeps the default
                    // background.
                    if (response.data.data.get(0).is_sign == 1) {
                        firstRl.setBackground(getDrawable(R.drawable.shape_round_gray_0abc28));
                    }

                    if (response.data.data.get(1).is_sign == 1) {
                        secondRl.setBackground(getDrawable(R.drawable.shape_round_gray_0abc28));
                    }

                    if (response.data.data.get(2).is_sign == 1) {
                        thirdRl.setBackground(getDrawable(R.drawable.shape_round_gray_0abc28));
                    }

                    if (response.data.data.get(3).is_sign == 1) {
                        fourthRl.setBackground(getDrawable(R.drawable.shape_round_gray_0abc28));
                    }

                    if (response.data.data.get(4).is_sign == 1) {
                        fifthRl.setBackground(getDrawable(R.drawable.shape_round_gray_0abc28));
                    }

                    if (response.data.data.get(5).is_sign == 1) {
                        sixthRl.setBackground(getDrawable(R.drawable.shape_round_gray_0abc28));
                    }

                    if (response.data.data.get(6).is_sign == 1) {
                        seventhRl.setBackground(getDrawable(R.drawable.shape_round_gray_0abc28));
                    }
                }

            }

            // Failures are ignored, so the day labels keep their layout text.
            @Override
            public void onResponseFailure(int errorCode, String msg) {

            }
        });

        handler = new Handler();
        Runnable runnable = new Runnable() {
            // Counts down from 5: the first run, posted with no delay, shows 4; one-second ticks
            // bring it to 0, and the run after that takes the else branch, so the automatic path
            // fires about five seconds after opening.
            int count = 5;

            @Override
            public void run() {
                if (count > 0) {
                    count--;
                    signDes.setText(count + "秒后自动签到");
                    // handler is nulled by a button tap or by onDestroy, and either one ends the
                    // loop here.
                    if (handler != null) {
                        handler.postDelayed(this, 1000);
                    }
                } else {
                    // Same limit check as the button: at or over the limit, show the limit screen
                    // and stop.
                    if (SPUtils.getInstance().getInt("SP_AD_NUM") >= SPUtils.getInstance().getInt("SP_AD_LIMIT_NUM")) {
                        Intent intent = new Intent(EveryDaySignActivity.this, AdNumUpperLimitActivity.class);
                        intent.putExtra("ad_num", SPUtils.getInstance().getInt("SP_AD_NUM"));
                        startActivity(intent);
                        return;
                    }
                    // Skip the red packet dialog if onDestroy has already cleared the instance.
                    if (getInstance() != null) {
                        new SendRedPacketDialog(EveryDaySignActivity.this, 5).show();
                    }
                }
            }
        };
        // Run the first tick at once so the label updates immediately.
        handler.postDelayed(runnable, 0);
    }

    /**
     * Returns the live dialog, or null before onCreate or after onDestroy.
     */
    public static EveryDaySignActivity getInstance() {
        return instance;
    }

    /**
     * Sends the sign-in with the given ad id. On success it opens the coin dialog with the points
     * earned and stores the server's totals.
     */
    public void signIn(String ad_id) {
        RetrofitUtil.getUserSignIn(ad_id, new ResponseCallBack<GetUserSignInResponse>(this) {
            @Override
            public void onResponseSuccessful(GetUserSignInResponse response) {
                Intent intent = new Intent(EveryDaySignActivity.this, GetGoldCoinActivity.class);
                intent.putExtra("coin_num", response.data.points);
                startActivity(intent);
                // The new totals are kept under SP_TOTAL_COIN and SP_TOTAL_PRICE for later reads.
                SPUtils.getInstance().put("SP_TOTAL_COIN", response.data.gold_coins);
                SPUtils.getInstance().put("SP_TOTAL_PRICE", response.data.price);
            }

            @Override
            public void onResponseFailure(int errorCode, String msg) {

            }
        });
        // The dialog closes right after the request is issued, without waiting for its result.
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops any pending countdown tick and clears the static instance, so getInstance callers
        // see the dialog as gone.
        handler.removeCallbacksAndMessages(null);
        handler = null;
        instance = null;
    }
}
