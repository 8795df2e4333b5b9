/*
 * Maps any failure from a network call to a ResponseException with a numeric code and a short
 * Chinese message. handleException tests the throwable's type in a fixed order and wraps it,
 * keeping the original as the cause, so callers can branch on the code and show the message.
 */
package com.jalrara.huobaokankan.http;

import android.net.ParseException;

import com.google.gson.JsonParseException;
import com.google.gson.stream.MalformedJsonException;

import org.json.JSONException;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import javax.net.ssl.SSLException;

import retrofit2.HttpException;

public class ExceptionHandle {
    public static final int UNKNOWN = 1000;
    public static final int PARSE_ERROR = 1001;
    public static final int NETWORK_ERROR = 1002;
    public static final int TIMEOUT_ERROR = 1003;
    public static final int SSL_ERROR = 1005;

    public static ResponseException handleException(Throwable e) {
        // HTTP errors keep the server's status code, so codes such as 404 or 500 sit outside the
        // 1000-range constants defined above.
        if (e instanceof HttpException) {
            return new ResponseException(e, ((HttpException) e).code(), "网络错误");
        } else if (e instanceof JsonParseException || e instanceof JSONException
                || e instanceof ParseException || e instanceof MalformedJsonException) {
            return new ResponseException(e, PARSE_ERROR, "解析错误");
        } else if (e instanceof ConnectException || e instanceof UnknownHostException) {
            return new ResponseException(e, NETWORK_ERROR, "连接失败");
        } else if (e instanceof SocketTimeoutException) {
            return new ResponseException(e, TIMEOUT_ERROR, "连接超时");
        } else if (e instanceof SSLException) {
            return new ResponseException(e, SSL_ERROR, "证书验证失败");
        }
        // Anything not matched, including a null throwable, since instanceof is false for null,
        // falls through to UNKNOWN.
        return new ResponseException(e, UNKNOWN, "未知错误");
    }

    public static class ResponseException extends Exception {
        /**
         * Public copies of the code and text, so callers read them directly without casting or
         * calling getMessage.
         */
        public int code;
        public String message;

        public ResponseException(Throwable cause, int code, String message) {
            super(message, cause);
            this.code = code;
            this.message = message;
        }
    }
}
