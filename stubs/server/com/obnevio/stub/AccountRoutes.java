// Stand-in of the app's API server for runs and tests: the account area's endpoints that are not
// in ApiServer itself (see ApiServer.Routes) — leaving a fleet and the order-receiving self-test.
// Their state is the driver's (Driver) and the home area's (HomeRoutes: on duty or not, the app's MQTT link, its fixes).
package com.obnevio.stub;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class AccountRoutes implements ApiServer.Routes {
    private final ApiServer server;

    AccountRoutes(ApiServer server) {
        this.server = server;
    }

    @Override
    public Map<String, Object> dispatch(String method, String path, Map<String, String> query,
                                        JsonObject body, String token) {
        String route = method + " " + path;
        boolean detection = method.equals("GET") && path.matches("/api/driver/detection/\\d+");
        if (!detection && !route.equals("POST /api/fleet/quitFleet")) return null;
        Driver driver = server.auth(token);
        if (driver == null) return server.fail(ApiServer.SESSION_INVALID, "登录已失效，请重新登录");
        return detection ? detection(driver) : quitFleet(driver);
    }

    /** A member leaves the fleet; a leader can't, and a driver outside a fleet has nothing to leave. */
    private Map<String, Object> quitFleet(Driver driver) {
        if (driver.fleetRole == 0) return server.fail(ApiServer.REFUSED, "您未加入车队");
        if (driver.fleetRole == 2) return server.fail(ApiServer.REFUSED, "车队长不能退出车队");
        driver.fleetRole = 0;
        return server.ok(null);
    }

    /**
     * The server's part of the self-test: whether the driver's app holds its link to the server
     * (network), whether its fixes reached the server (location), whether the account is approved
     * and whether the driver is on duty (listening for orders).
     */
    private Map<String, Object> detection(Driver driver) {
        HomeRoutes home = server.routes(HomeRoutes.class);
        boolean onDuty = home != null && home.isOnDuty(driver);
        boolean approved = driver.reviewStatus == 1;
        List<Map<String, Object>> rows = new ArrayList<>();
        boolean linked = home != null && home.linked(driver), located = home != null && home.located(driver);
        rows.add(row("网络连接", linked, linked ? "" : "网络异常，请检查网络"));
        rows.add(row("定位服务", located, located ? "" : "未收到定位，请检查定位服务"));
        rows.add(row("账号检测", approved, approved ? "账号正常" : "账号未通过审核"));
        rows.add(row("听单状态", onDuty, onDuty ? "正在听单" : "未出车，无法接单"));
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("status", linked && located && onDuty && approved ? 1 : 0);
        data.put("detectionDtoList", rows);
        return server.ok(data);
    }

    private static Map<String, Object> row(String name, boolean success, String message) {
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("name", name);
        row.put("success", success);
        row.put("message", message);
        row.put("mstatus", success ? 3 : 2);
        return row;
    }

    @Override
    public void reset() {
    }
}
