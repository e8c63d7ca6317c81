package com.jalvivio.client.android.json;

import com.jalvivio.client.android.api.CreditCardPaymentMethod;
import com.jalvivio.client.android.api.PaymentMethod;
import com.jalvivio.client.android.api.SavedCreditCardPaymentMethod;
import com.jalvivio.client.android.api.StoredValuePaymentMethod;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Writes the "paymentMethod" of a payment or recharge, by its kind.
 */
public class PaymentMethodJSON {

    public static JSONObject toJSON(PaymentMethod method) throws JSONException {
        if (method == null) {
            return null;
        }
        if (method instanceof SavedCreditCardPaymentMethod) {
            return SavedCreditCardPaymentMethodJSON.toJSON((SavedCreditCardPaymentMethod) method);
        }
        if (method instanceof StoredValuePaymentMethod) {
            return StoredValuePaymentMethodJSON.toJSON((StoredValuePaymentMethod) method);
        }
        JSONObject json = new JSONObject();
        json.put("paymentMethodType", method.getPaymentMethodType());
        if (method instanceof CreditCardPaymentMethod) {
            CreditCardPaymentMethod card = (CreditCardPaymentMethod) method;
            json.putOpt("cardHolderName", card.getCardHolderName());
            json.putOpt("cardNumber", card.getCardNumber());
            json.putOpt("cardSecurityCode", card.getCardSecurityCode());
            json.putOpt("cardType", card.getCardType());
            json.put("expirationMonth", card.getExpirationMonth());
            json.put("expirationYear", card.getExpirationYear());
        }
        return json;
    }
}
