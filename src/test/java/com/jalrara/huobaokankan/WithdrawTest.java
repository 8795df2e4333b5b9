/*
 * Tests the withdraw tab: a grid of four amounts from the server, a submit button that either
 * withdraws or sends the user to the videos, sharing and WeChat login before a withdrawal, the
 * record list, and the ad button with its wait screen. WeChat replies are delivered by calling
 * onResp on a freshly built WXEntryActivity with ERR_OK. Balances and login state are set on the
 * server's account and then loaded by a relaunch, which checks the shown coin count before going
 * on.
 */
package com.jalrara.huobaokankan;

import static org.junit.Assert.*;

import android.view.View;
import android.widget.GridView;
import android.widget.RadioButton;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.jalrara.huobaokankan.activity.EveryDaySignActivity;
import com.jalrara.huobaokankan.activity.TimerLimitActivity;
import com.jalrara.huobaokankan.activity.WithDrawRecordActivity;
import com.jalrara.huobaokankan.activity.WithdrawSuccessActivity;
import com.jalrara.huobaokankan.view.floatingview.weight.FloatingView;
import com.jalrara.huobaokankan.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WithdrawTest extends AppTestBase {

    @Test
    public void tooLittleBalanceSendsToVideos() {
        launch();
        GridView grid = withdrawTab();
        // The smallest amount is 0.3元 with one withdrawal left today, and the fourth option is
        // 10元.
        assertEquals("0.3元", text(grid.getChildAt(0), R.id.tv_coin_num));
        assertEquals("今日剩余1次", text(grid.getChildAt(0), R.id.tv_coin_time));
        assertEquals("10元", text(grid.getChildAt(3), R.id.tv_coin_num));
        assertEquals("继续领红包", text(main, R.id.tv_withdraw_submit));
        // With 0 coins the button reads "继续领红包"; tapping it shows the low-balance toast and
        // switches to the video tab without opening the share dialog.
        click(main, R.id.tv_withdraw_submit);
        assertEquals("余额不足，请先看广告赚金币!", toast());
        assertTrue(((RadioButton) main.findViewById(R.id.video_tab)).isChecked());
        assertNull(main.getSupportFragmentManager().findFragmentByTag("openShare"));
    }

    @Test
    public void sharedWithdrawalNeedsLoginThenTakesCoinsAndIsRecorded() {
        launch();
        // The balance is set on the server, and the relaunch makes the app load it.
        account().goldCoins = 15000;
        relaunch("15000");
        withdrawTab();
        assertEquals("提现到微信", text(main, R.id.tv_withdraw_submit));
        // Without login the server refuses the withdrawal: the coins stay at 15000, no success
        // page starts, and a login dialog appears.
        shareAndAnswer();
        waitFor(() -> main.getSupportFragmentManager().findFragmentByTag("openlogin") != null);
        assertEquals(15000, account().goldCoins);
        assertNull(started(WithdrawSuccessActivity.class));   // refused: no success page

        View login = ((DialogFragment) main.getSupportFragmentManager().findFragmentByTag("openlogin")).requireView();
        click(login.findViewById(R.id.ll_agree_login));
        click(login.findViewById(R.id.tv_main_login));
        SendAuth.Resp auth = new SendAuth.Resp();
        auth.code = "wxcode7";
        // The WeChat auth reply with a code logs the account in on the server.
        answer(auth);
        waitFor(() -> account().loggedIn);
        settle();
        shareAndAnswer();
        // Withdrawing 0.3元 takes 3000 coins (15000 → 12000), the same rate as the "100 ≈ 0.01"
        // shown elsewhere.
        waitFor(() -> account().goldCoins == 12000);
        settle();
        WithdrawSuccessActivity done = open(started(WithdrawSuccessActivity.class), WithdrawSuccessActivity.class);
        assertEquals("0.3元", text(done, R.id.tv_withdraw_cash_num));
        click(main, R.id.tv_withdraw_coin_record);
        WithDrawRecordActivity records = open(started(WithDrawRecordActivity.class), WithDrawRecordActivity.class);
        RecyclerView list = records.findViewById(R.id.rv_withdraw_record);
        waitFor(() -> list.getChildCount() == 1);
        // The new record shows 0.3元 with the pending status "审核中".
        assertEquals("提现金额0.3元", text(list.getChildAt(0), R.id.tv_coin_num));
        assertEquals("审核中", text(list.getChildAt(0), R.id.tv_coin_status));
    }

    @Test
    public void spentAmountCannotBeChosen() {
        launch();
        account().goldCoins = 12000;
        account().loggedIn = true;
        relaunch("12000");
        withdrawTab();
        shareAndAnswer();
        // One 0.3元 withdrawal takes 12000 to 9000, and the relaunch shows that balance.
        waitFor(() -> account().goldCoins == 9000);
        relaunch("9000");
        GridView grid = withdrawTab();
        // The used amount now reads "明日再来", the selection moves to the second amount, and the
        // button still says "继续领红包".
        assertEquals("明日再来", text(grid.getChildAt(0), R.id.tv_coin_time));
        assertTrue(grid.getChildAt(1).findViewById(R.id.tv_coin_num).isSelected());
        assertEquals("继续领红包", text(main, R.id.tv_withdraw_submit));
        // Clicking the used amount does not select it.
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        assertFalse(grid.getChildAt(0).findViewById(R.id.tv_coin_num).isSelected());
        assertEquals("继续领红包", text(main, R.id.tv_withdraw_submit));
    }

    @Test
    public void adButtonPlaysAdOrWaitsForFloat() {
        launch();
        withdrawTab();
        // The ad button plays an ad that gives 150 coins.
        click(main, R.id.tv_withdraw_ad);
        waitFor(() -> account().goldCoins == 150);
        tab(R.id.video_tab);
        click(floating(FloatingView.class));
        waitFor(() -> account().goldCoins == 250);
        idle(1000);
        tab(R.id.withdraw_tab);
        // Tapping the ad button right after the float's ad opens TimerLimitActivity with the
        // seconds left, and adCount stays 2.
        click(main, R.id.tv_withdraw_ad);
        TimerLimitActivity wait = open(started(TimerLimitActivity.class), TimerLimitActivity.class);
        assertTrue(text(wait, R.id.tv_mine_value).matches("还剩[1-9]\\d*秒可观看"));
        assertEquals(2, account().adCount);
    }

    @Test
    public void weChatLoginNeedsAgreementAndShowsNickname() {
        launch();
        tab(R.id.mine_tab);
        click(main, R.id.iv_mine_photo);
        DialogFragment login = (DialogFragment) main.getSupportFragmentManager().findFragmentByTag("openlogin");
        // Without ticking the agreement the login button only shows a toast and the dialog stays
        // open.
        click(login.requireView().findViewById(R.id.tv_main_login));
        assertEquals("请先阅读并同意用户协议", toast());
        assertTrue(login.getDialog().isShowing());
        click(login.requireView().findViewById(R.id.ll_agree_login));
        click(login.requireView().findViewById(R.id.tv_main_login));
        // After agreeing, the login dialog closes before any WeChat reply arrives.
        assertNull(main.getSupportFragmentManager().findFragmentByTag("openlogin"));
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.code = "wxcode42";
        answer(resp);
        // After the reply with code "wxcode42", the mine tab shows the nickname "微信用户wxcode".
        waitFor(() -> text(main, R.id.tv_mine_nickname).equals("微信用户wxcode"));
        assertTrue(account().loggedIn);
    }

    private void relaunch(String coins) {
        while (nextStarted() != null) { }
        launch();
        waitFor(() -> started(EveryDaySignActivity.class) != null);
        // The coin text must begin with the expected count and a space, as in "15000 ≈ …", so a
        // stale or different balance fails here.
        assertTrue(text(main, R.id.tv_withdraw_coin_num).startsWith(coins + " "));
    }

    private GridView withdrawTab() {
        tab(R.id.withdraw_tab);
        GridView grid = main.findViewById(R.id.gv_withdraw_coin_num);
        waitFor(() -> grid.getChildCount() == 4);
        return grid;
    }

    private void shareAndAnswer() {
        click(main, R.id.tv_withdraw_submit);
        DialogFragment share = (DialogFragment) main.getSupportFragmentManager().findFragmentByTag("openShare");
        click(share.requireView().findViewById(R.id.yes));
        // An empty SendMessageToWX reply, marked ERR_OK by `answer`, reports the share as done,
        // and the withdrawal request follows it.
        answer(new SendMessageToWX.Resp());
    }

    private void answer(BaseResp resp) {
        // ERR_OK is set on every reply before it is handed to onResp.
        resp.errCode = BaseResp.ErrCode.ERR_OK;
        Robolectric.buildActivity(WXEntryActivity.class).setup().get().onResp(resp);
    }
}
