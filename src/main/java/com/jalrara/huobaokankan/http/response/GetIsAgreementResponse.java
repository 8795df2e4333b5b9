/*
 * Reply to the agreement check GET, which sends the channel; its data holds three integer flags.
 */
package com.jalrara.huobaokankan.http.response;

import com.jalrara.huobaokankan.http.BaseResponse;

public class GetIsAgreementResponse extends BaseResponse{
    public IsShowInfo data;

    public class IsShowInfo{
        public int is_open_screen_advertisement;
        public int is_agreement;
        public int table_plaque;
    }
}
