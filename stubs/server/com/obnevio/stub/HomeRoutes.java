// Stand-in of the app's API server for runs and tests: the home screen's endpoints. It keeps each
// driver's duty state and online time, the day's reports (1 commitment, 2 mask photo, 3 green code,
// 4 temperature) of the types the city requires, the epidemic notice (疫情通报), and the orders the passenger and dispatch side
// place for drivers (placeOrder), which it pushes over MQTT (MqttBroker) and answers in runOrder.
// It also serves the location SDK's clientInitInfo, which hands out the broker's address and a
// client's credentials.
package com.obnevio.stub;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;
import java.util.UUID;

public class HomeRoutes implements ApiServer.Routes {
    /** Refusals of updateDriverWork: a report of type t missing today is 330049 + t. */
    public static final int NEED_COMMITMENT = 330050, NEED_MASK = 330051, NEED_GREEN_CODE = 330052,
            NEED_TEMPERATURE = 330053, NEED_FACE = 330054, DUTY_NOTICE = 330073, NEED_VACCINE = 330075;

    private final ApiServer server;
    private MqttBroker broker;
    private boolean mqttOpen;

    // State, guarded by server.
    private final Map<Integer, Duty> duty = new HashMap<>();                      // by driver id
    private final Map<Integer, Map<Integer, Report>> reports = new HashMap<>();   // driver id -> type -> last
    private final TreeSet<Integer> requiredReports = new TreeSet<>();
    private final List<Order> orders = new ArrayList<>();
    private final List<Integer> faceCheckDue = new ArrayList<>();
    private boolean vaccinationRequired;
    private String dutyNotice;
    private String epidemicNotice = "";
    private String rentalLink;
    private String[] partnerApp;
    private int nextOrder = 1;
    private int nextClient = 1;

    /** A driver's work state: on duty or not, and the times on duty. */
    private static final class Duty {
        boolean on;
        /** Each time on duty: {from, to} (ms); the running one ends at Long.MAX_VALUE. */
        final List<long[]> spells = new ArrayList<>();
    }

    private static final class Report {
        String day;
        String animalHeat;
        String url;
    }

    HomeRoutes(ApiServer server) {
        this.server = server;
    }

    // ---- Control methods (the passenger, dispatch and city side) ----

    /**
     * Places an order for the driver, as the passenger and dispatch side do: the driver must be on
     * duty with no running order. The order is assigned at once (status 2) and pushed on the
     * driver's topic.
     */
    public Order placeOrder(Driver driver, String from, double fromLat, double fromLng,
                            String to, double toLat, double toLng, int fare) {
        synchronized (server) {
            if (!duty(driver.id).on) throw new IllegalStateException("driver " + driver.id + " is off duty");
            if (runningOrder(driver.id) != null) throw new IllegalStateException("driver " + driver.id + " has a running order");
            Order order = new Order("O" + (20000 + nextOrder++), driver.id, server.now());
            order.fromAddress = from;
            order.fromLat = fromLat;
            order.fromLng = fromLng;
            order.toAddress = to;
            order.toLat = toLat;
            order.toLng = toLng;
            order.fare = fare;
            order.cityId = String.valueOf(driver.cityId);
            order.departureTime = format("yyyy-MM-dd HH:mm:ss", server.now());
            order.orderVoice = "您有新的订单，从" + from + "到" + to;
            orders.add(order);
            push(order);
            return order;
        }
    }

    /** Pushes the order's id, status and voice prompt on its driver's topic (after a change). */
    public void push(Order order) {
        synchronized (server) {
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("orderId", order.id);
            data.put("orderStatus", order.status);
            data.put("orderVoice", order.orderVoice);
            Map<String, Object> message = new LinkedHashMap<>();
            message.put("msgType", "order");
            message.put("msgId", UUID.randomUUID().toString());
            message.put("systemTime", String.valueOf(server.now()));
            message.put("data", data);
            startedBroker().publish(MqttBroker.TOPIC + "/" + order.driverId, server.gson.toJson(message));
        }
    }

    public Order order(String id) {
        synchronized (server) {
            for (Order o : orders) if (o.id.equals(id)) return o;
            return null;
        }
    }

    /** The driver's running order, or null. */
    public Order runningOrder(int driverId) {
        synchronized (server) {
            for (int i = orders.size() - 1; i >= 0; i--) {
                Order o = orders.get(i);
                if (o.driverId == driverId && o.running()) return o;
            }
            return null;
        }
    }

    public List<Order> orders() {
        synchronized (server) {
            return new ArrayList<>(orders);
        }
    }

    /**
     * The driver's orders settled (ended at the destination, fare taken) in a period: a day
     * "yyyy-MM-dd" or a month "yyyy-MM", oldest first. Their fares are the period's takings.
     */
    public List<Order> settledOrders(int driverId, String period) {
        synchronized (server) {
            List<Order> out = new ArrayList<>();
            for (Order o : orders) {
                if (o.driverId == driverId && o.closed && o.status == Order.AT_DESTINATION
                        && format("yyyy-MM-dd", o.closedAt).startsWith(period)) out.add(o);
            }
            return out;
        }
    }

    public boolean isOnDuty(Driver driver) {
        synchronized (server) {
            return duty(driver.id).on;
        }
    }

    /** The driver's time on duty between from and to (ms), from the on- and off-duty times the server saw. */
    public long onlineMs(int driverId, long from, long to) {
        synchronized (server) {
            long ms = 0;
            for (long[] s : duty(driverId).spells) ms += Math.max(0, Math.min(to, Math.min(s[1], server.now())) - Math.max(from, s[0]));
            return ms;
        }
    }

    /** Whether the driver's app holds its MQTT link (a client logged in with the driver's id). */
    public boolean linked(Driver driver) {
        synchronized (server) {
            return broker != null && broker.clientIds().stream().anyMatch(c -> c.startsWith("GID_driver@@@" + driver.id + "-"));
        }
    }

    /** Whether a fix of the driver reached the server: a coordinate message the location SDK published. */
    public boolean located(Driver driver) {
        synchronized (server) {
            if (broker == null) return false;
            for (String m : broker.received(MqttBroker.TOPIC)) {
                if (!m.contains("\"coordinate\"")) continue;
                JsonElement payload = JsonParser.parseString(m).getAsJsonObject().get("payload");
                if (payload != null && payload.isJsonArray()) for (JsonElement p : payload.getAsJsonArray())
                    if (p.isJsonObject() && String.valueOf(driver.id).equals(str(p.getAsJsonObject(), "driverId"))) return true;
            }
            return false;
        }
    }

    /** The report types (1..4) every driver must hand in each day before going on duty. */
    public void requireReports(int... types) {
        synchronized (server) {
            requiredReports.clear();
            for (int t : types) requiredReports.add(t);
        }
    }

    /** The driver must pass a face check before going on duty (or no longer must). */
    public void setFaceCheckDue(Driver driver, boolean due) {
        synchronized (server) {
            faceCheckDue.remove(Integer.valueOf(driver.id));
            if (due) faceCheckDue.add(driver.id);
        }
    }

    /** Drivers must have an approved vaccination voucher (Driver.vaccinationStatus 1) to go on duty. */
    public void requireVaccination(boolean required) {
        synchronized (server) {
            vaccinationRequired = required;
        }
    }

    /** Puts the driver on duty (as an accepted updateDriverWork does), e.g. on an earlier launch. */
    public void setOnDuty(Driver driver) {
        synchronized (server) {
            Duty d = duty(driver.id);
            if (!d.on) {
                d.on = true;
                d.spells.add(new long[]{server.now(), Long.MAX_VALUE});
            }
        }
    }

    /** A notice that keeps every driver off duty (null lifts it). */
    public void setDutyNotice(String notice) {
        synchronized (server) {
            dutyNotice = notice;
        }
    }

    /** The epidemic notice the home screen shows on loading ("" for none). */
    public void setEpidemicNotice(String notice) {
        synchronized (server) {
            epidemicNotice = notice;
        }
    }

    /** The car-rental page the home screen links to (null hides the link). */
    public void setRentalLink(String url) {
        synchronized (server) {
            rentalLink = url;
        }
    }

    /** The partner app the home screen offers (null offers none). */
    public void offerPartnerApp(String androidPackage, String downloadUrl, String title, String document) {
        synchronized (server) {
            partnerApp = androidPackage == null ? null : new String[]{androidPackage, downloadUrl, title, document};
        }
    }

    /**
     * The MQTT broker, started on first use and handed out by clientInitInfo until reset: a run or
     * test that hosts the app's MQTT service calls this first (until then the SDK gets code 503,
     * as from a server whose broker is down, and stays offline).
     */
    public MqttBroker broker() {
        synchronized (server) {
            mqttOpen = true;
            return startedBroker();
        }
    }

    private MqttBroker startedBroker() {
        if (broker == null) broker = MqttBroker.start();
        return broker;
    }

    @Override
    public void reset() {
        duty.clear();
        reports.clear();
        requiredReports.clear();
        orders.clear();
        faceCheckDue.clear();
        vaccinationRequired = false;
        dutyNotice = null;
        epidemicNotice = "";
        rentalLink = null;
        partnerApp = null;
        mqttOpen = false;
        if (broker != null) broker.clear();
    }

    // ---- Endpoints ----

    @Override
    public Map<String, Object> dispatch(String method, String path, Map<String, String> query,
                                        JsonObject body, String token) {
        String route = method + " " + path;
        if (route.equals("POST /" + "clientInitInfo")) return clientInitInfo(body);
        boolean ours = route.equals("POST /api/driverInfo/homePageInfo") || route.equals("POST /api/driverWork/updateDriverWork")
                || route.equals("GET /api/order/runOrder") || route.startsWith("POST /api/order/confirm/")
                || route.equals("GET /api/driverReport/getDriverReportBoList") || route.equals("POST /api/driverReport/saveDriverReport")
                || route.equals("GET /api/antiepidemicMessage/queryAntiepidemicMessage");
        if (!ours) return null;
        Driver driver = server.auth(token);
        if (driver == null) return server.fail(ApiServer.SESSION_INVALID, "登录已失效，请重新登录");
        if (path.startsWith("/api/order/confirm/")) return confirm(driver, path.substring("/api/order/confirm/".length()));
        switch (route) {
            case "POST /api/driverInfo/homePageInfo": return homePage(driver);
            case "POST /api/driverWork/updateDriverWork": return updateWork(driver, body);
            case "GET /api/order/runOrder": {
                Order o = runningOrder(driver.id);
                return server.ok(o == null ? null : o.runningBean(driver));
            }
            case "GET /api/driverReport/getDriverReportBoList": return reportList(driver);
            case "GET /api/antiepidemicMessage/queryAntiepidemicMessage":
                return server.ok(epidemicNotice.isEmpty() ? null : Map.of("content", epidemicNotice, "flag", true, "id", 1));
            default: return saveReport(driver, body);
        }
    }

    /** The location SDK's login: the broker and a new client's credentials for a driver id (code "200"). */
    private Map<String, Object> clientInitInfo(JsonObject body) {
        String driverId = str(body, "driverId");
        // The app sends "0" before checkToken saved the driver's id.
        Map<String, Object> result = new LinkedHashMap<>();
        if (driverId == null || !driverId.matches("[1-9]\\d*")) {
            result.put("code", "404");
            result.put("message", "司机不存在");
            result.put("data", null);
            return result;
        }
        if (!mqttOpen) {
            result.put("code", "503");
            result.put("message", "MQTT服务不可用");
            result.put("data", null);
            return result;
        }
        MqttBroker b = broker;
        String clientId = "GID_driver@@@" + driverId + "-" + nextClient++;
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("clientId", clientId);
        data.put("mqttHost", "127.0.0.1");
        data.put("mqttPort", String.valueOf(b.port()));
        data.put("accessKey", b.accessKey);
        data.put("instanceId", b.instanceId);
        data.put("secretKey", b.secretKey);
        data.put("topic", MqttBroker.TOPIC);
        result.put("code", "200");
        result.put("message", "成功");
        result.put("data", data);
        return result;
    }

    private Map<String, Object> homePage(Driver driver) {
        long now = server.now();
        String today = format("yyyy-MM-dd", now);
        int assigned = 0, cancelled = 0, takings = 0;
        for (Order o : orders) {
            if (o.driverId != driver.id) continue;
            if (format("yyyy-MM-dd", o.placedAt).equals(today)) {
                assigned++;
                if (o.cancelledByDriver) cancelled++;
            }
        }
        for (Order o : settledOrders(driver.id, today)) takings += o.fare;
        Map<String, Object> calc = new LinkedHashMap<>();
        calc.put("acceptRate", assigned == 0 ? 0 : (assigned - cancelled) * 100 / assigned);
        calc.put("calculateDate", today);
        calc.put("driverAcceptOrder", assigned - cancelled);
        calc.put("driverCancelOrder", cancelled);
        calc.put("driverId", driver.id);
        calc.put("id", driver.id);
        calc.put("onlineTime", (int) (onlineMs(driver.id, startOfDay(now), now) / 60_000));
        calc.put("payableAmount", takings);
        Map<String, Object> page = new LinkedHashMap<>();
        page.put("calculateInfo", calc);
        page.put("workStatus", duty(driver.id).on ? 1 : 0);
        page.put("bzHost", rentalLink == null ? "" : rentalLink);
        page.put("flag", rentalLink != null);
        page.put("popupFlag", partnerApp != null);
        page.put("androidPackage", partnerApp == null ? "" : partnerApp[0]);
        page.put("androidDownloadHost", partnerApp == null ? "" : partnerApp[1]);
        page.put("unDownloadDocumentTitle", partnerApp == null ? "" : partnerApp[2]);
        page.put("unDownloadDocument", partnerApp == null ? "" : partnerApp[3]);
        page.put("downloadDocumentTitle", partnerApp == null ? "" : partnerApp[2]);
        page.put("downloadDocument", partnerApp == null ? "" : partnerApp[3]);
        return server.ok(page);
    }

    /** workStatus 1 goes on duty once the day's checks pass, 0 goes off duty. */
    private Map<String, Object> updateWork(Driver driver, JsonObject body) {
        String status = str(body, "workStatus");
        Duty d = duty(driver.id);
        long now = server.now();
        if ("0".equals(status)) {
            if (d.on) d.spells.get(d.spells.size() - 1)[1] = now;
            d.on = false;
            return server.ok(null);
        }
        if (!"1".equals(status)) return server.fail(ApiServer.BAD_REQUEST, "出车状态不正确");
        if (d.on) return server.ok(null);
        JsonObject point = body.has("point") && body.get("point").isJsonObject() ? body.getAsJsonObject("point") : null;
        String lat = point == null ? null : str(point, "lat");
        String lng = point == null ? null : str(point, "lng");
        if (lat == null || lng == null || Double.parseDouble(lat) == 0 || Double.parseDouble(lng) == 0) {
            return server.fail(ApiServer.BAD_REQUEST, "未获取到当前位置");
        }
        String today = format("yyyy-MM-dd", now);
        for (int type : requiredReports) {
            Report r = reports(driver.id).get(type);
            if (r == null || !r.day.equals(today)) {
                String[] what = {"", "请先签署今日防疫承诺书", "请先上传今日口罩人脸照片", "请先上传今日绿码", "请先录入今日体温"};
                return server.fail(NEED_COMMITMENT - 1 + type, what[type]);
            }
        }
        if (faceCheckDue.contains(driver.id)) return server.fail(NEED_FACE, "请先完成人脸识别");
        if (vaccinationRequired && driver.vaccinationStatus != 1) return server.fail(NEED_VACCINE, "请先上传疫苗接种凭证");
        if (dutyNotice != null) return server.fail(DUTY_NOTICE, dutyNotice);
        d.on = true;
        d.spells.add(new long[]{now, Long.MAX_VALUE});
        return server.ok(null);
    }

    private Map<String, Object> confirm(Driver driver, String orderId) {
        Order o = order(orderId);
        if (o == null || o.driverId != driver.id || !o.running()) return server.fail(ApiServer.REFUSED, "订单不存在或已结束");
        o.confirmed = true;
        return server.ok(null);
    }

    /** One row per required type: state 1 handed in today, 2 last handed in on an earlier day, 0 never. */
    private Map<String, Object> reportList(Driver driver) {
        String today = format("yyyy-MM-dd", server.now());
        List<Map<String, Object>> rows = new ArrayList<>();
        for (int type : requiredReports) {
            Report r = reports(driver.id).get(type);
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("animalHeat", r != null && r.day.equals(today) && r.animalHeat != null ? r.animalHeat : "");
            row.put("reportType", type);
            row.put("state", r == null ? 0 : r.day.equals(today) ? 1 : 2);
            rows.add(row);
        }
        return server.ok(rows);
    }

    /** Types 2 and 3 need the photo's URL, type 4 a temperature of 35.0 to 42.0. */
    private Map<String, Object> saveReport(Driver driver, JsonObject body) {
        String type = str(body, "reportType");
        if (type == null || !type.matches("[1-4]")) return server.fail(ApiServer.BAD_REQUEST, "上报类型不正确");
        int t = Integer.parseInt(type);
        String url = str(body, "reportUrl");
        String heat = str(body, "animalHeat");
        if ((t == 2 || t == 3) && (url == null || url.isEmpty())) return server.fail(ApiServer.BAD_REQUEST, "未上传图片");
        if (t == 4) {
            double value;
            try {
                value = heat == null ? 0 : Double.parseDouble(heat);
            } catch (NumberFormatException e) {
                value = 0;
            }
            if (value < 35 || value > 42) return server.fail(ApiServer.BAD_REQUEST, "体温不正确");
        }
        Report r = new Report();
        r.day = format("yyyy-MM-dd", server.now());
        r.url = url;
        r.animalHeat = heat;
        reports(driver.id).put(t, r);
        return server.ok(null);
    }

    // ---- Helpers ----

    private Duty duty(int driverId) {
        return duty.computeIfAbsent(driverId, k -> new Duty());
    }

    private Map<Integer, Report> reports(int driverId) {
        return reports.computeIfAbsent(driverId, k -> new HashMap<>());
    }

    private static String format(String pattern, long ms) {
        return new SimpleDateFormat(pattern).format(new Date(ms));
    }

    private static long startOfDay(long ms) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd").parse(format("yyyy-MM-dd", ms)).getTime();
        } catch (java.text.ParseException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String str(JsonObject body, String key) {
        JsonElement value = body == null ? null : body.get(key);
        return value == null || value.isJsonNull() || !value.isJsonPrimitive() ? null : value.getAsString();
    }
}
