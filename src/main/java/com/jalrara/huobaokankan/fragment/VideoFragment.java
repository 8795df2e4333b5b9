/*
 * Hosts a short-video feed from the content SDK and overlays two floating reward widgets that
 * drive coin rewards. onViewCreated restores saved countdown lengths, loads the feed into
 * fl_content, then wires the views. One float runs a repeating countdown, and three completions
 * unlock a red-packet dialog; the other runs a one-shot timer that callers start through
 * resumeFloat. Each completed cycle flies a coin to the balance view, plays a sound and requests
 * coins from the server, storing the balance in SPUtils, where onResume and onHiddenChanged read
 * it back. After three cycles, every slideNum started videos opens a red-packet activity while the
 * stored ad count is below its limit.
 */
package com.jalrara.huobaokankan.fragment;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ResourceUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.kwad.sdk.api.KsContentPage;
import com.kwad.sdk.api.KsScene;
import com.kwad.sdk.api.KsTubePage;
import com.kwad.sdk.api.tube.KSTubeParam;
import com.jalrara.huobaokankan.MainActivity;
import com.jalrara.huobaokankan.R;
import com.jalrara.huobaokankan.activity.AdNumUpperLimitActivity;
import com.jalrara.huobaokankan.activity.NewRedPacketActivity;
import com.jalrara.huobaokankan.activity.WebviewActivity;
import com.jalrara.huobaokankan.dialog.SendRedPacketDialog;
import com.jalrara.huobaokankan.http.ResponseCallBack;
import com.jalrara.huobaokankan.http.RetrofitUtil;
import com.jalrara.huobaokankan.http.response.GetDeviceIdInfoResponse;
import com.jalrara.huobaokankan.http.response.GetRedPacketResponse;
import com.jalrara.huobaokankan.http.response.GetUserVideoEndResponse;
import com.jalrara.huobaokankan.http.response.GetVideoInfoResponse;
import com.jalrara.huobaokankan.util.CommonUtils;
import com.jalrara.huobaokankan.util.KSSdkInitUtil;
import com.jalrara.huobaokankan.util.TestTubeUtils;
import com.jalrara.huobaokankan.view.CountDownView;
import com.jalrara.huobaokankan.view.floatingview.utils.CacheUtil;
import com.jalrara.huobaokankan.view.floatingview.weight.FloatingView;
import com.jalrara.huobaokankan.view.floatingview.weight.RedFloatingView;

import java.io.IOException;

public class VideoFragment extends Fragment {
    private static final String KEY_INDEX = "index";
    /**
     * Holds the instance most recently made by newInstance; getInstance returns it and gives null
     * until newInstance has run.
     */
    private static VideoFragment fragment;
    private ImageView taskView;
    private TextView coinNum;
    private View coinFrom;
    private ImageView coin;
    /**
     * Static, so the latest device info is shared by every instance; the task button handler
     * checks it for null before reading it.
     */
    private static GetDeviceIdInfoResponse getDeviceIdInfoResponse;
    private KsContentPage mKSPage;
    private KsTubePage mKSTubePage;
    private KSTubeParam mKSTubeParam;
    private boolean mShowTitleBar;

    public static VideoFragment newInstance() {
        fragment = new VideoFragment();
        return fragment;
    }

    public static VideoFragment getInstance() {
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_video, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Resets the stored remaining seconds to 0; onTick rewrites this key on every tick of the
        // one-shot timer.
        SPUtils.getInstance().put("second",0);
        // A saved value of 0 counts as unset, so the defaults of 30 and 60 seconds stay. This must
        // run before initVideoView, which reads both values when it builds the countdowns.
        if (SPUtils.getInstance().getInt("circle_seconds", 0) != 0) {
            circle_seconds = SPUtils.getInstance().getInt("circle_seconds", 0);
        }
        if (SPUtils.getInstance().getInt("receive_seconds", 0) != 0) {
            receive_seconds = SPUtils.getInstance().getInt("receive_seconds", 0);
        }
        initViewPager(view);
        loadVideoContent();
        initVideoView(view);
        changePosition(0);
    }

    private CountDownTimer countDownTimer;
    private CountDownView losTime;

    private RelativeLayout rl;

    private void initData() {
        RetrofitUtil.getVideoList(
                0,
                10,
                new ResponseCallBack<GetVideoInfoResponse>(getContext()) {
                    @Override
                    public void onResponseSuccessful(GetVideoInfoResponse data) {

                    }

                    @Override
                    public void onResponseFailure(int responseCode, String responseMsg) {
                    }
                });
    }

    /**
     * Must be called after onViewCreated, because taskView is assigned only in initVideoView. It
     * picks the link icon under the same test (czzt equal to 2 and a non-empty czurl) that the
     * task button uses to open the web page.
     */
    public void setDeviceIdInfoResponse(GetDeviceIdInfoResponse getDeviceIdInfoResponse) {
        VideoFragment.getDeviceIdInfoResponse = getDeviceIdInfoResponse;
        if (getDeviceIdInfoResponse.data.czzt == 2 && !TextUtils.isEmpty(getDeviceIdInfoResponse.data.czurl)) {
            taskView.setBackground(ResourceUtils.getDrawable(R.mipmap.ic_nav_main_task_url));
        } else {
            taskView.setBackground(ResourceUtils.getDrawable(R.mipmap.ic_nav_main_task));
        }
    }

    /**
     * Callers pass the combined "coins ≈ price" text built from the two SPUtils keys.
     */
    public void setCoinNum(String coinNum) {
        this.coinNum.setText(coinNum);
    }

    private FloatingView floatingView;
    private RedFloatingView redFloatingView;

    /**
     * Counts completed red countdown cycles. Values of 3 or more unlock the red float tap and
     * video counting, until resumeRedFloat sets it back to 0.
     */
    private int redcount = 0;
    private ScaleAnimation scaleAnimation;
    private int circle_seconds = 30;
    private int receive_seconds = 60;

    private void initVideoView(View view) {
        coin = view.findViewById(R.id.iv_withdraw_coin_tip);
        rl = view.findViewById(R.id.rl_fragment_video);
        coinNum = view.findViewById(R.id.tv_withdraw_coin_num);
        taskView = view.findViewById(R.id.iv_get_gold_coin);
        coinFrom = view.findViewById(R.id.view_fragment_video_coin);
        floatingView = new FloatingView(getContext());
        floatingView.showFloat();
        redFloatingView = new RedFloatingView(getContext());
        losTime = redFloatingView.findViewById(R.id.cv_coin_task);
        losTime.setAddCountDownListener(new CountDownView.OnCountDownFinishListener() {
            @Override
            public void countDownFinished() {
                // Trace: the first finish sets redcount to 1, shows "1/3" and restarts the
                // countdown; the third finish shows the tap prompt and starts the pulse without a
                // restart. Later finishes (redcount above 3) skip this whole block.
                redcount++;
                if (redcount <= 3) {
                    if (redFloatingView != null) {
                        ((TextView) redFloatingView.findViewById(R.id.tv_coin_task)).setText(redcount + "/3");
                    }
                    if (redcount == 3) {
                        scaleAnimation(redFloatingView.findViewById(R.id.ll_coin_task));
                        ((TextView) redFloatingView.findViewById(R.id.tv_coin_task)).setText("点我领金币");
                    } else {
                        losTime.startCountDown();
                    }
                    addAnimation(redFloatingView, coin);


                    // Each finished cycle also requests coins. On success the returned totals are
                    // saved to SPUtils and read back to refresh the balance text; failures are
                    // ignored.
                    RetrofitUtil.getRedPacket(7, "", "",
                            new ResponseCallBack<GetRedPacketResponse>(getContext()) {
                                @Override
                                public void onResponseSuccessful(GetRedPacketResponse result) {
                                    SPUtils.getInstance().put("SP_TOTAL_COIN", result.data.user_gold_coins);
                                    SPUtils.getInstance().put("SP_TOTAL_PRICE", result.data.price);
                                    setCoinNum(SPUtils.getInstance().getString("SP_TOTAL_COIN") + " ≈ " + SPUtils.getInstance().getString("SP_TOTAL_PRICE"));
                                }

                                @Override
                                public void onResponseFailure(int responseCode, String responseMsg) {
                                }
                            });
                }
            }
        });
        redFloatingView.showFloat();
        // The length comes from circle_seconds, so the restored saved value applies to every later
        // startCountDown call.
        losTime.setCountdownTime(circle_seconds);
        losTime.startCountDown();
        redFloatingView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps do nothing before three cycles. After that, reaching the stored ad limit
                // opens the limit screen with the current count instead of the dialog.
                if (redcount >= 3) {
                    if (SPUtils.getInstance().getInt("SP_AD_NUM") >= SPUtils.getInstance().getInt("SP_AD_LIMIT_NUM")) {
                        Intent intent = new Intent(getContext(), AdNumUpperLimitActivity.class);
                        intent.putExtra("ad_num", SPUtils.getInstance().getInt("SP_AD_NUM"));
                        getContext().startActivity(intent);
                    } else {
                        new SendRedPacketDialog(MainActivity.getInstance(),2).show();
                    }
                }
            }
        });
        // Counts down receive_seconds (60 by default, so 60000 ms) with a tick every 100 ms.
        // Integer division truncates, so 59950 ms left shows 59 seconds. It is only started by
        // resumeFloat.
        countDownTimer = new CountDownTimer(receive_seconds*1000, 100) {
            @Override
            public void onTick(long millisUntilFinished) {
                // 计算剩余的秒数
                int seconds = (int) (millisUntilFinished / 1000);
                SPUtils.getInstance().put("second",seconds);
                TextView textView = floatingView.findViewById(R.id.tv_coin_down);
                if (textView != null) {
                    textView.setText("倒计时" + seconds + "秒");
                }
            }

            @Override
            public void onFinish() {
                ((TextView) floatingView.findViewById(R.id.tv_coin_down)).setText("看广告领金币");
                // Allows float taps again and lets the next resumeFloat call start a new
                // countdown.
                isFloatClickable[0] = true;
            }
        };
        floatingView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // While the countdown runs the flag is false, so taps are ignored; otherwise the
                // same ad-limit check as the red float applies, with a different dialog argument.
                if (isFloatClickable[0]) {
                    if (SPUtils.getInstance().getInt("SP_AD_NUM") >= SPUtils.getInstance().getInt("SP_AD_LIMIT_NUM")) {
                        Intent intent = new Intent(getContext(), AdNumUpperLimitActivity.class);
                        intent.putExtra("ad_num", SPUtils.getInstance().getInt("SP_AD_NUM"));
                        getContext().startActivity(intent);
                    } else {
                        new SendRedPacketDialog(MainActivity.getInstance(),1).show();
                    }
                }
            }
        });

        taskView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the stored url only when device info has arrived and matches the link
                // condition; otherwise it switches MainActivity to a tab.
                if (getDeviceIdInfoResponse != null && getDeviceIdInfoResponse.data.czzt == 2 && !TextUtils.isEmpty(getDeviceIdInfoResponse.data.czurl)) {
                    Intent intent = new Intent(getContext(), WebviewActivity.class);
                    intent.putExtra("url", getDeviceIdInfoResponse.data.czurl);
                    startActivity(intent);
                } else {
                    MainActivity.getInstance().clickMiddleRadio(R.id.none_tab);
                }
            }
        });
        view.findViewById(R.id.tv_withdraw_coin_mine).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MainActivity.getInstance().clickMiddleRadio(R.id.withdraw_tab);
            }
        });
    }

    /**
     * True while the timer float may be tapped and restarted; resumeFloat clears it and onFinish
     * sets it again.
     */
    private final boolean[] isFloatClickable = new boolean[]{true};

    @Override
    public void onResume() {
        super.onResume();
        // Skips the refresh when no stored coin string is returned for the key.
        if (SPUtils.getInstance().getString("SP_TOTAL_COIN") != null) {
            setCoinNum(SPUtils.getInstance().getString("SP_TOTAL_COIN") + " ≈ " + SPUtils.getInstance().getString("SP_TOTAL_PRICE"));
        }
    }

    @Override
    public void onPause() {
        super.onPause();

    }

    @Override
    public void onStop() {
        super.onStop();
    }


    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        LogUtils.e(hidden + "6666");
        if (hidden) {
            // Hiding pauses only the red countdown. The one-shot timer keeps running, so its float
            // text may be further along when shown again.
            losTime.pauseCountDown();
            floatingView.dismissFloatView();
            redFloatingView.dismissFloatView();
        } else {
            losTime.resumeCountDown();
            floatingView.showFloat();
            redFloatingView.showFloat();
            // Refreshes the balance on show, because rewards may have been saved while the
            // fragment was hidden.
            setCoinNum(SPUtils.getInstance().getString("SP_TOTAL_COIN") + " ≈ " + SPUtils.getInstance().getString("SP_TOTAL_PRICE"));
        }

    }

    private int slideCount = 0;
    private int slideNum = 3;

    /**
     * Sets how many started videos, after three red cycles, open the red-packet activity; 3 until
     * changed.
     */
    public void setAdNum(int slideNum) {
        this.slideNum = slideNum;
    }



    public void resumeRedFloat() {
        // Acts only after three cycles. It restores the "0/3" label, restarts the countdown with
        // the same length and stops the pulse set up on the third finish.
        if (redcount >= 3) {
            redcount = 0;
            if (redFloatingView != null) {
                ((TextView) redFloatingView.findViewById(R.id.tv_coin_task)).setText(redcount + "/3");
            }
            losTime.startCountDown();
            stopScaleAnimation();
        }
    }

    public void updateConAm() {
        CommonUtils.addAnimation(getContext(), coin, rl);
    }

    //重启浮窗
    public void resumeFloat() {
        // Starts the timer only when it is not already running, so repeated calls cannot restart
        // it mid-count.
        if (isFloatClickable[0]) {
            countDownTimer.start();
            isFloatClickable[0] = false;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LogUtils.e("onDestroy");
        if (floatingView != null) {
            floatingView.dismissFloatView();
            floatingView = null;
        }
        if (redFloatingView != null) {
            redFloatingView.dismissFloatView();
            redFloatingView = null;
        }
        // Cancelling keeps onTick and onFinish from touching the float views after they are
        // dismissed and released.
        countDownTimer.cancel();
    }


    private void scaleAnimation(View view) {
        // Reuses one animation that scales between 0.8 and 1.0 around the view centre every 500 ms
        // and repeats until stopScaleAnimation cancels it.
        if (scaleAnimation == null) {
            scaleAnimation = new ScaleAnimation(0.8f, 1.0f, 0.8f, 1.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        }
        scaleAnimation.setDuration(500);
        scaleAnimation.setFillAfter(true);
        scaleAnimation.setRepeatCount(Animation.INFINITE);
        view.startAnimation(scaleAnimation);
    }

    private void stopScaleAnimation() {
        if (scaleAnimation != null) {
            scaleAnimation.cancel();
        }
    }

    private PathMeasure mPathMeasure = null;

    private float[] mCurrentPosition = new float[2];

    private void addAnimation(View addCountDownProgress, View conCount) {
        try {
            // Each call opens the asset and builds a new player. The player releases itself in its
            // completion listener, so overlapping rewards each play their own sound.
            AssetFileDescriptor afd = getResources().getAssets().openFd("receive_coin.mp3");
            MediaPlayer player = new MediaPlayer();
            player.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
            afd.close();
            player.prepare();
            player.start();
            // 播放完成之后释放资源
            player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    mp.release();
                }
            });
        } catch (IOException e) {
            // An IO failure while loading the sound is rethrown unchecked, which aborts the coin
            // flight below.
            throw new RuntimeException(e);
        }
        ImageView goods = new ImageView(getContext());
        goods.setImageDrawable(getResources().getDrawable(R.drawable.ic_withdraw_coin, null));
        // The flying coin is a new 30dp image added to rl and removed again when its animation
        // ends.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(SizeUtils.dp2px(30), SizeUtils.dp2px(30));
        //把它添加到我们的ViewGroup中
        rl.addView(goods, layoutParams);
        //开始计算需要移动的控件所在的位置
        int[] parentLocation = new int[2];

        //我们设置了动画的坐标 是相对于父布局的 这里获取父布局所在的坐标
        rl.getLocationInWindow(parentLocation);

        //起点为悬浮窗所在的位置
        int[] startLoc = new int[]{CacheUtil.getInt("floatBallParamsX", -1) + SizeUtils.dp2px(24), CacheUtil.getInt("floatBallParamsY", -1)};
        //获取终点的坐标
        int[] endLoc = new int[2];
        // Both ends are window coordinates. Subtracting rl's window location turns them into
        // rl-relative positions, which the translations below need.
        conCount.getLocationInWindow(endLoc);
        //开始掉落点
        //小球需要移动的位置 起点x坐标-父布局x坐标+控件自身偏移量
        float startX = startLoc[0] - parentLocation[0] + goods.getWidth() / 2;
        float startY = startLoc[1] - parentLocation[1] + goods.getHeight() / 2;

        //结束掉落点（纵向做一个偏移）
        float toX = endLoc[0] - parentLocation[0];
        // The end point is lowered by a fifth of the target's height; a 40px tall balance view
        // lands the coin 8px below its top.
        float toY = endLoc[1] - parentLocation[1] + conCount.getHeight() / 5;

        //开始绘制贝塞尔曲线
        Path path = new Path();
        //移动到起始点（贝塞尔曲线需要从这里开始）
        path.moveTo(startX, startY);
        //使用二阶贝塞尔曲线，控制点取起点与终点横向的中点
        path.quadTo((startX + toX) / 2, startY, toX, toY);
        //mPathMeasure用来计算贝塞尔曲线的曲线长度和贝塞尔曲线中间插值的坐标，
        // 如果是true，path会形成一个闭环
        mPathMeasure = new PathMeasure(path, false);

        //属性动画实现（从0到贝塞尔曲线的长度之间进行插值计算，获取中间过程的距离值）
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(0, mPathMeasure.getLength());
        // 匀速线性插值器
        valueAnimator.setInterpolator(new LinearInterpolator());
        // The quadratic curve's control point shares the start's y and sits midway in x, so the
        // coin starts off level and then bends toward the target. For a start of (100,400) and an
        // end of (20,50), the control point is (60,400). Each frame turns the animated distance
        // into a point on the curve.
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // 当插值计算进行时，获取中间的每个值，
                // 这里这个值是中间过程中的曲线长度（下面根据这个值来得出中间点的坐标值）
                float value = Float.parseFloat(animation.getAnimatedValue().toString());
                // 获取当前点坐标封装到mCurrentPosition
                // boolean getPosTan(float distance, float[] pos, float[] tan) ：
                // 传入一个距离distance(0<=distance<=getLength())，然后会计算当前距
                // 离的坐标点和切线，pos会自动填充上坐标。
                // mCurrentPosition此时就是中间距离点的坐标值
                mPathMeasure.getPosTan(value, mCurrentPosition, null);

                // 移动的图片（动画图片）的坐标设置为该中间值的坐标
                goods.setTranslationX(mCurrentPosition[0]);
                // mCurrentPosition is one shared array overwritten on every frame; the
                // translations use the point as soon as it is filled.
                goods.setTranslationY(mCurrentPosition[1]);

            }
        });
        // Five repeats plus the first run give six passes of 100 ms each, so the coin crosses the
        // curve six times in about 600 ms.
        valueAnimator.setRepeatCount(5);
        valueAnimator.setDuration(100);
        valueAnimator.start();

        // The listener is added after start, yet it still gets the end event, because the
        // animation ends on a later frame.
        valueAnimator.addListener(new ValueAnimator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Removing the view on end keeps rl from collecting coin images across rewards.
                rl.removeView(goods);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
    }

    /**
     * 加载视频内容页面
     */
    private void loadVideoContent() {
        // Builds the scene for this id, loads the content page and puts the page's fragment into
        // fl_content as a child of this fragment.
        KsScene scene = KSSdkInitUtil.createKSSceneBuilder(22557000004L).build();
        mKSPage = KSSdkInitUtil.getLoadManager().loadContentPage(scene);
        // commitAllowingStateLoss lets the replace go through even if the host state was already
        // saved.
        getChildFragmentManager().beginTransaction()
                .replace(R.id.fl_content, mKSPage.getFragment())
                .commitAllowingStateLoss();
        mKSPage.setVideoListener(new KsContentPage.VideoListener() {

            @Override
            public void onVideoPlayStart(KsContentPage.ContentItem contentItem) {
                // Videos count only after three red cycles. With slideNum 3, the third start after
                // unlocking opens the activity and resets the count. At the ad limit the count
                // keeps rising, and each later start checks the limit again.
                if (redcount >= 3) {
                    slideCount++;
                }
                if (redcount >= 3 && slideCount >= slideNum) {
                    if (SPUtils.getInstance().getInt("SP_AD_NUM") < SPUtils.getInstance().getInt("SP_AD_LIMIT_NUM")) {
                        getContext().startActivity(new Intent(getContext(), NewRedPacketActivity.class));
                        slideCount = 0;
                    }
                }
            }

            @Override
            public void onVideoPlayError(KsContentPage.ContentItem contentItem, int i, int i1) {

            }

            @Override
            public void onVideoPlayResume(KsContentPage.ContentItem contentItem) {

            }

            @Override
            public void onVideoPlayPaused(KsContentPage.ContentItem contentItem) {

            }

            @Override
            public void onVideoPlayCompleted(KsContentPage.ContentItem contentItem) {
                // Reports the finished item id to the server; both callbacks ignore the result.
                RetrofitUtil.getUserVideoEnd(contentItem.id, new ResponseCallBack<GetUserVideoEndResponse>(getContext()) {
                    @Override
                    public void onResponseSuccessful(GetUserVideoEndResponse result) {
                    }

                    @Override
                    public void onResponseFailure(int responseCode, String responseMsg) {
                    }
                });
            }
        });


    }

    private void loadKSTubePage() {
        // Uses another scene id and a tube parameter built from mShowTitleBar, which keeps its
        // default false unless set elsewhere.
        KsScene scene = KSSdkInitUtil.createKSSceneBuilder(22557000012L).build();
        mKSTubeParam = TestTubeUtils.getKSTubeParam(mShowTitleBar);
        mKSTubePage = KSSdkInitUtil.getLoadManager().loadTubePage(scene, mKSTubeParam);
        // Targets the same fl_content container, so this page replaces whatever child fragment is
        // shown there.
        getChildFragmentManager().beginTransaction()
                .replace(R.id.fl_content, mKSTubePage.getFragment())
                .commitAllowingStateLoss();
    }

    private void startPlay(int position) {

    }


    private void changePosition(int pos) {
    }

    private void initViewPager(View view) {
    }
}
