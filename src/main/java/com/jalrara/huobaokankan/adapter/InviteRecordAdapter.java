/*
 * Lists invite income records, filling in placeholder text for a missing nickname or amount. The
 * adapter asks for the next page whenever the last row is bound. The caller registers an
 * OnLoadMoreListener, which is expected to add the new records to the same list and notify the
 * adapter.
 */
package com.jalrara.huobaokankan.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.jalrara.huobaokankan.R;
import com.jalrara.huobaokankan.http.response.GetInviteIncomeDetailResponse;

import java.util.ArrayList;

public class InviteRecordAdapter extends RecyclerView.Adapter<InviteRecordAdapter.RecordViewHolder> {

    private Activity context ;
    /**
     * The list is raw; onBindViewHolder casts each element to InviteIncomeDetailInfo and throws
     * ClassCastException for anything else.
     */
    private ArrayList recordList;
    public InviteRecordAdapter(Activity context, ArrayList recordList) {
        this.context = context;
        this.recordList = recordList;
    }

    @NonNull
    @Override
    public RecordViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view =  LayoutInflater.from(context).inflate(R.layout.item_invite_record, parent, false);
        RecordViewHolder holer = new RecordViewHolder(view);
        return holer;
    }

    @Override
    public void onBindViewHolder(@NonNull RecordViewHolder holder, int position) {
        GetInviteIncomeDetailResponse.InviteIncomeDetailInfo info = (GetInviteIncomeDetailResponse.InviteIncomeDetailInfo) recordList.get(position);
        // TextUtils.isEmpty treats both null and "" as empty, so either gives the 暂无昵称
        // placeholder.
        if(TextUtils.isEmpty(info.nickname)){
            holder.inviteName.setText("暂无昵称");
        }else{
            holder.inviteName.setText(info.nickname);
        }
        holder.inviteTime.setText(info.created_time);

        // An empty amount is shown as "+1"; otherwise a plus sign is prefixed, e.g. "0.50" becomes
        // "+0.50".
        if(TextUtils.isEmpty(info.money)){
            holder.inviteMoney.setText("+1");
        }else{
            holder.inviteMoney.setText("+"+info.money);
        }
        // This fires each time the last row is bound, e.g. position 19 of 20, including on
        // rebinds, so the listener must tolerate repeated calls. An empty list binds no rows and
        // never asks for more.
        if (position == getItemCount() - 1 && onLoadMoreListener != null) {
            onLoadMoreListener.onLoadMore();
        }
    }

    @Override
    public int getItemCount() {
        return recordList.size();
    }

    public static class RecordViewHolder extends RecyclerView.ViewHolder{
        TextView inviteName;
        TextView inviteTime;
        TextView inviteMoney;

        public RecordViewHolder(@androidx.annotation.NonNull View view) {
            super(view);
            inviteName = view.findViewById(R.id.tv_invite_name);
            inviteTime = view.findViewById(R.id.tv_invite_time);
            inviteMoney = view.findViewById(R.id.tv_invite_status);
        }
    }
    /**
     * While this is null, reaching the end of the list requests nothing.
     */
    private OnLoadMoreListener onLoadMoreListener;  // 导入上拉加载更多接口

    public void setOnLoadMoreListener(OnLoadMoreListener onLoadMoreListener) {
        this.onLoadMoreListener = onLoadMoreListener;
    }
    public interface OnLoadMoreListener {
        void onLoadMore();
    }
}
