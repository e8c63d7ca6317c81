// A stand-in for the order-ahead (Olo-style) server, which can't be had here: the handler the
// loopback server routes "/olo/..." to. It answers the requests the app's orderahead ApiService
// sends under /olo/v1.1 (restaurants, menus, modifiers, users, baskets, billing, orders) from
// OloState, and hands the paths the other order providers use (Monkey-Media catering, Open
// Dining) to OtherProvidersApi. Errors are non-2xx {"message": …}.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import server.OloState.AppliedReward;
import server.OloState.Basket;
import server.OloState.BillingAccount;
import server.OloState.Fave;
import server.OloState.Group;
import server.OloState.Line;
import server.OloState.OloError;
import server.OloState.Option;
import server.OloState.Order;
import server.OloState.Product;
import server.OloState.Restaurant;
import server.OloState.Totals;
import server.OloState.User;

public final class OrderAheadApi {
    private static final String VERSION = "v1.1";

    private final State state;
    private final OloState olo;
    private final OtherProvidersApi others;

    public OrderAheadApi(State state) {
        this.state = state;
        this.olo = new OloState(state);
        this.others = new OtherProvidersApi(state);
    }

    /** The order-ahead state (tests may look at baskets and orders). */
    public OloState olo() {
        return olo;
    }

    /**
     * Serves one request whose path is below "/olo" (r.path starts with "/v1.1/…"). baseUrl is
     * "http://127.0.0.1:<port>", for absolute links. Runs holding the State's monitor.
     */
    public Reply handle(Req r, String baseUrl) {
        try {
            List<String> seg = new ArrayList<>();
            for (String s : r.path.split("/")) {
                if (!s.isEmpty()) {
                    seg.add(s);
                }
            }
            Reply other = others.handle(r, seg, baseUrl);
            if (other != null) {
                return other;
            }
            if (seg.isEmpty() || !VERSION.equals(seg.get(0))) {
                return error(404, "Unknown API version in " + r.path + ".");
            }
            seg = seg.subList(1, seg.size());
            checkCredentials(r);
            if (seg.isEmpty()) {
                return error(404, "Not found.");
            }
            switch (seg.get(0)) {
                case "restaurants":
                    return restaurants(r, seg, baseUrl);
                case "products":
                    return products(r, seg, baseUrl);
                case "users":
                    return users(r, seg);
                case "baskets":
                    return baskets(r, seg);
                case "billingschemes":
                    return binValidation(r, seg);
                case "orders":
                    return orders(r, seg);
                case "feedback":
                    if (seg.size() == 1 && r.method.equals("POST")) {
                        return feedback(r, r.param("orderid", "orderId", "id"));
                    }
                    break;
                default:
                    break;
            }
            return error(404, "No such resource: " + r.method + " " + r.path + ".");
        } catch (OloError e) {
            return error(e.status, e.getMessage());
        } catch (NumberFormatException | IllegalStateException | UnsupportedOperationException | ClassCastException e) {
            // a value of the wrong shape in the request (gson's getAsX on it)
            return error(400, "The request is not valid: " + e.getMessage());
        }
    }

    static Reply error(int status, String message) {
        JsonObject o = new JsonObject();
        o.addProperty("num", status);
        o.addProperty("message", message);
        o.addProperty("code", status);
        return Reply.status(status, o);
    }

    /** ?key= must be the API key; a Basic header, when sent, must be the configured one. */
    private void checkCredentials(Req r) {
        String key = r.query.get("key");
        if (key == null || !key.equals(olo.apiKey)) {
            throw new OloError(401, "The API key is missing or not valid.");
        }
        if (r.basicUser != null && !(r.basicUser.equals(olo.basicUser) && olo.basicPassword.equals(r.basicPassword))) {
            throw new OloError(401, "The Basic credentials are not valid.");
        }
        String type = r.headers == null ? null : r.headers.getFirst("Content-Type");
        if (r.basicUser == null && type != null && type.toLowerCase(Locale.US).startsWith("application/x-www-form-urlencoded")) {
            throw new OloError(401, "Basic credentials are required.");
        }
    }

    private static void method(Req r, String... allowed) {
        if (!Arrays.asList(allowed).contains(r.method)) {
            throw new OloError(405, r.method + " is not allowed on " + r.path + ".");
        }
    }

    private static JsonPrimitive num(BigDecimal v) {
        return new JsonPrimitive(OloState.money(v));
    }

    // ================================================================ restaurants

    private Reply restaurants(Req r, List<String> seg, String baseUrl) {
        if (seg.size() == 1) {
            method(r, "GET");
            JsonArray list = new JsonArray();
            for (Restaurant x : olo.restaurants.values()) {
                list.add(restaurantJson(x, null));
            }
            return Reply.ok(wrap("restaurants", list));
        }
        String id = seg.get(1);
        if (id.equals("near") && seg.size() == 2) {
            method(r, "GET");
            return near(r);
        }
        if (id.equals("byref") && seg.size() == 3) {
            method(r, "GET");
            // The Monkey-Media provider asks by external store number and gets one object back.
            JsonObject mm = olo.mmRestaurantByExternalNumber(seg.get(2));
            if (mm != null) {
                return Reply.ok(mm);
            }
            JsonArray list = new JsonArray();
            Restaurant x = olo.restaurantByRef(seg.get(2));
            // The Open Dining provider asks by the restaurant's own id and reads that id on top.
            Long odId = OloState.parseLong(seg.get(2));
            Restaurant od = x == null && odId != null ? olo.restaurants.get(odId) : null;
            if (x != null || od != null) {
                list.add(restaurantJson(x != null ? x : od, null));
            }
            JsonObject o = wrap("restaurants", list);
            if (od != null) {
                o.addProperty("id", od.id);
            }
            return Reply.ok(o);
        }
        // The Monkey-Media provider asks for a catering menu by its order guide's id.
        JsonObject guideMenu = seg.size() == 3 && seg.get(2).equals("menu") ? olo.mmMenu(id) : null;
        if (guideMenu != null) {
            method(r, "GET");
            return Reply.ok(guideMenu);
        }
        Restaurant rest = olo.restaurant(id);
        if (seg.size() == 2) {
            method(r, "GET");
            return Reply.ok(restaurantJson(rest, null));
        }
        switch (seg.get(2)) {
            case "menu":
                method(r, "GET");
                return Reply.ok(menuJson(rest, baseUrl));
            case "calendars":
                method(r, "GET");
                return calendars(r, rest);
            case "disclaimers": {
                method(r, "GET");
                JsonObject o = new JsonObject();
                o.addProperty("imagepath", baseUrl + State.str(olo.seed, "imagePath"));
                o.add("disclaimers", olo.seed.has("disclaimers") ? olo.seed.getAsJsonArray("disclaimers").deepCopy() : new JsonArray());
                return Reply.ok(o);
            }
            case "checkdeliverycoverage":
                method(r, "POST");
                return deliveryCoverage(r, rest);
            default:
                return error(404, "No such resource: " + r.path + ".");
        }
    }

    private Reply near(Req r) {
        Double lat = dbl(r.param("lat", "latitude"));
        Double lng = dbl(r.param("long", "lng", "longitude"));
        if (lat == null || lng == null) {
            throw new OloError(400, "lat and long are required.");
        }
        Double radius = dbl(r.param("radius"));
        Double limitD = dbl(r.param("limit"));
        double maxMiles = radius == null || radius <= 0 ? 25 : radius;
        int limit = limitD == null || limitD <= 0 ? 20 : limitD.intValue();
        List<Object[]> found = new ArrayList<>();
        for (Restaurant x : olo.restaurants.values()) {
            double d = State.miles(lat, lng, x.store.latitude, x.store.longitude);
            if (d <= maxMiles) {
                found.add(new Object[]{d, x});
            }
        }
        found.sort((a, b) -> Double.compare((Double) a[0], (Double) b[0]));
        JsonArray list = new JsonArray();
        for (int i = 0; i < found.size() && i < limit; i++) {
            list.add(restaurantJson((Restaurant) found.get(i)[1], (Double) found.get(i)[0]));
        }
        return Reply.ok(wrap("restaurants", list));
    }

    private JsonObject restaurantJson(Restaurant x, Double distance) {
        State.Store s = x.store;
        JsonObject a = s.address == null ? new JsonObject() : s.address;
        JsonObject j = new JsonObject();
        j.addProperty("id", x.id);
        j.addProperty("name", s.name);
        j.addProperty("storename", s.name);
        j.addProperty("brand", state.merchantName);
        j.addProperty("telephone", State.str(a, "phone"));
        j.addProperty("streetaddress", State.str(a, "address1"));
        j.addProperty("crossstreet", "");
        j.addProperty("city", State.str(a, "city"));
        j.addProperty("state", State.str(a, "stateProvince"));
        j.addProperty("zip", State.str(a, "postalCode"));
        String country = OloState.nz(State.str(a, "country"));
        j.addProperty("country", country.isEmpty() || country.equals("US") ? "USA" : country);
        j.addProperty("latitude", s.latitude);
        j.addProperty("longitude", s.longitude);
        j.addProperty("utcoffset", x.utcOffset);
        j.addProperty("url", "");
        j.addProperty("mobileurl", "");
        if (distance != null) {
            j.add("distance", new JsonPrimitive(BigDecimal.valueOf(distance).setScale(2, java.math.RoundingMode.HALF_UP)));
        } else {
            j.addProperty("distance", 0);
        }
        j.addProperty("extref", s.code);
        j.addProperty("slug", s.name.toLowerCase(Locale.US).replaceAll("[^a-z0-9]+", "-"));
        j.addProperty("advanceonly", false);
        j.addProperty("advanceorderdays", x.advanceOrderDays);
        j.addProperty("supportscoupons", x.supportsCoupons);
        j.addProperty("supportsloyalty", x.supportsLoyalty);
        j.addProperty("supportedcardtypes", "Amex/Visa/Mastercard");
        j.addProperty("hasolopass", false);
        j.addProperty("supportsmanualfire", false);
        j.addProperty("candeliver", x.canDeliver);
        j.addProperty("canpickup", true);
        j.addProperty("supportscurbside", x.supportsCurbside);
        j.addProperty("supportsdispatch", x.supportsDispatch);
        j.addProperty("supportsdrivethru", x.supportsDriveThru);
        j.addProperty("supportsdinein", x.supportsDineIn);
        j.addProperty("deliveryarea", x.canDeliver || x.supportsDispatch ? "Within " + x.deliveryRadiusMiles + " miles" : "");
        j.add("minimumdeliveryorder", num(x.minimumDeliveryOrder));
        j.addProperty("minimumpickuporder", 0);
        j.add("maximumpayinstoreorder", num(x.maximumPayInStoreOrder));
        j.add("deliveryfee", num(x.deliveryFee));
        j.add("deliveryfeetiers", new JsonArray());
        j.addProperty("supportstip", x.supportsTip);
        j.addProperty("supportsspecialinstructions", true);
        j.addProperty("specialinstructionsmaxlength", 100);
        j.addProperty("supportsguestordering", true);
        j.addProperty("requiresphonenumber", true);
        j.addProperty("supportsonlineordering", true);
        j.addProperty("supportsnationalmenu", false);
        j.addProperty("supportsfeedback", true);
        j.addProperty("supportssplitpayments", x.supportsSplitPayments);
        j.addProperty("isavailable", true);
        j.addProperty("supportsgrouporders", false);
        j.addProperty("supportsproductrecipientnames", true);
        j.addProperty("supportsbaskettransfers", true);
        j.addProperty("allowhandoffchoiceatmanualfire", false);
        j.addProperty("productrecipientnamelabel", "Name");
        j.addProperty("customerfacingmessage", "");
        j.addProperty("availabilitymessage", false);
        j.addProperty("showcalories", true);
        j.addProperty("acceptsordersuntilclosing", false);
        j.addProperty("acceptsordersbeforeopening", false);
        JsonArray fields = new JsonArray();
        if (x.supportsCurbside) {
            for (JsonElement e : olo.seed.getAsJsonArray("customFields")) {
                JsonObject f = e.getAsJsonObject();
                JsonObject c = new JsonObject();
                c.addProperty("id", f.get("id").getAsLong());
                c.addProperty("label", State.str(f, "label"));
                c.addProperty("required", f.get("isrequired").getAsBoolean());
                c.addProperty("validationregex", State.str(f, "validationregex"));
                c.addProperty("qualificationcriteria", "CurbsideOnly");
                fields.add(c);
            }
        }
        j.add("customfields", fields);
        j.add("labels", new JsonArray());
        j.add("metadata", new JsonArray());
        JsonArray modes = new JsonArray();
        modes.add("asap");
        modes.add("advance");
        j.add("supportedtimemodes", modes);
        j.add("attributes", new JsonArray());
        JsonArray countries = new JsonArray();
        countries.add("USA");
        j.add("supportedcountries", countries);
        return j;
    }

    private JsonObject menuJson(Restaurant rest, String baseUrl) {
        JsonObject menu = new JsonObject();
        menu.addProperty("imagepath", baseUrl + State.str(olo.seed, "imagePath"));
        JsonArray cats = new JsonArray();
        for (JsonElement ce : olo.seed.getAsJsonObject("menu").getAsJsonArray("categories")) {
            JsonObject c = ce.getAsJsonObject();
            JsonObject cat = new JsonObject();
            cat.addProperty("id", c.get("id").getAsLong());
            cat.addProperty("name", State.str(c, "name"));
            cat.addProperty("description", OloState.nz(State.str(c, "description")));
            cat.add("images", imagesJson(c));
            JsonArray prods = new JsonArray();
            for (JsonElement pe : c.getAsJsonArray("products")) {
                Product p = olo.products.get(pe.getAsJsonObject().get("id").getAsLong());
                if (!rest.unavailableProducts.contains(p.id)) {
                    prods.add(productJson(p));
                }
            }
            cat.add("products", prods);
            cats.add(cat);
        }
        menu.add("categories", cats);
        return menu;
    }

    private static JsonArray imagesJson(JsonObject o) {
        JsonArray out = new JsonArray();
        if (o.has("images")) {
            for (JsonElement e : o.getAsJsonArray("images")) {
                JsonObject i = e.getAsJsonObject().deepCopy();
                if (!i.has("url")) {
                    i.addProperty("url", "");
                }
                out.add(i);
            }
        }
        return out;
    }

    private JsonObject productJson(Product p) {
        JsonObject raw = p.raw;
        JsonObject j = new JsonObject();
        j.addProperty("id", p.id);
        j.addProperty("chainproductid", p.id);
        j.addProperty("name", p.name);
        j.addProperty("description", OloState.nz(State.str(raw, "description")));
        j.add("cost", num(p.cost));
        j.addProperty("basecalories", OloState.nz(State.str(raw, "basecalories")));
        j.addProperty("maxcalories", OloState.nz(State.str(raw, "maxcalories")));
        j.addProperty("caloriesseparator", raw.has("maxcalories") ? "-" : "");
        j.addProperty("displayid", String.valueOf(p.id));
        j.addProperty("starthour", 0);
        j.addProperty("endhour", 0);
        JsonArray images = imagesJson(raw);
        j.addProperty("imagefilename", images.size() > 0 ? State.str(images.get(0).getAsJsonObject(), "filename") : "");
        j.add("images", images);
        j.addProperty("maximumquantity", p.maxQuantity);
        j.addProperty("minimumquantity", p.minQuantity);
        j.add("menuitemlabels", new JsonArray());
        j.add("metadata", raw.has("metadata") ? raw.getAsJsonArray("metadata").deepCopy() : new JsonArray());
        j.addProperty("costoverridelabel", OloState.nz(State.str(raw, "costoverridelabel")));
        return j;
    }

    private Reply calendars(Req r, Restaurant rest) {
        LocalDate from;
        LocalDate to;
        try {
            from = LocalDate.parse(OloState.nz(r.param("from")), OloState.OLO_DAY);
            to = LocalDate.parse(OloState.nz(r.param("to")), OloState.OLO_DAY);
        } catch (DateTimeParseException e) {
            throw new OloError(400, "from and to must be dates as yyyyMMdd.");
        }
        if (to.isBefore(from) || to.isAfter(from.plusDays(31))) {
            throw new OloError(400, "The calendar range must be 0 to 31 days.");
        }
        JsonArray calendar = new JsonArray();
        List<String> types = new ArrayList<>();
        types.add("business");
        if (rest.supportsCurbside) {
            types.add("curbsidepickup");
        }
        if (rest.supportsDriveThru) {
            types.add("drivethru");
        }
        if (rest.canDeliver) {
            types.add("delivery");
        }
        if (rest.supportsDispatch) {
            types.add("dispatch");
        }
        for (String type : types) {
            JsonObject c = new JsonObject();
            c.addProperty("type", type);
            c.addProperty("label", type.equals("business") ? "" : type);
            c.add("ranges", olo.ranges(rest, from, to));
            calendar.add(c);
        }
        return Reply.ok(wrap("calendar", calendar));
    }

    /** Whether a ZIP code's centre lies within the restaurant's delivery radius. */
    private boolean covers(Restaurant rest, String zip) {
        if (zip == null || !(rest.canDeliver || rest.supportsDispatch) || !state.seed().has("postalCodes")) {
            return false;
        }
        for (JsonElement e : state.seed().getAsJsonArray("postalCodes")) {
            JsonObject p = e.getAsJsonObject();
            if (zip.trim().startsWith(State.str(p, "code"))) {
                double d = State.miles(p.get("latitude").getAsDouble(), p.get("longitude").getAsDouble(), rest.store.latitude, rest.store.longitude);
                return d <= rest.deliveryRadiusMiles;
            }
        }
        return false;
    }

    private Reply deliveryCoverage(Req r, Restaurant rest) {
        String zip = r.param("zipcode", "zip");
        JsonObject o = new JsonObject();
        String mode = OloState.nz(r.param("handoffmode"));
        boolean supported = "dispatch".equalsIgnoreCase(mode) ? rest.supportsDispatch : rest.canDeliver || rest.supportsDispatch;
        String message = null;
        if (!supported) {
            message = rest.store.name + " does not deliver.";
        } else if (!covers(rest, zip)) {
            message = "Sorry, " + rest.store.name + " does not deliver to " + OloState.nz(zip) + ".";
        } else if ("advance".equalsIgnoreCase(r.param("timewantedmode"))) {
            String wanted = r.param("timewantedutc");
            try {
                long t = LocalDateTime.parse(OloState.nz(wanted), OloState.OLO_TIME).toInstant(java.time.ZoneOffset.UTC).toEpochMilli();
                olo.checkTimeWanted(rest, t);
            } catch (DateTimeParseException e) {
                message = "timewantedutc must be a time as yyyyMMdd HH:mm.";
            } catch (OloError e) {
                message = e.getMessage();
            }
        }
        o.addProperty("candeliver", message == null);
        if (message == null) {
            o.add("message", JsonNull.INSTANCE);
        } else {
            o.addProperty("message", message);
        }
        return Reply.ok(o);
    }

    // ================================================================ products

    private Reply products(Req r, List<String> seg, String baseUrl) {
        if (seg.size() == 3 && seg.get(2).equals("modifiers")) {
            method(r, "GET");
            Product p = olo.product(seg.get(1));
            JsonObject o = new JsonObject();
            o.addProperty("imagepath", baseUrl + State.str(olo.seed, "imagePath"));
            o.add("optiongroups", groupsJson(p.groups));
            return Reply.ok(o);
        }
        return error(404, "No such resource: " + r.path + ".");
    }

    private JsonArray groupsJson(List<Group> groups) {
        JsonArray out = new JsonArray();
        for (Group g : groups) {
            JsonObject j = new JsonObject();
            j.addProperty("id", g.id);
            j.addProperty("description", g.description);
            j.addProperty("explanationtext", "");
            j.addProperty("mandatory", g.mandatory);
            j.addProperty("minselects", String.valueOf(g.minSelects));
            j.addProperty("maxselects", g.maxSelects > 0 ? String.valueOf(g.maxSelects) : "");
            j.addProperty("minaggregatequantity", "");
            j.addProperty("maxaggregatequantity", "");
            j.addProperty("minchoicequantity", "");
            j.addProperty("maxchoicequantity", "");
            j.addProperty("supportschoicequantities", false);
            j.addProperty("parentchoiceid", g.parent == null ? "" : String.valueOf(g.parent.id));
            j.add("metadata", g.raw.has("metadata") ? g.raw.getAsJsonArray("metadata").deepCopy() : new JsonArray());
            JsonArray opts = new JsonArray();
            for (Option o : g.options) {
                JsonObject oj = new JsonObject();
                oj.addProperty("id", o.id);
                oj.addProperty("name", o.name);
                oj.add("cost", num(o.cost));
                oj.addProperty("isdefault", o.isDefault);
                oj.addProperty("adjustsparentprice", false);
                oj.addProperty("adjustsparentcalories", false);
                oj.addProperty("basecalories", OloState.nz(State.str(o.raw, "basecalories")));
                oj.addProperty("maxcalories", OloState.nz(State.str(o.raw, "maxcalories")));
                oj.addProperty("displayid", String.valueOf(o.id));
                oj.addProperty("children", !o.groups.isEmpty());
                oj.add("menuitemlabels", new JsonArray());
                oj.add("costoverridelabel", JsonNull.INSTANCE);
                oj.add("fields", new JsonArray());
                oj.add("metadata", o.raw.has("metadata") ? o.raw.getAsJsonArray("metadata").deepCopy() : new JsonArray());
                JsonObject availability = new JsonObject();
                availability.addProperty("always", true);
                availability.addProperty("now", true);
                availability.addProperty("description", "");
                availability.addProperty("startdate", "");
                availability.addProperty("enddate", "");
                oj.add("availability", availability);
                // A plain option has no "modifiers": the item screens read null as an option without choices of its own.
                if (!o.groups.isEmpty()) oj.add("modifiers", groupsJson(o.groups));
                opts.add(oj);
            }
            j.add("options", opts);
            out.add(j);
        }
        return out;
    }

    // ================================================================ users

    private Reply users(Req r, List<String> seg) {
        if (seg.size() == 2 && seg.get(1).equals("getorcreate")) {
            method(r, "POST");
            String token = r.param("providertoken");
            State.Account a = state.accountForProviderToken(token);
            if (a == null) {
                throw new OloError(401, "The provider token is not valid or has expired.");
            }
            User u = olo.getOrCreateUser(a);
            String basketId = r.param("basketid");
            if (basketId != null && olo.baskets.containsKey(basketId)) {
                Basket b = olo.baskets.get(basketId);
                if (b.authtoken == null && b.orderId == null) {
                    b.authtoken = u.authtoken;
                }
            }
            return Reply.ok(userJson(u));
        }
        if (seg.size() < 2) {
            return error(404, "No such resource: " + r.path + ".");
        }
        User u = olo.user(seg.get(1));
        if (seg.size() == 2) {
            method(r, "GET");
            return Reply.ok(userJson(u));
        }
        String what = seg.get(2);
        String sub = seg.size() > 3 ? seg.get(3) : null;
        switch (what) {
            case "recentorders": {
                method(r, "GET");
                List<Order> mine = new ArrayList<>();
                for (Order o : olo.orders.values()) {
                    if (u.authtoken.equals(o.authtoken)) {
                        mine.add(0, o);
                    }
                }
                JsonArray list = new JsonArray();
                for (Order o : mine) {
                    list.add(olo.orderJson(o));
                }
                return Reply.ok(wrap("orders", list));
            }
            case "faves":
                return faves(r, u, sub);
            case "favelocations":
                return faveLocations(r, u, sub);
            case "userdeliveryaddresses": {
                if (sub == null && r.method.equals("POST")) {
                    if (OloState.nz(r.param("streetaddress")).trim().isEmpty() || OloState.nz(r.param("zipcode")).trim().isEmpty()) {
                        throw new OloError(400, "streetaddress and zipcode are required.");
                    }
                    olo.saveAddress(u, r.json.size() > 0 ? r.json : formAsJson(r));
                } else if (sub != null) {
                    method(r, "DELETE");
                    boolean removed = u.deliveryAddresses.removeIf(a -> sub.equals(State.str(a, "id")));
                    if (!removed) {
                        throw new OloError(404, "Delivery address " + sub + " was not found.");
                    }
                } else {
                    method(r, "GET");
                }
                JsonArray list = new JsonArray();
                for (JsonObject a : u.deliveryAddresses) {
                    list.add(a.deepCopy());
                }
                return Reply.ok(wrap("deliveryaddresses", list));
            }
            case "contactdetails": {
                method(r, "GET", "PUT");
                if (r.method.equals("PUT")) {
                    String phone = r.param("contactdetails", "contactnumber");
                    if (phone == null || !phone.replaceAll("[^0-9]", "").matches("\\d{10,11}")) {
                        throw new OloError(400, "Please enter a valid phone number.");
                    }
                    u.contactNumber = phone.replaceAll("[^0-9]", "");
                }
                JsonObject o = new JsonObject();
                o.addProperty("contactdetails", OloState.nz(u.contactNumber));
                return Reply.ok(o);
            }
            case "billingaccounts": {
                if (sub != null) {
                    method(r, "DELETE");
                    Long id = OloState.parseLong(sub);
                    boolean removed = id != null && u.billingAccounts.removeIf(b -> b.id == id);
                    if (!removed) {
                        throw new OloError(404, "Billing account " + sub + " was not found.");
                    }
                } else {
                    method(r, "GET");
                }
                JsonArray list = new JsonArray();
                for (BillingAccount b : u.billingAccounts) {
                    list.add(billingAccountJson(b));
                }
                JsonObject sv = storedValueAccountJson(u);
                if (sv != null) {
                    list.add(sv);
                }
                return Reply.ok(wrap("billingaccounts", list));
            }
            case "loyaltyrewards": {
                method(r, "GET");
                State.Account a = olo.accountOf(u);
                JsonArray list = new JsonArray();
                for (JsonObject offer : olo.rewardOffers(a)) {
                    if (offer.get("quantityavailable").getAsLong() > 0) {
                        list.add(olo.rewardJson(reward(offer), a, false, offer.get("quantityavailable").getAsLong()));
                    }
                }
                return Reply.ok(wrap("rewards", list));
            }
            default:
                return error(404, "No such resource: " + r.path + ".");
        }
    }

    private JsonObject userJson(User u) {
        JsonObject o = new JsonObject();
        o.addProperty("authtoken", u.authtoken);
        o.addProperty("firstname", u.firstName);
        o.addProperty("lastname", u.lastName);
        o.addProperty("emailaddress", u.email);
        o.addProperty("contactnumber", OloState.nz(u.contactNumber));
        o.addProperty("reference", String.valueOf(u.accountId));
        return o;
    }

    private Reply faves(Req r, User u, String sub) {
        if (sub != null) {
            method(r, "DELETE");
            Long id = OloState.parseLong(sub);
            if (id == null || !u.faves.removeIf(f -> f.id == id)) {
                throw new OloError(404, "Favourite " + sub + " was not found.");
            }
        } else if (r.method.equals("POST")) {
            Basket b = olo.basket(r.param("basketid"));
            if (b.lines.isEmpty()) {
                throw new OloError(400, "An empty basket can't be saved as a favourite.");
            }
            String name = OloState.nz(r.param("description", "name")).trim();
            if (name.isEmpty()) {
                throw new OloError(400, "Please name your favourite.");
            }
            for (Fave f : u.faves) {
                if (f.name.equalsIgnoreCase(name)) {
                    throw new OloError(400, "You already have a favourite named " + name + ".");
                }
            }
            Fave f = new Fave();
            f.id = olo.newFaveId();
            f.name = name;
            f.vendorId = b.restaurant.id;
            for (Line l : b.lines) {
                f.lines.add(l.copy(l.id));
            }
            u.faves.add(f);
        } else {
            method(r, "GET");
        }
        JsonArray list = new JsonArray();
        for (Fave f : u.faves) {
            JsonObject j = new JsonObject();
            j.addProperty("id", f.id);
            j.addProperty("name", f.name);
            j.addProperty("description", f.name);
            j.addProperty("vendorid", f.vendorId);
            Restaurant rest = olo.restaurants.get(f.vendorId);
            j.addProperty("vendorname", rest == null ? "" : rest.store.name);
            j.addProperty("disabled", false);
            j.addProperty("online", true);
            JsonArray products = new JsonArray();
            for (Line l : f.lines) {
                products.add(olo.lineJson(l));
            }
            j.add("products", products);
            list.add(j);
        }
        return Reply.ok(wrap("faves", list));
    }

    private Reply faveLocations(Req r, User u, String sub) {
        if (sub != null) {
            method(r, "POST", "DELETE");
            Restaurant rest = olo.restaurant(sub);
            if (r.method.equals("POST")) {
                if (!u.faveLocations.contains(rest.id)) {
                    u.faveLocations.add(rest.id);
                }
            } else if (!u.faveLocations.remove(Long.valueOf(rest.id))) {
                throw new OloError(404, rest.store.name + " is not one of your favourite locations.");
            }
        } else {
            method(r, "GET");
        }
        JsonArray list = new JsonArray();
        for (Long id : u.faveLocations) {
            Restaurant rest = olo.restaurants.get(id);
            JsonObject j = new JsonObject();
            j.addProperty("id", id);
            j.addProperty("vendorid", id);
            j.addProperty("name", rest.store.name);
            j.addProperty("vendorname", rest.store.name);
            j.addProperty("extref", rest.store.code);
            list.add(j);
        }
        return Reply.ok(wrap("favelocations", list));
    }

    private JsonObject billingAccountJson(BillingAccount b) {
        JsonObject j = new JsonObject();
        j.addProperty("accountid", b.id);
        j.addProperty("accounttype", "creditcard");
        j.addProperty("cardtype", b.cardType);
        j.addProperty("cardsuffix", b.suffix);
        j.addProperty("description", b.cardType + " x" + b.suffix);
        j.addProperty("expiration", b.expMonth + "/" + b.expYear);
        j.addProperty("removable", true);
        j.addProperty("isdefault", false);
        // A card has no balance to report; the account carries the balance object all the same.
        j.add("balance", balanceJson(BigDecimal.ZERO, "", false));
        return j;
    }

    /** The signed-in guest's loyalty card as a stored-value billing account, with its balance. */
    private JsonObject storedValueAccountJson(User u) {
        State.Account a = olo.accountOf(u);
        State.Wallet w = state.walletOfKind("STORED_VALUE");
        if (a == null || a.primaryCard == null || w == null) {
            return null;
        }
        JsonObject j = new JsonObject();
        j.addProperty("accountid", storedValueAccountId(a));
        j.addProperty("accounttype", "giftcard");
        j.addProperty("cardtype", "giftcard");
        j.addProperty("cardsuffix", a.primaryCard.substring(a.primaryCard.length() - 4));
        j.addProperty("description", state.cardTemplateLabel + " x" + a.primaryCard.substring(a.primaryCard.length() - 4));
        j.addProperty("expiration", "");
        j.addProperty("removable", false);
        j.addProperty("isdefault", false);
        j.add("balance", balanceJson(state.balance(a.primaryCard, w.code), "", true));
        return j;
    }

    private static long storedValueAccountId(State.Account a) {
        return 990000 + a.id;
    }

    private static JsonObject balanceJson(BigDecimal balance, String message, boolean success) {
        JsonObject b = new JsonObject();
        b.add("balance", num(balance));
        b.addProperty("message", message);
        b.addProperty("success", success);
        return b;
    }

    // ================================================================ baskets

    private Reply baskets(Req r, List<String> seg) {
        if (seg.size() == 2) {
            switch (seg.get(1)) {
                case "create": {
                    method(r, "POST");
                    Restaurant rest = olo.restaurant(r.param("vendorid"));
                    String token = r.param("authtoken");
                    if (token != null && !token.isEmpty()) {
                        olo.user(token);
                    }
                    Basket b = olo.newBasket(rest, token);
                    String mode = r.param("deliverymode");
                    if (mode != null && !mode.isEmpty()) {
                        setDeliveryMode(b, mode);
                    }
                    JsonObject o = olo.basketJson(b);
                    o.addProperty("order_id", b.id);
                    return Reply.ok(o);
                }
                case "products":
                    // The catering provider's first item, sent with no order id, creates its order.
                    method(r, "POST");
                    return Reply.ok(olo.newCateringOrder(r.json));
                case "createfromorder": {
                    method(r, "POST");
                    String token = r.query.get("authtoken");
                    Order o = olo.order(r.param("id", "orderid"));
                    if (token != null && !token.isEmpty() && !token.equals(o.authtoken)) {
                        throw new OloError(403, "Order " + o.id + " belongs to another user.");
                    }
                    Basket b = olo.newBasket(o.restaurant, o.authtoken);
                    copyLines(o.lines, b);
                    b.deliveryMode = OloState.isDeliveryMode(o.deliveryMode) ? "pickup" : o.deliveryMode;
                    for (JsonElement e : o.customFields) {
                        JsonObject f = e.getAsJsonObject();
                        b.customFieldValues.put(f.get("id").getAsLong(), OloState.nz(State.str(f, "value")));
                    }
                    return Reply.ok(olo.basketJson(b));
                }
                case "createfromfave": {
                    method(r, "POST");
                    User u = olo.user(r.query.get("authtoken"));
                    Long faveId = OloState.parseLong(r.param("faveid", "id"));
                    Fave fave = null;
                    for (Fave f : u.faves) {
                        if (faveId != null && f.id == faveId) {
                            fave = f;
                        }
                    }
                    if (fave == null) {
                        throw new OloError(404, "Favourite " + r.param("faveid") + " was not found.");
                    }
                    Basket b = olo.newBasket(olo.restaurants.get(fave.vendorId), u.authtoken);
                    copyLines(fave.lines, b);
                    return Reply.ok(olo.basketJson(b));
                }
                default:
                    break;
            }
            if (r.method.equals("GET")) {
                return Reply.ok(olo.basketJson(olo.basket(seg.get(1))));
            }
            if (r.method.equals("PUT")) {
                // The catering provider sends its whole order again when it changes.
                return Reply.ok(olo.updateCateringOrder(seg.get(1), r.json));
            }
            return error(405, r.method + " is not allowed on " + r.path + ".");
        }
        if (seg.size() < 3) {
            return error(404, "No such resource: " + r.path + ".");
        }
        String id = seg.get(1);
        String what = seg.get(2);
        String sub = seg.size() > 3 ? seg.get(3) : null;
        switch (what) {
            case "products":
                return basketProducts(r, olo.openBasket(id), sub);
            case "upsell":
                return upsell(r, id);
            case "deliverymode": {
                method(r, "PUT");
                Basket b = olo.openBasket(id);
                setDeliveryMode(b, r.param("deliverymode"));
                return Reply.ok(olo.basketJson(b));
            }
            case "timewanted": {
                method(r, "PUT", "DELETE");
                Basket b = olo.openBasket(id);
                if (r.method.equals("DELETE")) {
                    b.timeWanted = null;
                } else {
                    b.timeWanted = timeWanted(r, b.restaurant);
                }
                return Reply.ok(olo.basketJson(b));
            }
            case "coupon":
                return coupon(r, olo.openBasket(id));
            case "tip": {
                method(r, "PUT");
                Basket b = olo.openBasket(id);
                if (!b.restaurant.supportsTip) {
                    throw new OloError(400, b.restaurant.store.name + " does not accept tips.");
                }
                BigDecimal tip = Fmt.decimal(r.param("amount", "gratuity", "tip"));
                if (tip == null || tip.signum() < 0) {
                    throw new OloError(400, "The tip must be an amount of 0 or more.");
                }
                b.tip = OloState.money(tip);
                return Reply.ok(olo.basketJson(b));
            }
            case "dispatchaddress":
                if (r.method.equals("GET")) {
                    JsonObject address = olo.baskets.containsKey(id) ? olo.baskets.get(id).deliveryAddress
                            : olo.order(id).deliveryAddress;
                    if (address == null) {
                        throw new OloError(404, "No delivery address has been set.");
                    }
                    return Reply.ok(address.deepCopy());
                }
                method(r, "PUT");
                return deliveryAddress(r, olo.openBasket(id), "dispatch");
            case "deliveryaddress":
                method(r, "PUT");
                return deliveryAddress(r, olo.openBasket(id), "delivery");
            case "customfields": {
                method(r, "PUT");
                Basket b = olo.openBasket(id);
                Long fieldId = OloState.parseLong(r.param("id", "fieldid"));
                JsonObject field = null;
                for (JsonElement e : olo.seed.getAsJsonArray("customFields")) {
                    if (fieldId != null && e.getAsJsonObject().get("id").getAsLong() == fieldId) {
                        field = e.getAsJsonObject();
                    }
                }
                if (field == null) {
                    throw new OloError(404, "Custom field " + r.param("id") + " was not found.");
                }
                String value = OloState.nz(r.param("value")).trim();
                String regex = State.str(field, "validationregex");
                if (regex != null && !regex.isEmpty() && !value.matches(regex)) {
                    throw new OloError(400, State.str(field, "label") + " is not valid.");
                }
                b.customFieldValues.put(fieldId, value);
                return Reply.ok(olo.basketJson(b));
            }
            case "contactnumber": {
                method(r, "PUT");
                Basket b = olo.openBasket(id);
                b.contactNumber = OloState.nz(r.param("contactnumber")).replaceAll("[^0-9]", "");
                return Reply.ok(olo.basketJson(b));
            }
            case "validate": {
                method(r, "POST");
                Basket b = olo.openBasket(id);
                olo.validate(b);
                Totals t = olo.totals(b);
                JsonObject o = new JsonObject();
                o.addProperty("basketid", b.id);
                o.add("subtotal", num(t.subtotal));
                o.add("tax", num(t.tax));
                o.add("salestax", num(t.tax));
                o.add("discount", num(t.discount));
                o.add("customerhandoffcharge", num(t.handoff));
                o.add("fees", new JsonArray());
                o.add("totalfees", num(BigDecimal.ZERO));
                o.add("tip", num(t.tip));
                o.add("total", num(t.total));
                return Reply.ok(o);
            }
            case "transfer":
                method(r, "POST");
                return transfer(r, olo.openBasket(id));
            case "billingschemes":
                if (sub == null) {
                    method(r, "GET");
                    return billingSchemes(olo.basket(id));
                }
                if (seg.size() == 5 && seg.get(4).equals("retrievebalance")) {
                    method(r, "POST");
                    olo.basket(id);
                    return retrieveBalance(r, sub);
                }
                break;
            case "loyaltyschemes":
                method(r, "GET");
                return loyaltySchemes(r, olo.basket(id));
            case "loyaltyrewards":
                return loyaltyRewards(r, olo.openBasket(id), sub);
            case "submit":
                method(r, "POST");
                if (sub == null) {
                    return submit(r, olo.openBasket(id), false);
                }
                if (sub.equals("multiplepayments")) {
                    return submit(r, olo.openBasket(id), true);
                }
                break;
            default:
                break;
        }
        return error(404, "No such resource: " + r.path + ".");
    }

    private void copyLines(List<Line> from, Basket b) {
        for (Line l : from) {
            if (b.restaurant.unavailableProducts.contains(l.product.id)) {
                continue;
            }
            Line c = l.copy(olo.newLineId());
            olo.checkLine(c);
            b.lines.add(c);
        }
        if (b.lines.isEmpty()) {
            olo.baskets.remove(b.id);
            throw new OloError(400, "None of these items can be ordered at " + b.restaurant.store.name + ".");
        }
    }

    private Reply basketProducts(Req r, Basket b, String sub) {
        if (sub == null) {
            method(r, "POST");
            b.lines.add(olo.readLine(b.restaurant, r.json, null));
            return Reply.ok(olo.basketJson(b));
        }
        if (sub.equals("batch")) {
            method(r, "POST");
            List<Line> added = readBatch(r, b);
            b.lines.addAll(added);
            b.wasUpsold = true;
            return Reply.ok(olo.basketJson(b));
        }
        Long lineId = OloState.parseLong(sub);
        Line existing = null;
        for (Line l : b.lines) {
            if (lineId != null && l.id == lineId) {
                existing = l;
            }
        }
        if (existing == null) {
            throw new OloError(404, "Basket product " + sub + " was not found.");
        }
        method(r, "PUT", "DELETE");
        if (r.method.equals("DELETE")) {
            b.lines.remove(existing);
        } else {
            Line updated = olo.readLine(b.restaurant, r.json, r.json.has("productid") ? null : existing.product);
            updated.id = existing.id;
            b.lines.set(b.lines.indexOf(existing), updated);
        }
        return Reply.ok(olo.basketJson(b));
    }

    /** {"products":[{productid, quantity, options}]} or the upsell form {"items":[{id, quantity}]}. */
    private List<Line> readBatch(Req r, Basket b) {
        JsonArray items = r.arr("products", "items");
        if (items == null || items.size() == 0) {
            throw new OloError(400, "No products were given.");
        }
        List<Line> out = new ArrayList<>();
        for (JsonElement e : items) {
            if (!e.isJsonObject()) {
                throw new OloError(400, "Each product must be an object.");
            }
            out.add(olo.readLine(b.restaurant, e.getAsJsonObject(), null));
        }
        return out;
    }

    private Reply upsell(Req r, String id) {
        if (r.method.equals("POST")) {
            Basket b = olo.openBasket(id);
            b.lines.addAll(readBatch(r, b));
            b.wasUpsold = true;
            return Reply.ok(olo.basketJson(b));
        }
        method(r, "GET");
        Basket b = olo.basket(id);
        JsonArray groups = new JsonArray();
        if (olo.seed.has("upsell")) {
            for (JsonElement e : olo.seed.getAsJsonArray("upsell")) {
                JsonObject g = e.getAsJsonObject();
                JsonArray items = new JsonArray();
                for (JsonElement pe : g.getAsJsonArray("products")) {
                    Product p = olo.products.get(pe.getAsLong());
                    boolean inBasket = false;
                    for (Line l : b.lines) {
                        inBasket |= l.product == p;
                    }
                    if (p == null || inBasket || b.restaurant.unavailableProducts.contains(p.id)) {
                        continue;
                    }
                    JsonObject item = new JsonObject();
                    item.addProperty("id", p.id);
                    item.addProperty("name", p.name);
                    item.addProperty("cost", "+$" + OloState.money(p.cost));
                    item.addProperty("minquantity", 0);
                    item.addProperty("maxquantity", p.maxQuantity);
                    items.add(item);
                }
                if (items.size() > 0) {
                    JsonObject group = new JsonObject();
                    group.addProperty("title", State.str(g, "title"));
                    group.add("items", items);
                    groups.add(group);
                }
            }
        }
        return Reply.ok(wrap("groups", groups));
    }

    private void setDeliveryMode(Basket b, String mode) {
        Restaurant rest = b.restaurant;
        if (mode == null || mode.isEmpty()) {
            throw new OloError(400, "deliverymode is required.");
        }
        String m = mode.toLowerCase(Locale.US).replaceAll("[^a-z]", "");
        if (m.equals("takeout") || m.equals("carryout")) {
            m = "pickup";
        } else if (m.equals("curbsidepickup")) {
            m = "curbside";
        }
        boolean ok;
        switch (m) {
            case "pickup":
                ok = true;
                break;
            case "curbside":
                ok = rest.supportsCurbside;
                break;
            case "drivethru":
                ok = rest.supportsDriveThru;
                break;
            case "dinein":
                ok = rest.supportsDineIn;
                break;
            case "delivery":
                ok = rest.canDeliver;
                break;
            case "dispatch":
                ok = rest.supportsDispatch;
                break;
            default:
                throw new OloError(400, mode + " is not a delivery mode.");
        }
        if (!ok) {
            throw new OloError(400, rest.store.name + " does not support " + m + " orders.");
        }
        if (!OloState.isDeliveryMode(m)) {
            b.deliveryAddress = null;
        }
        b.deliveryMode = m;
    }

    private Long timeWanted(Req r, Restaurant rest) {
        if ("true".equalsIgnoreCase(r.param("ismanualfire"))) {
            throw new OloError(400, rest.store.name + " does not support manual fire orders.");
        }
        try {
            LocalDateTime t = LocalDateTime.of(Integer.parseInt(r.param("year")), Integer.parseInt(r.param("month")),
                    Integer.parseInt(r.param("day")), Integer.parseInt(r.param("hour")), Integer.parseInt(r.param("minute")));
            long millis = olo.millis(rest, t);
            olo.checkTimeWanted(rest, millis);
            return millis;
        } catch (NumberFormatException | java.time.DateTimeException e) {
            throw new OloError(400, "year, month, day, hour and minute must give a valid time.");
        }
    }

    private Reply coupon(Req r, Basket b) {
        method(r, "PUT", "DELETE");
        if (r.method.equals("DELETE")) {
            if (b.couponCode == null) {
                throw new OloError(400, "No coupon is applied to this basket.");
            }
            b.couponCode = null;
            return Reply.ok(olo.basketJson(b));
        }
        if (!b.restaurant.supportsCoupons) {
            throw new OloError(400, b.restaurant.store.name + " does not accept coupons.");
        }
        String code = OloState.nz(r.param("couponcode")).trim();
        JsonObject c = olo.coupon(code);
        if (c == null) {
            throw new OloError(400, "The coupon code " + code + " is not valid.");
        }
        Totals t = olo.totals(b);
        BigDecimal min = c.get("minSubtotal").getAsBigDecimal();
        if (t.subtotal.compareTo(min) < 0) {
            throw new OloError(400, "The coupon " + State.str(c, "code") + " needs a subtotal of at least $" + OloState.money(min) + ".");
        }
        b.couponCode = State.str(c, "code");
        return Reply.ok(olo.basketJson(b));
    }

    private Reply deliveryAddress(Req r, Basket b, String mode) {
        setDeliveryMode(b, mode);
        User u = olo.userOrNull(b.authtoken);
        JsonObject address = null;
        String addressId = r.param("id");
        if (u != null && addressId != null && !addressId.isEmpty() && !"0".equals(addressId)) {
            for (JsonObject a : u.deliveryAddresses) {
                if (addressId.equals(State.str(a, "id"))) {
                    address = a;
                }
            }
        }
        if (address == null) {
            for (String k : new String[]{"streetaddress", "city", "zipcode"}) {
                if (OloState.nz(r.param(k)).trim().isEmpty()) {
                    throw new OloError(400, k + " is required.");
                }
            }
        }
        String zip = address != null ? State.str(address, "zipcode") : r.param("zipcode");
        if (!covers(b.restaurant, zip)) {
            throw new OloError(400, "Sorry, " + b.restaurant.store.name + " does not deliver to " + OloState.nz(zip) + ".");
        }
        if (address == null) {
            address = olo.saveAddress(u, r.json.size() > 0 ? r.json : formAsJson(r));
        }
        JsonObject onBasket = address.deepCopy();
        String instructions = r.param("specialinstructions");
        if (instructions != null) {
            onBasket.addProperty("specialinstructions", instructions);
        }
        b.deliveryAddress = onBasket;
        return Reply.ok(olo.basketJson(b));
    }

    private static JsonObject formAsJson(Req r) {
        JsonObject o = new JsonObject();
        for (Map.Entry<String, String> e : r.form.entrySet()) {
            o.addProperty(e.getKey(), e.getValue());
        }
        return o;
    }

    private Reply transfer(Req r, Basket from) {
        Restaurant to = olo.restaurant(r.param("vendorid"));
        Basket b = olo.newBasket(to, from.authtoken);
        JsonArray notTransferred = new JsonArray();
        for (Line l : from.lines) {
            if (to.unavailableProducts.contains(l.product.id)) {
                notTransferred.add(l.product.name);
            } else {
                b.lines.add(l.copy(olo.newLineId()));
            }
        }
        if (to.supportsCoupons && from.couponCode != null) {
            b.couponCode = from.couponCode;
        }
        b.tip = to.supportsTip ? from.tip : BigDecimal.ZERO;
        JsonObject o = new JsonObject();
        o.add("basket", olo.basketJson(b));
        o.add("itemsnottransferred", notTransferred);
        return Reply.ok(o);
    }

    // ---------------------------------------------------------------- billing

    private Reply billingSchemes(Basket b) {
        User u = olo.userOrNull(b.authtoken);
        JsonArray schemes = new JsonArray();
        for (JsonElement e : olo.seed.getAsJsonArray("billingSchemes")) {
            JsonObject s = e.getAsJsonObject();
            String type = State.str(s, "type");
            JsonObject j = new JsonObject();
            j.addProperty("id", s.get("id").getAsLong());
            j.addProperty("name", State.str(s, "name"));
            j.addProperty("type", type);
            j.addProperty("cancheckbalance", s.get("cancheckbalance").getAsBoolean());
            j.addProperty("supportsfulladdresscollection", "false");
            JsonArray fields = new JsonArray();
            JsonArray accounts = new JsonArray();
            if (type.equals("creditcard")) {
                fields.add(field("number", "Card Number", "number", 13, 19));
                fields.add(field("cvv", "CVV", "number", 3, 4));
                fields.add(field("zip", "ZIP Code", "text", 5, 10));
                fields.add(field("expiration", "Expiration", "text", 5, 7));
                if (u != null) {
                    for (BillingAccount a : u.billingAccounts) {
                        accounts.add(billingAccountJson(a));
                    }
                }
            } else if (type.equals("giftcard")) {
                fields.add(field("number", "Card Number", "number", 12, 19));
                fields.add(field("pin", "PIN", "password", 4, 8));
                JsonObject sv = u == null ? null : storedValueAccountJson(u);
                if (sv != null) {
                    accounts.add(sv);
                }
            }
            j.add("fields", fields);
            j.add("accounts", accounts);
            schemes.add(j);
        }
        return Reply.ok(wrap("billingschemes", schemes));
    }

    private static JsonObject field(String name, String label, String type, int min, int max) {
        JsonObject f = new JsonObject();
        f.addProperty("name", name);
        f.addProperty("label", label);
        f.addProperty("type", type);
        f.addProperty("mandatory", true);
        f.addProperty("isMandatory", true);
        f.addProperty("minlength", min);
        f.addProperty("maxlength", max);
        return f;
    }

    private State.Card giftCard(String number) {
        String n = OloState.nz(number).replaceAll("\\s", "");
        State.Card c = state.cards.get(n);
        return c == null || c.mergedInto != null ? null : c;
    }

    private Reply retrieveBalance(Req r, String schemeId) {
        giftCardScheme(schemeId);
        State.Card c = giftCard(r.param("cardnumber", "number"));
        String pin = r.param("pin");
        if (c == null) {
            return Reply.ok(balanceJson(BigDecimal.ZERO, "This gift card number is not valid.", false));
        } else if (c.pin != null && !c.pin.equals(pin)) {
            return Reply.ok(balanceJson(BigDecimal.ZERO, "The PIN is not correct.", false));
        }
        return Reply.ok(balanceJson(state.storedValue(c.number), "", true));
    }

    private void giftCardScheme(String schemeId) {
        for (JsonElement e : olo.seed.getAsJsonArray("billingSchemes")) {
            JsonObject s = e.getAsJsonObject();
            if (State.str(s, "id").equals(schemeId) && State.str(s, "type").equals("giftcard")) {
                return;
            }
        }
        throw new OloError(404, "Billing scheme " + schemeId + " is not a gift card scheme.");
    }

    private Reply binValidation(Req r, List<String> seg) {
        if (seg.size() != 3 || !seg.get(2).equals("binvalidation")) {
            return error(404, "No such resource: " + r.path + ".");
        }
        method(r, "POST");
        giftCardScheme(seg.get(1));
        State.Card c = giftCard(r.param("cardnumber", "number"));
        if (c == null) {
            throw new OloError(400, "This gift card number is not valid.");
        }
        JsonObject o = new JsonObject();
        o.addProperty("ispinrequired", c.pin != null && !c.pin.isEmpty());
        o.addProperty("cardtype", "giftcard");
        return Reply.ok(o);
    }

    // ---------------------------------------------------------------- loyalty rewards on a basket

    private static AppliedReward reward(JsonObject offer) {
        AppliedReward a = new AppliedReward();
        a.reference = offer.get("reference").getAsLong();
        a.rewardId = a.reference;
        a.label = State.str(offer, "label");
        a.description = State.str(offer, "description");
        a.value = offer.get("value").getAsBigDecimal();
        return a;
    }

    private State.Account basketAccount(Req r, Basket b) {
        String token = r.param("authtoken");
        User u = olo.userOrNull(token != null && !token.isEmpty() ? token : b.authtoken);
        return u == null ? null : olo.accountOf(u);
    }

    private Reply loyaltySchemes(Req r, Basket b) {
        State.Account a = basketAccount(r, b);
        JsonArray schemes = new JsonArray();
        if (a != null && b.restaurant.supportsLoyalty) {
            JsonObject scheme = olo.seed.getAsJsonObject("loyaltyScheme");
            JsonObject s = new JsonObject();
            s.addProperty("id", scheme.get("id").getAsLong());
            s.addProperty("name", State.str(scheme, "name"));
            s.addProperty("label", State.str(scheme, "name"));
            JsonObject membership = new JsonObject();
            membership.addProperty("id", olo.membershipId(a));
            membership.addProperty("name", OloState.nz(State.str(a.userFields, "firstName")));
            if (!"false".equalsIgnoreCase(r.param("checkbalance"))) {
                membership.add("balance", num(olo.rewardBalance(a)));
            }
            JsonArray rewards = new JsonArray();
            if (!"false".equalsIgnoreCase(r.param("checkrewards"))) {
                for (JsonObject offer : olo.rewardOffers(a)) {
                    AppliedReward ar = reward(offer);
                    boolean applied = false;
                    for (AppliedReward x : b.rewards) {
                        applied |= x.reference == ar.reference;
                    }
                    long available = offer.get("quantityavailable").getAsLong();
                    if (available > 0 || applied) {
                        rewards.add(olo.rewardJson(ar, a, applied, Math.max(available, 1)));
                    }
                }
            }
            membership.add("rewards", rewards);
            s.add("membership", membership);
            schemes.add(s);
        }
        return Reply.ok(wrap("schemes", schemes));
    }

    private Reply loyaltyRewards(Req r, Basket b, String sub) {
        if ("byref".equals(sub)) {
            method(r, "PUT");
            State.Account a = basketAccount(r, b);
            if (a == null) {
                throw new OloError(400, "Sign in to use your rewards.");
            }
            if (!b.restaurant.supportsLoyalty) {
                throw new OloError(400, b.restaurant.store.name + " does not take loyalty rewards.");
            }
            Long membership = OloState.parseLong(r.param("membershipid"));
            if (membership != null && membership != 0 && membership != olo.membershipId(a)) {
                throw new OloError(400, "Membership " + membership + " is not yours.");
            }
            JsonArray refs = r.arr("references");
            if (refs == null || refs.size() == 0) {
                throw new OloError(400, "No rewards were given.");
            }
            List<AppliedReward> next = new ArrayList<>(b.rewards);
            for (JsonElement e : refs) {
                Long ref = OloState.parseLong(e.getAsString());
                JsonObject offer = null;
                for (JsonElement oe : olo.seed.getAsJsonObject("loyaltyScheme").getAsJsonArray("rewards")) {
                    if (ref != null && oe.getAsJsonObject().get("reference").getAsLong() == ref) {
                        offer = oe.getAsJsonObject();
                    }
                }
                if (offer == null) {
                    throw new OloError(400, "Reward " + e.getAsString() + " is not available.");
                }
                boolean already = false;
                for (AppliedReward x : next) {
                    already |= x.reference == ref;
                }
                if (!already) {
                    next.add(reward(offer));
                }
            }
            BigDecimal sum = BigDecimal.ZERO;
            for (AppliedReward x : next) {
                sum = sum.add(x.value);
            }
            if (sum.compareTo(olo.rewardBalance(a)) > 0) {
                throw new OloError(400, "You don't have enough reward dollars for these rewards.");
            }
            b.rewards.clear();
            b.rewards.addAll(next);
            return Reply.ok(olo.basketJson(b));
        }
        if (sub != null) {
            method(r, "DELETE");
            Long id = OloState.parseLong(sub);
            if (id == null || !b.rewards.removeIf(x -> x.rewardId == id)) {
                throw new OloError(404, "Reward " + sub + " is not applied to this basket.");
            }
            return Reply.ok(olo.basketJson(b));
        }
        return error(404, "No such resource: " + r.path + ".");
    }

    // ---------------------------------------------------------------- submit

    /** One tender of a submit: what it is and how much it takes. */
    private static final class Payment {
        String method;
        BigDecimal amount;
        BigDecimal tip = BigDecimal.ZERO;
        String cardNumber;
        String pin;
        String accountId;
        String expYear;
        String expMonth;
        String cvv;
        String zip;
        boolean saveOnFile;
        State.Card card;
        BillingAccount savedCard;
    }

    private static String s(JsonObject o, String... keys) {
        for (String k : keys) {
            String v = State.str(o, k);
            if (v != null) {
                return v;
            }
        }
        return null;
    }

    private static Payment payment(JsonObject o) {
        Payment p = new Payment();
        p.method = OloState.nz(s(o, "billingmethod")).toLowerCase(Locale.US);
        p.amount = Fmt.decimal(s(o, "amount"));
        BigDecimal tip = Fmt.decimal(s(o, "tipportion"));
        p.tip = tip == null ? BigDecimal.ZERO : tip;
        p.cardNumber = OloState.nz(s(o, "cardnumber")).replaceAll("\\s", "");
        p.accountId = s(o, "billingaccountid");
        p.expYear = s(o, "expiryyear");
        p.expMonth = s(o, "expirymonth");
        p.cvv = s(o, "cvv", "securitycode");
        p.zip = s(o, "zip", "zipcode");
        p.saveOnFile = "true".equalsIgnoreCase(s(o, "saveonfile"));
        // A gift card entered at checkout comes as billing fields (number, pin).
        if (o.has("billingfields") && o.get("billingfields").isJsonArray()) {
            for (JsonElement e : o.getAsJsonArray("billingfields")) {
                String name = s(e.getAsJsonObject(), "name");
                if ("number".equals(name)) {
                    p.cardNumber = OloState.nz(s(e.getAsJsonObject(), "value")).replaceAll("\\s", "");
                } else if ("pin".equals(name)) {
                    p.pin = s(e.getAsJsonObject(), "value");
                }
            }
        }
        return p;
    }

    private Reply submit(Req r, Basket b, boolean multiple) {
        String token = r.param("authtoken");
        if (token == null || token.isEmpty()) {
            token = b.authtoken;
        }
        User u = olo.userOrNull(token);
        if (token != null && !token.isEmpty() && u == null) {
            throw new OloError(401, "The user's authtoken is not valid.");
        }
        if (u == null) {
            String email = r.param("emailaddress");
            if (email == null || !email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
                throw new OloError(400, "An email address is required for guest orders.");
            }
        }
        if (u != null && b.authtoken == null) {
            b.authtoken = u.authtoken;
        }
        olo.validate(b);
        Totals t = olo.totals(b);
        State.Account account = olo.accountOf(u);

        List<Payment> payments = new ArrayList<>();
        if (multiple) {
            JsonArray list = r.arr("billingaccounts");
            if (list == null || list.size() == 0) {
                throw new OloError(400, "At least one payment is required.");
            }
            BigDecimal sum = BigDecimal.ZERO;
            BigDecimal sumWithTip = BigDecimal.ZERO;
            for (JsonElement e : list) {
                Payment p = payment(e.getAsJsonObject());
                if (p.amount == null || p.amount.signum() < 0) {
                    throw new OloError(400, "Each payment needs an amount.");
                }
                sum = sum.add(p.amount);
                sumWithTip = sumWithTip.add(p.amount).add(p.tip);
                payments.add(p);
            }
            // Without split payments a basket takes one payment and at most one gift card beside it.
            long gift = payments.stream().filter(p -> p.method.equals("storedvalue") || p.method.equals("giftcard")).count();
            if (!b.restaurant.supportsSplitPayments && (gift > 1 || payments.size() - gift > 1)) {
                throw new OloError(400, b.restaurant.store.name + " does not take split payments.");
            }
            if (OloState.money(sum).compareTo(t.total) != 0 && OloState.money(sumWithTip).compareTo(t.total) != 0) {
                throw new OloError(400, "The payments add up to $" + OloState.money(sum) + " but the order total is $" + t.total + ".");
            }
            if (OloState.money(sumWithTip).compareTo(t.total) == 0 && OloState.money(sum).compareTo(t.total) != 0) {
                for (Payment p : payments) {
                    p.amount = p.amount.add(p.tip);
                }
            }
        } else {
            Payment p = payment(r.json);
            p.amount = t.total;
            payments.add(p);
        }

        BigDecimal rewardSum = BigDecimal.ZERO;
        for (AppliedReward a : b.rewards) {
            rewardSum = rewardSum.add(a.value);
        }
        if (rewardSum.signum() > 0 && (account == null || rewardSum.compareTo(olo.rewardBalance(account)) > 0)) {
            throw new OloError(400, "You no longer have enough reward dollars for the rewards applied.");
        }
        for (Payment p : payments) {
            checkPayment(p, u, account, b.restaurant, t);
        }

        // Take stored value first; undo what was taken if one of them is short.
        String storeCode = b.restaurant.store.code;
        List<State.LedgerEntry> debits = new ArrayList<>();
        for (Payment p : payments) {
            if (p.card != null && p.amount.signum() > 0) {
                State.LedgerEntry d = state.debitStoredValue(p.card.number, OloState.money(p.amount), storeCode, "order " + b.id);
                if (d == null) {
                    for (State.LedgerEntry x : debits) {
                        state.reverse(x.id);
                    }
                    throw new OloError(400, "The balance on card x" + p.card.number.substring(p.card.number.length() - 4) + " is too low.");
                }
                debits.add(d);
            }
        }

        Order o = olo.newOrder(b, u, t);
        o.customFields = olo.customFieldsJson(b.restaurant, b.customFieldValues, b.deliveryMode);
        for (State.LedgerEntry d : debits) {
            d.reference = "order " + o.id;
            o.ledgerIds.add(d.id);
        }
        List<String> accountIds = new ArrayList<>();
        for (Payment p : payments) {
            if (p.method.equals("creditcard") && p.saveOnFile && u != null) {
                BillingAccount a = new BillingAccount();
                a.id = olo.newBillingAccountId();
                a.cardType = cardType(p.cardNumber);
                a.suffix = p.cardNumber.substring(p.cardNumber.length() - 4);
                a.expYear = p.expYear;
                a.expMonth = p.expMonth;
                a.zip = p.zip;
                u.billingAccounts.add(a);
                p.savedCard = a;
            }
            JsonObject rec = new JsonObject();
            rec.addProperty("billingmethod", p.method);
            rec.add("amount", num(p.amount));
            if (p.savedCard != null) {
                rec.addProperty("billingaccountid", p.savedCard.id);
                accountIds.add(String.valueOf(p.savedCard.id));
            } else if (p.accountId != null && !p.accountId.isEmpty() && !"0".equals(p.accountId)) {
                rec.addProperty("billingaccountid", p.accountId);
                accountIds.add(p.accountId);
            }
            o.payments.add(rec);
        }
        o.billingAccountIds = String.join(",", accountIds);

        if (account != null && account.primaryCard != null && b.restaurant.supportsLoyalty) {
            State.LedgerEntry earned = state.accrueForPurchase(account.primaryCard, t.subtotal.subtract(t.discount), storeCode, "order " + o.id);
            o.ledgerIds.add(earned.id);
            State.Wallet points = state.walletOfKind("POINTS");
            o.pointsEarned = earned.accrued.getOrDefault(points.code, BigDecimal.ZERO);
            if (rewardSum.signum() > 0) {
                State.Wallet rw = state.walletOfKind("REWARD");
                o.ledgerIds.add(state.post1(account.primaryCard, "Redemption", storeCode, "order " + o.id, rw.code, rewardSum.negate()).id);
            }
        }
        b.orderId = o.id;
        if (b.editOf != null && olo.orders.containsKey(b.editOf)) {
            Order old = olo.orders.get(b.editOf);
            if (!"Canceled".equals(old.status)) {
                olo.cancel(old);
            }
        }
        return Reply.ok(olo.orderJson(o));
    }

    private void checkPayment(Payment p, User u, State.Account account, Restaurant rest, Totals t) {
        switch (p.method) {
            case "creditcard": {
                // Card checks stop at the Luhn digit, the expiry against the server clock, the
                // CVV's shape and a decline suffix read from the seed. No card is authorised or
                // charged with a payment network, as a live order-ahead server would do, so any
                // other well-formed, unexpired number is accepted here.
                if (!State.luhnValid(p.cardNumber)) {
                    throw new OloError(400, "The card number is not valid.");
                }
                Integer year = intOrNull(p.expYear);
                Integer month = intOrNull(p.expMonth);
                if (year == null || month == null || month < 1 || month > 12) {
                    throw new OloError(400, "The card's expiry date is not valid.");
                }
                if (year < 100) {
                    year += 2000;
                }
                LocalDate now = LocalDate.ofInstant(java.time.Instant.ofEpochMilli(state.now()), java.time.ZoneOffset.UTC);
                if (year < now.getYear() || (year == now.getYear() && month < now.getMonthValue())) {
                    throw new OloError(400, "The card has expired.");
                }
                if (p.cvv == null || !p.cvv.matches("\\d{3,4}")) {
                    throw new OloError(400, "The card's security code is not valid.");
                }
                JsonObject pay = state.seed().getAsJsonObject("payment");
                String declined = pay == null ? null : State.str(pay, "declinedCardSuffix");
                if (declined != null && p.cardNumber.endsWith(declined)) {
                    throw new OloError(400, "The card was declined.");
                }
                break;
            }
            case "billingaccount":
            case "creditcardonfile": {
                if (u == null) {
                    throw new OloError(400, "Saved cards need a signed-in user.");
                }
                Long id = OloState.parseLong(p.accountId);
                if (id != null && account != null && id == storedValueAccountId(account)) {
                    p.card = state.cards.get(account.primaryCard);
                    break;
                }
                for (BillingAccount a : u.billingAccounts) {
                    if (id != null && a.id == id) {
                        p.savedCard = a;
                    }
                }
                if (p.savedCard == null) {
                    throw new OloError(400, "Billing account " + p.accountId + " was not found.");
                }
                break;
            }
            case "storedvalue":
            case "giftcard": {
                if (p.cardNumber.isEmpty() && account != null) {
                    p.card = state.cards.get(account.primaryCard);
                } else {
                    p.card = giftCard(p.cardNumber);
                    if (p.card != null && p.pin != null && !p.pin.equals(p.card.pin)) {
                        throw new OloError(400, "The PIN is not correct.");
                    }
                }
                if (p.card == null) {
                    throw new OloError(400, "The gift card number is not valid.");
                }
                break;
            }
            case "cash":
            case "prepaid":
            case "payinstore":
            case "pip":
                if (t.total.compareTo(rest.maximumPayInStoreOrder) > 0) {
                    throw new OloError(400, "Orders over $" + OloState.money(rest.maximumPayInStoreOrder) + " must be paid online.");
                }
                break;
            default:
                throw new OloError(400, "Billing method " + p.method + " is not supported.");
        }
    }

    private static String cardType(String number) {
        if (number.startsWith("4")) {
            return "Visa";
        }
        if (number.startsWith("34") || number.startsWith("37")) {
            return "Amex";
        }
        if (number.startsWith("5") || number.startsWith("2")) {
            return "Mastercard";
        }
        return "Card";
    }

    // ================================================================ orders

    private Reply orders(Req r, List<String> seg) {
        if (seg.size() < 2) {
            return error(404, "No such resource: " + r.path + ".");
        }
        Order o = olo.order(seg.get(1));
        if (seg.size() == 2) {
            method(r, "GET");
            return Reply.ok(olo.orderJson(o));
        }
        switch (seg.get(2)) {
            case "cancel":
                method(r, "POST");
                if (!olo.editable(o)) {
                    throw new OloError(400, "Order " + o.orderref + " can no longer be cancelled.");
                }
                olo.cancel(o);
                return Reply.ok(olo.orderJson(o));
            case "edit": {
                method(r, "POST");
                if (!olo.editable(o)) {
                    throw new OloError(400, "Order " + o.orderref + " can no longer be changed.");
                }
                Basket b = olo.newBasket(o.restaurant, o.authtoken);
                for (Line l : o.lines) {
                    b.lines.add(l.copy(olo.newLineId()));
                }
                b.deliveryMode = o.deliveryMode;
                b.deliveryAddress = o.deliveryAddress == null ? null : o.deliveryAddress.deepCopy();
                b.timeWanted = o.timeWanted;
                b.couponCode = o.couponCode;
                b.tip = o.totals.tip;
                b.editOf = o.id;
                return Reply.ok(olo.basketJson(b));
            }
            case "deliverystatus": {
                method(r, "GET");
                if (!"dispatch".equalsIgnoreCase(o.deliveryMode)) {
                    throw new OloError(400, "Order " + o.orderref + " is not a delivery order.");
                }
                String status;
                // The status comes only from the server clock against the order's ready time, not
                // from a courier as on a live server. It is Pending until ten minutes before
                // readyAt, PickedUp until readyAt, then Delivered. With readyAt at 12:30, a call
                // at 12:15 gives Pending and one at 12:25 gives PickedUp.
                long now = state.now();
                if ("Canceled".equals(o.status)) {
                    status = "Canceled";
                } else if (now < o.readyAt - 10 * 60_000L) {
                    status = "Pending";
                } else if (now < o.readyAt) {
                    status = "PickedUp";
                } else {
                    status = "Delivered";
                }
                JsonObject d = new JsonObject();
                d.addProperty("id", Long.parseLong(o.id));
                d.addProperty("status", status);
                // Every delivery reports this same fixed driver name, and the driver's phone is
                // the store's own number.
                d.addProperty("drivername", "Loopback courier");
                d.addProperty("driverphonenumber", OloState.nz(State.str(o.restaurant.store.address, "phone")));
                d.addProperty("deliveryservice", o.restaurant.store.name);
                JsonArray list = new JsonArray();
                list.add(d);
                return Reply.ok(wrap("deliveries", list));
            }
            case "feedback":
                method(r, "POST");
                return feedback(r, o.id);
            default:
                return error(404, "No such resource: " + r.path + ".");
        }
    }

    private Reply feedback(Req r, String orderId) {
        Order o = olo.order(orderId);
        JsonObject f = r.json.deepCopy();
        f.addProperty("orderid", o.id);
        f.addProperty("received", Fmt.dateTime(state.now()));
        o.feedback = f;
        olo.feedback.add(f);
        return Reply.ok(new JsonObject());
    }

    // ================================================================ helpers

    static JsonObject wrap(String key, JsonElement value) {
        JsonObject o = new JsonObject();
        o.add(key, value);
        return o;
    }

    static Double dbl(String s) {
        if (s == null || s.trim().isEmpty()) {
            return null;
        }
        try {
            return Double.parseDouble(s.trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }

    static Integer intOrNull(String s) {
        if (s == null) {
            return null;
        }
        try {
            return Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }
}
