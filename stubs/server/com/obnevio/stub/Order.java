/*
 * Stand-in of the app's API server for runs and tests: one order as the server keeps it, from the
 * moment the passenger and dispatch side place it for a driver (HomeRoutes.placeOrder) until it
 * leaves the driver's hands. HomeRoutes answers runOrder from it; OrderRoutes moves it along.
 * Parts and tests may read and change the public fields between calls.
 */
package com.obnevio.stub;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class Order {
    /**
     * 0 cancelled (the order page returns home), 1 booked for later, 2 assigned: driving to the
     * pickup, 3 at the pickup, waiting for the passenger, 4 on the trip, 5 at the destination
     * (fare confirmed, waiting for payment).
     */
    public static final int CANCELLED = 0, BOOKED = 1, TO_PICKUP = 2, AT_PICKUP = 3, ON_TRIP = 4, AT_DESTINATION = 5;

    public final String id;
    public final int driverId;
    /** Server time the order was placed, in ms. */
    public final long placedAt;

    public int status = TO_PICKUP;
    /** Set once the order no longer runs for the driver (settled or cancelled); runOrder skips it. */
    public boolean closed;
    /** Set when the driver's app confirmed the pushed order (api/order/confirm). */
    public boolean confirmed;
    /** Server time the order was closed, in ms (0 while it runs). */
    public long closedAt;
    /** True when the driver cancelled it (counts against the accept rate). */
    public boolean cancelledByDriver;

    public String fromAddress = "";
    public double fromLat;
    public double fromLng;
    public String toAddress = "";
    public double toLat;
    public double toLng;
    public String departureTime = "";
    public int passengerId;
    public String passengerPhone = "";
    public String cityId = "";
    public String channel = "";
    /** 0 metered, 1 fixed price. */
    public int valuationType;
    /** 0 real-time, 1 booked. */
    public int acceptType;
    public String openOid = "";
    public boolean freeCommission;
    /** The order's fare in cents (what the driver takes once it is settled). */
    public int fare;
    /** The voice prompt pushed with the order. */
    public String orderVoice = "";
    /** Labels shown on the order: {tag, backgroundColor, fontColor}. */
    public final List<String[]> tags = new ArrayList<>();

    // The trip, as OrderRoutes keeps it (times in server ms, amounts in cents).
    public long arrivedAt, onAt, offAt;
    /** The passenger's health code and temperature are asked before boarding (passengerUploadConfig). */
    public boolean healthCheck;
    public String healthCode, temperature, cancelReason;
    /** Limits of the extra fees the driver may enter at the destination (0: not offered). */
    public int highSpeedFeeMax, roadBridgeFeeMax, parkingFeeMax, othersFeeMax;
    public int highSpeedFee, roadBridgeFee, parkingFee, othersFee;
    public int infoServiceFee, redPacketFee;
    /** The fare without the extra fees, once the trip ended. */
    public int tripFare;
    /** The route driven, {lat, lng}, as uploaded after boarding; the trip's recordings as reported (file url, times, size, length). */
    public final List<double[]> path = new ArrayList<>();
    public final List<com.google.gson.JsonObject> recordings = new ArrayList<>();

    Order(String id, int driverId, long placedAt) {
        this.id = id;
        this.driverId = driverId;
        this.placedAt = placedAt;
    }

    /** True while the order is the driver's running order (what runOrder answers). */
    public boolean running() {
        return !closed && status >= BOOKED && status <= AT_DESTINATION;
    }

    /** The order as RunningOrderBean, for runOrder. */
    Map<String, Object> runningBean(Driver driver) {
        Map<String, Object> bean = new LinkedHashMap<>();
        bean.put("acceptType", acceptType);
        bean.put("cancelOpt", status < ON_TRIP ? 1 : 0);
        bean.put("cancelWrongWay", 0);
        bean.put("cityId", cityId);
        bean.put("departureTime", departureTime);
        bean.put("fromAddress", fromAddress);
        bean.put("fromLat", fromLat);
        bean.put("fromLng", fromLng);
        bean.put("orderId", id);
        bean.put("orderStatus", status);
        bean.put("passengerId", passengerId);
        bean.put("passengerPhone", passengerPhone);
        bean.put("tenantOrgId", driver.tenantOrgId);
        bean.put("tenantSubOrgId", driver.tenantSubOrgId);
        bean.put("toAddress", toAddress);
        bean.put("toLat", toLat);
        bean.put("toLng", toLng);
        bean.put("vehicleId", driver.vehicleId);
        bean.put("valuationType", valuationType);
        bean.put("openOid", openOid);
        bean.put("vehicleNo", driver.vehicleNo);
        bean.put("freeCommission", freeCommission);
        bean.put("channel", channel);
        bean.put("tags", tagBeans());
        return bean;
    }

    /** The tags as the app's tags beans. */
    public List<Map<String, Object>> tagBeans() {
        List<Map<String, Object>> out = new ArrayList<>();
        for (String[] t : tags) {
            Map<String, Object> tag = new LinkedHashMap<>();
            tag.put("tag", t[0]);
            tag.put("backgroundColor", t[1]);
            tag.put("fontColor", t[2]);
            out.add(tag);
        }
        return out;
    }
}
