/*
 * Stand-in of the app's API server for runs and tests. It listens on loopback only, keeps its
 * state in memory and computes every answer from the requests it got: drivers, SMS codes (printed
 * to System.out as a test gateway would), login tokens (read from the "token" request header),
 * the current app version and a pending clause. Answers use the app's HttpResult envelope:
 * errorCode (0 = success), errorMsg, service, systemTime, data.
 */
package com.obnevio.stub;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class ApiServer {
    public static final int OK = 0;
    public static final int BAD_REQUEST = 100001;
    public static final int CODE_SENT_RECENTLY = 110002;
    public static final int SESSION_INVALID = 110004;
    public static final int WRONG_CODE = 110005;
    public static final int NO_ACCOUNT = 110006;
    public static final int WRONG_PASSWORD = 110007;
    public static final int REFUSED = 110008;

    public static final long RESEND_WAIT_MS = 60_000;
    public static final long CODE_TTL_MS = 5 * 60_000;
    /** How long a passed verifyCheckCode allows the step that follows it (password reset, closing). */
    public static final long VERIFIED_TTL_MS = 10 * 60_000;

    private static ApiServer shared;

    private final HttpServer http;
    private final ExecutorService pool;
    final Gson gson = new GsonBuilder().serializeNulls().create();
    private final Random random = new SecureRandom();

    // State, guarded by this.
    private final Map<String, Driver> drivers = new LinkedHashMap<>();   // by phone
    private final List<Driver> closedAccounts = new ArrayList<>();
    private final Map<String, Code> codes = new HashMap<>();             // by "phone#type"
    private final Map<String, Long> verified = new HashMap<>();          // "phone#type" -> verified at
    private final Map<String, Driver> tokens = new HashMap<>();
    private final List<String> requestLog = new ArrayList<>();
    private int nextDriverId = 1001;
    private long clockOffset;
    private String versionName;
    private int forceUpgrade;
    private int remindMode;
    private String appFilename;
    private String updateTitle;
    private String updateContent;
    private String clauseVersion;
    private String clausePdfUrl;

    /** An SMS code issued for one (phone, type). */
    private static final class Code {
        final String value;
        final long issuedAt;
        boolean used;

        Code(String value, long issuedAt) {
            this.value = value;
            this.issuedAt = issuedAt;
        }
    }

    private ApiServer(HttpServer http, ExecutorService pool) {
        this.http = http;
        this.pool = pool;
        // Each part of the app that has endpoints of its own adds them here.
        addRoutes(new AccountRoutes(this));
        addRoutes(new HomeRoutes(this));
        addRoutes(new OrderRoutes(this));
        addRoutes(new CertificationRoutes(this));
        addRoutes(new HistoryRoutes(this));
    }

    /** Starts a server on 127.0.0.1 at the given port (0 = any free port). */
    public static ApiServer start(int port) {
        try {
            HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
            ExecutorService pool = Executors.newFixedThreadPool(4, r -> {
                Thread t = new Thread(r, "api-stand-in");
                t.setDaemon(true);
                return t;
            });
            ApiServer server = new ApiServer(http, pool);
            http.createContext("/", server::handle);
            http.setExecutor(pool);
            http.start();
            return server;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /**
     * One instance per JVM on a free port, started on first use. It is started from a daemon
     * thread so that its dispatcher thread is a daemon too and does not keep the JVM alive.
     */
    public static synchronized ApiServer shared() {
        if (shared == null) {
            ApiServer[] box = new ApiServer[1];
            RuntimeException[] failure = new RuntimeException[1];
            Thread starter = new Thread(() -> {
                try {
                    box[0] = start(0);
                } catch (RuntimeException e) {
                    failure[0] = e;
                }
            }, "api-stand-in-start");
            starter.setDaemon(true);
            starter.start();
            try {
                starter.join();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                throw new IllegalStateException(e);
            }
            if (failure[0] != null) throw failure[0];
            shared = box[0];
        }
        return shared;
    }

    public static void main(String[] args) throws InterruptedException {
        ApiServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8800);
        System.out.println("API stand-in listening on " + server.baseUrl());
        new CountDownLatch(1).await();
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + port() + "/";
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    // ---- Control methods for tests ----

    /** Forgets all drivers, codes, tokens, the app version, the clause, the log and the clock shift. */
    public synchronized void reset() {
        drivers.clear();
        closedAccounts.clear();
        codes.clear();
        verified.clear();
        tokens.clear();
        requestLog.clear();
        clockOffset = 0;
        versionName = null;
        clauseVersion = null;
        for (Routes routes : areas) routes.reset();
    }

    /** The part's endpoints of that class, once added by addRoutes. */
    public synchronized <T> T routes(Class<T> type) {
        for (Routes routes : areas) if (type.isInstance(routes)) return type.cast(routes);
        return null;
    }

    /** Adds a part's endpoints (each part's file adds itself in the constructor below). */
    synchronized void addRoutes(Routes routes) {
        areas.add(routes);
    }

    /** Adds (or replaces) a driver; password may be null (code login only). */
    public synchronized Driver addDriver(String phone, String password) {
        Driver driver = newDriver(phone);
        driver.password = password;
        return driver;
    }

    public synchronized Driver driver(String phone) {
        return drivers.get(phone);
    }

    /** Logs the driver in as the login endpoints do (older tokens stop working) and returns the token. */
    public synchronized String issueToken(String phone) {
        Driver driver = drivers.get(phone);
        if (driver == null) throw new IllegalArgumentException("no driver " + phone);
        return newToken(driver);
    }

    /** The last code issued for the phone and type, or null. */
    public synchronized String lastCode(String phone, int type) {
        Code code = codes.get(phone + "#" + type);
        return code == null ? null : code.value;
    }

    public synchronized boolean isClosed(String phone) {
        return closedAccounts.stream().anyMatch(d -> d.phone.equals(phone));
    }

    /**
     * The version the server offers; an app reporting a lower version gets it as an update
     * (forced when forceUpgrade, else shown per remindMode: 1 once per version, 2 every launch).
     * A null versionName offers no update.
     */
    public synchronized void setAppVersion(String versionName, boolean forceUpgrade, int remindMode,
                                           String appFilename, String title, String updateContent) {
        this.versionName = versionName;
        this.forceUpgrade = forceUpgrade ? 1 : 0;
        this.remindMode = remindMode;
        this.appFilename = appFilename;
        this.updateTitle = title;
        this.updateContent = updateContent;
    }

    /** A clause version every driver must agree to; null = none pending. */
    public synchronized void setPendingClause(String version, String pdfUrl) {
        this.clauseVersion = version;
        this.clausePdfUrl = pdfUrl;
    }

    /** Shifts the server's clock forward, e.g. past the 60 s resend wait or a code's lifetime. */
    public synchronized void advanceClock(long millis) {
        clockOffset += millis;
    }

    /** One line per request handled, "METHOD /path -> errorCode". */
    public synchronized List<String> requests() {
        return new ArrayList<>(requestLog);
    }

    // ---- HTTP ----

    private void handle(HttpExchange exchange) throws IOException {
        String method = exchange.getRequestMethod();
        String path = exchange.getRequestURI().getPath();
        int status = 200;
        Map<String, Object> result;
        try {
            JsonObject body = readBody(exchange.getRequestBody());
            String token = exchange.getRequestHeaders().getFirst("token");
            if (token != null && token.isEmpty()) token = null;
            synchronized (this) {
                result = dispatch(method, path, query(exchange.getRequestURI().getRawQuery()), body, token);
            }
            if (result == null) {
                status = 404;
                result = envelope(404, "接口不存在: " + method + " " + path, null);
            }
        } catch (JsonParseException | IllegalStateException e) {
            status = 400;
            result = envelope(BAD_REQUEST, "请求格式错误", null);
        } catch (RuntimeException e) {
            e.printStackTrace();
            status = 500;
            result = envelope(500, "服务器错误: " + e, null);
        }
        String line = method + " " + path + " -> " + result.get("errorCode");
        synchronized (this) {
            requestLog.add(line);
        }
        System.out.println("[api] " + line);
        byte[] bytes = gson.toJson(result).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** Returns null for an unknown method and path. */
    private Map<String, Object> dispatch(String method, String path, Map<String, String> query,
                                         JsonObject body, String token) {
        String codePrefix = "/api/driverUser/checkCode/";
        if (method.equals("GET") && path.startsWith(codePrefix)) {
            return sendCode(path.substring(codePrefix.length()), query.get("type"));
        }
        switch (method + " " + path) {
            case "POST /api/driverInfo/appVersionInfo": return appVersion(body, token);
            case "GET /api/driverUser/checkToken": return checkToken(token);
            case "POST /api/driverUser/login": return login(body);
            case "POST /api/driverUser/passwordLogin": return passwordLogin(body);
            case "POST /api/driverUser/verifyCheckCode": return verifyCheckCode(body);
            case "POST /api/driverUser/modifyDriverPassword": return modifyPassword(body);
            case "POST /api/driverUser/modifyDriverPhone": return modifyPhone(body, token);
            case "GET /api/driverUser/logout": return logout(token);
            case "POST /api/driverUser/driverLogOut": return closeAccount(token);
            case "POST /api/driverInfo/submitDriverClause": return submitClause(body, token);
            case "POST /api/driverInfo/queryDriverInfo": return driverInfo(token);
            default:
                for (Routes routes : areas) {
                    Map<String, Object> result = routes.dispatch(method, path, query, body, token);
                    if (result != null) return result;
                }
                return null;
        }
    }

    /**
     * The endpoints of one part of the app, in a file of their own. dispatch answers null for a
     * method and path it doesn't serve; it runs with the server locked, like the endpoints here.
     */
    interface Routes {
        Map<String, Object> dispatch(String method, String path, Map<String, String> query,
                                     JsonObject body, String token);

        /** Forgets the part's state (ApiServer.reset). */
        void reset();
    }

    /** The parts' endpoints, asked in turn after the account endpoints above. */
    private final List<Routes> areas = new ArrayList<>();

    // ---- Endpoints ----

    private Map<String, Object> appVersion(JsonObject body, String token) {
        String appVersion = str(body, "version");
        boolean offer = versionName != null && "1".equals(str(body, "osType"))
                && compareVersions(versionName, appVersion == null ? "0" : appVersion) > 0;
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("appFilename", offer ? appFilename : "");
        info.put("isForceUpgrade", offer ? forceUpgrade : 0);
        info.put("remindMode", offer ? remindMode : 0);
        info.put("title", offer ? updateTitle : "");
        info.put("versionName", offer ? versionName : (appVersion == null ? "" : appVersion));
        info.put("updateContent", offer ? updateContent : "");
        // A caller without a valid token has agreed to nothing yet.
        Driver caller = token == null ? null : tokens.get(token);
        Map<String, Object> clause = null;
        if (clauseVersion != null && (caller == null || !caller.agreedClauses.contains(clauseVersion))) {
            clause = new LinkedHashMap<>();
            clause.put("pdfUrl", clausePdfUrl == null ? "" : clausePdfUrl);
            clause.put("version", clauseVersion);
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("appVersionInfo", info);
        data.put("queryNewClauseDto", clause);
        return ok(data);
    }

    private Map<String, Object> checkToken(String token) {
        Driver driver = auth(token);
        return driver == null ? sessionInvalid() : ok(detail(driver));
    }

    private Map<String, Object> sendCode(String phone, String type) {
        if (!validPhone(phone)) return fail(BAD_REQUEST, "手机号格式不正确");
        if (type == null || !type.matches("\\d+")) return fail(BAD_REQUEST, "验证码类型错误");
        String key = phone + "#" + Integer.parseInt(type);
        long now = now();
        Code last = codes.get(key);
        if (last != null && now - last.issuedAt < RESEND_WAIT_MS) {
            long wait = (RESEND_WAIT_MS - (now - last.issuedAt) + 999) / 1000;
            return envelope(CODE_SENT_RECENTLY, "验证码已发送，请" + wait + "秒后再试", String.valueOf(wait));
        }
        Code code = new Code(String.format("%06d", random.nextInt(1_000_000)), now);
        codes.put(key, code);
        System.out.println("[sms] to " + phone + " (type " + type + "): your code is " + code.value);
        return ok("验证码已发送");
    }

    private Map<String, Object> login(JsonObject body) {
        String phone = str(body, "mobilePhone");
        if (!validPhone(phone)) return fail(BAD_REQUEST, "手机号格式不正确");
        String wrong = takeCode(phone, 1, str(body, "checkCode"));
        if (wrong != null) return fail(WRONG_CODE, wrong);
        Driver driver = drivers.get(phone);
        if (driver == null) {
            driver = newDriver(phone);
            driver.registerType = intOr(body, "registerType", 0);
        }
        driver.loginType = 1;
        driver.appKey = strOr(body, "appKey", driver.appKey);
        driver.pushChannelId = strOr(body, "pushChannelId", driver.pushChannelId);
        return ok(loginBean(driver));
    }

    private Map<String, Object> passwordLogin(JsonObject body) {
        String phone = str(body, "mobilePhone");
        String password = str(body, "driverPassword");
        Driver driver = phone == null ? null : drivers.get(phone);
        if (driver == null) return fail(NO_ACCOUNT, "该手机号未注册，请使用验证码登录");
        if (driver.password == null) return fail(WRONG_PASSWORD, "该账号未设置密码，请使用验证码登录");
        if (!driver.password.equals(password)) return fail(WRONG_PASSWORD, "密码错误");
        driver.loginType = 2;
        driver.appKey = strOr(body, "appKey", driver.appKey);
        return ok(loginBean(driver));
    }

    private Map<String, Object> verifyCheckCode(JsonObject body) {
        String phone = str(body, "mobilePhone");
        String type = str(body, "type");
        if (!validPhone(phone)) return fail(BAD_REQUEST, "手机号格式不正确");
        if (type == null || !type.matches("\\d+")) return fail(BAD_REQUEST, "验证码类型错误");
        String wrong = takeCode(phone, Integer.parseInt(type), str(body, "checkCode"));
        if (wrong != null) return fail(WRONG_CODE, wrong);
        verified.put(phone + "#" + Integer.parseInt(type), now());
        return ok(true);
    }

    /** Allowed after a passed verifyCheckCode of type 8 for the phone (forgotten or changed password). */
    private Map<String, Object> modifyPassword(JsonObject body) {
        String phone = str(body, "mobilePhone");
        String password = str(body, "driverPassword");
        Driver driver = phone == null ? null : drivers.get(phone);
        if (driver == null) return fail(NO_ACCOUNT, "该手机号未注册");
        if (!isVerified(phone, 8, false)) return fail(REFUSED, "请先完成短信验证");
        if (password == null || password.length() < 6) return fail(BAD_REQUEST, "密码不能少于6位");
        isVerified(phone, 8, true);
        driver.password = password;
        return ok(true);
    }

    private Map<String, Object> modifyPhone(JsonObject body, String token) {
        Driver driver = auth(token);
        if (driver == null) return sessionInvalid();
        String newPhone = str(body, "newPhone");
        String idCard = str(body, "idCard");
        if (!driver.phone.equals(str(body, "oldPhone"))) return fail(REFUSED, "原手机号不正确");
        if (!validPhone(newPhone)) return fail(BAD_REQUEST, "手机号格式不正确");
        if (newPhone.equals(driver.phone)) return fail(REFUSED, "新手机号不能与原手机号相同");
        if (drivers.containsKey(newPhone)) return fail(REFUSED, "该手机号已被注册");
        if (!driver.idCard.isEmpty() && !driver.idCard.equalsIgnoreCase(idCard)) return fail(REFUSED, "身份证号不匹配");
        String wrong = takeCode(newPhone, 3, str(body, "verifyCode"));
        if (wrong != null) return fail(WRONG_CODE, wrong);
        drivers.remove(driver.phone);
        driver.phone = newPhone;
        drivers.put(newPhone, driver);
        return ok(loginBean(driver));
    }

    private Map<String, Object> logout(String token) {
        if (auth(token) == null) return sessionInvalid();
        tokens.remove(token);
        return ok(null);
    }

    /** Closes the account of the token's driver after a passed verifyCheckCode of type 9, unless an order runs. */
    private Map<String, Object> closeAccount(String token) {
        Driver driver = auth(token);
        if (driver == null) return sessionInvalid();
        HomeRoutes home = routes(HomeRoutes.class);
        if (home != null && home.runningOrder(driver.id) != null) return fail(REFUSED, "当前有进行中的订单，暂不能注销");
        if (!isVerified(driver.phone, 9, true)) return fail(REFUSED, "请先完成短信验证");
        drivers.remove(driver.phone);
        closedAccounts.add(driver);
        tokens.values().removeIf(d -> d == driver);
        return ok(true);
    }

    /** Recorded for the token's driver; a caller without a token was offered the clause anonymously. */
    private Map<String, Object> submitClause(JsonObject body, String token) {
        String version = str(body, "version");
        if (version == null || version.isEmpty()) return fail(BAD_REQUEST, "协议版本不能为空");
        Driver driver = auth(token);
        if (driver != null) driver.agreedClauses.add(version);
        return ok(null);
    }

    private Map<String, Object> driverInfo(String token) {
        Driver d = auth(token);
        if (d == null) return sessionInvalid();
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("color", d.color);
        info.put("driverPhone", d.phone);
        info.put("emergentPhone", d.contactPhone);
        info.put("idCard", d.idCard);
        info.put("monthIncome", d.monthIncome);
        info.put("orderNum", d.orderNum);
        info.put("reviewStatus", d.reviewStatus);
        info.put("vehicleReviewStatus", d.vehicleReviewStatus);
        info.put("servicePhone", d.servicePhone);
        info.put("todayIncome", d.todayIncome);
        info.put("vehicleBrand", d.vehicleBrand);
        info.put("vehicleModelImg", d.vehicleModelImg);
        info.put("vehicleNo", d.vehicleNo);
        info.put("walletAmount", d.walletAmount);
        info.put("vaccinationStatus", d.vaccinationStatus);
        info.put("vaccinationType", d.vaccinationType);
        info.put("fleetRole", d.fleetRole);
        info.put("isInoculate", d.vaccinationStatus == 1 ? 1 : d.inoculation);
        info.put("joinFleet", d.fleetRole != 0);
        info.put("invAct", d.inviteActUrl.isEmpty() ? null : inviteActivity(d));
        info.put("wisdomToothCustomerServiceLink", d.customerServiceLink);
        info.put("classroomFlag", !d.classroomHost.isEmpty());
        info.put("classroomHost", d.classroomHost);
        info.put("logOutFlag", d.logOutFlag);
        return ok(info);
    }

    private static Map<String, Object> inviteActivity(Driver d) {
        Map<String, Object> act = new LinkedHashMap<>();
        act.put("actName", "邀请好友成为司机");
        act.put("actTitle", "邀请好友成为司机");
        act.put("actUrl", d.inviteActUrl);
        act.put("actPosterUrl", d.inviteActUrl);
        act.put("cityId", String.valueOf(d.cityId));
        act.put("actDetail", "");
        act.put("startTime", "");
        act.put("endTime", "");
        act.put("fission", 0);
        act.put("id", 1);
        act.put("orgId", d.tenantOrgId);
        act.put("tenantId", d.tenantOrgId);
        Map<String, Object> inviter = new LinkedHashMap<>();
        inviter.put("inviterDriverId", d.id);
        inviter.put("inviterNum", d.invitedCount);
        inviter.put("rewardAmount", d.inviteReward);
        Map<String, Object> invAct = new LinkedHashMap<>();
        invAct.put("actInfoVo", act);
        invAct.put("driverQrCodeUrl", "");
        invAct.put("inviter", inviter);
        invAct.put("tenantTag", "");
        return invAct;
    }

    // ---- State helpers ----

    long now() {
        return System.currentTimeMillis() + clockOffset;
    }

    private Driver newDriver(String phone) {
        Driver driver = new Driver(nextDriverId++, phone);
        drivers.put(phone, driver);
        return driver;
    }

    Driver auth(String token) {
        return token == null ? null : tokens.get(token);
    }

    /** A new session for the driver; the driver's older tokens stop working. */
    private String newToken(Driver driver) {
        tokens.values().removeIf(d -> d == driver);
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, driver);
        return token;
    }

    /** Checks and uses up the code issued for (phone, type); returns the error message, or null when it matches. */
    private String takeCode(String phone, int type, String entered) {
        if (entered == null || entered.isEmpty()) return "请输入验证码";
        Code code = codes.get(phone + "#" + type);
        if (code == null || code.used || !entered.equals(code.value)) return "验证码错误";
        if (now() - code.issuedAt > CODE_TTL_MS) return "验证码已过期，请重新获取";
        // The entry stays, used up, so the 60 s resend wait still applies.
        code.used = true;
        return null;
    }

    private boolean isVerified(String phone, int type, boolean useUp) {
        Long at = verified.get(phone + "#" + type);
        boolean ok = at != null && now() - at <= VERIFIED_TTL_MS;
        if (ok && useUp) verified.remove(phone + "#" + type);
        return ok;
    }

    private Map<String, Object> loginBean(Driver driver) {
        Map<String, Object> bean = new LinkedHashMap<>();
        bean.put("token", newToken(driver));
        bean.put("loginTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(now())));
        bean.put("loginMode", driver.loginType);
        bean.put("driverDetail", detail(driver));
        return bean;
    }

    private static Map<String, Object> detail(Driver d) {
        Map<String, Object> detail = new LinkedHashMap<>();
        detail.put("driverPhone", d.phone);
        detail.put("driverName", d.name);
        detail.put("tenantOrgId", d.tenantOrgId);
        detail.put("tenantSubOrgId", d.tenantSubOrgId);
        detail.put("channelOrgId", d.channelOrgId);
        detail.put("id", d.id);
        detail.put("registerType", d.registerType);
        detail.put("cityId", d.cityId);
        detail.put("appId", d.appId);
        detail.put("hxzAppId", d.hxzAppId);
        detail.put("vehicleId", d.vehicleId);
        detail.put("joinType", d.joinType);
        detail.put("driverStatus", d.driverStatus);
        detail.put("reviewStatus", d.reviewStatus);
        detail.put("loginType", d.loginType);
        detail.put("registerDate", d.registerDate);
        detail.put("driverAppKey", d.appKey);
        detail.put("contactName", d.contactName);
        detail.put("contactPhone", d.contactPhone);
        detail.put("mobilePhone", d.phone);
        return detail;
    }

    // ---- Envelope and parsing helpers ----

    Map<String, Object> envelope(int errorCode, String errorMsg, Object data) {
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("errorCode", errorCode);
        result.put("errorMsg", errorMsg);
        result.put("service", "driver-api");
        result.put("systemTime", String.valueOf(now()));
        result.put("data", data);
        return result;
    }

    Map<String, Object> ok(Object data) {
        return envelope(OK, "成功", data);
    }

    Map<String, Object> fail(int errorCode, String errorMsg) {
        return envelope(errorCode, errorMsg, null);
    }

    private Map<String, Object> sessionInvalid() {
        return fail(SESSION_INVALID, "登录已失效，请重新登录");
    }

    private static boolean validPhone(String phone) {
        return phone != null && phone.matches("1\\d{10}");
    }

    /** Orders dotted versions by their numeric parts: 1.10.0 > 1.9.2. */
    static int compareVersions(String a, String b) {
        String[] x = a.split("\\D+");
        String[] y = b.split("\\D+");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            long p = i < x.length && !x[i].isEmpty() ? Long.parseLong(x[i]) : 0;
            long q = i < y.length && !y[i].isEmpty() ? Long.parseLong(y[i]) : 0;
            if (p != q) return Long.compare(p, q);
        }
        return 0;
    }

    private static JsonObject readBody(InputStream in) throws IOException {
        String text = new String(in.readAllBytes(), StandardCharsets.UTF_8).trim();
        if (text.isEmpty()) return new JsonObject();
        return JsonParser.parseString(text).getAsJsonObject();
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> params = new HashMap<>();
        if (raw == null) return params;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            params.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return params;
    }

    /** A field as text whatever its JSON type (the app sends some numbers as strings), or null. */
    private static String str(JsonObject body, String key) {
        JsonElement value = body.get(key);
        return value == null || value.isJsonNull() || !value.isJsonPrimitive() ? null : value.getAsString();
    }

    private static String strOr(JsonObject body, String key, String fallback) {
        String value = str(body, key);
        return value == null ? fallback : value;
    }

    private static int intOr(JsonObject body, String key, int fallback) {
        String value = str(body, key);
        return value != null && value.matches("-?\\d+") ? Integer.parseInt(value) : fallback;
    }
}
