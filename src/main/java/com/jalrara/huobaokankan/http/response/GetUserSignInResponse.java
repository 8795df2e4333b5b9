/*
 * Reply to the sign-in POST: data holds its own success flag and message, plus points, price and
 * gold_coins as strings.
 */
package com.jalrara.huobaokankan.http.response;

import com.jalrara.huobaokankan.http.BaseResponse;

public class GetUserSignInResponse extends BaseResponse {
    public SignInInfo data;

    public class SignInInfo {
        public boolean success;
        public String points;
        public String price;
        public String gold_coins;
        public String message;
    }
}
