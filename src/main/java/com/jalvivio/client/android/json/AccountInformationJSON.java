/*
 * Converts between account JSON and AccountInformation, delegating nested fields to
 * AccountFieldsJSON, card entries to CardInformationJSON and balances to BalanceJSON. fromJSON
 * reads every property through the key classes; toJSON writes literal keys and covers fewer
 * properties, with no guest username, primary card or additional cards, so those three do not
 * survive a round trip.
 */
package com.jalvivio.client.android.json;

import com.jalvivio.client.android.api.AccountInformation;
import com.jalvivio.client.android.api.Balance;
import com.jalvivio.client.android.api.CardInformation;

import dv.GeneralStringKeys;

import app.constants.AppConstantKeys;

import java.util.ArrayList;
import java.util.List;

import app.keys.MiscKeys;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.logging.MiscStringKeys;

import vm.ActivityKeys;

public class AccountInformationJSON
{
    public AccountInformationJSON()
    {

    }

    public static AccountInformation fromJSON(JSONObject jsonObject) throws JSONException {
        // Null in gives null out, matching the nested converters so a missing sub-object yields a
        // null property.
        if (jsonObject == null) {
            return null;
        }

        AccountInformation object = new AccountInformation();
        object.setUsername(JSONUtil.optString(jsonObject, AppConstantKeys.usernameKey()));
        object.setUsernameGuestPBM(JSONUtil.optString(jsonObject, MiscKeys.usernameGuestPbmKey()));
        // org.json's optBoolean gives false when the key is absent or not a boolean.
        object.setRegistered(jsonObject.optBoolean(MiscKeys.isRegisteredKey()));
        object.setCardTemplateCode(JSONUtil.optLong(jsonObject, ActivityKeys.cardTemplateCodeKey()));
        object.setCardTemplateLabel(JSONUtil.optString(jsonObject, GeneralStringKeys.cardTemplateLabelKey()));
        object.setTierCode(JSONUtil.optLong(jsonObject, GeneralStringKeys.tierCodeKey()));
        object.setTierLabel(JSONUtil.optString(jsonObject, GeneralStringKeys.tierLabelKey()));
        // optJSONObject yields null for a missing or non-object value, which AccountFieldsJSON
        // turns into a null fields property.
        object.setFields(AccountFieldsJSON.fromJSON(jsonObject.optJSONObject(ActivityKeys.fieldsKey())));
        object.setPrimaryCard(CardInformationJSON.fromJSON(jsonObject.optJSONObject(MiscKeys.primaryCardKey())));

        // Parse the additionalCards
        JSONArray additionalCards = jsonObject.optJSONArray(MiscStringKeys.additionalCardsKey());
        if (additionalCards != null) {
            List<CardInformation> arrayList = new ArrayList<CardInformation>();
            object.setAdditionalCards(arrayList);
            for (int i = 0; i < additionalCards.length(); ++i) {
                // optJSONObject(i) yields null for an entry that is not an object, so such entries
                // are passed on as null rather than aborting the parse as getJSONObject would.
                arrayList.add(CardInformationJSON.fromJSON(additionalCards.optJSONObject(i)));
            }
        }

        // A missing balance object leaves the property null, since BalanceJSON.fromJSON returns
        // null for null input.
        object.setStoredValueBalance(BalanceJSON.fromJSON(jsonObject.optJSONObject(MiscStringKeys.storedValueBalanceKey())));
        object.setChargeBalance(BalanceJSON.fromJSON(jsonObject.optJSONObject(GeneralStringKeys.chargeBalanceKey())));

        // Parse the rewardBalances
        JSONArray rewardBalances = jsonObject.optJSONArray(ActivityKeys.rewardBalancesKey());
        if (rewardBalances != null) {
            List<Balance> arrayList = new ArrayList<Balance>();
            object.setRewardBalances(arrayList);
            for (int i = 0; i < rewardBalances.length(); ++i) {
                // A non-object entry here is added as null; for example [{...}, 5] gives a
                // two-element list whose second item is null.
                arrayList.add(BalanceJSON.fromJSON(rewardBalances.optJSONObject(i)));
            }
        }

        // Parse the pointBalances
        JSONArray pointBalances = jsonObject.optJSONArray(ActivityKeys.pointBalancesKey());
        if (pointBalances != null) {
            List<Balance> arrayList = new ArrayList<Balance>();
            object.setPointBalances(arrayList);
            for (int i = 0; i < pointBalances.length(); ++i) {
                arrayList.add(BalanceJSON.fromJSON(pointBalances.optJSONObject(i)));
            }
        }

        return object;
    }

    /**
     * putOpt skips null values, so absent optional properties are left out; isRegistered is always
     * written because it uses put with a boolean.
     */
    public static JSONObject toJSON(AccountInformation object) throws JSONException {
        JSONObject accountInformation = new JSONObject();
        accountInformation.putOpt("username", object.getUsername());
        accountInformation.put("isRegistered", object.isRegistered());
        accountInformation.putOpt("cardTemplateCode", object.getCardTemplateCode());
        accountInformation.putOpt("cardTemplateLabel", object.getCardTemplateLabel());
        accountInformation.putOpt("tierCode", object.getTierCode());
        accountInformation.putOpt("tierLabel", object.getTierLabel());
        accountInformation.putOpt("fields", AccountFieldsJSON.toJSON(object.getFields()));
        accountInformation.putOpt("storedValueBalance", BalanceJSON.toJSON(object.getStoredValueBalance()));
        accountInformation.putOpt("chargeBalance", BalanceJSON.toJSON(object.getChargeBalance()));

        // Balance lists are written only when non-null; an empty list gives an empty array.
        if (object.getRewardBalances() != null) {
            JSONArray rewardBalances = new JSONArray();
            for (Balance balance : object.getRewardBalances()) {
                rewardBalances.put(BalanceJSON.toJSON(balance));
            }
            accountInformation.put("rewardBalances",rewardBalances);
        }

        if (object.getPointBalances() != null) {
            JSONArray pointBalances = new JSONArray();
            for (Balance balance : object.getPointBalances()) {
                pointBalances.put(BalanceJSON.toJSON(balance));
            }
            accountInformation.put("pointBalances",pointBalances);
        }
        return accountInformation;
    }
}
