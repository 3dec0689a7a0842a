// Stand-in of the app's API server for runs and tests: the endpoints of one part of the app
// (see ApiServer.Routes), with that part's in-memory state. This part: the running order, from the
// arrival at the pick-up to the trip's end or a cancel. The orders themselves are HomeRoutes'
// (placed there, shown by order/runOrder); the driver's calls here move each order's status
// 2 (to pick-up) -> 3 (waiting) -> 4 (on trip) -> 5 (ended), or to 0 (cancelled), and calls that
// come out of order are refused with the codes the app handles. An order that ends or is
// cancelled goes to the driver's history (HistoryRoutes.record), which answers for it from then on.
package com.obnevio.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class OrderRoutes implements ApiServer.Routes {
    /** The order is gone for this driver (unknown, or another driver's): the app goes home. */
    public static final int NO_ORDER = 330011;
    /** The order was cancelled or has moved on: the app goes home. */
    public static final int ORDER_CHANGED = 330007;
    /** Arrival reported far from the pick-up (far=true), or boarding before the health check: confirm first. */
    public static final int CONFIRM_FIRST = 330016;
    /** The step is already done (a repeated slide); the app only refreshes. */
    public static final int ALREADY_DONE = 330015;
    /** The passenger's phone digits don't match. */
    public static final int WRONG_DIGITS = 330014;
    /** An extra fee below 0 or above its limit. */
    public static final int FEE_OVER_LIMIT = 330017;
    /** No cancel is possible now (passenger on board, or no cancel chances left). */
    public static final int CANNOT_CANCEL = 330018;

    /** An arrival reported farther than this from the pick-up needs the driver's confirmation. */
    public static final float FAR_METRES = 500;
    /** Fare: start fee, per km, per minute (cents). */
    public static final int START_FEE = 1000, FEE_PER_KM = 200, FEE_PER_MINUTE = 50;
    /** Waiting past this after arriving at the pick-up earns the driver the wait compensation. */
    public static final int FREE_WAIT_SECONDS = 300;
    public static final int WAIT_COMPENSATION = 500;
    /** A cancel within this time of the order being placed costs the driver one of his cancel chances. */
    public static final long NO_FAULT_AFTER_MS = 5 * 60_000L;
    public static final int CANCEL_CHANCES = 3;
    public static final String[] CANCEL_REASONS = {"乘客联系不上", "乘客要求取消", "车辆故障", "其他原因"};

    private final ApiServer server;
    /** Cancels with fault used, by driver id. */
    private final Map<Integer, Integer> faultCancels = new LinkedHashMap<>();
    /** Drivers who cleared the stop-wait flag after a trip (driverWork/clearStopWaitFlag). */
    public final List<Integer> stopWaitCleared = new ArrayList<>();
    /** The answer of order/isEpidemicCity for every driver. */
    public boolean epidemicCity;

    OrderRoutes(ApiServer server) {
        this.server = server;
    }

    @Override
    public void reset() {
        faultCancels.clear();
        stopWaitCleared.clear();
        epidemicCity = false;
    }

    /** The cancel chances left to the driver. */
    public int cancelChances(Driver driver) {
        synchronized (server) {
            return CANCEL_CHANCES - faultCancels.getOrDefault(driver.id, 0);
        }
    }

    @Override
    public Map<String, Object> dispatch(String method, String path, Map<String, String> query,
                                        JsonObject body, String token) {
        String route = method + " " + path;
        String id = null;
        for (String prefix : new String[]{"GET /api/order/otherFeeConfig/", "GET /api/order/driverBill/",
                "GET /api/order/cancelOrderInfo/", "GET /api/order/realtimePrice/"}) {
            if (route.startsWith(prefix)) {
                id = route.substring(prefix.length());
                route = prefix + "{id}";
            }
        }
        switch (route) {
            case "POST /api/order/arriveFromAddress":
            case "GET /api/order/passengerUploadConfig":
            case "POST /api/order/passengerUpload":
            case "POST /api/order/passengerGetOn":
            case "GET /api/order/otherFeeConfig/{id}":
            case "POST /api/order/arriveToAddress":
            case "GET /api/order/driverBill/{id}":
            case "GET /api/order/cancelOrderInfo/{id}":
            case "GET /api/order/queryNoResponsibilityCancelOrderStartTime":
            case "POST /api/order/cancelOrder":
            case "GET /api/order/realtimePrice/{id}":
            case "POST /api/order/uploadPathPoint":
            case "POST /api/order/soundRecordUpload":
            case "GET /api/order/isEpidemicCity":
            case "POST /api/driverWork/clearStopWaitFlag":
                break;
            default:
                return null;
        }
        Driver driver = server.auth(token);
        if (driver == null) return server.fail(ApiServer.SESSION_INVALID, "登录已失效，请重新登录");
        switch (route) {
            case "GET /api/order/isEpidemicCity": return server.ok(String.valueOf(epidemicCity));
            case "POST /api/driverWork/clearStopWaitFlag":
                stopWaitCleared.add(driver.id);
                return server.ok(null);
            default:
                break;
        }
        if (id == null) id = body.has("orderId") ? str(body, "orderId") : query.get("orderId");
        Order order = home().order(id);
        if (order == null || order.driverId != driver.id || order.closed && order.status != 0 && order.status != 5) {
            return server.fail(NO_ORDER, "订单不存在");
        }
        switch (route) {
            case "POST /api/order/arriveFromAddress": return arriveFromAddress(order, body);
            case "GET /api/order/passengerUploadConfig": return passengerUploadConfig(order);
            case "POST /api/order/passengerUpload": return passengerUpload(order, body);
            case "POST /api/order/passengerGetOn": return passengerGetOn(order, body);
            case "GET /api/order/otherFeeConfig/{id}": return otherFeeConfig(order);
            case "POST /api/order/arriveToAddress": return arriveToAddress(order, body);
            case "GET /api/order/driverBill/{id}": return driverBill(order);
            case "GET /api/order/cancelOrderInfo/{id}": return cancelOrderInfo(driver, order);
            case "GET /api/order/queryNoResponsibilityCancelOrderStartTime": // in seconds, as the app reads it
                return server.ok(Map.of("timeMillis", (order.placedAt + NO_FAULT_AFTER_MS) / 1000));
            case "POST /api/order/cancelOrder": return cancelOrder(driver, order, body);
            case "GET /api/order/realtimePrice/{id}": return server.ok(Map.of("totalFee", fare(order)));
            case "POST /api/order/uploadPathPoint": return uploadPathPoint(order, body);
            case "POST /api/order/soundRecordUpload": return soundRecordUpload(order, body);
            default: return null;
        }
    }

    // ---- Steps ----

    private Map<String, Object> arriveFromAddress(Order order, JsonObject body) {
        if (order.status == 0) return server.fail(ORDER_CHANGED, "订单已取消");
        if (order.status >= 3) return server.fail(ALREADY_DONE, "已到达上车点");
        if (order.status != 2) return server.fail(ORDER_CHANGED, "订单状态已变更");
        JsonObject point = obj(body, "point");
        Double lat = dbl(point, "lat"), lng = dbl(point, "lng");
        if (!"false".equals(str(body, "far"))
                && (lat == null || lng == null || metres(lat, lng, order.fromLat, order.fromLng) > FAR_METRES)) {
            return server.fail(CONFIRM_FIRST, "您距离上车点较远，确认已到达上车点？");
        }
        order.status = 3;
        order.arrivedAt = server.now();
        return server.ok(null);
    }

    private Map<String, Object> passengerUploadConfig(Order order) {
        Map<String, Object> config = new LinkedHashMap<>();
        config.put("passengerHealthCode", order.healthCheck);
        config.put("passengerTemperature", order.healthCheck);
        return server.ok(config);
    }

    private Map<String, Object> passengerUpload(Order order, JsonObject body) {
        if (order.status != 3) return server.fail(ALREADY_DONE, "订单状态已变更");
        String code = str(body, "passengerHealthCode");
        String temperature = str(body, "passengerTemperature");
        if (code == null || code.isEmpty()) return server.fail(ApiServer.BAD_REQUEST, "请先上传乘客健康码");
        double t;
        try {
            t = Double.parseDouble(temperature);
        } catch (NumberFormatException | NullPointerException e) {
            return server.fail(ApiServer.BAD_REQUEST, "请输入乘客体温");
        }
        if (t < 35 || t > 42) return server.fail(ApiServer.BAD_REQUEST, "体温数值有误");
        order.healthCode = code;
        order.temperature = temperature;
        return server.ok(null);
    }

    private Map<String, Object> passengerGetOn(Order order, JsonObject body) {
        if (order.status == 0) return server.fail(ORDER_CHANGED, "订单已取消");
        if (order.status != 3) return server.fail(ALREADY_DONE, "订单状态已变更");
        if (order.healthCheck && order.healthCode == null) return server.fail(CONFIRM_FIRST, "请先上传乘客健康码");
        String digits = str(body, "passengerPhoneSuffix");
        String phone = order.passengerPhone;
        if (digits == null || digits.length() != 4 || !phone.endsWith(digits)) {
            return server.fail(WRONG_DIGITS, "手机尾号不正确，请重新输入");
        }
        order.status = 4;
        order.onAt = server.now();
        return server.ok(null);
    }

    private Map<String, Object> otherFeeConfig(Order order) {
        if (order.status != 4) return server.fail(ORDER_CHANGED, "订单状态已变更");
        Map<String, Object> config = new LinkedHashMap<>();
        config.put("flowProvider", "");
        config.put("highSpeedFeeMaxVal", order.highSpeedFeeMax);
        config.put("roadBridgeFeeMaxVal", order.roadBridgeFeeMax);
        config.put("parkingFeeMaxVal", order.parkingFeeMax);
        config.put("othersFeeMaxVal", order.othersFeeMax);
        config.put("tenantOrgId", 0);
        config.put("infoServiceFee", yuan(order.infoServiceFee));
        config.put("redPacketFee", yuan(order.redPacketFee));
        return server.ok(config);
    }

    /** Ends the trip; the extra fees (cents) count only on a metered order, each within its limit. */
    private Map<String, Object> arriveToAddress(Order order, JsonObject body) {
        if (order.status == 5) return server.fail(ALREADY_DONE, "订单已结束");
        if (order.status != 4) return server.fail(ORDER_CHANGED, "订单状态已变更");
        int[] fees = new int[4];
        if (order.valuationType == 0) {
            String[] names = {"highSpeedFee", "roadBridgeFee", "parkingFee", "othersFee"};
            int[] limits = {order.highSpeedFeeMax, order.roadBridgeFeeMax, order.parkingFeeMax, order.othersFeeMax};
            for (int i = 0; i < 4; i++) {
                Integer fee = intOrNull(body, names[i]);
                if (fee == null) continue;
                if (fee < 0 || fee > limits[i]) return server.fail(FEE_OVER_LIMIT, "附加费金额超出限定额度");
                fees[i] = fee;
            }
        }
        order.offAt = server.now();
        order.tripFare = fare(order);
        order.highSpeedFee = fees[0];
        order.roadBridgeFee = fees[1];
        order.parkingFee = fees[2];
        order.othersFee = fees[3];
        order.status = 5;
        order.fare = total(order);
        order.closed = true;
        order.closedAt = order.offAt;
        history().record(order, metres(order), seconds(order));
        return server.ok(null);
    }

    private Map<String, Object> driverBill(Order order) {
        if (order.status != 5) return server.fail(ORDER_CHANGED, "行程未结束");
        return server.ok(Map.of("totalFee", total(order)));
    }

    private Map<String, Object> cancelOrderInfo(Driver driver, Order order) {
        if (order.status == 0) return server.fail(ORDER_CHANGED, "订单已取消");
        if (order.status >= 4) return server.fail(CANNOT_CANCEL, "乘客已上车，无法取消订单");
        int waited = order.status == 3 ? (int) ((server.now() - order.arrivedAt) / 1000) : 0;
        Map<String, Object> info = new LinkedHashMap<>();
        List<Map<String, Object>> tags = new ArrayList<>();
        for (int i = 0; i < CANCEL_REASONS.length; i++) {
            Map<String, Object> tag = new LinkedHashMap<>();
            tag.put("id", i + 1);
            tag.put("sequence", i + 1);
            tag.put("tag", CANCEL_REASONS[i]);
            tags.add(tag);
        }
        info.put("cancelTags", tags);
        // False once the driver has waited out the free wait: cancelling now earns the compensation.
        info.put("driverRes", waited < FREE_WAIT_SECONDS);
        info.put("driverIrrAmount", waited < FREE_WAIT_SECONDS ? 0 : WAIT_COMPENSATION);
        info.put("driverIrrMinute", (int) (NO_FAULT_AFTER_MS / 60_000));
        info.put("driverMaxResNum", CANCEL_CHANCES);
        info.put("passengerResDriverAmount", waited < FREE_WAIT_SECONDS ? 0 : WAIT_COMPENSATION);
        info.put("remainingTimes", cancelChances(driver));
        info.put("waitTime", waited);
        return server.ok(info);
    }

    /** Before the no-fault time a cancel uses up one of the driver's chances; none left refuses it. */
    private Map<String, Object> cancelOrder(Driver driver, Order order, JsonObject body) {
        if (order.status == 0) return server.fail(ORDER_CHANGED, "订单已取消");
        if (order.status >= 4) return server.fail(CANNOT_CANCEL, "乘客已上车，无法取消订单");
        String reason = str(body, "reason");
        if (reason == null || reason.isEmpty()) return server.fail(ApiServer.BAD_REQUEST, "请选择取消原因");
        boolean fault = server.now() < order.placedAt + NO_FAULT_AFTER_MS;
        if (fault) {
            if (cancelChances(driver) <= 0) return server.fail(CANNOT_CANCEL, "今日取消次数已用完");
            faultCancels.merge(driver.id, 1, Integer::sum);
        }
        order.status = 0;
        order.cancelReason = reason;
        order.cancelledByDriver = true;
        order.closed = true;
        order.closedAt = server.now();
        history().record(order, 0, 0);
        return server.ok(null);
    }

    private Map<String, Object> uploadPathPoint(Order order, JsonObject body) {
        if (order.status != 4) return server.fail(ORDER_CHANGED, "订单状态已变更");
        JsonArray points = body.has("points") && body.get("points").isJsonArray()
                ? body.getAsJsonArray("points") : new JsonArray();
        for (JsonElement e : points) {
            JsonObject p = e.getAsJsonObject();
            Double lat = dbl(p, "latitude"), lng = dbl(p, "longitude");
            if (lat == null || lng == null) return server.fail(ApiServer.BAD_REQUEST, "坐标格式错误");
            order.path.add(new double[]{lat, lng});
        }
        return server.ok(null);
    }

    private Map<String, Object> soundRecordUpload(Order order, JsonObject body) {
        String url = str(body, "fileUrl");
        if (url == null || url.isEmpty()) return server.fail(ApiServer.BAD_REQUEST, "录音地址不能为空");
        order.recordings.add(body);
        return server.ok(null);
    }

    // ---- Fare ----

    /** The fare so far (cents): the fixed price (the order's fare), or start fee + distance + minutes on board. */
    public int fare(Order order) {
        if (order.status == 5) return order.tripFare;
        if (order.valuationType != 0) return order.fare;
        if (order.status != 4) return 0;
        return START_FEE + metres(order) * FEE_PER_KM / 1000 + (int) (seconds(order) / 60) * FEE_PER_MINUTE;
    }

    /** Fare and extra fees of an ended trip. */
    public int total(Order order) {
        return fare(order) + order.highSpeedFee + order.roadBridgeFee + order.parkingFee + order.othersFee;
    }

    /** The route driven as uploaded, or the straight line from pick-up to destination without one. */
    private static int metres(Order order) {
        if (order.status < 4) return 0;
        if (order.path.size() < 2) return Math.round(metres(order.fromLat, order.fromLng, order.toLat, order.toLng));
        float total = 0;
        for (int i = 1; i < order.path.size(); i++) {
            double[] a = order.path.get(i - 1), b = order.path.get(i);
            total += metres(a[0], a[1], b[0], b[1]);
        }
        return Math.round(total);
    }

    private long seconds(Order order) {
        if (order.onAt == 0) return 0;
        return ((order.offAt > 0 ? order.offAt : server.now()) - order.onAt) / 1000;
    }

    /** Great-circle distance in metres. */
    static float metres(double lat1, double lng1, double lat2, double lng2) {
        double p1 = Math.toRadians(lat1), p2 = Math.toRadians(lat2);
        double dp = p2 - p1, dl = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dp / 2) * Math.sin(dp / 2) + Math.cos(p1) * Math.cos(p2) * Math.sin(dl / 2) * Math.sin(dl / 2);
        return (float) (6_371_000 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a)));
    }

    // ---- Helpers ----

    private HomeRoutes home() {
        return server.routes(HomeRoutes.class);
    }

    private HistoryRoutes history() {
        return server.routes(HistoryRoutes.class);
    }

    private static String yuan(int cents) {
        return String.format("%d.%02d", cents / 100, cents % 100);
    }

    private static JsonObject obj(JsonObject body, String key) {
        JsonElement e = body.get(key);
        return e != null && e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
    }

    private static String str(JsonObject body, String key) {
        JsonElement e = body.get(key);
        return e == null || e.isJsonNull() || !e.isJsonPrimitive() ? null : e.getAsString();
    }

    private static Double dbl(JsonObject body, String key) {
        String s = str(body, key);
        try {
            return s == null ? null : Double.valueOf(s);
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private static Integer intOrNull(JsonObject body, String key) {
        String s = str(body, key);
        return s != null && s.matches("-?\\d+") ? Integer.valueOf(s) : null;
    }
}
