/*
 * Ring countdown view driven by a main-thread Handler. startCountDown resets the remaining time
 * and schedules a tick about every 100 ms. Each tick subtracts the real elapsed uptime, redraws,
 * and either reschedules or stops and notifies the listener. Pause and resume keep the remaining
 * time, detaching from the window pauses, and onDraw sweeps the arc in proportion to the time
 * left.
 */
package com.jalrara.huobaokankan.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.jalrara.huobaokankan.R;

/**
 * 圆环倒计时：圆弧表示剩余比例，中间显示剩余秒数
 */
public class CountDownView extends View {
    /**
     * Upper bound on the wait between ticks; the last tick waits only for what is left, for
     * example 40 ms when 40 ms remain.
     */
    private static final long TICK_MS = 100;

    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    /**
     * Bound to the main looper, so ticks, state changes and invalidate all run on the UI thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private long totalMs;
    private long remainingMs;
    /**
     * Uptime at which remaining time was last reduced; consumeElapsed measures from here.
     */
    private long lastTickAt;
    /**
     * running and paused are never both true: schedule sets running, pauseCountDown swaps it for
     * paused, and start or resume clear paused.
     */
    private boolean running;
    private boolean paused;
    private OnCountDownFinishListener listener;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            // Measures real elapsed time instead of counting ticks, so late callbacks do not slow
            // the countdown.
            consumeElapsed();
            if (remainingMs > 0) {
                handler.postDelayed(this, Math.min(TICK_MS, remainingMs));
                invalidate();
                return;
            }
            // Reached when time hits zero; running is cleared before the listener runs, so the
            // listener may call startCountDown again.
            running = false;
            invalidate();
            if (listener != null) {
                listener.countDownFinished();
            }
        }
    };

    public CountDownView(Context context) {
        this(context, null);
    }

    public CountDownView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CountDownView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = getResources().getDisplayMetrics().density;
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CountDownView, defStyleAttr, 0);
        // Defaults to 30 seconds; this call also sets remainingMs, because the view is neither
        // running nor paused yet.
        setCountdownTime(a.getInt(R.styleable.CountDownView_countdownTime, 30));
        textPaint.setColor(a.getColor(R.styleable.CountDownView_progressTextColor, Color.WHITE));
        textPaint.setTextSize(a.getDimension(R.styleable.CountDownView_progressTextSize,
                TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, getResources().getDisplayMetrics())));
        ringPaint.setColor(a.getColor(R.styleable.CountDownView_ringColor, Color.parseColor("#FFFF5A3C")));
        // Default stroke is 3dp, for example 9 px at density 3.
        ringPaint.setStrokeWidth(a.getDimension(R.styleable.CountDownView_ringWidth, 3 * density));
        a.recycle();
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeCap(Paint.Cap.ROUND);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setCountdownTime(int seconds) {
        // Negative seconds clamp to zero, and the 1000L literal makes the product a long.
        totalMs = Math.max(0, seconds) * 1000L;
        // A running or paused countdown keeps its remaining time, and the new total applies to the
        // ring ratio now and to the next start.
        if (!running && !paused) {
            remainingMs = totalMs;
        }
        invalidate();
    }

    public void startCountDown() {
        // Removing any queued tick first prevents two tick chains after a restart.
        handler.removeCallbacks(tick);
        remainingMs = totalMs;
        paused = false;
        schedule();
    }

    public void pauseCountDown() {
        // Does nothing when idle or already paused, so a detach after finishing does not mark the
        // view paused.
        if (!running) {
            return;
        }
        handler.removeCallbacks(tick);
        // Charges the time since the last tick before stopping, so resume continues from the exact
        // amount left.
        consumeElapsed();
        running = false;
        paused = true;
    }

    public void resumeCountDown() {
        // Only a paused countdown resumes; a call after finishing or before any start is ignored.
        if (!paused) {
            return;
        }
        paused = false;
        schedule();
    }

    public void setAddCountDownListener(OnCountDownFinishListener listener) {
        this.listener = listener;
    }

    private void schedule() {
        running = true;
        // Resetting the timestamp here keeps paused time out of the next consumeElapsed.
        lastTickAt = SystemClock.uptimeMillis();
        // With nothing left the tick is posted with no delay and finishes at once, for example
        // when the total is 0 seconds.
        handler.postDelayed(tick, Math.min(TICK_MS, remainingMs));
        invalidate();
    }

    private void consumeElapsed() {
        long now = SystemClock.uptimeMillis();
        // Clamped at zero, so a late tick cannot drive the count negative.
        remainingMs = Math.max(0, remainingMs - (now - lastTickAt));
        lastTickAt = now;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops ticking once off screen; a later resumeCountDown continues from where it stopped.
        pauseCountDown();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Insetting by half the stroke keeps the whole ring inside the padded bounds.
        float half = ringPaint.getStrokeWidth() / 2;
        oval.set(getPaddingLeft() + half, getPaddingTop() + half,
                getWidth() - getPaddingRight() - half, getHeight() - getPaddingBottom() - half);
        // Guards against a zero total; for example 12 s left of 30 gives 0.4, an arc of 144
        // degrees clockwise from twelve o'clock.
        float share = totalMs == 0 ? 0 : (float) remainingMs / totalMs;
        canvas.drawArc(oval, -90, 360 * share, false, ringPaint);
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        // Adding 999 before dividing rounds up, so 12,001 ms shows 13, and 0 shows only when time
        // is fully up.
        canvas.drawText(String.valueOf((remainingMs + 999) / 1000), oval.centerX(),
                oval.centerY() - (fm.ascent + fm.descent) / 2, textPaint);
    }

    public interface OnCountDownFinishListener {
        void countDownFinished();
    }
}
