/*
 * Hosts the app's main screen, where a bottom radio group swaps five fragments in one container
 * while start-up work runs around it. onCreate registers for the device OAID and builds the tabs.
 * It then asks the server for the device's account data, at once or after 2000 ms when no OAID is
 * stored yet. The reply is cached in SPUtils and pushed into the video tab, and it decides whether
 * the sign-in, red-packet, picture and upgrade screens open. isFirstStart ties that reply to the
 * sign screen's return (request code 667), so the packet screen opens at most once per start. The
 * class also posts a notification, can ask to pin a home-screen widget, reports an invitation code
 * from install-link parameters and loads interstitial ads on request.
 */
package com.jalrara.huobaokankan;

import android.Manifest;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowInsets;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;
import androidx.fragment.app.Fragment;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.DeviceUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bun.miitmdid.core.MdidSdkHelper;
import com.bun.miitmdid.interfaces.IIdentifierListener;
import com.bun.miitmdid.interfaces.IdSupplier;
import com.jalrara.huobaokankan.activity.BackExitActivity;
import com.jalrara.huobaokankan.activity.EveryDaySignActivity;
import com.jalrara.huobaokankan.activity.RedDialogPacketActivity;
import com.jalrara.huobaokankan.activity.UpgradeDialogActivity;
import com.jalrara.huobaokankan.base.BaseActivity;
import com.jalrara.huobaokankan.dialog.OpenLinkDialog;
import com.jalrara.huobaokankan.dialog.OpenNotifyDialog;
import com.jalrara.huobaokankan.fragment.InviteFragment;
import com.jalrara.huobaokankan.fragment.MineFragment;
import com.jalrara.huobaokankan.fragment.MyGoldCoinFragment;
import com.jalrara.huobaokankan.fragment.VideoFragment;
import com.jalrara.huobaokankan.fragment.WithdrawFragment;
import com.jalrara.huobaokankan.http.ResponseCallBack;
import com.jalrara.huobaokankan.http.RetrofitUtil;
import com.jalrara.huobaokankan.http.response.GetDeviceIdInfoResponse;
import com.jalrara.huobaokankan.http.response.GetInviteShareResponse;
import com.jalrara.huobaokankan.util.CommonUtils;
import com.jalrara.huobaokankan.widget.MengAppWidget;
import com.umeng.umlink.MobclickLink;
import com.umeng.umlink.UMLinkListener;
import com.windmill.sdk.WindMillError;
import com.windmill.sdk.interstitial.WMInterstitialAd;
import com.windmill.sdk.interstitial.WMInterstitialAdListener;
import com.windmill.sdk.interstitial.WMInterstitialAdRequest;
import com.windmill.sdk.models.AdInfo;

import java.net.URLDecoder;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

public class MainActivity extends BaseActivity implements IIdentifierListener {

    static {
        // Runs once when the class is initialised, before any instance exists; if the library is
        // missing, the class cannot be initialised and getKeyFromJNI has no implementation.
        System.loadLibrary("huobaokankan");
    }

    public native String getKeyFromJNI();

    /**
     * Plain wrapper over the native method; its value comes only from the native library.
     */
    public String getKey() {
        return getKeyFromJNI();
    }

    private RadioGroup mTabRadioGroup;
    /**
     * Keyed by tab radio-button id. An entry marks that tab's fragment as already added, and the
     * entry's class name is the tag used to find that fragment in the fragment manager.
     */
    private SparseArray<Fragment> mFragmentSparseArray;
    /**
     * Set on each tab switch to the fragment being hidden, not the one being shown.
     */
    private Fragment mCurrentFragment;

    /**
     * True until the device-info reply or the sign screen's return has been handled; it gates the
     * red-packet and upgrade screens.
     */
    private boolean isFirstStart = true;
    /**
     * Created with the object, so its time is the activity's creation time; the picture and packet
     * timestamps read it, and nothing here moves it forward.
     */
    private Calendar cal = Calendar.getInstance();
    /**
     * Null until initData's request succeeds, so a tab opened before then receives null.
     */
    private GetDeviceIdInfoResponse getDeviceIdInfoResponse;
    /**
     * The last instance to run onCreate; null before that.
     */
    private static MainActivity mInstance;

    private WMInterstitialAd windInterstitialAd;
    /**
     * Time of the last back press that showed the exit toast; starting at 0 means the first press
     * always shows it.
     */
    private long firstTime = 0;
    /**
     * Cleared when an interstitial load starts and set again only in the load-success callback, so
     * a failed load leaves it false.
     */
    private boolean isLoad = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatusBarTransparent();
        try {
            // Registers this activity as the listener so OnSupport can store the OAID later; any
            // exception is only logged, and start-up goes on.
            MdidSdkHelper.InitSdk(getApplicationContext(), true, this);
        } catch (Exception e) {
            LogUtils.e(e.toString());
        }
        // Set before the steps below so getInstance already returns this activity while fragments
        // and callbacks are being set up.
        mInstance = this;
        setContentView(R.layout.activity_main);

        // Posts the notification or the notification prompt and runs the package install step.
        requestPermissions();
        // Must run before initData, because the reply writes into the video fragment that this
        // adds.
        initView();
        // Without a stored OAID, give the identifier SDK time to deliver one first
        if (TextUtils.isEmpty(SPUtils.getInstance().getString("SP_OAID", ""))) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    initData();
                }
            }, 2000);
        } else {
            initData();
        }
        Calendar.getInstance();
        // The widget pin request is on by default and is skipped only once
        // CommonUtils.WidgetStatus has been stored as false.
        if (SPUtils.getInstance().getBoolean(CommonUtils.WidgetStatus, true)) {
            initWidget();
        }
        // Install parameters are requested 3000 ms after start, and umlinkAdapter handles the
        // reply.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                MobclickLink.getInstallParams(MainActivity.this, umlinkAdapter);
            }
        }, 3000);

    }

    /**
     * Fetches this device's account data and applies it. It caches coins, price, name, avatar, ad
     * switches and timing values in SPUtils, refreshes the video tab if it is attached, and then
     * opens follow-up screens. On failure only the error is logged, and nothing is cached.
     */
    private void initData() {
        RetrofitUtil.getIsDeviceIdExists(this, new ResponseCallBack<GetDeviceIdInfoResponse>(this) {
            @Override
            public void onResponseSuccessful(GetDeviceIdInfoResponse getLoginResponse) {
                getDeviceIdInfoResponse = getLoginResponse;
                // Looked up by the tag initView gave it; null if that add has not gone through
                // yet, in which case only SPUtils receives the values.
                VideoFragment videoFragment = (VideoFragment) getSupportFragmentManager().findFragmentByTag(VideoFragment.class.getName());

                SPUtils.getInstance().put("SP_TOTAL_COIN", getDeviceIdInfoResponse.data.gold_coins);
                SPUtils.getInstance().put("SP_TOTAL_PRICE", getDeviceIdInfoResponse.data.price);
                SPUtils.getInstance().put("SP_USER_NAME", getDeviceIdInfoResponse.data.nickname);
                SPUtils.getInstance().put("SP_USER_AVATOR", getDeviceIdInfoResponse.data.head);
                // interstitial reads this value, and 1 there means no interstitial is loaded.
                SPUtils.getInstance().put("SP_SHOW_IN", getDeviceIdInfoResponse.data.is_open_screen_advertisement);
                SPUtils.getInstance().put("SP_AD_NUM", getDeviceIdInfoResponse.data.num);
                SPUtils.getInstance().put("SP_AD_LIMIT_NUM", getDeviceIdInfoResponse.data.advertisement_num);
                if (videoFragment != null) {
                    videoFragment.setDeviceIdInfoResponse(getDeviceIdInfoResponse);
                    // Shown as coins, then " ≈ ", then price; for example, 1200 coins and a price
                    // of 0.12 appear as "1200 ≈ 0.12".
                    videoFragment.setCoinNum(getDeviceIdInfoResponse.data.gold_coins + " ≈ " + getDeviceIdInfoResponse.data.price);
                    // A zero count leaves the fragment's ad number as it was.
                    if (getLoginResponse.data.number_advertisements != 0) {
                        videoFragment.setAdNum(getLoginResponse.data.number_advertisements);
                    }
                }
                if (getSupportFragmentManager().findFragmentByTag(WithdrawFragment.class.getName()) != null) {
                    WithdrawFragment withdrawFragment = (WithdrawFragment) getSupportFragmentManager().findFragmentByTag(WithdrawFragment.class.getName());
                }
                SPUtils.getInstance().put("circle_seconds", getLoginResponse.data.circle_seconds);
                SPUtils.getInstance().put("receive_seconds", getLoginResponse.data.receive_seconds);
                // If the user has not signed today, the sign screen opens and the packet check
                // waits for its return under request code 667; otherwise the packet screen opens
                // now when sy_red is 2.
                if (getLoginResponse.data.is_sign == 0) {
                    Intent intent = new Intent(MainActivity.this, EveryDaySignActivity.class);
                    startActivityForResult(intent, 667);
                } else {
                    if (getDeviceIdInfoResponse.data.sy_red == 2) {
                        showNewPacketDialog();
                    }
                }
                // is_picture equal to 2 is the only value that leads to the picture dialog.
                if (getLoginResponse.data.is_picture == 2) {
                    showPictureLinkDialog(getLoginResponse.data.picture);
                }
                // app_version arrives as a string and is compared as an integer with the installed
                // version code, so "12" against 11 opens the upgrade screen. A non-numeric value
                // throws here, and the steps after it are skipped.
                if (Integer.parseInt(getLoginResponse.data.app_version) > AppUtils.getAppVersionCode()) {
                    // initData runs once per onCreate, so this is still true here, and the upgrade
                    // screen can open alongside the sign or packet screen.
                    if (isFirstStart) {
                        Intent intent = new Intent(MainActivity.this, UpgradeDialogActivity.class);
                        intent.putExtra("update_version_code", getLoginResponse.data.app_version);
                        intent.putExtra("update_url", getLoginResponse.data.app_url);
                        intent.putExtra("update_is_force", getLoginResponse.data.update_status);
                        startActivity(intent);
                    }
                }
                isFirstStart = getLoginResponse.data.is_sign == 0; // a start that opened the sign screen goes on when it returns
            }

            @Override
            public void onResponseFailure(int status, String error) {
                LogUtils.e(error);
            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Sends an explicit update broadcast to the widget provider each time the activity
        // resumes; it carries no widget ids.
        Intent intent = new Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE, null, this, MengAppWidget.class);
        sendBroadcast(intent);
    }

    /**
     * Static access to the last created instance. It returns null before the first onCreate and
     * keeps returning that instance after it is destroyed.
     */
    public static MainActivity getInstance() {
        return mInstance;
    }

    /**
     * Only the video fragment is added at start. Every other tab's fragment is added on its first
     * selection and is hidden or shown after that, so each tab keeps its state across switches.
     */
    private void initView() {
        mTabRadioGroup = findViewById(R.id.tabs_rg);
        mFragmentSparseArray = new SparseArray<Fragment>();
        // A one-element array lets the anonymous listener update the previously checked id, which
        // tells it which fragment to hide.
        final int[] preCheckId = {0};
        mTabRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.video_tab) {
                    // The fragment to hide is found by the class name of the entry stored for the
                    // previous tab.
                    mCurrentFragment = getSupportFragmentManager().findFragmentByTag(mFragmentSparseArray.get(preCheckId[0]).getClass().getName());
                    getSupportFragmentManager().beginTransaction().hide(mCurrentFragment).show(getSupportFragmentManager().findFragmentByTag(VideoFragment.class.getName())).commit();
                    findViewById(R.id.sign_tv).setSelected(false);
                } else if (checkedId == R.id.invite_tab) {
                    mCurrentFragment = getSupportFragmentManager().findFragmentByTag(mFragmentSparseArray.get(preCheckId[0]).getClass().getName());
                    // No entry means this is the first visit, so the fragment is added under its
                    // class-name tag; later visits show the fragment found by that tag.
                    if (mFragmentSparseArray.get(R.id.invite_tab) == null) {
                        // The entry stored here and the fragment added below come from two
                        // separate newInstance calls; only the entry's class is used later, to
                        // build the tag.
                        mFragmentSparseArray.append(R.id.invite_tab, InviteFragment.newInstance(getDeviceIdInfoResponse));
                        getSupportFragmentManager().beginTransaction().hide(mCurrentFragment).add(R.id.fragment_container, InviteFragment.newInstance(getDeviceIdInfoResponse), InviteFragment.class.getName()).commit();
                    } else {
                        getSupportFragmentManager().beginTransaction().hide(mCurrentFragment).show(getSupportFragmentManager().findFragmentByTag(InviteFragment.class.getName())).commit();
                    }
                    findViewById(R.id.sign_tv).setSelected(false);
                } else if (checkedId == R.id.withdraw_tab) {
                    mCurrentFragment = getSupportFragmentManager().findFragmentByTag(mFragmentSparseArray.get(preCheckId[0]).getClass().getName());
                    if (mFragmentSparseArray.get(R.id.withdraw_tab) == null) {
                        mFragmentSparseArray.append(R.id.withdraw_tab, WithdrawFragment.newInstance(getDeviceIdInfoResponse));
                        getSupportFragmentManager().beginTransaction().hide(mCurrentFragment).add(R.id.fragment_container, WithdrawFragment.newInstance(getDeviceIdInfoResponse), WithdrawFragment.class.getName()).commit();
                    } else {
                        getSupportFragmentManager().beginTransaction().hide(mCurrentFragment).show(getSupportFragmentManager().findFragmentByTag(WithdrawFragment.class.getName())).commit();
                    }
                    findViewById(R.id.sign_tv).setSelected(false);
                } else if (checkedId == R.id.mine_tab) {
                    mCurrentFragment = getSupportFragmentManager().findFragmentByTag(mFragmentSparseArray.get(preCheckId[0]).getClass().getName());
                    if (mFragmentSparseArray.get(R.id.mine_tab) == null) {
                        mFragmentSparseArray.append(R.id.mine_tab, MineFragment.newInstance(getDeviceIdInfoResponse));
                        getSupportFragmentManager().beginTransaction().hide(mCurrentFragment).add(R.id.fragment_container, MineFragment.newInstance(getDeviceIdInfoResponse), MineFragment.class.getName()).commit();
                    } else {
                        getSupportFragmentManager().beginTransaction().hide(mCurrentFragment).show(getSupportFragmentManager().findFragmentByTag(MineFragment.class.getName())).commit();
                    }
                    findViewById(R.id.sign_tv).setSelected(false);
                } else if (checkedId == R.id.none_tab) {
                    mCurrentFragment = getSupportFragmentManager().findFragmentByTag(mFragmentSparseArray.get(preCheckId[0]).getClass().getName());
                    if (mFragmentSparseArray.get(R.id.none_tab) == null) {
                        mFragmentSparseArray.append(R.id.none_tab, MyGoldCoinFragment.newInstance());
                        // Unlike the other tabs, the stored instance is the same one that gets
                        // added.
                        getSupportFragmentManager().beginTransaction().hide(mCurrentFragment).add(R.id.fragment_container, mFragmentSparseArray.get(R.id.none_tab), MyGoldCoinFragment.class.getName()).commit();
                    } else {
                        getSupportFragmentManager().beginTransaction().hide(mCurrentFragment).show(getSupportFragmentManager().findFragmentByTag(MyGoldCoinFragment.class.getName())).commit();
                    }
                    findViewById(R.id.sign_tv).setSelected(true);
                }
                // Recorded after the switch so the next change hides the fragment just shown;
                // re-checking the same button fires no change event.
                preCheckId[0] = checkedId;
            }
        });
        // The video fragment is added directly and preCheckId is set by hand, so the first switch
        // away hides it.
        mFragmentSparseArray.append(R.id.video_tab, VideoFragment.newInstance());
        getSupportFragmentManager().beginTransaction().add(R.id.fragment_container, mFragmentSparseArray.get(R.id.video_tab), VideoFragment.class.getName()).commit();
        preCheckId[0] = R.id.video_tab;

        // Both sign views select the coin tab by checking its radio button, which runs the
        // listener above.
        findViewById(R.id.sign_iv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RadioButton noneRd = findViewById(R.id.none_tab);
                noneRd.setChecked(true);
            }
        });
        findViewById(R.id.sign_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RadioButton noneRd = findViewById(R.id.none_tab);
                noneRd.setChecked(true);
            }
        });
    }

    private void setStatusBarTransparent() {
        // Let content draw under the status bar by dropping the top inset
        View decorView = getWindow().getDecorView();
        decorView.setOnApplyWindowInsetsListener((v, insets) -> {
            // Default handling runs first so the view still consumes the insets; a copy with the
            // top inset set to 0 is then returned.
            WindowInsets defaultInsets = v.onApplyWindowInsets(insets);
            return defaultInsets.replaceSystemWindowInsets(
                    defaultInsets.getSystemWindowInsetLeft(),
                    0,
                    defaultInsets.getSystemWindowInsetRight(),
                    defaultInsets.getSystemWindowInsetBottom());
        });
        // Forces an inset pass so the listener takes effect without waiting for a later layout
        // change.
        ViewCompat.requestApplyInsets(decorView);
        getWindow().setStatusBarColor(ContextCompat.getColor(this, android.R.color.transparent));
    }

    /**
     * Runs the package install step, then notification setup, in that order; it requests no
     * runtime permission itself.
     */
    private void requestPermissions() {
        InstallAPK();
        initNotification();
    }

    /**
     * Also called from onActivityResult with empty arrays, so request code 667 here is the sign
     * screen's return rather than a permission result.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 1001:
                break;
            case 1002:
                ContextCompat.checkSelfPermission(MainActivity.this, Manifest.permission.REQUEST_INSTALL_PACKAGES);
                break;
            // After signing in, the packet screen opens if sy_red is 2 and the first start is
            // still open, and then the flag closes so it cannot open again.
            // getDeviceIdInfoResponse is set by this point, because the sign screen opens only
            // from a successful reply.
            case 667:
                if (isFirstStart) {
                    if (getDeviceIdInfoResponse.data.sy_red == 2) {
                        showNewPacketDialog();
                    }
                }
                isFirstStart = false;
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The sign screen (667) comes back here; its case stands with the other request codes
        onRequestPermissionsResult(requestCode, new String[0], new int[0]);
    }

    /**
     * Checking the button fires the tab listener, so this switches tabs from code. The id must be
     * a radio button in this layout, or findViewById returns null.
     */
    public void clickMiddleRadio(int id) {
        RadioButton radioButton = findViewById(id);
        radioButton.setChecked(true);
    }

    /**
     * Two back presses within 2000 ms open BackExitActivity instead of closing the activity. For
     * example, a toast at t=10,000 and a press at t=11,500 gives 1,500 < 2,000. The back key is
     * always consumed, and other keys go to the default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        long secondTime = System.currentTimeMillis();
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (secondTime - firstTime < 2000) {
                Intent intent = new Intent(this, BackExitActivity.class);
                startActivity(intent);
            } else {
                ToastUtils.showLong("再按一次退出程序");
                // Only the toast press resets the window, so after BackExitActivity opens, another
                // press within 2000 ms of that toast opens it again.
                firstTime = System.currentTimeMillis();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Asks the launcher to pin the widget, only on Android 8.0 and later and when the launcher
     * supports pin requests; elsewhere it does nothing.
     */
    private void initWidget() {
        AppWidgetManager appWidgetManager = getSystemService(AppWidgetManager.class);
        ComponentName myProvider = new ComponentName(this, MengAppWidget.class);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && appWidgetManager.isRequestPinAppWidgetSupported()) {
            // Callback sent to the widget provider once the user pins the widget
            Intent intent = new Intent(MainActivity.this, MengAppWidget.class);
            // A mutability flag is mandatory from Android 12, and immutable fits because this
            // intent is fixed.
            PendingIntent pendingIntent = PendingIntent.getBroadcast(this, 0, intent,
                    PendingIntent.FLAG_IMMUTABLE);
            appWidgetManager.requestPinAppWidget(myProvider, null, pendingIntent);
            NotificationCompat.Builder notification = new NotificationCompat.Builder(this)
                    .setContentIntent(pendingIntent);
        }
    }

    /**
     * When notifications are allowed, posts a high-priority notification whose expanded view uses
     * the widget layout and whose tap restarts MainActivity; otherwise OpenNotifyDialog prompts
     * the user.
     */
    private void initNotification() {
        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        boolean isEnabled = notificationManager.areNotificationsEnabled();
        if (isEnabled) {

            Intent intent = new Intent(this, MainActivity.class);
            // NEW_TASK combined with CLEAR_TASK clears any existing task, so MainActivity starts
            // as the root of a fresh one.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            PendingIntent pendingIntent = PendingIntent.getActivity(this, 0,
                    intent, PendingIntent.FLAG_IMMUTABLE);

            String channelId = createNotificationChannel("001", "default", NotificationManager.IMPORTANCE_HIGH);
            RemoteViews rviews = new RemoteViews(getPackageName(), R.layout.widget_app_show);
            Notification notification = new NotificationCompat.Builder(this, channelId).setContentIntent(pendingIntent)
                    .setSmallIcon(R.mipmap.ic_launcher).setStyle(new NotificationCompat.DecoratedCustomViewStyle())
                    .setPriority(NotificationCompat.PRIORITY_MAX).setCategory(Notification.CATEGORY_MESSAGE)
                    .setVisibility(NotificationCompat.VISIBILITY_PUBLIC).setCustomBigContentView(rviews).setAutoCancel(true).build();
            // Uses the fixed id 1, so each call replaces the earlier notification rather than
            // adding another.
            notificationManager.notify(1, notification);
        } else {
            new OpenNotifyDialog(this).show(getSupportFragmentManager(), "opennotify");
        }
    }

    /**
     * Creates or updates the channel on Android 8.0 and later and returns its id. Below that,
     * channels don't exist, and the null returned is ignored by NotificationCompat.
     */
    private String createNotificationChannel(String channelID, String channelNAME, int level) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            NotificationChannel channel = new NotificationChannel(channelID, channelNAME, level);
            channel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
            // Importance is forced to high whatever level the caller passed.
            channel.setImportance(NotificationManager.IMPORTANCE_HIGH);
            manager.createNotificationChannel(channel);
            return channelID;
        } else {
            return null;
        }
    }

    /**
     * picture_link stores the last shown picture_id. An unseen id shows at once; a repeat shows
     * only when at least 86,400,000 ms separate the stored time from cal's. For example, stored
     * 1,000,000 and cal 87,000,000 gives 86,000,000, less than a day, so nothing shows. Each show
     * stores the id and cal's time.
     */
    private void showPictureLinkDialog(String url) {
        long lastTime = SPUtils.getInstance().getLong("SP_LAST_DISPLAY_TIME", 0);
        // Elapsed time since the last show, measured against cal rather than the current clock.
        long currentTimeMillis = cal.getTimeInMillis() - lastTime;
        // The same picture is shown again only after a day has passed
        if (SPUtils.getInstance().getString("picture_link").equals(getDeviceIdInfoResponse.data.picture_id)) {
            if (currentTimeMillis >= 60 * 60 * 24 * 1000) {
                OpenLinkDialog openLinkDialog = new OpenLinkDialog(MainActivity.this, url, getDeviceIdInfoResponse.data.picture_link, getDeviceIdInfoResponse.data.picture_id);
                if (!openLinkDialog.isShowing()) {
                    openLinkDialog.show();
                }
                SPUtils.getInstance().put("picture_link", getDeviceIdInfoResponse.data.picture_id);
                SPUtils.getInstance().put("SP_LAST_DISPLAY_TIME", cal.getTimeInMillis());
            }
        } else {
            OpenLinkDialog openLinkDialog = new OpenLinkDialog(MainActivity.this, url, getDeviceIdInfoResponse.data.picture_link, getDeviceIdInfoResponse.data.picture_id);
            if (!openLinkDialog.isShowing()) {
                openLinkDialog.show();
            }
            SPUtils.getInstance().put("picture_link", getDeviceIdInfoResponse.data.picture_id);
            SPUtils.getInstance().put("SP_LAST_DISPLAY_TIME", cal.getTimeInMillis());
        }
    }

    /**
     * Opens the red-packet screen only while isFirstStart is true and stamps LAST_DISPLAY_TIME
     * with cal's time; the flag turns false after the first reply or the sign screen's return.
     */
    private void showNewPacketDialog() {
        if (isFirstStart) {
            SPUtils.getInstance().put("LAST_DISPLAY_TIME", cal.getTimeInMillis());
            Intent packetIntent = new Intent(MainActivity.this, RedDialogPacketActivity.class);
            startActivity(packetIntent);
        }
    }

    /**
     * Hands the APK at this path under internal storage to AppUtils.installApp; it runs on each
     * onCreate through requestPermissions.
     */
    private void InstallAPK() {
        AppUtils.installApp(getFilesDir() + "/Download/yingqisz.apk");
    }

    /**
     * True when the package manager knows the package, while NameNotFoundException means it is not
     * installed. Empty or null names return false without a lookup.
     */
    public boolean isInstalled(String packageName) {
        //判断软件是否已安装
        if (TextUtils.isEmpty(packageName)) return false;
        try {
            getPackageManager().getApplicationInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e1) {
            try {
                getPackageManager().getApplicationInfo(packageName, 0);
                return true;
            } catch (PackageManager.NameNotFoundException e2) {
                return false;
            }
        }
    }

    /**
     * Forwards to the Mine tab only once it has been opened; before that the call is dropped.
     */
    public void setUserInfo(String name, String icon) {
        MineFragment mineFragment = (MineFragment) getSupportFragmentManager().findFragmentByTag(MineFragment.class.getName());
        if (mineFragment != null) mineFragment.setUserInfo(name, icon);
    }

    /**
     * Loads a fresh interstitial and shows it once loaded. SP_SHOW_IN equal to 1, which is also
     * the default before initData stores a value, turns this off. Each call builds a new ad object
     * keyed by the device's unique id.
     */
    public void interstitial() {
        LogUtils.e(SPUtils.getInstance().getInt("SP_SHOW_IN", 1));
        if (SPUtils.getInstance().getInt("SP_SHOW_IN", 1) == 1) {
            return;
        }
        isLoad = false;
        HashMap<String, Object> options = new HashMap<>();
        String userId = DeviceUtils.getUniqueDeviceId();
        String placementId = CommonUtils.Interstitial;
        options.put("user_id", String.valueOf(userId));

        WMInterstitialAdRequest interstitialAdRequest = new WMInterstitialAdRequest(placementId, userId, options);

        windInterstitialAd = new WMInterstitialAd(this, interstitialAdRequest);
        windInterstitialAd.setInterstitialAdListener(new WMInterstitialAdListener() {
            @Override
            public void onInterstitialAdLoadSuccess(String s) {
                HashMap<String, String> options = new HashMap<String, String>();
                options.put("scene_id", "567");
                //动态透出场景值
                options.put("scene_desc", "转盘抽奖");
                // Shows the ad only if it reports ready; otherwise it just logs, and isLoad
                // becomes true either way.
                if (windInterstitialAd != null && windInterstitialAd.isReady()) {
                    windInterstitialAd.show(MainActivity.this, options);
                } else {
                    Log.d("lance", "------Ad is not Ready------");
                }
                isLoad = true;
            }

            /**
             * 广告加载失败
             */
            @Override
            public void onInterstitialAdLoadError(WindMillError error, String placementId) {

            }

            /**
             * 广告开始播放
             */
            @Override
            public void onInterstitialAdPlayStart(AdInfo info) {

            }

            /**
             * 广告播放结束
             */
            @Override
            public void onInterstitialAdPlayEnd(AdInfo info) {

            }

            /**
             * 广告播放错误回调
             */
            @Override
            public void onInterstitialAdPlayError(WindMillError error, String placementId) {

            }

            /**
             * 广告被点击
             */
            @Override
            public void onInterstitialAdClicked(AdInfo info) {

            }

            /**
             * 广告被关闭
             */
            @Override
            public void onInterstitialAdClosed(AdInfo info) {

            }
        });
        windInterstitialAd.loadAd();
    }

    public static Map<String, String> getParameter(String url) {
        Map<String, String> map = new HashMap<String, String>();
        try {
            url = URLDecoder.decode(url, "utf-8");
            if (url.indexOf('?') != -1) {
                final String contents = url.substring(url.indexOf('?') + 1);

                String[] keyValues = contents.split("&");
                for (int i = 0; i < keyValues.length; i++) {

                    String key = keyValues[i].substring(0, keyValues[i]
                            .indexOf("="));
                    String value = keyValues[i]
                            .substring(keyValues[i].indexOf("=") + 1);

                    map.put(key, value);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return map;
    }

    /**
     * Receives the install-link reply requested 3000 ms after onCreate. Only onInstall acts: it
     * sends the link's invitation code to the server and ignores the result.
     */
    UMLinkListener umlinkAdapter = new UMLinkListener() {
        @Override
        public void onLink(String link, HashMap<String, String> paramMap) {
            LogUtils.e("mob", link);

        }

        @Override
        public void onInstall(HashMap<String, String> paramMap, Uri uri) {
            for (Map.Entry<String, String> entry : paramMap.entrySet()) {
            }
            // The install link carries the inviter's code
            Map<String, String> uriMap = getParameter(uri.toString());

            // If the query has no invitation_code, null is sent.
            RetrofitUtil.getInviteShare(uriMap.get("invitation_code"), new ResponseCallBack<GetInviteShareResponse>(MainActivity.this) {
                @Override
                public void onResponseSuccessful(GetInviteShareResponse getLoginResponse) {

                }

                @Override
                public void onResponseFailure(int status, String error) {

                }
            });
        }

        @Override
        public void onError(String error) {
        }
    };
    /**
     * Empty until OnSupport runs; it can also become empty or null if the supplier returns no
     * OAID.
     */
    private String mOaid = "";

    /**
     * Callback from MdidSdkHelper.InitSdk. Only a non-empty OAID is saved to SP_OAID, which
     * onCreate checks on the next start to skip the 2000 ms wait; a null supplier leaves
     * everything unchanged.
     */
    @Override
    public void OnSupport(boolean b, IdSupplier supplier) {
        if (supplier == null) {
            return;
        }
        String oaid = supplier.getOAID();
        if (!TextUtils.isEmpty(oaid)) {
            SPUtils.getInstance().put("SP_OAID", oaid);
        }
        this.mOaid = oaid;
    }

    public String getmOaid() {
        return mOaid;
    }
}
