/*
 * Tests the two floats on the video tab: FloatingView plays a type-one ad worth 100 and then
 * counts down the server's receive_seconds, and RedFloatingView fills a three-round circle of 10
 * coins per round and then waits for a tap that plays a type-two ad worth 200. Further tests cover
 * the video feed's reports and the NewRedPacketActivity that follows a full circle, the
 * double-reward packet, the daily ad limit and the interstitial on close. `opened` polls the
 * started-intent queue until a screen of the given type appears. Balances are read from the
 * server's account, so each worked sum is a total of those awards.
 */
package com.jalrara.huobaokankan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.jalrara.huobaokankan.activity.AdNumUpperLimitActivity;
import com.jalrara.huobaokankan.activity.EveryDaySignActivity;
import com.jalrara.huobaokankan.activity.GetGoldCoinActivity;
import com.jalrara.huobaokankan.activity.NewRedPacketActivity;
import com.jalrara.huobaokankan.dialog.SendRedPacketDialog;
import com.jalrara.huobaokankan.view.floatingview.weight.FloatingView;
import com.jalrara.huobaokankan.view.floatingview.weight.RedFloatingView;

import java.time.Duration;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class VideoTabTest extends AppTestBase {

    @Test
    public void countdownFloatPlaysTypeOneAdThenCountsDownServerSeconds() {
        server.receiveSeconds = 5;
        ShadowChoreographer.setFrameDelay(Duration.ZERO); // drawing frames take no clock time from the countdown
        restart();
        View adFloat = floating(FloatingView.class);
        click(adFloat);
        assertTrue(ShadowDialog.getLatestDialog() instanceof SendRedPacketDialog);
        assertEquals(1, ads("reward rewarded"));
        opened(GetGoldCoinActivity.class);
        assertEquals(100, account().goldCoins); // type 1 award
        // The count-down starts at the server's 5 seconds, and 1.5 s later it reads 3.
        assertEquals("倒计时5秒", text(adFloat, R.id.tv_coin_down));
        idle(1500);
        assertEquals("倒计时3秒", text(adFloat, R.id.tv_coin_down));
        // A tap during the count-down plays no ad, so the count stays at 1.
        click(adFloat);
        assertEquals(1, ads("reward rewarded"));
        idle(3500);
        // Once the count-down is over the float offers an ad again, and this tap adds a second 100
        // (200 in all).
        assertEquals("看广告领金币", text(adFloat, R.id.tv_coin_down));
        click(adFloat);
        assertEquals(2, ads("reward rewarded"));
        waitFor(() -> account().goldCoins == 200);
        // After leaving the tab and coming back, the two floats sit at different y positions.
        tab(R.id.invite_tab);
        tab(R.id.video_tab);
        assertNotEquals(((WindowManager.LayoutParams) adFloat.getLayoutParams()).y,
                ((WindowManager.LayoutParams) floating(RedFloatingView.class).getLayoutParams()).y);
    }

    @Test
    public void redCircleAwardsEachRoundThenTapPlaysTypeTwoAdAndRestarts() {
        server.circleSeconds = 1;
        restart(); // start-up's 2.1 s hold two rounds
        View red = floating(RedFloatingView.class);
        TextView coins = main.findViewById(R.id.tv_withdraw_coin_num);
        // Two rounds of 10 give 20, and the circle reads "2/3".
        waitFor(() -> coins.getText().toString().startsWith("20 ≈"));
        assertEquals("2/3", text(red, R.id.tv_coin_task));
        // A tap before the circle is full plays no ad.
        click(red);
        assertEquals(0, ads("reward rewarded"));
        idle(1000);
        waitFor(() -> coins.getText().toString().startsWith("30 ≈"));
        assertEquals("点我领金币", text(red, R.id.tv_coin_task));
        idle(2000);
        settle();
        assertEquals(30, account().goldCoins); // the circle rests until tapped
        click(red);
        assertEquals(1, ads("reward rewarded"));
        opened(GetGoldCoinActivity.class);
        // The tap on the full circle adds the type-two award: 30 + 200 = 230, and the circle
        // restarts at "0/3".
        assertEquals(230, account().goldCoins); // type 2 award
        assertEquals("0/3", text(red, R.id.tv_coin_task));
        idle(1000);
        // The restarted circle gives its first round again: 240 and "1/3".
        waitFor(() -> account().goldCoins == 240 && "1/3".equals(text(red, R.id.tv_coin_task)));
    }

    @Test
    public void rewardedRedPacketShowsAwardAndOffersDoubleOnce() {
        launch();
        click(floating(FloatingView.class));
        GetGoldCoinActivity packet = opened(GetGoldCoinActivity.class);
        // The first packet shows the 100 just received and can still be closed.
        assertEquals("+100", text(packet.getWindow().getDecorView(), R.id.tv_get_fold_coin_num));
        assertEquals(View.VISIBLE, packet.findViewById(R.id.iv_red_packet_coin_close).getVisibility());
        // Receiving it plays a second ad for a double award, and the second packet has no close
        // button.
        click(packet, R.id.iv_red_packet_receive);
        assertTrue(packet.isFinishing());
        assertEquals(2, ads("reward rewarded"));
        GetGoldCoinActivity second = opened(GetGoldCoinActivity.class);
        assertEquals(200, account().goldCoins);
        assertEquals("+100", text(second.getWindow().getDecorView(), R.id.tv_get_fold_coin_num));
        assertEquals(View.GONE, second.findViewById(R.id.iv_red_packet_coin_close).getVisibility());
        // Receiving the second packet plays no further ad and starts no third packet, so adCount
        // stays 2.
        click(second, R.id.iv_red_packet_receive);
        assertTrue(second.isFinishing());
        settle();
        assertEquals(2, ads("reward rewarded"));
        assertNull(started(GetGoldCoinActivity.class));
        assertEquals(2, account().adCount);
    }

    @Test
    public void atDailyAdLimitCallersOpenLimitNoticeInsteadOfAd() {
        // A single daily ad leaves nothing for the float, the circle or the video feed after the
        // first one, so each of them must open the limit notice or skip its packet.
        server.advertisementNum = 1;
        server.receiveSeconds = 1;
        server.circleSeconds = 1;
        server.numberAdvertisements = 1;
        restart();
        click(floating(FloatingView.class)); // the day's only ad
        opened(GetGoldCoinActivity.class);
        idle(1500); // float count-down over, third round done
        click(floating(FloatingView.class));
        AdNumUpperLimitActivity limit = opened(AdNumUpperLimitActivity.class);
        // The notice names the server's limit of one view.
        assertEquals("观看次数已经达到上限1次，请明天再来！", text(limit.getWindow().getDecorView(), R.id.tv_mine_value));
        assertEquals("点我领金币", text(floating(RedFloatingView.class), R.id.tv_coin_task));
        click(floating(RedFloatingView.class));
        assertNotNull(started(AdNumUpperLimitActivity.class));
        // The video is still reported to the server, but no NewRedPacketActivity opens, and the ad
        // and adCount both stay at 1.
        click(video());
        waitFor(() -> account().videos.size() == 1);
        assertNull(started(NewRedPacketActivity.class));
        assertEquals(1, ads("reward rewarded"));
        assertEquals(1, account().adCount);
    }

    @Test
    public void videoFeedReportsVideosAndOpensNewRedPacketAfterThirdCircle() {
        server.circleSeconds = 1;
        server.numberAdvertisements = 2;
        restart(); // two rounds done
        click(video());
        waitFor(() -> account().videos.size() == 1);
        idle(1000); // third round
        // The second video plays without opening a packet; the packet only opens once the third
        // video has been reported.
        click(video());
        assertNull(started(NewRedPacketActivity.class));
        click(video());
        waitFor(() -> account().videos.size() == 3);
        View red = floating(RedFloatingView.class);
        NewRedPacketActivity packet = opened(NewRedPacketActivity.class);
        // The packet plays no ad at first; its own five-second count-down plays it and finishes
        // the screen.
        assertEquals(0, ads("reward rewarded"));
        idle(5000); // its count-down
        assertTrue(packet.isFinishing());
        assertEquals(1, ads("reward rewarded"));
        opened(GetGoldCoinActivity.class);
        // Three rounds of 10 plus the type-two award give 230.
        assertEquals(230, account().goldCoins); // three rounds + type 2
        assertEquals("0/3", text(red, R.id.tv_coin_task));

        idle(3000); // three more rounds
        click(video());
        click(video());
        NewRedPacketActivity again = opened(NewRedPacketActivity.class);
        // Tapping open on the second packet plays its ad at once: 230 + 30 + 200 = 460.
        click(again, R.id.iv_red_packet_open);
        assertEquals(2, ads("reward rewarded"));
        opened(GetGoldCoinActivity.class);
        assertEquals(460, account().goldCoins);
        idle(6000);
        assertEquals(2, ads("reward rewarded")); // the tap stopped its count-down
    }

    @Test
    public void closingRedPacketShowsInterstitialUnlessServerTurnsItOff() {
        launch(); // is_open_screen_advertisement = 1
        click(floating(FloatingView.class));
        GetGoldCoinActivity packet = opened(GetGoldCoinActivity.class);
        // Closing the award packet shows no interstitial while isOpenScreenAdvertisement is 1.
        click(packet, R.id.iv_red_packet_coin_close);
        assertTrue(packet.isFinishing());
        settle();
        assertEquals(0, ads("interstitial"));

        // With isOpenScreenAdvertisement set to 0, closing the packet shows an interstitial.
        server.isOpenScreenAdvertisement = 0;
        restartAgain();
        click(floating(FloatingView.class));
        GetGoldCoinActivity next = opened(GetGoldCoinActivity.class);
        click(next, R.id.iv_red_packet_coin_close);
        assertTrue(next.isFinishing());
        assertEquals(1, ads("interstitial shown"));
    }

    /** The app's second start: VideoFragment reads circle_seconds/receive_seconds stored by the first start. */
    private void restart() {
        launch();
        restartAgain();
    }

    private void restartAgain() {
        // Drains the intents of the first start so that the sign-screen intent waited for below
        // can only come from this launch.
        while (nextStarted() != null) { }
        launch();
        waitFor(() -> started(EveryDaySignActivity.class) != null); // its start-up answer is handled
    }

    private View video() {
        // The first child of fl_content is the video item that the tests tap.
        return ((ViewGroup) main.findViewById(R.id.fl_content)).getChildAt(0);
    }

    private <T extends Activity> T opened(Class<T> type) {
        // The lambda cannot assign a local variable, so the found intent is passed out through a
        // one-element array.
        Intent[] intent = new Intent[1];
        waitFor(() -> (intent[0] = started(type)) != null);
        return open(intent[0], type);
    }
}
