package com.jalvivio.client.android.json;

import com.jalvivio.client.android.api.TransactionHistoryDetail;
import com.jalvivio.client.android.api.Transactions;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads one transaction of a card and what it did to each wallet ("details").
 */
public class TransactionsJSON {

    public static Transactions fromJSON(JSONObject json) throws JSONException {
        if (json == null) {
            return null;
        }
        Transactions transaction = new Transactions();
        transaction.setTransactionType(JSONUtil.optString(json, "transactionType"));
        transaction.setDatetime(JSONUtil.optString(json, "datetime"));
        JSONArray details = json.optJSONArray("details");
        List<TransactionHistoryDetail> list = new ArrayList<TransactionHistoryDetail>();
        if (details != null) {
            for (int i = 0; i < details.length(); i++) {
                JSONObject detail = details.getJSONObject(i);
                TransactionHistoryDetail line = new TransactionHistoryDetail();
                line.setWalletCode(JSONUtil.optLong(detail, "walletCode"));
                line.setAccrued(JSONUtil.optString(detail, "accrued"));
                line.setRedeemed(JSONUtil.optString(detail, "redeemed"));
                list.add(line);
            }
        }
        transaction.setTransactionsList(list);
        return transaction;
    }
}
