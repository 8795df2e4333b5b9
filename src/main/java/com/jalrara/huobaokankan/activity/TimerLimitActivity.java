/*
 * Dialog that shows a message about the viewing interval, read from the "content" intent extra,
 * with a single button that closes it.
 */
package com.jalrara.huobaokankan.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.jalrara.huobaokankan.R;
import com.jalrara.huobaokankan.base.BaseDialogActivity;

//观看间隔提示框
public class TimerLimitActivity extends BaseDialogActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_timer_limit);
        TextView tvContent = findViewById(R.id.tv_mine_value);
        // A missing extra gives null, which TextView shows as empty text.
        tvContent.setText(getIntent().getStringExtra("content"));

        findViewById(R.id.tv_submit_yes).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
