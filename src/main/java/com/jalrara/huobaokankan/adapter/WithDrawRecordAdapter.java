/*
 * Binds withdrawal records to RecyclerView rows, showing for each record its amount inside fixed
 * text, its creation time and its status name. The adapter does no formatting or status mapping of
 * its own, so each row shows the values as they are stored on the record.
 */
package com.jalrara.huobaokankan.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.jalrara.huobaokankan.R;
import com.jalrara.huobaokankan.http.response.GetWithdrawRecordResponse;

import java.util.ArrayList;

public class WithDrawRecordAdapter extends RecyclerView.Adapter<WithDrawRecordAdapter.RecordViewHolder> {

    Context context;
    ArrayList<GetWithdrawRecordResponse.WithdrawInfo> recordList;
    /**
     * The raw list is assigned unchecked; elements that are not WithdrawInfo fail with
     * ClassCastException when bound.
     */
    public WithDrawRecordAdapter(Context context, ArrayList recordList) {
        this.context = context;
        this.recordList = recordList;
    }

    @NonNull
    @Override
    public RecordViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view =  LayoutInflater.from(context).inflate(R.layout.item_withdraw_record, parent, false);
        RecordViewHolder holer = new RecordViewHolder(view);
        return holer;
    }

    @Override
    public void onBindViewHolder(@NonNull RecordViewHolder holder, int position) {
        // The amount is wrapped in fixed text, e.g. money "10" gives 提现金额10元.
        holder.tvNum.setText("提现金额"+recordList.get(position).money+"元");
        holder.tvTime.setText(recordList.get(position).created_time);
        // statusName is shown exactly as the record carries it, with no lookup here.
        holder.tvStatus.setText(recordList.get(position).statusName);
    }

    @Override
    public int getItemCount() {
        return recordList.size();
    }

    /**
     * Caches the three text views once per inflated row so rebinding only sets text.
     */
    public static class RecordViewHolder extends RecyclerView.ViewHolder{
        TextView tvNum;
        TextView tvTime;
        TextView tvStatus;

        public RecordViewHolder(View view) {
            super(view);
            tvNum = view.findViewById(R.id.tv_coin_num);
            tvTime = view.findViewById(R.id.tv_coin_time);
            tvStatus = view.findViewById(R.id.tv_coin_status);
        }
    }
}
