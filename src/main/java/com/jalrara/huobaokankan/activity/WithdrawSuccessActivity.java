/*
 * Dialog confirming a withdrawal. It shows the amount from the "wallet_add" extra followed by the
 * yuan sign and closes on its only button.
 */
package com.jalrara.huobaokankan.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.jalrara.huobaokankan.R;
import com.jalrara.huobaokankan.base.BaseDialogActivity;

//提现成功提示框
public class WithdrawSuccessActivity extends BaseDialogActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_witthdraw_success);
        TextView tvCashNum = findViewById(R.id.tv_withdraw_cash_num);
        // String concatenation turns a missing extra into the text "null元".
        tvCashNum.setText(getIntent().getStringExtra("wallet_add") + "元");

        findViewById(R.id.tv_submit_yes).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
