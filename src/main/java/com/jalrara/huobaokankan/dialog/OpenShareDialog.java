/*
 * Shows a two-button dialog before a withdrawal. The yes button sends a web-page link message to a
 * WeChat chat session through the application's shared API object, records in utilcode preferences
 * that a withdraw share was sent, and closes the dialog. The no button only closes it. The share
 * URL travels from the device-info response through the fragment arguments, so it is still there
 * when the system recreates the fragment; with no arguments, yes only closes the dialog.
 */
package com.jalrara.huobaokankan.dialog;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.DialogFragment;

import com.blankj.utilcode.util.ImageUtils;
import com.blankj.utilcode.util.SPUtils;
import com.jalrara.huobaokankan.MainApplication;
import com.jalrara.huobaokankan.R;
import com.jalrara.huobaokankan.http.response.GetDeviceIdInfoResponse;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;

//提现前分享到微信弹窗
public class OpenShareDialog extends DialogFragment {

    /**
     * Sets the untitled dialog style; the two-argument constructor chains here, so both ways of
     * creating the dialog get it.
     */
    public OpenShareDialog() {
        setStyle(STYLE_NO_TITLE, R.style.DialogTheme);
    }

    /**
     * A null response leaves the arguments unset, so the yes button later only dismisses;
     * response.data must be non-null whenever response is.
     */
    public OpenShareDialog(Activity activity, GetDeviceIdInfoResponse response) {
        this();
        if (response != null) {
            // Arguments come back when the system recreates the dialog
            Bundle arguments = new Bundle();
            arguments.putString("share_url", response.data.share_url);
            setArguments(arguments);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_open_share, container, false);
        view.findViewById(R.id.yes).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getArguments() != null) {
                    WXWebpageObject webpage = new WXWebpageObject();
                    webpage.webpageUrl = getArguments().getString("share_url");
                    WXMediaMessage msg = new WXMediaMessage(webpage);
                    msg.title = "刷视频赚红包，天天可提现！";
                    msg.description = "下载就送大红包，提现秒到账！";
                    // The thumbnail is decoded from a drawable on each tap and turned into bytes,
                    // because the message carries image bytes, not a resource id.
                    Bitmap thumb = BitmapFactory.decodeResource(getResources(), R.drawable.ic_sign_red);
                    msg.thumbData = ImageUtils.bitmap2Bytes(thumb);
                    SendMessageToWX.Req req = new SendMessageToWX.Req();
                    // Appending the current time in milliseconds gives each tap its own
                    // transaction string.
                    req.transaction = "withdrawshare" + System.currentTimeMillis();
                    req.message = msg;
                    // WXSceneSession sends the message to a chat rather than to the timeline.
                    req.scene = SendMessageToWX.Req.WXSceneSession;
                    MainApplication.getInstance().getIwxapi().sendReq(req);
                    // The flag is stored when the request is sent, not when the share completes;
                    // the invite tab stores a different value under the same key, so the value
                    // tells the two shares apart.
                    SPUtils.getInstance().put("SP_SHARE_WECHAT", "SP_SHARE_WITHDRAW");
                }
                // Runs whether or not a share was sent, so both paths close the dialog.
                dismiss();
            }
        });

        view.findViewById(R.id.no).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        return view;
    }
}
