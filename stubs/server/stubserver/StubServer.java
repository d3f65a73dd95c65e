// Stand-in for the app's backend (https://api.rental.example/ and https://files.example/), which can't be had:
// a small JDK-only HTTPS server that answers the app's calls from state kept in memory, seeded from stubs/seed.json.
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.URLEncoder;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.security.Provider;
import java.security.Security;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.Executors;

import javax.imageio.ImageIO;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * The stand-in backend. Start it with {@link #start()} (idempotent). It listens on 127.0.0.1:443
 * with the key store named by the system property {@code stub.keystore}
 * ({@code stub.keystore.password}, default "changeit") and reads its seed from {@code stub.seed}
 * (default "stubs/seed.json"). The SMS gateway is an outside service: the code it "sends" is printed
 * to stdout and kept for {@link #lastSmsCode(String)}. The picture captcha is the backend's own
 * check: each picture shows a fresh random code, kept per phone for {@link #captcha(String)}, and an
 * SMS request with another code is refused. Every request is recorded for {@link #requests()}.
 * <p>
 * Replies follow what the app's code parses: sv-* services answer the bare object on HTTP 200 and
 * errors as an HTTP status with {msg}; a call that needs a user answers 604 without an
 * x-access-token header and 505 (the app's kick-out) with an unknown or ended one.
 */
public final class StubServer {

    /**
     * One request as the server received it.
     */
    public static final class Request {
        public final String method;
        public final String host;
        /** Path without the leading "/", e.g. "sv-user/app/user". */
        public final String path;
        public final Map<String, String> query;
        /** Header names in lower case. */
        public final Map<String, String> headers;
        public final String body;
        /** The body as sent, for binary uploads. */
        public final byte[] raw;

        Request(String method, String host, String path, Map<String, String> query, Map<String, String> headers, byte[] raw) {
            this.method = method;
            this.host = host;
            this.path = path;
            this.query = query;
            this.headers = headers;
            this.raw = raw;
            this.body = new String(raw, StandardCharsets.UTF_8);
        }

        public String header(String name) {
            return headers.get(name.toLowerCase());
        }

        /**
         * The JSON body parsed (Map / List / String / Long / Double / Boolean), or an empty map.
         */
        public Object json() {
            String type = header("content-type");
            if (body.isEmpty() || type == null || !type.contains("json")) {
                return new LinkedHashMap<String, Object>();
            }
            return Json.parse(body);
        }

        @Override
        public String toString() {
            return method + " " + path + (query.isEmpty() ? "" : " " + query) + (body.isEmpty() ? "" : " " + body);
        }
    }

    /** 一次应答 */
    static final class Reply {
        final int status;
        final String type;
        final byte[] data;

        Reply(int status, String type, byte[] data) {
            this.status = status;
            this.type = type;
            this.data = data;
        }
    }

    /** 中止处理并直接应答 */
    static final class Halt extends RuntimeException {
        final Reply reply;

        Halt(Reply reply) {
            this.reply = reply;
        }
    }

    interface Route {
        Reply handle(Request r, Map<String, Object> body);
    }

    /** 会话失效的提示，也放在 zoom-auth 头里让 App 弹框 */
    private static final String KICK_OUT_NOTICE = "登录已失效，请重新登录";

    private static StubServer sInstance;

    private final HttpsServer mServer;
    final Map<String, Route> mRoutes = new HashMap<>();
    private final List<Request> mRequests = new ArrayList<>();
    private final SecureRandom mRandom = new SecureRandom();
    // 内存中的数据
    Map<String, Object> mData;
    /** 种子数据原文，用来判断文件服务器上有哪些图片 */
    String mSeedText;
    // 令牌 -> 用户ID
    final Map<String, String> mTokens = new HashMap<>();
    // 手机号 -> 短信验证码 / 发送时间
    final Map<String, String> mSmsCodes = new HashMap<>();
    final Map<String, Long> mSmsTimes = new HashMap<>();
    // 手机号 -> 图形验证码(最后一张图上的)
    final Map<String, String> mCaptchas = new HashMap<>();
    // 上传到文件服务器的文件: 路径 -> 内容
    final Map<String, byte[]> mFiles = new HashMap<>();

    /**
     * Starts the server once per JVM and returns the running instance.
     */
    public static synchronized StubServer start() {
        if (sInstance == null) {
            try {
                sInstance = new StubServer();
            } catch (Exception e) {
                throw new IllegalStateException("stub server failed to start", e);
            }
        }
        return sInstance;
    }

    private StubServer() throws Exception {
        reset();
        String storePath = System.getProperty("stub.keystore");
        if (storePath == null) {
            throw new IllegalStateException("set -Dstub.keystore=<server key store, PKCS12>");
        }
        char[] password = System.getProperty("stub.keystore.password", "changeit").toCharArray();
        KeyStore store = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(storePath)) {
            store.load(in, password);
        }
        // 固定用JDK自带的TLS实现(Robolectric会把Conscrypt放在首位)
        KeyManagerFactory kmf = KeyManagerFactory.getInstance("SunX509", "SunJSSE");
        kmf.init(store, password);
        SSLContext ssl = SSLContext.getInstance("TLS", "SunJSSE");
        ssl.init(kmf.getKeyManagers(), null, null);
        initJdkTls(ssl);

        routes();
        // 监听hosts文件给服务器名的地址(通常是127.0.0.1)
        InetAddress address = InetAddress.getByName("api.rental.example");
        mServer = HttpsServer.create(new InetSocketAddress(address, 443), 0);
        mServer.setHttpsConfigurator(new HttpsConfigurator(ssl));
        mServer.createContext("/", this::exchange);
        mServer.setExecutor(Executors.newCachedThreadPool(runnable -> {
            Thread t = new Thread(runnable, "stub-server");
            t.setDaemon(true);
            return t;
        }));
        mServer.start();
        log("listening on https://" + address.getHostAddress() + ":443 (api.rental.example, files.example)");
    }

    /**
     * The JDK's TLS classes set up their key-exchange groups once per JVM, through whichever
     * provider comes first. Robolectric puts Conscrypt first, and Conscrypt rejects some of those
     * groups, so the providers ahead of the JDK's own are set aside while the first engine is made,
     * and the groups are limited to secp256r1 (Conscrypt can't make the JDK's x25519 keys).
     */
    private static void initJdkTls(SSLContext ssl) {
        if (System.getProperty("jdk.tls.namedGroups") == null) {
            System.setProperty("jdk.tls.namedGroups", "secp256r1");
        }
        List<Provider> ahead = new ArrayList<>();
        for (Provider p : Security.getProviders()) {
            if (p.getName().equals("SUN")) {
                break;
            }
            ahead.add(p);
        }
        for (Provider p : ahead) {
            Security.removeProvider(p.getName());
        }
        try {
            ssl.createSSLEngine();
        } finally {
            for (int k = 0; k < ahead.size(); k++) {
                Security.insertProviderAt(ahead.get(k), k + 1);
            }
        }
    }

    /**
     * Reloads the seed and forgets sessions, SMS codes and recorded requests.
     */
    @SuppressWarnings("unchecked")
    public synchronized void reset() {
        String seed = System.getProperty("stub.seed", "stubs/seed.json");
        try {
            mSeedText = new String(Files.readAllBytes(Paths.get(seed)), StandardCharsets.UTF_8);
            mData = (Map<String, Object>) Json.parse(mSeedText);
        } catch (IOException e) {
            throw new IllegalStateException("can't read seed " + seed, e);
        }
        mTokens.clear();
        mSmsCodes.clear();
        mSmsTimes.clear();
        mCaptchas.clear();
        mFiles.clear();
        mRequests.clear();
    }

    /**
     * The last SMS code sent to this phone, or null.
     */
    public synchronized String lastSmsCode(String phone) {
        return mSmsCodes.get(phone);
    }

    /**
     * The code of the last captcha picture drawn for this phone, until an SMS code is sent with it; or null.
     */
    public synchronized String captcha(String phone) {
        return mCaptchas.get(phone);
    }

    /**
     * Every request received so far, oldest first.
     */
    public synchronized List<Request> requests() {
        return new ArrayList<>(mRequests);
    }

    /**
     * The requests received for this path (no leading "/"), oldest first.
     */
    public synchronized List<Request> requests(String path) {
        List<Request> list = new ArrayList<>();
        for (Request r : mRequests) {
            if (r.path.equals(path)) {
                list.add(r);
            }
        }
        return list;
    }

    /**
     * The last request received for this path, or null.
     */
    public synchronized Request lastRequest(String path) {
        List<Request> list = requests(path);
        return list.isEmpty() ? null : list.get(list.size() - 1);
    }

    /**
     * One top-level entry of the data as the app has changed it, e.g. a table, for tests to read.
     */
    public synchronized Object data(String key) {
        return mData.get(key);
    }

    public synchronized void clearRequests() {
        mRequests.clear();
    }

    /**
     * Stops the server; a later start() makes a new one.
     */
    public void stop() {
        synchronized (StubServer.class) {
            mServer.stop(0);
            sInstance = null;
        }
    }

    // ------------------------------------------------------------------ routes

    private void routes() {
        // 登录
        mRoutes.put("POST sv-user/sys/queryProtocolId", this::queryProtocolId);
        mRoutes.put("GET sv-user/app/kaptcha", this::kaptcha);
        mRoutes.put("POST sv-user/app/authcode", this::authCode);
        mRoutes.put("POST sv-user/v2/app/verify", this::verify);
        mRoutes.put("POST sv-user/app/renewPush", this::renewPush);
        mRoutes.put("POST sv-user/app/logOut", this::logOut);
        // 启动与首页
        mRoutes.put("GET sv-user/app/user", (r, b) -> json(user(r)));
        mRoutes.put("GET sv-sys/app/turnpic", this::turnPic);
        mRoutes.put("POST car-lease/content/appPageList", this::articles);
        mRoutes.put("GET car-lease/content/queryLabel", this::labels);
        mRoutes.put("POST car-lease/app/queryBusinessList", this::businessList);
        mRoutes.put("POST car-online/driverpersonnel/isDriver", this::isDriver);
        mRoutes.put("GET car-online/app/caveat/list", this::caveats);
        mRoutes.put("POST car-virtual/app/reserved/queryPage", this::reserved);
        mRoutes.put("GET sv-order/app/order", this::shareOrders);
        mRoutes.put("POST car-srs/order/orderList", this::leaseOrders);
        mRoutes.put("POST sv-sys/app/version", this::version);
        mRoutes.put("POST sv-push-msg/message/messageRedCount", this::unreadCount);
        // 文件服务器
        mRoutes.put("POST sv-file-server/upload/", this::upload);
        // 各业务区的接口在各自的类里(同一包内)，在此注册
        new RealNameRoutes(this).register();
        new OfficeRoutes(this).register();
        new BillTraceRoutes(this).register();
        new LeaseRoutes(this).register();
        new WebRoutes(this).register();
        new AccountRoutes(this).register();
        new OrderCarRoutes(this).register();
    }

    /** 协议ID: {status, code, data:[id]} */
    private Reply queryProtocolId(Request r, Map<String, Object> b) {
        List<Object> types = list(b.get("protocolTypeList"));
        List<Object> ids = new ArrayList<>();
        for (Map<String, Object> p : table("protocols")) {
            if (types.contains(p.get("type")) && (b.get("system") == null || Objects.equals(b.get("system"), p.get("system")))) {
                ids.add(p.get("id"));
            }
        }
        return json(map("status", true, "code", 200, "data", ids));
    }

    /** 图形验证码: 为该手机号画一个新的随机码，记下 */
    private Reply kaptcha(Request r, Map<String, Object> b) {
        String phone = r.query.get("phone");
        if (phone == null || !phone.matches("1\\d{10}")) {
            return error(400, "请输入正确的手机号");
        }
        // 不用容易认错的 0/O、1/I/L
        String letters = "23456789ABCDEFGHJKMNPQRSTUVWXYZ";
        StringBuilder code = new StringBuilder();
        for (int k = 0; k < 4; k++) {
            code.append(letters.charAt(mRandom.nextInt(letters.length())));
        }
        mCaptchas.put(phone, code.toString());
        try {
            return new Reply(200, "image/png", captchaPicture(code.toString()));
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** 发送短信验证码: {code, msg, limitedTime}；图形验证码(不分大小写)不对时 HTTP 400 {msg}，不发短信 */
    private Reply authCode(Request r, Map<String, Object> b) {
        String phone = str(b.get("userMobile"));
        if (phone == null || !phone.matches("1\\d{10}")) {
            return error(400, "请输入正确的手机号");
        }
        String captcha = mCaptchas.get(phone);
        if (captcha == null || !captcha.equalsIgnoreCase(str(b.get("rightCode")))) {
            return error(400, "图形验证码错误");
        }
        Long sent = mSmsTimes.get(phone);
        if (sent != null && System.currentTimeMillis() - sent < 60_000) {
            // 60秒内不重发，之前的验证码仍然有效
            return json(map("code", "500", "msg", "验证码已发送，请稍后再试", "limitedTime", true));
        }
        String code = String.format("%06d", mRandom.nextInt(1_000_000));
        mSmsCodes.put(phone, code);
        mSmsTimes.put(phone, System.currentTimeMillis());
        // 图形验证码用过即作废，下次要看新图
        mCaptchas.remove(phone);
        // 短信网关的替身：把验证码打印到日志
        log("SMS to " + phone + ": 验证码 " + code + " (reqType " + b.get("reqType") + ")");
        return json(map("code", "200", "msg", "验证码已发送", "limitedTime", false));
    }

    /**
     * 验证码/密码登录、注册: {status, code, msg, data:{userId, loginTimes, userMobile, userNickName,
     * userToken, loginStatus, perms}}; a refusal is HTTP 200 {status:false, code, msg}, short enough
     * for the app's app/verify toast.
     */
    private Reply verify(Request r, Map<String, Object> b) {
        String phone = str(b.get("userMobile"));
        String mobCode = str(b.get("mobCode"));
        String password = str(b.get("password"));
        Map<String, Object> user = find(table("users"), "userMobile", phone);
        if (mobCode != null && !mobCode.equals(mSmsCodes.get(phone))) {
            return refuse(500, "验证码错误");
        }
        if ("register".equals(b.get("verifyType"))) {
            if (user != null) {
                return refuse(500, "该手机号已注册");
            }
            user = map("userId", String.valueOf(2000 + table("users").size()), "userMobile", phone,
                    "userNickName", "用户" + phone.substring(7), "userState", 0, "infoState", 0, "loginTimes", 0,
                    "roleIdS", new ArrayList<>(), "roleInfos", new ArrayList<>(), "_perms", new ArrayList<>(),
                    "_password", password, "_isDriver", false);
            table("users").add(user);
        } else if (user == null) {
            return refuse(500, "该手机号未注册");
        } else if (mobCode == null) {
            if (user.get("_password") == null) {
                return refuse(601, "请使用验证码登录");
            }
            if (!user.get("_password").equals(password)) {
                return refuse(500, "密码错误");
            }
        }
        // 验证码只能用一次
        if (mobCode != null) {
            mSmsCodes.remove(phone);
            mSmsTimes.remove(phone);
        }
        String token = Long.toHexString(mRandom.nextLong()) + Long.toHexString(mRandom.nextLong());
        mTokens.put(token, str(user.get("userId")));
        user.put("loginTimes", num(user.get("loginTimes")) + 1);
        if (b.get("pushToken") != null) {
            user.put("_pushToken", b.get("pushToken"));
        }
        Map<String, Object> data = map("userId", user.get("userId"), "loginTimes", user.get("loginTimes"),
                "userMobile", phone, "userNickName", user.get("userNickName"), "userToken", token,
                "loginStatus", "normal", "perms", user.get("_perms"));
        log("login " + phone + " -> user " + user.get("userId"));
        return json(map("status", true, "code", 200, "msg", "登录成功", "data", data));
    }

    /** 更新推送别名: {} */
    private Reply renewPush(Request r, Map<String, Object> b) {
        user(r).put("_pushToken", b.get("pushToken"));
        return json(map());
    }

    /** 退出登录，令牌作废: {} */
    private Reply logOut(Request r, Map<String, Object> b) {
        user(r);
        mTokens.remove(r.header("x-access-token"));
        return json(map());
    }

    /** 轮播图: TurnPicEntity {ver, dto:[TurnPic]}，只含有效的，按turnOrder排序 */
    @SuppressWarnings("unchecked")
    private Reply turnPic(Request r, Map<String, Object> b) {
        Map<String, Object> banners = (Map<String, Object>) mData.get("banners");
        List<Map<String, Object>> dto = new ArrayList<>();
        for (Object o : list(banners.get("list"))) {
            Map<String, Object> pic = (Map<String, Object>) o;
            if ("0".equals(pic.get("turnState"))) {
                dto.add(pic);
            }
        }
        dto.sort(Comparator.comparingInt(p -> Integer.parseInt(str(p.get("turnOrder")))));
        return json(map("ver", banners.get("ver"), "dto", dto));
    }

    /** 热点文章: {status, code, data:{records, total, size, current}} */
    private Reply articles(Request r, Map<String, Object> b) {
        String label = str(b.get("label"));
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> a : table("articles")) {
            if ("1".equals(a.get("status")) && sameCity(a.get("city"), b.get("city"))
                    && (label == null || label.isEmpty() || label.equals(a.get("label")))
                    && (num(b.get("isRecommend")) != 1 || num(a.get("isRecommend")) == 1)) {
                list.add(a);
            }
        }
        list.sort(Comparator.comparing((Map<String, Object> a) -> str(a.get("createTime"))).reversed());
        Map<String, Object> page = page(list, num(b.get("pageNo")), num(b.get("pageSize")));
        page.remove("dyParams");
        return json(map("status", true, "code", 200, "data", page));
    }

    /** 文章分类: {status, code, data:[label]}，只列该城市有文章的分类 */
    private Reply labels(Request r, Map<String, Object> b) {
        String city = r.query.get("city");
        List<Object> labels = new ArrayList<>();
        for (Object label : list(mData.get("labels"))) {
            for (Map<String, Object> a : table("articles")) {
                if ("1".equals(a.get("status")) && label.equals(a.get("label")) && (city == null || sameCity(city, a.get("city")))) {
                    labels.add(label);
                    break;
                }
            }
        }
        return json(map("status", true, "code", 200, "data", labels));
    }

    /** 城市名按App的叫法比较：带不带"市"都是同一城市（无定位时App用"重庆"） */
    static boolean sameCity(Object a, Object b) {
        return a != null && b != null && str(a).replaceAll("市$", "").equals(str(b).replaceAll("市$", ""));
    }

    /** 首页车型图: ListDto {code, msg, data:[{imgUrl, vehicleType, ...}]} */
    private Reply businessList(Request r, Map<String, Object> b) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> v : table("businessList")) {
            if (matches(v, b, "city", "newCarOption", "saleStatus")) {
                list.add(v);
            }
        }
        return json(map("code", 200, "msg", "成功", "data", list));
    }

    /** 是否司机: Result {status, msg, data:{isdriver, city}} */
    private Reply isDriver(Request r, Map<String, Object> b) {
        Map<String, Object> user = user(r);
        Map<String, Object> data = map("isdriver", Boolean.TRUE.equals(user.get("_isDriver")), "city", user.get("_operatingCity"));
        return json(map("status", true, "msg", "成功", "data", data));
    }

    /** 司机注意事项: Result {status, msg, data:{records:[...]}}，新的在前 */
    private Reply caveats(Request r, Map<String, Object> b) {
        Map<String, Object> user = user(r);
        String driverId = r.query.containsKey("driverId") ? r.query.get("driverId") : str(user.get("userId"));
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> c : table("caveats")) {
            if (driverId.equals(c.get("driverId"))) {
                list.add(c);
            }
        }
        list.sort(Comparator.comparing((Map<String, Object> c) -> str(c.get("createTime"))).reversed());
        return json(map("status", true, "msg", "成功", "data", map("records", list)));
    }

    /** 司机的预约用车: Result {status, msg, data:{records, total, size, current}} */
    private Reply reserved(Request r, Map<String, Object> b) {
        Map<String, Object> user = user(r);
        String driverId = b.get("driverId") != null ? str(b.get("driverId")) : str(user.get("userId"));
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> v : table("reserved")) {
            if (driverId.equals(v.get("driverId"))) {
                list.add(v);
            }
        }
        Map<String, Object> page = page(list, num(b.get("pageNo")), num(b.get("pageSize")));
        page.remove("dyParams");
        return json(map("status", true, "msg", "成功", "data", page));
    }

    /** 进行中的分时/公务订单: [user.OrderEntity]，按orderTypeStr里的订单类型过滤 */
    @SuppressWarnings("unchecked")
    private Reply shareOrders(Request r, Map<String, Object> b) {
        Map<String, Object> user = user(r);
        List<String> types = Arrays.asList(String.valueOf(r.query.get("orderTypeStr")).split(","));
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> o : table("shareOrders")) {
            Map<String, Object> order = (Map<String, Object>) o.get("order");
            if (user.get("userId").equals(o.get("_userId")) && num(o.get("ret")) == 1
                    && types.contains(String.valueOf(order.get("orderType")))) {
                list.add(o);
            }
        }
        return json(list);
    }

    /** 长短租订单: PageDto {total, size, current, dyParams, records}; isOver "1" 只要未结束的 */
    private Reply leaseOrders(Request r, Map<String, Object> b) {
        Map<String, Object> user = user(r);
        List<Long> over = Arrays.asList(0L, 13L, 14L);
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> o : table("leaseOrders")) {
            if (user.get("userId").equals(o.get("_userId"))
                    && (!"1".equals(b.get("isOver")) || !over.contains(o.get("status")))) {
                list.add(o);
            }
        }
        list.sort(Comparator.comparing((Map<String, Object> o) -> str(o.get("preTaskTime"))).reversed());
        return json(page(list, num(b.get("page")), num(b.get("pageSize"))));
    }

    /** 版本: Version {"ANDROID":{latest_version, ...}} */
    private Reply version(Request r, Map<String, Object> b) {
        for (Map<String, Object> v : table("versions")) {
            if (Objects.equals(v.get("_appType"), b.get("appType")) && Objects.equals(v.get("_system"), b.get("system"))) {
                return json(map(str(v.get("_system")), v));
            }
        }
        return json(map());
    }

    /** 未读消息数: {readNum} */
    private Reply unreadCount(Request r, Map<String, Object> b) {
        Map<String, Object> user = user(r);
        int unread = 0;
        for (Map<String, Object> m : table("messages")) {
            if (user.get("userId").equals(m.get("userId")) && num(m.get("isRead")) == 0) {
                unread++;
            }
        }
        return json(map("readNum", unread));
    }

    /**
     * 上传文件 (multipart, 文件在 file 部分): [{url, fileName, errorDecs, errorCode, status}]；
     * 文件留在内存里，之后可按 url 下载
     */
    private Reply upload(Request r, Map<String, Object> b) {
        String type = String.valueOf(r.header("content-type"));
        int at = type.indexOf("boundary=");
        if (at < 0) {
            return json(Collections.singletonList(map("status", 400, "errorCode", "400", "errorDecs", "不是multipart请求")));
        }
        byte[] boundary = ("--" + type.substring(at + 9).replace("\"", "")).getBytes(StandardCharsets.ISO_8859_1);
        String text = new String(r.raw, StandardCharsets.ISO_8859_1);
        String sep = new String(boundary, StandardCharsets.ISO_8859_1);
        for (String part : text.split(java.util.regex.Pattern.quote(sep))) {
            int head = part.indexOf("\r\n\r\n");
            if (head < 0 || !part.substring(0, head).contains("name=\"file\"")) {
                continue;
            }
            java.util.regex.Matcher m = java.util.regex.Pattern.compile("filename=\"([^\"]*)\"").matcher(part.substring(0, head));
            String fileName = m.find() ? m.group(1) : "file";
            String content = part.substring(head + 4, part.endsWith("\r\n") ? part.length() - 2 : part.length());
            String path = "sv-file-server/download/" + Long.toHexString(mRandom.nextLong()) + "/" + fileName;
            mFiles.put(path, content.getBytes(StandardCharsets.ISO_8859_1));
            log("upload " + fileName + " (" + content.length() + " bytes) -> " + path);
            return json(Collections.singletonList(map("url", "https://files.example/" + path, "fileName", fileName,
                    "errorDecs", "", "errorCode", "", "status", 200)));
        }
        return json(Collections.singletonList(map("status", 400, "errorCode", "400", "errorDecs", "没有文件")));
    }

    /**
     * 上传过的文件内容，按 upload 返回的 url；没有则为null
     */
    public synchronized byte[] uploaded(String url) {
        return url == null ? null : mFiles.get(url.replaceFirst("^https://files\\.example/", ""));
    }

    // ------------------------------------------------------------------ helpers

    /**
     * The user of the request's token. No token: HTTP 604; an unknown or ended token: HTTP 505.
     */
    Map<String, Object> user(Request r) {
        String token = r.header("x-access-token");
        if (token == null || token.isEmpty()) {
            throw new Halt(error(604, "请先登录"));
        }
        String userId = mTokens.get(token);
        if (userId == null) {
            throw new Halt(error(505, KICK_OUT_NOTICE));
        }
        return find(table("users"), "userId", userId);
    }

    /**
     * One page of a list. current counts from 1 (0 or missing means 1), size 0 means 10; dyParams is
     * the next page's number, which the app sends back for the next page.
     */
    static Map<String, Object> page(List<Map<String, Object>> list, long current, long size) {
        current = Math.max(current, 1);
        size = size > 0 ? size : 10;
        int from = (int) Math.min(list.size(), (current - 1) * size);
        int to = (int) Math.min(list.size(), from + size);
        return map("total", list.size(), "size", size, "current", current,
                "dyParams", String.valueOf(current + 1), "records", new ArrayList<>(list.subList(from, to)));
    }

    /** 给出的每个过滤条件都要相等 */
    static boolean matches(Map<String, Object> row, Map<String, Object> filter, String... keys) {
        for (String k : keys) {
            Object want = filter.get(k);
            if (want != null && !"".equals(want) && !want.equals(row.get(k))) {
                return false;
            }
        }
        return true;
    }

    @SuppressWarnings("unchecked")
    List<Map<String, Object>> table(String name) {
        return (List<Map<String, Object>>) (List<?>) list(mData.get(name));
    }

    static Map<String, Object> find(List<Map<String, Object>> rows, String key, Object value) {
        for (Map<String, Object> row : rows) {
            if (value != null && value.equals(row.get(key))) {
                return row;
            }
        }
        return null;
    }

    @SuppressWarnings("unchecked")
    static List<Object> list(Object o) {
        return o instanceof List ? (List<Object>) o : Collections.emptyList();
    }

    static String str(Object o) {
        return o == null ? null : String.valueOf(o);
    }

    /** 数字或数字字符串，缺省为0 */
    static long num(Object o) {
        if (o instanceof Number) {
            return ((Number) o).longValue();
        }
        try {
            return o == null ? 0 : (long) Double.parseDouble(o.toString());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int k = 0; k < kv.length; k += 2) {
            m.put((String) kv[k], kv[k + 1] instanceof Integer ? Long.valueOf((Integer) kv[k + 1]) : kv[k + 1]);
        }
        return m;
    }

    static Reply json(Object o) {
        return new Reply(200, "application/json;charset=UTF-8", Json.write(o).getBytes(StandardCharsets.UTF_8));
    }

    /** 业务拒绝 (HTTP 200) */
    static Reply refuse(int code, String msg) {
        return json(map("status", false, "code", code, "msg", msg));
    }

    /** HTTP错误码 + {msg} */
    static Reply error(int status, String msg) {
        return new Reply(status, "application/json;charset=UTF-8", Json.write(map("msg", msg)).getBytes(StandardCharsets.UTF_8));
    }

    /** 图形验证码图片: 浅底上画出验证码，加一条干扰线 */
    private static byte[] captchaPicture(String code) throws IOException {
        BufferedImage img = new BufferedImage(100, 40, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(new Color(0xEE, 0xF2, 0xF6));
        g.fillRect(0, 0, 100, 40);
        g.setColor(new Color(0xB0, 0xBE, 0xC5));
        g.setStroke(new BasicStroke(2));
        g.drawRect(1, 1, 97, 37);
        g.drawLine(8, 30, 92, 10);
        g.setColor(new Color(0x26, 0x32, 0x38));
        g.setFont(new Font(Font.MONOSPACED, Font.BOLD, 24));
        g.drawString(code, 20, 29);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }

    /** 文件服务器图片的替身：一张两色的图，颜色随路径不同 */
    static byte[] picture(String path) throws IOException {
        BufferedImage img = new BufferedImage(160, 90, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(new Color(Color.HSBtoRGB((path.hashCode() & 0xff) / 255f, 0.45f, 0.85f)));
        g.fillRect(0, 0, 160, 90);
        g.setColor(g.getColor().darker());
        g.fillRect(0, 60, 160, 30);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }

    static void log(String line) {
        System.out.println("[stub-server] " + line);
    }

    // ------------------------------------------------------------------ HTTP

    @SuppressWarnings("unchecked")
    private void exchange(HttpExchange ex) throws IOException {
        Reply reply;
        Request req;
        try {
            req = read(ex);
        } catch (RuntimeException e) {
            ex.sendResponseHeaders(400, -1);
            ex.close();
            return;
        }
        synchronized (this) {
            mRequests.add(req);
            Route route = mRoutes.get(req.method + " " + req.path);
            try {
                Object body = req.method.equals("GET") ? new LinkedHashMap<>(req.query) : req.json();
                if (route == null && mFiles.containsKey(req.path)) {
                    reply = new Reply(200, "application/octet-stream", mFiles.get(req.path));
                } else if (route == null && "files.example".equals(req.host) && mSeedText.contains("https://files.example/" + req.path)) {
                    // 文件服务器上的图片：种子数据里登记过的地址，各给一张两色图
                    reply = new Reply(200, "image/png", picture(req.path));
                } else {
                    reply = route == null ? error(404, "接口不存在: " + req.path)
                            : route.handle(req, body instanceof Map ? (Map<String, Object>) body : map());
                }
            } catch (Halt h) {
                reply = h.reply;
            } catch (RuntimeException e) {
                e.printStackTrace();
                reply = error(500, "服务器错误: " + e);
            }
        }
        log(req.method + " " + req.host + "/" + req.path + " -> " + reply.status);
        ex.getResponseHeaders().set("Content-Type", reply.type);
        if (reply.status == 505) {
            ex.getResponseHeaders().set("zoom-auth", URLEncoder.encode(KICK_OUT_NOTICE, "UTF-8"));
        }
        ex.sendResponseHeaders(reply.status, reply.data.length == 0 ? -1 : reply.data.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(reply.data);
        }
    }

    private static Request read(HttpExchange ex) throws IOException {
        Map<String, String> headers = new LinkedHashMap<>();
        for (Map.Entry<String, List<String>> e : ex.getRequestHeaders().entrySet()) {
            headers.put(e.getKey().toLowerCase(), String.join(",", e.getValue()));
        }
        Map<String, String> query = new LinkedHashMap<>();
        String raw = ex.getRequestURI().getRawQuery();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                query.put(decode(eq < 0 ? pair : pair.substring(0, eq)), eq < 0 ? "" : decode(pair.substring(eq + 1)));
            }
        }
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        try (InputStream in = ex.getRequestBody()) {
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) {
                body.write(buf, 0, n);
            }
        }
        String host = headers.containsKey("host") ? headers.get("host").replaceAll(":\\d+$", "") : "";
        String path = ex.getRequestURI().getPath().replaceAll("^/+", "");
        return new Request(ex.getRequestMethod(), host, path, query, headers, body.toByteArray());
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
