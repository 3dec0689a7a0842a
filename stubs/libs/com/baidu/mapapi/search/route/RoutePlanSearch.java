// Stand-in for Baidu's map search SDK (not served): with no routing service to ask, a driving
// search answers with one straight route from start to end (haversine distance, duration at an
// assumed 30 km/h), delivered to the listener on the main thread.
package com.baidu.mapapi.search.route;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.RouteNode;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

public class RoutePlanSearch {
    private static final double EARTH_RADIUS_METRES = 6371008.8;
    /** Assumed average speed in town, metres per second (30 km/h). */
    private static final double ASSUMED_SPEED = 30 / 3.6;
    /** Start and end closer than this are the same place. */
    private static final double SAME_PLACE_METRES = 1;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private OnGetRoutePlanResultListener listener;

    private RoutePlanSearch() {
    }

    public static RoutePlanSearch newInstance() {
        return new RoutePlanSearch();
    }

    public void setOnGetRoutePlanResultListener(OnGetRoutePlanResultListener listener) {
        this.listener = listener;
    }

    /** False when there is no option or no listener; otherwise the answer follows asynchronously. */
    public boolean drivingSearch(DrivingRoutePlanOption option) {
        if (option == null || listener == null) {
            return false;
        }
        LatLng from = option.from == null ? null : option.from.getLocation();
        LatLng to = option.to == null ? null : option.to.getLocation();
        mainHandler.post(() -> {
            if (listener != null) {
                listener.onGetDrivingRouteResult(plan(from, to));
            }
        });
        return true;
    }

    public void destroy() {
        mainHandler.removeCallbacksAndMessages(null);
        listener = null;
    }

    private static DrivingRouteResult plan(LatLng from, LatLng to) {
        if (from == null || to == null) {
            return new DrivingRouteResult(SearchResult.ERRORNO.RESULT_NOT_FOUND);
        }
        double metres = haversine(from, to);
        if (metres < SAME_PLACE_METRES) {
            return new DrivingRouteResult(SearchResult.ERRORNO.ST_EN_TOO_NEAR);
        }
        int distance = (int) Math.round(metres);
        int duration = (int) Math.round(metres / ASSUMED_SPEED);

        DrivingRouteLine.DrivingStep step = new DrivingRouteLine.DrivingStep();
        step.setEntrance(RouteNode.location(from));
        step.setExit(RouteNode.location(to));
        step.setWayPoints(new ArrayList<>(Arrays.asList(from, to)));
        step.setDistance(distance);
        step.setDuration(duration);
        step.setDirection((int) Math.round(bearing(from, to)));

        DrivingRouteLine line = new DrivingRouteLine();
        line.setStarting(RouteNode.location(from));
        line.setTerminal(RouteNode.location(to));
        line.setSteps(new ArrayList<>(Collections.singletonList(step)));
        line.setDistance(distance);
        line.setDuration(duration);

        DrivingRouteResult result = new DrivingRouteResult(SearchResult.ERRORNO.NO_ERROR);
        result.getRouteLines().add(line);
        return result;
    }

    private static double haversine(LatLng a, LatLng b) {
        double lat1 = Math.toRadians(a.latitude);
        double lat2 = Math.toRadians(b.latitude);
        double dLat = lat2 - lat1;
        double dLng = Math.toRadians(b.longitude - a.longitude);
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(lat1) * Math.cos(lat2) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 2 * EARTH_RADIUS_METRES * Math.asin(Math.min(1, Math.sqrt(h)));
    }

    /** Initial great-circle bearing, 0–360 degrees clockwise from north. */
    private static double bearing(LatLng a, LatLng b) {
        double lat1 = Math.toRadians(a.latitude);
        double lat2 = Math.toRadians(b.latitude);
        double dLng = Math.toRadians(b.longitude - a.longitude);
        double y = Math.sin(dLng) * Math.cos(lat2);
        double x = Math.cos(lat1) * Math.sin(lat2) - Math.sin(lat1) * Math.cos(lat2) * Math.cos(dLng);
        return (Math.toDegrees(Math.atan2(y, x)) + 360) % 360;
    }
}
