/*
 * Withdrawal history screen. It sets up the top bar with a back button and title, then requests
 * the record list once through RetrofitUtil. On success the returned list is copied into a new
 * adapter for a vertical RecyclerView. On failure the error message is shown as a toast and the
 * list stays empty.
 */
package com.jalrara.huobaokankan.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ToastUtils;
import com.jalrara.huobaokankan.R;
import com.jalrara.huobaokankan.adapter.WithDrawRecordAdapter;
import com.jalrara.huobaokankan.http.ResponseCallBack;
import com.jalrara.huobaokankan.http.RetrofitUtil;
import com.jalrara.huobaokankan.http.response.GetWithdrawRecordResponse;

import java.util.ArrayList;

//提现记录
public class WithDrawRecordActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_withdraw_record);
        findViewById(R.id.rl_top_bar_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        TextView tvTitle = findViewById(R.id.top_bar_title);
        tvTitle.setText("提现记录");

        RecyclerView recyclerView = findViewById(R.id.rv_withdraw_record);
        // The layout manager is set before the request so the list can render as soon as the
        // adapter arrives.
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        // The reply arrives asynchronously, so the screen shows an empty list until one of the
        // callbacks runs.
        RetrofitUtil.getWithdrawRecord(new ResponseCallBack<GetWithdrawRecordResponse>(this) {
            @Override
            public void onResponseSuccessful(GetWithdrawRecordResponse response) {
                // The response must carry non-null data and list fields, since the copy
                // dereferences both; copying gives the adapter its own list.
                WithDrawRecordAdapter adapter = new WithDrawRecordAdapter(WithDrawRecordActivity.this, new ArrayList<>(response.data.list));
                recyclerView.setAdapter(adapter);
            }

            @Override
            public void onResponseFailure(int errorCode, String msg) {
                // The message comes from the callback, for example the short text chosen by
                // ExceptionHandle for network failures.
                ToastUtils.showShort(msg);
            }
        });
    }
}
