package com.jalrara.huobaokankan;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SmokeTest extends AppTestBase {
    @Test
    public void starts() {
        launch();
        TextView coins = main.findViewById(R.id.tv_withdraw_coin_num);
        System.out.println("COINS: " + coins.getText());
        Intent i;
        while ((i = nextStarted()) != null) System.out.println("STARTED " + i);
    }
}
