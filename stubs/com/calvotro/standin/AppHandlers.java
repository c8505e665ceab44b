// Stand-in for the maker's app server calls: "honored" answers the apps kept here (the More
// tab's list and one recommended app), "version" the newest version kept here, as JSON.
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
}
