/*
 * Reply to the withdraw config GET: data pairs a content string with a list of WithdrawInfo
 * options. Each option has an id, is_click, a money string and num.
 */
package com.jalrara.huobaokankan.http.response;

import com.jalrara.huobaokankan.http.BaseResponse;

import java.util.List;

public class GetWithdrawConfigResponse extends BaseResponse {


    public WithdrawList data;


    public class WithdrawList {
        public String content;
        public List<WithdrawInfo> list;
    }
    public class WithdrawInfo {
        public int id;
        public int is_click;
        public String money;
        public int num;
    }

}
