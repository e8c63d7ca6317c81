// A stand-in for the loyalty server, which can't be had here: the loyalty API (paths below
// "/rest") answering the requests of the app's rest/RestClient, app/volley/ApiService and
// app/retrofit/APIService from the in-memory State. Paths and keys follow
// /work/shared/analysis/server.md (§5, and §9 for the ones hidden behind key classes).
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

public final class LoyaltyApi {

    /** Thrown by helpers to end a request with the given answer. */
    static final class Fail extends RuntimeException {
        private static final long serialVersionUID = 1L;
        final Reply reply;

        Fail(Reply reply) {
            super(null, null, false, false);
            this.reply = reply;
        }
    }

    /** Who a token-bearing request acts for. */
    static final class Who {
        State.Account account;
        State.Token token;
        String card;
    }

    private static final Pattern EMAIL = Pattern.compile("[^@\\s]+@[^@\\s]+\\.[^@\\s]+");
    private static final String[] USER_FIELDS = {"optIn", "textCampaignOptIn", "salutation", "firstName", "lastName",
        "companyName", "email", "address1", "address2", "city", "stateProvince", "postalCode", "phone", "fax",
        "mobilePhone", "dateOfBirth", "anniversaryDate", "country", "passwordHintQuestion", "custom1", "custom2",
        "custom3", "custom4", "custom5", "custom6", "username"};

    private final State st;

    public LoyaltyApi(State state) {
        this.st = state;
    }

    /** Serves one request whose path is below "/rest". */
    public Reply handle(Req r, String baseUrl) {
        try {
            return route(r, baseUrl);
        } catch (Fail f) {
            return f.reply;
        }
    }

    private Reply route(Req r, String baseUrl) {
        switch (r.path) {
            // ---- oauth
            case "/oauth/requestGuestToken.json": return token(r);
            case "/oauth/requestAuthorizationGrant.json": return authorizationGrant(r);
            case "/olo/requestGuestToken.json": return oloSsoToken(r);
            case "/olo/requestOloGuestToken.json": return oloProviderToken(r);
            // ---- enrollment and account
            case "/enrollment/enrollmentConfig.json": return enrollmentConfig(r);
            case "/enrollment/createAndRegister.json":
            case "/enrollment/createAndEdit.json": return createAndRegister(r);
            case "/enrollment/register.json": return register(r);
            case "/enrollment/editAccount.json": return editAccount(r);
            case "/enrollment/editExternalAccounts.json": return editExternalAccounts(r);
            case "/enrollment/sendVerificationEmail.json": return sendVerificationEmail(r);
            case "/guestmanagement/generateAndSendGuestResetPasswordCode.json": return resetPassword(r);
            case "/guest/accountInformation.json": return accountInformation(r, baseUrl);
            case "/guest/userInformation.json": return userInformation(r);
            case "/guest/deleteAccount.json": return deleteAccount(r);
            case "/guest/transferBalances.json": return transferBalances(r);
            case "/guest/transactionHistory.json": return transactionHistory(r);
            case "/guest/addReferrals.json": return addReferrals(r);
            case "/guest/referralUrl.json": return referralUrl(r, baseUrl);
            // ---- stores
            case "/store/nearbyLocations.json": return nearby(r);
            case "/store/nearbyLocationsForPostalCode.json": return nearbyPostalCode(r);
            case "/store/locationsForStateProvince.json": return stateProvince(r);
            case "/store/storesByStoreGroup.json": return storeGroup(r);
            case "/store/store.json": return store(r);
            case "/store/favoriteStores.json": return favoriteStores(r);
            // ---- check-in, regions, messages, surveys
            case "/checkin/checkinAccount.json": return checkIn(r);
            case "/regionevent/regionDefinitions.json": return regionDefinitions(r);
            case "/regionevent/regionEvent.json": return regionEvent(r);
            case "/message/myMessages.json": return myMessages(r);
            case "/message/deleteMessage.json": return deleteMessage(r);
            case "/survey/surveyDetails.json": return surveyDetails(r);
            case "/survey/submitSurvey.json": return submitSurvey(r);
            // ---- rewards
            case "/sale/saleConfigForAccount.json": return saleConfig(r);
            case "/sale/executeSaleForAccount.json": return executeSale(r);
            // ---- stored value
            case "/payment/paymentConfig.json": return paymentConfig(r);
            case "/payment/savedCards.json": return savedCards(r);
            case "/payment/addSavedCreditCard.json": return addSavedCard(r, false);
            case "/payment/editSavedCreditCard.json": return addSavedCard(r, true);
            case "/payment/deleteSavedCreditCard.json": return deleteSavedCard(r);
            case "/payment/recharge.json": return recharge(r);
            case "/payment/rechargeHistory.json": return rechargeHistory(r);
            case "/payment/autoRechargeEnable.json": return autoRechargeEnable(r);
            case "/payment/autoRechargeDisable.json": return autoRechargeDisable(r);
            case "/payment/autoRechargeStatus.json": return autoRechargeStatus(r);
            // ---- pay by mobile
            case "/mobilepayment/openCheckWithAvailableRewards.json": return openCheck(r, true);
            case "/mobilepayment/openCheck.json": return openCheck(r, false);
            case "/mobilepayment/applyRewardsToCheck.json": return applyRewardsToCheck(r);
            case "/mobilepayment/payCheck.json": return payCheck(r);
            case "/mobilepayment/completedOrders.json": return completedOrders(r);
            case "/mobilepayment/closedCheck.json": return closedCheck(r);
            case "/mobilepayment/requestReceiptMessage.json": return receipt(r);
            default:
                return Reply.status(404, failure("not_found", "No such service: " + r.path));
        }
    }

    // =============================================================== helpers

    static JsonObject success() {
        JsonObject o = new JsonObject();
        o.addProperty("result", "success");
        return o;
    }

    static JsonObject failure(String code, String message) {
        JsonObject o = new JsonObject();
        o.addProperty("result", "failure");
        o.addProperty("errorCode", code);
        o.addProperty("errorMessage", message);
        o.addProperty("responseMessage", message);
        o.addProperty("message", message);
        return o;
    }

    static Fail fail(String code, String message) {
        return new Fail(Reply.ok(failure(code, message)));
    }

    static JsonObject invalidInputs(Map<String, List<String>> errors) {
        JsonObject o = new JsonObject();
        o.addProperty("result", "invalidInputs");
        JsonObject byField = new JsonObject();
        for (Map.Entry<String, List<String>> e : errors.entrySet()) {
            JsonArray a = new JsonArray();
            e.getValue().forEach(a::add);
            byField.add(e.getKey(), a);
        }
        o.add("errorsByField", byField);
        o.addProperty("errorMessage", "Some fields are not valid: " + String.join(", ", errors.keySet()));
        return o;
    }

    static void addError(Map<String, List<String>> errors, String field, String message) {
        errors.computeIfAbsent(field, k -> new ArrayList<>()).add(message);
    }

    /** 401 with the header RestClient maps to PxInvalidTokenException / PxInsufficientTokenScopeException. */
    static Fail tokenError(String error, String description) {
        JsonObject o = new JsonObject();
        o.addProperty("error", error);
        o.addProperty("error_description", description);
        return new Fail(Reply.status(401, o).header("WWW-Authenticate",
                "OAuth realm=\"jalvivio\", error=\"" + error + "\", error_description=\"" + description + "\""));
    }

    /** Token endpoint errors: 400 so Retrofit does not take them for a revoked grant. */
    static Fail grantError(int status, String error, String description) {
        JsonObject o = new JsonObject();
        o.addProperty("error", error);
        o.addProperty("error_description", description);
        o.addProperty("errorMessage", description);
        return new Fail(Reply.status(status, o));
    }

    /** The client of a request: Basic header, else client_id/client_secret parameters; null if none. */
    private State.Client client(Req r, boolean strict) {
        String id = r.basicUser != null ? r.basicUser : r.param("client_id");
        String secret = r.basicUser != null ? r.basicPassword : r.param("client_secret");
        if (id == null) {
            return null;
        }
        if (id.contains(":")) {
            // the Olo SSO call sends "<clientId>:<merchant>:<…>" under the client key
            id = id.substring(0, id.indexOf(':'));
        }
        State.Client c = st.client(id);
        if (strict && (c == null || (secret != null && c.secret != null && !c.secret.equals(secret)))) {
            throw grantError(400, "invalid_client", "Unknown client or wrong client secret");
        }
        return c;
    }

    /**
     * The account a token-bearing request acts for: access_token, else any value that is a live
     * token (some callers put the token under another key). write = needs write scope.
     */
    private Who who(Req r, boolean write) {
        State.Token t = st.liveToken(r.param("access_token"), "guest");
        if (t == null) {
            for (String v : r.allValues()) {
                t = st.liveToken(v, "guest");
                if (t != null) {
                    break;
                }
            }
        }
        if (t == null) {
            boolean sent = r.param("access_token") != null;
            throw tokenError("invalid_token", sent ? "The access token is invalid or has expired" : "An access token is required");
        }
        State.Client c = st.client(t.clientId);
        if (write && c != null && !"app".equals(c.kind) && t.scope != null && !t.scope.isEmpty()
                && !t.scope.contains("account_write") && !t.scope.contains("user_write")) {
            throw tokenError("insufficient_scope", "The token's scope does not allow this request");
        }
        Who w = new Who();
        w.token = t;
        w.account = st.accounts.get(t.accountId);
        String card = r.param("printedCardNumber");
        if (card == null || !w.account.cards.contains(card)) {
            card = null;
            for (String v : r.allValues()) {
                if (w.account.cards.contains(v)) {
                    card = v;
                    break;
                }
            }
        }
        w.card = card != null ? card : t.card != null ? t.card : w.account.primaryCard;
        return w;
    }

    private static String s(JsonObject o, String key) {
        return State.str(o, key);
    }

    private static boolean truthy(String v) {
        return v != null && (v.equalsIgnoreCase("true") || v.equals("1") || v.equalsIgnoreCase("yes"));
    }

    private JsonObject tokenJson(State.Token t) {
        State.Account a = st.accounts.get(t.accountId);
        JsonObject o = new JsonObject();
        o.addProperty("result", "success");
        o.addProperty("access_token", t.accessToken);
        o.addProperty("token_type", "bearer");
        // the app adds expires_in as minutes
        o.addProperty("expires_in", (t.expiresAt - t.issuedAt) / 60_000L);
        o.addProperty("refresh_token", t.refreshToken);
        o.addProperty("scope", t.scope);
        if (a != null && a.username != null) {
            o.addProperty("username", a.username);
        }
        o.addProperty("printedCardNumber", t.card);
        return o;
    }

    private String fullScope(String requested) {
        return requested == null || requested.trim().isEmpty() ? "user_read user_write account_read account_write" : requested;
    }

    // =============================================================== oauth

    private Reply token(Req r) {
        State.Client c = client(r, true);
        String clientId = c == null ? "YOUR_CLIENT_ID" : c.id;
        String grant = r.param("grant_type");
        if (grant == null) {
            JsonObject o = new JsonObject();
            o.addProperty("error", "invalid_request");
            JsonObject f = new JsonObject();
            JsonArray a = new JsonArray();
            a.add("grant_type is required");
            f.add("grant_type", a);
            o.add("errorsByField", f);
            return Reply.status(400, o);
        }
        if (grant.endsWith("fieldset")) {
            return fieldsetGrant(r, c, clientId);
        }
        String refresh = r.param("refresh_token");
        if (refresh == null) {
            // fingerprint grant: the grant type names the key that carries the value
            refresh = r.param(grant);
        }
        if (refresh == null) {
            throw grantError(400, "unsupported_grant_type", "Unsupported grant type " + grant);
        }
        return Reply.ok(tokenJson(refreshGrant(refresh, clientId, r.param("scope"), "guest")));
    }

    /** Rotates a refresh token (or redeems an authorization grant) into a new token of that kind. */
    private State.Token refreshGrant(String refresh, String clientId, String scope, String kind) {
        State.AuthGrant g = st.authGrants.get(refresh);
        if (g != null) {
            if (g.used || g.expiresAt < st.now()) {
                throw grantError(401, "invalid_grant", "The authorization grant has expired");
            }
            g.used = true;
            State.Account a = st.accounts.get(g.accountId);
            return st.issueToken(a, g.card, g.thirdPartyClient != null ? g.thirdPartyClient : clientId,
                    scope != null ? scope : g.scope, kind);
        }
        State.Token old = st.refreshTokens.get(refresh);
        State.Account a = old == null ? null : st.accounts.get(old.accountId);
        if (old == null || old.refreshRevoked || a == null || "TERMINATED".equals(a.status)) {
            throw grantError(401, "invalid_grant", "The refresh token is invalid or was revoked");
        }
        old.refreshRevoked = true;
        return st.issueToken(a, old.card, old.clientId != null ? old.clientId : clientId,
                scope != null && !scope.isEmpty() ? scope : old.scope, kind);
    }

    private Reply fieldsetGrant(Req r, State.Client c, String clientId) {
        JsonObject f = r.obj("fields");
        if (f == null) {
            f = new JsonObject();
        }
        String username = s(f, "username");
        String password = s(f, "password");
        String card = s(f, "printedCardNumber");
        String email = s(f, "email");
        String regCode = s(f, "registrationCode");
        if (username == null && email == null && card == null) {
            return Reply.status(400, insufficient("registeredAccount", "username", "password"));
        }
        State.Account a = username != null ? st.accountByUsername(username) : null;
        if (a == null && email != null) {
            a = st.accountByEmail(email);
        }
        State.Card cardRec = card == null ? null : st.cards.get(card);
        if (a == null && cardRec != null) {
            a = st.accountOfCard(card);
        }
        if (card != null && cardRec == null) {
            throw grantError(400, "invalid_grant", "Unknown card number");
        }
        if (a != null && card != null && !a.cards.contains(card)) {
            throw grantError(400, "invalid_grant", "The card does not belong to this account");
        }
        if (a != null && !"ACTIVE".equals(a.status)) {
            throw grantError(400, "invalid_grant", "The account is " + a.status.toLowerCase());
        }
        if (password != null && !password.isEmpty()) {
            if (a == null || a.password == null || !a.password.equals(password)) {
                throw grantError(400, "invalid_grant", "Invalid username or password");
            }
        } else if (a != null && a.registered && username != null && card != null
                && c != null && !"app".equals(c.kind)) {
            // password-less sign-in of a trusted SSO client: username and card must match
        } else if (cardRec != null && (a == null || !a.registered)) {
            if (regCode == null || !regCode.equals(cardRec.pin)) {
                return Reply.status(400, insufficient("unregisteredAccount", "printedCardNumber", "registrationCode"));
            }
            if (a == null) {
                a = st.newAccount(null, null, false);
                cardRec.accountId = a.id;
                a.cards.add(card);
                a.primaryCard = card;
            }
        } else {
            return Reply.status(400, insufficient("registeredAccount", "username", "password"));
        }
        State.Token t = st.issueToken(a, card != null ? card : a.primaryCard, clientId, fullScope(r.param("scope")), "guest");
        return Reply.ok(tokenJson(t));
    }

    private static JsonObject insufficient(String type, String... required) {
        JsonObject o = new JsonObject();
        o.addProperty("error", "insufficient_information_to_authenticate");
        o.addProperty("error_description", "More information is needed to sign in");
        JsonArray methods = new JsonArray();
        JsonObject m = new JsonObject();
        m.addProperty("type", type);
        JsonArray fields = new JsonArray();
        for (String f : required) {
            fields.add(f);
        }
        m.add("requiredFields", fields);
        methods.add(m);
        o.add("tryMethods", methods);
        return o;
    }

    private Reply authorizationGrant(Req r) {
        Who w = who(r, false);
        State.AuthGrant g = new State.AuthGrant();
        g.code = st.randomToken();
        g.accountId = w.account.id;
        g.card = w.card;
        g.thirdPartyClient = r.param("thirdPartyIntegration");
        g.scope = r.param("scope") != null ? r.param("scope") : w.token.scope;
        g.expiresAt = st.now() + st.timing("authorizationGrantMinutes", 5) * 60_000L;
        st.authGrants.put(g.code, g);
        JsonObject o = success();
        o.addProperty("authorizationGrant", g.code);
        o.addProperty("expires_in", st.timing("authorizationGrantMinutes", 5) * 60);
        return Reply.ok(o);
    }

    /** SSO token for the Olo web ordering (refresh grant with a stored grant, token or card). */
    private Reply oloSsoToken(Req r) {
        State.Token issued = null;
        for (String v : r.allValues()) {
            State.AuthGrant g = st.authGrants.get(v);
            State.Token rt = st.refreshTokens.get(v);
            if ((g != null && !g.used && g.expiresAt >= st.now()) || (rt != null && !rt.refreshRevoked)) {
                issued = refreshGrant(v, "YOUR_OLO_SSO_CLIENT_ID", r.param("scope"), "olo");
                break;
            }
            State.Token live = st.liveToken(v, "guest");
            if (live == null && st.cards.containsKey(v)) {
                // "the card number if none": only for a card with a live session
                for (State.Token t : st.accessTokens.values()) {
                    if (v.equals(t.card) && st.liveToken(t.accessToken, "guest") != null) {
                        live = t;
                        break;
                    }
                }
            }
            if (live != null) {
                issued = st.issueToken(st.accounts.get(live.accountId), live.card, "YOUR_OLO_SSO_CLIENT_ID", live.scope, "olo");
                break;
            }
        }
        if (issued == null) {
            JsonObject o = failure("invalid_grant", "No valid grant, token or card was sent");
            o.addProperty("error", "invalid_grant");
            return Reply.status(400, o);
        }
        JsonObject o = tokenJson(issued);
        o.addProperty("result", "success");
        return Reply.ok(o);
    }

    /** Provider token the app hands to the order-ahead API's /users/getorcreate. */
    private Reply oloProviderToken(Req r) {
        Who w = who(r, false);
        State.Token t = st.issueToken(w.account, w.card, "YOUR_OLO_SSO_CLIENT_ID", w.token.scope, "olo");
        JsonObject o = tokenJson(t);
        o.addProperty("result", "success");
        return Reply.ok(o);
    }

    // =============================================================== enrollment and account

    private Reply enrollmentConfig(Req r) {
        JsonObject fields = new JsonObject();
        JsonArray list = new JsonArray();
        for (JsonElement e : st.seed().getAsJsonArray("enrollmentFields")) {
            JsonObject f = e.getAsJsonObject().deepCopy();
            if ("favoriteStore".equals(s(f, "field")) && !f.has("values")) {
                JsonArray values = new JsonArray();
                for (State.Store store : st.stores.values()) {
                    JsonObject v = new JsonObject();
                    v.addProperty("code", store.code);
                    v.addProperty("label", store.name);
                    values.add(v);
                }
                f.add("values", values);
            }
            list.add(f);
        }
        fields.add("fields", list);
        fields.addProperty("cardTemplateCode", st.cardTemplateCode);
        JsonObject o = success();
        o.add("enrollmentConfig", fields);
        // The Facebook sign-up reads the same object under "config".
        o.add("config", fields);
        return Reply.ok(o);
    }

    /**
     * Required enrollment fields missing from userFields, bad email, short password; keys "user/<field>" as the app
     * splits them, values the names of the app's strings where one fits (the app looks each value up as a string).
     */
    private Map<String, List<String>> validate(JsonObject uf, boolean creating) {
        Map<String, List<String>> errors = new LinkedHashMap<>();
        for (JsonElement e : st.seed().getAsJsonArray("enrollmentFields")) {
            JsonObject f = e.getAsJsonObject();
            String name = s(f, "field");
            boolean required = f.has("required") && f.get("required").getAsBoolean();
            if (!creating || !required || "perks".equals(name) || "favoriteStore".equals(name)) {
                continue;
            }
            String v = s(uf, name);
            if ((v == null || v.trim().isEmpty()) && !("username".equals(name) && s(uf, "email") != null)) {
                addError(errors, "user/" + name, "This field is required");
            }
        }
        String email = s(uf, "email");
        if (email != null && !email.isEmpty() && !EMAIL.matcher(email).matches()) {
            addError(errors, "user/email", "email_validation_text");
        }
        String password = s(uf, "password");
        if (password != null && !password.isEmpty() && password.length() < 4) {
            addError(errors, "user/password", "password_too_short");
        }
        String dob = s(uf, "dateOfBirth");
        if (dob != null && !dob.isEmpty() && Fmt.parse(dob) == null) {
            addError(errors, "user/dateOfBirth", "Enter a valid date");
        }
        return errors;
    }

    /** The first field of enforced (plus username) that another account already uses. */
    private String conflict(JsonObject uf, JsonArray enforce, State.Account self) {
        List<String> fields = new ArrayList<>();
        fields.add("username");
        if (enforce != null) {
            for (JsonElement e : enforce) {
                if (e.isJsonPrimitive()) {
                    fields.add(e.getAsString());
                }
            }
        }
        for (String field : fields) {
            String v = s(uf, field);
            if (v == null || v.isEmpty()) {
                continue;
            }
            for (State.Account a : st.accounts.values()) {
                if (a == self || "TERMINATED".equals(a.status)) {
                    continue;
                }
                String other = "username".equals(field) ? a.username : s(a.userFields, field);
                if (v.equalsIgnoreCase(other)) {
                    return field;
                }
            }
        }
        return null;
    }

    private void applyUserFields(State.Account a, JsonObject uf) {
        if (uf == null) {
            return;
        }
        for (String k : USER_FIELDS) {
            String v = s(uf, k);
            if (v != null && ("dateOfBirth".equals(k) || "anniversaryDate".equals(k)) && Fmt.parse(v) != null) {
                // the app reads these back with java.sql.Date.valueOf
                v = Fmt.date(Fmt.parse(v));
            }
            if (v != null) {
                a.userFields.addProperty(k, v);
            }
        }
        String username = s(uf, "username");
        if (username == null && a.username == null) {
            username = s(uf, "email");
        }
        if (username != null && !username.isEmpty()) {
            a.username = username;
            a.userFields.addProperty("username", username);
        }
        String password = s(uf, "password");
        if (password != null && !password.isEmpty()) {
            a.password = password;
        }
        if (s(uf, "passwordHintQuestion") != null) {
            a.passwordHintQuestion = s(uf, "passwordHintQuestion");
        }
        if (s(uf, "passwordHintAnswer") != null) {
            a.passwordHintAnswer = s(uf, "passwordHintAnswer");
        }
    }

    /** setAccountFields ("typed": each value an array) onto the account's fields. */
    private void applyAccountFields(State.Account a, JsonObject af) {
        if (af == null) {
            return;
        }
        for (Map.Entry<String, JsonElement> e : af.entrySet()) {
            String k = e.getKey();
            JsonElement v = e.getValue();
            if ("style".equals(k)) {
                continue;
            }
            if ("perks".equals(k) || "externalAccounts".equals(k)) {
                a.accountFields.add(k, v.isJsonArray() ? v.deepCopy() : new JsonArray());
            } else if ("favoriteStore".equals(k)) {
                JsonElement first = v.isJsonArray() && v.getAsJsonArray().size() > 0 ? v.getAsJsonArray().get(0) : v;
                String code = first.isJsonObject() ? s(first.getAsJsonObject(), "code") : first.isJsonPrimitive() ? first.getAsString() : null;
                if (code != null) {
                    a.accountFields.addProperty("favoriteStore", code);
                }
            } else {
                JsonElement first = v.isJsonArray() && v.getAsJsonArray().size() > 0 ? v.getAsJsonArray().get(0) : v;
                if (first.isJsonPrimitive()) {
                    a.accountFields.addProperty(k, first.getAsString());
                }
            }
        }
    }

    private Reply createAndRegister(Req r) {
        State.Client c = client(r, false);
        JsonObject uf = r.obj("setUserFields");
        if (uf == null) {
            uf = new JsonObject();
        }
        Map<String, List<String>> errors = validate(uf, true);
        if (!errors.isEmpty()) {
            return Reply.ok(invalidInputs(errors));
        }
        String conflict = conflict(uf, r.arr("enforceUniqueFields"), null);
        if (conflict != null) {
            return Reply.ok(uniqueness(conflict));
        }
        State.Account a = st.newAccount(null, null, true);
        applyUserFields(a, uf);
        applyAccountFields(a, r.obj("setAccountFields"));
        String card = st.newCardNumber();
        st.addCard(card, st.randomDigits(4), a);
        welcome(a, card);
        State.Token t = st.issueToken(a, card, c == null ? "YOUR_CLIENT_ID" : c.id, fullScope(null), "guest");
        JsonObject o = success();
        o.addProperty("printedCardNumber", card);
        o.add("oauthTokens", tokenJson(t));
        return Reply.ok(o);
    }

    /** Sign-up bonus, welcome and survey messages, referral credit. */
    private void welcome(State.Account a, String card) {
        JsonObject earn = st.seed().getAsJsonObject("earn");
        BigDecimal bonus = earn.get("signUpBonusPoints").getAsBigDecimal();
        State.Wallet points = st.walletOfKind("POINTS");
        if (bonus.signum() > 0) {
            st.post1(card, "Enrollment", null, "sign-up bonus", points.code, bonus);
        }
        Map<String, String> vars = new LinkedHashMap<>();
        vars.put("points", bonus.toPlainString());
        st.addMessage(a.id, "enrollment", vars);
        st.addMessage(a.id, "survey", null);
        String email = s(a.userFields, "email");
        for (State.Referral ref : st.referrals) {
            if ("PENDING".equals(ref.status) && email != null && email.equalsIgnoreCase(ref.email)) {
                ref.status = "ENROLLED";
                State.Account from = st.accounts.get(ref.fromAccountId);
                BigDecimal refBonus = earn.get("referralBonusPoints").getAsBigDecimal();
                if (from != null && from.primaryCard != null && "ACTIVE".equals(from.status)) {
                    st.post1(from.primaryCard, "Referral", null, email, points.code, refBonus);
                    Map<String, String> rv = new LinkedHashMap<>();
                    rv.put("email", email);
                    rv.put("points", refBonus.toPlainString());
                    st.addMessage(from.id, "referral", rv);
                }
                break;
            }
        }
    }

    private static JsonObject uniqueness(String field) {
        JsonObject o = new JsonObject();
        o.addProperty("result", "uniquenessConflict");
        JsonArray a = new JsonArray();
        a.add(field);
        o.add("conflictingFields", a);
        o.addProperty("errorMessage", "The " + field + " is already in use");
        return o;
    }

    private Reply register(Req r) {
        Who w = who(r, true);
        if (w.account.registered) {
            return Reply.ok(failure("already_registered", "This card is already registered"));
        }
        JsonObject uf = r.obj("setUserFields");
        if (uf == null) {
            uf = new JsonObject();
        }
        Map<String, List<String>> errors = validate(uf, true);
        if (!errors.isEmpty()) {
            return Reply.ok(invalidInputs(errors));
        }
        String conflict = conflict(uf, r.arr("enforceUniqueFields"), w.account);
        if (conflict != null) {
            return Reply.ok(uniqueness(conflict));
        }
        applyUserFields(w.account, uf);
        applyAccountFields(w.account, r.obj("setAccountFields"));
        w.account.registered = true;
        welcome(w.account, w.card);
        State.Token t = st.issueToken(w.account, w.card, w.token.clientId, w.token.scope, "guest");
        JsonObject o = success();
        o.addProperty("printedCardNumber", w.card);
        o.add("oauthTokens", tokenJson(t));
        return Reply.ok(o);
    }

    private Reply editAccount(Req r) {
        Who w = who(r, true);
        JsonObject uf = r.obj("setUserFields");
        if (uf == null) {
            uf = new JsonObject();
        }
        Map<String, List<String>> errors = validate(uf, false);
        if (!errors.isEmpty()) {
            return Reply.ok(invalidInputs(errors));
        }
        String conflict = conflict(uf, r.arr("enforceUniqueFields"), w.account);
        if (conflict != null) {
            return Reply.ok(uniqueness(conflict));
        }
        applyUserFields(w.account, uf);
        applyAccountFields(w.account, r.obj("setAccountFields"));
        State.Token t = st.issueToken(w.account, w.card, w.token.clientId, w.token.scope, "guest");
        JsonObject o = success();
        o.add("oauthTokens", tokenJson(t));
        return Reply.ok(o);
    }

    private Reply editExternalAccounts(Req r) {
        Who w = who(r, true);
        JsonArray sent = r.arr("accounts", "externalAccounts");
        JsonArray current = w.account.accountFields.has("externalAccounts")
                ? w.account.accountFields.getAsJsonArray("externalAccounts") : new JsonArray();
        if (sent != null) {
            for (JsonElement e : sent) {
                if (!e.isJsonObject()) {
                    continue;
                }
                JsonObject acc = e.getAsJsonObject();
                String integration = s(acc, "integration");
                for (Iterator<JsonElement> it = current.iterator(); it.hasNext(); ) {
                    JsonElement old = it.next();
                    if (old.isJsonObject() && integration != null && integration.equals(s(old.getAsJsonObject(), "integration"))) {
                        it.remove();
                    }
                }
                current.add(acc.deepCopy());
            }
        }
        w.account.accountFields.add("externalAccounts", current);
        JsonObject o = success();
        o.add("externalAccounts", current.deepCopy());
        return Reply.ok(o);
    }

    private Reply sendVerificationEmail(Req r) {
        Who w = who(r, false);
        String email = s(w.account.userFields, "email");
        if (email == null || email.isEmpty()) {
            return Reply.ok(failure("no_email", "The account has no email address"));
        }
        JsonObject mail = new JsonObject();
        mail.addProperty("accountId", w.account.id);
        mail.addProperty("email", email);
        mail.addProperty("date", Fmt.dateTime(st.now()));
        st.verificationMails.add(mail);
        JsonObject o = success();
        o.addProperty("email", email);
        return Reply.ok(o);
    }

    private Reply resetPassword(Req r) {
        State.Account a = st.accountByUsername(r.param("username"));
        if (a == null) {
            a = st.accountByEmail(r.param("email"));
        }
        if (a == null && r.param("email") != null) {
            // The forgot-password screen sends what was typed, a user name or an e-mail, as "email".
            a = st.accountByUsername(r.param("email"));
        }
        if (a == null && r.param("printedCardNumber") != null) {
            a = st.accountOfCard(r.param("printedCardNumber"));
        }
        if (a == null || !a.registered) {
            return Reply.ok(failure("account_not_found", "No account matches what was entered"));
        }
        String answer = r.param("passwordHintAnswer");
        if (a.passwordHintQuestion != null && a.passwordHintAnswer != null && !a.passwordHintAnswer.isEmpty()) {
            if (answer == null) {
                JsonObject o = new JsonObject();
                o.addProperty("result", "more_info");
                o.addProperty("passwordHintQuestion", a.passwordHintQuestion);
                return Reply.ok(o);
            }
            if (!answer.equalsIgnoreCase(a.passwordHintAnswer)) {
                return Reply.ok(failure("wrong_answer", "The answer does not match"));
            }
        }
        String email = s(a.userFields, "email");
        JsonObject req = new JsonObject();
        req.addProperty("accountId", a.id);
        req.addProperty("code", st.randomDigits(6));
        req.addProperty("date", Fmt.dateTime(st.now()));
        st.resetRequests.add(req);
        JsonObject o = success();
        o.addProperty("email", mask(email));
        if (a.passwordHintQuestion != null) {
            o.addProperty("passwordHintQuestion", a.passwordHintQuestion);
        }
        return Reply.ok(o);
    }

    private static String mask(String email) {
        if (email == null || email.indexOf('@') < 1) {
            return email;
        }
        int at = email.indexOf('@');
        return email.charAt(0) + "***" + email.substring(at);
    }

    private Reply accountInformation(Req r, String baseUrl) {
        String regCode = r.param("registrationCode");
        String auth = r.param("authentication");
        if (regCode != null || "card".equals(auth)) {
            // card + PIN of a card the guest holds (Recharge "add gift card")
            String number = r.param("printedCardNumber");
            State.Card card = number == null ? null : st.cards.get(number);
            if (card == null || regCode == null || !regCode.equals(card.pin)) {
                return Reply.ok(failure("invalid_card", "The card number or PIN is not valid"));
            }
            State.Account owner = st.accountOfCard(number);
            if (owner != null && owner.registered) {
                return Reply.ok(failure("card_registered", "This card belongs to a registered account"));
            }
            return Reply.ok(accountJson(owner, number, baseUrl));
        }
        Who w = who(r, false);
        return Reply.ok(accountJson(w.account, w.card, baseUrl));
    }

    private JsonObject accountJson(State.Account a, String card, String baseUrl) {
        JsonObject o = success();
        boolean registered = a != null && a.registered;
        o.addProperty("accountStatus", a == null ? "ACTIVE" : a.status);
        if (a != null && a.username != null) {
            o.addProperty("username", a.username);
            o.addProperty("usernameGuestPBM", a.username);
        }
        o.addProperty("isRegistered", registered);
        o.addProperty("cardTemplateCode", st.cardTemplateCode);
        o.addProperty("cardTemplateLabel", st.cardTemplateLabel);
        JsonObject tier = tier(registered, card);
        o.addProperty("tierCode", tier.get("code").getAsLong());
        o.addProperty("tierLabel", tier.get("label").getAsString());
        JsonObject fields = a == null ? new JsonObject() : a.accountFields.deepCopy();
        State.Store fav = st.store(s(fields, "favoriteStore"));
        if (fav != null) {
            // the profile reads the favourite store as an object's text: its code and its name
            JsonObject f = new JsonObject();
            f.addProperty("code", fav.code);
            f.addProperty("label", fav.name);
            fields.add("favoriteStore", f);
        }
        o.add("fields", fields);
        String primary = a != null && a.primaryCard != null ? a.primaryCard : card;
        o.add("primaryCard", cardJson(primary));
        JsonArray additional = new JsonArray();
        if (a != null) {
            for (String n : a.cards) {
                if (!n.equals(primary)) {
                    additional.add(cardJson(n));
                }
            }
        }
        o.add("additionalCards", additional);
        JsonArray rewards = new JsonArray();
        JsonArray points = new JsonArray();
        for (State.Wallet w : st.wallets.values()) {
            JsonObject b = balanceJson(w, card, baseUrl);
            switch (w.kind) {
                case "POINTS": points.add(b); break;
                case "REWARD": rewards.add(b); break;
                case "STORED_VALUE": o.add("storedValueBalance", b); break;
                case "CHARGE": o.add("chargeBalance", b); break;
                default: break;
            }
        }
        o.add("rewardBalances", rewards);
        o.add("pointBalances", points);
        return o;
    }

    private JsonObject tier(boolean registered, String card) {
        JsonObject template = st.seed().getAsJsonObject("cardTemplate");
        if (!registered) {
            return template.getAsJsonObject("unregisteredTier");
        }
        BigDecimal pts = st.points(card);
        JsonObject best = null;
        for (JsonElement e : template.getAsJsonArray("tiers")) {
            JsonObject t = e.getAsJsonObject();
            if (pts.compareTo(t.get("minPoints").getAsBigDecimal()) >= 0) {
                best = t;
            }
        }
        return best;
    }

    private JsonObject cardJson(String number) {
        JsonObject c = new JsonObject();
        c.addProperty("printedCardNumber", number);
        c.addProperty("cardTemplateCode", st.cardTemplateCode);
        State.Card rec = st.cards.get(number);
        c.addProperty("status", rec != null && rec.mergedInto != null ? "MERGED" : "ACTIVE");
        return c;
    }

    private JsonObject balanceJson(State.Wallet w, String card, String baseUrl) {
        JsonObject b = new JsonObject();
        b.addProperty("walletCode", w.code);
        b.addProperty("name", w.name);
        b.addProperty("description", w.description);
        BigDecimal bal = st.balance(card, w.code);
        // points and rewards are counted in whole units (the rewards screen sums them as ints)
        boolean whole = "POINTS".equals(w.kind) || "REWARD".equals(w.kind);
        b.addProperty("balance", whole ? bal.stripTrailingZeros().toPlainString() : Fmt.money(bal).toPlainString());
        b.addProperty("longName", w.longName);
        b.addProperty("image", w.image == null ? null : baseUrl + w.image);
        b.addProperty("imageCode", w.image);
        b.addProperty("shortName", w.shortName);
        b.add("expirations", new JsonArray());
        return b;
    }

    private Reply userInformation(Req r) {
        Who w = who(r, false);
        JsonObject o = success();
        JsonObject fields = w.account.userFields.deepCopy();
        fields.addProperty("style", "strings");
        fields.addProperty("emailVerified", w.account.emailVerified);
        if (w.account.username != null) {
            fields.addProperty("username", w.account.username);
        }
        o.add("fields", fields);
        o.addProperty("isRegistered", w.account.registered);
        return Reply.ok(o);
    }

    private Reply deleteAccount(Req r) {
        Who w = who(r, true);
        w.account.status = "TERMINATED";
        st.revokeTokensOf(w.account.id);
        return Reply.ok(success());
    }

    private Reply transferBalances(Req r) {
        Who w = who(r, true);
        String source = null;
        for (String v : r.allValues()) {
            State.Card c = st.cards.get(v);
            if (c != null && !w.account.cards.contains(v)) {
                source = v;
                break;
            }
        }
        if (source == null) {
            return Reply.ok(failure("invalid_card", "No card to transfer from was sent"));
        }
        State.Card from = st.cards.get(source);
        State.Account owner = st.accountOfCard(source);
        if (from.mergedInto != null) {
            return Reply.ok(failure("already_transferred", "This card's balances were already transferred"));
        }
        if (owner != null && owner.registered) {
            return Reply.ok(failure("card_registered", "This card belongs to another account"));
        }
        Map<Long, BigDecimal> moved = new LinkedHashMap<>();
        for (State.Wallet wallet : st.wallets.values()) {
            BigDecimal b = st.balance(source, wallet.code);
            if (b.signum() > 0) {
                moved.put(wallet.code, b);
            }
        }
        st.post(source, "Transfer", null, "to " + w.card, null, moved);
        st.post(w.card, "Transfer", null, "from " + source, moved, null);
        from.mergedInto = w.card;
        return Reply.ok(success());
    }

    private Reply transactionHistory(Req r) {
        Who w = who(r, false);
        Long since = Fmt.parse(r.param("dateStart"));
        JsonObject o = success();
        JsonArray walletInfo = new JsonArray();
        for (State.Wallet wallet : st.wallets.values()) {
            JsonObject wi = new JsonObject();
            wi.addProperty("walletCode", wallet.code);
            wi.addProperty("walletName", wallet.name);
            walletInfo.add(wi);
        }
        o.add("walletInfo", walletInfo);
        List<State.LedgerEntry> entries = new ArrayList<>();
        for (State.LedgerEntry e : st.ledger) {
            if (e.card.equals(w.card) && (since == null || e.time >= since)) {
                entries.add(e);
            }
        }
        entries.sort(Comparator.comparingLong((State.LedgerEntry e) -> e.time).thenComparingLong(e -> e.id).reversed());
        JsonArray list = new JsonArray();
        for (State.LedgerEntry e : entries) {
            JsonObject t = new JsonObject();
            t.addProperty("transactionId", e.id);
            t.addProperty("transactionType", e.type);
            t.addProperty("datetime", Fmt.dateTime(e.time));
            t.addProperty("storeCode", e.storeCode);
            State.Store store = st.store(e.storeCode);
            t.addProperty("storeName", store == null ? null : store.name);
            JsonArray details = new JsonArray();
            for (State.Wallet wallet : st.wallets.values()) {
                BigDecimal acc = e.accrued.getOrDefault(wallet.code, BigDecimal.ZERO);
                BigDecimal red = e.redeemed.getOrDefault(wallet.code, BigDecimal.ZERO);
                if (acc.signum() != 0 || red.signum() != 0) {
                    JsonObject d = new JsonObject();
                    d.addProperty("walletCode", wallet.code);
                    d.addProperty("accrued", acc);
                    d.addProperty("redeemed", red);
                    details.add(d);
                }
            }
            t.add("details", details);
            list.add(t);
        }
        o.add("transactions", list);
        return Reply.ok(o);
    }

    private Reply addReferrals(Req r) {
        Who w = who(r, false);
        JsonArray emails = r.arr("emails");
        Map<String, List<String>> errors = new LinkedHashMap<>();
        List<String> good = new ArrayList<>();
        if (emails == null || emails.size() == 0) {
            addError(errors, "emails", "Enter at least one email address");
        } else {
            for (JsonElement e : emails) {
                String email = e.isJsonPrimitive() ? e.getAsString().trim() : "";
                if (!EMAIL.matcher(email).matches()) {
                    addError(errors, "emails", "Not a valid email address: " + email);
                } else if (st.accountByEmail(email) != null) {
                    addError(errors, "emails", email + " is already a member");
                } else {
                    good.add(email);
                }
            }
        }
        if (!errors.isEmpty()) {
            return Reply.ok(invalidInputs(errors));
        }
        for (String email : good) {
            State.Referral ref = new State.Referral();
            ref.fromAccountId = w.account.id;
            ref.email = email;
            ref.message = r.param("message");
            ref.date = st.now();
            st.referrals.add(ref);
        }
        return Reply.ok(success());
    }

    private Reply referralUrl(Req r, String baseUrl) {
        Who w = who(r, false);
        JsonObject o = success();
        o.addProperty("url", baseUrl + "/join?ref=" + w.account.referralCode);
        o.addProperty("referralCode", w.account.referralCode);
        return Reply.ok(o);
    }

    // =============================================================== stores

    private JsonObject storeJson(State.Store s, Double distance) {
        JsonObject o = new JsonObject();
        o.addProperty("name", s.name);
        o.addProperty("code", s.code);
        o.add("address", s.address.deepCopy());
        o.addProperty("hoursOfOperation", s.hoursText());
        o.addProperty("latitude", s.latitude);
        o.addProperty("longitude", s.longitude);
        if (distance != null) {
            o.addProperty("distance", Math.round(distance * 100) / 100.0);
        }
        o.addProperty("isPayByMobileActive", s.payByMobile);
        JsonArray md = new JsonArray();
        s.metadata.forEach(md::add);
        o.add("metadata", md);
        o.addProperty("externalStoreNumber", s.externalStoreNumber);
        JsonArray groups = new JsonArray();
        s.groups.forEach(groups::add);
        o.add("storeGroups", groups);
        return o;
    }

    private static JsonObject locations(JsonArray list) {
        JsonObject o = success();
        o.add("locations", list);
        return o;
    }

    private boolean inGroup(State.Store s, String group) {
        return group == null || group.isEmpty() || s.groups.contains(group);
    }

    private Reply near(double lat, double lng, Req r) {
        double maxDistance = parseDouble(r.param("maxDistance"), 25);
        int maxLocations = (int) parseDouble(r.param("maxLocations"), 10);
        String group = r.param("storeGroupCode");
        List<Object[]> found = new ArrayList<>();
        for (State.Store s : st.stores.values()) {
            double d = State.miles(lat, lng, s.latitude, s.longitude);
            if (d <= maxDistance && inGroup(s, group)) {
                found.add(new Object[] {s, d});
            }
        }
        found.sort(Comparator.comparingDouble(x -> (Double) x[1]));
        JsonArray list = new JsonArray();
        for (int i = 0; i < found.size() && i < maxLocations; i++) {
            list.add(storeJson((State.Store) found.get(i)[0], (Double) found.get(i)[1]));
        }
        return Reply.ok(locations(list));
    }

    private static double parseDouble(String v, double dflt) {
        BigDecimal d = Fmt.decimal(v);
        return d == null ? dflt : d.doubleValue();
    }

    private Reply nearby(Req r) {
        BigDecimal lat = Fmt.decimal(r.param("latitude"));
        BigDecimal lng = Fmt.decimal(r.param("longitude"));
        if (lat == null || lng == null) {
            Map<String, List<String>> errors = new LinkedHashMap<>();
            addError(errors, lat == null ? "latitude" : "longitude", "A number is required");
            return Reply.ok(invalidInputs(errors));
        }
        return near(lat.doubleValue(), lng.doubleValue(), r);
    }

    private Reply nearbyPostalCode(Req r) {
        String code = r.param("postalCode");
        for (JsonElement e : st.seed().getAsJsonArray("postalCodes")) {
            JsonObject p = e.getAsJsonObject();
            if (code != null && code.trim().equalsIgnoreCase(p.get("code").getAsString())) {
                return near(p.get("latitude").getAsDouble(), p.get("longitude").getAsDouble(), r);
            }
        }
        return Reply.ok(failure("invalid_postal_code", "Unknown postal code"));
    }

    private Reply stateProvince(Req r) {
        String state = r.param("stateProvince", "stateProvinceCode", "state");
        if (state != null && state.contains("-")) {
            state = state.substring(state.lastIndexOf('-') + 1);
        }
        int max = (int) parseDouble(r.param("maxLocations"), 100);
        String group = r.param("storeGroupCode");
        JsonArray list = new JsonArray();
        for (State.Store s : st.stores.values()) {
            if (list.size() < max && state != null && state.equalsIgnoreCase(s.stateProvince()) && inGroup(s, group)) {
                list.add(storeJson(s, null));
            }
        }
        JsonObject o = locations(list);
        o.addProperty("message", list.size() + " locations");
        return Reply.ok(o);
    }

    private Reply storeGroup(Req r) {
        String group = r.param("storeGroupCode");
        boolean known = false;
        for (State.Store s : st.stores.values()) {
            known |= s.groups.contains(group);
        }
        JsonArray list = new JsonArray();
        for (State.Store s : st.stores.values()) {
            if (!known || s.groups.contains(group)) {
                list.add(storeJson(s, null));
            }
        }
        return Reply.ok(locations(list));
    }

    private Reply store(Req r) {
        String code = r.param("storeIdentity.code", "code", "storeCode");
        State.Store s = st.store(code);
        if (s == null) {
            s = st.storeByExternalNumber(r.param("storeIdentity.externalStoreNumber", "externalStoreNumber"));
        }
        if (s == null) {
            return Reply.ok(failure("store_not_found", "No store with that code"));
        }
        JsonObject o = storeJson(s, null);
        o.addProperty("result", "success");
        return Reply.ok(o);
    }

    private Reply favoriteStores(Req r) {
        JsonArray list = new JsonArray();
        State.Token t = st.liveToken(r.param("access_token"), "guest");
        State.Account a = t == null ? null : st.accounts.get(t.accountId);
        String fav = a == null ? null : s(a.accountFields, "favoriteStore");
        for (State.Store s : st.stores.values()) {
            if (fav == null || fav.equals(s.code)) {
                list.add(storeJson(s, null));
            }
        }
        return Reply.ok(locations(list));
    }

    // =============================================================== check-in, regions, messages, surveys

    private Reply checkIn(Req r) {
        Who w = who(r, false);
        String storeCode = r.param("storeCode");
        State.Store store = st.store(storeCode);
        if (storeCode != null && store == null) {
            return Reply.ok(failure("store_not_found", "No store with that code"));
        }
        long now = st.now();
        for (State.CheckIn c : st.checkIns) {
            if (c.card.equals(w.card) && c.expiresAt > now && (storeCode == null ? c.storeCode == null : storeCode.equals(c.storeCode))) {
                JsonObject o = failure("already_checked_in", "You are already checked in here until " + Fmt.zoned(c.expiresAt));
                o.addProperty("shortCardNumber", c.shortCardNumber);
                o.addProperty("expirationTime", Fmt.zoned(c.expiresAt));
                return Reply.ok(o);
            }
        }
        State.CheckIn c = new State.CheckIn();
        String code;
        boolean taken;
        do {
            code = st.randomDigits(5);
            taken = false;
            for (State.CheckIn other : st.checkIns) {
                taken |= other.shortCardNumber.equals(code) && other.expiresAt > now;
            }
        } while (taken);
        c.shortCardNumber = code;
        c.card = w.card;
        c.storeCode = storeCode;
        c.createdAt = now;
        c.expiresAt = now + st.timing("checkInMinutes", 30) * 60_000L;
        st.checkIns.add(c);
        if (store != null && store.payByMobile) {
            openCheckFor(c);
        }
        JsonObject o = success();
        o.addProperty("shortCardNumber", c.shortCardNumber);
        o.addProperty("storeCode", storeCode);
        o.addProperty("storeName", store == null ? null : store.name);
        o.addProperty("expirationTime", Fmt.zoned(c.expiresAt));
        o.addProperty("printedCardNumber", w.card);
        return Reply.ok(o);
    }

    /** The simulated POS seats a pay-by-mobile check-in at a table and opens a check with the seeded items. */
    private void openCheckFor(State.CheckIn c) {
        State.Check check = new State.Check();
        check.number = st.nextCheckNumber();
        check.storeCode = c.storeCode;
        check.table = String.valueOf(st.checks.size() % 20 + 1);
        check.shortCardNumber = c.shortCardNumber;
        check.card = c.card;
        check.openedAt = st.now();
        for (JsonElement e : st.seed().getAsJsonObject("pos").getAsJsonArray("checkItems")) {
            JsonObject o = e.getAsJsonObject();
            State.CheckItem item = new State.CheckItem();
            item.type = "menu";
            item.itemId = o.get("itemId").getAsString();
            item.name = o.get("name").getAsString();
            item.price = o.get("price").getAsBigDecimal();
            if (o.has("categories")) {
                for (JsonElement cat : o.getAsJsonArray("categories")) {
                    item.categories.add(cat.getAsString());
                }
            }
            check.items.add(item);
        }
        st.checks.put(check.number, check);
    }

    private Reply regionDefinitions(Req r) {
        Who w = who(r, false);
        State.Token eventToken = st.issueToken(w.account, w.card, w.token.clientId, w.token.scope, "regionEvent");
        JsonObject o = success();
        o.addProperty("regionEventAccessToken", eventToken.accessToken);
        JsonArray regions = new JsonArray();
        for (State.Store s : st.stores.values()) {
            JsonObject g = new JsonObject();
            g.addProperty("regionType", "STORE");
            g.addProperty("radius", s.geofenceRadius);
            g.addProperty("storeCode", s.code);
            JsonObject coords = new JsonObject();
            coords.addProperty("latitude", s.latitude);
            coords.addProperty("longitude", s.longitude);
            g.add("coordinates", coords);
            regions.add(g);
        }
        o.add("geoRegions", regions);
        return Reply.ok(o);
    }

    private Reply regionEvent(Req r) {
        State.Token t = st.liveToken(r.param("access_token"), "regionEvent");
        Who w;
        if (t != null) {
            w = new Who();
            w.token = t;
            w.account = st.accounts.get(t.accountId);
            w.card = t.card;
        } else {
            w = who(r, false);
        }
        JsonObject region = r.obj("region");
        String storeCode = region == null ? r.param("storeCode") : s(region, "storeCode");
        State.Store store = st.store(storeCode);
        JsonObject event = new JsonObject();
        event.addProperty("accountId", w.account.id);
        event.addProperty("card", w.card);
        event.addProperty("storeCode", storeCode);
        event.addProperty("regionEventType", r.param("regionEventType"));
        JsonObject coords = r.obj("coordinates");
        if (coords != null) {
            event.add("coordinates", coords.deepCopy());
        }
        event.addProperty("date", Fmt.dateTime(st.now()));
        st.regionEvents.add(event);
        JsonObject o = success();
        if (store != null && "ENTER".equalsIgnoreCase(r.param("regionEventType"))) {
            Map<String, String> vars = new LinkedHashMap<>();
            vars.put("store", store.name);
            vars.put("points", st.points(w.card).stripTrailingZeros().toPlainString());
            State.Message m = st.addMessage(w.account.id, "regionEnter", vars);
            o.addProperty("message", m == null ? "" : m.text);
        } else {
            o.addProperty("message", "");
        }
        return Reply.ok(o);
    }

    private Reply myMessages(Req r) {
        Who w = who(r, false);
        JsonArray list = new JsonArray();
        for (int i = st.messages.size() - 1; i >= 0; i--) {
            State.Message m = st.messages.get(i);
            if (m.accountId == w.account.id) {
                JsonObject o = new JsonObject();
                o.addProperty("code", m.code);
                o.addProperty("date", Fmt.dateTime(m.date));
                o.addProperty("message", m.text);
                o.addProperty("pullImageLink", m.pullImageLink);
                o.addProperty("contextType", m.contextType);
                o.addProperty("contextCode", m.contextCode);
                list.add(o);
            }
        }
        JsonObject o = success();
        o.add("messages", list);
        return Reply.ok(o);
    }

    private Reply deleteMessage(Req r) {
        Who w = who(r, false);
        String code = r.param("messageCode", "code");
        List<String> candidates = new ArrayList<>();
        if (code != null) {
            candidates.add(code);
        } else {
            candidates.addAll(r.allValues());
        }
        for (Iterator<State.Message> it = st.messages.iterator(); it.hasNext(); ) {
            State.Message m = it.next();
            if (m.accountId == w.account.id && candidates.contains(String.valueOf(m.code))) {
                it.remove();
                return Reply.ok(success());
            }
        }
        return Reply.ok(failure("message_not_found", "No such message"));
    }

    private JsonObject survey(String code) {
        for (JsonElement e : st.seed().getAsJsonArray("surveys")) {
            if (e.getAsJsonObject().get("code").getAsString().equals(code)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private Reply surveyDetails(Req r) {
        Who w = who(r, false);
        String code = r.param("code", "surveyCode");
        JsonObject survey = survey(code);
        if (survey == null) {
            for (String v : r.allValues()) {
                survey = survey(v);
                if (survey != null) {
                    break;
                }
            }
        }
        if (survey == null) {
            return Reply.ok(failure("survey_not_found", "No such survey"));
        }
        JsonObject o = success();
        o.add("survey", survey.deepCopy());
        if (w.account.optedInSurveyDateTime == null) {
            w.account.optedInSurveyDateTime = Fmt.zoneNamed(st.now());
        }
        o.addProperty("optedInDateTime", w.account.optedInSurveyDateTime);
        return Reply.ok(o);
    }

    private Reply submitSurvey(Req r) {
        Who w = who(r, false);
        String code = r.param("surveyCode", "code");
        JsonObject survey = survey(code);
        if (survey == null) {
            return Reply.ok(failure("survey_not_found", "No such survey"));
        }
        JsonArray answers = r.arr("answers");
        Map<String, List<String>> errors = new LinkedHashMap<>();
        for (JsonElement q : survey.getAsJsonArray("questions")) {
            JsonObject question = q.getAsJsonObject();
            boolean required = question.get("required").getAsBoolean();
            String qc = question.get("code").getAsString();
            boolean answered = false;
            if (answers != null) {
                for (JsonElement a : answers) {
                    answered |= a.isJsonObject() && qc.equals(s(a.getAsJsonObject(), "questionCode"));
                }
            }
            if (required && !answered) {
                addError(errors, qc, "An answer is required");
            }
        }
        if (!errors.isEmpty()) {
            return Reply.ok(invalidInputs(errors));
        }
        JsonObject record = new JsonObject();
        record.addProperty("accountId", w.account.id);
        record.addProperty("surveyCode", code);
        record.addProperty("date", Fmt.dateTime(st.now()));
        record.add("answers", answers == null ? new JsonArray() : answers.deepCopy());
        st.surveyAnswers.add(record);
        return Reply.ok(success());
    }

    // =============================================================== rewards

    private Reply saleConfig(Req r) {
        who(r, false);
        JsonArray items = st.seed().getAsJsonArray("saleItems");
        if (items == null || items.size() == 0) {
            return Reply.ok(failure("no_items", "No rewards are offered"));
        }
        JsonObject program = new JsonObject();
        program.addProperty("programType", "REWARDS_FROM_POINTS");
        program.add("itemConfigs", items.deepCopy());
        JsonObject o = success();
        o.add("program", program);
        return Reply.ok(o);
    }

    private Reply executeSale(Req r) {
        Who w = who(r, true);
        // the item: any object in the body whose value is a sale item's code, with its quantity
        JsonObject item = null;
        long quantity = 1;
        JsonObject holder = findItemHolder(r.json);
        if (holder != null) {
            for (Map.Entry<String, JsonElement> e : holder.entrySet()) {
                if (e.getValue().isJsonPrimitive() && saleItem(e.getValue().getAsString()) != null) {
                    item = saleItem(e.getValue().getAsString());
                }
            }
            if (holder.has("quantity") && holder.get("quantity").isJsonPrimitive()) {
                quantity = Math.max(1, holder.get("quantity").getAsLong());
            }
        }
        if (item == null) {
            for (String v : r.allValues()) {
                if (saleItem(v) != null) {
                    item = saleItem(v);
                    break;
                }
            }
        }
        if (item == null) {
            return Reply.ok(failure("invalid_item", "The reward is not offered"));
        }
        State.Wallet points = st.walletOfKind("POINTS");
        BigDecimal cost = new BigDecimal(item.get("price").getAsString()).multiply(BigDecimal.valueOf(quantity));
        BigDecimal have = st.balance(w.card, points.code);
        if (have.compareTo(cost) < 0) {
            return Reply.ok(failure("insufficient_balance", "Not enough points: " + cost.toPlainString()
                    + " needed, " + have.stripTrailingZeros().toPlainString() + " available"));
        }
        Map<Long, BigDecimal> redeemed = new LinkedHashMap<>();
        redeemed.put(points.code, cost);
        Map<Long, BigDecimal> accrued = new LinkedHashMap<>();
        String rewardWallet = s(item, "onCardRewardWalletCode");
        String rewardAmount = s(item, "onCardRewardAmount");
        if (rewardWallet != null && rewardAmount != null && !rewardAmount.isEmpty()) {
            accrued.put(Long.parseLong(rewardWallet), new BigDecimal(rewardAmount).multiply(BigDecimal.valueOf(quantity)));
        }
        State.LedgerEntry e = st.post(w.card, "Redemption", null, item.get("code").getAsString(), accrued, redeemed);
        Map<String, String> vars = new LinkedHashMap<>();
        vars.put("item", s(item, "label"));
        vars.put("points", cost.toPlainString());
        st.addMessage(w.account.id, "redemption", vars);
        JsonObject o = success();
        o.addProperty("transactionId", e.id);
        o.addProperty("pointsRedeemed", cost);
        o.addProperty("pointBalance", st.balance(w.card, points.code));
        return Reply.ok(o);
    }

    private JsonObject saleItem(String code) {
        for (JsonElement e : st.seed().getAsJsonArray("saleItems")) {
            if (e.getAsJsonObject().get("code").getAsString().equals(code)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private JsonObject findItemHolder(JsonElement e) {
        if (e == null || e.isJsonPrimitive() || e.isJsonNull()) {
            return null;
        }
        if (e.isJsonArray()) {
            for (JsonElement c : e.getAsJsonArray()) {
                JsonObject f = findItemHolder(c);
                if (f != null) {
                    return f;
                }
            }
            return null;
        }
        JsonObject o = e.getAsJsonObject();
        for (Map.Entry<String, JsonElement> c : o.entrySet()) {
            if (c.getValue().isJsonPrimitive() && saleItem(c.getValue().getAsString()) != null) {
                return o;
            }
        }
        for (Map.Entry<String, JsonElement> c : o.entrySet()) {
            JsonObject f = findItemHolder(c.getValue());
            if (f != null) {
                return f;
            }
        }
        return null;
    }

    // =============================================================== stored value

    private JsonObject paymentSeed() {
        return st.seed().getAsJsonObject("payment");
    }

    private Reply paymentConfig(Req r) {
        JsonObject o = success();
        JsonObject config = paymentSeed().deepCopy();
        config.remove("declinedCardSuffix");
        o.add("config", config);
        return Reply.ok(o);
    }

    private JsonObject savedCardJson(State.SavedCard c) {
        JsonObject o = new JsonObject();
        o.addProperty("savedCardCode", c.savedCardCode);
        o.addProperty("cardHolderName", c.cardHolderName);
        o.addProperty("cardType", c.cardType);
        o.addProperty("lastFour", c.lastFour);
        o.addProperty("expirationMonth", c.expirationMonth);
        o.addProperty("expirationYear", c.expirationYear);
        o.addProperty("nickName", c.nickName);
        o.addProperty("autoRechargeDefault", c.autoRechargeDefault);
        o.addProperty("payByMobileDefault", c.payByMobileDefault);
        o.add("address", c.address.deepCopy());
        return o;
    }

    private Reply savedCards(Req r) {
        Who w = who(r, false);
        JsonArray list = new JsonArray();
        for (State.SavedCard c : w.account.savedCards) {
            list.add(savedCardJson(c));
        }
        JsonObject o = success();
        o.add("savedCards", list);
        return Reply.ok(o);
    }

    private State.SavedCard savedCard(State.Account a, Req r) {
        for (State.SavedCard c : a.savedCards) {
            for (String v : r.allValues()) {
                if (v.equals(c.savedCardCode)) {
                    return c;
                }
            }
        }
        return null;
    }

    /** Validates a credit card payment method; errors go to the map. */
    private void checkCard(JsonObject pm, Map<String, List<String>> errors) {
        String number = s(pm, "cardNumber");
        if (number == null || !State.luhnValid(number.replace(" ", ""))) {
            addError(errors, "cardNumber", "Enter a valid card number");
        }
        BigDecimal month = Fmt.decimal(s(pm, "expirationMonth"));
        BigDecimal year = Fmt.decimal(s(pm, "expirationYear"));
        java.util.Calendar now = java.util.Calendar.getInstance();
        now.setTimeInMillis(st.now());
        if (month == null || year == null || month.intValue() < 1 || month.intValue() > 12) {
            addError(errors, "expirationMonth", "Enter a valid expiry date");
        } else {
            int y = year.intValue() < 100 ? 2000 + year.intValue() : year.intValue();
            if (y * 12 + month.intValue() < now.get(java.util.Calendar.YEAR) * 12 + now.get(java.util.Calendar.MONTH) + 1) {
                addError(errors, "expirationYear", "The card has expired");
            }
        }
    }

    private Reply addSavedCard(Req r, boolean edit) {
        Who w = who(r, true);
        JsonObject pm = r.obj("paymentMethod");
        JsonObject address = r.obj("address");
        State.SavedCard card = edit ? savedCard(w.account, r) : null;
        if (edit && card == null) {
            return Reply.ok(failure("card_not_found", "No such saved card"));
        }
        Map<String, List<String>> errors = new LinkedHashMap<>();
        if (!edit) {
            if (pm == null) {
                addError(errors, "paymentMethod", "A card is required");
            } else {
                checkCard(pm, errors);
            }
        }
        if (!errors.isEmpty()) {
            return Reply.ok(invalidInputs(errors));
        }
        if (card == null) {
            card = new State.SavedCard();
            card.savedCardCode = "SC" + st.randomDigits(8);
            w.account.savedCards.add(card);
        }
        if (pm != null) {
            String number = s(pm, "cardNumber");
            if (number != null && number.length() >= 4) {
                card.lastFour = number.substring(number.length() - 4);
            }
            if (s(pm, "cardHolderName") != null) {
                card.cardHolderName = s(pm, "cardHolderName");
            }
            if (s(pm, "cardType") != null) {
                card.cardType = s(pm, "cardType");
            }
            if (Fmt.decimal(s(pm, "expirationMonth")) != null) {
                card.expirationMonth = Fmt.decimal(s(pm, "expirationMonth")).intValue();
            }
            if (Fmt.decimal(s(pm, "expirationYear")) != null) {
                card.expirationYear = Fmt.decimal(s(pm, "expirationYear")).intValue();
            }
            if (s(pm, "nickName") != null) {
                card.nickName = s(pm, "nickName");
            }
        }
        if (address != null) {
            card.address = address.deepCopy();
        }
        if (r.param("nickName") != null) {
            card.nickName = r.param("nickName");
        }
        for (String key : new String[] {"autoRechargeDefault", "primary", "isPrimary"}) {
            if (r.param(key) != null) {
                card.autoRechargeDefault = truthy(r.param(key));
            }
        }
        for (String key : new String[] {"payByMobileDefault", "express", "isExpress"}) {
            if (r.param(key) != null) {
                card.payByMobileDefault = truthy(r.param(key));
            }
        }
        JsonObject o = success();
        o.add("savedCard", savedCardJson(card));
        o.addProperty("savedCardCode", card.savedCardCode);
        return Reply.ok(o);
    }

    private Reply deleteSavedCard(Req r) {
        Who w = who(r, true);
        State.SavedCard card = savedCard(w.account, r);
        if (card == null) {
            return Reply.ok(failure("card_not_found", "No such saved card"));
        }
        w.account.savedCards.remove(card);
        if (card.savedCardCode.equals(w.account.autoRecharge.savedCardCode)) {
            w.account.autoRecharge.enrolled = false;
        }
        return Reply.ok(success());
    }

    /** The account's saved card a payment method names (by savedCardCode, else by value). */
    private State.SavedCard savedCardIn(State.Account a, JsonObject pm) {
        for (State.SavedCard c : a.savedCards) {
            for (Map.Entry<String, JsonElement> e : pm.entrySet()) {
                if (e.getValue().isJsonPrimitive() && c.savedCardCode.equals(e.getValue().getAsString())) {
                    return c;
                }
            }
        }
        return null;
    }

    /** Charges a payment method (saved card or new card); returns an error map, empty when paid. */
    private Map<String, List<String>> charge(State.Account a, JsonObject pm, Req r) {
        Map<String, List<String>> errors = new LinkedHashMap<>();
        if (pm == null) {
            addError(errors, "paymentMethod", "A payment method is required");
            return errors;
        }
        String saved = s(pm, "savedCardCode");
        String number;
        if (saved != null || savedCardIn(a, pm) != null) {
            State.SavedCard card = savedCardIn(a, pm);
            if (card == null) {
                addError(errors, "savedCardCode", "No such saved card");
                return errors;
            }
            number = card.lastFour;
        } else {
            checkCard(pm, errors);
            number = s(pm, "cardNumber");
        }
        String decline = s(paymentSeed(), "declinedCardSuffix");
        if (errors.isEmpty() && number != null && decline != null && number.endsWith(decline)) {
            addError(errors, "paymentMethod", "The card was declined");
        }
        return errors;
    }

    private Reply recharge(Req r) {
        Who w = who(r, true);
        BigDecimal amount = Fmt.decimal(r.param("amount"));
        JsonObject cfg = paymentSeed();
        Map<String, List<String>> errors = new LinkedHashMap<>();
        if (amount == null || amount.compareTo(cfg.get("minRechargeAmount").getAsBigDecimal()) < 0
                || amount.compareTo(cfg.get("maxRechargeAmount").getAsBigDecimal()) > 0) {
            addError(errors, "amount", "Enter an amount between " + cfg.get("minRechargeAmount").getAsString()
                    + " and " + cfg.get("maxRechargeAmount").getAsString());
            return Reply.ok(invalidInputs(errors));
        }
        errors = charge(w.account, r.obj("paymentMethod"), r);
        if (!errors.isEmpty()) {
            w.account.rechargeHistory.add(st.rechargeRecord(Fmt.money(amount), "Failed"));
            return Reply.ok(invalidInputs(errors));
        }
        amount = Fmt.money(amount);
        st.post1(w.card, "Recharge", null, "recharge", st.walletOfKind("STORED_VALUE").code, amount);
        w.account.rechargeHistory.add(st.rechargeRecord(amount, "Succeeded"));
        JsonObject o = success();
        o.addProperty("amount", amount);
        o.addProperty("storedValueBalance", Fmt.money(st.storedValue(w.card)));
        return Reply.ok(o);
    }

    private Reply rechargeHistory(Req r) {
        Who w = who(r, false);
        JsonArray list = new JsonArray();
        w.account.rechargeHistory.forEach(h -> list.add(h.deepCopy()));
        JsonObject o = success();
        o.add("history", list);
        return Reply.ok(o);
    }

    private Reply autoRechargeEnable(Req r) {
        Who w = who(r, true);
        BigDecimal amount = Fmt.decimal(r.param("amount"));
        BigDecimal threshold = Fmt.decimal(r.param("threshold"));
        Map<String, List<String>> errors = new LinkedHashMap<>();
        if (amount == null || amount.signum() <= 0) {
            addError(errors, "amount", "Enter an amount");
        }
        if (threshold == null || threshold.signum() < 0) {
            addError(errors, "threshold", "Enter a threshold");
        }
        JsonObject pm = r.obj("paymentMethod");
        if (errors.isEmpty()) {
            errors = charge(w.account, pm, r);
        }
        if (!errors.isEmpty()) {
            return Reply.ok(invalidInputs(errors));
        }
        State.SavedCard existing = savedCardIn(w.account, pm);
        String saved = existing == null ? null : existing.savedCardCode;
        if (saved == null) {
            State.SavedCard card = new State.SavedCard();
            card.savedCardCode = "SC" + st.randomDigits(8);
            String number = s(pm, "cardNumber");
            card.lastFour = number.substring(number.length() - 4);
            card.cardHolderName = s(pm, "cardHolderName");
            card.cardType = s(pm, "cardType");
            card.expirationMonth = Fmt.decimal(s(pm, "expirationMonth")).intValue();
            card.expirationYear = Fmt.decimal(s(pm, "expirationYear")).intValue();
            card.autoRechargeDefault = true;
            JsonObject address = r.obj("address");
            if (address != null) {
                card.address = address.deepCopy();
            }
            w.account.savedCards.add(card);
            saved = card.savedCardCode;
        }
        State.AutoRecharge ar = w.account.autoRecharge;
        ar.enrolled = true;
        ar.amount = Fmt.money(amount);
        ar.threshold = Fmt.money(threshold);
        ar.savedCardCode = saved;
        st.autoRechargeIfLow(w.card);
        JsonObject o = success();
        o.addProperty("enrolled", true);
        o.addProperty("amount", ar.amount);
        o.addProperty("threshold", ar.threshold);
        return Reply.ok(o);
    }

    private Reply autoRechargeDisable(Req r) {
        Who w = who(r, true);
        State.AutoRecharge ar = w.account.autoRecharge;
        if (!ar.enrolled) {
            return Reply.ok(failure("not_enrolled", "Auto-recharge is not on"));
        }
        ar.enrolled = false;
        if (truthy(r.param("deleteSavedCard")) && ar.savedCardCode != null) {
            w.account.savedCards.removeIf(c -> c.savedCardCode.equals(ar.savedCardCode));
            ar.savedCardCode = null;
        }
        return Reply.ok(success());
    }

    private Reply autoRechargeStatus(Req r) {
        Who w = who(r, false);
        State.AutoRecharge ar = w.account.autoRecharge;
        JsonObject o = success();
        o.addProperty("enrolled", ar.enrolled);
        o.addProperty("amount", ar.amount);
        o.addProperty("threshold", ar.threshold);
        for (State.SavedCard c : w.account.savedCards) {
            if (c.savedCardCode.equals(ar.savedCardCode)) {
                o.add("savedCard", savedCardJson(c));
            }
        }
        return Reply.ok(o);
    }

    // =============================================================== pay by mobile

    private State.Check findCheck(Who w, Req r, boolean open) {
        String shortCode = r.param("shortCardNumber");
        String number = r.param("checkNumber");
        String storeCode = r.param("storeCode");
        State.Check found = null;
        for (State.Check c : st.checks.values()) {
            if (!c.card.equals(w.card) || open != "OPEN".equals(c.status)) {
                continue;
            }
            if (number != null && !number.equals(c.number)) {
                continue;
            }
            if (shortCode != null && !shortCode.equals(c.shortCardNumber)) {
                continue;
            }
            if (storeCode != null && !storeCode.equals(c.storeCode)) {
                continue;
            }
            found = c;
        }
        return found;
    }

    private static BigDecimal itemsTotal(State.Check c, String type) {
        BigDecimal sum = BigDecimal.ZERO;
        for (State.CheckItem i : c.items) {
            if (type.equals(i.type)) {
                sum = sum.add(i.price.multiply(BigDecimal.valueOf(i.quantity)));
            }
        }
        return sum;
    }

    private BigDecimal tax(State.Check c) {
        BigDecimal rate = st.seed().getAsJsonObject("pos").get("taxRate").getAsBigDecimal();
        BigDecimal base = itemsTotal(c, "menu").subtract(itemsTotal(c, "discount")).max(BigDecimal.ZERO);
        return Fmt.money(base.multiply(rate));
    }

    /** What is left to pay: subtotal − discounts + tax − tenders. */
    private BigDecimal due(State.Check c) {
        BigDecimal sub = itemsTotal(c, "menu");
        BigDecimal disc = itemsTotal(c, "discount");
        return Fmt.money(sub.subtract(disc).max(BigDecimal.ZERO).add(tax(c)).subtract(itemsTotal(c, "tender")).max(BigDecimal.ZERO));
    }

    private JsonObject checkJson(State.Check c) {
        JsonObject check = new JsonObject();
        JsonObject header = new JsonObject();
        header.addProperty("number", c.number);
        header.addProperty("storeCode", c.storeCode);
        header.addProperty("tableNumber", c.table);
        State.Store store = st.store(c.storeCode);
        header.addProperty("storeName", store == null ? null : store.name);
        header.addProperty("openTime", Fmt.dateTime(c.openedAt));
        header.addProperty("status", c.status);
        if (c.mobilePaymentCode != null) {
            header.addProperty("mobilePaymentCode", c.mobilePaymentCode);
        }
        check.add("header", header);
        JsonArray items = new JsonArray();
        int line = 1;
        for (State.CheckItem i : c.items) {
            JsonObject o = new JsonObject();
            o.addProperty("type", i.type);
            o.addProperty("itemId", i.itemId);
            o.addProperty("name", i.name);
            o.addProperty("seat", 1);
            o.addProperty("referenceLine", String.valueOf(line++));
            o.addProperty("quantity", String.valueOf(i.quantity));
            o.addProperty("isTaxable", "menu".equals(i.type));
            o.addProperty("isVoided", false);
            o.addProperty("price", Fmt.money(i.price).toPlainString());
            o.addProperty("fullPrice", Fmt.money(i.price.multiply(BigDecimal.valueOf(i.quantity))).toPlainString());
            if ("tender".equals(i.type)) {
                // a payment line shows its amount
                o.addProperty("amount", Fmt.money(i.price).toPlainString());
            }
            JsonArray cats = new JsonArray();
            for (String cat : i.categories) {
                JsonObject co = new JsonObject();
                co.addProperty("name", cat);
                cats.add(co);
            }
            o.add("categories", cats);
            o.add("modifiers", new JsonArray());
            o.add("discounts", new JsonArray());
            if (i.walletCode != null) {
                o.addProperty("walletCode", i.walletCode);
            }
            items.add(o);
        }
        check.add("items", items);
        BigDecimal sub = Fmt.money(itemsTotal(c, "menu"));
        BigDecimal disc = Fmt.money(itemsTotal(c, "discount"));
        BigDecimal tax = tax(c);
        JsonObject totals = new JsonObject();
        // the items less their discounts, as the paid check's details add tip and tax to it
        totals.addProperty("subTotal", Fmt.money(sub.subtract(disc).max(BigDecimal.ZERO)).toPlainString());
        totals.addProperty("discountTotal", disc.toPlainString());
        totals.addProperty("serviceChargeTotal", "0.00");
        totals.addProperty("taxTotal", tax.toPlainString());
        totals.addProperty("checkTotal", Fmt.money(sub.subtract(disc).max(BigDecimal.ZERO).add(tax)).toPlainString());
        totals.addProperty("tenderTotal", Fmt.money(itemsTotal(c, "tender")).toPlainString());
        totals.addProperty("tipTotal", Fmt.money(c.tip).toPlainString());
        totals.add("itemizedTotals", new JsonArray());
        check.add("totals", totals);
        return check;
    }

    private Reply openCheck(Req r, boolean withRewards) {
        Who w = who(r, false);
        State.Check c = findCheck(w, r, true);
        if (c == null) {
            return Reply.ok(failure("no_open_check", "There is no open check for this check-in yet"));
        }
        JsonObject o = success();
        o.add("check", checkJson(c));
        if (withRewards) {
            JsonArray rewards = new JsonArray();
            for (State.Wallet wallet : st.wallets.values()) {
                BigDecimal b = st.balance(w.card, wallet.code);
                if ("REWARD".equals(wallet.kind) && b.signum() > 0) {
                    JsonObject rw = new JsonObject();
                    rw.addProperty("walletCode", wallet.code);
                    rw.addProperty("name", wallet.name);
                    rw.addProperty("balance", Fmt.money(b).doubleValue());
                    rw.addProperty("shortName", wallet.shortName);
                    rw.addProperty("giftable", false);
                    rw.addProperty("additionalExpiringBalance", 0.0);
                    rewards.add(rw);
                }
            }
            o.add("availableRewards", rewards);
            // the amount a tip is figured on: the items and their tax (the app takes the tax off again)
            o.addProperty("baseTipAmount", Fmt.money(itemsTotal(c, "menu").add(tax(c))).toPlainString());
        }
        return Reply.ok(o);
    }

    private Reply applyRewardsToCheck(Req r) {
        Who w = who(r, true);
        State.Check c = findCheck(w, r, true);
        if (c == null) {
            return Reply.ok(failure("no_open_check", "There is no open check"));
        }
        String walletCode = r.param("walletCode");
        State.Wallet wallet = null;
        if (walletCode != null && Fmt.decimal(walletCode) != null) {
            wallet = st.wallets.get(Fmt.decimal(walletCode).longValue());
        }
        if (wallet == null) {
            wallet = st.walletOfKind("REWARD");
        }
        BigDecimal amount = Fmt.decimal(r.param("amount"));
        BigDecimal have = st.balance(w.card, wallet.code);
        if (amount == null || amount.signum() <= 0) {
            amount = have;
        }
        BigDecimal room = itemsTotal(c, "menu").subtract(itemsTotal(c, "discount"));
        if (amount.compareTo(have) > 0) {
            return Reply.ok(failure("insufficient_balance", "Not enough reward balance"));
        }
        // a reward wallet is spent in the whole units accountInformation counts it in
        amount = "REWARD".equals(wallet.kind) ? amount.min(room).setScale(0, RoundingMode.FLOOR) : Fmt.money(amount.min(room));
        if (amount.signum() <= 0) {
            return Reply.ok(failure("nothing_to_discount", "The check has nothing left to discount"));
        }
        State.CheckItem d = new State.CheckItem();
        d.type = "discount";
        d.itemId = "RWD-" + wallet.code;
        d.name = wallet.name;
        d.price = amount;
        d.walletCode = String.valueOf(wallet.code);
        c.items.add(d);
        st.post1(w.card, "Redemption", c.storeCode, "check " + c.number, wallet.code, amount.negate());
        JsonObject o = success();
        o.add("check", checkJson(c));
        return Reply.ok(o);
    }

    private Reply payCheck(Req r) {
        Who w = who(r, true);
        State.Check c = findCheck(w, r, true);
        if (c == null) {
            return Reply.ok(failure("no_open_check", "There is no open check"));
        }
        BigDecimal amount = Fmt.decimal(r.param("amount"));
        BigDecimal tip = Fmt.decimal(r.param("tip"));
        tip = tip == null ? BigDecimal.ZERO : Fmt.money(tip);
        BigDecimal due = due(c);
        if (amount == null || Fmt.money(amount).compareTo(due) < 0) {
            return Reply.ok(failure("wrong_amount", "The amount due is " + due.toPlainString()));
        }
        // the app's amount may already hold the tip
        BigDecimal total = Fmt.money(amount.max(due.add(tip)));
        JsonObject pm = r.obj("paymentMethod");
        String method = pm == null ? r.param("paymentMethod") : s(pm, "paymentMethodType");
        if (pm != null && (savedCardIn(w.account, pm) != null || s(pm, "cardNumber") != null)) {
            Map<String, List<String>> errors = charge(w.account, pm, r);
            if (!errors.isEmpty()) {
                return Reply.ok(invalidInputs(errors));
            }
        } else if (st.debitStoredValue(w.card, total, c.storeCode, "check " + c.number) == null) {
            return Reply.ok(failure("insufficient_balance", "Not enough stored value"));
        }
        State.CheckItem tender = new State.CheckItem();
        tender.type = "tender";
        tender.itemId = "TENDER";
        tender.name = method == null ? "STORED_VALUE" : method;
        tender.price = due;
        c.items.add(tender);
        c.tip = tip;
        c.status = "CLOSED";
        c.closedAt = st.now();
        c.mobilePaymentCode = "MP" + c.number + st.randomDigits(3);
        BigDecimal spend = itemsTotal(c, "menu").subtract(itemsTotal(c, "discount")).max(BigDecimal.ZERO);
        State.LedgerEntry e = st.accrueForPurchase(w.card, spend, c.storeCode, "check " + c.number);
        Map<String, String> vars = new LinkedHashMap<>();
        State.Store store = st.store(c.storeCode);
        vars.put("store", store == null ? "" : store.name);
        vars.put("points", e.accrued.values().stream().findFirst().orElse(BigDecimal.ZERO).toPlainString());
        st.addMessage(w.account.id, "checkPaid", vars);
        JsonObject o = success();
        o.addProperty("mobilePaymentCode", c.mobilePaymentCode);
        o.add("check", checkJson(c));
        return Reply.ok(o);
    }

    private Reply completedOrders(Req r) {
        Who w = who(r, false);
        JsonArray list = new JsonArray();
        for (State.Check c : st.checks.values()) {
            if (c.card.equals(w.card) && "CLOSED".equals(c.status)) {
                JsonObject o = new JsonObject();
                o.addProperty("amount", Fmt.money(itemsTotal(c, "tender").add(c.tip)).toPlainString());
                o.addProperty("code", c.mobilePaymentCode);
                o.addProperty("date", Fmt.date(c.closedAt));
                o.addProperty("storeCode", c.storeCode);
                list.add(o);
            }
        }
        JsonObject o = success();
        o.add("completed", list);
        return Reply.ok(o);
    }

    private State.Check closedCheckByCode(Who w, Req r) {
        String code = r.param("mobilePaymentCode");
        for (State.Check c : st.checks.values()) {
            if (c.card.equals(w.card) && c.mobilePaymentCode != null
                    && (c.mobilePaymentCode.equals(code) || code == null && r.allValues().contains(c.mobilePaymentCode))) {
                return c;
            }
        }
        return null;
    }

    private Reply closedCheck(Req r) {
        Who w = who(r, false);
        State.Check c = closedCheckByCode(w, r);
        if (c == null) {
            return Reply.ok(failure("check_not_found", "No such payment"));
        }
        JsonObject o = success();
        o.add("check", checkJson(c));
        return Reply.ok(o);
    }

    private Reply receipt(Req r) {
        Who w = who(r, false);
        State.Check c = closedCheckByCode(w, r);
        if (c == null) {
            return Reply.ok(failure("check_not_found", "No such payment"));
        }
        String email = r.param("email");
        if (email == null || !EMAIL.matcher(email).matches()) {
            email = s(w.account.userFields, "email");
        }
        JsonObject rec = new JsonObject();
        rec.addProperty("email", email);
        rec.addProperty("deliveryMethod", r.param("deliveryMethod"));
        rec.addProperty("date", Fmt.dateTime(st.now()));
        c.receipts.add(rec);
        JsonObject o = success();
        o.addProperty("email", email);
        return Reply.ok(o);
    }
}
