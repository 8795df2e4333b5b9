/*
 * Reply to the red packet POST: data carries gold_coins, price and user_gold_coins as strings and
 * num as an integer.
 */
package com.jalrara.huobaokankan.http.response;

import com.jalrara.huobaokankan.http.BaseResponse;

public class GetRedPacketResponse extends BaseResponse {
    public RedPacketInfo data;
    public class RedPacketInfo{
        public String gold_coins;
        public String price;
        public int num;
        public String user_gold_coins;
    }
}
