// Stand-in for the iMuseum cloud page API (CommonApi.getDefaultUrlV2 = base + "/api/v2/"), which
// the cloud page engine reaches through CSAndroidCldpPlatform.getResponse. Keeps the hooks and the
// page definitions by path (in the stand-in engine's JSON, see README) and serves them; every
// request is counted per path, and a page may be replaced while the app runs. "{base}" in a
// document stands for this server's address.
package com.calvotro.standin;

import java.util.LinkedHashMap;
import java.util.Map;

public class CloudPageHandlers {

    /** The cloud page API's prefix on the server. */
    public static final String API_V2 = "/api/v2/";

    private final Map<String, String> documents = new LinkedHashMap<>();
    private final Map<String, Integer> served = new LinkedHashMap<>();
    /** This server's address; "{base}" in a document is served as it. */
    private String base = "";

    /** The launching hook opens the home page; the foreground hook reloads the shown page's data. */
    CloudPageHandlers() {
        put("imsm/common/launching", "{\"definition_version\": \"1\", \"script\": ["
                + "{\"op\": \"store\", \"key\": \"imsm_launched\", \"value\": true},"
                + "{\"op\": \"open_page\", \"url\": \"imsm/pages/home\"}]}");
        put("imsm/common/foreground", "{\"definition_version\": \"1\", \"script\": ["
                + "{\"op\": \"store\", \"key\": \"imsm_foreground\", \"value\": true}]}");
        put("imsm/pages/home", "{\"ctrl\": {\"nav\": 1}, \"cells\": ["
                + "{\"id\": \"nav\", \"position\": \"NAV\", \"type\": \"nav\", \"values\": {\"title\": \"My Museum\"}},"
                + "{\"id\": \"user\", \"position\": \"BODY\", \"type\": \"user_head\", \"values\": {\"nickname\": \"Ada\", \"username\": \"ada@example.org\", \"about\": \"Visits museums on Sundays\"}},"
                + "{\"id\": \"head\", \"position\": \"BODY\", \"type\": \"title_subtitle\", \"values\": {\"title\": \"Passport\", \"subtitle\": \"Museums you have visited\"}},"
                + "{\"id\": \"actions\", \"position\": \"BODY\", \"type\": \"list_ais\", \"values\": {\"ais\": ["
                + "{\"style\": \"fill\", \"title\": \"Open collection\", \"action\": [{\"op\": \"open_page\", \"url\": \"imsm/pages/collection\"}]},"
                + "{\"style\": \"clear\", \"title\": \"About\", \"action\": [{\"op\": \"open_web\", \"url\": \"{base}/m/about\"}]},"
                + "{\"style\": \"clear\", \"title\": \"Sign in\", \"action\": [{\"op\": \"segue_local\", \"name\": \"imsm.signin\", \"params\": {\"mode\": 1}}]},"
                + "{\"style\": \"clear\", \"title\": \"Edit profile\", \"action\": [{\"op\": \"segue_local\", \"name\": \"imsm.edit_profile\"}]}]}},"
                + "{\"id\": \"web\", \"position\": \"BODY\", \"type\": \"web\", \"values\": {\"url\": \"{base}/m/about\"}}]}");
        put("imsm/pages/collection", "{\"ctrl\": {\"nav\": 1}, \"cells\": ["
                + "{\"id\": \"nav\", \"position\": \"NAV\", \"type\": \"nav\", \"values\": {\"title\": \"Collection\"}},"
                + "{\"id\": \"head\", \"position\": \"BODY\", \"type\": \"title_subtitle\", \"values\": {\"title\": \"Collection\", \"subtitle\": \"No stamps yet\"}}]}");
    }

    /** Stores (or replaces) the hook or page served under the path (relative to /api/v2/). */
    public synchronized void put(String path, String json) {
        documents.put(path, json);
    }

    /** The hook or page kept under the path. */
    public synchronized String get(String path) {
        return documents.get(path);
    }

    /** How often the path was asked for. */
    public synchronized int served(String path) {
        return served.getOrDefault(path, 0);
    }

    void install(StandInServer server) {
        base = server.baseUrl();
        server.register(API_V2, this::serve);
    }

    private synchronized StandInServer.Response serve(StandInServer.Request r) {
        String path = r.path.startsWith(API_V2) ? r.path.substring(API_V2.length()) : r.path;
        String json = documents.get(path);
        if (json == null) {
            return null;
        }
        served.merge(path, 1, Integer::sum);
        return StandInServer.Response.json(json.replace("{base}", base));
    }
}
