/*
 * Binds a transaction history response into a RecyclerView list, one row per transaction, using
 * the row layout inflated in onCreateViewHolder and held by MyViewHolder. For each row,
 * onBindViewHolder clears the four text views, applies optional asset fonts, then fills the type,
 * a reformatted date, the wallet names looked up in the shared wallet map, and a points summary
 * built from each entry's accrued and redeemed amounts. Rows whose entry list is empty keep only
 * cleared text and have the wallet and points views hidden.
 */
package com.jalvivio.client.android.app.activity;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalvivio.client.android.api.TransactionHistory;
import com.jalvivio.client.android.api.TransactionHistoryDetail;
import com.jalvivio.client.android.api.Transactions;
import com.jalvivio.client.android.app.R;

import pointtext.AppStringKeys;

import datetext.DatePartKeys;

import java.io.InputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

import listtext.ListStringKeys;

import logtext.StringTable;

import dateformat.BasketKeys;

public class TransactionHistoryAdapter extends RecyclerView.Adapter<TransactionHistoryAdapter.MyViewHolder> {
    /**
     * Source of every row; getItemCount and onBindViewHolder both index its transaction list by
     * adapter position.
     */
    TransactionHistory response;
    Context context;
    /**
     * Maps a wallet code to the display name shown in the wallets column; a code with no mapping
     * is appended as the text "null".
     */
    private Map<Long, String> wallet;

    TransactionHistoryAdapter(Context cntxt, TransactionHistory response, Map<Long, String> wallet) {

        this.context = cntxt;
        this.response = response;
        this.wallet = wallet;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.account_history_item, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        String format = BasketKeys.datePattern();
        // Cleared first so that a holder reused for this row shows no text left over from an
        // earlier bind.
        holder.transactiontype.setText("");
        holder.transactiondate.setText("");
        holder.transactionwallets.setText("");
        holder.points.setText("");
        String primaryFont = context.getResources().getString(R.string.primary_font);
        String secondaryFont = context.getResources().getString(R.string.secondary_font);
        AssetManager am = context.getResources().getAssets();
        if (!TextUtils.isEmpty(primaryFont)) {
            try {
                // The asset is opened only to check that it exists; if opening fails, the
                // exception is caught and the default typeface stays in place.
                InputStream fontStream = am.open(primaryFont);
                if (fontStream != null) {
                    fontStream.close();
                    Typeface typefacePrimaryFont = Typeface.createFromAsset(context.getAssets(), primaryFont);
                    holder.transactiontype.setTypeface(typefacePrimaryFont);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // The secondary font, when present, is shared by the date, points and wallet views, while
        // the primary font applies only to the type view.
        if (!TextUtils.isEmpty(secondaryFont)) {
            try {
                InputStream fontStream = am.open(secondaryFont);
                if (fontStream != null) {
                    fontStream.close();
                    Typeface typefaceSecondaryFont = Typeface.createFromAsset(context.getAssets(), secondaryFont);
                    holder.transactiondate.setTypeface(typefaceSecondaryFont);
                    holder.points.setTypeface(typefaceSecondaryFont);
                    holder.transactionwallets.setTypeface(typefaceSecondaryFont);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Type, date, wallets and points are filled only when the row has at least one entry.
        if (response.getTransactions().get(position).getTransactionsList().size() > 0) {
            String transaction = "" + response.getTransactions().get(position).getTransactionsList();
            Log.e(StringTable.logTag(), transaction);
            holder.transactiontype.setText(response.getTransactions().get(position).getTransactionType());
            // Only the part before the date-time separator is used, and it must hold at least
            // three delimiter-separated parts, or the indexing below throws.
            String[] array = response.getTransactions().get(position).getDatetime().split(StringTable.dateTimeSeparator());
            // Rearranges the date parts as second, third, first before parsing
            String date = array[0].split(ListStringKeys.dateDelimiter())[1] + DatePartKeys.datePartSeparator() + array[0].split(ListStringKeys.dateDelimiter())[2] + DatePartKeys.datePartSeparator() + array[0].split(ListStringKeys.dateDelimiter())[0];
            SimpleDateFormat formatter = null;
            Date dt = null;
            try {
                // Parsing and formatting both use the same date pattern, so the visible text is
                // the reordered date rendered by that pattern; a parse failure leaves the date
                // view empty.
                formatter = new SimpleDateFormat(format);
                dt = formatter.parse(date);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            SimpleDateFormat targetFormat = new SimpleDateFormat(format);
            if (dt != null) {
                String formattedDate = targetFormat.format(dt);
                holder.transactiondate.setText(formattedDate);
            }

            StringBuilder walletNames = new StringBuilder();
            StringBuilder points = new StringBuilder();
            // Builds both summaries in one pass, with wallet names and amounts in the same order
            // as the entries.
            for (int i = 0; i < response.getTransactions().get(position).getTransactionsList().size(); i++) {
                holder.points.setVisibility(View.VISIBLE);
                holder.points.setText("");

                // The first name is appended bare and later names get the list separator, so no
                // separator leads the string.
                if (walletNames.length() != 0) {
                    walletNames.append(ListStringKeys.listSeparator() + wallet.get(response.getTransactions()
                            .get(position).getTransactionsList().get(i).getWalletCode()));
                } else {
                    walletNames.append(wallet.get(response.getTransactions()
                            .get(position).getTransactionsList().get(i).getWalletCode()));
                }
                double accrued = Double.valueOf(response.getTransactions()
                        .get(position).getTransactionsList().get(i).getAccrued());
                double redeemed = Double.valueOf(response.getTransactions()
                        .get(position).getTransactionsList().get(i).getRedeemed());
                // An entry with accrued above zero and redeemed below zero shows both amounts
                // joined by the amount separator; accrued alone shows only accrued; anything else
                // shows redeemed. For example, entries (10, 0) then (0, -5) give the entry prefix,
                // formatted 10, then the list separator and formatted -5.
                if (accrued > 0 && redeemed < 0) {
                    if (points.length() != 0) {
                        points.append(AppStringKeys.entrySeparator() + String.valueOf(String.format(ListStringKeys.numberFormat(), accrued)) + StringTable.amountSeparator() + String.valueOf(String.format(ListStringKeys.numberFormat(), redeemed)));

                    } else {
                        points.append(AppStringKeys.entryPrefix() + String.valueOf(String.format(ListStringKeys.numberFormat(), accrued)) + StringTable.amountSeparator() + String.valueOf(String.format(ListStringKeys.numberFormat(), redeemed)));
                    }
                } else if (accrued > 0) {
                    if (points.length() != 0) {
                        points.append(AppStringKeys.entrySeparator() + String.valueOf(String.format(ListStringKeys.numberFormat(), accrued)));

                    } else {
                        points.append(AppStringKeys.entryPrefix() + String.valueOf(String.format(ListStringKeys.numberFormat(), accrued)));
                    }
                } else {
                    // Redeemed-only amounts take the list separator instead of the entry
                    // separator, and the first one gets no entry prefix.
                    if (points.length() != 0) {
                        points.append(ListStringKeys.listSeparator() + String.valueOf(String.format(ListStringKeys.numberFormat(), redeemed)));
                    } else {
                        points.append(String.valueOf(String.format(ListStringKeys.numberFormat(), redeemed)));
                    }
                }
            }
            // Text is set once after the loop, so the clearing inside the loop only matters until
            // this point.
            holder.transactionwallets.setText(walletNames.toString());
            holder.points.setText(points.toString());
        } else {
            holder.transactionwallets.setVisibility(View.INVISIBLE);
            holder.points.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        return response.getTransactions().size();
    }

    @Override
    public long getItemId(int position) {
        // Ids equal positions, so an item's id changes whenever rows shift.
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Each position counts as its own view type, so a holder is only reused for the row at the
        // same position.
        return position;
    }

    /**
     * Caches the four text views of one inflated row so that binding does not repeat the
     * findViewById lookups.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView transactiontype;
        TextView transactiondate;
        TextView transactionwallets;
        TextView points;

        public MyViewHolder(View itemView) {
            super(itemView);
            transactiontype = itemView.findViewById(R.id.tvTransactionType);
            transactiondate = itemView.findViewById(R.id.tvTransactionDate);
            transactionwallets = itemView.findViewById(R.id.tvTransactionWallets);
            points = itemView.findViewById(R.id.tvTransactionPoints);
        }
    }
}
