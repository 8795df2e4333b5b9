/*
 * Tests the daily sign-in along its two paths: the sign screen that opens at start-up and signs in
 * by itself through a rewarded ad, and the status button on the gold coin tab. A third test drives
 * the coin task list to an ad, the video tab, the wait screen and the invite tab. Coins and ad
 * counts are read from the server's account, while sign states are read from view texts and from
 * the drawable resource each background was created from. The h1000dp qualifier runs every test on
 * a 1000dp-tall screen.
 */
package com.jalrara.huobaokankan;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalrara.huobaokankan.activity.EveryDaySignActivity;
import com.jalrara.huobaokankan.activity.GetGoldCoinActivity;
import com.jalrara.huobaokankan.activity.TimerLimitActivity;
import com.jalrara.huobaokankan.fragment.InviteFragment;
import com.jalrara.huobaokankan.view.floatingview.weight.FloatingView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1000dp")
public class SignInTest extends AppTestBase {

    @Test
    public void startSignsInThroughAdOnceADay() {
        launch();
        EveryDaySignActivity sign = open(started(EveryDaySignActivity.class), EveryDaySignActivity.class);
        settle();
        // The seven-day row starts at 100 coins on the first day and ends at 1000 on the seventh.
        assertEquals("100", text(sign, R.id.tv_sign_num_first));
        assertEquals("1000", text(sign, R.id.tv_sign_num_seventh));
        idle(2000);
        // Two seconds in, the screen counts down to its automatic sign-in and no coins have been
        // given yet.
        assertEquals("2秒后自动签到", text(sign, R.id.tv_sign_day_des));
        assertEquals(0, account().goldCoins);
        // Three more seconds trigger the sign-in through one rewarded ad: 100 coins, the sign
        // screen finishes, and the award screen is started with coin_num "100".
        idle(3000);
        waitFor(() -> account().goldCoins == 100);
        settle();
        assertEquals(1, ads("reward rewarded"));
        assertTrue(sign.isFinishing());
        assertEquals("100", started(GetGoldCoinActivity.class).getStringExtra("coin_num"));

        // Opened again on the same day, the first day shows the signed gray background and the
        // second day is highlighted; five more seconds give no coins and no award screen.
        EveryDaySignActivity again = open(new Intent(main, EveryDaySignActivity.class), EveryDaySignActivity.class);
        settle();
        assertEquals(R.drawable.shape_round_gray_0abc28, bg(again, R.id.ll_sign_day_first));
        assertEquals(R.drawable.shape_round_fd3e6a, bg(again, R.id.ll_sign_day_second));
        idle(5000);
        settle();
        assertEquals(100, account().goldCoins);
        assertNull(started(GetGoldCoinActivity.class));
    }

    @Test
    public void goldCoinTabSignsInThroughAd() {
        launch();
        click(main, R.id.sign_tv);
        // The status text turns to "去签到" only once the tab has loaded the day's sign state.
        waitFor(() -> "去签到".equals(text(main, R.id.tv_every_sign_status)));
        assertEquals("100", text(main, R.id.tv_gold_coin_sign_first));
        click(main, R.id.tv_every_sign_status);
        waitFor(() -> "已连续签到1天".equals(text(main, R.id.tv_sign_day_tip)));
        assertEquals("已签到", text(main, R.id.tv_every_sign_status));
        assertEquals(100, account().goldCoins);
        assertEquals("100 ≈ 0.01", text(main, R.id.tv_my_gold_coin_num));
        assertEquals(R.drawable.shape_round_9c9c9c, bg(main, R.id.rl_gold_coin_sign_first));
        assertEquals(1, ads("reward rewarded"));
        // A second tap on the same day plays no ad and only shows the "already signed" toast.
        click(main, R.id.tv_every_sign_status);
        settle();
        assertEquals(1, ads("reward rewarded"));
        assertEquals("今日已签到，请明日再来！", ((TextView) ShadowToast.getLatestToast().getView().findViewById(android.R.id.message)).getText().toString());
    }

    @Test
    public void taskListLeadsToAdsVideosAndInvites() {
        launch();
        click(main, R.id.sign_tv);
        RecyclerView tasks = main.findViewById(R.id.rv_my_coin_task);
        // The task list has three rows: daily ads, videos and invites.
        waitFor(() -> tasks.getChildCount() == 3);
        assertEquals("每日观看广告  0/20", text(tasks.getChildAt(0), R.id.tv_gold_coin_detail));
        assertEquals("看视频", text(tasks.getChildAt(1), R.id.tv_gold_coin_status));
        assertEquals("去邀请", text(tasks.getChildAt(2), R.id.tv_gold_coin_status));
        // The ad task plays a rewarded ad and takes the balance from 0 to 120.
        click(tasks.getChildAt(0).findViewById(R.id.tv_gold_coin_status));
        waitFor(() -> account().goldCoins == 120);
        click(tasks.getChildAt(1).findViewById(R.id.tv_gold_coin_status));
        assertTrue(((RadioButton) main.findViewById(R.id.video_tab)).isChecked());

        // The floating ad adds 100 more (220), so the ad row then reads 2/20.
        click(floating(FloatingView.class));
        waitFor(() -> account().goldCoins == 220);
        idle(1000);
        click(main, R.id.sign_tv);
        waitFor(() -> tasks.getChildCount() == 3 && text(tasks.getChildAt(0), R.id.tv_gold_coin_detail).endsWith(" 2/20"));
        // Another ad tap right after the float's ad opens TimerLimitActivity with the seconds left
        // instead, and adCount stays 2.
        click(tasks.getChildAt(0).findViewById(R.id.tv_gold_coin_status));
        TimerLimitActivity wait = open(started(TimerLimitActivity.class), TimerLimitActivity.class);
        assertTrue(text(wait, R.id.tv_mine_value).matches("还剩[1-9]\\d*秒可观看"));
        assertEquals(2, account().adCount);
        // The invite task shows InviteFragment, found under its class name as tag.
        click(tasks.getChildAt(2).findViewById(R.id.tv_gold_coin_status));
        assertTrue(main.getSupportFragmentManager().findFragmentByTag(InviteFragment.class.getName()).isVisible());
    }

    /**
     * Returns the drawable resource id that the view's background was created from, so sign states
     * can be compared as resource ids.
     */
    private static int bg(Activity a, int id) {
        return shadowOf(a.findViewById(id).getBackground()).getCreatedFromResId();
    }
}
