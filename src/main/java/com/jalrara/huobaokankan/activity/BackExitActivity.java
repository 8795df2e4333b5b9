/*
 * Exit confirmation dialog. Confirming finishes every activity that the utility library tracks,
 * while declining closes only this dialog and returns to the screen below it.
 */
package com.jalrara.huobaokankan.activity;

import android.os.Bundle;
import android.view.View;

import com.blankj.utilcode.util.ActivityUtils;
import com.jalrara.huobaokankan.R;
import com.jalrara.huobaokankan.base.BaseDialogActivity;

//退出确认框
public class BackExitActivity extends BaseDialogActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exit_dialog);
        findViewById(R.id.tv_exit_yes).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Finishes the whole tracked stack, this dialog included, rather than just the
                // dialog.
                ActivityUtils.finishAllActivities();
            }
        });
        findViewById(R.id.tv_exit_no).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
