/*
 * Shows a dialog-style screen saying the daily watch count has reached its limit, using the count
 * from the "ad_num" extra, and closes when the confirm button is tapped.
 */
package com.jalrara.huobaokankan.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.jalrara.huobaokankan.R;
import com.jalrara.huobaokankan.base.BaseDialogActivity;

//观看次数上限提示框
public class AdNumUpperLimitActivity extends BaseDialogActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ad_upper_limit);
        // A missing extra falls back to 0, so the message then reports a limit of 0.
        int intExtra = getIntent().getIntExtra("ad_num", 0);
        TextView tvAdNum = findViewById(R.id.tv_mine_value);
        tvAdNum.setText("观看次数已经达到上限" + intExtra + "次，请明天再来！");

        TextView tvSubmitYes = findViewById(R.id.tv_submit_yes);
        tvSubmitYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }
}
