/*
 * Shows a red packet prompt with a pulsing open button and a second image sliding on a loop.
 * Tapping open checks the stored ad count against its limit, then either shows the limit screen or
 * opens a type 3 SendRedPacketDialog on this activity. Unlike the other red packet prompts, this
 * one stays open after the tap, and the close button finishes it.
 */
package com.jalrara.huobaokankan.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;

import com.blankj.utilcode.util.SPUtils;
import com.jalrara.huobaokankan.R;
import com.jalrara.huobaokankan.base.BaseDialogActivity;
import com.jalrara.huobaokankan.dialog.SendRedPacketDialog;

public class RedDialogPacketActivity extends BaseDialogActivity {

    private ScaleAnimation scaleAnimation;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_red_dialog_packet);

        ImageView packetOpenIv = findViewById(R.id.iv_chat_message_packet_open);
        scaleAnimation(packetOpenIv);

        ImageView packetClick = findViewById(R.id.iv_chat_message_packet_click);
        translateAniamation(packetClick);

        findViewById(R.id.iv_chat_message_packet_open).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDialog();
            }
        });

        findViewById(R.id.iv_chat_message_pachet_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }

    private void scaleAnimation(View view) {
        if (scaleAnimation == null) {
            // Grows from 1.0 to 1.3 times around the view centre over 800 ms, repeating
            // indefinitely.
            scaleAnimation = new ScaleAnimation(1.0f, 1.3f, 1.0f, 1.3f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        }
        scaleAnimation.setDuration(800);
        scaleAnimation.setFillAfter(true);
        scaleAnimation.setRepeatCount(Animation.INFINITE);
        view.startAnimation(scaleAnimation);
    }

    private void translateAniamation(View view) {
        // Moves 100 pixels right and 100 down over each 800 ms cycle, then restarts from its
        // original position.
        TranslateAnimation animation = new TranslateAnimation(0, 100, 0, 100);
        animation.setRepeatCount(Animation.INFINITE);
        animation.setFillAfter(true);
        animation.setDuration(800);
        view.startAnimation(animation);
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
        // This activity serves as the dialog context because it stays open after the tap.
        SendRedPacketDialog sendRedPacketDialog = new SendRedPacketDialog(this, 3);
        sendRedPacketDialog.show();

    }
}
