package com.jalrara.huobaokankan.view.floatingview.weight;

import android.content.Context;

import com.jalrara.huobaokankan.R;

public class FloatingView extends RedFloatingView {
    public FloatingView(Context context) {
        super(context);
        removeAllViews();
        inflate(context, R.layout.floating_view, this);
    }

    @Override
    protected int heightAboveStoredPoint() {
        return 0; // the countdown float stands at the stored point itself
    }
}
