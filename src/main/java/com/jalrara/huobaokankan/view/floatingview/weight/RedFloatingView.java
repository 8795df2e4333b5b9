/*
 * A draggable overlay placed straight into the window manager rather than into a layout. showFloat
 * reads a saved position from CacheUtil, or picks a default, and adds the view. Touch events move
 * the window params with the finger. On release the view snaps to the top edge, the bottom edge or
 * the nearer side. Each updateWindowManager call applies the shared params and saves the position.
 * The saved y is shifted by heightAboveStoredPoint on save and unshifted on restore, so a position
 * survives a hide and show. CacheUtil.open runs in the constructor, before any get or put.
 */
package com.jalrara.huobaokankan.view.floatingview.weight;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.PixelFormat;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.jalrara.huobaokankan.R;
import com.jalrara.huobaokankan.view.floatingview.utils.CacheUtil;
import com.jalrara.huobaokankan.view.floatingview.utils.ScreenUtils;

public class RedFloatingView extends RelativeLayout {
    private static final String TAG = "FloatingView";
    /**
     * Screen size is read once, at construction, and used for the default placement and the
     * release snapping.
     */
    private final int mScreenWidth;
    private final int mScreenHeight;
    private Context mContext;
    /**
     * mDp167 sets the default y in showFloat; mDp48 is the offset returned by
     * heightAboveStoredPoint.
     */
    private int mDp167;
    private int mDp48;

    public boolean isDrag() {
        return isDrag;
    }

    /**
     * The inputStart pair is the raw finger point at ACTION_DOWN and the viewStart pair is the
     * window position then. A move sets position = viewStart + (current − inputStart), e.g. down
     * at (100,500) with the window at (0,300), then finger at (130,560) gives (30,360).
     */
    private int inputStartX = 0;
    private int inputStartY = 0;
    private int viewStartX = 0;
    private int viewStartY = 0;
    /*发生移动时触点x坐标位置*/
    private int inMovingX = 0;
    /*发生移动时触点y坐标位置*/
    private int inMovingY = 0;
    /**
     * Set only once the finger passes the touch slop, cleared on every press, and readable through
     * isDrag() to tell a tap from a drag.
     */
    private boolean isDrag = false;//是否是拖拽操作
    private WindowManager mWindowManager;
    /**
     * A single params instance is changed by touch handling and showFloat and is passed to both
     * addView and updateViewLayout.
     */
    private WindowManager.LayoutParams mFloatBallParams;

    public boolean isShow() {
        return mIsShow;
    }

    private boolean mIsShow;
    private boolean mLoading;

    public RedFloatingView(Context context) {
        this(context, null);
    }

    public RedFloatingView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RedFloatingView(Context context, AttributeSet attrs, int defStyleAttr){
        super(context, attrs, defStyleAttr);
        mContext = context;
        inflate(mContext, R.layout.floating_red_view, this);
        initFloatBallParams(mContext);
        mScreenWidth = ScreenUtils.getScreenWidth(context);
        mScreenHeight = ScreenUtils.getScreenHeight(context);
        mDp167 = (int) ScreenUtils.dp2px(mContext, 167f);
        mDp48 = (int) ScreenUtils.dp2px(mContext, 48f);
        CacheUtil.open(mContext);
    }

    private void initFloatBallParams(Context context) {
        mFloatBallParams = new WindowManager.LayoutParams();
        // Not focusable, so key input stays with the window beneath. Not touch-modal, so touches
        // outside the view pass through. Watch-outside delivers ACTION_OUTSIDE for those touches.
        mFloatBallParams.flags |= WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE |
                WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL |
                WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH;
        mFloatBallParams.dimAmount = 0.2f;
        mFloatBallParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        mFloatBallParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        // LEFT|TOP makes x and y offsets from the screen's top-left corner, matching the raw touch
        // coordinates used for dragging.
        mFloatBallParams.gravity = Gravity.LEFT | Gravity.TOP;
        mFloatBallParams.format = PixelFormat.RGBA_8888;
        mFloatBallParams.alpha = 1.0f;
        mFloatBallParams.x = 0;
        mFloatBallParams.y = 0;

        mWindowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
    }

    public void loadImageView(){

    }

    private void loadData(){
        if (mLoading) {
            return;
        }
        mLoading = true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN://按下
                isDrag = false;
                inputStartX = (int) event.getRawX();
                inputStartY = (int) event.getRawY();
                viewStartX = mFloatBallParams.x;
                viewStartY = mFloatBallParams.y;
                break;
            case MotionEvent.ACTION_UP:
                // Checks run in order: within one view height of the top goes to y=0; else within
                // two heights of the bottom goes flush with the bottom; else x snaps by centre.
                // With screen width 1080 and view width 200 the threshold is 440, so x=500 becomes
                // 880.
                if (mFloatBallParams.y < getHeight()){
                    mFloatBallParams.y = 0;
                }else {
                    if (mFloatBallParams.y > mScreenHeight - getHeight() * 2){
                        mFloatBallParams.y = mScreenHeight - getHeight();
                    }else {
                        if (mFloatBallParams.x < mScreenWidth / 2 - getWidth() / 2){
                            mFloatBallParams.x = 0;
                        }else {
                            mFloatBallParams.x = mScreenWidth - getWidth();
                        }
                    }
                }
                updateWindowManager();
                break;
            case MotionEvent.ACTION_MOVE:
                // Movement must exceed the platform's scaled touch slop on either axis before the
                // gesture counts as a drag.
                int movedx = ViewConfiguration.get(mContext).getScaledTouchSlop();//系统默认可滑动的最短距离
                if (Math.abs((int) event.getRawX() - inputStartX) > movedx
                        || Math.abs((int) event.getRawY() - inputStartY) > movedx) {
                    isDrag = true;
                }
                inMovingX = (int) event.getRawX();
                inMovingY = (int) event.getRawY();
                mFloatBallParams.x = viewStartX + inMovingX - inputStartX;
                mFloatBallParams.y = viewStartY + inMovingY - inputStartY;
                updateWindowManager();
                break;
            default:
                break;
        }
        return super.onTouchEvent(event);
    }

    public int getStatusBarHeight() {
        int statusBarHeight = 0;
        Resources res = mContext.getResources();
        // Looks up the platform dimen by name; if it is not found the id is 0 and the method
        // returns 0.
        int resourceId = res.getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            statusBarHeight = res.getDimensionPixelSize(resourceId);
        }
        return statusBarHeight;
    }

    public void showFloat(){
        mIsShow = true;
        int x = CacheUtil.getInt("floatBallParamsX", -1);
        int y = CacheUtil.getInt("floatBallParamsY", -1);
        // Either coordinate being the −1 default means no saved position, so the default is used.
        if (x != -1 && y != -1) {
            mFloatBallParams.x = x;
            mFloatBallParams.y = y - heightAboveStoredPoint();
        } else {
            mFloatBallParams.x = 0;
            // The default is the left edge, three times 167dp above the screen bottom, and it is
            // saved at once.
            mFloatBallParams.y = mScreenHeight - mDp167 * 3;
            CacheUtil.putInt("floatBallParamsX", mFloatBallParams.x);
            CacheUtil.putInt("floatBallParamsY", mFloatBallParams.y);
        }
        mWindowManager.addView(this, mFloatBallParams);
    }

    /** How far above the stored point the float stands when shown again: the red circle 48dp above the countdown float. */
    protected int heightAboveStoredPoint() {
        return mDp48;
    }

    public void dismissFloatView() {
        mIsShow = false;
        // Removes the view synchronously; it must currently be attached through showFloat.
        mWindowManager.removeViewImmediate(this);
    }

    public void updateWindowManager() {
        // Valid only while the view is attached, i.e. after showFloat and before dismissFloatView.
        mWindowManager.updateViewLayout(this, mFloatBallParams);
        CacheUtil.putInt("floatBallParamsX", mFloatBallParams.x);
        // Saves y plus the offset; showFloat subtracts the same offset when restoring.
        CacheUtil.putInt("floatBallParamsY", mFloatBallParams.y + heightAboveStoredPoint());
    }
}
