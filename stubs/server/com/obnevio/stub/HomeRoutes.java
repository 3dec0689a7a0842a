// Stand-in of the app's API server for runs and tests: the endpoints of one part of the app
// (see ApiServer.Routes), with that part's in-memory state.
package com.obnevio.stub;

import com.google.gson.JsonObject;

import java.util.Map;

public class HomeRoutes implements ApiServer.Routes {
    private final ApiServer server;

    HomeRoutes(ApiServer server) {
        this.server = server;
    }

    @Override
    public Map<String, Object> dispatch(String method, String path, Map<String, String> query,
                                        JsonObject body, String token) {
        return null;
    }

    @Override
    public void reset() {
    }
}
