package com.jalvivio.client.android.util;


import android.content.Context;
import android.os.Parcelable;
import android.util.Log;
import com.jalvivio.client.android.api.Address2;
import com.jalvivio.client.android.api.Check;
import com.jalvivio.client.android.api.CheckWithRewards;
import com.jalvivio.client.android.api.CheckinReply;
import com.jalvivio.client.android.api.PaymentMethod;
import com.jalvivio.client.android.api.JalvivioAPI;
import com.jalvivio.client.android.api.SavedCreditCardResponsePaymentMethod;
import com.jalvivio.client.android.api.Store;
import com.jalvivio.client.android.api.exception.PxAlreadyCheckedInException;
import com.jalvivio.client.android.api.exception.PxException;
import com.jalvivio.client.android.api.exception.PxInsufficientTokenScopeException;
import com.jalvivio.client.android.api.exception.PxInvalidInputsException;
import com.jalvivio.client.android.api.exception.PxInvalidTokenException;
import com.jalvivio.client.android.database.CheckinShortCardNumber;
import com.jalvivio.client.android.database.PxDatabase;
import com.jalvivio.client.android.json.Address2JSON;
import com.jalvivio.client.android.json.CheckWithRewardsJSON;
import com.jalvivio.client.android.json.CheckinReplyJSON;
import com.jalvivio.client.android.json.JSONUtil;
import com.jalvivio.client.android.json.LocationJSON;
import com.jalvivio.client.android.json.OpenCheckJSON;
import com.jalvivio.client.android.json.PaymentMethodJSON;
import com.jalvivio.client.android.json.SavedCreditCardResponsePaymentMethodJSON;
import com.jalvivio.client.android.rest.RestClient;

import dv.ttxzd;

import app.constants.mokvc;
import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.keys.vwxkp;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.logging.mqzsj;

import vm.rqyno;

/**
 * Implements the API calls against the REST client. Most calls try once and, on
 * PxInvalidTokenException, call refreshToken(context, getCardNumber()) and retry exactly once.
 * What happens to scope errors and other failures differs per method, so check each one before
 * relying on an exception.
 */
public class JalvivioAPIImpl implements JalvivioAPI, Parcelable {

    private final String merchantId;
    private final String url;
    private final String version;
    private final String clientId;
    private final String clientSecret;

    @Override
    public List<Store> locationsForStateProvince(Context context, final Long merchantId,
            String fipsStateCode, String cityOrPostalCode) throws IOException, PxException {
        JSONObject reply = null;
        try {
            try {
                // The Long parameter merchantId shadows the String field, so the field has to be
                // written as this.merchantId. Both are sent.
                reply = RestClient.getLocationsForStateProvince(context, url, version,
                        this.merchantId, merchantId,
                        fipsStateCode, cityOrPostalCode);
            } catch (PxInvalidTokenException e) {
                // The retry runs only once. Any failure on it that is not already a PxException is
                // wrapped with a null response, and that includes IOException.
                try {
                    refreshToken(context, getCardNumber());
                    reply = RestClient.getLocationsForStateProvince(context, url, version,
                            this.merchantId, merchantId, fipsStateCode, cityOrPostalCode);
                } catch (PxException pxe) {
                    // Rethrown as-is so it keeps its response and is not rewrapped by the
                    // Exception clause below.
                    throw pxe;
                } catch (PxInsufficientTokenScopeException e1) {
                    throw new PxException(e1.getMessage(), (e1.getResponse() == null) ? null : e1.getResponse());
                } catch (Exception e2) {
                    throw new PxException(e2.getMessage(), null);
                }
            } catch (PxException pxe) {
                // The outer catches mirror the inner ones, so an IOException from either attempt
                // never escapes as IOException.
                throw pxe;
            } catch (PxInsufficientTokenScopeException e) {
                throw new PxException(e.getMessage(), (e.getResponse() == null) ? null : e.getResponse());
            } catch (Exception e2) {
                throw new PxException(e2.getMessage(), null);
            }
            // A missing or empty locations array returns null, not an empty list, so callers must
            // null-check.
            JSONArray locations = reply.optJSONArray("locations");
            if (locations == null || locations.length() == 0) {
                return null;
            } else {
                List<Store> returnList = new ArrayList<Store>();
                for (int i = 0; i < locations.length(); i++) {
                    returnList.add(LocationJSON.fromJSON(locations.getJSONObject(i)));
                }
                return returnList;
            }
        } catch (JSONException e) {
            // Parse failures carry the raw reply text when a reply was received.
            throw new PxException(e.getMessage(), reply != null ? reply.toString() : null);
        }
    }

    @Override
    public List<SavedCreditCardResponsePaymentMethod> getSavedCardDetails(Context context)
            throws IOException, PxException, PxInvalidTokenException {
        JSONObject response = null;

        try {
            // Here an IOException propagates unwrapped, and a second token rejection on the retry
            // propagates as PxInvalidTokenException.
            response = RestClient.getSavedCardDetails(context, getUrl(), getVersion(),
                    getMerchantId(), getCardNumber(), getAccessToken(), getClientId(),
                    getClientSecret());

        } catch (PxInvalidTokenException e) {
            try {
                refreshToken(context, getCardNumber());
                response = RestClient.getSavedCardDetails(context, getUrl(), getVersion(),
                        getMerchantId(), getCardNumber(), getAccessToken(), getClientId(),
                        getClientSecret());
            } catch (PxInsufficientTokenScopeException e1) {
                throw new PxException(e.getMessage(), null);
            }
        } catch (PxInsufficientTokenScopeException e2) {
            throw new PxException(e2.getMessage(), null);
        }
        String result = JSONUtil.optString(response, mqzsj.hkzyh());
        // A failed status is only logged; the card list is still read below.
        try {
            if (result == null || !result.equalsIgnoreCase(mqzsj.hwgdr())) {
                String msg = JSONUtil.optString(response, ttxzd.nhgrh());
                throw new PxException(msg, response.toString());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        List<SavedCreditCardResponsePaymentMethod> savedCardList = new ArrayList<SavedCreditCardResponsePaymentMethod>();
        SavedCreditCardResponsePaymentMethod creditCard = null;

        if (response != null) {
            JSONArray paymentMedhodArray = response.optJSONArray(rqyno.jiofc());
            // A missing payment-method array returns null. A null response or an empty array
            // returns an empty list.
            if (paymentMedhodArray == null) {
                return null;
            }
            for (int i = 0; i < paymentMedhodArray.length(); i++) {
                try {
                    creditCard = SavedCreditCardResponsePaymentMethodJSON
                            .fromJSON(paymentMedhodArray.getJSONObject(i));
                    savedCardList.add(creditCard);
                } catch (JSONException e) {
                    // One malformed entry aborts the whole list rather than skipping that card.
                    throw new PxException(e.getMessage(), response.toString());
                }
            }
        }
        return savedCardList;
    }

    /**
     * type must equal one of two constants, add or edit. Any other value sends no request, so
     * response stays null and the method throws below.
     */
    @Override
    public JSONObject addPaymentDetails(Context context,
            String type,
            String methodId,
            String methodType,
            PaymentMethod paymentMethod,
            Address2 address,
            Boolean isPrimary,
            Boolean isExpress,
            String storeId) throws PxException, PxInvalidInputsException {

        String websiteStoreId = mokvc.hxkah();
        String paymentMethodId = vwxkp.etzcm();
        String accessToken = mqzsj.xiczm();
        String edit = mqzsj.oiddh();
        String add = rqyno.utorm();
        JSONObject params = new JSONObject();
        JSONObject response = null;
        try {
            params.put(mokvc.xmoby(), mqzsj.ntjjz());
            params.put(mqzsj.vkfng(), merchantId);
            params.put(rqyno.bfikh(), clientId);
            params.put(vwxkp.qwpvl(), clientSecret);
            params.put(accessToken, getAccessToken());
            params.put(mqzsj.ompfm(), getCardNumber());
            params.put(ttxzd.bfpdd(), isPrimary);
            params.put(rqyno.frlje(), isExpress);
            params.put(mokvc.ywzfl(), storeId);
            params.put(mokvc.qvnlg(), PaymentMethodJSON.toJSON(paymentMethod));
            params.put(mokvc.wcyuy(), Address2JSON.toJSON(address));

            if (type.equals(add)) {
                response = RestClient.addPaymentDetails(context, url, version,
                        params.toString());

            } else if (type.equals(edit)) {
                // The method id and type go only into edit requests, so add requests never contain
                // them.
                params.put(paymentMethodId, methodId);
                params.put(websiteStoreId, methodType);
                response = RestClient.editPaymentDetails(context, url, version,
                        params.toString());

            }

        } catch (PxInvalidTokenException e) {
            try {

                refreshToken(context, getCardNumber());
                // The same params object is reused on retry, with only the access token replaced.
                // Every other field stays as first built.
                params.put(accessToken, getAccessToken());

                if (type.equals(add)) {

                    response = RestClient.addPaymentDetails(context, url, version,
                            params.toString());

                } else if (type.equals(edit)) {
                    params.put(paymentMethodId, methodId);
                    params.put(websiteStoreId, methodType);
                    response = RestClient.editPaymentDetails(context, url, version,
                            params.toString());
                }

            } catch (PxInsufficientTokenScopeException e1) {
                throw new PxException(e1.getMessage(), null);
            } catch (Exception e1) {
                throw new PxException(e1.getMessage(), null);
            }
        } catch (PxInsufficientTokenScopeException e2) {
            throw new PxException(e2.getMessage(), null);
        } catch (Exception e) {
            // This catch-all also turns IOException and request-building JSON errors into
            // PxException with no response body.
            throw new PxException(e.getMessage(), null);
        }

        if (response == null) {
            throw new PxException(mokvc.yipig(), null);
        }

        String result = JSONUtil.optString(response, mokvc.dcwcp());
        String expectedResult = "";
        if (type.equals(add)) {
            expectedResult = mokvc.hqztg();
        } else if (type.equals(edit)) {
            expectedResult = vwxkp.zzjwr();
        }
        // The status must match the constant for the requested type, compared ignoring case.
        // Otherwise the method always throws.
        if (!result.equalsIgnoreCase(expectedResult)) {
            String statusReason = "";
            // A validation-failure status becomes PxInvalidInputsException holding a map from
            // field name to its messages. For example, an errors object whose "email" entry holds
            // two strings yields a map entry "email" → [first, second].
            if (result.equalsIgnoreCase(mokvc.ccssj())) {
                // Collect the per-field validation errors from the reply.
                Map<String, List<String>> validationErrors = new HashMap<String, List<String>>();
                List<String> errors = new ArrayList<String>();
                JSONArray fields = null;
                JSONObject pglErrors = response.optJSONObject(rqyno.sincb());
                fields = pglErrors.names();

                try {
                    for (int i = 0; i < fields.length(); i++) {
                        // A fresh list per field keeps each map entry independent of the next
                        // field's messages.
                        errors = new ArrayList<String>();
                        JSONArray e = pglErrors.getJSONArray(fields.getString(i));
                        for (int j = 0; j < e.length(); j++) {
                            errors.add(e.getString(j));
                        }
                        validationErrors.put(fields.getString(i), errors);
                    }
                } catch (JSONException err) {
                    // If the error object itself is malformed, the caller gets a plain PxException
                    // instead of the per-field map.
                    throw new PxException(err.getMessage(), err.toString());
                }
                throw new PxInvalidInputsException(validationErrors);

            } else {
                // Any other unexpected status is thrown with its status reason and the full reply.
                statusReason = JSONUtil.optString(response, mokvc.gqcav());
                throw new PxException(statusReason, response.toString());
            }
        }

        return response;
    }

    /**
     * Returns null when there is no reply or the result is not exactly "success". A scope error on
     * either attempt is only printed, leaving response null, so it also ends in null rather than
     * an exception.
     */
    @Override
    public Check getOpenCheckDetails(Context context, String shortCardNumber,
            String periodId) throws IOException, PxException {
        JSONObject response = null;

        try {

            response = RestClient.getOpenCheckDetails(context, getUrl(), getVersion(),
                    getMerchantId(), getCardNumber(),
                    shortCardNumber, periodId, getClientId(), getClientSecret(), getAccessToken());

        } catch (PxInvalidTokenException e) {
            try {
                refreshToken(context, getCardNumber());
                response = RestClient.getOpenCheckDetails(context, getUrl(), getVersion(),
                        getMerchantId(), getCardNumber(),
                        shortCardNumber, periodId, getClientId(), getClientSecret(), getAccessToken());
            } catch (PxInsufficientTokenScopeException e1) {
                e1.printStackTrace();
            } catch (Exception e1) {
                throw new PxException(e1.getMessage(), null);
            }

            // Reached after a retry that succeeded or hit a scope error; only the original token
            // exception is printed.
            e.printStackTrace();
        } catch (PxInsufficientTokenScopeException e) {
            e.printStackTrace();
        }
        Check check = null;
        try {
            if (response == null || !response.optString("result").equals("success")) {
                return null;
            }
            check = OpenCheckJSON.fromJSON(response.getJSONObject("check"));
        } catch (JSONException e) {
            // If the check object cannot be parsed, the method returns null.
            e.printStackTrace();
        }
        return check;
    }

    /**
     * Returns the raw reply without checking its result. It is null if a scope error occurred.
     */
    @Override
    public JSONObject getCompletedOrders(Context context) throws IOException, PxException {
        JSONObject response = null;
        try {
            response = RestClient.getCompletedOrders(context, getUrl(), getVersion(),
                    getMerchantId(), getCardNumber(),
                    getClientId(), getClientSecret(), getAccessToken());

        } catch (PxInvalidTokenException e) {
            try {
                refreshToken(context, getCardNumber());
                response = RestClient.getCompletedOrders(context, getUrl(), getVersion(),
                        getMerchantId(), getCardNumber(),
                        getClientId(), getClientSecret(), getAccessToken());
            } catch (PxInsufficientTokenScopeException e1) {
                e1.printStackTrace();
            } catch (Exception e1) {
                throw new PxException(e1.getMessage(), null);
            }
            e.printStackTrace();
        } catch (PxInsufficientTokenScopeException e) {
            e.printStackTrace();
        }
        return response;
    }

    @Override
    public Check getClosedCheckDetails(Context context, String shortCardNumber)
            throws IOException, PxException {

        JSONObject response = null;
        try {
            response = RestClient.getClosedCheckDetails(context, getUrl(), getVersion(),
                    getMerchantId(), getCardNumber(),
                    shortCardNumber, getClientId(), getClientSecret(), getAccessToken());
        } catch (PxInvalidTokenException e) {
            try {
                refreshToken(context, getCardNumber());
                response = RestClient.getClosedCheckDetails(context, getUrl(), getVersion(),
                        getMerchantId(), getCardNumber(),
                        shortCardNumber, getClientId(), getClientSecret(), getAccessToken());
            } catch (PxInsufficientTokenScopeException e1) {
                e1.printStackTrace();
            } catch (Exception e1) {
                throw new PxException(e1.getMessage(), null);
            }
            e.printStackTrace();
        } catch (PxInsufficientTokenScopeException e) {
            e.printStackTrace();
        }
        Check check = null;
        try {
            check = new Check();
            // Unlike the open-check call, this rejects only an explicit "failure". Any other
            // result, including none, goes on to parse "check".
            if (response == null || JSONUtil.optString(response, "result").equals("failure")) {
                return null;
            }
            check = OpenCheckJSON.fromJSON(response.getJSONObject("check"));
        } catch (JSONException e) {
            // After a parse failure the method returns the empty Check created above, not null.
            e.printStackTrace();
        }
        return check;
    }

    @Override
    public JSONObject payCheck(Context context, String shortCardNumber, String checkNumber,
            String storeId, PaymentMethod paymentMethod, Double amount, Double tip)
            throws PxException, PxInvalidInputsException {

        JSONObject response = null;
        JSONObject requestJSONObj = new JSONObject();
        try {

            requestJSONObj.put("authentication", "oauth");
            requestJSONObj.put("merchantId", merchantId);
            requestJSONObj.put("client_id", clientId);
            requestJSONObj.put("client_secret", clientSecret);
            requestJSONObj.put("access_token", getAccessToken());
            requestJSONObj.put("printedCardNumber", getCardNumber());
            requestJSONObj.put("shortCardNumber", shortCardNumber);
            requestJSONObj.put("checkNumber", checkNumber);
            requestJSONObj.put("storeCode", storeId);
            requestJSONObj.put("paymentMethod", PaymentMethodJSON.toJSON(paymentMethod));
            requestJSONObj.put("amount", amount);
            // The tip is sent only when positive; zero or negative tips are left out of the
            // request.
            if (tip > 0) {
                requestJSONObj.put("tip", tip);
            }

            response = RestClient.payCheck(context, url, version, requestJSONObj.toString());

        } catch (PxInvalidTokenException e) {
            try {
                refreshToken(context, getCardNumber());

                // Only the token is replaced on retry; the rest of the request body is resent
                // unchanged.
                requestJSONObj.put("access_token", getAccessToken());
                response = RestClient.payCheck(context, url, version, requestJSONObj.toString());

            } catch (PxInsufficientTokenScopeException e1) {
                throw new PxException(e1.getMessage(), null);
            } catch (Exception e1) {
                throw new PxException(e1.getMessage(), null);
            }
        } catch (PxInsufficientTokenScopeException e2) {
            throw new PxException(e2.getMessage(), null);
        } catch (Exception e) {
            throw new PxException(e.getMessage(), null);
        }
        // A null reply is an error. The result field is not checked here, so a failure status
        // reaches the caller as an ordinary reply.
        if (response == null) {

            throw new PxException("Server responded with null.", null);
        }

        JSONUtil.optString(response, "result");

        return response;
    }

    @Override
    public CheckinReply storeCheckIn(Context context, Store store) throws IOException,
            PxException, PxAlreadyCheckedInException, PxInvalidTokenException {
        // The same pattern formats the request timestamp and parses the reply's expiration time.
        String DATE_TIME_FORMAT = vwxkp.erdwr();
        String PRINTED_CARD_NUMBER = mqzsj.tmoav();
        String ACCESS_TOKEN = rqyno.fatsn();

        JSONObject response = null;
        JSONObject jsonRequest = null;
        try {
            jsonRequest = new JSONObject();
            jsonRequest.putOpt(rqyno.hmlol(), rqyno.pnnoj());
            jsonRequest.putOpt(ACCESS_TOKEN, getAccessToken());
            jsonRequest.putOpt(vwxkp.mykko(), clientId);

            jsonRequest.putOpt(mokvc.oowfy(), clientSecret);
            jsonRequest.putOpt(ttxzd.jjjgt(), merchantId);
            if (store != null) {
                jsonRequest.putOpt(mqzsj.luvtf(), store.getCode());
            }
            jsonRequest.putOpt(vwxkp.lfyva(), getUsername());
            jsonRequest.putOpt(PRINTED_CARD_NUMBER, getCardNumber());

            // Formatted with the device's default time zone and locale.
            jsonRequest.putOpt(mqzsj.utxup(),
                    new SimpleDateFormat(DATE_TIME_FORMAT).format(new Date()));

            // The printed card number is sent both at the top level and inside this nested object.
            JSONObject _jsonRequest = new JSONObject();
            _jsonRequest.putOpt(PRINTED_CARD_NUMBER, getCardNumber());
            jsonRequest.putOpt(mokvc.wuivr(), _jsonRequest);

            try {
                response = RestClient.postCheckin(context, url, version,
                        jsonRequest.toString());
            } catch (PxInvalidTokenException e1) {
                try {
                    refreshToken(context, getCardNumber());
                    // putOpt overwrites the old token, so the retried body differs only in the
                    // token.
                    jsonRequest.putOpt(ACCESS_TOKEN, getAccessToken());
                    response = RestClient.postCheckin(context, url, version,
                            jsonRequest.toString());
                } catch (PxInsufficientTokenScopeException e) {
                    throw new PxException(e1.getMessage(), null);
                }

            } catch (PxInsufficientTokenScopeException e1) {
                throw new PxException(e1.getMessage(), null);

            }

            String result = JSONUtil.optString(response, mokvc.jlchn());

            if (!result.equals(vwxkp.kjdqv())) {
                String statusReason = JSONUtil.optString(response, rqyno.ibfnn());
                String message = JSONUtil.optString(response, rqyno.ymzph());

                // For an already-checked-in status, the stored code for this card and store is
                // looked up. Its short code and closing time are reported only if the closing time
                // has not passed; otherwise both are null. With no store there is no lookup.
                if (statusReason.equalsIgnoreCase(ttxzd.eeady())) {
                    // Report the stored check-in code while it has not yet closed.
                    PxDatabase db = new PxDatabase(context);
                    CheckinShortCardNumber check = null;
                    if (store != null) {
                        check = db.getOneCheckinCode(getCardNumber(), store.getCode());
                    }
                    // The database is closed before the exception is thrown.
                    db.close();
                    String shortCode = null;
                    Date expirationTime = null;
                    if (check != null && !check.getClosingTime().before(new Date())) {

                        shortCode = check.getShortCardNumber();
                        expirationTime = check.getClosingTime();

                    }

                    throw new PxAlreadyCheckedInException(message, shortCode, expirationTime);
                } else {
                    throw new PxException(message, response.toString());
                }
            }

            CheckinReply returnValue = CheckinReplyJSON.fromJSON(response);

            // A short code in the reply is stored with its expiration, keyed by card number and
            // store code.
            if (returnValue.getShortCardNumber() != null) {

                PxDatabase db = new PxDatabase(context);
                Date expirationTime;
                // Fall back to thirty minutes from now if the expiration time cannot be parsed.
                Calendar c = Calendar.getInstance();
                c.setTime(new Date());
                c.add(Calendar.MINUTE, 30);
                try {
                    // For example, if it is 12:10 when the reply arrives and the expiration cannot
                    // be parsed, 12:40 is stored.
                    expirationTime = new SimpleDateFormat(DATE_TIME_FORMAT).parse(
                            returnValue.getExpirationTime());
                } catch (ParseException e) {
                    expirationTime = c.getTime();
                    Log.e(mqzsj.vvjkb(), mqzsj.nlzgp());
                }

                // store must be non-null here whenever the reply carries a short card number.
                db.updateCheckinCode(getCardNumber(), returnValue.getStoreCode(), returnValue
                        .getStoreName(), returnValue.getShortCardNumber(), expirationTime, store
                                .getIsPayByMobileActive());
                db.close();
            }
            return returnValue;

        } catch (JSONException e) {
            // JSON errors from building the request or parsing the reply include the reply text if
            // one exists.
            throw new PxException(e.getMessage(),
                    response != null ? response.toString() : null);
        }
    }

    /**
     * Returns the raw reply with no result check. It is null if the first attempt hit a scope
     * error, which is only printed. Failures on the retry throw PxException.
     */
    @Override
    public JSONObject requestEmailReceipt(Context context, String paymentCode, String email,
            String deliveryMethod) throws IOException, PxException, PxInvalidTokenException {
        JSONObject jsonRequest = new JSONObject();
        JSONObject response = null;
        try {
            jsonRequest.put("authentication", "oauth");
            jsonRequest.put("merchantId", merchantId);
            jsonRequest.put("printedCardNumber", getCardNumber());
            jsonRequest.put("client_id", getClientId());
            jsonRequest.put("client_secret", clientSecret);
            jsonRequest.put("mobilePaymentCode", paymentCode);
            jsonRequest.put("email", email);
            jsonRequest.put("deliveryMethod", deliveryMethod);
            jsonRequest.put("access_token", getAccessToken());
            response = RestClient.postEmailReceiptRequest(context, getUrl(),
                    getVersion(), jsonRequest.toString());
        } catch (PxInvalidTokenException e) {
            try {
                refreshToken(context, getCardNumber());

                // Only the token is replaced; the request body is otherwise resent as built.
                jsonRequest.put("access_token", getAccessToken());
                response = RestClient.postEmailReceiptRequest(context, getUrl(),
                        getVersion(), jsonRequest.toString());

            } catch (PxInsufficientTokenScopeException e1) {
                throw new PxException(e.getMessage(), null);
            } catch (Exception e1) {
                throw new PxException(e1.getMessage(), null);
            }
            e.printStackTrace();
        } catch (PxInsufficientTokenScopeException e) {
            e.printStackTrace();
        } catch (Exception e) {
            throw new PxException(e.getMessage(), null);
        }
        return response;
    }

    /**
     * Every failure on the retry is only printed, so this returns null rather than throwing. The
     * result is built only from a reply whose result is exactly "success".
     */
    @Override
    public CheckWithRewards getOpenCheckWithAvailableRewards(Context context,
            String shortCardNumber, String periodCode) throws IOException, PxException {

        JSONObject response = null;

        try {

            response = RestClient.getOpenCheckWithAvailableRewards(context, getUrl(), getVersion(),
                    getMerchantId(), getCardNumber(),
                    shortCardNumber, periodCode, getClientId(), getClientSecret(), getAccessToken());

        } catch (PxInvalidTokenException e) {
            try {
                refreshToken(context, getCardNumber());
                response = RestClient.getOpenCheckWithAvailableRewards(context, getUrl(),
                        getVersion(), getMerchantId(), getCardNumber(), shortCardNumber, periodCode,
                        getClientId(), getClientSecret(), getAccessToken());
            } catch (PxInsufficientTokenScopeException e1) {
                e1.printStackTrace();
            } catch (Exception e1) {
                e.printStackTrace();
            }

            e.printStackTrace();
        } catch (PxInsufficientTokenScopeException e) {
            e.printStackTrace();
        }
        CheckWithRewards checkAndRewards = null;
        try {
            if (response == null || !response.optString("result").equals("success")) {
                return null;
            }

            // The whole reply is parsed, not a nested check object.
            checkAndRewards = CheckWithRewardsJSON.fromJSON(response);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return checkAndRewards;
    }

    /**
     * Sends the same request as getOpenCheckWithAvailableRewards but returns the raw reply
     * unchecked. It is null if either attempt failed with a scope error or the retry failed.
     */
    @Override
    public JSONObject getOpenCheckWithAvailableRewardsBranded(Context context,
            String shortCardNumber, String periodCode) throws IOException, PxException {

        JSONObject response = null;

        try {

            response = RestClient.getOpenCheckWithAvailableRewards(context, getUrl(), getVersion(),
                    getMerchantId(), getCardNumber(), shortCardNumber, periodCode, getClientId(),
                    getClientSecret(), getAccessToken());

        } catch (PxInvalidTokenException e) {
            try {
                refreshToken(context, getCardNumber());
                response = RestClient.getOpenCheckWithAvailableRewards(context, getUrl(),
                        getVersion(), getMerchantId(), getCardNumber(), shortCardNumber, periodCode,
                        getClientId(), getClientSecret(), getAccessToken());
            } catch (PxInsufficientTokenScopeException e1) {
                e1.printStackTrace();
            } catch (Exception e1) {
                e.printStackTrace();
            }

            e.printStackTrace();
        } catch (PxInsufficientTokenScopeException e) {
            e.printStackTrace();
        }

        return response;
    }

}
