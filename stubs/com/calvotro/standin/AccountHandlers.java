// Stand-in for the account part of the iMuseum API server (clover_cloud CSUserService) and its
// /m/users/... web pages. Keeps accounts in memory: sign-up stores a user, sign-in checks the
// password and hands out a token, requests carry it in IC-Auth-Token, sign-out ends it, the
// refresh returns the stored user, and the session call gives the _clean_session cookie value
// that opens the web pages. imsm/users/mine answers the Me page from the token's stored user;
// users/me/images stores an uploaded avatar or cover, served under /uploads/.
package com.calvotro.standin;

import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class AccountHandlers {

    /** One stored account. */
    public static class Account {
        public final String username;
        public final String email;
        final String password;
        public String nickname;
        public String bio = "";
        public String location = "";
        /** Paths of the avatar and cover pictures on this server: drawn ones, or uploads once sent. */
        public String avatar;
        public String cover;

        Account(String username, String email, String password) {
            this.username = username;
            this.email = email;
            this.password = password;
            this.nickname = username;
            this.avatar = "/images/avatar-" + username + ".png";
            this.cover = "/images/cover-" + username + ".png";
        }
    }

    private final Map<String, Account> accounts = new LinkedHashMap<>();
    private final Map<String, Account> tokens = new LinkedHashMap<>();
    private final Map<String, Account> sessions = new LinkedHashMap<>();
    private final Map<String, byte[]> uploads = new LinkedHashMap<>();

    /** The account a request's IC-Auth-Token belongs to, or null when it is no live token. */
    public synchronized Account userFor(StandInServer.Request r) {
        String token = first(r.headers, "IC-Auth-Token");
        return token == null ? null : tokens.get(token);
    }

    /** Accounts by user name, as stored so far. */
    public synchronized Map<String, Account> accounts() {
        return new LinkedHashMap<>(accounts);
    }

    private StandInServer server;

    void install(StandInServer server) {
        this.server = server;
        server.register("users", r -> post(r) ? signUp(r) : null);
        server.register("users/sign_in", r -> post(r) ? signIn(r) : null);
        server.register("users/sign_out", r -> post(r) ? signOut(r) : null);
        server.register("users/double_auth", r -> post(r) ? doubleAuth(r) : null);
        server.register("users/session", r -> post(r) ? session(r) : null);
        server.register("users/me", this::me);
        server.register("/m/users/", this::page);
        server.register("imsm/users/mine", this::mine);
        server.register("users/me/images", r -> "PUT".equals(r.method) ? images(r) : null);
        server.register("/uploads/", r -> {
            synchronized (this) {
                byte[] picture = uploads.get(r.path);
                return picture == null ? null : new StandInServer.Response(200, "image/png", picture);
            }
        });
    }

    /** The avatar or cover sent as a multipart part user[avatar] / user[cover]: stored, then served under /uploads/. */
    private synchronized StandInServer.Response images(StandInServer.Request r) {
        Account account = userFor(r);
        String type = first(r.headers, "Content-Type");
        if (account == null || type == null || !type.contains("boundary=")) {
            return StandInServer.Response.status(account == null ? 401 : 422, "{\"success\":false}");
        }
        String boundary = "--" + type.substring(type.indexOf("boundary=") + 9);
        String body = new String(r.body, StandardCharsets.ISO_8859_1);
        for (String part : body.split(java.util.regex.Pattern.quote(boundary))) {
            int split = part.indexOf("\r\n\r\n");
            if (split < 0) {
                continue;
            }
            String head = part.substring(0, split);
            byte[] data = part.substring(split + 4, part.length() - 2).getBytes(StandardCharsets.ISO_8859_1);
            String path = "/uploads/" + UUID.randomUUID().toString().replace("-", "") + ".png";
            if (head.contains("name=\"user[avatar]\"")) {
                account.avatar = path;
            } else if (head.contains("name=\"user[cover]\"")) {
                account.cover = path;
            } else {
                continue;
            }
            uploads.put(path, data);
        }
        return StandInServer.Response.json("{\"success\":true,\"user\":" + userJson(account) + "}");
    }

    /** Stores an account, as a sign-up would. */
    public synchronized Account add(String username, String email, String password) {
        Account account = new Account(username, email, password);
        accounts.put(username.toLowerCase(), account);
        return account;
    }

    /** The Me page: a user header cell (220700) over the stored user's data (group 200700), its right icon opening edit profile; it reloads when it appears. */
    private synchronized StandInServer.Response mine(StandInServer.Request r) {
        Account account = userFor(r);
        if (account == null) {
            return StandInServer.Response.status(401, "{\"errors\":[{\"message\":\"Not signed in.\"}]}");
        }
        JsonObject user = new JsonObject();
        user.addProperty("title", account.nickname);
        user.addProperty("subtitle", "@" + account.username);
        JsonObject cover = new JsonObject();
        cover.addProperty("pic", server.baseUrl() + account.cover);
        user.add("cover", cover);
        JsonObject avatar = new JsonObject();
        avatar.addProperty("pic", server.baseUrl() + account.avatar);
        user.add("avatar", avatar);
        JsonObject info = new JsonObject();
        info.addProperty("bio", account.bio);
        info.addProperty("location", account.location);
        user.add("info", info);
        JsonObject edit = new JsonObject();
        edit.addProperty("icon", 1);
        JsonObject action = new JsonObject();
        action.addProperty("url", "cl://comm/edit_profile");
        action.addProperty("auth_required", true);
        edit.add("action", action);
        user.add("right", edit);
        JsonObject group = new JsonObject();
        group.add(account.username, user);
        JsonObject data = new JsonObject();
        data.add("200700", group);
        JsonObject cell = new JsonObject();
        cell.addProperty("cell_id", 220700);
        cell.addProperty("data", "200700." + account.username);
        com.google.gson.JsonArray cells = new com.google.gson.JsonArray();
        cells.add(cell);
        JsonObject view = new JsonObject();
        view.add("cells", cells);
        JsonObject json = new JsonObject();
        json.add("view", view);
        json.add("data", data);
        JsonObject control = new JsonObject();
        control.addProperty("reload_appear", true);
        json.add("control", control);
        return StandInServer.Response.json(json.toString());
    }

    private synchronized StandInServer.Response signUp(StandInServer.Request r) {
        String email = r.form.get("user[email]");
        String username = r.form.get("user[username]");
        String password = r.form.get("user[password]");
        if (isEmpty(email) || isEmpty(username) || isEmpty(password)) {
            return failure("Sign up failed", "Email, user name and password are required.");
        }
        if (!password.equals(r.form.get("user[confirm_password]"))) {
            return failure("Sign up failed", "The passwords don't match.");
        }
        if (accounts.containsKey(username.toLowerCase())) {
            return failure("Sign up failed", "The user name is taken.");
        }
        for (Account a : accounts.values()) {
            if (a.email.equalsIgnoreCase(email)) {
                return failure("Sign up failed", "The e-mail is taken.");
            }
        }
        return signedIn(add(username, email, password));
    }

    private synchronized StandInServer.Response signIn(StandInServer.Request r) {
        Account account = find(r.form.get("user[login]"));
        if (account == null || !account.password.equals(r.form.get("user[password]"))) {
            return failure("Sign in failed", "Invalid login or password.");
        }
        return signedIn(account);
    }

    private synchronized StandInServer.Response signOut(StandInServer.Request r) {
        Account account = tokens.remove(r.form.get("auth_token"));
        if (account != null) {
            sessions.values().removeIf(a -> a == account && !tokens.containsValue(a));
        }
        return StandInServer.Response.json("{\"success\":" + (account != null) + "}");
    }

    private synchronized StandInServer.Response doubleAuth(StandInServer.Request r) {
        Account signed = userFor(r);
        Account account = find(r.form.get("user[login]"));
        if (signed == null || account != signed || !account.password.equals(r.form.get("user[password]"))) {
            return StandInServer.Response.json("{\"success\":false,\"alert\":{\"title\":\"Wrong password\","
                    + "\"subtitle\":\"Please check the password and try again.\"}}");
        }
        return StandInServer.Response.json("{\"success\":true}");
    }

    private synchronized StandInServer.Response session(StandInServer.Request r) {
        Account account = userFor(r);
        if (account == null) {
            return StandInServer.Response.status(401, "{\"errors\":[{\"message\":\"Not signed in.\"}]}");
        }
        String session = UUID.randomUUID().toString().replace("-", "");
        sessions.put(session, account);
        JsonObject json = new JsonObject();
        json.addProperty("m_session", session);
        json.addProperty("domain", "127.0.0.1");
        return StandInServer.Response.json(json.toString());
    }

    private synchronized StandInServer.Response me(StandInServer.Request r) {
        Account account = userFor(r);
        if (account == null) {
            return StandInServer.Response.status(401, "{\"errors\":[{\"message\":\"Not signed in.\"}]}");
        }
        if ("PUT".equals(r.method)) {
            if (r.form.containsKey("user[nickname]")) account.nickname = r.form.get("user[nickname]");
            if (r.form.containsKey("user[info[bio]]")) account.bio = r.form.get("user[info[bio]]");
            if (r.form.containsKey("user[info[location]]")) account.location = r.form.get("user[info[location]]");
            return StandInServer.Response.json("{\"success\":true,\"user\":" + userJson(account) + "}");
        }
        return StandInServer.Response.json("{\"user\":" + userJson(account) + ",\"products_info\":{}}");
    }

    /** /m/users/password/new is open to all; the other pages need the session cookie. */
    private synchronized StandInServer.Response page(StandInServer.Request r) {
        if (r.path.startsWith("/m/users/password/new")) {
            return html(200, "Forgot password", "<form method=\"post\" action=\"/m/users/password\">"
                    + "<input name=\"email\" type=\"email\" placeholder=\"E-mail\"><button>Send reset link</button></form>");
        }
        Account account = null;
        String cookie = first(r.headers, "Cookie");
        if (cookie != null) {
            for (String part : cookie.split(";")) {
                String[] kv = part.trim().split("=", 2);
                if (kv.length == 2 && kv[0].equals("_clean_session")) {
                    account = sessions.get(kv[1]);
                }
            }
        }
        if (account == null) {
            return html(401, "Sign in required", "<p>Please sign in first.</p>");
        }
        if (r.path.startsWith("/m/users/edit")) {
            return html(200, "Change password", "<p>" + escape(account.username) + "</p><form method=\"post\">"
                    + "<input name=\"password\" type=\"password\"><button>Save</button></form>");
        }
        if (r.path.startsWith("/m/users/delete")) {
            return html(200, "Delete account", "<p>Delete the account " + escape(account.username) + "?</p>");
        }
        return null;
    }

    private StandInServer.Response signedIn(Account account) {
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, account);
        return StandInServer.Response.json("{\"success\":true,\"auth_token\":\"" + token + "\",\"user\":" + userJson(account) + "}");
    }

    private Account find(String login) {
        if (login == null) {
            return null;
        }
        Account byName = accounts.get(login.toLowerCase());
        if (byName != null) {
            return byName;
        }
        for (Account a : accounts.values()) {
            if (a.email.equalsIgnoreCase(login)) {
                return a;
            }
        }
        return null;
    }

    private String userJson(Account a) {
        JsonObject user = new JsonObject();
        user.addProperty("username", a.username);
        user.addProperty("nickname", a.nickname);
        user.addProperty("avatar", server.baseUrl() + a.avatar);
        user.addProperty("cover", server.baseUrl() + a.cover);
        int at = a.email.indexOf('@');
        user.addProperty("masked_email", (at > 0 ? a.email.charAt(0) + "***" + a.email.substring(at) : a.email));
        JsonObject info = new JsonObject();
        info.addProperty("bio", a.bio);
        info.addProperty("location", a.location);
        user.add("info", info);
        return user.toString();
    }

    private static StandInServer.Response failure(String title, String message) {
        JsonObject json = new JsonObject();
        JsonObject alert = new JsonObject();
        alert.addProperty("title", title);
        json.add("alert", alert);
        com.google.gson.JsonArray errors = new com.google.gson.JsonArray();
        JsonObject error = new JsonObject();
        error.addProperty("message", message);
        errors.add(error);
        json.add("errors", errors);
        return StandInServer.Response.status(422, json.toString());
    }

    private static StandInServer.Response html(int status, String title, String body) {
        String page = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h1>"
                + title + "</h1>" + body + "</body></html>";
        return new StandInServer.Response(status, "text/html; charset=utf-8", page.getBytes(StandardCharsets.UTF_8));
    }

    private static String escape(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    private static boolean post(StandInServer.Request r) {
        return "POST".equals(r.method);
    }

    private static boolean isEmpty(String s) {
        return s == null || s.isEmpty();
    }

    private static String first(Map<String, List<String>> headers, String name) {
        List<String> values = headers.get(name);
        return values == null || values.isEmpty() ? null : values.get(0);
    }
}
