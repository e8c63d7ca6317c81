// A stand-in for the loyalty and order-ahead servers, which can't be had here: one answer of the
// loopback server (status, JSON body, extra headers).
package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.LinkedHashMap;
import java.util.Map;

public final class Reply {
    public final int status;
    public final JsonElement body;
    public final Map<String, String> headers = new LinkedHashMap<>();

    public Reply(int status, JsonElement body) {
        this.status = status;
        this.body = body;
    }

    public static Reply ok(JsonElement body) {
        return new Reply(200, body);
    }

    public static Reply status(int status, JsonElement body) {
        return new Reply(status, body);
    }

    /** Order-ahead style error: non-2xx with {"message": …}. */
    public static Reply message(int status, String message) {
        JsonObject o = new JsonObject();
        o.addProperty("message", message);
        return new Reply(status, o);
    }

    public Reply header(String name, String value) {
        headers.put(name, value);
        return this;
    }
}
