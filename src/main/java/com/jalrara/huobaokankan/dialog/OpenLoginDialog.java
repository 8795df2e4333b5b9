/*
 * WeChat login popup shown as a DialogFragment. A checkbox row toggles agreement, and the login
 * button refuses with a toast until that box is checked. Once the user agrees, the button sends an
 * authorization request through the application's shared IWXAPI and closes. Other controls open
 * the privacy terms in WebviewActivity or dismiss the popup.
 */
package com.jalrara.huobaokankan.dialog;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.DialogFragment;

import com.blankj.utilcode.util.ToastUtils;
import com.jalrara.huobaokankan.MainApplication;
import com.jalrara.huobaokankan.R;
import com.jalrara.huobaokankan.activity.WebviewActivity;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

//微信登录弹窗
public class OpenLoginDialog extends DialogFragment {

    /**
     * Starts false for each new dialog and is not written to the saved state, so a recreated
     * dialog asks for agreement again.
     */
    private boolean isAgree;

    /**
     * The fragment framework recreates dialogs through this no-argument constructor, so the style
     * is applied here to survive recreation.
     */
    public OpenLoginDialog() {
        setStyle(STYLE_NO_TITLE, R.style.DialogTheme);
    }

    public OpenLoginDialog(Activity activity) {
        this();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_open_login, container, false);
        ImageView ivAgree = view.findViewById(R.id.iv_agree_login);
        view.findViewById(R.id.ll_agree_login).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isAgree = !isAgree;
                // The icon is updated on every toggle so the drawn checkbox always matches
                // isAgree.
                ivAgree.setImageResource(isAgree ? R.drawable.ic_checkbox_checked : R.drawable.ic_checkbox_normal);
            }
        });

        view.findViewById(R.id.tv_main_login).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isAgree) {
                    ToastUtils.showShort("请先阅读并同意用户协议");
                    return;
                }
                SendAuth.Req req = new SendAuth.Req();
                // snsapi_userinfo asks WeChat for profile access, and the state string is returned
                // with the reply so that it can be matched to this request.
                req.scope = "snsapi_userinfo";
                req.state = "huobaokankan_wx_login";
                // Relies on MainApplication.onCreate having created and registered the API handle.
                MainApplication.getInstance().getIwxapi().sendReq(req);
                // Closes right after sending, before WeChat replies.
                dismiss();
            }
        });

        view.findViewById(R.id.tv_open_login_policy).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), WebviewActivity.class);
                intent.putExtra("url", "https://terms.app.example/agreement/user_privacy.php");
                startActivity(intent);
            }
        });

        view.findViewById(R.id.tv_open_login_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        return view;
    }
}
