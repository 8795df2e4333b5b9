/*
 * Invite screen showing the invite code and rules taken from a device info response passed to
 * newInstance. It lets the user copy the code, open invite records, share a web page to a WeChat
 * chat and view a rules popup that closes itself. Invite income, an amount and a count, is fetched
 * when the view is created and again on every resume, then written into two TextViews that also
 * open InviteRecordActivity. The response sits in a static field, so all instances share the one
 * passed last, and each use checks it for null.
 */
package com.jalrara.huobaokankan.fragment;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.blankj.utilcode.util.ImageUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.jalrara.huobaokankan.MainApplication;
import com.jalrara.huobaokankan.R;
import com.jalrara.huobaokankan.activity.InviteRecordActivity;
import com.jalrara.huobaokankan.http.ResponseCallBack;
import com.jalrara.huobaokankan.http.RetrofitUtil;
import com.jalrara.huobaokankan.http.response.GetDeviceIdInfoResponse;
import com.jalrara.huobaokankan.http.response.GetInviteIncomeResponse;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;

public class InviteFragment extends Fragment {

    /**
     * Static, so creating a new instance replaces the data seen by every existing instance.
     */
    private static GetDeviceIdInfoResponse getDeviceIdInfoResponse;
    private TextView inviteCoin, inviteNum;

    /**
     * Stores the response in the static field rather than in arguments, so it is not restored if
     * the process is recreated.
     */
    public static InviteFragment newInstance(GetDeviceIdInfoResponse response) {
        InviteFragment fragment = new InviteFragment();
        getDeviceIdInfoResponse = response;
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_invite, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        View view1 = view.findViewById(R.id.tv_invite_code_clip);
        TextView textView = view.findViewById(R.id.tv_invite_code);
        if (getDeviceIdInfoResponse != null) {
            textView.setText("我的邀请码:" + getDeviceIdInfoResponse.data.invitation_code);
        }
        view1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The clipboard is fetched before the null check; with no response, nothing is
                // copied and no toast is shown.
                ClipboardManager clipboardManager = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                if (getDeviceIdInfoResponse == null) return;
                ClipData mClipData = ClipData.newPlainText("label", getDeviceIdInfoResponse.data.invitation_code);
                clipboardManager.setPrimaryClip(mClipData);
                ToastUtils.showLong("邀请码已复制到剪贴板！");
            }
        });
        TextView inviteRule = view.findViewById(R.id.tv_invite_record_rule);
        if (getDeviceIdInfoResponse != null) inviteRule.setText(getDeviceIdInfoResponse.data.invite_describe);
        inviteCoin = view.findViewById(R.id.tv_invite_record_left);
        inviteNum = view.findViewById(R.id.tv_invite_record_right);
        inviteCoin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), InviteRecordActivity.class);
                // Type 1 is tied to the amount view and type 2 below to the count view, letting
                // InviteRecordActivity choose which list to show.
                intent.putExtra("invite_type", 1);
                startActivity(intent);
            }
        });
        inviteNum.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), InviteRecordActivity.class);
                intent.putExtra("invite_type", 2);
                startActivity(intent);
            }
        });
        view.findViewById(R.id.iv_invite_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getDeviceIdInfoResponse == null) return;
                WXWebpageObject webpage = new WXWebpageObject();
                // The share link comes from the server response; the title and description are
                // fixed text.
                webpage.webpageUrl = getDeviceIdInfoResponse.data.share_url;
                WXMediaMessage msg = new WXMediaMessage(webpage);
                msg.title = "刷视频赚红包，天天可提现！";
                msg.description = "下载就送大红包，提现秒到账！";
                Bitmap thumb = BitmapFactory.decodeResource(getResources(), R.drawable.ic_sign_red);
                // The drawable is converted to bytes because the message carries its thumbnail as
                // raw data.
                msg.thumbData = ImageUtils.bitmap2Bytes(thumb);
                SendMessageToWX.Req req = new SendMessageToWX.Req();
                // Adds the current time to the label for a unique id, for example "inviteshare"
                // plus the millis; a null label yields only the millis.
                req.transaction = buildTransaction("inviteshare");
                req.message = msg;
                // WXSceneSession sends the link to a chat rather than to the timeline.
                req.scene = SendMessageToWX.Req.WXSceneSession;
                MainApplication.getInstance().getIwxapi().sendReq(req);
                // The flag is stored right after sendReq returns, so it is set whether or not the
                // user finishes sharing.
                SPUtils.getInstance().put("SP_SHARE_WECHAT", "SP_SHARE_WECHAT");
            }
        });
        view.findViewById(R.id.tv_invite_rule_title).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(getContext());
                View dialogView = LayoutInflater.from(getContext()).inflate(R.layout.item_dialog_content, null, false);
                TextView textView = dialogView.findViewById(R.id.tv_dialog_content);
                textView.setText("邀请规则\n" +
                        "1，只有新注册的好友才算邀请成功，之前注册过的用户不计数。" + '\n' +
                        "2，好友每次提现，都能获得奖励，最高可以达到100元。" + '\n' +
                        "3，同一个手机只计算第一次邀请人。" + '\n' +
                        "4，我方保留对本活动的解释权，如有违规作弊行为永久封禁账号。");
                Dialog alertDialog = builder.create();
                alertDialog.show();
                // The inflated layout is placed on the dialog window after show() with a
                // transparent background, so only that layout's own drawing appears.
                alertDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                alertDialog.getWindow().setContentView(dialogView);
                //销毁弹窗
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        alertDialog.dismiss();
                    }
                }, 2000);
            }
        });
        // On first display this request and the one in onResume both run, and whichever returns
        // last sets the text.
        RetrofitUtil.getInviteIncome(new ResponseCallBack<GetInviteIncomeResponse>(getContext()) {
            @Override
            public void onResponseSuccessful(GetInviteIncomeResponse response) {
                inviteCoin.setText(response.data.price + "元");
                inviteNum.setText(response.data.num + "个");
            }

            @Override
            public void onResponseFailure(int code, String message) {
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        RetrofitUtil.getInviteIncome(new ResponseCallBack<GetInviteIncomeResponse>(getContext()) {
            @Override
            public void onResponseSuccessful(GetInviteIncomeResponse response) {
                inviteCoin.setText(response.data.price + "元");
                inviteNum.setText(response.data.num + "个");
            }

            @Override
            public void onResponseFailure(int code, String message) {
            }
        });
    }

    /**
     * A null type returns only the current millis as text; otherwise the type is prefixed.
     */
    private String buildTransaction(final String type) {
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }
}
