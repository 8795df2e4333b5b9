/*
 * Builds a download progress widget from plain views and drives it through background messages.
 * The constructor picks a text size from the base width, then, for mode 1 or 2, builds a rounded
 * top bar with a label, a side text box and a full-size bottom bar. Progress enters through
 * listener, which exists only for style 1, and pausing or resuming through setCompleted. Both post
 * numbered messages to one background thread shared by all instances, where state changes under
 * lock before view updates are posted to the main thread. State 2 means running, 3 paused and 4
 * finished.
 */
package com.seldenix.ssp.ad.k;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.seldenix.ssp.ad.utils.AdLog;
import com.seldenix.ssp.ad.utils.ThreadUtils;

/**
 * 下载进度条视图：顶部进度条、侧边文本容器和底部进度条
 */
public final class DownloadProgressView {

    /**
     * 顶部进度条
     */
    public FrameLayout topContainer;
    /**
     * Stay null unless mode is 1 or 2 and a context was given.
     */
    ProgressBar topBar;
    TextView topLabel;

    /**
     * 侧边文本容器
     */
    public FrameLayout sideContainer;

    /**
     * 底部进度条
     */
    public FrameLayout bottomContainer;
    ProgressBar bottomBar;
    TextView bottomLabel;


    private Context context;
    /**
     * Created and started by the first constructor call; later instances reuse its looper, so
     * messages from every view are handled one at a time in arrival order.
     */
    private static HandlerThread handlerThread = null; // one handler thread for all progress views
    private Handler handler;

    /**
     * 1 或 2 时创建进度条视图，两者尺寸不同
     */
    private int mode = 0;

    // 进度实时刷新
    volatile int progress;
    /**
     * progress is volatile because the handler thread writes it while main-thread runnables read
     * it. lastProgress is used only on the main thread and starts at 0, so an update of 0 as the
     * first value draws nothing.
     */
    int lastProgress;

    /**
     * Starts as style once the top bar is built, then becomes 2 on progress, 3 after
     * setCompleted(true) and 4 when progress reaches 100 or -100.
     */
    int state = 0;


    private int style = 0;

    private float baseSize = 0;

    private int textSize = 11;

    private String labelText = "";
    String completeText = "";
    private String textLabel = "";
    String doneText = "";


    // 下载监听接口
    public DownloadChangeListener listener;
    public interface DownloadChangeListener {
        void downloadChange(int progress);
    }

    private ProgressClickListener clickListener;

    public interface ProgressClickListener {
        void onProgressClick(int state, boolean isBottom);
    }

    int finished=0;
    final Object lock = new Object();
    /**
     * Drops the message when no handler exists, which happens only if the shared thread's looper
     * was null.
     */
    private void postMessage(int what, Object obj) {
        if (handler != null) {
            Message msg = handler.obtainMessage();
            msg.what = what;
            if (obj != null) msg.obj = obj;
            handler.sendMessage(msg);
        }
    }

    /**
     * @param context 上下文
     * @param size    基准宽度
     * @param mode    模式
     * @param style   决定顶部文本和初始状态
     */
    public DownloadProgressView(Context context, float size, int mode, int style, ProgressClickListener clickListener) {
        this.context = context;
        this.baseSize = size;
        this.mode = mode;
        this.style = style;
        this.clickListener = clickListener;

        // 初始化异步Handler
        if (handlerThread == null) handlerThread = new HandlerThread("");
        // NEW holds only before the first start, so the shared thread starts once; getLooper then
        // waits until that thread has prepared its looper.
        if (handlerThread.getState() == Thread.State.NEW) handlerThread.start();
        Looper looper = handlerThread.getLooper();
        if (looper != null) {
            handler = new Handler(looper) {
                @Override
                public void handleMessage(Message msg) {
                    // The lock makes each state check and update atomic with the completion step
                    // on the main thread; a return inside the switch just ends handling of that
                    // message.
                    synchronized (lock) {
                        switch (msg.what) {
                            case 1: // 进度更新
                                // 处于状态 3 时忽略
                                if (state == 3) return;

                                progress = (int) msg.obj;
                                finished = 1;

                                state = 2;
                                ThreadUtils.getInstance().mainHandler.post(() -> {
                                    // A later message may overwrite progress before this runnable
                                    // runs, so several queued runnables can see the same newest
                                    // value; this check draws it once.
                                    if (progress == lastProgress) return; // 进度无变化则跳过
                                    lastProgress = progress;

                                    // The value is inverted: with ProgressBar's default max of 100
                                    // and the fill clipped from the right, progress 30 sets 70 and
                                    // the blue fill covers the right 70% of the track.
                                    topBar.setProgress(100 - progress);
                                    topLabel.setText(progress + "");

                                    bottomBar.setProgress(100 - progress);
                                    bottomLabel.setText(progress + "");
                                    // 完成状态判断
                                    if (progress == 100 || progress == -100) {
                                        topLabel.setText(completeText);
                                        bottomLabel.setText("");
                                        // Once state is 4, stop and resume messages do nothing,
                                        // since they require state 2 and 3.
                                        synchronized (lock) { finished = 2; state = 4; }
                                    }
                                });
                                break;
                            case 2: // 停止进度刷新并显示文本
                                // Pausing only acts while running; state becomes 3 at once, before
                                // the label changes, so progress messages that follow are dropped.
                                if (state != 2) return;
                                ThreadUtils.getInstance().mainHandler.post(() -> {

                                    topLabel.setText(doneText);
                                    bottomLabel.setText("");
                                });
                                state = 3;
                                break;
                            case 3: // 恢复进度刷新
                                // The label keeps doneText until a progress value different from
                                // the last one drawn arrives.
                                if (state != 3) return;
                                state = 2;
                                break;
                        }
                    }
                }
            };
        }

        // 根据容器宽度动态调整字体大小
        if (size <= 180) textSize = 8;
        else if (size <= 240) textSize = 9;
        else if (size <= 300) textSize = 10;

        // 模式 1
        if (this.mode == 1) {
            // Sizes are dp fractions of the base width: size 300 gives a 63 by 18 dp bar with
            // radius 9. Other modes build no views.
            buildTopBar(
                    (float) (size * 0.21),
                    (float) (size * 0.06),
                    (float) (size * 0.03));
        }

        // 模式 2：清空提示文本，使用较小尺寸
        if (this.mode == 2) {
            this.labelText = "";
            this.completeText = "";
            this.textLabel = "";
            this.doneText = "";
            // For size 300 this gives 42 by 15 dp with radius 7.5.
            buildTopBar(
                    (float) (size * 0.14),
                    (float) (size * 0.05),
                    (float) (size * 0.025));
        }
    }

    /**
     * 创建顶部进度条（横向进度），随后创建侧边文本容器和底部进度条
     *
     * @param width  容器宽度
     * @param height 容器高度
     * @param radius 容器圆角半径
     */
    private void buildTopBar(float width, float height, float radius) {
        // Without a context nothing is built, and since the side and bottom builders are called
        // from the end of this method, they are skipped too.
        if (context == null) return;

        // 顶部进度条容器
        topContainer = new FrameLayout(context);
        FrameLayout.LayoutParams containerParams = new FrameLayout.LayoutParams(toPixels(width), toPixels(height));
        containerParams.gravity = Gravity.CENTER;
        topContainer.setLayoutParams(containerParams);
        applyBackground(topContainer, radius, "");

        // 顶部进度条
        topBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        FrameLayout.LayoutParams progressParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, toPixels(height));
        progressParams.gravity = Gravity.CENTER;
        topBar.setLayoutParams(progressParams);
        float rd = toPixels(radius);
        float[] depth = new float[]{rd, rd, rd, rd, rd, rd, rd, rd};

        ShapeDrawable front = new ShapeDrawable(new RoundRectShape(depth, null, null));
        front.getPaint().setColor(Color.parseColor("#FF4A90E2"));

        GradientDrawable back = new GradientDrawable();
        back.setColor(Color.parseColor("#FFE6E6E6"));
        back.setCornerRadius(rd);

        // The fill shows only the part matching the bar's level, anchored at the right edge, over
        // a grey track that always shows in full.
        ClipDrawable clip = new ClipDrawable(front, Gravity.RIGHT, ClipDrawable.HORIZONTAL);

        LayerDrawable layer = new LayerDrawable(new Drawable[]{back, clip});
        topBar.setProgressDrawable(layer);


        // 顶部提示文本
        topLabel = new TextView(context);
        FrameLayout.LayoutParams labelParamsUp = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        labelParamsUp.gravity = Gravity.CENTER;

        topLabel.setTextSize(textSize);
        topLabel.setTextColor(Color.parseColor("#FFFFFFFF"));
        switch (style) {
            case 1:
                topLabel.setText(labelText);
                // Each value passed in is posted as message 1; other styles leave listener null.
                listener = value -> postMessage(1, value);
                break;
            case 4:
                topLabel.setText(completeText);
                break;
            case 5:
                topLabel.setText(textLabel);
                break;
            default:
                topLabel.setText(textLabel);
                break;
        }
        // style doubles as the starting state and buildBottomBar reads it, so this must come
        // before that call.
        state = style;
        topLabel.setGravity(Gravity.CENTER);

        // 添加到容器
        topContainer.addView(topBar);
        topContainer.addView(topLabel, labelParamsUp);
        topBar.setOnClickListener(v -> {
            if (clickListener != null) clickListener.onProgressClick(state, false);
        });

        // The side box ignores the mode and always uses these fractions: size 300 gives 66 by 18
        // dp.
        buildSideText(
                (float) (baseSize * 0.22),
                (float) (baseSize * 0.06),
                (float) (baseSize * 0.03));

        buildBottomBar();
    }


    /**
     * 创建侧边文本容器
     *
     * @param width  容器宽度
     * @param height 容器高度
     * @param radius 容器圆角半径
     */
    private void buildSideText(float width, float height, float radius) {
        if (context == null) return;

        sideContainer = new FrameLayout(context);
        FrameLayout.LayoutParams containerParams = new FrameLayout.LayoutParams(toPixels(width), toPixels(height));
        containerParams.gravity = Gravity.CENTER;
        sideContainer.setLayoutParams(containerParams);
        applyBackground(sideContainer, radius, "");

        // 提示文本
        TextView textLabel = new TextView(context);
        FrameLayout.LayoutParams labelParams = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        labelParams.gravity = Gravity.CENTER;
        textLabel.setText("");
        textLabel.setTextSize(textSize);
        textLabel.setTextColor(Color.parseColor("#FF333333"));


        sideContainer.addView(textLabel, labelParams);
    }


    /**
     * 创建底部进度条（铺满父容器）
     */
    private void buildBottomBar() {
        if (context == null) return;

        bottomContainer = new FrameLayout(context);
        FrameLayout.LayoutParams containerParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        containerParams.gravity = Gravity.CENTER;
        bottomContainer.setLayoutParams(containerParams);
        applyBackground(bottomContainer, 8, "");

        // 底部进度条
        bottomBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        FrameLayout.LayoutParams progressParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        progressParams.gravity = Gravity.CENTER;
        bottomBar.setLayoutParams(progressParams);
        float rd = toPixels(8);
        float[] depth = new float[]{rd, rd, rd, rd, rd, rd, rd, rd};

        ShapeDrawable front = new ShapeDrawable(new RoundRectShape(depth, null, null));
        front.getPaint().setColor(Color.parseColor("#FF4A90E2"));

        GradientDrawable back = new GradientDrawable();
        back.setColor(Color.parseColor("#FFE6E6E6"));
        back.setCornerRadius(rd);

        ClipDrawable clip = new ClipDrawable(front, Gravity.RIGHT, ClipDrawable.HORIZONTAL);

        LayerDrawable layer = new LayerDrawable(new Drawable[]{back, clip});
        bottomBar.setProgressDrawable(layer);


        // 底部提示文本
        bottomLabel = new TextView(context);
        FrameLayout.LayoutParams labelParamsUp = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        labelParamsUp.gravity = Gravity.CENTER;

        bottomLabel.setTextSize(20);
        bottomLabel.setTextColor(Color.parseColor("#FFFFFFFF"));
        switch (state) {
            case 1:
                bottomLabel.setText("");
                break;
            case 4:
                bottomLabel.setText("");
                break;
            default:
                bottomLabel.setText("");
                break;
        }
        bottomLabel.setGravity(Gravity.CENTER);

        // 添加到容器
        bottomContainer.addView(bottomBar);
        bottomContainer.addView(bottomLabel, labelParamsUp);
        // The true flag tells a shared click listener the bottom bar was tapped; the top bar
        // passes false.
        bottomBar.setOnClickListener(v -> {
            if (clickListener != null) clickListener.onProgressClick(state, true);
        });
    }

    /**
     * 设置圆角矩形背景
     *
     * @param viewToSet    目标视图
     * @param cornerRadius 圆角半径
     * @param colorStr     颜色，为空时不设置
     */
    private void applyBackground(View viewToSet, float cornerRadius, String colorStr) {
        GradientDrawable bgDrawable = new GradientDrawable();
        // An empty string leaves the fill unset; otherwise Color.parseColor throws
        // IllegalArgumentException on an unknown value.
        if (!colorStr.isEmpty()) {
            int color = Color.parseColor(colorStr);
            bgDrawable.setColor(color);
        }
        bgDrawable.setShape(GradientDrawable.RECTANGLE);
        bgDrawable.setCornerRadius(toPixels(cornerRadius));

        viewToSet.setBackground(bgDrawable);
    }

    /**
     * 切换状态
     *
     * @param flag true 停止进度刷新并显示文本，false 恢复进度刷新
     */
    public final void setCompleted(boolean flag) {
        // Applied later on the shared thread: true acts only in state 2, and false only in state
        // 3.
        if (flag) {
            postMessage(2, null);
        } else {
            postMessage(3, null);
        }
    }

    /**
     * dp转 px
     *
     * @param value 原dp
     * @return 像素值
     */
    private int toPixels(float value) {
        if (context == null) {
            AdLog.log("", "");
            // The dp value is used unscaled and truncated.
            return (int) value;
        }
        float density = context.getResources().getDisplayMetrics().density;
        // Rounds to the nearest pixel: 18 dp at density 2.75 is 49.5, plus 0.5 gives 50.
        return (int) (value * density + 0.5f);
    }

}
