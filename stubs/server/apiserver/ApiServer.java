/*
 * Stand-in / replacement for the app's API server. The real server can't be had, so this is a
 * small in-memory rebuild of the calls the app makes (see http/service/RetrofitService.java),
 * answering in the shapes of http/response/*.java. Used by the Robolectric tests and by the
 * app's start script, in the same JVM. Plain JDK HttpServer + Gson; all state lives in memory.
 */
package apiserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.time.Clock;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Serves every path through one loopback handler: a path outside the fixed route list is refused
 * before the deviceId header is checked, and an unseen deviceId gets a new account with a unique
 * six-character invitation code. Routing runs under the server's lock, so handlers change account
 * state without further locking, and the public settings fields shape later answers. Each answer
 * is a JSON envelope of code, msg and data sent with HTTP 200; a refusal sets its own code and
 * msg, other runtime errors give code 0. Daily counters restart by comparing their stored day with
 * the clock's date, and coins convert at 10000 to one yuan.
 */
public class ApiServer {

    // ---- server settings, changeable by tests ----
    public String appVersion = "1";
    public String appUrl = "http://127.0.0.1/app.apk";
    public int updateStatus = 1;                 // 1 normal, 2 forced
    public int isPicture = 1;                    // 2 = show a picture ad
    public String picture = "", pictureLink = "", pictureId = "";
    public int syRed = 1;                        // 2 = start-up red packet
    public int isOpenScreenAdvertisement = 1;
    public int czzt = 1;
    public String czurl = "";
    public int advertisementNum = 20;            // daily limit of rewarded ads
    public int circleSeconds = 30, receiveSeconds = 60, numberAdvertisements = 3;
    public String inviteDescribe = "每邀请一位好友可得1000金币，好友越多收益越多。";
    public String withdrawalDescribe = "10000金币=1元，提现申请提交后1-3个工作日内审核到账。";
    public Clock clock = Clock.systemDefaultZone();

    /** One user, keyed by the request header deviceId. */
    public static class Account {
        public String deviceId, invitationCode, nickname, head;
        public int id;
        public long goldCoins;
        public boolean loggedIn;
        public String inviterCode;               // code of the account that invited this one
        public int friends;                      // accounts this one invited
        public long inviteIncomeCoins;           // coins earned by inviting
        public LocalDate adDay; public int adCount;                       // rewarded ads on adDay
        public LocalDate videoDay; public List<String> videos = new ArrayList<>(); // videos on videoDay
        public LocalDate lastSignDay; public int signStreak;             // streak day 1..7 of lastSignDay
        public List<Withdrawal> withdrawals = new ArrayList<>();
        public List<Record> incomes = new ArrayList<>();
        public List<Record> friendRecords = new ArrayList<>();
    }

    public static class Withdrawal {
        public int id, config_id, status;
        public String money, statusName, created_time, nickname, head, device_id;
        transient LocalDate day;
    }

    public static class Record {
        public String nickname, money, created_time;
        Record(String nickname, String money, String createdTime) {
            this.nickname = nickname; this.money = money; this.created_time = createdTime;
        }
    }

    private static final int[] SIGN_POINTS = {100, 200, 300, 400, 500, 600, 1000};
    private static final String[] WITHDRAW_MONEY = {"0.3", "1", "5", "10"};   // config ids 1..4
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    private static final String CODE_CHARS = "ABCDEFGHJKLMNPQRSTUVWXYZ23456789";

    private final int requestedPort;
    private final Gson gson = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    private final SecureRandom random = new SecureRandom();
    private final Map<String, Account> accounts = new HashMap<>();        // by deviceId
    private final Map<String, Account> byCode = new HashMap<>();          // by invitation code
    private int nextAccountId = 1, nextWithdrawalId = 1;
    private HttpServer server;
    private ExecutorService executor;

    public ApiServer(int port) { this.requestedPort = port; }

    public ApiServer start() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), requestedPort), 0);
        executor = Executors.newCachedThreadPool(r -> { Thread t = new Thread(r, "ApiServer"); t.setDaemon(true); return t; });
        server.setExecutor(executor);
        server.createContext("/", this::serve);
        server.start();
        return this;
    }

    public int port() { return server.getAddress().getPort(); }

    public String baseUrl() { return "http://127.0.0.1:" + port() + "/"; }

    public void stop() {
        if (server != null) server.stop(0);
        if (executor != null) executor.shutdownNow();
    }

    public static void main(String[] args) throws IOException {
        ApiServer s = new ApiServer(args.length > 0 ? Integer.parseInt(args[0]) : 8080).start();
        System.out.println(s.baseUrl());
    }

    public synchronized Account account(String deviceId) { return accounts.get(deviceId); }

    // ---- HTTP plumbing ----

    private static class Refused extends RuntimeException {
        private static final long serialVersionUID = 1L;
        final int code;
        Refused(int code, String msg) { super(msg); this.code = code; }
    }

    private void serve(HttpExchange ex) throws IOException {
        Map<String, Object> envelope = new LinkedHashMap<>();
        envelope.put("code", 1);                             // keeps "code" first in the answer
        try {
            String path = ex.getRequestURI().getPath().replaceAll("/+", "/");
            Map<String, String> q = query(ex.getRequestURI().getRawQuery());
            JsonObject body = "POST".equalsIgnoreCase(ex.getRequestMethod()) ? body(ex) : new JsonObject();
            String deviceId = ex.getRequestHeaders().getFirst("deviceId");
            Object data;
            synchronized (this) { data = route(path, deviceId, q, body, envelope); }
            envelope.putIfAbsent("msg", "ok");
            envelope.put("data", data);
        } catch (Refused r) {
            envelope.clear();
            envelope.put("code", r.code);
            envelope.put("msg", r.getMessage());
            envelope.put("data", null);
        } catch (RuntimeException e) {
            envelope.clear();
            envelope.put("code", 0);
            envelope.put("msg", "服务器错误: " + e);
            envelope.put("data", null);
        }
        byte[] out = gson.toJson(envelope).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(200, out.length);
        try (OutputStream os = ex.getResponseBody()) { os.write(out); }
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> m = new HashMap<>();
        if (raw == null || raw.isEmpty()) return m;
        for (String pair : raw.split("&")) {
            int i = pair.indexOf('=');
            String k = i < 0 ? pair : pair.substring(0, i), v = i < 0 ? "" : pair.substring(i + 1);
            m.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
        return m;
    }

    private static JsonObject body(HttpExchange ex) throws IOException {
        String text = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        try {
            JsonElement e = JsonParser.parseString(text);
            return e != null && e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
        } catch (RuntimeException e) {
            return new JsonObject();
        }
    }

    private static String str(JsonObject b, String key) {
        JsonElement e = b.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private static int num(String s, int def) {
        try { return (int) Double.parseDouble(s.trim()); } catch (RuntimeException e) { return def; }
    }

    private static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    private static String yuan(long coins) { return String.format(Locale.US, "%.2f", coins / 10000.0); }

    private LocalDate today() { return LocalDate.now(clock); }

    private String now() { return LocalDateTime.now(clock).format(TIME); }

    // ---- routing ----

    private Object route(String path, String deviceId, Map<String, String> q, JsonObject b, Map<String, Object> env) {
        switch (path) {
            case "/api/index/initialization": case "/api/index/getRedPacket": case "/api/index/signIn":
            case "/api/index/getSignList": case "/api/index/taskList": case "/api/index/userVideo":
            case "/api/index/withdrawConfig": case "/api/index/withdraw": case "/api/index/withdrawRecord":
            case "/api/index/bind": case "/api/index/getInviteIncome": case "/api/index/inviteIncomeDetail":
            case "/api/wx/wxlogin": case "/api/device/index": case "/api/index/startApp": case "/xiaomi/radio/list":
                break;
            default:
                throw new Refused(0, "not found");
        }
        if (deviceId == null || deviceId.isEmpty()) throw new Refused(0, "缺少deviceId");
        Account a = accountFor(deviceId);
        switch (path) {
            case "/api/index/initialization": return initialization(a);
            case "/api/index/getRedPacket": return redPacket(a, num(str(b, "type"), 0));
            case "/api/index/signIn": return signIn(a);
            case "/api/index/getSignList": return signList(a);
            case "/api/index/taskList": return map("success", true, "msg", "ok", "data", tasks(a));
            case "/api/index/userVideo": return userVideo(a, str(b, "id"));
            case "/api/index/withdrawConfig": return withdrawConfig(a);
            case "/api/index/withdraw": return withdraw(a, num(str(b, "id"), 0), env);
            case "/api/index/withdrawRecord": return map("total", a.withdrawals.size(), "list", newestFirst(a.withdrawals));
            case "/api/index/bind": return bind(a, q.getOrDefault("code", "").trim());
            case "/api/index/getInviteIncome":
                return map("num", a.friends, "price", yuan(a.inviteIncomeCoins), "gold_coins", a.inviteIncomeCoins);
            case "/api/index/inviteIncomeDetail": return inviteDetail(a, q);
            case "/api/wx/wxlogin": return wxLogin(a, str(b, "code"));
            case "/api/device/index":
                return map("is_open_screen_advertisement", isOpenScreenAdvertisement, "is_agreement", 1, "table_plaque", 0);
            case "/api/index/startApp": return map();
            default: return map("video", map());   // /xiaomi/radio/list
        }
    }

    private Account accountFor(String deviceId) {
        Account a = accounts.get(deviceId);
        if (a != null) return a;
        a = new Account();
        a.deviceId = deviceId;
        a.id = nextAccountId++;
        do {
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < 6; i++) sb.append(CODE_CHARS.charAt(random.nextInt(CODE_CHARS.length())));
            a.invitationCode = sb.toString();
        } while (byCode.containsKey(a.invitationCode));
        a.nickname = "用户" + a.invitationCode;
        a.head = "http://127.0.0.1/avatar/" + a.invitationCode + ".png";
        accounts.put(deviceId, a);
        byCode.put(a.invitationCode, a);
        return a;
    }

    // ---- per-day counters ----

    private int adsToday(Account a) { return today().equals(a.adDay) ? a.adCount : 0; }

    private int videosToday(Account a) { return today().equals(a.videoDay) ? a.videos.size() : 0; }

    private boolean signedToday(Account a) { return today().equals(a.lastSignDay); }

    /** Days of the current 7-day cycle already signed (0 when the streak is broken or a cycle just ended). */
    private int cycleDays(Account a) {
        if (signedToday(a)) return a.signStreak;
        if (today().minusDays(1).equals(a.lastSignDay)) return a.signStreak % 7;
        return 0;
    }

    // ---- calls ----

    private Object initialization(Account a) {
        return map("invitation_code", a.invitationCode, "id", a.id, "nickname", a.nickname, "head", a.head,
                "gold_coins", String.valueOf(a.goldCoins), "price", yuan(a.goldCoins),
                "is_sign", signedToday(a) ? 1 : 0, "num", adsToday(a), "advertisement_num", advertisementNum,
                "circle_seconds", circleSeconds, "receive_seconds", receiveSeconds,
                "number_advertisements", numberAdvertisements,
                "invite_describe", inviteDescribe, "withdrawal_describe", withdrawalDescribe,
                "share_url", "http://127.0.0.1/share?invitation_code=" + a.invitationCode,
                "app_version", appVersion, "app_url", appUrl, "update_status", updateStatus,
                "is_picture", isPicture, "picture", picture, "picture_link", pictureLink, "picture_id", pictureId,
                "sy_red", syRed, "is_open_screen_advertisement", isOpenScreenAdvertisement,
                "czzt", czzt, "czurl", czurl, "city", "", "apks", new ArrayList<>());
    }

    private Object redPacket(Account a, int type) {
        long award;
        if (type == 7) {
            award = 10;                                      // the red circle, no ad
        } else {
            int ads = adsToday(a);
            if (ads >= advertisementNum) throw new Refused(0, "今日观看次数已达上限");
            a.adDay = today();
            a.adCount = ads + 1;
            award = type == 2 ? 200 : type == 3 ? 300 : type == 8 ? 150 : type == 10 ? 120 : 100;
        }
        a.goldCoins += award;
        return map("gold_coins", String.valueOf(award), "user_gold_coins", String.valueOf(a.goldCoins),
                "price", yuan(a.goldCoins), "num", adsToday(a));
    }

    private Object signIn(Account a) {
        if (signedToday(a)) throw new Refused(0, "今日已签到");
        int day = cycleDays(a) + 1;                          // 1 when missed/never or after day 7
        a.lastSignDay = today();
        a.signStreak = day;
        int points = SIGN_POINTS[day - 1];
        a.goldCoins += points;
        return map("success", true, "points", String.valueOf(points), "gold_coins", String.valueOf(a.goldCoins),
                "price", yuan(a.goldCoins), "message", "签到成功");
    }

    private Object signList(Account a) {
        int done = cycleDays(a);
        List<Object> days = new ArrayList<>();
        for (int d = 1; d <= 7; d++) days.add(map("day", d, "points", SIGN_POINTS[d - 1], "is_sign", d <= done ? 1 : 0));
        int next = SIGN_POINTS[done % 7];                   // points of the next sign-in
        return map("success", true, "data", days, "price", yuan(a.goldCoins),
                "gold_coins", String.valueOf(a.goldCoins), "is_day_sign", signedToday(a) ? 1 : 0,
                "message", "已连续签到" + done + "天", "message1", "明日签到可得" + next + "金币");
    }

    private List<Object> tasks(Account a) {
        int ads = adsToday(a), videos = videosToday(a);
        List<Object> list = new ArrayList<>();
        list.add(task(1, 1, "看广告领金币", "每日观看广告", "120", ads + "/" + advertisementNum,
                ads < advertisementNum ? 3 : 2, ads));
        list.add(task(2, 2, "看视频领金币", "每日观看10个视频", "200", videos + "/10", videos < 10 ? 3 : 2, videos));
        list.add(task(5, 5, "邀请好友", "每邀请一位好友得1000金币", "1000", String.valueOf(a.friends), 3, a.friends));
        return list;
    }

    private static Object task(int id, int taskType, String name, String content, String coins, String progress,
                               int isReceive, int count) {
        return map("id", id, "name", name, "status", 1, "type", taskType, "is_del", 0, "task_type", taskType,
                "content", content, "gold_coins", coins, "is_receive", isReceive, "progress", progress,
                "num", String.valueOf(count));
    }

    private Object userVideo(Account a, String videoId) {
        if (!today().equals(a.videoDay)) { a.videoDay = today(); a.videos.clear(); }
        a.videos.add(videoId);
        return map("success", true, "msg", "ok", "data", tasks(a));
    }

    private int withdrawalsLeft(Account a, int configId) {
        int used = 0;
        for (Withdrawal w : a.withdrawals) if (w.config_id == configId && today().equals(w.day)) used++;
        return Math.max(0, (configId == 1 ? 1 : 3) - used);
    }

    private Object withdrawConfig(Account a) {
        List<Object> list = new ArrayList<>();
        for (int id = 1; id <= WITHDRAW_MONEY.length; id++) {
            int left = withdrawalsLeft(a, id);
            list.add(map("id", id, "money", WITHDRAW_MONEY[id - 1], "num", left, "is_click", left > 0 ? 1 : 0));
        }
        return map("content", withdrawalDescribe, "list", list);
    }

    private Object withdraw(Account a, int configId, Map<String, Object> env) {
        int status = 1;
        String msg = "提现申请已提交";
        if (!a.loggedIn) { status = 999; msg = "请先登录"; }
        else if (configId < 1 || configId > WITHDRAW_MONEY.length) { status = 2; msg = "提现金额有误"; }
        else if (withdrawalsLeft(a, configId) <= 0) { status = 2; msg = "今日提现次数已用完"; }
        else {
            String money = WITHDRAW_MONEY[configId - 1];
            long cost = new BigDecimal(money).multiply(BigDecimal.valueOf(10000)).longValueExact();
            if (a.goldCoins < cost) { status = 2; msg = "余额不足"; }
            else {
                a.goldCoins -= cost;
                Withdrawal w = new Withdrawal();
                w.id = nextWithdrawalId++;
                w.config_id = configId;
                w.money = money;
                w.status = 0;
                w.statusName = "审核中";
                w.created_time = now();
                w.day = today();
                w.nickname = a.nickname;
                w.head = a.head;
                w.device_id = a.deviceId;
                a.withdrawals.add(w);
            }
        }
        env.put("msg", msg);
        return map("status", status, "price", yuan(a.goldCoins), "gold_coins", String.valueOf(a.goldCoins));
    }

    private Object bind(Account a, String code) {
        Account inviter = byCode.get(code.toUpperCase(Locale.ROOT));
        if (inviter == null) throw new Refused(0, "邀请码不存在");
        if (inviter == a) throw new Refused(0, "不能绑定自己");
        if (a.inviterCode != null) throw new Refused(0, "已绑定邀请人");
        a.inviterCode = inviter.invitationCode;
        inviter.friends++;
        inviter.goldCoins += 1000;
        inviter.inviteIncomeCoins += 1000;
        String time = now();
        inviter.incomes.add(new Record(a.nickname, yuan(1000), time));
        inviter.friendRecords.add(new Record(a.nickname, "", time));
        return map();
    }

    private Object inviteDetail(Account a, Map<String, String> q) {
        List<Record> all = newestFirst(num(q.getOrDefault("type", "1"), 1) == 2 ? a.friendRecords : a.incomes);
        int size = num(q.getOrDefault("pageSize", "10"), 10), page = Math.max(0, num(q.getOrDefault("page", "0"), 0));
        if (size <= 0) size = 10;
        int from = Math.min(all.size(), page * size), to = Math.min(all.size(), from + size);
        return map("total", all.size(), "list", new ArrayList<>(all.subList(from, to)));
    }

    private Object wxLogin(Account a, String code) {
        if (code.trim().isEmpty()) throw new Refused(0, "授权失败");
        a.loggedIn = true;
        a.nickname = "微信用户" + code.substring(0, Math.min(6, code.length()));
        a.head = "http://127.0.0.1/avatar/wx_" + code + ".png";
        return map("nickname", a.nickname, "avatar", a.head);
    }

    private static <T> List<T> newestFirst(List<T> list) {
        List<T> copy = new ArrayList<>(list);
        java.util.Collections.reverse(copy);
        return copy;
    }
}
