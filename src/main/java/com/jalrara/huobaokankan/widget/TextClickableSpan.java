/*
 * A span that colours its text and, on tap, starts the stored Intent.
 */
package com.jalrara.huobaokankan.widget;

import android.content.Context;
import android.content.Intent;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

public class TextClickableSpan extends ClickableSpan {

    private Context context;
    private String text;
    private Intent intent;
    private int color;

    public TextClickableSpan(Context context, String text, int color, Intent intent) {
        this.context = context;
        this.text = text;
        this.color = color;
        this.intent = intent;
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        // Overriding without calling super skips ClickableSpan's default link styling, leaving
        // only this colour.
        ds.setColor(color);
    }

    @Override
    public void onClick(View widget) {
        // Starts the activity from the tapped view's context, not the one passed in.
        widget.getContext().startActivity(intent);
    }
}
