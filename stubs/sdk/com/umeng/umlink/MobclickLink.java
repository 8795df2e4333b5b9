// Stand-in for the Umeng U-Link SDK: install params come from the launching activity's intent data.
package com.umeng.umlink;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.util.HashMap;

public class MobclickLink {
    public static void getInstallParams(Context context, UMLinkListener listener) {
        if (listener == null) {
            return;
        }
        // Real U-Link gets install params through Umeng's service. Here a non-Activity context
        // always gets onError.
        Intent intent = context instanceof Activity ? ((Activity) context).getIntent() : null;
        Uri uri = intent != null ? intent.getData() : null;
        if (uri == null) {
            listener.onError("no install params");
            return;
        }
        HashMap<String, String> params = new HashMap<>();
        if (uri.isHierarchical()) {
            for (String name : uri.getQueryParameterNames()) {
                params.put(name, uri.getQueryParameter(name));
            }
        }
        listener.onInstall(params, uri);
    }
}
