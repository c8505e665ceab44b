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
                + "{\"op\": \"store\", \"key\": \"_app_products_version\", \"value\": 1},"
                + "{\"op\": \"store\", \"key\": \"_app_products\", \"value\": {\"$json\": [{\"product_id\": \"imsm.pass\", \"amount\": 25.0, \"src_type\": \"alipay\"}]}},"
                + "{\"op\": \"fixture\"},"
                + "{\"op\": \"store\", \"key\": \"imsm_passports\", \"value\": [{\"id\": \"p1\", \"title\": \"Blue cover\"}, {\"id\": \"p2\", \"title\": \"Red cover\"}]},"
                + "{\"op\": \"store\", \"key\": \"imsm_passport_info_handler\", \"value\": {\"$lambda\": ["
                + "{\"op\": \"return\", \"value\": {\"$json\": {\"$store\": \"imsm_passports\"}}}]}},"
                + "{\"op\": \"store\", \"key\": \"imsm_set_passport_handler\", \"value\": {\"$lambda\": ["
                + "{\"op\": \"store\", \"key\": \"imsm_passport\", \"value\": {\"$get\": [{\"$arg\": 0}, \"id\"]}},"
                + "{\"op\": \"return\", \"value\": true}]}},"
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
                + "{\"style\": \"clear\", \"title\": \"Edit profile\", \"action\": [{\"op\": \"segue_local\", \"name\": \"imsm.edit_profile\"}]},"
                + "{\"style\": \"clear\", \"title\": \"Share\", \"action\": [{\"op\": \"segue_local\", \"name\": \"imsm.share\", \"params\": {\"title\": \"Share my passport\", \"data\": {\"default\": {"
                + "\"content\": \"My museum passport\", \"image_info\": {\"payload_id\": \"passport\", \"type\": \"page\", \"page_scope\": {\"user\": \"ada\"}}}}}}]},"
                + "{\"style\": \"clear\", \"title\": \"Save\", \"action\": [{\"op\": \"status\", \"style\": \"1\", \"info\": {\"identifier\": \"saved\","
                + " \"title\": \"Saved\", \"subtitle\": \"Your passport is up to date\", \"duration\": 60, \"ais\": [{\"style\": \"clear\", \"title\": \"OK\", \"action\": ["
                + "{\"op\": \"dismiss_status\", \"id\": {\"$get\": [{\"$context\": 0}, \"ctx_notification_view_id\"]}}]}]}}]},"
                + "{\"style\": \"clear\", \"title\": \"Choose passport\", \"action\": [{\"op\": \"share_sheet\", \"title\": \"Passport\", \"cancel\": \"Cancel\","
                + " \"groups\": [[{\"title\": \"Covers\", \"style\": \"custom\", \"custom_style\": \"imsm.sheet.passport.selection\"}]]}]},"
                + "{\"style\": \"clear\", \"title\": \"Museum pass\", \"action\": [{\"op\": \"open_page\", \"url\": \"imsm/pages/pass\"}]},"
                + "{\"style\": \"clear\", \"title\": \"Live\", \"action\": [{\"op\": \"open_page\", \"url\": \"imsm/pages/live\"}]}]}},"
                + "{\"id\": \"passport\", \"position\": \"BODY\", \"type\": \"imsm.passport\", \"values\": {\"enable_avatar\": true, \"nickname\": \"Ada L.\", \"username\": \"Passport No. 7\"}},"
                + "{\"id\": \"info\", \"position\": \"BODY\", \"type\": \"imsm.passport_info\", \"values\": {\"title_since\": \"Since 2024\", \"title_slogan\": \"Every museum counts\"}},"
                + "{\"id\": \"map\", \"position\": \"BODY\", \"type\": \"imsm.passport_map\", \"values\": {\"title\": \"Places you have been\"}},"
                + "{\"id\": \"apps\", \"position\": \"BODY\", \"type\": \"imsm.auth_apps\", \"values\": {}},"
                + "{\"id\": \"web\", \"position\": \"BODY\", \"type\": \"web\", \"values\": {\"url\": \"{base}/m/about\"}}]}");
        put("imsm/pages/pass", "{\"ctrl\": {\"nav\": 1}, \"cells\": ["
                + "{\"id\": \"nav\", \"position\": \"NAV\", \"type\": \"nav\", \"values\": {\"title\": \"Museum pass\"}},"
                + "{\"id\": \"price\", \"position\": \"BODY\", \"type\": \"title_subtitle\", \"values\": {\"title\": \"Year pass\", \"subtitle\": \"\"}},"
                + "{\"id\": \"buy\", \"position\": \"BODY\", \"type\": \"list_ais\", \"values\": {\"ais\": [{\"style\": \"fill\", \"title\": \"Buy\", \"action\": ["
                + "{\"op\": \"purchase\", \"product\": \"imsm.pass\", \"var\": \"r\"},"
                + "{\"op\": \"if\", \"cond\": {\"$eq\": [{\"$get\": [{\"$var\": \"r\"}, \"receipt\"]}, \"\"]}, \"then\": ["
                + "{\"op\": \"set_cell\", \"cell\": \"price\", \"key\": \"title\", \"value\": \"Year pass: not bought\"}]}]}]}}],"
                + " \"on_appear\": [{\"op\": \"operator\", \"code\": 4002, \"args\": [\"imsm.pass\"], \"var\": \"price\"},"
                + "{\"op\": \"set_cell\", \"cell\": \"price\", \"key\": \"subtitle\", \"value\": {\"$concat\": [\"CNY \", {\"$var\": \"price\"}]}}]}");
        put("imsm/pages/live", live(1883));
        put("imsm/pages/collection", "{\"ctrl\": {\"nav\": 1}, \"cells\": ["
                + "{\"id\": \"nav\", \"position\": \"NAV\", \"type\": \"nav\", \"values\": {\"title\": \"Collection\"}},"
                + "{\"id\": \"head\", \"position\": \"BODY\", \"type\": \"title_subtitle\", \"values\": {\"title\": \"Collection\", \"subtitle\": \"No stamps yet\"}}]}");
    }

    /**
     * The live page: on appearing it connects to the MQTT broker on this machine at the port and
     * subscribes imsm/visitors; each message's text becomes the visitors cell's subtitle.
     */
    public static String live(int port) {
        return "{\"ctrl\": {\"nav\": 1}, \"cells\": ["
                + "{\"id\": \"nav\", \"position\": \"NAV\", \"type\": \"nav\", \"values\": {\"title\": \"Live\"}},"
                + "{\"id\": \"visitors\", \"position\": \"BODY\", \"type\": \"title_subtitle\", \"values\": {\"title\": \"Visitors now\", \"subtitle\": \"waiting\"}}],"
                + " \"on_appear\": [{\"op\": \"mqtt_connect\", \"host\": \"127.0.0.1\", \"port\": " + port + ", \"context\": {\"$page\": 0}, \"script\": ["
                + "{\"op\": \"set_cell\", \"page\": {\"$arg\": 2}, \"cell\": \"visitors\", \"key\": \"subtitle\", \"value\": {\"$arg\": 1}}]},"
                + "{\"op\": \"mqtt_subscribe\", \"topic\": \"imsm/visitors\"}]}";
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
