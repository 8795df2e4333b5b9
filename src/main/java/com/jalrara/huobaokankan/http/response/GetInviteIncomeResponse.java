/*
 * Reply to the invite income GET: data holds an integer count, a price string and an integer
 * gold_coins value.
 */
package com.jalrara.huobaokankan.http.response;

import com.jalrara.huobaokankan.http.BaseResponse;

public class GetInviteIncomeResponse extends BaseResponse {

    public InviteIncomeData data;

    public class InviteIncomeData{
        public int num;
        public String price;
        public int gold_coins;
    }
}
