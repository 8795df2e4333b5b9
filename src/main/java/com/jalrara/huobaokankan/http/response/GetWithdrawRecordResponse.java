/*
 * Reply to the withdraw record GET: data holds a total and a list of WithdrawInfo records with
 * user, money, status, text, time and ip fields. This WithdrawInfo shares only its name with the
 * one in GetWithdrawConfigResponse, so import the one that is meant.
 */
package com.jalrara.huobaokankan.http.response;

import com.jalrara.huobaokankan.http.BaseResponse;

import java.util.List;

public class GetWithdrawRecordResponse extends  BaseResponse {
    public WithdrawData data;
    public class WithdrawData{
        public int total;
        public List<WithdrawInfo>list;

    }
    public class WithdrawInfo{
        public  int id;
        public String head;
        public int config_id;
        public String device_id;
        public String nickname;
        public String money;

        public int status;
        public String  result_content;
        public String  created_time;
        public String  updated_time;
        public String  reject_content;
        public String  ip;
        public  String statusName;

    }
}
