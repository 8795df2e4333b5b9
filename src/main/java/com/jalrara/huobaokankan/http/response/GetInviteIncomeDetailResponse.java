/*
 * Reply to the invite income detail GET, which pages by type, pageSize and page. Its data holds a
 * total and one page of rows, each with a nickname, a money string and a creation time string.
 */
package com.jalrara.huobaokankan.http.response;

import com.jalrara.huobaokankan.http.BaseResponse;

import java.util.List;

public class GetInviteIncomeDetailResponse extends BaseResponse {
    public InviteIncomeDetailData data;

    public class InviteIncomeDetailData{
        public int total;
        public List<InviteIncomeDetailInfo>list;
    }
    public class InviteIncomeDetailInfo{
        public String  nickname;
        public String money;
        public String  created_time;
    }
}
