/*
 * Version update prompt, launched with a version label, a download address and a force flag in its
 * intent. The confirm button hands the address to whatever app handles ACTION_VIEW and leaves the
 * dialog open. In forced mode the dismiss button is hidden and back presses are swallowed, so the
 * dialog cannot be closed from within.
 */
package com.jalrara.huobaokankan.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.jalrara.huobaokankan.R;
import com.jalrara.huobaokankan.base.BaseDialogActivity;

//版本更新提示框
public class UpgradeDialogActivity extends BaseDialogActivity {

    /**
     * Set in onCreate and read again by onBackPressed, so both agree on whether the dialog may
     * close.
     */
    private boolean isForce;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_dialog);
        String versionCode = getIntent().getStringExtra("update_version_code");
        String updateUrl = getIntent().getStringExtra("update_url");
        // Only the value 2 means forced; a missing extra defaults to 0, which leaves the dialog
        // dismissable.
        isForce = getIntent().getIntExtra("update_is_force", 0) == 2;

        TextView tvTitle = findViewById(R.id.tv_title);
        tvTitle.setText(getString(R.string.update_new_version, versionCode));

        findViewById(R.id.tv_update_yes).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is not finished after launching the viewer, so it is still showing
                // when the user comes back.
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(updateUrl));
                startActivity(intent);
            }
        });

        TextView tvUpdateNo = findViewById(R.id.tv_update_no);
        if (isForce) {
            tvUpdateNo.setVisibility(View.GONE);
        }
        tvUpdateNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void onBackPressed() {
        if (isForce) {
            // Ignoring back keeps a forced update dialog on screen.
            return;
        }
        super.onBackPressed();
    }
}
