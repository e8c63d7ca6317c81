/*
 * Builds a TransactionHistory from a JSON object that holds two arrays, wallet info first and then
 * transactions. Each element is parsed by WalletInfoJSON and TransactionsJSON respectively.
 */
package com.jalvivio.client.android.json;

import android.util.Log;

import com.jalvivio.client.android.api.TransactionHistory;
import com.jalvivio.client.android.api.Transactions;
import com.jalvivio.client.android.api.WalletInfo;

import strings.AppStringKeys;

import java.util.ArrayList;
import java.util.List;

import text.TextKeys;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import basket.BasketKeys;

public class TransactionHistoryJSON
{
    /**
     * Convert the object from JSON
     *
     */
    public static TransactionHistory fromJSON(JSONObject json) throws JSONException
    {
        String debugTag = TextKeys.transactionHistoryKey();
        JSONObject transaction;

        TransactionHistory data = new TransactionHistory();

        // Any exception is logged and swallowed, including one from a null json or a missing
        // key. The caller therefore always gets a TransactionHistory, which may be empty or half
        // filled.
        try
        {   
                // Unlike the optional reads elsewhere, getJSONArray throws when the key is missing
                // or not an array, which jumps straight to the catch.
                JSONArray transHistoryDetails = json.getJSONArray(AppStringKeys.walletInfoKey());
                List<WalletInfo> walletInfoList = new ArrayList<WalletInfo>();
                for (int k = 0; k < transHistoryDetails.length(); k++)
                {
                    walletInfoList.add(WalletInfoJSON.fromJSON(transHistoryDetails.getJSONObject(k)));
                }
                // The wallet list is stored before the transactions are read, so a failure in the
                // second array still leaves wallet info on the result.
                data.setWalletInfo(walletInfoList);
                                    
                // The same key string names the transactions array and also serves as the log tag
                // on the next line.
                transHistoryDetails = json.getJSONArray(debugTag);
                // Logs the whole raw transactions array as text on every call.
                Log.e(debugTag, debugTag + json.getJSONArray(debugTag));
                List<Transactions> transactionlist = new ArrayList<Transactions>();
                for (int i = 0; i < transHistoryDetails.length(); i++)
                {
                    transaction = transHistoryDetails.getJSONObject(i);
                    transactionlist.add(TransactionsJSON.fromJSON(transaction));
                }
                
                // Set only after every element has parsed, so one bad transaction leaves the
                // details unset rather than partly filled.
                data.setTransactionHistoryDetails(transactionlist);
        }
        catch (Exception e)
        {
            String catchMessage = BasketKeys.transactionHistoryErrorPrefix() + e;
            String logTag = BasketKeys.transactionHistoryLogTag();
            Log.e(logTag, catchMessage);
        }
        return data;
    }

}
