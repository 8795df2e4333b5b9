/*
 * Drives the invite and mine tabs of MainActivity against the local API server. Friends are bound
 * by calling the server directly with a chosen deviceId header. The tabs are opened through
 * AppTestBase.tab and read through the fragment found by its class name as tag. The tests check
 * the counts and income shown, copying the invite code, the rule dialog, sharing and the paged
 * invite records with a network failure in between. They also check the account shown on the mine
 * tab, with its avatar from a local JDK HttpServer, and the upgrade and web-page rows.
 */
package com.jalrara.huobaokankan;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.DeviceUtils;
import com.blankj.utilcode.util.SPUtils;
import com.jalrara.huobaokankan.activity.InviteRecordActivity;
import com.jalrara.huobaokankan.activity.UpgradeDialogActivity;
import com.jalrara.huobaokankan.activity.WebviewActivity;
import com.jalrara.huobaokankan.fragment.InviteFragment;
import com.jalrara.huobaokankan.fragment.MineFragment;
import com.jalrara.huobaokankan.fragment.WithdrawFragment;
import com.jalrara.huobaokankan.util.URLConstan;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Base64;

/** The invite tab (job 10) and the mine tab (job 11). */
@RunWith(RobolectricTestRunner.class)
public class InviteMineTest extends AppTestBase {

    @Test
    public void inviteTabShowsCodeIncomeAndFriendsCopiesShowsRuleAndShares() throws Exception {
        launch();
        String code = account().invitationCode;
        // Calling bind with another device id makes that device a friend of this account; code 1
        // in the reply means the server accepted it.
        assertTrue(get("api/index/bind?code=" + code, "friend-device").contains("\"code\":1"));
        View tab = tab(R.id.invite_tab, InviteFragment.class);
        // The tab fetches the friend count after it opens, so the test waits for one friend to
        // appear before reading the income.
        waitFor(() -> text(tab, R.id.tv_invite_record_right).equals("1个"));
        assertEquals("0.10元", text(tab, R.id.tv_invite_record_left));
        assertEquals("我的邀请码:" + code, text(tab, R.id.tv_invite_code));
        click(tab.findViewById(R.id.tv_invite_code_clip));
        assertEquals(code, clipboard());
        assertEquals("邀请码已复制到剪贴板！", toast());

        click(tab.findViewById(R.id.tv_invite_rule_title));
        Dialog rule = ShadowDialog.getLatestDialog();
        assertTrue(rule.isShowing() && text(rule.getWindow().getDecorView(), R.id.tv_dialog_content).startsWith("邀请规则\n1，"));
        // The rule dialog closes by itself once the looper clock has moved 2 s.
        idle(2000);
        assertFalse(rule.isShowing());

        click(tab.findViewById(R.id.iv_invite_submit));
        // Tapping submit stores the key's own name as its value, which tells an invite share apart
        // from a withdraw share.
        assertEquals("SP_SHARE_WECHAT", SPUtils.getInstance().getString("SP_SHARE_WECHAT"));
    }

    @Test
    public void inviteRecordsListIncomeAndFriendsPageByPage() throws Exception {
        launch();
        // Eleven friends, friend-0 to friend-10, make the income list need a second page: the
        // first page shows 10 rows, and friend-0 arrives as the 11th.
        for (int i = 0; i < 11; i++) get("api/index/bind?code=" + account().invitationCode, "friend-" + i);
        View tab = tab(R.id.invite_tab, InviteFragment.class);
        click(tab.findViewById(R.id.tv_invite_record_right));
        RecyclerView friends = records(started(InviteRecordActivity.class), "邀请人数");
        // Row 0 holds friend-10, the last one bound, so the lists run newest first.
        assertEquals(server.account("friend-10").nickname + " +1", row(friends, 0));

        click(tab.findViewById(R.id.tv_invite_record_left));
        RecyclerView income = records(started(InviteRecordActivity.class), "邀请收益");
        assertEquals(10, income.getAdapter().getItemCount());
        assertEquals(server.account("friend-10").nickname + " +0.10", row(income, 0));
        String serverUrl = URLConstan.BASE_URL;
        // With the server unreachable, reaching the last row tries the next page and fails, so the
        // list keeps its 10 rows.
        URLConstan.BASE_URL = deadUrl();
        income.scrollToPosition(9);
        settle();
        assertEquals(10, income.getAdapter().getItemCount());
        URLConstan.BASE_URL = serverUrl;   // the network is back: scrolling to the end again loads the next page
        income.setItemViewCacheSize(0);    // rows scrolled away are bound again when they come back
        income.scrollToPosition(0);
        idle(100);
        income.scrollToPosition(9);
        // Scrolling back to the top and down again binds row 9 anew, which asks for the next page;
        // the new 11th row is friend-0.
        waitFor(() -> income.getAdapter().getItemCount() == 11);
        income.scrollToPosition(10);
        idle(100);
        assertEquals(server.account("friend-0").nickname + " +0.10", row(income, 10));
    }

    @Test
    public void mineTabShowsTheAccountCopiesTheCodeAndSwitchesTabs() throws Exception {
        HttpServer avatars = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        // The avatar server answers /me.png with these fixed image bytes.
        byte[] png = Base64.getDecoder().decode("iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNk+M9QDwADhgGAWjR9awAAAABJRU5ErkJggg==");
        avatars.createContext("/me.png", ex -> { ex.sendResponseHeaders(200, png.length); ex.getResponseBody().write(png); ex.close(); });
        avatars.start();
        get("api/index/getInviteIncome", DeviceUtils.getUniqueDeviceId());
        account().head = "http://127.0.0.1:" + avatars.getAddress().getPort() + "/me.png";
        // 12345 coins appear as 12345 on the trend line and as 1.23 on the fans line.
        account().goldCoins = 12345;
        launch();
        View tab = tab(R.id.mine_tab, MineFragment.class);
        assertEquals(account().nickname, text(tab, R.id.tv_mine_nickname));
        assertEquals("12345", text(tab, R.id.tv_mine_detail_trend));
        assertEquals("1.23", text(tab, R.id.tv_mine_detail_fans));
        assertEquals("V1.0.0", text(tab, R.id.tv_mine_update_version));
        waitFor(() -> ((ImageView) tab.findViewById(R.id.iv_mine_photo)).getDrawable() != null);
        // Stopped only after the image has loaded, so the app had the avatar server while it
        // needed it.
        avatars.stop(0);
        click(tab.findViewById(R.id.tv_mine_invite_code_clip));
        assertEquals(account().invitationCode, clipboard());

        click(tab.findViewById(R.id.rl_mine_update));
        assertEquals("已经是最新版本！", toast());
        click(tab.findViewById(R.id.ll_mine_to_withdraw));
        // settle lets the tab switch, and any calls it starts, finish before visibility is
        // checked.
        settle();
        assertTrue(fragment(WithdrawFragment.class).isVisible() && !fragment(MineFragment.class).isVisible());
        // The withdraw tab replaced the mine tab, so the mine tab is opened again before its
        // invite row is tapped.
        click(tab(R.id.mine_tab, MineFragment.class).findViewById(R.id.rl_mine_invite));
        assertTrue(fragment(InviteFragment.class).isVisible() && !fragment(MineFragment.class).isVisible());
    }

    @Test
    public void mineOpensTheUpgradeWhenTheServerIsNewerAndTheLegalPages() {
        // A server version of 2 makes the update row start the upgrade activity, where the other
        // test shows a toast instead.
        server.appVersion = "2";
        launch();
        // Drains the activities started during launch, so the intents checked below come from the
        // taps.
        while (nextStarted() != null) { }
        View tab = tab(R.id.mine_tab, MineFragment.class);
        click(tab.findViewById(R.id.rl_mine_update));
        Intent upgrade = started(UpgradeDialogActivity.class);
        assertEquals("2", upgrade.getStringExtra("update_version_code"));
        assertEquals(server.appUrl, upgrade.getStringExtra("update_url"));
        int[] rows = {R.id.rl_mine_protocol, R.id.rl_mine_policy, R.id.rl_mine_about};
        String[] urls = {"https://terms.app.example/agreement/user_privacy.php", "https://www.app.example/agreement/privacy.php",
                "https://www.app.example/agreement/privacy.php"};
        for (int i = 0; i < rows.length; i++) {
            click(tab.findViewById(rows[i]));
            // The started WebviewActivity is set up for real; the first child of its container is
            // the WebView whose last loaded URL is checked.
            WebviewActivity web = open(started(WebviewActivity.class), WebviewActivity.class);
            assertEquals(urls[i], shadowOf((WebView) ((FrameLayout) web.findViewById(R.id.webview_container)).getChildAt(0)).getLastLoadedUrl());
        }
    }

    /**
     * Calls the server directly, bypassing the app, with the given deviceId header, and returns
     * the body as UTF-8 text.
     */
    private String get(String path, String deviceId) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl() + path).openConnection();
        c.setRequestProperty("deviceId", deviceId);
        return new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
    }

    /**
     * Switches tab and returns the fragment's view; requireView throws if the fragment has no view
     * yet.
     */
    private View tab(int tabId, Class<? extends Fragment> type) {
        tab(tabId);
        return fragment(type).requireView();
    }

    /**
     * Each tab fragment is found by its class name used as its tag.
     */
    private Fragment fragment(Class<? extends Fragment> type) {
        return main.getSupportFragmentManager().findFragmentByTag(type.getName());
    }

    /**
     * Opens the records screen from its intent, checks the title, and waits until the first page
     * has set an adapter.
     */
    private RecyclerView records(Intent intent, String title) {
        InviteRecordActivity activity = open(intent, InviteRecordActivity.class);
        assertEquals(title, text(activity.getWindow().getDecorView(), R.id.top_bar_title));
        RecyclerView list = activity.findViewById(R.id.rv_invite_record);
        waitFor(() -> list.getAdapter() != null);
        idle(100);
        return list;
    }

    /**
     * Reads the name and status of the row at a position; the row must be laid out, or
     * findViewHolderForAdapterPosition returns null.
     */
    private String row(RecyclerView list, int position) {
        View row = list.findViewHolderForAdapterPosition(position).itemView;
        return text(row, R.id.tv_invite_name) + " " + text(row, R.id.tv_invite_status);
    }

    /**
     * Reads the first item of the primary clip as text; if nothing was copied, getPrimaryClip
     * gives null and this throws.
     */
    private static String clipboard() {
        return RuntimeEnvironment.getApplication().getSystemService(ClipboardManager.class).getPrimaryClip().getItemAt(0).getText().toString();
    }
}
