/*
 * Robolectric tests that drive MainActivity against the local test `server`, whose public fields
 * shape what the app receives at start-up: coins, ad limits, red packets, picture promos and
 * upgrade status. Each test sets those fields, relaunches the activity, then checks started
 * intents, views, dialogs, SPUtils preferences or the server's account record. `started` consumes
 * the queue of started intents while it searches. A lookup that finds nothing therefore empties
 * the queue, and later lookups only see intents started after it.
 */
package com.jalrara.huobaokankan;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.blankj.utilcode.util.DeviceUtils;
import com.blankj.utilcode.util.SPUtils;
import com.jalrara.huobaokankan.activity.*;
import com.jalrara.huobaokankan.dialog.OpenLinkDialog;
import com.jalrara.huobaokankan.fragment.*;
import com.jalrara.huobaokankan.util.URLConstan;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;
import java.util.Map;

import apiserver.ApiServer;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest extends AppTestBase {

    @Test
    public void startRegistersDeviceAndShowsCoins() throws Exception {
        // Signing the device in over plain HTTP before the launch gives the account found at
        // start-up a balance; the assertions below expect 100 coins on it.
        signInAtServer(DeviceUtils.getUniqueDeviceId());
        server.advertisementNum = 7;
        // A file is placed in shared Download storage so the test can check that the app does not
        // start an ACTION_VIEW install intent for it.
        File shared = new File(Environment.getExternalStorageDirectory(), "Download/yingqisz.apk");
        shared.getParentFile().mkdirs();
        Files.write(shared.toPath(), new byte[]{'P', 'K'});   // another app's file in shared storage
        relaunch();
        assertNull(started(Intent.ACTION_VIEW));   // is not offered for installing
        assertEquals("100 ≈ 0.01", ((TextView) main.findViewById(R.id.tv_withdraw_coin_num)).getText().toString());
        SPUtils sp = SPUtils.getInstance();
        // The four preference values are joined so one assertion shows every mismatch; the -1
        // default makes a missing SP_AD_NUM show as -1 rather than 0, and the 7 is the
        // advertisementNum set above.
        assertEquals("100 0.01 0 7", sp.getString("SP_TOTAL_COIN") + " " + sp.getString("SP_TOTAL_PRICE")
                + " " + sp.getInt("SP_AD_NUM", -1) + " " + sp.getInt("SP_AD_LIMIT_NUM"));
    }

    @Test
    public void tabsShowTheirFragments() {
        relaunch();
        tap(R.id.invite_tab, InviteFragment.class);
        tap(R.id.withdraw_tab, WithdrawFragment.class);
        tap(R.id.mine_tab, MineFragment.class);
        tap(R.id.none_tab, MyGoldCoinFragment.class);
        tap(R.id.video_tab, VideoFragment.class);
        // Both the sign icon and the sign text lead to MyGoldCoinFragment, from whichever tab is
        // showing.
        tap(R.id.sign_iv, MyGoldCoinFragment.class);
        tap(R.id.invite_tab, InviteFragment.class);
        tap(R.id.sign_tv, MyGoldCoinFragment.class);
        // The middle radio is switched in code, so the following tap passes id 0 and only settles
        // and checks the fragments.
        main.clickMiddleRadio(R.id.withdraw_tab);
        tap(0, WithdrawFragment.class);
    }

    @Test
    public void startUpRedPacketPlaysAdForTypeThreeCoins() throws Exception {
        signInAtServer(DeviceUtils.getUniqueDeviceId());
        // syRed 2 makes the start-up open RedDialogPacketActivity, and advertisementNum 1 allows a
        // single ad per day.
        server.syRed = 2;
        server.advertisementNum = 1;
        relaunch();
        Intent packet = started(RedDialogPacketActivity.class);
        RedDialogPacketActivity dialog = open(packet, RedDialogPacketActivity.class);
        click(dialog, R.id.iv_chat_message_packet_open);
        // The stored total reaches 400 as the 100 from sign-in plus the 300 from the red packet's
        // ad.
        waitFor(() -> "400".equals(SPUtils.getInstance().getString("SP_TOTAL_COIN")));
        assertEquals(100 + 300, account().goldCoins);
        assertEquals(1, account().adCount);
        assertEquals(1, ads("reward rewarded"));
        assertEquals("300", started(GetGoldCoinActivity.class).getStringExtra("coin_num"));
        assertTrue(dialog.isFinishing());
        // daily ad limit reached: the open button shows the limit instead of an ad
        click(open(packet, RedDialogPacketActivity.class), R.id.iv_chat_message_packet_open);
        assertNotNull(started(AdNumUpperLimitActivity.class));
        // The same packet intent is opened again to check that its close button finishes the
        // screen.
        dialog = open(packet, RedDialogPacketActivity.class);
        click(dialog, R.id.iv_chat_message_pachet_close);
        assertTrue(dialog.isFinishing());
    }

    @Test
    public void startUpRedPacketFollowsTheSignIn() {
        // Without a prior sign-in the start-up opens the daily sign screen, and the red packet has
        // to wait for its result.
        server.syRed = 2;
        relaunch();
        Intent sign = started(EveryDaySignActivity.class);
        // This lookup finds nothing and drains the queue, so the next lookup can only match an
        // intent started by the result below.
        assertNull(started(RedDialogPacketActivity.class));
        shadowOf(main).receiveResult(sign, Activity.RESULT_OK, null);   // the sign screen finishes
        assertNotNull(started(RedDialogPacketActivity.class));
    }

    @Test
    public void tabsOpenWithoutTheServer() throws Exception {
        // With every request going to a dead address, the tabs must still open, and the withdraw
        // tab reports the failure as a toast.
        URLConstan.BASE_URL = deadUrl();
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle(2100);
        settle();
        // The gold coin button switches to MyGoldCoinFragment itself, so the following check
        // passes id 0 and makes no click of its own.
        click(main, R.id.iv_get_gold_coin);
        tap(0, MyGoldCoinFragment.class);
        tap(R.id.withdraw_tab, WithdrawFragment.class);
        assertEquals("连接失败", toast());   // the withdraw amounts could not be loaded
        tap(R.id.invite_tab, InviteFragment.class);
        // These clicks have no assertion; the test only needs them to run without throwing while
        // the server is unreachable.
        click(main, R.id.iv_invite_submit);
        tap(R.id.mine_tab, MineFragment.class);
        click(main, R.id.rl_mine_update);
    }

    @Test
    public void pictureAdShownOncePerDayPerPicture() {
        // isPicture 2 turns on the start-up picture promo, which is shown through OpenLinkDialog.
        server.isPicture = 2;
        server.picture = server.baseUrl() + "p.png";
        server.pictureLink = "http://127.0.0.1/promo";
        server.pictureId = "7";
        relaunch();
        Dialog shown = ShadowDialog.getLatestDialog();
        assertTrue(shown instanceof OpenLinkDialog && shown.isShowing());
        // Relaunching with the same pictureId shows no new dialog, so the count stays 1; changing
        // the id to "8" shows it again and the count becomes 2.
        relaunch();
        assertEquals(1, ShadowDialog.getShownDialogs().size());
        server.pictureId = "8";
        relaunch();
        assertEquals(2, ShadowDialog.getShownDialogs().size());
        // Tapping the picture opens WebviewActivity with the server's pictureLink as its "url"
        // extra.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.iv_picture_link));
        assertEquals("http://127.0.0.1/promo", started(WebviewActivity.class).getStringExtra("url"));
    }

    @Test
    public void newerVersionAsksToUpgrade() {
        relaunch();
        assertNull(started(UpgradeDialogActivity.class));
        // With appVersion "2" the start-up offers an upgrade whose title ends in "V2", and the
        // decline button finishes the upgrade screen.
        server.appVersion = "2";
        relaunch();
        UpgradeDialogActivity upgrade = open(started(UpgradeDialogActivity.class), UpgradeDialogActivity.class);
        assertEquals("发现新版本 V2", ((TextView) upgrade.findViewById(R.id.tv_title)).getText().toString());
        click(upgrade, R.id.tv_update_no);
        assertTrue(upgrade.isFinishing());
        // updateStatus 2 hides the decline button.
        server.updateStatus = 2;
        relaunch();
        upgrade = open(started(UpgradeDialogActivity.class), UpgradeDialogActivity.class);
        assertEquals(View.GONE, upgrade.findViewById(R.id.tv_update_no).getVisibility());
    }

    @Test
    public void secondBackWithinTwoSecondsOpensExit() throws Exception {
        relaunch();
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        // The first press is consumed and only shows the "press again" toast.
        assertTrue(main.onKeyDown(KeyEvent.KEYCODE_BACK, back));
        assertEquals("再按一次退出程序", ((TextView) ShadowToast.getLatestToast().getView().findViewById(android.R.id.message)).getText());
        // After more than two seconds the next press counts as a first press again, so no exit
        // screen starts; only the press right after it opens BackExitActivity.
        Thread.sleep(2100);
        main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertNull(started(BackExitActivity.class));
        main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        BackExitActivity exit = open(started(BackExitActivity.class), BackExitActivity.class);
        click(exit, R.id.tv_exit_yes);
        // Confirming the exit finishes both the exit screen and MainActivity.
        assertTrue(exit.isFinishing() && main.isFinishing());
    }

    @Test
    public void notificationAtStartOrAskToEnableIt() {
        NotificationManager nm = RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class);
        // With notifications disabled, the start-up posts none and adds an "opennotify" fragment
        // whose button opens the app's notification settings.
        shadowOf(nm).setNotificationsEnabled(false);
        relaunch();
        assertEquals(0, shadowOf(nm).size());
        Fragment ask = main.getSupportFragmentManager().findFragmentByTag("opennotify");
        click(ask.getView().findViewById(R.id.tv_open_notify));
        assertNotNull(started(Settings.ACTION_APP_NOTIFICATION_SETTINGS));
        shadowOf(nm).setNotificationsEnabled(true);
        // Once notifications are enabled, notification 1 is posted with the widget_app_show big
        // content layout and no ask fragment is added.
        relaunch();
        assertEquals(R.layout.widget_app_show, shadowOf(nm).getNotification(1).bigContentView.getLayoutId());
        assertNull(main.getSupportFragmentManager().findFragmentByTag("opennotify"));
    }

    @Test
    public void installLinkBindsInviter() throws Exception {
        // The inviter is signed in first so that the server holds an account with an invitation
        // code to put in the link.
        signInAtServer("inviter");
        ApiServer.Account inviter = server.account("inviter");
        relaunch(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)
                .setData(Uri.parse("http://127.0.0.1/install?from=share&invitation_code=" + inviter.invitationCode)));
        idle(1000);
        // The bind is done when the inviter's friend count reaches 1 and the new device's account
        // records the inviter's code.
        waitFor(() -> inviter.friends == 1);
        assertEquals(inviter.invitationCode, account().inviterCode);
    }

    @Test
    public void parsesInstallLinkParameters() {
        // Values are percent-decoded: "AB%2BC" becomes "AB+C", the UTF-8 bytes of n become one
        // character, and "e=" maps to an empty string rather than null.
        Map<String, String> p = MainActivity.getParameter("http://h/i?invitation_code=AB%2BC&n=%E7%81%AB&e=");
        assertEquals("AB+C", p.get("invitation_code"));
        assertEquals("火", p.get("n"));
        assertEquals("", p.get("e"));
        // A URL encoded as a whole still yields its parameter, so the string is decoded before the
        // query is split.
        assertEquals("X1", MainActivity.getParameter("http%3A%2F%2Fh%2Fi%3Finvitation_code%3DX1").get("invitation_code"));
        assertTrue(MainActivity.getParameter("http://h/i").isEmpty());
    }

    /** Launches MainActivity and waits for its own start-up answer (the coin text of an earlier start is dropped). */
    private void relaunch() {
        relaunch(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
    }

    /**
     * Removing the stored total first means that a wait on SP_TOTAL_COIN can only be satisfied by
     * the new start's own answer.
     */
    private void relaunch(Intent intent) {
        SPUtils.getInstance().remove("SP_TOTAL_COIN");
        launch(intent);
    }

    /** Taps a tab (0: none) and checks that only the fragment of type is visible. */
    private void tap(int id, Class<? extends Fragment> type) {
        // Id 0 skips the click but still settles and checks.
        if (id != 0) main.findViewById(id).performClick();
        settle();
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            // Only fragments hosted in fragment_container are checked; each must be hidden unless
            // its class is exactly the given type, and the simple name is used as the failure
            // message.
            if (f.getId() == R.id.fragment_container) {
                assertEquals(f.getClass().getSimpleName(), f.getClass() == type, !f.isHidden());
            }
        }
        // The sign text is selected exactly when MyGoldCoinFragment is the expected fragment.
        assertEquals(type == MyGoldCoinFragment.class, main.findViewById(R.id.sign_tv).isSelected());
    }

    /**
     * A Class is matched against the intent's component class name, and a String against the
     * action of intents without a component; non-matching intents are consumed and lost, and null
     * is returned once the queue is empty.
     */
    private Intent started(Object what) {
        String name = what instanceof Class ? ((Class<?>) what).getName() : (String) what;
        for (Intent i; (i = nextStarted()) != null; ) {
            if (name.equals(i.getComponent() != null ? i.getComponent().getClassName() : i.getAction())) return i;
        }
        return null;
    }

    /**
     * Posts an empty JSON body with the device id as a header, fails the test on any status other
     * than 200, and closes the response stream to end the exchange.
     */
    private void signInAtServer(String deviceId) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl() + "api/index/signIn").openConnection();
        c.setRequestMethod("POST");
        c.setRequestProperty("deviceId", deviceId);
        c.setRequestProperty("Content-Type", "application/json");
        c.setDoOutput(true);
        c.getOutputStream().write("{}".getBytes());
        assertEquals(200, c.getResponseCode());
        c.getInputStream().close();
    }
}
