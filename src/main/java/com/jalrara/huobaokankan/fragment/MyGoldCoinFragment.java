/*
 * Shows the user's gold-coin balance, a seven-day sign-in strip and a list of coin tasks, and
 * performs the daily sign-in. Each time the view is created or the fragment is shown again,
 * initdata first puts the cached SP_TOTAL_COIN and SP_TOTAL_PRICE values on screen, then requests
 * the sign list and the task list and redraws from those responses. updateSignStatus sends the
 * sign-in, stores the new totals in that same cache and calls initdata again. A static field keeps
 * the last instance built by newInstance so other classes can reach it through getInstance. The
 * view fields are filled in onViewCreated, so every method that touches them needs the view to
 * exist.
 */
package com.jalrara.huobaokankan.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.jalrara.huobaokankan.MainActivity;
import com.jalrara.huobaokankan.R;
import com.jalrara.huobaokankan.activity.GetGoldCoinActivity;
import com.jalrara.huobaokankan.adapter.CoinTaskAdapter;
import com.jalrara.huobaokankan.dialog.SendRedPacketDialog;
import com.jalrara.huobaokankan.http.ResponseCallBack;
import com.jalrara.huobaokankan.http.RetrofitUtil;
import com.jalrara.huobaokankan.http.response.GetTaskListtResponse;
import com.jalrara.huobaokankan.http.response.GetUserSignInResponse;
import com.jalrara.huobaokankan.http.response.GetUserSignListResponse;
import com.jalrara.huobaokankan.util.CommonUtils;

import java.util.ArrayList;

public class MyGoldCoinFragment extends Fragment {

    /**
     * Holds only the most recent instance made by newInstance; getInstance returns null until
     * newInstance has run, and the reference stays after the fragment's view is destroyed.
     */
    private static MyGoldCoinFragment fragment;
    private TextView coinMsg;
    private ImageView coinView;
    private TextView signStatus;
    private TextView coinNum;
    private RelativeLayout rl;

    private RecyclerView recyclerView;

    private TextView firstDay;
    private TextView secondDay;
    private TextView thirdDay;
    private TextView fourthDay;
    private TextView fifthDay;
    private TextView sixthDay;
    private TextView seventhDay;

    private RelativeLayout firstRl;
    private RelativeLayout secondRl;
    private RelativeLayout thirdRl;
    private RelativeLayout fourthRl;
    private RelativeLayout fifthRl;
    private RelativeLayout sixthRl;
    private RelativeLayout seventhRl;


    private TextView signTip;
    private TextView signTipS;


    /**
     * Each call replaces the shared instance, so later getInstance calls return the newest
     * fragment rather than an earlier one.
     */
    public static MyGoldCoinFragment newInstance() {

        fragment = new MyGoldCoinFragment();
        return fragment;
    }

    public static MyGoldCoinFragment getInstance() {
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.activity_my_gold_coin, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        view.findViewById(R.id.tv_my_gold_coin_withdraw).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The withdraw link does not navigate here; it asks the hosting MainActivity to
                // select its withdraw tab.
                MainActivity.getInstance().clickMiddleRadio(R.id.withdraw_tab);
            }
        });
        rl = view.findViewById(R.id.rl_fragment_video);
        coinView = view.findViewById(R.id.iv_my_gold_coin_tip);
        signStatus = view.findViewById(R.id.tv_every_sign_status);
        coinNum = view.findViewById(R.id.tv_my_gold_coin_num);
        // coinMsg and signTip below are both bound to tv_sign_day_tip, so they refer to the same
        // view.
        coinMsg = view.findViewById(R.id.tv_sign_day_tip);

        firstDay = view.findViewById(R.id.tv_gold_coin_sign_first);
        secondDay = view.findViewById(R.id.tv_gold_coin_sign_second);
        thirdDay = view.findViewById(R.id.tv_gold_coin_sign_third);
        fourthDay = view.findViewById(R.id.tv_gold_coin_sign_fourth);
        fifthDay = view.findViewById(R.id.tv_gold_coin_sign_fifth);
        sixthDay = view.findViewById(R.id.tv_gold_coin_sign_sixth);
        seventhDay = view.findViewById(R.id.tv_gold_coin_sign_seventh);

        firstRl = view.findViewById(R.id.rl_gold_coin_sign_first);
        secondRl = view.findViewById(R.id.rl_gold_coin_sign_second);
        thirdRl = view.findViewById(R.id.rl_gold_coin_sign_third);
        fourthRl = view.findViewById(R.id.rl_gold_coin_sign_fourth);
        fifthRl = view.findViewById(R.id.rl_gold_coin_sign_fifth);
        sixthRl = view.findViewById(R.id.rl_gold_coin_sign_sixth);
        seventhRl = view.findViewById(R.id.rl_gold_coin_sign_seventh);

        signTip = view.findViewById(R.id.tv_sign_day_tip);
        signTipS = view.findViewById(R.id.tv_sign_day_tip_second);



        this.recyclerView = view.findViewById(R.id.rv_my_coin_task);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        this.recyclerView.setLayoutManager(linearLayoutManager);
        // onHiddenChanged only fires on later hide/show changes, so calling it with false here
        // makes the first display load data through the same path as each re-show.
        onHiddenChanged(false);
    }


    /**
     * Needs onViewCreated to have run first, because coinNum is still null before then.
     */
    public void setCoinNum(String coinNum) {
        this.coinNum.setText(coinNum);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            initdata();
        }
    }


    private void initdata() {
        // Fills the balance from cache at once, in the form "coins ≈ price", for example "1200 ≈
        // 0.12"; the server values written by the sign-list callback replace it when they arrive.
        setCoinNum(SPUtils.getInstance().getString("SP_TOTAL_COIN") + " ≈ "
                + SPUtils.getInstance().getString("SP_TOTAL_PRICE"));

        //获取用户签到积分列表
        RetrofitUtil.getUserSignList(new ResponseCallBack<GetUserSignListResponse>(getContext()) {
            @Override
            public void onResponseSuccessful(GetUserSignListResponse response) {

                // The day cells are filled only when exactly seven entries arrive, with entry i
                // shown in day i+1; any other count leaves the cells unchanged, while the balance
                // and sign button below are still updated.
                if (response.data.data.size() == 7) {
                    firstDay.setText(String.valueOf(response.data.data.get(0).points));
                    secondDay.setText(String.valueOf(response.data.data.get(1).points));
                    thirdDay.setText(String.valueOf(response.data.data.get(2).points));
                    fourthDay.setText(String.valueOf(response.data.data.get(3).points));
                    fifthDay.setText(String.valueOf(response.data.data.get(4).points));
                    sixthDay.setText(String.valueOf(response.data.data.get(5).points));
                    seventhDay.setText(String.valueOf(response.data.data.get(6).points));

                    // Days with is_sign == 1 get the grey background; no branch sets an unsigned
                    // day back, so a grey cell drawn by an earlier load stays grey while the same
                    // view is reused.
                    if (response.data.data.get(0).is_sign == 1) firstRl.setBackground(getContext().getDrawable(R.drawable.shape_round_9c9c9c));
                    if (response.data.data.get(1).is_sign == 1) secondRl.setBackground(getContext().getDrawable(R.drawable.shape_round_9c9c9c));
                    if (response.data.data.get(2).is_sign == 1) thirdRl.setBackground(getContext().getDrawable(R.drawable.shape_round_9c9c9c));
                    if (response.data.data.get(3).is_sign == 1) fourthRl.setBackground(getContext().getDrawable(R.drawable.shape_round_9c9c9c));
                    if (response.data.data.get(4).is_sign == 1) fifthRl.setBackground(getContext().getDrawable(R.drawable.shape_round_9c9c9c));
                    if (response.data.data.get(5).is_sign == 1) sixthRl.setBackground(getContext().getDrawable(R.drawable.shape_round_9c9c9c));
                    if (response.data.data.get(6).is_sign == 1) seventhRl.setBackground(getContext().getDrawable(R.drawable.shape_round_9c9c9c));

                }

                coinNum.setText(response.data.gold_coins + " ≈ " + response.data.price);
                signTip.setText(response.data.message);
                signTipS.setText(response.data.message1);
                // is_day_sign == 0 is the only case that shows the sign button; clicking it opens
                // SendRedPacketDialog with the value 6 rather than signing in directly.
                if (response.data.is_day_sign == 0) {
                    signStatus.setText("去签到");
                    signStatus.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // The check reads the captured response, whose flag is already 0 in
                            // this branch; after a successful sign-in, initdata fetches a fresh
                            // response and this listener is replaced.
                            if (response.data.is_day_sign == 0) {
                                new SendRedPacketDialog(getActivity(), 6).show();
                            }else {
                                ToastUtils.showLong("今日已签到，请明日再来！");
                            }
                        }
                    });
                    signStatus.setBackground(getContext().getDrawable(R.drawable.shape_round_fd3e6a));
                } else {
                    signStatus.setText("已签到");
                    // When today is already signed, the button stays clickable but only shows the
                    // toast.
                    signStatus.setOnClickListener(view -> ToastUtils.showLong("今日已签到，请明日再来！"));
                    signStatus.setBackground(getContext().getDrawable(R.drawable.shape_round_9c9c9c));
                }
            }

            // Failures do nothing, so the cached balance and any earlier day cells stay on screen.
            @Override
            public void onResponseFailure(int code, String msg) {
            }
        });

        //获取金币任务列表
        RetrofitUtil.getTaskList(new ResponseCallBack<GetTaskListtResponse>(getContext()) {
            @Override
            public void onResponseSuccessful(GetTaskListtResponse response) {
                // The items are copied into a new list, and a new adapter is built on every load,
                // replacing the one set by the previous load.
                ArrayList dataList = new ArrayList<>();
                dataList.addAll(response.data.data);
                CoinTaskAdapter adapter = new CoinTaskAdapter(getActivity(), dataList);
                recyclerView.setAdapter(adapter);
            }

            @Override
            public void onResponseFailure(int code, String msg) {
            }
        });
    }

    /**
     * 签到，给用户添加当日金币
     */
    public void updateSignStatus(String num) {
        // num is passed to the sign-in request unchanged; all screen updates wait for the success
        // callback.
        RetrofitUtil.getUserSignIn(num, new ResponseCallBack<GetUserSignInResponse>(getContext()) {

            @Override
            public void onResponseSuccessful(GetUserSignInResponse response) {
                // Opens GetGoldCoinActivity with the points earned by this sign-in under the
                // "coin_num" extra.
                Intent intent = new Intent(getContext(), GetGoldCoinActivity.class);
                intent.putExtra("coin_num", response.data.points);
                startActivity(intent);

                // Stores the new totals so that the next initdata, including the one below, shows
                // them before the sign list returns.
                SPUtils.getInstance().put("SP_TOTAL_COIN", response.data.gold_coins);
                SPUtils.getInstance().put("SP_TOTAL_PRICE", response.data.price);
                // Marks the button as signed right away; the initdata call that follows reloads
                // the strip and sets the matching click listener once the server answers.
                signStatus.setText("已签到");
                signStatus.setBackground(getContext().getDrawable(R.drawable.shape_round_9c9c9c));
                initdata();
            }

            // A failed sign-in changes neither the cache nor the screen, so the button still reads
            // as not signed.
            @Override
            public void onResponseFailure(int code, String msg) {
            }
        });

    }

    public void updateConAm() {
        // Runs the CommonUtils animation on the coin icon inside rl; both come from onViewCreated,
        // so this must not be called before the view exists.
        CommonUtils.addAnimation(getContext(), coinView, rl);
    }
}
