/*
 * Shared constants for preferences, ad placements and the WeChat app id, plus a reward effect.
 * addAnimation plays a coin sound and flies a coin image from the floating ball's stored position
 * to a target view along a quadratic curve. All coordinates are converted into offsets within the
 * parent layout. playCoinSound loads a bundled asset, and the player it creates releases itself.
 */
package com.jalrara.huobaokankan.util;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.media.MediaPlayer;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.blankj.utilcode.util.SizeUtils;
import com.jalrara.huobaokankan.R;
import com.jalrara.huobaokankan.view.floatingview.utils.CacheUtil;

import java.io.IOException;

public class CommonUtils {
    /** SPUtils 布尔值：桌面小组件仍需提示添加 */
    public static final String WidgetStatus = "SP_WIDGET_STATUS";
    /** WindMill 插屏广告位 */
    public static final String Interstitial = "6814917365201872";
    /** WindMill 激励视频广告位 */
    public static final String placementId = "6814917365201871";
    /**
     * Used both to create and to register the WeChat API handle in MainApplication.
     */
    public static final String WX_APP_ID = "wx5c8e1f2a9b3d4e70";

    /**
     * 播放金币音效，并让一枚金币从悬浮窗位置沿贝塞尔曲线飞入 target
     */
    public static void addAnimation(Context context, View target, RelativeLayout parent) {
        // A missing view or context makes the call a silent no-op, with no sound either.
        if (context == null || target == null || parent == null) {
            return;
        }
        playCoinSound(context);
        ImageView coin = new ImageView(context);
        coin.setImageResource(R.drawable.ic_withdraw_coin);
        int size = SizeUtils.dp2px(30);
        // The coin is added at the parent's top-left corner and then moved only by translation, so
        // the path coordinates are offsets from that corner.
        parent.addView(coin, new RelativeLayout.LayoutParams(size, size));

        int[] origin = new int[2];
        int[] end = new int[2];
        parent.getLocationInWindow(origin);
        target.getLocationInWindow(end);
        // The stored ball X is shifted right by 24dp, and both values are made relative to the
        // parent's window origin; when nothing is stored, or the cache is not open, -1 is used.
        // Example: stored X 500, 24dp at density 3 is 72, parent at x 0, giving fromX 572.
        float fromX = CacheUtil.getInt("floatBallParamsX", -1) + SizeUtils.dp2px(24) - origin[0];
        float fromY = CacheUtil.getInt("floatBallParamsY", -1) - origin[1];
        float toX = end[0] - origin[0];
        // Aims a fifth of the target's height below its top edge, for example 20 px down on a 100
        // px tall target.
        float toY = end[1] - origin[1] + target.getHeight() / 5f;

        Path path = new Path();
        path.moveTo(fromX, fromY);
        // The control point sits halfway across at the start's height, so the coin leaves
        // horizontally and then curves toward the target.
        path.quadTo((fromX + toX) / 2, fromY, toX, toY);
        PathMeasure measure = new PathMeasure(path, false);
        float[] pos = new float[2];
        // Animating distance along the path with a linear interpolator moves the coin at constant
        // speed across the 600 ms.
        ValueAnimator animator = ValueAnimator.ofFloat(0, measure.getLength());
        animator.setDuration(600);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(animation -> {
            measure.getPosTan((Float) animation.getAnimatedValue(), pos, null);
            coin.setTranslationX(pos[0]);
            coin.setTranslationY(pos[1]);
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Removing the coin at the end, which also runs on cancel, stops repeated rewards
                // from piling up views in the parent.
                parent.removeView(coin);
            }
        });
        animator.start();
    }

    private static void playCoinSound(Context context) {
        MediaPlayer player = new MediaPlayer();
        // try-with-resources closes the asset descriptor when the block ends; the player may have
        // it closed once setDataSource has returned.
        try (AssetFileDescriptor afd = context.getAssets().openFd("receive_coin.mp3")) {
            player.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
            // Releases the player when playback ends, so no caller has to keep a reference to it.
            player.setOnCompletionListener(MediaPlayer::release);
            player.prepare();
            player.start();
        } catch (IOException | RuntimeException e) {
            // 音效不可用时只播放动画
            player.release();
        }
    }
}
