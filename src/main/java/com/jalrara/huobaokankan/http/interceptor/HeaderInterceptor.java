/*
 * An OkHttp interceptor that adds signing headers to each request it handles: a random 16-digit
 * nonce, the current time, the channel, the device id and an MD5 digest over those values plus a
 * key. getRetrofitService adds it only when the "addHeader" preference is true.
 */
package com.jalrara.huobaokankan.http.interceptor;

import android.text.TextUtils;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.DeviceUtils;
import com.blankj.utilcode.util.EncryptUtils;
import com.blankj.utilcode.util.SPUtils;
import com.jalrara.huobaokankan.MainActivity;
import com.jalrara.huobaokankan.MainApplication;
import com.tencent.vasdolly.helper.ChannelReaderUtil;

import java.io.IOException;
import java.security.SecureRandom;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class HeaderInterceptor implements Interceptor {
    /**
     * Read once when the interceptor is constructed. If it is empty, the fallback written at the
     * first intercept stays in the field for later requests.
     */
    String channel = ChannelReaderUtil.getChannel(MainApplication.getInstance());

    @Override
    public Response intercept(Chain chain) throws IOException {
        long current = System.currentTimeMillis();
        String signStr, signMd5Str, singleId; //sign算法

        if(TextUtils.isEmpty(channel)){
            channel =  "examplechannel" ;
        }

        singleId = RandomNumberGenerator();
        // The key comes from the MainActivity instance when one exists, and a fixed literal is
        // used otherwise.
        if(MainActivity.getInstance() == null){
            // The parts are joined as nonce, device id, timestamp, channel, key and nonce again.
            // Changing this order or any part changes the digest.
            signStr = singleId + DeviceUtils.getUniqueDeviceId() + current + channel + "YOUR_SIGN_KEY" + singleId;
        }else {
            signStr = singleId + DeviceUtils.getUniqueDeviceId() + current + channel + MainActivity.getInstance().getKey() + singleId;
        }
        // EncryptUtils returns the MD5 digest as a hex string, which is sent as the "sign" header.
        signMd5Str = EncryptUtils.encryptMD5ToString(signStr.getBytes());
        Request originalRequest = chain.request();
        String oaid = SPUtils.getInstance().getString("SP_OAID", "");
        // header() replaces any existing header with the same name, and method() keeps the
        // original method and body.
        Request.Builder builder = originalRequest.newBuilder()
                .header("deviceId", DeviceUtils.getUniqueDeviceId())
                .header("timestamp", String.valueOf(current))
                .header("channel", channel)
                .header("ip", "192.168.1.1")
                .header("sign", signMd5Str)
                .header("oaId", oaid)
                .header("singleId",singleId)
                .header("version", String.valueOf(AppUtils.getAppVersionCode()))
                .method(originalRequest.method(), originalRequest.body());

        Request signedRequest = builder.build();
        return chain.proceed(signedRequest);
    }
    /**
     * Each of the 16 characters is a digit from 0 to 9, so leading zeros can occur. That is why
     * the value is built and sent as a string.
     */
    public String RandomNumberGenerator()
    {
        SecureRandom rand = new SecureRandom();
        StringBuilder stringBuilder = new StringBuilder();
        for (int i = 0; i < 16; ++i)
        {
            int num = rand.nextInt(10);
            stringBuilder.append(num);
        }
        return stringBuilder.toString();
    }
}
