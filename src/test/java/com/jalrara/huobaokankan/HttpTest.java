/*
 * Tests the app's HTTP layer: the headers and MD5 sign each request carries, how server refusals
 * and connection failures reach ResponseCallBack.onResponseFailure, and how ExceptionHandle maps
 * each kind of throwable to a code and a message. The header test points BASE_URL at a small JDK
 * HttpServer that records each request's headers and answers with code 1. The other tests use the
 * API server from AppTestBase or a loopback port where nothing listens. recorder turns every
 * callback into a string in a shared list, so the tests wait on that list's size.
 */
package com.jalrara.huobaokankan;

import static org.junit.Assert.*;

import com.blankj.utilcode.util.DeviceUtils;
import com.blankj.utilcode.util.SPUtils;
import com.google.gson.JsonSyntaxException;
import com.jalrara.huobaokankan.http.BaseResponse;
import com.jalrara.huobaokankan.http.ExceptionHandle;
import com.jalrara.huobaokankan.http.ResponseCallBack;
import com.jalrara.huobaokankan.http.RetrofitUtil;
import com.jalrara.huobaokankan.util.URLConstan;

import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.math.BigInteger;
import java.net.ConnectException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.SocketTimeoutException;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.net.ssl.SSLHandshakeException;

import okhttp3.ResponseBody;
import retrofit2.HttpException;
import retrofit2.Response;

/** Request headers and sign (job 18), failures (job 22). */
@RunWith(RobolectricTestRunner.class)
public class HttpTest extends AppTestBase {

    @Test
    public void requestsCarryTheSignedHeadersAndTheReportedOaid() throws Exception {
        launch();
        // Reporting the OAID through main's OnSupport callback stores it in preferences, and the
        // next assertion checks it is there.
        main.OnSupport(true, () -> "OAID-7F3A");
        assertEquals("OAID-7F3A", SPUtils.getInstance().getString("SP_OAID"));
        List<Headers> sent = new CopyOnWriteArrayList<>();
        byte[] ok = "{\"code\":1,\"msg\":\"ok\"}".getBytes(StandardCharsets.UTF_8);
        HttpServer capture = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        // Every path gets the same 200 reply with code 1 and msg ok, and each request's headers
        // are kept in order of arrival.
        capture.createContext("/", ex -> { sent.add(ex.getRequestHeaders()); ex.sendResponseHeaders(200, ok.length); ex.getResponseBody().write(ok); ex.close(); });
        capture.start();
        URLConstan.BASE_URL = "http://127.0.0.1:" + capture.getAddress().getPort() + "/";
        List<String> answers = new CopyOnWriteArrayList<>();
        RetrofitUtil.getInviteIncome(recorder(answers));
        waitFor(() -> answers.size() == 1);
        // Moving the looper clock a second and sleeping 10 ms real time puts the second request at
        // a later millisecond, so its timestamp header differs.
        idle(1000);
        Thread.sleep(10);
        RetrofitUtil.getInviteIncome(recorder(answers));
        waitFor(() -> answers.size() == 2);
        capture.stop(0);
        assertEquals("ok", answers.get(0));

        Headers h = sent.get(0);
        String single = h.getFirst("singleId"), device = h.getFirst("deviceId"), time = h.getFirst("timestamp"), channel = h.getFirst("channel");
        assertEquals(DeviceUtils.getUniqueDeviceId(), device);
        assertEquals("OAID-7F3A", h.getFirst("oaId"));
        assertEquals("1", h.getFirst("version"));
        assertEquals("examplechannel", channel);
        // The timestamp has 13 digits, the length of a current epoch time in milliseconds, and
        // singleId has 16.
        assertTrue(single.matches("\\d{16}") && time.matches("\\d{13}"));
        // The sign is the MD5 of singleId, deviceId, timestamp, channel, the sign key and singleId
        // again, joined in that order as UTF-8 and written as 32 upper-case hex digits; %032X
        // restores leading zeros that BigInteger drops.
        byte[] md5 = MessageDigest.getInstance("MD5").digest((single + device + time + channel + "YOUR_SIGN_KEY" + single).getBytes(StandardCharsets.UTF_8));
        assertEquals(String.format("%032X", new BigInteger(1, md5)), h.getFirst("sign"));
        assertNotEquals(time, sent.get(1).getFirst("timestamp"));   // each request is stamped when it is made
    }

    @Test
    public void refusalsAndADeadServerReachOnResponseFailure() throws Exception {
        List<String> answers = new CopyOnWriteArrayList<>();
        // The AppTestBase server refuses an unknown invite code, and the refusal arrives as a
        // failure with code 0 and the server's message.
        RetrofitUtil.getInviteShare("NOSUCH", recorder(answers));
        waitFor(() -> answers.size() == 1);
        assertEquals("failure 0 邀请码不存在", answers.get(0));

        // A loopback port with nothing listening makes the connection fail, which maps to
        // NETWORK_ERROR.
        URLConstan.BASE_URL = deadUrl();
        RetrofitUtil.getInviteShare("NOSUCH", recorder(answers));
        waitFor(() -> answers.size() == 2);
        assertEquals("failure " + ExceptionHandle.NETWORK_ERROR + " 连接失败", answers.get(1));
    }

    @Test
    public void exceptionHandleMapsEachKindOfFailure() {
        // Each row holds a throwable, the expected code and the expected message; the
        // HttpException row expects its HTTP status, 502, as the code.
        Object[][] cases = {
                {new SocketTimeoutException(), ExceptionHandle.TIMEOUT_ERROR, "连接超时"},
                {new ConnectException(), ExceptionHandle.NETWORK_ERROR, "连接失败"},
                {new JsonSyntaxException("x"), ExceptionHandle.PARSE_ERROR, "解析错误"},
                {new HttpException(Response.error(502, ResponseBody.create("", null))), 502, "网络错误"},
                {new SSLHandshakeException("x"), ExceptionHandle.SSL_ERROR, "证书验证失败"},
                {new IllegalStateException(), ExceptionHandle.UNKNOWN, "未知错误"}};
        for (Object[] c : cases) {
            ExceptionHandle.ResponseException e = ExceptionHandle.handleException((Throwable) c[0]);
            // The throwable's class name is the assertion message, so a failing row names its own
            // case.
            assertEquals(c[0].getClass().getSimpleName(), c[1] + " " + c[2], e.code + " " + e.message);
        }
    }

    /**
     * Records a success as the response msg and a failure as failure, code and message, for
     * example failure 0 followed by the server text.
     */
    private <T extends BaseResponse> ResponseCallBack<T> recorder(List<String> answers) {
        return new ResponseCallBack<T>(main) {
            @Override
            public void onResponseSuccessful(T response) {
                answers.add(response.msg);
            }

            @Override
            public void onResponseFailure(int code, String msg) {
                answers.add("failure " + code + " " + msg);
            }
        };
    }
}
