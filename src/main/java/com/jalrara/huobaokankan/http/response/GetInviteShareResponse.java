/*
 * Reply to the invite bind GET; its Share data type declares no fields.
 */
package com.jalrara.huobaokankan.http.response;

import com.jalrara.huobaokankan.http.BaseResponse;

public class GetInviteShareResponse extends BaseResponse {
    public Share data;
public class Share{

}
}
