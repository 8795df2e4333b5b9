/*
 * Reply to the WeChat login POST; despite its AccessTokenInfo name, data holds only avatar and
 * nickname strings.
 */
package com.jalrara.huobaokankan.http.response;

import com.jalrara.huobaokankan.http.BaseResponse;

public class GetWeChatUserInfoResponse extends BaseResponse {
    public AccessTokenInfo data;

    public class AccessTokenInfo {
        public String avatar;
        public String nickname;
    }
}
