// Stand-in for the maker's tracking server (clover_app analytics): takes the pushed events and
// sessions at /track/v1/push, decoding CLHaze bodies (IC-Post-Z: 1, key "track", IC-Post-At stamp)
// with the CLHaze stand-in, and keeps them by id. setDown(true) makes it answer 503, as a server
// that is not reachable.
package com.calvotro.standin;

import com.calvotro.clhaze.CLHaze;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class AnalyticsHandlers {

    private final Map<String, JsonObject> events = new LinkedHashMap<>();
    private final Map<String, JsonObject> sessions = new LinkedHashMap<>();
    private volatile boolean down;

    public void setDown(boolean down) {
        this.down = down;
    }

    /** The events kept so far, by event_id. */
    public synchronized Map<String, JsonObject> events() {
        return new LinkedHashMap<>(events);
    }

    /** The sessions kept so far, by session_id (the latest copy of each). */
    public synchronized Map<String, JsonObject> sessions() {
        return new LinkedHashMap<>(sessions);
    }

    void install(StandInServer server) {
        server.register("/track/v1/push", r -> {
            if (down) {
                return StandInServer.Response.status(503, "{\"ok\":0}");
            }
            byte[] body = r.body;
            if ("1".equals(first(r.headers, "IC-Post-Z"))) {
                String stamp = first(r.headers, "IC-Post-At");
                body = CLHaze.Inflate(CLHaze.decode("track", body, CLHaze.getApiSalt(Integer.parseInt(stamp))));
                if (body == null) {
                    return StandInServer.Response.status(422, "{\"ok\":0}");
                }
            }
            JsonObject push = JsonParser.parseString(new String(body, StandardCharsets.UTF_8)).getAsJsonObject();
            synchronized (this) {
                for (JsonElement e : push.getAsJsonArray("events")) {
                    events.put(e.getAsJsonObject().get("event_id").getAsString(), e.getAsJsonObject());
                }
                for (JsonElement s : push.getAsJsonArray("sessions")) {
                    sessions.put(s.getAsJsonObject().get("session_id").getAsString(), s.getAsJsonObject());
                }
            }
            return StandInServer.Response.json("{\"ok\":1}");
        });
    }

    private static String first(Map<String, List<String>> headers, String name) {
        List<String> values = headers.get(name);
        return values == null || values.isEmpty() ? null : values.get(0);
    }
}
