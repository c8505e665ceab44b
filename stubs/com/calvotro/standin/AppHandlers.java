// Stand-in for the maker's app server calls: "honored" answers the apps kept here (the More
// tab's list and one recommended app), "version" the newest version kept here, as JSON;
// "privacy" and "terms" the agreement pages; "feedback" a form page, whose posts are kept.
package com.calvotro.standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

public class AppHandlers {

    private final JsonArray apps = new JsonArray();
    private JsonObject recommend;
    private int versionCode;
    private String versionName;
    private String versionContent;

    public synchronized void addApp(String name, String desc, String packageName, boolean recommended, StandInServer server) {
        JsonObject app = new JsonObject();
        app.addProperty("name", name);
        app.addProperty("desc", desc);
        app.addProperty("package_name", packageName);
        app.addProperty("icon", server.baseUrl() + "/images/" + packageName + ".png");
        app.addProperty("url", server.baseUrl() + "/apps/" + packageName);
        apps.add(app);
        if (recommended) {
            recommend = app;
        }
    }

    private final java.util.List<String> feedback = new java.util.ArrayList<>();

    /** The feedback texts posted so far. */
    public synchronized java.util.List<String> feedback() {
        return new java.util.ArrayList<>(feedback);
    }

    public synchronized void setVersion(int code, String name, String content) {
        versionCode = code;
        versionName = name;
        versionContent = content;
    }

    void install(StandInServer server) {
        server.register("honored", r -> {
            synchronized (this) {
                JsonObject json = new JsonObject();
                json.add("apps", apps.deepCopy());
                if (recommend != null) {
                    json.add("recommend", recommend.deepCopy());
                }
                return StandInServer.Response.json(json.toString());
            }
        });
        server.register("privacy", r -> page("Privacy Policy", "<p>What iMuseum keeps about you and why.</p>"));
        server.register("terms", r -> page("User Agreement", "<p>The terms of using iMuseum.</p>"));
        server.register("feedback", r -> {
            synchronized (this) {
                if ("POST".equals(r.method) && r.param("content") != null) {
                    feedback.add(r.param("content"));
                    return page("Feedback", "<p>Thank you.</p>");
                }
                return page("Feedback", "<p>" + r.param("bundle_id") + " " + r.param("version") + "</p>"
                        + "<form method=\"post\"><textarea name=\"content\"></textarea><button>Send</button></form>");
            }
        });
        server.register("version", r -> {
            synchronized (this) {
                JsonObject json = new JsonObject();
                json.addProperty("version_code", versionCode);
                json.addProperty("version_name", versionName);
                json.addProperty("content", versionContent);
                json.addProperty("url", server.baseUrl() + "/apps/" + r.param("bundle_id"));
                return StandInServer.Response.json(json.toString());
            }
        });
    }

    private static StandInServer.Response page(String title, String body) {
        String html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h1>"
                + title + "</h1>" + body + "</body></html>";
        return new StandInServer.Response(200, "text/html; charset=utf-8", html.getBytes(java.nio.charset.StandardCharsets.UTF_8));
    }
}
