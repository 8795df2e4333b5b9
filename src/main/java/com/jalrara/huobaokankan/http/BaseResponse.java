package com.jalrara.huobaokankan.http;

//公共的接口返回参数
public class BaseResponse {
    public int code;// code 是返回码,1为成功
    /**
     * Server message, shown to the user when code is not 1.
     */
    public String msg;
}
