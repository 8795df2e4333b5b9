/*
 * Binds task entries to RecyclerView rows, choosing the action label, icon and click handler from
 * each task's task_type and is_receive. Most handlers switch the bottom tab through the
 * MainActivity.getInstance() singleton, so that activity must exist when a row is tapped. The
 * handler for unwatched ad tasks reads a countdown and ad counters from SPUtils preferences. From
 * those it either opens a limit screen or shows the red packet dialog.
 */
package com.jalrara.huobaokankan.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SPUtils;
import com.jalrara.huobaokankan.MainActivity;
import com.jalrara.huobaokankan.R;
import com.jalrara.huobaokankan.activity.AdNumUpperLimitActivity;
import com.jalrara.huobaokankan.activity.TimerLimitActivity;
import com.jalrara.huobaokankan.dialog.SendRedPacketDialog;
import com.jalrara.huobaokankan.http.response.GetTaskListtResponse;

import java.util.ArrayList;

public class CoinTaskAdapter extends RecyclerView.Adapter<CoinTaskAdapter.TaskViewHolder> {

    Context context;
    ArrayList<GetTaskListtResponse.TaskInfo> taskList;
    /**
     * The raw ArrayList is stored unchecked, so every element must be a TaskInfo or binding fails
     * with ClassCastException.
     */
    public CoinTaskAdapter(Context context, ArrayList taskList) {
        this.context = context;
        this.taskList = taskList;
    }

    @NonNull
    @Override
    public TaskViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view =  LayoutInflater.from(context).inflate(R.layout.item_fragement_task, parent, false);
        TaskViewHolder holer = new TaskViewHolder(view);
        return holer;
    }

    @Override
    public void onBindViewHolder(@NonNull TaskViewHolder holder, int position) {
        holder.taskName.setText(taskList.get(position).name);
        holder.taskNum.setText(taskList.get(position).gold_coins);
        // For task_type 5 only the content is shown; other tasks get two spaces and their progress
        // appended, e.g. content "看5个视频" with progress "2/5" reads "看5个视频  2/5".
        if(taskList.get(position).task_type==5){
            holder.taskDetail.setText(taskList.get(position).content);
        }else {
            holder.taskDetail.setText(taskList.get(position).content+"  "+taskList.get(position).progress);
        }
        // Listeners are reassigned on every bind because holders are reused across rows with
        // different task states.
        if(taskList.get(position).task_type==1){
            if(taskList.get(position).is_receive==3){
                holder.taskStatus.setText("看广告");
                holder.taskStatus.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The default 1 counts an unset countdown as still running, so the else
                        // branch opens TimerLimitActivity with "还剩1秒可观看".
                        int seconds = SPUtils.getInstance().getInt("second",1);
                        if(seconds ==0){
                            // Once the stored ad count reaches the stored limit, e.g. 5 >= 5, the
                            // count is passed to AdNumUpperLimitActivity, and the return keeps the
                            // dialog from showing.
                            if (SPUtils.getInstance().getInt("SP_AD_NUM")>= SPUtils.getInstance().getInt("SP_AD_LIMIT_NUM")){
                                Intent intent=new Intent(context, AdNumUpperLimitActivity.class);
                                intent.putExtra("ad_num", SPUtils.getInstance().getInt("SP_AD_NUM"));
                                context.startActivity(intent);
                                return;
                            }
                            // The dialog is hosted by the MainActivity instance rather than the
                            // adapter's context.
                            new SendRedPacketDialog(MainActivity.getInstance(),10).show();
                        }else{
                            Intent intent = new Intent(context, TimerLimitActivity.class);
                            intent.putExtra("content","还剩"+seconds+"秒可观看");
                            context.startActivity(intent);
                        }
                    }
                });
            }else{
                //去首页
                holder.taskStatus.setText("去首页");
                holder.taskStatus.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        MainActivity.getInstance().clickMiddleRadio(R.id.video_tab);
                    }
                });
            }
            holder.taskIcon.setImageResource(R.drawable.ic_reward_coin_ad);
        }
        // These checks are separate ifs, but task_type holds a single value, so at most one of the
        // three blocks runs.
        if(taskList.get(position).task_type==2){
            if(taskList.get(position).is_receive==3){
                holder.taskStatus.setText("看视频");
                holder.taskStatus.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        MainActivity.getInstance().clickMiddleRadio(R.id.video_tab);
                    }
                });
            }else if(taskList.get(position).is_receive==1){
                holder.taskStatus.setText("领取");
                holder.taskStatus.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                });
            }else if(taskList.get(position).is_receive==2){
                holder.taskStatus.setText("已完成");
                holder.taskStatus.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        MainActivity.getInstance().clickMiddleRadio(R.id.video_tab);
                    }
                });
            }else{
                holder.taskStatus.setText("看视频");
                holder.taskStatus.setOnClickListener(null);
            }
            holder.taskIcon.setImageResource(R.drawable.ic_reward_coin_let);
        }
        // Invite tasks ignore is_receive and always route to the invite tab.
        if(taskList.get(position).task_type==5){
            holder.taskStatus.setText("去邀请");
            holder.taskIcon.setImageResource(R.drawable.ic_reward_coin_video);
            holder.taskStatus.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    MainActivity.getInstance().clickMiddleRadio(R.id.invite_tab);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return taskList.size();
    }

    /**
     * Looks the row's views up once when the holder is created so binding does no further
     * findViewById calls.
     */
    public static class TaskViewHolder extends RecyclerView.ViewHolder{
        TextView taskName;
        TextView taskNum;
        TextView taskStatus;
        TextView taskDetail;
        ImageView taskIcon;

        public TaskViewHolder(View view) {
            super(view);
            taskName = view.findViewById(R.id.tv_gold_coin_title);
            taskDetail = view.findViewById(R.id.tv_gold_coin_detail);
            taskStatus = view.findViewById(R.id.tv_gold_coin_status);
            taskIcon = view.findViewById(R.id.iv_gold_coin_left);
            taskNum = view.findViewById(R.id.tv_gold_coin_num);
        }
    }
}
