// A stand-in for the services behind the app's other order providers, which can't be had here.
// The app's request layer (orderahead.api.apiservice.ApiService) sends the Monkey-Media catering
// and Open Dining calls to the Olo-style paths OrderAheadApi serves (baskets, products, coupon,
// deliverymode, submit, userdeliveryaddresses, restaurants); what it sends elsewhere is the Open
// Dining address screen's geocoding and the locations list's city and state search, GET
// /olo/maps/api/geocode/json?address=…, answered here in Google's shape from the postal codes of
// the loyalty seed.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.List;
import java.util.Locale;

public final class OtherProvidersApi {
    private final State state;

    public OtherProvidersApi(State state) {
        this.state = state;
    }

    /**
     * Serves a request below "/olo" that is not an Olo-style one (seg: the path's segments), or
     * returns null.
     */
    public Reply handle(Req r, List<String> seg, String baseUrl) {
        if (seg.size() == 4 && seg.get(0).equals("maps") && seg.get(1).equals("api") && seg.get(2).equals("geocode") && seg.get(3).equals("json")) {
            if (!r.method.equals("GET")) {
                return OrderAheadApi.error(405, r.method + " is not allowed on " + r.path + ".");
            }
            return geocode(r.param("address"));
        }
        return null;
    }

    /** Places of the seed's postal-code table whose code or city the address names, or the first in the state it is. */
    private Reply geocode(String address) {
        JsonObject o = new JsonObject();
        JsonArray results = new JsonArray();
        String q = address == null ? "" : address.toLowerCase(Locale.US);
        if (!q.trim().isEmpty() && state.seed().has("postalCodes")) {
            JsonArray byCode = new JsonArray();
            JsonArray byCity = new JsonArray();
            for (JsonElement e : state.seed().getAsJsonArray("postalCodes")) {
                JsonObject p = e.getAsJsonObject();
                String code = State.str(p, "code");
                String city = State.str(p, "city");
                if (q.contains(code)) {
                    byCode.add(result(p));
                } else if (byCity.size() == 0 && (city != null && q.contains(city.toLowerCase(Locale.US))
                        || q.trim().equalsIgnoreCase(State.str(p, "stateProvince")))) {
                    byCity.add(result(p));
                }
            }
            results = byCode.size() > 0 ? byCode : byCity;
        }
        o.addProperty("status", results.size() > 0 ? "OK" : "ZERO_RESULTS");
        o.add("results", results);
        return Reply.ok(o);
    }

    private static JsonObject result(JsonObject p) {
        JsonObject r = new JsonObject();
        r.addProperty("formatted_address", State.str(p, "city") + ", " + State.str(p, "stateProvince") + " " + State.str(p, "code") + ", USA");
        JsonArray components = new JsonArray();
        components.add(component(State.str(p, "code"), "postal_code"));
        components.add(component(State.str(p, "city"), "locality"));
        components.add(component(State.str(p, "stateProvince"), "administrative_area_level_1"));
        r.add("address_components", components);
        JsonObject location = new JsonObject();
        location.addProperty("lat", p.get("latitude").getAsDouble());
        location.addProperty("lng", p.get("longitude").getAsDouble());
        JsonObject geometry = new JsonObject();
        geometry.add("location", location);
        geometry.addProperty("location_type", "APPROXIMATE");
        r.add("geometry", geometry);
        r.addProperty("place_id", "loopback-" + State.str(p, "code"));
        JsonArray types = new JsonArray();
        types.add("postal_code");
        r.add("types", types);
        return r;
    }

    private static JsonObject component(String name, String type) {
        JsonObject c = new JsonObject();
        c.addProperty("long_name", name);
        c.addProperty("short_name", name);
        JsonArray types = new JsonArray();
        types.add(type);
        c.add("types", types);
        return c;
    }
}
