/*
 * Horizontal progress bar drawn as a rounded outline, with a rounded fill inset by a fixed gap.
 * setProgress turns a progress and max pair into a fraction clamped to 0..1 and redraws. onMeasure
 * asks for a default size read from attributes, and onDraw scales the fill width by the stored
 * fraction.
 */
package com.jalrara.huobaokankan.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.jalrara.huobaokankan.R;

/**
 * 圆角边框进度条：边框内按进度填充
 */
public class StateProgressbar extends View {
    private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    /**
     * Pixel inset between the outline and the fill on every side, 2dp by default.
     */
    private final float gap;
    private final int barWidth;
    private final int barHeight;
    /**
     * Fraction of the inner width to fill, always kept between 0 and 1 by setProgress.
     */
    private float share;

    public StateProgressbar(Context context) {
        this(context, null);
    }

    public StateProgressbar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StateProgressbar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = getResources().getDisplayMetrics().density;
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.StateProgressbar, defStyleAttr, 0);
        gap = a.getDimension(R.styleable.StateProgressbar_progressbar_ProgressToFrameWidth, 2 * density);
        // Defaults are 12dp high and 200dp wide, used as the wished size in onMeasure.
        barHeight = a.getDimensionPixelSize(R.styleable.StateProgressbar_progressbar_height, (int) (12 * density));
        barWidth = a.getDimensionPixelSize(R.styleable.StateProgressbar_progressbar_width, (int) (200 * density));
        a.recycle();
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setStrokeWidth(density);
        framePaint.setColor(Color.parseColor("#FFFFE0A3"));
        fillPaint.setColor(Color.parseColor("#FFFFC93C"));
    }

    public void setProgress(int progress, int max) {
        // A zero or negative max gives an empty bar; 3 of 4 gives 0.75, and 5 of 4 clamps to 1.
        share = max <= 0 ? 0 : Math.max(0, Math.min(1, (float) progress / max));
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // resolveSize uses the default unless the parent fixes the size exactly or allows less
        // than it.
        setMeasuredDimension(resolveSize(barWidth, widthMeasureSpec), resolveSize(barHeight, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Half the 1dp stroke inset keeps the outline fully inside the view.
        float half = framePaint.getStrokeWidth() / 2;
        rect.set(half, half, getWidth() - half, getHeight() - half);
        // A corner radius of half the height gives the outline fully round ends.
        canvas.drawRoundRect(rect, rect.height() / 2, rect.height() / 2, framePaint);
        // Width left for the fill after the gap on both sides; for example 600 px minus two 6 px
        // gaps is 588 px, so a share of 0.5 fills 294 px.
        float inner = getWidth() - 2 * gap;
        // Skips drawing at zero progress or when the gaps leave no room.
        if (share > 0 && inner > 0) {
            rect.set(gap, gap, gap + inner * share, getHeight() - gap);
            // A radius of half the fill height gives the fill round ends that match the outline.
            float r = rect.height() / 2;
            canvas.drawRoundRect(rect, r, r, fillPaint);
        }
    }
}
