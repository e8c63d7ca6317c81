// A stand-in for the loyalty and order-ahead servers, which can't be had here: one HTTP request
// as the loopback server sees it (query, form and JSON body merged for lookups).
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.Headers;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class Req {
    public final String method;
    /** Path below the API prefix ("/rest" or "/olo"), "//" folded to "/". */
    public final String path;
    public final Map<String, String> query;
    public final Map<String, String> form;
    /** The body when it is a JSON object (whatever the Content-Type), else an empty object. */
    public final JsonObject json;
    public final String body;
    public final Headers headers;
    /** From "Authorization: Basic …", or null. */
    public final String basicUser;
    public final String basicPassword;

    public Req(String method, String path, String rawQuery, String body, Headers headers) {
        this.method = method.toUpperCase();
        this.path = path;
        this.query = parseForm(rawQuery);
        this.body = body == null ? "" : body;
        this.headers = headers;
        JsonObject parsed = null;
        String trimmed = this.body.trim();
        if (trimmed.startsWith("{")) {
            try {
                JsonElement e = JsonParser.parseString(trimmed);
                if (e.isJsonObject()) {
                    parsed = e.getAsJsonObject();
                }
            } catch (RuntimeException ignored) {
                // not JSON: left to the form parser
            }
        }
        this.json = parsed == null ? new JsonObject() : parsed;
        this.form = parsed == null && trimmed.contains("=") ? parseForm(trimmed) : new LinkedHashMap<>();
        String user = null;
        String password = null;
        String auth = headers == null ? null : headers.getFirst("Authorization");
        if (auth != null && auth.regionMatches(true, 0, "Basic ", 0, 6)) {
            try {
                String decoded = new String(Base64.getDecoder().decode(auth.substring(6).trim()), StandardCharsets.UTF_8);
                int colon = decoded.indexOf(':');
                user = colon < 0 ? decoded : decoded.substring(0, colon);
                password = colon < 0 ? null : decoded.substring(colon + 1);
            } catch (IllegalArgumentException ignored) {
                // a malformed header counts as absent
            }
        }
        this.basicUser = user;
        this.basicPassword = password;
    }

    static Map<String, String> parseForm(String raw) {
        Map<String, String> map = new LinkedHashMap<>();
        if (raw == null || raw.isEmpty()) {
            return map;
        }
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            try {
                map.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
            } catch (IllegalArgumentException e) {
                map.put(k, v);
            }
        }
        return map;
    }

    /** The first of the names found as a JSON top-level value, query or form parameter. */
    public String param(String... names) {
        for (String name : names) {
            JsonElement e = json.get(name);
            if (e != null && e.isJsonPrimitive()) {
                return e.getAsString();
            }
            if (query.containsKey(name)) {
                return query.get(name);
            }
            if (form.containsKey(name)) {
                return form.get(name);
            }
        }
        return null;
    }

    public boolean has(String name) {
        return param(name) != null;
    }

    /** A JSON object given in the body, or as a JSON string in a query or form parameter. */
    public JsonObject obj(String... names) {
        for (String name : names) {
            JsonElement e = json.get(name);
            if (e != null && e.isJsonObject()) {
                return e.getAsJsonObject();
            }
            String s = e != null && e.isJsonPrimitive() ? e.getAsString() : query.containsKey(name) ? query.get(name) : form.get(name);
            if (s != null && s.trim().startsWith("{")) {
                try {
                    return JsonParser.parseString(s).getAsJsonObject();
                } catch (RuntimeException ignored) {
                    // not an object
                }
            }
        }
        return null;
    }

    public JsonArray arr(String... names) {
        for (String name : names) {
            JsonElement e = json.get(name);
            if (e != null && e.isJsonArray()) {
                return e.getAsJsonArray();
            }
            String s = e != null && e.isJsonPrimitive() ? e.getAsString() : query.get(name);
            if (s != null && s.trim().startsWith("[")) {
                try {
                    return JsonParser.parseString(s).getAsJsonArray();
                } catch (RuntimeException ignored) {
                    // not an array
                }
            }
        }
        return null;
    }

    /** Every string or number value sent (query, form, JSON at any depth): for role-by-value lookups. */
    public List<String> allValues() {
        List<String> out = new ArrayList<>(query.values());
        out.addAll(form.values());
        collect(json, out);
        return out;
    }

    private static void collect(JsonElement e, List<String> out) {
        if (e == null || e.isJsonNull()) {
            return;
        }
        if (e.isJsonPrimitive()) {
            out.add(e.getAsString());
        } else if (e.isJsonArray()) {
            for (JsonElement c : e.getAsJsonArray()) {
                collect(c, out);
            }
        } else {
            for (Map.Entry<String, JsonElement> c : e.getAsJsonObject().entrySet()) {
                collect(c.getValue(), out);
            }
        }
    }

    @Override
    public String toString() {
        return method + " " + path;
    }
}
