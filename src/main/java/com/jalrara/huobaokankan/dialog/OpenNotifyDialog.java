/*
 * Popup that asks the user to turn on notifications. Its open button launches the system
 * notification settings page for this app's package and then dismisses the popup, while the close
 * button only dismisses it. It uses the same no-title dialog style as the login popup.
 */
package com.jalrara.huobaokankan.dialog;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.DialogFragment;

import com.jalrara.huobaokankan.R;

//开启通知弹窗
public class OpenNotifyDialog extends DialogFragment {

    /**
     * The fragment framework recreates dialogs with this constructor, so the style is applied here
     * and not only in the overload.
     */
    public OpenNotifyDialog() {
        setStyle(STYLE_NO_TITLE, R.style.DialogTheme);
    }

    public OpenNotifyDialog(Activity activity) {
        this();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_open_notify, container, false);
        view.findViewById(R.id.tv_open_notify).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ACTION_APP_NOTIFICATION_SETTINGS together with EXTRA_APP_PACKAGE opens this
                // app's own page; the action is defined from API level 26.
                Intent intent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
                // requireContext throws if the fragment is detached, but a click can only reach
                // this while the view is attached.
                intent.putExtra(Settings.EXTRA_APP_PACKAGE, requireContext().getPackageName());
                startActivity(intent);
                dismiss();
            }
        });

        view.findViewById(R.id.tv_open_notify_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        return view;
    }
}
