/*
 * Reply to the sign list GET. Its data holds a success flag, two message strings, price,
 * gold_coins and the is_day_sign flag. It also holds a list of SignDay rows, each with an integer
 * day, points and is_sign.
 */
package com.jalrara.huobaokankan.http.response;

import com.jalrara.huobaokankan.http.BaseResponse;

import java.util.List;

public class GetUserSignListResponse extends BaseResponse {

    public SignInInfo data;

    public class SignInInfo {
        public boolean success;
        public List<SignDay> data;
        public String price;
        public String gold_coins;
        public int is_day_sign;
        public String message;
        public String message1;
    }

    public class SignDay {
        public int day;
        public int points;
        public int is_sign;
    }
}
