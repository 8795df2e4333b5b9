/*
 * Turns Retrofit callbacks into two abstract outcomes for subclasses. A body whose code is 1 goes
 * to onResponseSuccessful. A non-1 code, a null body or a transport error mapped by
 * ExceptionHandle goes to onResponseFailure with a code and a message.
 */
package com.jalrara.huobaokankan.http;

import android.content.Context;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public abstract class ResponseCallBack<T extends BaseResponse> implements Callback<T> {
    private Context context;
    private long udid;

    public ResponseCallBack(Context context) {
        // Set once at construction from the clock plus one.
        udid = (System.currentTimeMillis()) + 1;
        this.context = context;
    }

    public long getUdid() {
        return udid;
    }

    @Override
    public void onResponse(Call<T> call, Response<T> response) {
        T body = response.body();
        if (body != null) {
            if (body.code == 1) {
                //返回成功
                onResponseSuccessful(body);
            } else {
                //返回失败
                String errorMsg = body.msg;
                onResponseFailure(body.code, errorMsg);
            }
        } else {
            // Retrofit gives a null body for non-2xx replies, so those arrive here as code -1.
            onResponseFailure(-1, "请求失败");
        }
    }

    @Override
    public void onFailure(Call<T> call, Throwable t) {
        ExceptionHandle.ResponseException exception = ExceptionHandle.handleException(t);
        onResponseFailure(exception.code, exception.message);
    }

    public abstract void onResponseFailure(int code, String msg);

    public abstract void onResponseSuccessful(T response);
}
