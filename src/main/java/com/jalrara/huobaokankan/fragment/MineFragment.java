/*
 * Profile screen filled from a device info response given to newInstance, showing nickname,
 * avatar, price text, invite code and app version. Rows switch MainActivity tabs, check for an
 * upgrade, open web pages or open the login dialog from the avatar. The coin total is not in the
 * response; it is read from SP_TOTAL_COIN in SPUtils on every resume and whenever the fragment is
 * unhidden, so totals cached after a red packet show on return. setUserInfo lets other code push a
 * new name and avatar, and the response is kept in a static field shared by all instances.
 */
package com.jalrara.huobaokankan.fragment;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.jalrara.huobaokankan.MainActivity;
import com.jalrara.huobaokankan.R;
import com.jalrara.huobaokankan.activity.UpgradeDialogActivity;
import com.jalrara.huobaokankan.activity.WebviewActivity;
import com.jalrara.huobaokankan.dialog.OpenLoginDialog;
import com.jalrara.huobaokankan.http.response.GetDeviceIdInfoResponse;
import com.jalrara.huobaokankan.util.GlideUtil;

public class MineFragment extends Fragment {

    /**
     * Static, so the most recent newInstance call decides what every instance displays.
     */
    private static GetDeviceIdInfoResponse getDeviceIdInfoResponse;
    private TextView nickName, tvTrend;
    private ImageView photoView;

    public static MineFragment newInstance(GetDeviceIdInfoResponse response) {
        MineFragment fragment = new MineFragment();
        getDeviceIdInfoResponse = response;
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragmennt_me_info, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        nickName = view.findViewById(R.id.tv_mine_nickname);
        // An empty nickname keeps the layout's default text.
        if (getDeviceIdInfoResponse != null && !TextUtils.isEmpty(getDeviceIdInfoResponse.data.nickname)) {
            nickName.setText(getDeviceIdInfoResponse.data.nickname);
        }
        photoView = view.findViewById(R.id.iv_mine_photo);
        if (getDeviceIdInfoResponse != null && !TextUtils.isEmpty(getDeviceIdInfoResponse.data.head)) {
            // The server avatar is used when present; otherwise the default drawable is loaded
            // with the same circular crop.
            GlideUtil.circleCorp(getContext(), getDeviceIdInfoResponse.data.head, photoView);
        } else {
            GlideUtil.circleCorp(getContext(), R.drawable.ic_user_avatar_default, photoView);
        }
        photoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openLoginDialog();
            }
        });
        tvTrend = view.findViewById(R.id.tv_mine_detail_trend);
        TextView tvVersion = view.findViewById(R.id.tv_mine_update_version);
        tvVersion.setText("V" + AppUtils.getAppVersionName());
        TextView fans = view.findViewById(R.id.tv_mine_detail_fans);
        // The price text is written into the fans view only when it is non-empty.
        if (getDeviceIdInfoResponse != null && !TextUtils.isEmpty(getDeviceIdInfoResponse.data.price)) {
            fans.setText(getDeviceIdInfoResponse.data.price);
        }
        View inviteCode = view.findViewById(R.id.tv_mine_invite_code_clip);
        TextView inviteCodeNumber = view.findViewById(R.id.tv_mine_invite_code);
        if (getDeviceIdInfoResponse != null) {
            inviteCodeNumber.setText("邀请码:" + getDeviceIdInfoResponse.data.invitation_code);
        }
        inviteCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClipboardManager clipboardManager = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                if (getDeviceIdInfoResponse == null) return;
                ClipData mClipData = ClipData.newPlainText("label", getDeviceIdInfoResponse.data.invitation_code);
                clipboardManager.setPrimaryClip(mClipData);
                ToastUtils.showLong("邀请码已复制到剪贴板！");
            }
        });
        view.findViewById(R.id.ll_mine_to_withdraw).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Switching to the withdraw tab goes through MainActivity's radio handling instead
                // of starting a new screen.
                MainActivity.getInstance().clickMiddleRadio(R.id.withdraw_tab);
            }
        });
        view.findViewById(R.id.rl_mine_invite).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MainActivity.getInstance().clickMiddleRadio(R.id.invite_tab);
            }
        });
        view.findViewById(R.id.rl_mine_update).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getDeviceIdInfoResponse == null) return;
                // app_version is parsed as an integer and compared with the installed version
                // code, for example "12" against 11 opens the upgrade screen. A non-numeric value
                // makes parseInt throw NumberFormatException.
                if (Integer.parseInt(getDeviceIdInfoResponse.data.app_version) > AppUtils.getAppVersionCode()) {
                    Intent intent = new Intent(getContext(), UpgradeDialogActivity.class);
                    intent.putExtra("update_version_code", getDeviceIdInfoResponse.data.app_version);
                    intent.putExtra("update_url", getDeviceIdInfoResponse.data.app_url);
                    // update_status is passed through as the force-update flag for
                    // UpgradeDialogActivity to interpret.
                    intent.putExtra("update_is_force", getDeviceIdInfoResponse.data.update_status);
                    startActivity(intent);
                } else {
                    ToastUtils.showLong("已经是最新版本！");
                }
            }
        });
        view.findViewById(R.id.rl_mine_protocol).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), WebviewActivity.class);
                // Each agreement row opens WebviewActivity with a fixed address in the "url"
                // extra.
                intent.putExtra("url", "https://terms.app.example/agreement/user_privacy.php");
                startActivity(intent);
            }
        });
        view.findViewById(R.id.rl_mine_policy).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), WebviewActivity.class);
                intent.putExtra("url", "https://www.app.example/agreement/privacy.php");
                startActivity(intent);
            }
        });
        view.findViewById(R.id.rl_mine_about).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), WebviewActivity.class);
                intent.putExtra("url", "https://www.app.example/agreement/privacy.php");
                startActivity(intent);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // tvTrend is assigned in onViewCreated, which runs before onResume, so it is set by the
        // time this runs.
        tvTrend.setText(SPUtils.getInstance().getString("SP_TOTAL_COIN"));
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Hiding and showing fragments, as in tab switching, does not call onResume, so the total
        // is refreshed here when the fragment becomes visible.
        if (!hidden) {
            tvTrend.setText(SPUtils.getInstance().getString("SP_TOTAL_COIN"));
        }
    }

    private String buildTransaction(final String type) {
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

    private void openLoginDialog() {
        OpenLoginDialog dialog = new OpenLoginDialog(getActivity());
        if (!dialog.isVisible()) {
            // Shown through the parent fragment manager under the tag "openlogin".
            dialog.show(getParentFragmentManager(), "openlogin");
        }
    }

    /**
     * Needs onViewCreated to have run, since nickName and photoView are assigned there. Url must
     * be non-null because isEmpty is called on it, and an empty Url leaves the current avatar in
     * place.
     */
    public void setUserInfo(String name, String Url) {
        nickName.setText(name);
        if (!Url.isEmpty()) {
            // Load the avatar on the main thread
            Handler weChatHandler = new Handler(Looper.getMainLooper()) {
                @Override
                public void handleMessage(Message msg) {
                    if (msg.what == 1) {
                        GlideUtil.circleCorp(getContext(), Url, photoView);
                    }
                }
            };
            Message message = new Message();
            // what = 1 is the only value the handler acts on.
            message.what = 1;
            weChatHandler.sendMessage(message);
        }
    }
}
