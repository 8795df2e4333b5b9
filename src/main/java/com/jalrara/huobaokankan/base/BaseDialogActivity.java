/*
 * Base for dialog-style activities that keeps them open when the user touches outside the window,
 * so only their own buttons or back can close them.
 */
package com.jalrara.huobaokankan.base;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

//弹窗样式的Activity基类（透明、随内容大小的窗口来自清单里的 DialogTheme）
public class BaseDialogActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setFinishOnTouchOutside(false);
    }
}
