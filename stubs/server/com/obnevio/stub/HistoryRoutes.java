// Stand-in of the app's API server for runs and tests: the endpoints of one part of the app
// (see ApiServer.Routes), with that part's in-memory state: finished orders and their ratings,
// platform advances, weekly reward activities and rewards, the wallet (balance and bills),
// income summaries and messages. The orders are those seeded by addOrder and the trips driven in
// the app, each recorded once it is settled or cancelled (record, called by OrderRoutes).
// Amounts are in cents; times are "yyyy-MM-dd HH:mm:ss".
package com.obnevio.stub;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Predicate;

public class HistoryRoutes implements ApiServer.Routes {
    public static final int NOT_FOUND = 330003;
    public static final int ADVANCE_REFUSED = 330050;
    public static final int ASSESS_REFUSED = 330051;
    public static final int ACTIVITY_REFUSED = 330052;
    /** A withdrawal the server refuses; the app shows its message in a dialog. */
    public static final int WITHDRAW_REFUSED = 330074;
    public static final int MAX_ASSESS_LENGTH = 200;
    public static final String[][] ASSESS_TAGS = {
            {"迟到", "态度恶劣", "不系安全带"},       // 1 star
            {"迟到", "态度一般", "携带异味食物"},     // 2 stars
            {"上车慢", "目的地不清", "沟通不畅"},     // 3 stars
            {"准时上车", "沟通顺畅"},                  // 4 stars
            {"准时上车", "礼貌热情", "爱护车辆"}};     // 5 stars

    private final ApiServer server;
    private final List<Order> orders = new ArrayList<>();
    private final Map<Integer, Wallet> wallets = new HashMap<>();      // by driver id
    private final List<Activity> activities = new ArrayList<>();
    private final List<Map<String, Object>> rewards = new ArrayList<>();
    private final List<Message> messages = new ArrayList<>();
    private int nextId = 1;

    HistoryRoutes(ApiServer server) {
        this.server = server;
    }

    /** An order the driver has driven, as order/orderList and order/orderDetail show it. */
    public static final class Order {
        public final int driverId;
        public final String orderId;
        /** 0 cancelled (by cancelOpt 0 timeout, 1 passenger, 2 driver, 3 service), 5 finished, else running. */
        public int orderStatus = 5;
        public int cancelOpt;
        public int driverIncomeAmount;
        /** 0 the passenger has not paid. */
        public int pasPayment;
        /** 0 no platform advance paid. */
        public int advancePayment;
        /** -1 not applied, 0 in review, 1 advanced, 2 refused (with refuseAdvanceReason). */
        public int advanceStatus = -1;
        public String refuseAdvanceReason = "";
        public String fromAddress = "";
        public String toAddress = "";
        public String passengerPhone = "13900001234";
        public String getTime;
        public String arriveTime;
        public String onTime;
        public String offTime;
        public int travelMetre;
        public long travelSecond;
        public int highwayFee, bridgeFee, parkFee, otherFee;
        public final List<String[]> tags = new ArrayList<>();   // {tag, backgroundColor, fontColor}
        /** The driver's rating of the passenger, once submitted: star, content and tag names. */
        public int assessStar;
        public String assessContent;
        public final List<String> assessTags = new ArrayList<>();

        Order(int driverId, String orderId) {
            this.driverId = driverId;
            this.orderId = orderId;
        }
    }

    /** A weekly reward activity: tier rewards (taskType 0) or free commission by order count (taskType 1). */
    public static final class Activity {
        public final int id;
        public String taskName;
        public String taskDesc = "";
        public int taskType;
        public String startTime;
        public String endTime;
        public int trafficParty;
        /**
         * Tiers: {finishOrderCnt, fixAmount (cents), freeCommissionPercent (1/100 %)}, optionally
         * followed by dealRate (1/100 %) and onlineTime (minutes).
         */
        public final List<int[]> tiers = new ArrayList<>();
        final Set<Integer> joined = new HashSet<>();

        Activity(int id) {
            this.id = id;
        }
    }

    public static final class Message {
        public final int id;
        public final int driverId;
        public String title;
        public String content;
        public String sendTime;
        public String url = "";
        public String pictureUrl = "";
        public boolean read;

        Message(int id, int driverId) {
            this.id = id;
            this.driverId = driverId;
        }
    }

    private static final class Wallet {
        int available;
        int frozen;
        final List<Map<String, Object>> bills = new ArrayList<>();
    }

    // ---- Control methods for tests ----

    /** A finished, unpaid order of the driver, done at offTime; the caller may change its fields. */
    public synchronized Order addOrder(Driver driver, int income, String from, String to, String offTime) {
        Order order = new Order(driver.id, "H" + (100000 + nextId++));
        order.driverIncomeAmount = income;
        order.fromAddress = from;
        order.toAddress = to;
        order.offTime = offTime;
        order.onTime = shift(offTime, -20 * 60_000L);
        order.arriveTime = shift(offTime, -25 * 60_000L);
        order.getTime = shift(offTime, -30 * 60_000L);
        order.travelSecond = 20 * 60;
        order.travelMetre = 8600;
        orders.add(order);
        return order;
    }

    /**
     * A trip driven in the app left the driver's hands, settled at the destination (its fare and
     * fees are the driver's income) or cancelled by the driver: from now on the history holds it.
     */
    public synchronized Order record(com.obnevio.stub.Order trip, int travelMetre, long travelSecond) {
        Order order = new Order(trip.driverId, trip.id);
        order.orderStatus = trip.status;
        order.cancelOpt = trip.cancelledByDriver ? 2 : 0;
        order.driverIncomeAmount = trip.status == 5 ? trip.fare : 0;
        order.fromAddress = trip.fromAddress;
        order.toAddress = trip.toAddress;
        order.passengerPhone = trip.passengerPhone;
        order.getTime = format(trip.placedAt);
        order.arriveTime = trip.arrivedAt == 0 ? "" : format(trip.arrivedAt);
        order.onTime = trip.onAt == 0 ? "" : format(trip.onAt);
        order.offTime = trip.offAt == 0 ? "" : format(trip.offAt);
        order.travelMetre = travelMetre;
        order.travelSecond = travelSecond;
        order.highwayFee = trip.highSpeedFee;
        order.bridgeFee = trip.roadBridgeFee;
        order.parkFee = trip.parkingFee;
        order.otherFee = trip.othersFee;
        order.tags.addAll(trip.tags);
        orders.add(order);
        return order;
    }

    public synchronized Order order(String orderId) {
        return orders.stream().filter(o -> o.orderId.equals(orderId)).findFirst().orElse(null);
    }

    /** The platform's decision on an advance in review: paid, or refused with a reason. */
    public synchronized void decideAdvance(String orderId, boolean paid, String reason) {
        Order order = order(orderId);
        order.advanceStatus = paid ? 1 : 2;
        order.advancePayment = paid ? 1 : 0;
        order.refuseAdvanceReason = paid ? "" : reason;
    }

    /** An order's income lands in the wallet: available balance and an income bill. */
    public synchronized void addIncome(Driver driver, int amount, String content, String time) {
        addIncome(driver, amount, content, time, "");
    }

    /** The same, with the platform's remark on the bill. */
    public synchronized void addIncome(Driver driver, int amount, String content, String time, String remark) {
        Wallet wallet = wallet(driver.id);
        wallet.available += amount;
        addBill(wallet, amount, 0, content, time, remark);
    }

    /** Money held back (e.g. disputed orders), counted in the balance but not withdrawable. */
    public synchronized void freeze(Driver driver, int amount) {
        wallet(driver.id).frozen += amount;
    }

    public synchronized int available(Driver driver) {
        return wallet(driver.id).available;
    }

    public synchronized Activity addActivity(String taskName, int taskType, String startTime, String endTime) {
        Activity activity = new Activity(nextId++);
        activity.taskName = taskName;
        activity.taskType = taskType;
        activity.startTime = startTime;
        activity.endTime = endTime;
        activities.add(activity);
        return activity;
    }

    /** The driver joins an activity (as takePartInActivity does, without its checks). */
    public synchronized void join(Driver driver, int activityId) {
        activities.stream().filter(a -> a.id == activityId).findFirst().orElseThrow().joined.add(driver.id);
    }

    public synchronized boolean hasJoined(Driver driver, int activityId) {
        return activities.stream().anyMatch(a -> a.id == activityId && a.joined.contains(driver.id));
    }

    /** The driver reached a tier of a joined activity: a reward is paid at time. */
    public synchronized void grantReward(Driver driver, int activityId, int tier, String time) {
        Activity a = activities.stream().filter(x -> x.id == activityId).findFirst().orElseThrow();
        if (!a.joined.contains(driver.id)) throw new IllegalStateException("not joined");
        int[] t = a.tiers.get(tier);
        Map<String, Object> info = new LinkedHashMap<>();
        for (String key : new String[]{"createOperId", "id", "onlineTime", "dealRate", "rewardStatus", "taskId",
                "updateOperId"}) info.put(key, 0);
        for (String key : new String[]{"createOperName", "createTime", "remark", "updateOperName", "updateTime"})
            info.put(key, "");
        info.put("finishOrderCnt", t[0]);
        info.put("fixAmount", t[1]);
        info.put("freeCommissionPercent", t[2]);
        info.put("rewardType", t[1] > 0 ? 0 : 1);
        Map<String, Object> reward = activityFields(a, driver.id);
        reward.put("driverId", driver.id);
        reward.put("createTime", time);
        reward.put("taskRewardAmount", t[1]);
        reward.put("rewardType", t[1] > 0 ? 0 : 1);
        reward.put("taskRewardInfoDto", info);
        reward.put("getOnArea", "");
        reward.put("getOffArea", "");
        rewards.add(reward);
        Wallet wallet = wallet(driver.id);
        if (t[1] > 0) {
            wallet.available += t[1];
            addBill(wallet, t[1], 0, "活动奖励-" + a.taskName, time, "");
        }
    }

    public synchronized Message addMessage(Driver driver, String title, String content, String sendTime, String url) {
        Message message = new Message(nextId++, driver.id);
        message.title = title;
        message.content = content;
        message.sendTime = sendTime;
        message.url = url == null ? "" : url;
        messages.add(message);
        return message;
    }

    @Override
    public synchronized void reset() {
        orders.clear();
        wallets.clear();
        activities.clear();
        rewards.clear();
        messages.clear();
        nextId = 1;
    }

    // ---- Endpoints ----

    @Override
    public Map<String, Object> dispatch(String method, String path, Map<String, String> query,
                                        JsonObject body, String token) {
        String route = method + " " + path;
        boolean ours = route.startsWith("GET /api/message/") || route.startsWith("POST /api/driverTask/")
                || route.startsWith("GET /api/account/") || route.startsWith("POST /api/account/")
                || route.equals("POST /api/message/queryUserMessage")
                || route.equals("POST /api/driverInfo/queryUserMessage")
                || route.equals("POST /api/order/orderList") || route.equals("POST /api/order/applyAdvance")
                || route.equals("GET /api/order/driverAssessTag") || route.equals("POST /api/order/submitDriverAssess")
                || route.equals("POST /api/order/orderDetail") && order(str(body, "orderId")) != null;
        if (!ours) return null;
        Driver driver = server.auth(token);
        if (driver == null) return server.fail(ApiServer.SESSION_INVALID, "登录已失效，请重新登录");
        synchronized (this) {
            if (path.startsWith("/api/message/unRead/")) return server.ok(Map.of("count",
                    messages.stream().filter(m -> m.driverId == driver.id && !m.read).count()));
            if (path.startsWith("/api/message/changeRead/")) return changeRead(driver, path.substring(24));
            switch (route) {
                case "POST /api/order/orderList": return orderList(driver, body);
                case "POST /api/order/orderDetail": return orderDetail(driver, body);
                case "POST /api/order/applyAdvance": return applyAdvance(driver, body);
                case "GET /api/order/driverAssessTag": return server.ok(assessTags());
                case "POST /api/order/submitDriverAssess": return submitAssess(driver, body);
                case "POST /api/driverTask/queryDriverActivity": return queryActivities(driver, body);
                case "POST /api/driverTask/takePartInActivity": return takePart(driver, body);
                case "POST /api/driverTask/queryRewardInfo": return rewardInfo(driver);
                case "GET /api/account/balance": return balance(driver);
                case "POST /api/account/bills": return bills(driver, body);
                case "POST /api/account/withdraw": return withdraw(driver, body);
                case "POST /api/account/profit": return profit(driver, body);
                case "POST /api/account/profitDetail": return profitDetail(driver, body);
                case "POST /api/message/queryUserMessage":
                case "POST /api/driverInfo/queryUserMessage": return queryMessages(driver, body);
                default: return null;
            }
        }
    }

    private Map<String, Object> orderList(Driver driver, JsonObject body) {
        boolean unpaid = "1".equals(str(body, "paymentStatus"));
        List<Order> mine = new ArrayList<>();
        for (Order o : orders) {
            if (o.driverId == driver.id && (!unpaid || o.orderStatus == 5 && o.pasPayment == 0)) mine.add(o);
        }
        mine.sort(Comparator.comparing((Order o) -> o.getTime).reversed());
        List<Map<String, Object>> page = new ArrayList<>();
        for (Order o : page(mine, num(body, "page", 1), num(body, "limit", 10))) page.add(listBean(o));
        return server.ok(page);
    }

    private Map<String, Object> listBean(Order o) {
        Map<String, Object> bean = common(o);
        bean.put("acceptType", 0);
        bean.put("cityId", "");
        bean.put("departureTime", o.getTime);
        bean.put("fromLat", 0.0);
        bean.put("fromLng", 0.0);
        bean.put("toLat", 0.0);
        bean.put("toLng", 0.0);
        bean.put("passengerId", 0);
        bean.put("passengerPhone", o.passengerPhone);
        bean.put("tenantOrgId", 0);
        bean.put("tenantSubOrgId", 0);
        bean.put("vehicleId", 0);
        bean.put("vehicleNo", "");
        bean.put("channel", "");
        bean.put("pasPayment", o.pasPayment);
        bean.put("freeCommission", false);
        bean.put("getTime", o.getTime);
        bean.put("advanceStatus", o.advanceStatus);
        bean.put("isAdvance", 0);
        bean.put("refuseAdvanceReason", o.refuseAdvanceReason);
        List<Map<String, Object>> tags = new ArrayList<>();
        for (String[] t : o.tags) tags.add(Map.of("tag", t[0], "backgroundColor", t[1], "fontColor", t[2]));
        bean.put("tags", tags);
        return bean;
    }

    private static Map<String, Object> common(Order o) {
        Map<String, Object> bean = new LinkedHashMap<>();
        bean.put("orderId", o.orderId);
        bean.put("orderStatus", o.orderStatus);
        bean.put("cancelOpt", o.cancelOpt);
        bean.put("cancelWrongWay", 0);
        bean.put("driverIncomeAmount", o.driverIncomeAmount);
        bean.put("advancePayment", o.advancePayment);
        bean.put("fromAddress", o.fromAddress);
        bean.put("toAddress", o.toAddress);
        bean.put("onTime", o.onTime);
        bean.put("offTime", o.offTime);
        return bean;
    }

    private Map<String, Object> orderDetail(Driver driver, JsonObject body) {
        Order o = order(str(body, "orderId"));
        if (o.driverId != driver.id) return server.fail(NOT_FOUND, "订单不存在");
        Map<String, Object> bean = common(o);
        Map<String, Object> assess = new LinkedHashMap<>();
        assess.put("id", o.assessStar > 0 ? 1 : 0);
        assess.put("star", o.assessStar);
        assess.put("assessContent", o.assessContent == null ? "" : o.assessContent);
        assess.put("tagContent", new ArrayList<>(o.assessTags));
        bean.put("orderAssess", assess);
        // The timeline: accepted, arrived at pick-up, passenger on board, arrived, (paid).
        List<Map<String, Object>> opts = new ArrayList<>();
        if (o.orderStatus == 5) {
            String[] times = {o.getTime, o.arriveTime, o.onTime, o.offTime};
            for (int i = 0; i < times.length; i++) opts.add(Map.of("optType", i + 2, "eventTime", times[i]));
        }
        bean.put("orderOptDtos", opts);
        String phone = o.passengerPhone;
        bean.put("passengerPhoneSuffix", phone.substring(Math.max(0, phone.length() - 4)));
        bean.put("travelMetre", o.travelMetre);
        bean.put("travelSecond", o.travelSecond);
        Map<String, Object> price = new LinkedHashMap<>();
        for (String key : new String[]{"capPrice", "discountFee", "emptyDistance", "emptyFee", "limitFee", "limitPay",
                "normalDistance", "normalFee", "normalTime", "startFee", "timeFee", "timeRateFee", "urgentFee"})
            price.put(key, 0);
        price.put("highwayFee", o.highwayFee);
        price.put("bridgeFee", o.bridgeFee);
        price.put("parkFee", o.parkFee);
        price.put("otherFee", o.otherFee);
        price.put("totalFee", o.driverIncomeAmount);
        bean.put("billPriceDto", price);
        return server.ok(bean);
    }

    /** Open to a finished order the passenger hasn't paid, not yet applied for or refused before. */
    private Map<String, Object> applyAdvance(Driver driver, JsonObject body) {
        Order o = order(str(body, "orderId"));
        if (o == null || o.driverId != driver.id) return server.fail(NOT_FOUND, "订单不存在");
        if (o.orderStatus != 5 || o.pasPayment != 0 || o.advancePayment != 0)
            return server.fail(ADVANCE_REFUSED, "该订单无需垫付");
        if (o.advanceStatus != -1 && o.advanceStatus != 2) return server.fail(ADVANCE_REFUSED, "垫付申请审核中");
        o.advanceStatus = 0;
        o.refuseAdvanceReason = "";
        return server.ok("申请成功");
    }

    private List<Map<String, Object>> assessTags() {
        List<Map<String, Object>> groups = new ArrayList<>();
        for (int star = 1; star <= ASSESS_TAGS.length; star++) {
            List<Map<String, Object>> details = new ArrayList<>();
            for (int i = 0; i < ASSESS_TAGS[star - 1].length; i++) {
                Map<String, Object> tag = new LinkedHashMap<>();
                tag.put("id", star * 10 + i);
                tag.put("star", star);
                tag.put("tag", ASSESS_TAGS[star - 1][i]);
                tag.put("sequence", i);
                for (String key : new String[]{"assessStatus", "assessType", "createOperId", "tenantOrgId", "updateOperId"})
                    tag.put(key, 0);
                for (String key : new String[]{"createOperName", "createTime", "updateOperName", "updateTime"})
                    tag.put(key, "");
                details.add(tag);
            }
            groups.add(Map.of("star", star, "detailList", details));
        }
        return groups;
    }

    /** One rating per order; the tags must belong to the star's group. Tag ids are star * 10 + index. */
    private Map<String, Object> submitAssess(Driver driver, JsonObject body) {
        Order o = order(str(body, "orderId"));
        if (o == null || o.driverId != driver.id) return server.fail(NOT_FOUND, "订单不存在");
        if (o.orderStatus != 5) return server.fail(ASSESS_REFUSED, "订单未完成，不能评价");
        if (o.assessStar > 0) return server.fail(ASSESS_REFUSED, "该订单已评价");
        int star = num(body, "star", 0);
        if (star < 1 || star > 5) return server.fail(ASSESS_REFUSED, "请打分");
        String content = str(body, "assessContent");
        if (content != null && content.length() > MAX_ASSESS_LENGTH) return server.fail(ASSESS_REFUSED, "评价内容过长");
        List<String> names = new ArrayList<>();
        String ids = str(body, "tagIds");
        for (String id : ids == null ? new String[0] : ids.split(",")) {
            if (id.isBlank()) continue;
            int tag = id.trim().matches("\\d+") ? Integer.parseInt(id.trim()) : -1;
            if (tag / 10 != star || tag % 10 >= ASSESS_TAGS[star - 1].length)
                return server.fail(ASSESS_REFUSED, "评价标签不存在");
            names.add(ASSESS_TAGS[star - 1][tag % 10]);
        }
        o.assessStar = star;
        o.assessContent = content == null ? "" : content;
        o.assessTags.addAll(names);
        return server.ok(null);
    }

    private Map<String, Object> queryActivities(Driver driver, JsonObject body) {
        // "" asks for today; other days come as "yyyy-MM-dd 00:00:00".
        String date = str(body, "queryDate");
        if (date == null || date.isEmpty()) date = format(server.now());
        if (!date.matches("\\d{4}-\\d{2}-\\d{2}.*")) return server.fail(ApiServer.BAD_REQUEST, "日期格式错误");
        date = date.substring(0, 10);
        List<Map<String, Object>> list = new ArrayList<>();
        for (Activity a : activities) {
            if (a.startTime.substring(0, 10).compareTo(date) <= 0 && a.endTime.substring(0, 10).compareTo(date) >= 0)
                list.add(activityFields(a, driver.id));
        }
        return server.ok(list);
    }

    private Map<String, Object> activityFields(Activity a, int driverId) {
        Map<String, Object> bean = new LinkedHashMap<>();
        bean.put("id", a.id);
        bean.put("taskName", a.taskName);
        bean.put("taskDesc", a.taskDesc);
        bean.put("remarks", "");
        bean.put("taskType", a.taskType);
        bean.put("useType", a.taskType);
        bean.put("startTime", a.startTime);
        bean.put("endTime", a.endTime);
        bean.put("trafficParty", a.trafficParty);
        boolean joined = a.joined.contains(driverId);
        bean.put("driverPartIn", joined ? 1 : 0);
        bean.put("taskStatus", joined ? 1 : 0);
        int finished = (int) orders.stream().filter(o -> o.driverId == driverId && o.orderStatus == 5
                && o.offTime.compareTo(a.startTime) >= 0 && o.offTime.compareTo(a.endTime) <= 0).count();
        bean.put("currentOrderCnt", finished);
        // Deal rate (1/100 %): of the orders offered in the period, those the driver did not cancel.
        long from = millis(a.startTime), to = millis(a.endTime) + 999;
        int offered = 0, accepted = 0;
        for (Order o : orders) {
            if (o.driverId != driverId || o.getTime == null || o.getTime.compareTo(a.startTime) < 0 || o.getTime.compareTo(a.endTime) > 0) continue;
            offered++;
            if (o.orderStatus != 0 || o.cancelOpt != 2) accepted++;
        }
        for (com.obnevio.stub.Order o : home().orders()) {   // those not yet in the history
            if (o.driverId != driverId || o.placedAt < from || o.placedAt > to || order(o.id) != null) continue;
            offered++;
            if (!o.cancelledByDriver) accepted++;
        }
        int dealRate = offered == 0 ? 0 : accepted * 10000 / offered;
        // Seconds on duty within the period.
        int online = (int) (home().onlineMs(driverId, from, to) / 1000);
        bean.put("currentDealRate", dealRate);
        bean.put("currentOnlineTime", online);
        bean.put("frequency", 1);
        for (String key : new String[]{"getOffType", "getOnType"}) bean.put(key, 0);
        for (String key : new String[]{"getOffAreaName", "getOffFenceName", "getOnAreaName", "getOnFenceName"})
            bean.put(key, "");
        bean.put("orderStartTime", List.of(a.startTime.substring(11, 16)));
        bean.put("orderEndTime", List.of(a.endTime.substring(11, 16)));
        List<Map<String, Object>> tiers = new ArrayList<>();
        for (int[] t : a.tiers) {
            Map<String, Object> tier = new LinkedHashMap<>();
            tier.put("finishOrderCnt", t[0]);
            tier.put("fixAmount", t[1]);
            tier.put("freeCommissionPercent", t[2]);
            tier.put("rewardType", t[1] > 0 ? 0 : 1);
            int rate = t.length > 3 ? t[3] : 0, minutes = t.length > 4 ? t[4] : 0;
            tier.put("dealRate", rate);
            tier.put("onlineTime", minutes);
            tier.put("flag", finished >= t[0] && dealRate >= rate && online >= minutes * 60);
            tiers.add(tier);
        }
        bean.put("taskRewardInfoDtos", tiers);
        bean.put("tags", new ArrayList<>());
        return bean;
    }

    /** Joining is open while the activity runs, once per driver. */
    private Map<String, Object> takePart(Driver driver, JsonObject body) {
        int id = num(body, "activityId", -1);
        Activity a = activities.stream().filter(x -> x.id == id).findFirst().orElse(null);
        if (a == null) return server.fail(NOT_FOUND, "活动不存在");
        String now = format(server.now());
        if (now.compareTo(a.startTime) < 0 || now.compareTo(a.endTime) > 0) return server.fail(ACTIVITY_REFUSED, "活动未在进行中");
        if (!a.joined.add(driver.id)) return server.fail(ACTIVITY_REFUSED, "您已参与该活动");
        return server.ok(null);
    }

    private Map<String, Object> rewardInfo(Driver driver) {
        String month = format(server.now()).substring(0, 7);
        List<Map<String, Object>> mine = new ArrayList<>();
        int total = 0, monthTotal = 0;
        for (Map<String, Object> r : rewards) {
            if ((int) r.get("driverId") != driver.id) continue;
            mine.add(0, r);
            int amount = (int) r.get("taskRewardAmount");
            total += amount;
            if (((String) r.get("createTime")).startsWith(month)) monthTotal += amount;
        }
        Map<String, Object> bean = new LinkedHashMap<>();
        bean.put("monthReward", monthTotal);
        bean.put("totalReward", total);
        bean.put("receiveRewardDetailDtos", mine);
        return server.ok(bean);
    }

    private Map<String, Object> balance(Driver driver) {
        Wallet w = wallet(driver.id);
        Map<String, Object> bean = new LinkedHashMap<>();
        bean.put("availableBalance", w.available);
        bean.put("balance", w.available + w.frozen);
        bean.put("frozenBalance", w.frozen);
        bean.put("nextFreeBalance", 0);
        return server.ok(bean);
    }

    /** A page of bills, newest first, grouped by day; billType null = all, 0 income, 1 expense. */
    private Map<String, Object> bills(Driver driver, JsonObject body) {
        String type = str(body, "billType");
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> bill : wallet(driver.id).bills) {
            if (type == null || type.equals(String.valueOf(bill.get("billType")))) rows.add(bill);
        }
        rows.sort(Comparator.comparing((Map<String, Object> b) -> (String) b.get("optionTime"))
                .thenComparing(b -> (int) b.get("id")).reversed());
        List<Map<String, Object>> days = new ArrayList<>();
        for (Map<String, Object> bill : page(rows, num(body, "pageNo", 1), num(body, "pageSize", 10))) {
            String date = ((String) bill.get("optionTime")).substring(0, 10);
            Map<String, Object> day = days.isEmpty() ? null : days.get(days.size() - 1);
            if (day == null || !(date + " 00:00:00").equals(day.get("date"))) {
                day = new LinkedHashMap<>();
                day.put("date", date + " 00:00:00");
                day.put("billList", new ArrayList<Map<String, Object>>());
                days.add(day);
            }
            @SuppressWarnings("unchecked") List<Map<String, Object>> list = (List<Map<String, Object>>) day.get("billList");
            list.add(bill);
        }
        return server.ok(days);
    }

    /** Pays out to the Alipay account at once: the available balance drops and an expense bill is added. */
    private Map<String, Object> withdraw(Driver driver, JsonObject body) {
        String account = str(body, "aliPayAccount");
        int amount = num(body, "amount", 0);
        if (account == null || account.isBlank()) return server.fail(ApiServer.BAD_REQUEST, "请输入账号");
        if (amount <= 0) return server.fail(ApiServer.BAD_REQUEST, "请输入金额");
        Wallet w = wallet(driver.id);
        if (amount > w.available) {
            return server.fail(WITHDRAW_REFUSED, "提现金额超出可提现余额" + String.format("%.2f", w.available / 100.0) + "元");
        }
        w.available -= amount;
        addBill(w, amount, 1, "提现", format(server.now()), "提现至支付宝账户" + account);
        return server.ok(null);
    }

    /** Income of a day (serialType 1, time yyyy-MM-dd) or month (2, yyyy-MM) from the finished orders and rewards. */
    private Map<String, Object> profit(Driver driver, JsonObject body) {
        String prefix = profitPrefix(body);
        int orderIncome = 0, rewardIncome = 0;
        for (Order o : orders) {
            if (o.driverId == driver.id && o.orderStatus == 5 && o.offTime.startsWith(prefix)) orderIncome += o.driverIncomeAmount;
        }
        for (Map<String, Object> r : rewards) {
            if ((int) r.get("driverId") == driver.id && ((String) r.get("createTime")).startsWith(prefix))
                rewardIncome += (int) r.get("taskRewardAmount");
        }
        List<Map<String, Object>> details = new ArrayList<>();
        details.add(Map.of("amount", yuan(orderIncome), "title", "订单收入", "type", "1"));
        details.add(Map.of("amount", yuan(rewardIncome), "title", "奖励收入", "type", "2"));
        Map<String, Object> bean = new LinkedHashMap<>();
        bean.put("profitDetails", details);
        bean.put("totalFee", yuan(orderIncome + rewardIncome));
        return server.ok(bean);
    }

    private Map<String, Object> profitDetail(Driver driver, JsonObject body) {
        String prefix = profitPrefix(body);
        boolean rewardsOnly = "2".equals(str(body, "serialType"));
        List<Map<String, Object>> items = new ArrayList<>();
        if (!rewardsOnly) {
            for (Order o : orders) {
                if (o.driverId != driver.id || o.orderStatus != 5 || !o.offTime.startsWith(prefix)) continue;
                items.add(orderIncome(o.driverIncomeAmount, o.offTime, o.fromAddress, o.toAddress));
            }
        } else {
            for (Map<String, Object> r : rewards) {
                if ((int) r.get("driverId") != driver.id || !((String) r.get("createTime")).startsWith(prefix)) continue;
                Map<String, Object> item = new LinkedHashMap<>();
                item.put("amount", yuan((int) r.get("taskRewardAmount")));
                item.put("costDesc", r.get("taskName"));
                item.put("date", r.get("createTime"));
                item.put("type", 2);
                items.add(item);
            }
        }
        Map<String, Object> bean = new LinkedHashMap<>();
        bean.put("activities", items);
        bean.put("title", rewardsOnly ? "奖励收入" : "订单收入");
        return server.ok(bean);
    }

    /** One order's row of the income detail. */
    private Map<String, Object> orderIncome(int amount, String date, String from, String to) {
        Map<String, Object> item = new LinkedHashMap<>();
        item.put("amount", yuan(amount));
        item.put("costDesc", "订单收入");
        item.put("date", date);
        item.put("fromAddress", from);
        item.put("toAddress", to);
        item.put("type", 1);
        return item;
    }

    private HomeRoutes home() {
        return server.routes(HomeRoutes.class);
    }

    private String profitPrefix(JsonObject body) {
        String time = str(body, "time");
        return time == null || time.isEmpty() ? format(server.now()).substring(0, 10) : time;
    }

    private Map<String, Object> queryMessages(Driver driver, JsonObject body) {
        List<Message> mine = new ArrayList<>();
        for (Message m : messages) if (m.driverId == driver.id) mine.add(m);
        mine.sort(Comparator.comparing((Message m) -> m.sendTime).reversed());
        List<Map<String, Object>> list = new ArrayList<>();
        for (Message m : page(mine, num(body, "page", 1), num(body, "limit", 15))) {
            Map<String, Object> bean = new LinkedHashMap<>();
            bean.put("id", m.id);
            bean.put("messageDetailId", String.valueOf(m.id));
            bean.put("driverId", driver.id);
            bean.put("driverPhone", driver.phone);
            bean.put("messageTitle", m.title);
            bean.put("messageContent", m.content);
            bean.put("messageSendTime", m.sendTime);
            bean.put("createTime", m.sendTime);
            bean.put("updateTime", m.sendTime);
            bean.put("messageType", m.url.isEmpty() ? 1 : 2);
            bean.put("url", m.url);
            bean.put("pictureUrl", m.pictureUrl);
            bean.put("readable", m.read ? 1 : 0);
            bean.put("infoOrigin", "平台");
            bean.put("sentType", 0);
            for (String key : new String[]{"createOperId", "updateOperId"}) bean.put(key, 0);
            for (String key : new String[]{"createOperName", "updateOperName"}) bean.put(key, "");
            list.add(bean);
        }
        return server.ok(list);
    }

    private Map<String, Object> changeRead(Driver driver, String id) {
        Predicate<Message> match = m -> m.driverId == driver.id && String.valueOf(m.id).equals(id);
        Message message = messages.stream().filter(match).findFirst().orElse(null);
        if (message == null) return server.fail(NOT_FOUND, "消息不存在");
        message.read = true;
        return server.ok("success");
    }

    // ---- Helpers ----

    private Wallet wallet(int driverId) {
        return wallets.computeIfAbsent(driverId, id -> new Wallet());
    }

    private void addBill(Wallet wallet, int amount, int billType, String content, String time, String remark) {
        Map<String, Object> bill = new LinkedHashMap<>();
        bill.put("id", nextId++);
        bill.put("amount", amount);
        bill.put("billType", billType);
        bill.put("optionContent", content);
        bill.put("optionTime", time);
        bill.put("optionType", billType);
        bill.put("refSeq", "");
        bill.put("remark", remark);
        wallet.bills.add(bill);
    }

    /** Page number from 1; a page past the end is empty. */
    private static <T> List<T> page(List<T> rows, int page, int size) {
        int from = Math.max(0, (page - 1) * size);
        return from >= rows.size() || size <= 0 ? new ArrayList<>() : new ArrayList<>(rows.subList(from, Math.min(rows.size(), from + size)));
    }

    private static String yuan(int cents) {
        return String.format("%.2f", cents / 100.0);
    }

    private static String format(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(millis));
    }

    private static long millis(String time) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(time).getTime();
        } catch (java.text.ParseException e) {
            throw new IllegalArgumentException(time);
        }
    }

    private static String shift(String time, long millis) {
        try {
            SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            return f.format(new Date(f.parse(time).getTime() + millis));
        } catch (java.text.ParseException e) {
            throw new IllegalArgumentException(time);
        }
    }

    private static String str(JsonObject body, String key) {
        JsonElement value = body.get(key);
        return value == null || value.isJsonNull() || !value.isJsonPrimitive() ? null : value.getAsString();
    }

    private static int num(JsonObject body, String key, int fallback) {
        String value = str(body, key);
        return value != null && value.matches("-?\\d+") ? Integer.parseInt(value) : fallback;
    }
}
