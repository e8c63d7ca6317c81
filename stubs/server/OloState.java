// A stand-in for the order-ahead (Olo-style) server, which can't be had here: its state, kept in
// memory beside the loyalty State and seeded from the "orderAhead" section of /server/seed.json
// (restaurants over the loyalty stores, one menu, coupons, reward offers, billing schemes), and
// the rules that make answers follow from what was sent: basket totals, option validation,
// times, orders and their effect on the loyalty ledger.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.time.format.TextStyle;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public final class OloState {

    /** An answer the API turns into a non-2xx {"message": …}. */
    public static final class OloError extends RuntimeException {
        private static final long serialVersionUID = 1L;

        public final int status;

        public OloError(int status, String message) {
            super(message);
            this.status = status;
        }
    }

    static final DateTimeFormatter OLO_TIME = DateTimeFormatter.ofPattern("yyyyMMdd HH:mm");
    static final DateTimeFormatter OLO_DAY = DateTimeFormatter.ofPattern("yyyyMMdd");

    // ---------------------------------------------------------------- menu

    public static final class Product {
        public long id;
        public long categoryId;
        public String name;
        public BigDecimal cost;
        public long minQuantity;
        public long maxQuantity;
        public final List<Group> groups = new ArrayList<>();
        public JsonObject raw;
    }

    public static final class Group {
        public long id;
        public String description;
        public boolean mandatory;
        public int minSelects;
        public int maxSelects;
        /** The option this group hangs under, or null for a product's top-level group. */
        public Option parent;
        public Product product;
        public final List<Option> options = new ArrayList<>();
        public JsonObject raw;
    }

    public static final class Option {
        public long id;
        public String name;
        public BigDecimal cost;
        public boolean isDefault;
        public Group group;
        public final List<Group> groups = new ArrayList<>();
        public JsonObject raw;
    }

    public static final class Restaurant {
        public long id;
        public State.Store store;
        public int utcOffset;
        public int leadTimeMinutes;
        public int advanceOrderDays;
        public boolean canDeliver;
        public boolean supportsDispatch;
        public boolean supportsCurbside;
        public boolean supportsDriveThru;
        public boolean supportsDineIn;
        public BigDecimal deliveryFee;
        public double deliveryRadiusMiles;
        public BigDecimal minimumDeliveryOrder;
        public BigDecimal maximumPayInStoreOrder;
        public boolean supportsSplitPayments;
        public boolean supportsTip;
        public boolean supportsCoupons;
        public boolean supportsLoyalty;
        public final Set<Long> unavailableProducts = new LinkedHashSet<>();
        public JsonObject raw;

        public ZoneOffset zone() {
            return ZoneOffset.ofHours(utcOffset);
        }
    }

    // ---------------------------------------------------------------- users, baskets, orders

    public static final class User {
        public String authtoken;
        /** The loyalty account behind the provider token. */
        public long accountId;
        public String firstName;
        public String lastName;
        public String email;
        public String contactNumber;
        public final List<Fave> faves = new ArrayList<>();
        public final List<Long> faveLocations = new ArrayList<>();
        public final List<JsonObject> deliveryAddresses = new ArrayList<>();
        public final List<BillingAccount> billingAccounts = new ArrayList<>();
    }

    public static final class Fave {
        public long id;
        public String name;
        public long vendorId;
        public final List<Line> lines = new ArrayList<>();
    }

    public static final class BillingAccount {
        public long id;
        public String cardType;
        public String suffix;
        public String expMonth;
        public String expYear;
        public String zip;
    }

    public static final class Line {
        public long id;
        public Product product;
        public long quantity;
        public final List<Long> optionIds = new ArrayList<>();
        public String specialInstructions = "";
        public String recipient = "";
        public JsonArray choiceCustomFields = new JsonArray();

        Line copy(long newId) {
            Line l = new Line();
            l.id = newId;
            l.product = product;
            l.quantity = quantity;
            l.optionIds.addAll(optionIds);
            l.specialInstructions = specialInstructions;
            l.recipient = recipient;
            l.choiceCustomFields = choiceCustomFields.deepCopy();
            return l;
        }
    }

    public static final class AppliedReward {
        public long reference;
        public long rewardId;
        public String label;
        public String description;
        public BigDecimal value;
    }

    public static final class Basket {
        public String id;
        public Restaurant restaurant;
        /** The Olo user's authtoken, or null for a guest basket. */
        public String authtoken;
        public final List<Line> lines = new ArrayList<>();
        /** pickup | curbside | drivethru | dinein | delivery | dispatch */
        public String deliveryMode = "pickup";
        /** Wanted time (epoch millis) for an advance order, null for ASAP. */
        public Long timeWanted;
        public String couponCode;
        public BigDecimal tip = BigDecimal.ZERO;
        public JsonObject deliveryAddress;
        public final Map<Long, String> customFieldValues = new LinkedHashMap<>();
        public final List<AppliedReward> rewards = new ArrayList<>();
        public String contactNumber = "";
        public boolean wasUpsold;
        /** Set when the basket was made by /orders/{id}/edit: submitting it replaces that order. */
        public String editOf;
        public String orderId;
    }

    public static final class Totals {
        public BigDecimal subtotal = BigDecimal.ZERO;
        public BigDecimal couponDiscount = BigDecimal.ZERO;
        public BigDecimal rewardDiscount = BigDecimal.ZERO;
        public BigDecimal discount = BigDecimal.ZERO;
        public BigDecimal tax = BigDecimal.ZERO;
        public BigDecimal handoff = BigDecimal.ZERO;
        public BigDecimal tip = BigDecimal.ZERO;
        public BigDecimal total = BigDecimal.ZERO;
    }

    public static final class Order {
        public String id;
        public String oloid;
        public String orderref;
        public Restaurant restaurant;
        public String authtoken;
        public Long accountId;
        public String card;
        public final List<Line> lines = new ArrayList<>();
        public String deliveryMode;
        public JsonObject deliveryAddress;
        public Long timeWanted;
        public Totals totals;
        public JsonArray customFields = new JsonArray();
        /** In Progress | Completed | Canceled */
        public String status = "In Progress";
        public long placedAt;
        public long readyAt;
        public final List<Long> ledgerIds = new ArrayList<>();
        public final List<JsonObject> payments = new ArrayList<>();
        public String billingAccountIds = "";
        public BigDecimal pointsEarned = BigDecimal.ZERO;
        public JsonObject feedback;
        public String couponCode;
        public final List<AppliedReward> rewards = new ArrayList<>();
    }

    // ---------------------------------------------------------------- state

    final State st;
    final JsonObject seed;
    public final String apiKey;
    public final String basicUser;
    public final String basicPassword;
    public final BigDecimal taxRate;
    public final Map<Long, Restaurant> restaurants = new LinkedHashMap<>();
    public final Map<Long, Product> products = new LinkedHashMap<>();
    public final Map<Long, Option> options = new LinkedHashMap<>();
    public final Map<Long, Group> groups = new LinkedHashMap<>();
    public final Map<String, User> users = new LinkedHashMap<>();
    public final Map<String, Basket> baskets = new LinkedHashMap<>();
    public final Map<String, Order> orders = new LinkedHashMap<>();
    public final List<JsonObject> feedback = new ArrayList<>();
    /** Monkey-Media catering orders by orderId, as newCateringOrder answered them. */
    public final Map<String, JsonObject> cateringOrders = new LinkedHashMap<>();

    private long nextLineId = 100001;
    private long nextFaveId = 301;
    private long nextAddressId = 601;
    private long nextBillingAccountId = 880001;
    private long orderSequence = 20001;
    private long nextCateringOrderId = 40001;

    public OloState(State st) {
        this.st = st;
        this.seed = st.seed().getAsJsonObject("orderAhead");
        apiKey = str(seed, "apiKey");
        JsonObject auth = seed.getAsJsonObject("basicAuth");
        basicUser = str(auth, "username");
        basicPassword = str(auth, "password");
        taxRate = seed.get("taxRate").getAsBigDecimal();
        for (JsonElement e : seed.getAsJsonObject("menu").getAsJsonArray("categories")) {
            JsonObject c = e.getAsJsonObject();
            for (JsonElement pe : c.getAsJsonArray("products")) {
                JsonObject p = pe.getAsJsonObject();
                Product prod = new Product();
                prod.id = p.get("id").getAsLong();
                prod.categoryId = c.get("id").getAsLong();
                prod.name = str(p, "name");
                prod.cost = p.get("cost").getAsBigDecimal();
                prod.minQuantity = p.has("minimumquantity") ? p.get("minimumquantity").getAsLong() : 1;
                prod.maxQuantity = p.has("maximumquantity") ? p.get("maximumquantity").getAsLong() : 0;
                prod.raw = p;
                if (p.has("optiongroups")) {
                    for (JsonElement ge : p.getAsJsonArray("optiongroups")) {
                        prod.groups.add(readGroup(ge.getAsJsonObject(), prod, null));
                    }
                }
                products.put(prod.id, prod);
            }
        }
        for (JsonElement e : seed.getAsJsonArray("restaurants")) {
            JsonObject o = e.getAsJsonObject();
            Restaurant r = new Restaurant();
            r.raw = o;
            r.id = o.get("id").getAsLong();
            r.store = st.store(str(o, "extref"));
            if (r.store == null) {
                throw new IllegalStateException("orderAhead restaurant " + r.id + " names no loyalty store");
            }
            r.utcOffset = o.get("utcoffset").getAsInt();
            r.leadTimeMinutes = o.get("leadTimeMinutes").getAsInt();
            r.advanceOrderDays = o.get("advanceOrderDays").getAsInt();
            r.canDeliver = o.get("canDeliver").getAsBoolean();
            r.supportsDispatch = o.get("supportsDispatch").getAsBoolean();
            r.supportsCurbside = o.get("supportsCurbside").getAsBoolean();
            r.supportsDriveThru = o.get("supportsDriveThru").getAsBoolean();
            r.supportsDineIn = o.get("supportsDineIn").getAsBoolean();
            r.deliveryFee = o.get("deliveryFee").getAsBigDecimal();
            r.deliveryRadiusMiles = o.get("deliveryRadiusMiles").getAsDouble();
            r.minimumDeliveryOrder = o.get("minimumDeliveryOrder").getAsBigDecimal();
            r.maximumPayInStoreOrder = o.get("maximumPayInStoreOrder").getAsBigDecimal();
            r.supportsSplitPayments = o.get("supportsSplitPayments").getAsBoolean();
            r.supportsTip = o.get("supportsTip").getAsBoolean();
            r.supportsCoupons = o.get("supportsCoupons").getAsBoolean();
            r.supportsLoyalty = o.get("supportsLoyalty").getAsBoolean();
            if (o.has("unavailableProducts")) {
                for (JsonElement p : o.getAsJsonArray("unavailableProducts")) {
                    r.unavailableProducts.add(p.getAsLong());
                }
            }
            restaurants.put(r.id, r);
        }
    }

    private Group readGroup(JsonObject g, Product product, Option parent) {
        Group group = new Group();
        group.id = g.get("id").getAsLong();
        group.description = str(g, "description");
        group.mandatory = g.has("mandatory") && g.get("mandatory").getAsBoolean();
        group.minSelects = g.has("minselects") ? g.get("minselects").getAsInt() : 0;
        group.maxSelects = g.has("maxselects") ? g.get("maxselects").getAsInt() : 0;
        group.parent = parent;
        group.product = product;
        group.raw = g;
        groups.put(group.id, group);
        for (JsonElement oe : g.getAsJsonArray("options")) {
            JsonObject o = oe.getAsJsonObject();
            Option opt = new Option();
            opt.id = o.get("id").getAsLong();
            opt.name = str(o, "name");
            opt.cost = o.has("cost") ? o.get("cost").getAsBigDecimal() : BigDecimal.ZERO;
            opt.isDefault = o.has("isdefault") && o.get("isdefault").getAsBoolean();
            opt.group = group;
            opt.raw = o;
            options.put(opt.id, opt);
            group.options.add(opt);
            if (o.has("modifiers")) {
                for (JsonElement ne : o.getAsJsonArray("modifiers")) {
                    opt.groups.add(readGroup(ne.getAsJsonObject(), product, opt));
                }
            }
        }
        return group;
    }

    // ---------------------------------------------------------------- look-ups

    public Restaurant restaurant(String id) {
        Long n = parseLong(id);
        Restaurant r = n == null ? null : restaurants.get(n);
        if (r == null) {
            throw new OloError(404, "Restaurant " + id + " was not found.");
        }
        return r;
    }

    public Restaurant restaurantByRef(String ref) {
        for (Restaurant r : restaurants.values()) {
            if (r.store.code.equals(ref)) {
                return r;
            }
        }
        return null;
    }

    /**
     * The Monkey-Media restaurant whose store has external store number ref, as that provider
     * answers /restaurants/byref (one object, flagged isMMEnabled, with its service channels);
     * null when the seed's "monkeyMedia" section has none.
     */
    public JsonObject mmRestaurantByExternalNumber(String ref) {
        if (!seed.has("monkeyMedia")) {
            return null;
        }
        for (JsonElement e : seed.getAsJsonObject("monkeyMedia").getAsJsonArray("restaurants")) {
            JsonObject m = e.getAsJsonObject();
            Restaurant r = restaurants.get(m.get("restaurant").getAsLong());
            if (r == null || !ref.equals(r.store.externalStoreNumber)) {
                continue;
            }
            JsonObject a = r.store.address != null ? r.store.address : new JsonObject();
            JsonObject o = new JsonObject();
            o.addProperty("id", String.valueOf(r.id));
            o.addProperty("name", r.store.name);
            o.addProperty("code", r.store.code);
            o.addProperty("storePhone", str(a, "phone"));
            o.addProperty("address1", str(a, "address1"));
            o.addProperty("city", str(a, "city"));
            o.addProperty("state", r.store.stateProvince());
            o.addProperty("zip", str(a, "postalCode"));
            o.addProperty("latitude", String.valueOf(r.store.latitude));
            o.addProperty("longitude", String.valueOf(r.store.longitude));
            o.addProperty("status", true);
            o.addProperty("isMMEnabled", true);
            o.add("serviceChannels", m.getAsJsonArray("serviceChannels").deepCopy());
            return o;
        }
        return null;
    }

    /** The Monkey-Media catering menu of order guide guideId ({"menus": [menu]}), or null. */
    public JsonObject mmMenu(String guideId) {
        JsonObject menus = seed.has("monkeyMedia") ? seed.getAsJsonObject("monkeyMedia").getAsJsonObject("menus") : null;
        if (menus == null || !menus.has(guideId)) {
            return null;
        }
        JsonObject o = new JsonObject();
        JsonArray list = new JsonArray();
        list.add(menus.getAsJsonObject(guideId).deepCopy());
        o.add("menus", list);
        return o;
    }

    /**
     * Creates a Monkey-Media catering order from the first item the app adds to it (that
     * provider's add with no order id): the guests, fulfillment time, distribution and address as
     * sent; each item and its sub-items (itemId, quantity) named and priced from the catering menus
     * of the store's order guides; the totals with the seed's tax rate (no fees). Kept under its orderId and
     * answered in that provider's order shape.
     */
    public JsonObject newCateringOrder(JsonObject sent) {
        return cateringOrder(String.valueOf(nextCateringOrderId++), sent);
    }

    /**
     * Catering order orderId as the app sends it whole when it changes (an item added or removed,
     * a tip, new details): priced again as a new one is, under its id; it may be left with no item.
     */
    public JsonObject updateCateringOrder(String orderId, JsonObject sent) {
        if (!cateringOrders.containsKey(orderId)) {
            throw new OloError(404, "Catering order " + orderId + " was not found.");
        }
        return cateringOrder(orderId, sent);
    }

    private JsonObject cateringOrder(String orderId, JsonObject sent) {
        List<JsonObject> offered = cateringItems(str(sent, "storeId"));
        if (count(sent, "numberOfGuests") < 1) {
            throw new OloError(400, "Please enter the number of guests.");
        }
        try {
            LocalDateTime.parse(str(sent, "fulfillmentDateTime"));
        } catch (RuntimeException e) {
            throw new OloError(400, "Please choose a date and time for the order.");
        }
        JsonArray lines = new JsonArray();
        BigDecimal subTotal = BigDecimal.ZERO;
        for (JsonElement e : sent.has("items") ? sent.getAsJsonArray("items") : new JsonArray()) {
            JsonObject line = e.getAsJsonObject();
            JsonObject item = byItemId(offered, str(line, "itemId"));
            long quantity = count(line, "quantity");
            if (item == null || quantity < 1) {
                throw new OloError(400, "Item " + str(line, "itemId") + " is not on this store's catering menu.");
            }
            List<JsonObject> sides = new ArrayList<>();
            for (JsonElement g : item.has("selectionGroups") ? item.getAsJsonArray("selectionGroups") : new JsonArray()) {
                for (JsonElement sub : g.getAsJsonObject().getAsJsonArray("subItems")) {
                    sides.add(sub.getAsJsonObject());
                }
            }
            JsonArray chosen = new JsonArray();
            for (JsonElement ce : line.has("items") ? line.getAsJsonArray("items") : new JsonArray()) {
                JsonObject side = byItemId(sides, str(ce.getAsJsonObject(), "itemId"));
                if (side == null) {
                    throw new OloError(400, "Item " + str(ce.getAsJsonObject(), "itemId") + " is not a choice of " + str(item, "name") + ".");
                }
                JsonObject c = new JsonObject();
                c.addProperty("id", str(side, "id"));
                c.addProperty("name", str(side, "name"));
                c.addProperty("quantity", str(ce.getAsJsonObject(), "quantity"));
                chosen.add(c);
            }
            BigDecimal price = money(item.get("minimumPrice").getAsBigDecimal().multiply(BigDecimal.valueOf(quantity)));
            subTotal = subTotal.add(price);
            JsonObject l = new JsonObject();
            l.addProperty("itemId", str(item, "id"));
            l.addProperty("itemName", str(item, "name"));
            l.addProperty("quantity", quantity);
            l.addProperty("itemPrice", price);
            l.add("items", chosen);
            lines.add(l);
        }
        if (lines.size() == 0 && !cateringOrders.containsKey(orderId)) {
            throw new OloError(400, "Add an item to the catering order.");
        }
        JsonObject o = sent.deepCopy();
        o.addProperty("orderId", orderId);
        o.add("items", lines);
        BigDecimal tax = money(taxRate.multiply(subTotal));
        o.addProperty("subTotal", money(subTotal));
        o.addProperty("tax", tax);
        o.addProperty("total", money(subTotal.add(tax)));
        o.addProperty("totalFees", money(BigDecimal.ZERO));
        cateringOrders.put(str(o, "orderId"), o);
        return o;
    }

    /** The items the catering menus of the store's order guides offer (each menu's items and the items under its parents). */
    private List<JsonObject> cateringItems(String storeId) {
        List<JsonObject> items = new ArrayList<>();
        JsonObject mm = seed.has("monkeyMedia") ? seed.getAsJsonObject("monkeyMedia") : new JsonObject();
        for (JsonElement re : mm.has("restaurants") ? mm.getAsJsonArray("restaurants") : new JsonArray()) {
            if (!re.getAsJsonObject().get("restaurant").getAsString().equals(storeId)) {
                continue;
            }
            for (JsonElement guide : re.getAsJsonObject().getAsJsonArray("serviceChannels").get(0).getAsJsonObject()
                    .getAsJsonArray("distributionTypes")) {
                for (JsonElement og : guide.getAsJsonObject().getAsJsonArray("orderGuides")) {
                    JsonObject menu = mm.getAsJsonObject("menus").getAsJsonObject(str(og.getAsJsonObject(), "orderGuideId"));
                    for (JsonElement c : menu.getAsJsonArray("categories")) {
                        for (JsonElement p : c.getAsJsonObject().getAsJsonArray("products")) {
                            JsonObject offered = p.getAsJsonObject().getAsJsonObject("items");
                            if (offered.has("item")) {
                                offered.getAsJsonArray("item").forEach(i -> items.add(i.getAsJsonObject()));
                            }
                            if (offered.has("parent")) {
                                offered.getAsJsonArray("parent").forEach(parent -> parent.getAsJsonObject().getAsJsonArray("items")
                                        .forEach(i -> items.add(i.getAsJsonObject())));
                            }
                        }
                    }
                }
            }
        }
        if (items.isEmpty()) {
            throw new OloError(404, "Catering store " + storeId + " was not found.");
        }
        return items;
    }

    private static long count(JsonObject o, String key) {
        Long n = parseLong(str(o, key));
        return n == null ? 0 : n;
    }

    private static JsonObject byItemId(List<JsonObject> items, String id) {
        for (JsonObject i : items) {
            if (str(i, "id").equals(id)) {
                return i;
            }
        }
        return null;
    }

    public Product product(String id) {
        Long n = parseLong(id);
        Product p = n == null ? null : products.get(n);
        if (p == null) {
            throw new OloError(404, "Product " + id + " was not found.");
        }
        return p;
    }

    public Basket basket(String id) {
        Basket b = id == null ? null : baskets.get(id);
        if (b == null) {
            throw new OloError(404, "Basket " + id + " was not found.");
        }
        return b;
    }

    /** A basket that may still change (not yet submitted). */
    public Basket openBasket(String id) {
        Basket b = basket(id);
        if (b.orderId != null) {
            throw new OloError(400, "This basket has already been submitted as order " + b.orderId + ".");
        }
        return b;
    }

    public Order order(String id) {
        Order o = id == null ? null : orders.get(id);
        if (o == null) {
            for (Order x : orders.values()) {
                if (x.oloid.equals(id) || x.orderref.equals(id)) {
                    o = x;
                }
            }
        }
        if (o == null) {
            throw new OloError(404, "Order " + id + " was not found.");
        }
        return o;
    }

    public User user(String authtoken) {
        User u = authtoken == null ? null : users.get(authtoken);
        if (u == null) {
            throw new OloError(401, "The user's authtoken is not valid.");
        }
        return u;
    }

    public User userOrNull(String authtoken) {
        return authtoken == null || authtoken.isEmpty() ? null : users.get(authtoken);
    }

    // ---------------------------------------------------------------- users

    /** Finds the Olo user linked to the loyalty account behind a provider token, or makes one. */
    public User getOrCreateUser(State.Account account) {
        for (User u : users.values()) {
            if (u.accountId == account.id) {
                return u;
            }
        }
        User u = new User();
        u.authtoken = st.randomToken();
        u.accountId = account.id;
        u.firstName = nz(State.str(account.userFields, "firstName"));
        u.lastName = nz(State.str(account.userFields, "lastName"));
        u.email = nz(State.str(account.userFields, "email"));
        String phone = State.str(account.userFields, "mobilePhone");
        u.contactNumber = nz(phone != null ? phone : State.str(account.userFields, "phone"));
        users.put(u.authtoken, u);
        return u;
    }

    public State.Account accountOf(User u) {
        return u == null ? null : st.accounts.get(u.accountId);
    }

    public JsonObject saveAddress(User u, JsonObject address) {
        JsonObject a = new JsonObject();
        long id = nextAddressId++;
        a.addProperty("id", id);
        for (String k : new String[]{"building", "streetaddress", "city", "zipcode", "phonenumber", "specialinstructions"}) {
            a.addProperty(k, address.has(k) && !address.get(k).isJsonNull() ? address.get(k).getAsString() : "");
        }
        boolean isDefault = address.has("isdefault") && !address.get("isdefault").isJsonNull() && address.get("isdefault").getAsBoolean();
        if (u != null) {
            for (JsonObject existing : u.deliveryAddresses) {
                if (same(existing, a, "streetaddress") && same(existing, a, "city") && same(existing, a, "zipcode") && same(existing, a, "building")) {
                    if (isDefault) {
                        markDefault(u, existing);
                    }
                    return existing;
                }
            }
            a.addProperty("isdefault", isDefault || u.deliveryAddresses.isEmpty());
            if (isDefault) {
                markDefault(u, a);
            }
            u.deliveryAddresses.add(a);
        } else {
            a.addProperty("isdefault", false);
        }
        return a;
    }

    private static void markDefault(User u, JsonObject chosen) {
        for (JsonObject x : u.deliveryAddresses) {
            x.addProperty("isdefault", false);
        }
        chosen.addProperty("isdefault", true);
    }

    private static boolean same(JsonObject a, JsonObject b, String key) {
        return nz(State.str(a, key)).equalsIgnoreCase(nz(State.str(b, key)));
    }

    public long newFaveId() {
        return nextFaveId++;
    }

    public long newBillingAccountId() {
        return nextBillingAccountId++;
    }

    // ---------------------------------------------------------------- baskets

    public Basket newBasket(Restaurant r, String authtoken) {
        Basket b = new Basket();
        b.id = UUID.randomUUID().toString();
        b.restaurant = r;
        b.authtoken = authtoken == null || authtoken.isEmpty() ? null : authtoken;
        User u = userOrNull(b.authtoken);
        if (u != null) {
            b.contactNumber = nz(u.contactNumber);
        }
        baskets.put(b.id, b);
        return b;
    }

    public long newLineId() {
        return nextLineId++;
    }

    /**
     * Builds a basket line from what the app sends: productid, quantity, options (comma-separated
     * option ids), specialinstructions, recipient, choicecustomfields. Refuses what the menu
     * doesn't allow.
     */
    public Line readLine(Restaurant r, JsonObject body, Product fixedProduct) {
        Product p = fixedProduct;
        if (p == null) {
            String pid = str(body, "productid");
            if (pid == null) {
                pid = str(body, "productId");
            }
            if (pid == null) {
                pid = str(body, "id");
            }
            if (pid == null) {
                throw new OloError(400, "A product id is required.");
            }
            p = product(pid);
        }
        if (r.unavailableProducts.contains(p.id)) {
            throw new OloError(400, p.name + " is not available at " + r.store.name + ".");
        }
        Line l = new Line();
        l.id = newLineId();
        l.product = p;
        String q = str(body, "quantity");
        Long quantity = q == null || q.isEmpty() ? Long.valueOf(1) : parseLong(q);
        if (quantity == null) {
            throw new OloError(400, "The quantity must be a whole number.");
        }
        l.quantity = quantity;
        String opts = body.has("options") && body.get("options").isJsonArray() ? optionsByName(p, body.getAsJsonArray("options")) : str(body, "options");
        if (opts != null) {
            for (String s : opts.split(",")) {
                if (s.trim().isEmpty()) {
                    continue;
                }
                Long id = parseLong(s.trim());
                if (id == null) {
                    throw new OloError(400, "Option " + s.trim() + " is not an option id.");
                }
                if (!l.optionIds.contains(id)) {
                    l.optionIds.add(id);
                }
            }
        }
        l.specialInstructions = nz(str(body, "specialinstructions") != null ? str(body, "specialinstructions") : str(body, "notes"));
        l.recipient = nz(str(body, "recipient"));
        if (body.has("choicecustomfields") && body.get("choicecustomfields").isJsonArray()) {
            l.choiceCustomFields = body.getAsJsonArray("choicecustomfields").deepCopy();
        }
        checkLine(l);
        return l;
    }

    /**
     * Option ids for the list form [{key: group, value: [{name, quantity, notes}]}] (the Open
     * Dining item's options): each value names an option of the product, in the group the key
     * names when there is one.
     */
    private String optionsByName(Product p, JsonArray list) {
        StringBuilder ids = new StringBuilder();
        for (JsonElement e : list) {
            if (!e.isJsonObject()) {
                continue;
            }
            JsonObject o = e.getAsJsonObject();
            String groupName = str(o, "key");
            JsonArray values = o.has("value") && o.get("value").isJsonArray() ? o.getAsJsonArray("value") : new JsonArray();
            for (JsonElement v : values) {
                String name = v.isJsonObject() ? str(v.getAsJsonObject(), "name") : v.getAsString();
                Option found = null;
                for (Option opt : options.values()) {
                    if (opt.group.product == p && opt.name.equalsIgnoreCase(nz(name).trim())
                            && (found == null || opt.group.description.equalsIgnoreCase(nz(groupName)))) {
                        found = opt;
                    }
                }
                if (found == null) {
                    throw new OloError(400, "\"" + name + "\" is not an option of " + p.name + ".");
                }
                ids.append(ids.length() > 0 ? "," : "").append(found.id);
            }
        }
        return ids.toString();
    }

    /** Quantity limits and the option tree with each group's min/max; throws OloError. */
    public void checkLine(Line l) {
        Product p = l.product;
        if (l.quantity < Math.max(1, p.minQuantity)) {
            throw new OloError(400, p.name + ": the quantity must be at least " + Math.max(1, p.minQuantity) + ".");
        }
        if (p.maxQuantity > 0 && l.quantity > p.maxQuantity) {
            throw new OloError(400, p.name + ": the quantity can't be more than " + p.maxQuantity + ".");
        }
        Set<Long> chosen = new LinkedHashSet<>(l.optionIds);
        for (Long id : chosen) {
            Option o = options.get(id);
            if (o == null || o.group.product != p) {
                throw new OloError(400, "Option " + id + " is not an option of " + p.name + ".");
            }
        }
        // The app also sends the default options of nested groups whose parent option is not
        // chosen: such options are left out of the line, as they would not be made.
        boolean dropped = true;
        while (dropped) {
            dropped = chosen.removeIf(id -> options.get(id).group.parent != null
                    && !chosen.contains(options.get(id).group.parent.id));
        }
        l.optionIds.retainAll(chosen);
        checkGroups(p.groups, chosen, p.name);
    }

    private void checkGroups(List<Group> list, Set<Long> chosen, String productName) {
        for (Group g : list) {
            int count = 0;
            for (Option o : g.options) {
                if (chosen.contains(o.id)) {
                    count++;
                    checkGroups(o.groups, chosen, productName);
                }
            }
            int min = Math.max(g.minSelects, g.mandatory ? 1 : 0);
            if (count < min) {
                throw new OloError(400, productName + ": choose at least " + min + " for \"" + g.description + "\".");
            }
            if (g.maxSelects > 0 && count > g.maxSelects) {
                throw new OloError(400, productName + ": choose at most " + g.maxSelects + " for \"" + g.description + "\".");
            }
        }
    }

    /** product cost + every chosen option's cost. */
    public BigDecimal unitCost(Line l) {
        BigDecimal sum = l.product.cost;
        for (Long id : l.optionIds) {
            Option o = options.get(id);
            if (o != null) {
                sum = sum.add(o.cost);
            }
        }
        return sum;
    }

    public BigDecimal lineTotal(Line l) {
        return money(unitCost(l).multiply(BigDecimal.valueOf(l.quantity)));
    }

    public JsonObject coupon(String code) {
        if (code == null || !seed.has("coupons")) {
            return null;
        }
        for (JsonElement e : seed.getAsJsonArray("coupons")) {
            if (str(e.getAsJsonObject(), "code").equalsIgnoreCase(code.trim())) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    public BigDecimal couponDiscount(String code, BigDecimal subtotal) {
        JsonObject c = coupon(code);
        if (c == null || subtotal.compareTo(c.get("minSubtotal").getAsBigDecimal()) < 0) {
            return BigDecimal.ZERO;
        }
        BigDecimal d = c.has("percent")
                ? subtotal.multiply(c.get("percent").getAsBigDecimal()).divide(BigDecimal.valueOf(100), 2, RoundingMode.HALF_UP)
                : c.get("amount").getAsBigDecimal();
        return money(d.min(subtotal));
    }

    public static boolean isDeliveryMode(String mode) {
        return "delivery".equalsIgnoreCase(mode) || "dispatch".equalsIgnoreCase(mode);
    }

    public Totals totals(Restaurant r, List<Line> lines, String couponCode, List<AppliedReward> rewards, String mode, BigDecimal tip) {
        Totals t = new Totals();
        for (Line l : lines) {
            t.subtotal = t.subtotal.add(lineTotal(l));
        }
        t.subtotal = money(t.subtotal);
        t.couponDiscount = money(couponDiscount(couponCode, t.subtotal));
        BigDecimal rewardSum = BigDecimal.ZERO;
        for (AppliedReward a : rewards) {
            rewardSum = rewardSum.add(a.value);
        }
        t.rewardDiscount = money(rewardSum.min(t.subtotal.subtract(t.couponDiscount)).max(BigDecimal.ZERO));
        t.discount = money(t.couponDiscount.add(t.rewardDiscount));
        t.tax = money(taxRate.multiply(t.subtotal.subtract(t.discount)));
        t.handoff = isDeliveryMode(mode) ? money(r.deliveryFee) : money(BigDecimal.ZERO);
        t.tip = money(tip);
        t.total = money(t.subtotal.subtract(t.discount).add(t.tax).add(t.handoff).add(t.tip));
        return t;
    }

    public Totals totals(Basket b) {
        return totals(b.restaurant, b.lines, b.couponCode, b.rewards, b.deliveryMode, b.tip);
    }

    /** What Olo's validate refuses: empty basket, options, delivery minimum and address, time. */
    public void validate(Basket b) {
        if (b.lines.isEmpty()) {
            throw new OloError(400, "Your basket is empty.");
        }
        for (Line l : b.lines) {
            if (b.restaurant.unavailableProducts.contains(l.product.id)) {
                throw new OloError(400, l.product.name + " is not available at " + b.restaurant.store.name + ".");
            }
            checkLine(l);
        }
        Totals t = totals(b);
        if (isDeliveryMode(b.deliveryMode)) {
            if (b.deliveryAddress == null) {
                throw new OloError(400, "Please enter a delivery address.");
            }
            if (t.subtotal.compareTo(b.restaurant.minimumDeliveryOrder) < 0) {
                throw new OloError(400, "Delivery orders must be at least $" + money(b.restaurant.minimumDeliveryOrder) + " before tax.");
            }
        }
        if ("curbside".equalsIgnoreCase(b.deliveryMode)) {
            for (JsonElement e : seed.getAsJsonArray("customFields")) {
                JsonObject f = e.getAsJsonObject();
                if (f.get("isrequired").getAsBoolean() && nz(b.customFieldValues.get(f.get("id").getAsLong())).trim().isEmpty()) {
                    throw new OloError(400, "Please enter your " + str(f, "label").toLowerCase(Locale.US) + ".");
                }
            }
        }
        if (b.timeWanted != null) {
            checkTimeWanted(b.restaurant, b.timeWanted);
        }
    }

    // ---------------------------------------------------------------- time

    public LocalDateTime local(Restaurant r, long millis) {
        return LocalDateTime.ofInstant(Instant.ofEpochMilli(millis), r.zone());
    }

    public String oloTime(Restaurant r, long millis) {
        return local(r, millis).format(OLO_TIME);
    }

    public long millis(Restaurant r, LocalDateTime t) {
        return t.toInstant(r.zone()).toEpochMilli();
    }

    /** The earliest an order placed now can be ready (now + lead time, to the next 5 minutes). */
    public long earliestReady(Restaurant r) {
        LocalDateTime t = local(r, st.now()).plusMinutes(r.leadTimeMinutes).withSecond(0).withNano(0);
        int m = t.getMinute() % 5;
        if (m != 0) {
            t = t.plusMinutes(5 - m);
        }
        return millis(r, t);
    }

    /** The store's opening range on a day, or null when it doesn't open that day. */
    public LocalTime[] hoursOn(Restaurant r, LocalDate day) {
        String weekday = day.getDayOfWeek().getDisplayName(TextStyle.FULL, Locale.US);
        for (JsonElement e : r.store.hours) {
            JsonObject h = e.getAsJsonObject();
            if (weekday.equalsIgnoreCase(str(h, "weekday"))) {
                return new LocalTime[]{LocalTime.parse(str(h, "open")), LocalTime.parse(str(h, "close"))};
            }
        }
        return null;
    }

    public boolean isOpen(Restaurant r, long millis) {
        LocalDateTime t = local(r, millis);
        LocalTime[] h = hoursOn(r, t.toLocalDate());
        return h != null && !t.toLocalTime().isBefore(h[0]) && !t.toLocalTime().isAfter(h[1]);
    }

    public void checkTimeWanted(Restaurant r, long wanted) {
        if (wanted < earliestReady(r) - 60_000L) {
            throw new OloError(400, "The time wanted must be at or after " + oloTime(r, earliestReady(r)) + ".");
        }
        if (wanted > st.now() + r.advanceOrderDays * 86_400_000L) {
            throw new OloError(400, "Orders can be placed at most " + r.advanceOrderDays + " days ahead.");
        }
        if (!isOpen(r, wanted)) {
            throw new OloError(400, r.store.name + " is closed at " + oloTime(r, wanted) + ".");
        }
    }

    /** Olo calendar ranges from the store's weekly hours, one per day in [from, to]. */
    public JsonArray ranges(Restaurant r, LocalDate from, LocalDate to) {
        JsonArray ranges = new JsonArray();
        for (LocalDate d = from; !d.isAfter(to); d = d.plusDays(1)) {
            LocalTime[] h = hoursOn(r, d);
            if (h == null) {
                continue;
            }
            JsonObject range = new JsonObject();
            range.addProperty("start", d.atTime(h[0]).format(OLO_TIME));
            range.addProperty("end", d.atTime(h[1]).format(OLO_TIME));
            range.addProperty("weekday", d.getDayOfWeek().getDisplayName(TextStyle.SHORT, Locale.US));
            ranges.add(range);
        }
        return ranges;
    }

    // ---------------------------------------------------------------- loyalty rewards

    /** The reward offers the account's reward wallet can pay for, with how many times each. */
    public List<JsonObject> rewardOffers(State.Account a) {
        List<JsonObject> out = new ArrayList<>();
        State.Wallet w = st.walletOfKind("REWARD");
        if (a == null || w == null || a.primaryCard == null) {
            return out;
        }
        BigDecimal balance = st.balance(a.primaryCard, w.code);
        for (JsonElement e : seed.getAsJsonObject("loyaltyScheme").getAsJsonArray("rewards")) {
            JsonObject offer = e.getAsJsonObject();
            BigDecimal value = offer.get("value").getAsBigDecimal();
            JsonObject o = offer.deepCopy();
            o.addProperty("quantityavailable", balance.divide(value, 0, RoundingMode.DOWN).longValue());
            out.add(o);
        }
        return out;
    }

    public BigDecimal rewardBalance(State.Account a) {
        State.Wallet w = st.walletOfKind("REWARD");
        return a == null || w == null || a.primaryCard == null ? BigDecimal.ZERO : st.balance(a.primaryCard, w.code);
    }

    public long membershipId(State.Account a) {
        return 700000 + a.id;
    }

    // ---------------------------------------------------------------- orders

    public Order newOrder(Basket b, User u, Totals t) {
        Order o = new Order();
        o.id = String.valueOf(orderSequence);
        o.oloid = String.valueOf(900000000L + orderSequence);
        o.orderref = "LB" + orderSequence;
        orderSequence++;
        o.restaurant = b.restaurant;
        o.authtoken = b.authtoken;
        if (u != null) {
            State.Account a = accountOf(u);
            if (a != null) {
                o.accountId = a.id;
                o.card = a.primaryCard;
            }
        }
        for (Line l : b.lines) {
            o.lines.add(l.copy(l.id));
        }
        o.deliveryMode = b.deliveryMode;
        o.deliveryAddress = b.deliveryAddress == null ? null : b.deliveryAddress.deepCopy();
        o.timeWanted = b.timeWanted;
        o.totals = t;
        o.couponCode = b.couponCode;
        o.rewards.addAll(b.rewards);
        o.placedAt = st.now();
        o.readyAt = b.timeWanted != null ? b.timeWanted : earliestReady(b.restaurant);
        orders.put(o.id, o);
        return o;
    }

    /** In Progress until the ready time has passed, then Completed (unless cancelled). */
    public String status(Order o) {
        if ("In Progress".equals(o.status) && st.now() >= o.readyAt) {
            o.status = "Completed";
        }
        return o.status;
    }

    public boolean editable(Order o) {
        return "In Progress".equals(status(o)) && st.now() < o.readyAt - 5 * 60_000L;
    }

    /** Undoes an order's loyalty effects (points, rewards spent, stored value paid). */
    public void cancel(Order o) {
        for (Long id : o.ledgerIds) {
            st.reverse(id);
        }
        o.status = "Canceled";
    }

    // ---------------------------------------------------------------- JSON

    /** One chosen option of a basket line; its id is the line's id × 100 + its place. */
    public JsonObject choiceJson(Line l, Option o, int place) {
        JsonObject c = new JsonObject();
        c.addProperty("id", l.id * 100 + place);
        c.addProperty("optionid", o.id);
        c.addProperty("name", o.name);
        c.add("cost", new com.google.gson.JsonPrimitive(money(o.cost)));
        c.addProperty("quantity", 1);
        int indent = 0;
        for (Group g = o.group; g.parent != null; g = g.parent.group) {
            indent++;
        }
        c.addProperty("indent", indent);
        c.addProperty("metric", 0);
        JsonArray fields = new JsonArray();
        for (JsonElement e : l.choiceCustomFields) {
            if (e.isJsonObject() && String.valueOf(o.id).equals(str(e.getAsJsonObject(), "choiceid"))) {
                fields.add(e.deepCopy());
            }
        }
        c.add("customfields", fields);
        return c;
    }

    public JsonObject lineJson(Line l) {
        JsonObject j = new JsonObject();
        j.addProperty("id", l.id);
        j.addProperty("productId", l.product.id);
        j.addProperty("name", l.product.name);
        j.addProperty("quantity", l.quantity);
        j.add("basecost", new com.google.gson.JsonPrimitive(money(l.product.cost)));
        j.add("totalcost", new com.google.gson.JsonPrimitive(lineTotal(l)));
        j.addProperty("specialinstructions", l.specialInstructions);
        j.addProperty("recipient", l.recipient);
        j.addProperty("customdata", "");
        JsonArray choices = new JsonArray();
        int place = 1;
        for (Long id : l.optionIds) {
            Option o = options.get(id);
            if (o != null) {
                choices.add(choiceJson(l, o, place++));
            }
        }
        j.add("choices", choices);
        return j;
    }

    public JsonObject rewardJson(AppliedReward a, State.Account acc, boolean applied, long available) {
        JsonObject j = new JsonObject();
        j.addProperty("applied", applied);
        j.addProperty("availableoffline", false);
        j.addProperty("availableonline", true);
        j.addProperty("categories", "");
        j.addProperty("description", a.description);
        j.addProperty("expirationdate", "");
        j.addProperty("externalreference", String.valueOf(a.reference));
        j.addProperty("fineprint", "Paid from your reward dollars.");
        j.addProperty("imageurl", "");
        j.addProperty("items", "");
        j.addProperty("label", a.label);
        j.addProperty("membershipid", acc == null ? 0 : membershipId(acc));
        j.addProperty("quantityapplied", applied ? 1 : 0);
        j.addProperty("quantityavailable", available);
        j.addProperty("reference", a.reference);
        j.addProperty("rewardid", a.rewardId);
        j.addProperty("type", "amount");
        j.addProperty("validminutes", "");
        j.add("value", new com.google.gson.JsonPrimitive(a.value));
        j.addProperty("vendorrefs", "");
        return j;
    }

    public JsonArray taxesJson(Totals t) {
        JsonArray taxes = new JsonArray();
        JsonObject tax = new JsonObject();
        tax.addProperty("label", "Sales Tax");
        tax.add("tax", new com.google.gson.JsonPrimitive(t.tax));
        taxes.add(tax);
        return taxes;
    }

    public JsonArray discountsJson(Totals t, String couponCode, List<AppliedReward> rewards) {
        JsonArray discounts = new JsonArray();
        if (t.couponDiscount.signum() > 0) {
            JsonObject c = coupon(couponCode);
            JsonObject d = new JsonObject();
            d.addProperty("type", "Coupon");
            d.addProperty("code", couponCode);
            d.addProperty("description", c == null ? couponCode : str(c, "description"));
            d.add("amount", new com.google.gson.JsonPrimitive(t.couponDiscount));
            discounts.add(d);
        }
        for (AppliedReward a : rewards) {
            JsonObject d = new JsonObject();
            d.addProperty("type", "Reward");
            d.addProperty("code", String.valueOf(a.reference));
            d.addProperty("description", a.label);
            d.add("amount", new com.google.gson.JsonPrimitive(money(a.value)));
            discounts.add(d);
        }
        return discounts;
    }

    public JsonArray customFieldsJson(Restaurant r, Map<Long, String> values, String mode) {
        JsonArray out = new JsonArray();
        if (!r.supportsCurbside || (mode != null && !"curbside".equalsIgnoreCase(mode))) {
            return out;
        }
        for (JsonElement e : seed.getAsJsonArray("customFields")) {
            JsonObject f = e.getAsJsonObject().deepCopy();
            f.addProperty("value", nz(values.get(f.get("id").getAsLong())));
            out.add(f);
        }
        return out;
    }

    public JsonObject basketJson(Basket b) {
        Totals t = totals(b);
        Restaurant r = b.restaurant;
        State.Account acc = accountOf(userOrNull(b.authtoken));
        JsonObject j = new JsonObject();
        j.addProperty("id", b.id);
        j.addProperty("vendorid", r.id);
        j.addProperty("vendoronline", true);
        j.addProperty("deliverymode", b.deliveryMode);
        j.addProperty("timemode", b.timeWanted == null ? "asap" : "advance");
        if (b.timeWanted == null) {
            j.add("timewanted", JsonNull.INSTANCE);
        } else {
            j.addProperty("timewanted", oloTime(r, b.timeWanted));
        }
        j.addProperty("earliestreadytime", oloTime(r, earliestReady(r)));
        j.addProperty("leadtimeestimateminutes", r.leadTimeMinutes);
        JsonArray products = new JsonArray();
        for (Line l : b.lines) {
            products.add(lineJson(l));
        }
        j.add("products", products);
        // The same basket under Open Dining's names, which the app reads with that provider on:
        // its lines as "items" priced per unit, with their options, the tax and the total.
        JsonArray items = new JsonArray();
        for (Line l : b.lines) {
            JsonObject item = lineJson(l);
            item.add("total_price", new com.google.gson.JsonPrimitive(lineTotal(l).divide(BigDecimal.valueOf(l.quantity), 2, RoundingMode.HALF_UP)));
            item.add("options", item.get("choices"));
            items.add(item);
        }
        j.add("items", items);
        j.addProperty("type", "pickup".equals(b.deliveryMode) ? "takeout" : b.deliveryMode);
        j.add("tax", new com.google.gson.JsonPrimitive(t.tax));
        j.add("total_amount", new com.google.gson.JsonPrimitive(t.total));
        j.add("subtotal", new com.google.gson.JsonPrimitive(t.subtotal));
        j.add("salestax", new com.google.gson.JsonPrimitive(t.tax));
        j.add("taxes", taxesJson(t));
        j.add("discount", new com.google.gson.JsonPrimitive(t.discount));
        j.add("discounts", discountsJson(t, b.couponCode, b.rewards));
        if (b.couponCode != null) {
            JsonObject c = new JsonObject();
            c.addProperty("couponcode", b.couponCode);
            JsonObject seedCoupon = coupon(b.couponCode);
            c.addProperty("description", seedCoupon == null ? "" : str(seedCoupon, "description"));
            j.add("coupon", c);
        } else {
            j.add("coupon", JsonNull.INSTANCE);
        }
        // No coupon discount is sent as 0, the form the basket reads as no coupon applied.
        j.add("coupondiscount", new com.google.gson.JsonPrimitive(t.couponDiscount.signum() == 0 ? BigDecimal.ZERO : t.couponDiscount));
        JsonArray applied = new JsonArray();
        for (AppliedReward a : b.rewards) {
            applied.add(rewardJson(a, acc, true, 1));
        }
        j.add("appliedrewards", applied);
        j.add("tip", new com.google.gson.JsonPrimitive(t.tip));
        j.addProperty("allowstip", r.supportsTip);
        BigDecimal suggested = money(t.subtotal.multiply(BigDecimal.valueOf(18)).divide(BigDecimal.valueOf(100), 2, RoundingMode.HALF_UP));
        j.add("suggestedtipamount", new com.google.gson.JsonPrimitive(suggested));
        j.addProperty("suggestedtippercentage", 18);
        j.add("customerhandoffcharge", new com.google.gson.JsonPrimitive(t.handoff));
        j.add("fees", new JsonArray());
        j.add("totalfees", new com.google.gson.JsonPrimitive(money(BigDecimal.ZERO)));
        j.add("total", new com.google.gson.JsonPrimitive(t.total));
        // A basket lists the restaurant's curbside fields in any mode: the app sends the vehicle before it switches to curbside.
        j.add("customfields", customFieldsJson(r, b.customFieldValues, null));
        j.add("deliveryaddress", b.deliveryAddress == null ? JsonNull.INSTANCE : b.deliveryAddress.deepCopy());
        j.addProperty("contactnumber", b.contactNumber);
        j.addProperty("mode", "orderahead");
        j.addProperty("isupsellenabled", seed.has("upsell"));
        j.addProperty("wasupsold", b.wasUpsold);
        j.add("validationmessages", new JsonArray());
        return j;
    }

    public JsonObject orderJson(Order o) {
        Restaurant r = o.restaurant;
        Totals t = o.totals;
        JsonObject j = new JsonObject();
        j.addProperty("id", o.id);
        j.addProperty("oloid", o.oloid);
        j.addProperty("orderref", o.orderref);
        j.addProperty("status", status(o));
        j.addProperty("timeplaced", oloTime(r, o.placedAt));
        j.addProperty("readytime", oloTime(r, o.readyAt));
        j.addProperty("vendorid", r.id);
        j.addProperty("vendorname", r.store.name);
        j.addProperty("vendorextref", r.store.code);
        j.addProperty("mode", "orderahead");
        j.addProperty("timemode", o.timeWanted == null ? "asap" : "advance");
        j.addProperty("deliverymode", o.deliveryMode);
        j.add("subtotal", new com.google.gson.JsonPrimitive(t.subtotal));
        j.add("salestax", new com.google.gson.JsonPrimitive(t.tax));
        j.add("taxes", taxesJson(t));
        j.add("discount", new com.google.gson.JsonPrimitive(t.discount));
        j.add("discounts", discountsJson(t, o.couponCode, o.rewards));
        j.add("tip", new com.google.gson.JsonPrimitive(t.tip));
        j.add("customerhandoffcharge", new com.google.gson.JsonPrimitive(t.handoff));
        j.add("fees", new JsonArray());
        j.add("totalfees", new com.google.gson.JsonPrimitive(money(BigDecimal.ZERO)));
        j.add("total", new com.google.gson.JsonPrimitive(t.total));
        j.addProperty("iseditable", editable(o));
        j.addProperty("arrivalstatus", "");
        j.addProperty("billingaccountid", o.billingAccountIds.contains(",") ? o.billingAccountIds.substring(0, o.billingAccountIds.indexOf(',')) : o.billingAccountIds);
        j.addProperty("billingaccountids", o.billingAccountIds);
        j.addProperty("hasolopass", false);
        j.addProperty("posreferenceresponse", "");
        j.add("customfields", o.customFields.deepCopy());
        j.add("deliveryaddress", o.deliveryAddress == null ? JsonNull.INSTANCE : o.deliveryAddress.deepCopy());
        JsonArray products = new JsonArray();
        for (Line l : o.lines) {
            products.add(lineJson(l));
        }
        j.add("products", products);
        j.add("loyaltypointsearned", new com.google.gson.JsonPrimitive(o.pointsEarned));
        return j;
    }

    // ---------------------------------------------------------------- helpers

    public static BigDecimal money(BigDecimal v) {
        return v.setScale(2, RoundingMode.HALF_UP);
    }

    public static Long parseLong(String s) {
        if (s == null) {
            return null;
        }
        try {
            return Long.parseLong(s.trim());
        } catch (NumberFormatException e) {
            try {
                BigDecimal d = new BigDecimal(s.trim());
                return d.stripTrailingZeros().scale() <= 0 ? d.longValueExact() : null;
            } catch (RuntimeException e2) {
                return null;
            }
        }
    }

    static String nz(String s) {
        return s == null ? "" : s;
    }

    static String str(JsonObject o, String key) {
        return State.str(o, key);
    }
}
