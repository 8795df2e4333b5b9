/*
 * Lists invite records page by page. The "invite_type" extra, default 1, picks the title and is
 * sent with every request. The first page creates the adapter, and each load-more callback fetches
 * the next page and appends it to the same list. Paging stops when a page returns fewer than
 * PAGE_SIZE items, at which point the load-more listener is removed.
 */
package com.jalrara.huobaokankan.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jalrara.huobaokankan.R;
import com.jalrara.huobaokankan.adapter.InviteRecordAdapter;
import com.jalrara.huobaokankan.http.ResponseCallBack;
import com.jalrara.huobaokankan.http.RetrofitUtil;
import com.jalrara.huobaokankan.http.response.GetInviteIncomeDetailResponse;

import java.util.ArrayList;

public class InviteRecordActivity extends AppCompatActivity {

    /**
     * Zero-based page number; it is advanced before each load-more request and stepped back if
     * that request fails.
     */
    public int PAGE_INDEX = 0;
    public int PAGE_SIZE = 10;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int type = getIntent().getIntExtra("invite_type", 1);

        setContentView(R.layout.activity_invite_record);
        findViewById(R.id.rl_top_bar_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        TextView tvTitle = findViewById(R.id.top_bar_title);
        // Type 1 shows the income title; any other value shows the invitee-count title.
        if (type == 1) {
            tvTitle.setText("邀请收益");
        } else {
            tvTitle.setText("邀请人数");
        }

        RecyclerView recyclerView = findViewById(R.id.rv_invite_record);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        RetrofitUtil.getInviteIncomDetail(type, PAGE_SIZE, PAGE_INDEX, new ResponseCallBack<GetInviteIncomeDetailResponse>(this) {
            @Override
            public void onResponseSuccessful(GetInviteIncomeDetailResponse response) {
                // The same list object is given to the adapter and later appended to before
                // notifyDataSetChanged.
                ArrayList list = new ArrayList<>();
                list.addAll(response.data.list);
                InviteRecordAdapter adapter = new InviteRecordAdapter(InviteRecordActivity.this, list);
                recyclerView.setAdapter(adapter);
                // With PAGE_SIZE 10, a first page of 7 items means there are no more pages, so
                // load-more is never set; a full page of 10 keeps it on.
                if (response.data.list.size() < PAGE_SIZE) {
                    adapter.setOnLoadMoreListener(null);
                } else {
                    adapter.setOnLoadMoreListener(new InviteRecordAdapter.OnLoadMoreListener() {
                        @Override
                        public void onLoadMore() {
                            // Incremented before the request so the call asks for the next page;
                            // for example, 0 becomes 1.
                            PAGE_INDEX = PAGE_INDEX + 1;
                            RetrofitUtil.getInviteIncomDetail(type, PAGE_SIZE,  PAGE_INDEX, new ResponseCallBack<GetInviteIncomeDetailResponse>(InviteRecordActivity.this) {
                                @Override
                                public void onResponseSuccessful(GetInviteIncomeDetailResponse response) {
                                    list.addAll(response.data.list);
                                    adapter.notifyDataSetChanged();
                                            if (response.data.list.size() < PAGE_SIZE) {
                                                adapter.setOnLoadMoreListener(null);
                                            }
                                }

                                @Override
                                public void onResponseFailure(int errorCode, String msg) {
                                    PAGE_INDEX = PAGE_INDEX - 1; // the next load-more asks for this page again
                                }
                            });
                        }
                    });
                }
            }

            // A failed first page leaves the list without an adapter.
            @Override
            public void onResponseFailure(int errorCode, String msg) {

            }
        });


    }
}
