/*
 * Shows a red packet prompt with a pulsing open button and a five-second countdown. When the
 * countdown ends, or when the open button is tapped, it checks the stored ad count against its
 * limit. It then either shows the limit screen or opens a type 2 SendRedPacketDialog on
 * MainActivity, and finishes. The receive button only cancels the countdown and closes. Each
 * cancel path nulls the handler, and the countdown checks the handler before rescheduling.
 */
package com.jalrara.huobaokankan.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.SPUtils;
import com.jalrara.huobaokankan.MainActivity;
import com.jalrara.huobaokankan.R;
import com.jalrara.huobaokankan.base.BaseDialogActivity;
import com.jalrara.huobaokankan.dialog.SendRedPacketDialog;

//红包提示框
public class NewRedPacketActivity extends BaseDialogActivity {

    private ScaleAnimation scaleAnimation;
    private Handler handler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_red_packet);
        ImageView view = findViewById(R.id.iv_red_packet_open);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel the countdown first so it cannot also call showDialog after this tap.
                if (handler != null) {
                    handler.removeCallbacksAndMessages(null);
                    handler = null;
                }
                showDialog();
                finish();
            }
        });
        scaleAnimation(view);

        TextView downView = findViewById(R.id.tv_red_packet_receive);
        handler = new Handler();
        Runnable runnable = new Runnable() {
            // Starts at 5: the immediate first run shows 04, then one tick per second down to 00,
            // and the run after that opens the dialog, about five seconds in.
            int count = 5;

            @Override
            public void run() {
                if (count > 0) {
                    count--;
                    downView.setText("倒计时0" + count + "秒");
                    if (handler != null) {
                        handler.postDelayed(this, 1000);
                    }
                } else {
                    showDialog();
                    finish();
                }
            }
        };
        handler.postDelayed(runnable, 0);

        ImageView ivReceive = findViewById(R.id.iv_red_packet_receive);
        ivReceive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (handler != null) {
                    handler.removeCallbacksAndMessages(null);
                    handler = null;
                }
                finish();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        stopScaleAnimation();
        // handler may already be null after a tap, hence the check.
        if (handler != null) handler.removeCallbacksAndMessages(null);
        handler = null;
    }

    private void showDialog() {
        // At or over the stored limit, show the limit screen with the current count instead of a
        // red packet.
        if (SPUtils.getInstance().getInt("SP_AD_NUM") >= SPUtils.getInstance().getInt("SP_AD_LIMIT_NUM")) {
            Intent intent = new Intent(this, AdNumUpperLimitActivity.class);
            intent.putExtra("ad_num", SPUtils.getInstance().getInt("SP_AD_NUM"));
            startActivity(intent);
            return;
        }
        // Built on MainActivity's instance because this activity finishes right after showDialog
        // returns.
        SendRedPacketDialog sendRedPacketDialog = new SendRedPacketDialog(MainActivity.getInstance(), 2);
        sendRedPacketDialog.show();

    }

    private void scaleAnimation(View view) {
        // Created once and reused; it scales from 0.8 to 1.0 around the view centre, 500 ms per
        // cycle, repeating until stopScaleAnimation cancels it.
        if (scaleAnimation == null) {
            scaleAnimation = new ScaleAnimation(0.8f, 1.0f, 0.8f, 1.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        }
        scaleAnimation.setDuration(500);
        scaleAnimation.setFillAfter(true);
        scaleAnimation.setRepeatCount(Animation.INFINITE);
        view.startAnimation(scaleAnimation);
    }

    private void stopScaleAnimation() {
        if (scaleAnimation != null) {
            scaleAnimation.cancel();
        }
    }

}
