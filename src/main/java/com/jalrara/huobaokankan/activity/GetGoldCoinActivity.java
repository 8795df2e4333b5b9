/*
 * Shows the reward dialog with the coin amount from the "coin_num" extra and plays a sound from
 * the app's assets. Its behaviour splits on the "SP_GET_COIN_REPEAT" flag. On the first showing,
 * the receive button opens another SendRedPacketDialog on MainActivity with the same ad type,
 * marked as second. On the second showing, the close controls are hidden and the receive button
 * refreshes the fragment tied to the ad type, asks MainActivity for an interstitial and closes.
 * The close button, reachable only on the first showing, does that same refresh-and-interstitial
 * step.
 */
package com.jalrara.huobaokankan.activity;

import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SPUtils;
import com.jalrara.huobaokankan.MainActivity;
import com.jalrara.huobaokankan.R;
import com.jalrara.huobaokankan.base.BaseDialogActivity;
import com.jalrara.huobaokankan.dialog.SendRedPacketDialog;
import com.jalrara.huobaokankan.fragment.MyGoldCoinFragment;
import com.jalrara.huobaokankan.fragment.VideoFragment;
import com.jalrara.huobaokankan.fragment.WithdrawFragment;

import java.io.IOException;

//红包提示框
public class GetGoldCoinActivity extends BaseDialogActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // coin_num is read as a String, so a missing extra shows as "+null".
        String stringExtra = getIntent().getStringExtra("coin_num");
        int ad_type = getIntent().getIntExtra("SP_COIN_AD_TYPE", 0);
        boolean isSecond = getIntent().getBooleanExtra("SP_GET_COIN_REPEAT", false);
        getIntent().getStringExtra("SP_UPDATE_COIN");
        setContentView(R.layout.activity_get_gold_coin);
        TextView tvCoinNum = findViewById(R.id.tv_get_fold_coin_num);
        tvCoinNum.setText("+" + stringExtra);

        ImageView ivReceive = findViewById(R.id.iv_red_packet_receive);
        ImageView ivClose = findViewById(R.id.iv_red_packet_coin_close);
        // The first showing uses the _double receive image. The second showing uses the plain
        // image and hides both close views, leaving receive as the only way out.
        if (!isSecond) {
            ivReceive.setImageDrawable(getResources().getDrawable(R.drawable.bg_red_packet_receive_double));
        } else {
            ivReceive.setImageDrawable(getResources().getDrawable(R.drawable.bg_red_packet_receive));
            ivClose.setVisibility(View.GONE);
            findViewById(R.id.tv_red_packet_coin_close).setVisibility(View.GONE);
        }
        ivReceive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isSecond) {
                    // The dialog is built on MainActivity's instance rather than this activity,
                    // because this activity finishes on the next lines.
                    SendRedPacketDialog sendRedPacketDialog = new SendRedPacketDialog(MainActivity.getInstance(), ad_type);
                    sendRedPacketDialog.isSecond(true);
                    sendRedPacketDialog.show();
                    finish();
                } else {
                    // Types 1, 2 and 5 refresh VideoFragment; 9 and 10 refresh MyGoldCoinFragment;
                    // any other type refreshes nothing here.
                    if (ad_type == 1 || ad_type == 2 || ad_type == 5) {
                        VideoFragment.getInstance().updateConAm();
                    }
                    if (ad_type == 9 || ad_type == 10) {
                        MyGoldCoinFragment.getInstance().updateConAm();
                    }
                    MainActivity.getInstance().interstitial();
                    finish();
                }
            }
        });

        findViewById(R.id.iv_red_packet_coin_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LogUtils.e("****************" + ad_type);
                // The close path maps types differently from receive: type 5 does not refresh
                // VideoFragment here, and type 7 refreshes WithdrawFragment.
                if (ad_type == 1 || ad_type == 2) {
                    VideoFragment.getInstance().updateConAm();
                }
                if(ad_type==7){
                    WithdrawFragment.getInstance().updateConAm();
                }
                if (ad_type == 9 || ad_type == 10) {
                    MyGoldCoinFragment.getInstance().updateConAm();
                }
                MainActivity.getInstance().interstitial();
                finish();
            }
        });

        // Any IOException from opening or preparing the asset is rethrown unchecked, ending
        // onCreate with that exception.
        try {
            AssetFileDescriptor afd = getResources().getAssets().openFd("get_coin_ad.mp3");
            MediaPlayer mediaPlayer = new MediaPlayer();
            mediaPlayer.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
            // MediaPlayer no longer needs the descriptor once setDataSource returns, so it is
            // closed before prepare.
            afd.close();
            mediaPlayer.prepare();
            mediaPlayer.start();
            // The player releases itself when playback ends; no field keeps a reference to it.
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mediaPlayer) {
                    mediaPlayer.release();
                }
            });
        } catch (IOException e) {
            throw new RuntimeException(e);
        }

    }

    /**
     * Same limit check as the other red packet screens, then opens a type 1 SendRedPacketDialog on
     * MainActivity.
     */
    private void showDialog() {
        if (SPUtils.getInstance().getInt("SP_AD_NUM") >= SPUtils.getInstance().getInt("SP_AD_LIMIT_NUM")) {
            Intent intent = new Intent(this, AdNumUpperLimitActivity.class);
            intent.putExtra("ad_num", SPUtils.getInstance().getInt("SP_AD_NUM"));
            startActivity(intent);
            return;
        }
        SendRedPacketDialog sendRedPacketDialog = new SendRedPacketDialog(MainActivity.getInstance(), 1);
        sendRedPacketDialog.show();

    }
}
