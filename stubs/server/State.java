// A stand-in for the loyalty server, which can't be had here: the state the loopback server keeps
// in memory (merchant, clients, stores, accounts, cards, a ledger per card and wallet, tokens,
// messages, check-ins, checks …), seeded from /server/seed.json. The order-ahead side uses it too:
// it links an Olo user to a loyalty account through a provider token and accrues points on orders.
// Every request runs while holding this object's monitor (see LoopbackServer).
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Builds configuration and entities from the seed JSON in the constructor, then hands out ids from
 * plain counters and keeps balances only as ledger entries: balance() sums accrued minus redeemed
 * over the whole ledger on each call, and the opening balances, purchases, payments, recharges and
 * reversals all post there. A reversal marks the old entry and posts its maps swapped. Each issued
 * token is put in two maps, by access and by refresh string, as the same object. Expiry checks go
 * through now(), so advanceClock() shifts token and check-in lifetimes without waiting. No method
 * here locks anything itself.
 */
public final class State {

    // ---------------------------------------------------------------- configuration (from the seed)

    public static final class Client {
        public String id;
        public String secret;
        /** app | sso | thirdParty | olo */
        public String kind;
    }

    public static final class Wallet {
        public long code;
        /** POINTS | REWARD | STORED_VALUE | CHARGE */
        public String kind;
        public String name;
        public String shortName;
        public String longName;
        public String description;
        public String image;
    }

    public static final class Store {
        public String code;
        public String name;
        public String externalStoreNumber;
        public JsonObject address;
        public double latitude;
        public double longitude;
        public List<String> groups = new ArrayList<>();
        public List<String> metadata = new ArrayList<>();
        public boolean payByMobile;
        public long geofenceRadius;
        /** [{weekday, open "HH:mm", close "HH:mm"}] */
        public JsonArray hours = new JsonArray();
        /** The store's seed entry as written, for fields only one side reads. */
        public JsonObject raw;

        public String stateProvince() {
            return address != null && address.has("stateProvince") ? address.get("stateProvince").getAsString() : "";
        }

        public String hoursText() {
            StringBuilder sb = new StringBuilder();
            for (JsonElement e : hours) {
                JsonObject h = e.getAsJsonObject();
                if (sb.length() > 0) {
                    sb.append(", ");
                }
                sb.append(h.get("weekday").getAsString(), 0, 3).append(' ')
                        .append(h.get("open").getAsString()).append('-').append(h.get("close").getAsString());
            }
            return sb.toString();
        }
    }

    // ---------------------------------------------------------------- entities

    public static final class Account {
        public long id;
        public String username;
        public String password;
        /** UserFields as strings (firstName, lastName, email, …), never the password. */
        public JsonObject userFields = new JsonObject();
        /** perks [{code,label}], customerNumber, favoriteStore, externalAccounts […]. */
        public JsonObject accountFields = new JsonObject();
        public boolean registered;
        public boolean emailVerified;
        /** ACTIVE | SUSPENDED | TERMINATED */
        public String status = "ACTIVE";
        public String primaryCard;
        public List<String> cards = new ArrayList<>();
        public String passwordHintQuestion;
        public String passwordHintAnswer;
        public List<SavedCard> savedCards = new ArrayList<>();
        public AutoRecharge autoRecharge = new AutoRecharge();
        public List<JsonObject> rechargeHistory = new ArrayList<>();
        public String referralCode;
        public String optedInSurveyDateTime;
    }

    public static final class Card {
        public String number;
        public String pin;
        public long template;
        public Long accountId;
        public String mergedInto;
    }

    public static final class LedgerEntry {
        public long id;
        public String card;
        public long time;
        /** Enrollment, Purchase, Redemption, Recharge, Transfer, Referral, Payment, Reversal, Adjustment */
        public String type;
        public String storeCode;
        /** What caused it (order id, check number, sale code …). */
        public String reference;
        /** wallet code → amount added / taken. */
        public Map<Long, BigDecimal> accrued = new LinkedHashMap<>();
        public Map<Long, BigDecimal> redeemed = new LinkedHashMap<>();
        public boolean reversed;
    }

    public static final class Token {
        public String accessToken;
        public String refreshToken;
        public long accountId;
        public String card;
        public String clientId;
        public String scope;
        /** guest | olo (provider token for the order-ahead side) | regionEvent */
        public String kind;
        public long issuedAt;
        public long expiresAt;
        public boolean revoked;
        public boolean refreshRevoked;
    }

    public static final class AuthGrant {
        public String code;
        public long accountId;
        public String card;
        public String thirdPartyClient;
        public String scope;
        public long expiresAt;
        public boolean used;
    }

    public static final class Message {
        public long code;
        public long accountId;
        public long date;
        public String text;
        public String contextType;
        public String contextCode;
        public String pullImageLink;
    }

    public static final class CheckIn {
        public String shortCardNumber;
        public String card;
        public String storeCode;
        public long createdAt;
        public long expiresAt;
    }

    public static final class CheckItem {
        public String type;
        public String itemId;
        public String name;
        public BigDecimal price;
        public int quantity = 1;
        public String walletCode;
        public List<String> categories = new ArrayList<>();
    }

    public static final class Check {
        public String number;
        public String storeCode;
        /** The table the guest was seated at. */
        public String table;
        public String shortCardNumber;
        public String card;
        public List<CheckItem> items = new ArrayList<>();
        public BigDecimal tip = BigDecimal.ZERO;
        public BigDecimal tendered = BigDecimal.ZERO;
        /** OPEN | CLOSED */
        public String status = "OPEN";
        public String mobilePaymentCode;
        public long openedAt;
        public long closedAt;
        public List<JsonObject> receipts = new ArrayList<>();
    }

    public static final class SavedCard {
        public String savedCardCode;
        public String cardHolderName;
        public String cardType;
        public String lastFour;
        public int expirationMonth;
        public int expirationYear;
        public String nickName;
        public boolean autoRechargeDefault;
        public boolean payByMobileDefault;
        public JsonObject address = new JsonObject();
    }

    public static final class AutoRecharge {
        public boolean enrolled;
        public BigDecimal amount = BigDecimal.ZERO;
        public BigDecimal threshold = BigDecimal.ZERO;
        public String savedCardCode;
    }

    public static final class Referral {
        public long fromAccountId;
        public String email;
        public String message;
        public long date;
        /** PENDING | ENROLLED */
        public String status = "PENDING";
    }

    // ---------------------------------------------------------------- state

    private final JsonObject seed;
    public final String merchantId;
    public final String merchantName;
    public final Map<String, Client> clients = new LinkedHashMap<>();
    public final Map<Long, Wallet> wallets = new LinkedHashMap<>();
    public final Map<String, Store> stores = new LinkedHashMap<>();
    public final long cardTemplateCode;
    public final String cardTemplateLabel;
    public final BigDecimal pointsPerDollar;

    public final Map<Long, Account> accounts = new LinkedHashMap<>();
    public final Map<String, Card> cards = new LinkedHashMap<>();
    public final List<LedgerEntry> ledger = new ArrayList<>();
    public final Map<String, Token> accessTokens = new LinkedHashMap<>();
    public final Map<String, Token> refreshTokens = new LinkedHashMap<>();
    public final Map<String, AuthGrant> authGrants = new LinkedHashMap<>();
    public final List<Message> messages = new ArrayList<>();
    public final List<CheckIn> checkIns = new ArrayList<>();
    public final Map<String, Check> checks = new LinkedHashMap<>();
    public final List<Referral> referrals = new ArrayList<>();
    /** Survey answers as sent, per account. */
    public final List<JsonObject> surveyAnswers = new ArrayList<>();
    public final List<JsonObject> regionEvents = new ArrayList<>();
    public final List<JsonObject> resetRequests = new ArrayList<>();
    public final List<JsonObject> verificationMails = new ArrayList<>();

    private long nextAccountId = 1;
    private long nextLedgerId = 1;
    private long nextMessageCode = 1000;
    private long cardSequence = 1;
    private long checkSequence = 7001;
    private long clockOffset;
    private final SecureRandom random = new SecureRandom();

    public State(JsonObject seed) {
        this.seed = seed;
        JsonObject merchant = seed.getAsJsonObject("merchant");
        merchantId = merchant.get("id").getAsString();
        merchantName = merchant.get("name").getAsString();
        for (JsonElement e : seed.getAsJsonArray("clients")) {
            JsonObject o = e.getAsJsonObject();
            Client c = new Client();
            c.id = o.get("id").getAsString();
            c.secret = o.get("secret").getAsString();
            c.kind = o.get("kind").getAsString();
            clients.put(c.id, c);
        }
        for (JsonElement e : seed.getAsJsonArray("wallets")) {
            JsonObject o = e.getAsJsonObject();
            Wallet w = new Wallet();
            w.code = o.get("code").getAsLong();
            w.kind = o.get("kind").getAsString();
            w.name = str(o, "name");
            w.shortName = str(o, "shortName");
            w.longName = str(o, "longName");
            w.description = str(o, "description");
            w.image = str(o, "image");
            wallets.put(w.code, w);
        }
        for (JsonElement e : seed.getAsJsonArray("stores")) {
            JsonObject o = e.getAsJsonObject();
            Store s = new Store();
            s.raw = o;
            s.code = o.get("code").getAsString();
            s.name = str(o, "name");
            s.externalStoreNumber = str(o, "externalStoreNumber");
            s.address = o.getAsJsonObject("address");
            s.latitude = o.get("latitude").getAsDouble();
            s.longitude = o.get("longitude").getAsDouble();
            if (o.has("storeGroups")) {
                for (JsonElement g : o.getAsJsonArray("storeGroups")) {
                    s.groups.add(g.getAsString());
                }
            }
            if (o.has("metadata")) {
                for (JsonElement g : o.getAsJsonArray("metadata")) {
                    s.metadata.add(g.getAsString());
                }
            }
            s.payByMobile = o.has("isPayByMobileActive") && o.get("isPayByMobileActive").getAsBoolean();
            s.geofenceRadius = o.has("geofenceRadius") ? o.get("geofenceRadius").getAsLong() : 100;
            if (o.has("hours")) {
                s.hours = o.getAsJsonArray("hours");
            }
            stores.put(s.code, s);
        }
        JsonObject template = seed.getAsJsonObject("cardTemplate");
        cardTemplateCode = template.get("code").getAsLong();
        cardTemplateLabel = template.get("label").getAsString();
        pointsPerDollar = seed.getAsJsonObject("earn").get("pointsPerDollar").getAsBigDecimal();

        for (JsonElement e : seed.getAsJsonArray("accounts")) {
            JsonObject o = e.getAsJsonObject();
            Account a = newAccount(str(o, "username"), str(o, "password"), true);
            if (o.has("userFields")) {
                a.userFields = o.getAsJsonObject("userFields").deepCopy();
            }
            a.userFields.addProperty("username", a.username);
            if (o.has("accountFields")) {
                for (Map.Entry<String, JsonElement> f : o.getAsJsonObject("accountFields").entrySet()) {
                    a.accountFields.add(f.getKey(), f.getValue().deepCopy());
                }
            }
            a.emailVerified = true;
            Card c = addCard(o.get("card").getAsString(), str(o, "pin"), a);
            openingBalances(c.number, o);
        }
        if (seed.has("giftCards")) {
            for (JsonElement e : seed.getAsJsonArray("giftCards")) {
                JsonObject o = e.getAsJsonObject();
                Card c = addCard(o.get("card").getAsString(), str(o, "pin"), null);
                openingBalances(c.number, o);
            }
        }
    }

    /** Loads /server/seed.json from the classpath (the lead adds stubs/ as a resource root). */
    public static State fromClasspath() throws IOException {
        try (InputStream in = State.class.getResourceAsStream("/server/seed.json")) {
            if (in == null) {
                throw new IOException("/server/seed.json is not on the classpath");
            }
            return new State(JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject());
        }
    }

    /** The seed as loaded, for sections only one side reads (the order-ahead side's own data). */
    public JsonObject seed() {
        return seed;
    }

    private void openingBalances(String card, JsonObject o) {
        Map<Long, BigDecimal> acc = new LinkedHashMap<>();
        addIfPositive(acc, walletOfKind("POINTS"), o, "points");
        addIfPositive(acc, walletOfKind("REWARD"), o, "rewardDollars");
        addIfPositive(acc, walletOfKind("STORED_VALUE"), o, "storedValue");
        if (!acc.isEmpty()) {
            post(card, "Adjustment", null, "opening balance", acc, null);
        }
    }

    private static void addIfPositive(Map<Long, BigDecimal> acc, Wallet w, JsonObject o, String key) {
        if (w != null && o.has(key) && o.get(key).getAsBigDecimal().signum() > 0) {
            acc.put(w.code, o.get(key).getAsBigDecimal());
        }
    }

    // ---------------------------------------------------------------- time, ids

    public long now() {
        return System.currentTimeMillis() + clockOffset;
    }

    /** Moves the server's clock forward (token and check-in expiry in tests). */
    public void advanceClock(long millis) {
        clockOffset += millis;
    }

    public String randomToken() {
        byte[] b = new byte[18];
        random.nextBytes(b);
        return java.util.Base64.getUrlEncoder().withoutPadding().encodeToString(b);
    }

    public String randomDigits(int n) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < n; i++) {
            sb.append(random.nextInt(10));
        }
        return sb.toString();
    }

    public int timing(String key, int dflt) {
        JsonObject t = seed.getAsJsonObject("timing");
        return t != null && t.has(key) ? t.get(key).getAsInt() : dflt;
    }

    // ---------------------------------------------------------------- accounts and cards

    public Account newAccount(String username, String password, boolean registered) {
        Account a = new Account();
        a.id = nextAccountId++;
        a.username = username;
        a.password = password;
        a.registered = registered;
        a.referralCode = "R" + (100000 + a.id);
        a.accountFields.addProperty("customerNumber", String.valueOf(500000 + a.id));
        accounts.put(a.id, a);
        return a;
    }

    /** A new card number: template prefix, a sequence, a Luhn check digit. */
    public String newCardNumber() {
        String prefix = seed.getAsJsonObject("cardTemplate").get("cardNumberPrefix").getAsString();
        String number;
        do {
            String body = prefix + String.format("%09d", 100 + cardSequence++);
            number = body + luhnDigit(body);
        } while (cards.containsKey(number));
        return number;
    }

    public static int luhnDigit(String body) {
        int sum = 0;
        boolean dbl = true;
        for (int i = body.length() - 1; i >= 0; i--) {
            int d = body.charAt(i) - '0';
            if (dbl) {
                d *= 2;
                if (d > 9) {
                    d -= 9;
                }
            }
            sum += d;
            dbl = !dbl;
        }
        return (10 - sum % 10) % 10;
    }

    public static boolean luhnValid(String number) {
        if (number == null || !number.matches("\\d{12,19}")) {
            return false;
        }
        return luhnDigit(number.substring(0, number.length() - 1)) == number.charAt(number.length() - 1) - '0';
    }

    public Card addCard(String number, String pin, Account owner) {
        Card c = new Card();
        c.number = number;
        c.pin = pin;
        c.template = cardTemplateCode;
        cards.put(number, c);
        if (owner != null) {
            c.accountId = owner.id;
            owner.cards.add(number);
            if (owner.primaryCard == null) {
                owner.primaryCard = number;
            }
        }
        return c;
    }

    public Account accountOfCard(String number) {
        Card c = number == null ? null : cards.get(number);
        return c == null || c.accountId == null ? null : accounts.get(c.accountId);
    }

    public Account accountByUsername(String username) {
        if (username == null) {
            return null;
        }
        for (Account a : accounts.values()) {
            if (a.username != null && a.username.equalsIgnoreCase(username) && !"TERMINATED".equals(a.status)) {
                return a;
            }
        }
        return null;
    }

    public Account accountByEmail(String email) {
        if (email == null) {
            return null;
        }
        for (Account a : accounts.values()) {
            if (email.equalsIgnoreCase(str(a.userFields, "email")) && !"TERMINATED".equals(a.status)) {
                return a;
            }
        }
        return null;
    }

    // ---------------------------------------------------------------- tokens

    public Client client(String id) {
        if (id == null) {
            return null;
        }
        Client c = clients.get(id);
        if (c == null && id.startsWith("YOUR_")) {
            // any project placeholder client is accepted as the app's own client
            c = new Client();
            c.id = id;
            c.secret = null;
            c.kind = "app";
        }
        return c;
    }

    public Token issueToken(Account account, String card, String clientId, String scope, String kind) {
        Token t = new Token();
        t.accessToken = randomToken();
        t.refreshToken = randomToken();
        t.accountId = account.id;
        t.card = card != null ? card : account.primaryCard;
        t.clientId = clientId;
        t.scope = scope == null ? "" : scope;
        t.kind = kind;
        t.issuedAt = now();
        t.expiresAt = t.issuedAt + timing("accessTokenMinutes", 60) * 60_000L;
        accessTokens.put(t.accessToken, t);
        refreshTokens.put(t.refreshToken, t);
        return t;
    }

    /** A live (issued, unrevoked, unexpired) access token of the given kind, or null. */
    public Token liveToken(String accessToken, String kind) {
        Token t = accessToken == null ? null : accessTokens.get(accessToken);
        if (t == null || t.revoked || t.expiresAt < now() || (kind != null && !kind.equals(t.kind))) {
            return null;
        }
        Account a = accounts.get(t.accountId);
        if (a == null || "TERMINATED".equals(a.status)) {
            return null;
        }
        return t;
    }

    public void revokeTokensOf(long accountId) {
        for (Token t : accessTokens.values()) {
            if (t.accountId == accountId) {
                t.revoked = true;
                t.refreshRevoked = true;
            }
        }
    }

    /** Loyalty account behind a live guest access token, or null. */
    public Account accountForToken(String accessToken) {
        Token t = liveToken(accessToken, "guest");
        return t == null ? null : accounts.get(t.accountId);
    }

    /**
     * Loyalty account behind a provider token issued by /rest/olo/requestOloGuestToken.json or
     * /rest/olo/requestGuestToken.json (what the app sends to Olo's /users/getorcreate as
     * providertoken), or null.
     */
    public Account accountForProviderToken(String providerToken) {
        Token t = liveToken(providerToken, "olo");
        return t == null ? null : accounts.get(t.accountId);
    }

    // ---------------------------------------------------------------- wallets and ledger

    public Wallet walletOfKind(String kind) {
        for (Wallet w : wallets.values()) {
            if (w.kind.equals(kind)) {
                return w;
            }
        }
        return null;
    }

    public LedgerEntry post(String card, String type, String storeCode, String reference,
                            Map<Long, BigDecimal> accrued, Map<Long, BigDecimal> redeemed) {
        LedgerEntry e = new LedgerEntry();
        e.id = nextLedgerId++;
        e.card = card;
        e.time = now();
        e.type = type;
        e.storeCode = storeCode;
        e.reference = reference;
        if (accrued != null) {
            e.accrued.putAll(accrued);
        }
        if (redeemed != null) {
            e.redeemed.putAll(redeemed);
        }
        ledger.add(e);
        return e;
    }

    public LedgerEntry post1(String card, String type, String storeCode, String reference, long wallet, BigDecimal amount) {
        Map<Long, BigDecimal> m = new LinkedHashMap<>();
        m.put(wallet, amount.abs());
        return amount.signum() >= 0 ? post(card, type, storeCode, reference, m, null) : post(card, type, storeCode, reference, null, m);
    }

    /** Σ accrued − Σ redeemed of one wallet on one card. */
    public BigDecimal balance(String card, long wallet) {
        BigDecimal sum = BigDecimal.ZERO;
        for (LedgerEntry e : ledger) {
            if (e.card.equals(card)) {
                sum = sum.add(e.accrued.getOrDefault(wallet, BigDecimal.ZERO)).subtract(e.redeemed.getOrDefault(wallet, BigDecimal.ZERO));
            }
        }
        return sum;
    }

    public BigDecimal points(String card) {
        Wallet w = walletOfKind("POINTS");
        return w == null ? BigDecimal.ZERO : balance(card, w.code);
    }

    public BigDecimal storedValue(String card) {
        Wallet w = walletOfKind("STORED_VALUE");
        return w == null ? BigDecimal.ZERO : balance(card, w.code);
    }

    /** Points for a purchase: pointsPerDollar × amount, whole points, rounded down. */
    public BigDecimal pointsFor(BigDecimal amount) {
        return amount.multiply(pointsPerDollar).setScale(0, RoundingMode.DOWN);
    }

    /** Accrues points for a purchase (order-ahead orders, pay-by-mobile checks). */
    public LedgerEntry accrueForPurchase(String card, BigDecimal amount, String storeCode, String reference) {
        Wallet w = walletOfKind("POINTS");
        return post1(card, "Purchase", storeCode, reference, w.code, pointsFor(amount.max(BigDecimal.ZERO)));
    }

    /** Undoes a ledger entry with an opposite one (order cancel). */
    public LedgerEntry reverse(long ledgerId) {
        for (LedgerEntry e : ledger) {
            if (e.id == ledgerId && !e.reversed) {
                e.reversed = true;
                return post(e.card, "Reversal", e.storeCode, e.reference, e.redeemed, e.accrued);
            }
        }
        return null;
    }

    /**
     * Takes stored value from a card (pay-by-mobile, order-ahead stored-value tender). Returns null
     * when the balance is too small; afterwards runs auto-recharge.
     */
    public LedgerEntry debitStoredValue(String card, BigDecimal amount, String storeCode, String reference) {
        Wallet w = walletOfKind("STORED_VALUE");
        if (w == null || balance(card, w.code).compareTo(amount) < 0) {
            return null;
        }
        LedgerEntry e = post1(card, "Payment", storeCode, reference, w.code, amount.negate());
        autoRechargeIfLow(card);
        return e;
    }

    public void autoRechargeIfLow(String card) {
        Account a = accountOfCard(card);
        Wallet w = walletOfKind("STORED_VALUE");
        if (a == null || w == null || !a.autoRecharge.enrolled) {
            return;
        }
        if (balance(card, w.code).compareTo(a.autoRecharge.threshold) < 0 && a.autoRecharge.amount.signum() > 0) {
            post1(card, "Recharge", null, "auto-recharge", w.code, a.autoRecharge.amount);
            a.rechargeHistory.add(rechargeRecord(a.autoRecharge.amount, "Succeeded"));
        }
    }

    public JsonObject rechargeRecord(BigDecimal amount, String state) {
        JsonObject o = new JsonObject();
        o.addProperty("transactionDatetime", Fmt.dateTime(now()));
        o.addProperty("amount", amount);
        o.addProperty("transactionState", state);
        return o;
    }

    // ---------------------------------------------------------------- stores

    public Store store(String code) {
        return code == null ? null : stores.get(code);
    }

    public Store storeByExternalNumber(String ext) {
        for (Store s : stores.values()) {
            if (ext != null && ext.equals(s.externalStoreNumber)) {
                return s;
            }
        }
        return null;
    }

    /** Great-circle distance in miles. */
    public static double miles(double lat1, double lng1, double lat2, double lng2) {
        double r = 3958.7613;
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 2 * r * Math.asin(Math.min(1, Math.sqrt(a)));
    }

    // ---------------------------------------------------------------- messages

    /** A message from a seed template; {name} placeholders filled from vars. */
    public Message addMessage(long accountId, String template, Map<String, String> vars) {
        JsonObject templates = seed.getAsJsonObject("messageTemplates");
        if (templates == null || !templates.has(template)) {
            return null;
        }
        JsonObject t = templates.getAsJsonObject(template);
        String text = t.get("text").getAsString().replace("{merchant}", merchantName);
        if (vars != null) {
            for (Map.Entry<String, String> v : vars.entrySet()) {
                text = text.replace("{" + v.getKey() + "}", v.getValue());
            }
        }
        Message m = new Message();
        m.code = nextMessageCode++;
        m.accountId = accountId;
        m.date = now();
        m.text = text;
        m.contextType = str(t, "contextType");
        m.contextCode = str(t, "contextCode");
        m.pullImageLink = str(t, "pullImageLink");
        messages.add(m);
        return m;
    }

    // ---------------------------------------------------------------- checks (pay by mobile)

    public String nextCheckNumber() {
        return String.valueOf(checkSequence++);
    }

    static String str(JsonObject o, String key) {
        if (o == null) {
            return null;
        }
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? null : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }
}
