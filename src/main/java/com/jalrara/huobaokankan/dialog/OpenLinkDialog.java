/*
 * Picture popup that loads the given image through GlideUtil. Tapping the picture opens the given
 * link in WebviewActivity and dismisses the popup, while the close icon only dismisses it. The
 * window background is made transparent so that only the layout's own shapes show.
 */
package com.jalrara.huobaokankan.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.jalrara.huobaokankan.R;
import com.jalrara.huobaokankan.activity.WebviewActivity;
import com.jalrara.huobaokankan.util.GlideUtil;

//首页图片链接弹窗
public class OpenLinkDialog extends Dialog {

    /**
     * The activity is kept for image loading and for starting the browser screen, and it stays
     * referenced for the dialog's lifetime.
     */
    private Activity mContext;
    private String mPictureUrl;
    private String mLink;

    public OpenLinkDialog(Activity activity, String pictureUrl, String link, String pictureId) {
        super(activity);
        mContext = activity;
        mPictureUrl = pictureUrl;
        mLink = link;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_open_picture_link);
        // Must come after setContentView, because the window and its default frame exist by then.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        ImageView ivPicture = findViewById(R.id.iv_picture_link);
        GlideUtil.loadNormalImage(mContext, mPictureUrl, ivPicture);
        ivPicture.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, WebviewActivity.class);
                intent.putExtra("url", mLink);
                mContext.startActivity(intent);
                // Dismissing after startActivity means the popup is gone when the user returns
                // from the browser.
                dismiss();
            }
        });

        findViewById(R.id.iv_picture_link_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
