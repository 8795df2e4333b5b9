/*
 * Reply to the withdraw POST: data holds price and gold_coins strings and an integer status.
 */
package com.jalrara.huobaokankan.http.response;

import com.jalrara.huobaokankan.http.BaseResponse;

public class GetWeChatWithdrawResponse extends BaseResponse{
    public WithDrawInfo data;

    public class WithDrawInfo{
      public  String price;
      public  String gold_coins;
      public  int status;

    }

}
