/*
 * Receives what WeChat sends back after a login or share. Every launch and every new intent goes
 * to the app's shared WeChat API object, which calls onReq or onResp here. A successful auth
 * response sends its code through RetrofitUtil.getWeChatUserInfo, then stores the returned
 * nickname and avatar and passes them to MainActivity if it is alive. A successful share triggers
 * a withdrawal only when the stored share marker matches. Any failed response shows a short toast,
 * and the activity closes after every callback.
 */
package com.jalrara.huobaokankan.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.jalrara.huobaokankan.MainActivity;
import com.jalrara.huobaokankan.MainApplication;
import com.jalrara.huobaokankan.fragment.WithdrawFragment;
import com.jalrara.huobaokankan.http.ResponseCallBack;
import com.jalrara.huobaokankan.http.RetrofitUtil;
import com.jalrara.huobaokankan.http.response.GetWeChatUserInfoResponse;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

//微信登录、分享回调
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        handleWeChatIntent();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // handleWeChatIntent reads getIntent(), so without this the old intent would be handled
        // again.
        setIntent(intent);
        handleWeChatIntent();
    }

    private void handleWeChatIntent() {
        // When handleIntent returns false, neither callback runs, and nothing else would close the
        // activity.
        if (!MainApplication.getInstance().getIwxapi().handleIntent(getIntent(), this)) {
            finish();
        }
    }

    @Override
    public void onReq(BaseReq req) {
        // Requests from WeChat are not acted on; the activity just closes.
        finish();
    }

    @Override
    public void onResp(BaseResp resp) {
        if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
            if (resp instanceof SendAuth.Resp) {
                // Only the auth response carries the code that the server exchanges for the user's
                // profile.
                RetrofitUtil.getWeChatUserInfo(((SendAuth.Resp) resp).code, new ResponseCallBack<GetWeChatUserInfoResponse>(this) {
                    @Override
                    public void onResponseSuccessful(GetWeChatUserInfoResponse response) {
                        SPUtils.getInstance().put("SP_USER_NAME", response.data.nickname);
                        SPUtils.getInstance().put("SP_USER_AVATOR", response.data.avatar);
                        // The preferences are written first, so the name and avatar persist even
                        // when no MainActivity exists to show them.
                        if (MainActivity.getInstance() != null) {
                            MainActivity.getInstance().setUserInfo(response.data.nickname, response.data.avatar);
                        }
                    }

                    @Override
                    public void onResponseFailure(int code, String msg) {
                        ToastUtils.showLong(msg);
                    }
                });
            } else if (resp.getType() == ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX
                    && "SP_SHARE_WITHDRAW".equals(SPUtils.getInstance().getString("SP_SHARE_WECHAT"))) {
                // This runs for a share response only when "SP_SHARE_WECHAT" holds
                // "SP_SHARE_WITHDRAW".
                WithdrawFragment.getInstance().withDraw();
            }
        } else {
            // Every errCode other than ERR_OK lands here, not only a user cancel.
            ToastUtils.showShort("已取消");
        }
        finish();
    }
}
