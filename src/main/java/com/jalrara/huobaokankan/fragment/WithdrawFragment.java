/*
 * Shows the user's coin balance and a grid of withdrawal tiers, and drives the withdraw flow.
 * onResume loads the tiers from the server into a list of maps holding id, money and num, and
 * rebuilds the grid adapter. It then compares the stored total price with the selected tier's
 * money to set the submit button's text, and its tag to wechat or packet. Tapping submit with the
 * wechat tag opens the share dialog; withDraw sends the selected tier to the server and, on
 * success, opens the success page and stores the new balance. The static instance, the device info
 * and the index holder are shared by the listeners, the lifecycle callbacks and outside callers.
 */
package com.jalrara.huobaokankan.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.jalrara.huobaokankan.MainActivity;
import com.jalrara.huobaokankan.R;
import com.jalrara.huobaokankan.activity.AdNumUpperLimitActivity;
import com.jalrara.huobaokankan.activity.TimerLimitActivity;
import com.jalrara.huobaokankan.activity.WithDrawRecordActivity;
import com.jalrara.huobaokankan.activity.WithdrawSuccessActivity;
import com.jalrara.huobaokankan.adapter.CashGridAdapter;
import com.jalrara.huobaokankan.dialog.OpenLoginDialog;
import com.jalrara.huobaokankan.dialog.OpenShareDialog;
import com.jalrara.huobaokankan.dialog.SendRedPacketDialog;
import com.jalrara.huobaokankan.http.ResponseCallBack;
import com.jalrara.huobaokankan.http.RetrofitUtil;
import com.jalrara.huobaokankan.http.response.GetDeviceIdInfoResponse;
import com.jalrara.huobaokankan.http.response.GetWeChatWithdrawResponse;
import com.jalrara.huobaokankan.http.response.GetWithdrawConfigResponse;
import com.jalrara.huobaokankan.util.CommonUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WithdrawFragment extends Fragment {
    /**
     * Set by newInstance and shared by every instance; it may be null, so every read of its data
     * first checks for null.
     */
    private static GetDeviceIdInfoResponse getDeviceIdInfoResponse;

    private CashGridAdapter adapter;
    /**
     * The last instance built by newInstance, which getInstance returns so other classes can reach
     * this fragment; nothing here clears it.
     */
    private static WithdrawFragment fragment;
    private TextView coinNum, tipView;
    private GridView gridView;
    /**
     * Withdrawal tiers, each a Map with id, money and num. The whole list is replaced on every
     * successful config load and is empty until then.
     */
    private List list = new ArrayList();
    private String money;
    /**
     * One-element holder for the position of the selected tier. Grid clicks and config loads write
     * it; withDraw and onHiddenChanged read it. It is only meaningful while list has that many
     * entries.
     */
    private final int[] index = {0};
    private ImageView coinView;
    private RelativeLayout rl;

    public static WithdrawFragment newInstance(GetDeviceIdInfoResponse getDeviceIdInfo) {
        fragment = new WithdrawFragment();
        getDeviceIdInfoResponse = getDeviceIdInfo;
        return fragment;
    }

    public static WithdrawFragment getInstance() {
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.fragment_cash, container, false);

        coinNum = rootView.findViewById(R.id.tv_withdraw_cash_num);
        rl = rootView.findViewById(R.id.rl_fragment_video);
        coinView = rootView.findViewById(R.id.iv_withdraw_coin_tip);
        // Initial balance from the device info; onResume overwrites it with the stored
        // SP_TOTAL_COIN and SP_TOTAL_PRICE.
        if (getDeviceIdInfoResponse != null) setCoinNum(getDeviceIdInfoResponse.data.gold_coins + " ≈ " + getDeviceIdInfoResponse.data.price);
        TextView record = rootView.findViewById(R.id.tv_withdraw_coin_record);
        record.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), WithDrawRecordActivity.class);
                getActivity().startActivity(intent);
            }
        });

        TextView withdraw_describe = rootView.findViewById(R.id.tv_withdraw_describe);
        if (getDeviceIdInfoResponse != null) withdraw_describe.setText(getDeviceIdInfoResponse.data.withdrawal_describe);
        tipView = rootView.findViewById(R.id.tv_withdraw_submit);
        tipView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The tag is only set once a tier has been compared with the balance, so taps
                // before the config loads do nothing.
                if (tipView.getTag() == null) return;
                String tag = tipView.getTag().toString();
                if (tag.equals("wechat")) {
                    openShareDialog();
                } else {
                    ToastUtils.showLong("余额不足，请先看广告赚金币!");
                    // Any other tag (packet) sends the user to the video tab through the
                    // MainActivity singleton to earn more coins.
                    final MainActivity mainActivity = MainActivity.getInstance();
                    mainActivity.clickMiddleRadio(R.id.video_tab);
                }
            }
        });

        TextView ad = rootView.findViewById(R.id.tv_withdraw_ad);
        ad.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 剩余等待秒数，0 表示可以观看
                int second = SPUtils.getInstance().getInt("second", 1);

                if (second == 0) {
                    // 获取sp里面的用户看广告次数
                    int ad_num = SPUtils.getInstance().getInt("SP_AD_NUM");
                    int ad_limit_num = SPUtils.getInstance().getInt("SP_AD_LIMIT_NUM");
                    // Once the stored watch count reaches the stored limit, for example 10 of 10,
                    // the limit page opens with the count instead of the red packet dialog.
                    if (ad_num >= ad_limit_num) {
                        // 去超出看广告上限页面
                        Intent intent1 = new Intent(getContext(), AdNumUpperLimitActivity.class);
                        intent1.putExtra("ad_num", SPUtils.getInstance().getInt("SP_AD_NUM"));
                        getContext().startActivity(intent1);
                        return;
                    }
                    SendRedPacketDialog sendRedPacketDialog = new SendRedPacketDialog(getActivity(), 8);
                    sendRedPacketDialog.show();
                } else {
                    // Otherwise the wait page shows the remaining seconds; for example, 30 becomes
                    // 还剩30秒可观看.
                    Intent intent1 = new Intent(getContext(), TimerLimitActivity.class);
                    String content = "还剩" + second + "秒可观看";
                    intent1.putExtra("content", content);
                    startActivity(intent1);

                }


            }
        });

        gridView = rootView.findViewById(R.id.gv_withdraw_coin_num);
        gridView.setNumColumns(3);

        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                int num = Integer.parseInt(((HashMap) list.get(i)).get("num").toString());
                // Tiers with num 0 can't be chosen: the tap returns before the selection or the
                // index changes.
                if (num == 0) return;
                adapter.setSelected(i);
                if (!view.isSelected() && getDeviceIdInfoResponse != null) {
                    // Balance check: with SP_TOTAL_PRICE 1.5, a tier of 0.3 turns the button into
                    // the WeChat withdraw action, while a tier of 2 turns it into the
                    // keep-collecting action. The stored price must parse as a float.
                    if (Float.parseFloat(SPUtils.getInstance().getString("SP_TOTAL_PRICE")) >= Float.parseFloat(((Map) list.get(i)).get("money").toString()))
                    {
                        tipView.setText("提现到微信");
                        tipView.setTag("wechat");
                    } else {
                        tipView.setText("继续领红包");
                        tipView.setTag("packet");
                    }
                }
                // Recorded even when the button text is left alone, so withDraw uses the last
                // tapped tier.
                index[0] = i;
            }
        });

        return rootView;
    }

    /**
     * Withdraws the tier at index[0], so list must hold that index. The request is asynchronous,
     * so SP_SHARE_WECHAT is cleared before its result arrives.
     */
    public void withDraw() {
        Map map = (Map) list.get(index[0]);
        int id = Integer.parseInt(String.valueOf(map.get("id")));
        getWechatWithdraw(id, String.valueOf(map.get("money")));
        SPUtils.getInstance().put("SP_SHARE_WECHAT", "");
    }

    // 打开微信分享dialog
    private void openShareDialog() {
        OpenShareDialog openShareDialog = new OpenShareDialog(getActivity(), getDeviceIdInfoResponse);
        if (!openShareDialog.isVisible())
            openShareDialog.show(getParentFragmentManager(), "openShare");

    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshes from stored values on each resume; getWechatWithdraw writes these after a
        // successful withdrawal.
        setCoinNum(SPUtils.getInstance().getString("SP_TOTAL_COIN") + " ≈ " + SPUtils.getInstance().getString("SP_TOTAL_PRICE"));

        RetrofitUtil.getWithdrawConfig(new ResponseCallBack<GetWithdrawConfigResponse>(getContext()) {
            @Override
            public void onResponseSuccessful(GetWithdrawConfigResponse datas) {
                // A new list rather than a cleared one, so the old adapter keeps its own data
                // until the new adapter is set.
                list = new ArrayList();
                for (int i = 0; i < datas.data.list.size(); i++) {
                    money = datas.data.list.get(0).money;
                    Map map = new HashMap();
                    map.put("id", datas.data.list.get(i).id);
                    map.put("money", datas.data.list.get(i).money);
                    map.put("num", datas.data.list.get(i).num);
                    list.add(map);
                }
                LogUtils.e(list.size());
                // A fresh adapter on each load, so the selection comes from the new adapter's own
                // state rather than the previous tap.
                adapter = new CashGridAdapter(getActivity(), R.layout.item_cash_grid, list);
                gridView.setAdapter(adapter);
                index[0] = adapter.getSelected();

                // The same balance-versus-tier rule as the grid click, applied to the newly
                // selected tier; it is skipped when there are no tiers so list.get can't fail.
                if (getDeviceIdInfoResponse != null && !list.isEmpty()) {
                    if (Float.parseFloat(SPUtils.getInstance().getString("SP_TOTAL_PRICE")) >= Float.parseFloat(((Map) list.get(index[0])).get("money").toString())) {
                        tipView.setText("提现到微信");
                        tipView.setTag("wechat");
                    } else {
                        tipView.setText("继续领红包");
                        tipView.setTag("packet");
                    }
                }
            }

            @Override
            public void onResponseFailure(int code, String message) {
                ToastUtils.showLong(message);
            }
        });
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        setCoinNum(SPUtils.getInstance().getString("SP_TOTAL_COIN") + " ≈ " + SPUtils.getInstance().getString("SP_TOTAL_PRICE"));
        if (list.isEmpty()) return; // no withdraw amounts (yet) to weigh the balance against
        // Uses the tier last stored in index[0], so the button reflects any balance change made
        // while the fragment was hidden.
        if (Float.parseFloat(SPUtils.getInstance().getString("SP_TOTAL_PRICE")) >= Float.parseFloat(((Map) list.get(index[0])).get("money").toString())) {
            tipView.setText("提现到微信");
            tipView.setTag("wechat");
        } else {
            tipView.setText("继续领红包");
            tipView.setTag("packet");
        }
    }

    public void setCoinNum(String num) {
        coinNum.setText(num);
    }

    private void getWechatWithdraw(int id, final String money) {

        RetrofitUtil.getWechatWithDraw(id, money, new ResponseCallBack<GetWeChatWithdrawResponse>(getContext()) {
            @Override
            public void onResponseSuccessful(GetWeChatWithdrawResponse response) {
                // Status 1 opens the success page with the withdrawn amount and stores the
                // server's new coin and price values, so the next refresh shows them.
                if (response.data.status == 1) {
                    // 跳转到提现成功页面
                    Intent intent = new Intent(getContext(), WithdrawSuccessActivity.class);
                    intent.putExtra("wallet_add", money);
                    getContext().startActivity(intent);
                    SPUtils.getInstance().put("SP_TOTAL_COIN", response.data.gold_coins);
                    SPUtils.getInstance().put("SP_TOTAL_PRICE", response.data.price);
                } else if (response.data.status == 2) {
                    // Status 2 and any unlisted status both just show the server message.
                    ToastUtils.showLong(response.msg);
                } else if (response.data.status == 999) {
                    // 未登陆
                    openLoginDialog();
                } else {
                    ToastUtils.showLong(response.msg);
                }

            }

            @Override
            public void onResponseFailure(int code, String message) {
                ToastUtils.showLong(message);
                // Code 999 opens the login dialog, whether it comes as the body status or through
                // the failure callback.
                if (code == 999) openLoginDialog();
            }
        });
    }

    private void openLoginDialog() {
        OpenLoginDialog dialog = new OpenLoginDialog(getActivity());
        if (!dialog.isVisible())
            dialog.show(getParentFragmentManager(), "openlogin");
    }

    /**
     * Runs the CommonUtils animation on the coin icon inside the fragment layout; onCreateView
     * must have run so both views are set.
     */
    public void updateConAm() {
        CommonUtils.addAnimation(getContext(), coinView, rl);
    }
}
