/*
 * Reply to the startApp GET; its Static data type declares no fields.
 */
package com.jalrara.huobaokankan.http.response;

import com.jalrara.huobaokankan.http.BaseResponse;

public class GetSttaticStartResponse extends BaseResponse {

    public Static data;

    public class Static{
    }
}
