/*
 * Shows the user's saved payment cards in a RecyclerView and wires each row's edit and delete
 * actions back to the hosting screen. Binding fills the holder name, a masked number, a default
 * badge and a card-brand image. Edit calls straight into the listener activity. Delete first runs
 * a background task that calls the server API, then on the main thread either notifies the
 * listener or shows an error toast. The listener activity is cast to AfterEditCall and
 * AfterDeleteCall when used, so it must implement both.
 */
package com.jalvivio.client.android.app.adapters;

import android.app.Activity;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalvivio.client.android.api.SavedCreditCardResponsePaymentMethod;
import com.jalvivio.client.android.app.R;
import com.jalvivio.client.android.app.common.AfterDeleteCall;
import com.jalvivio.client.android.app.common.AfterEditCall;
import com.jalvivio.client.android.app.util.AppUtil;

import java.util.List;

/**
 * The saved payment cards of the card settings screen: card type, holder, last four digits and
 * whether it is the default. Edit hands the card to the screen (AfterEditCall); delete removes it
 * on the server and then tells the screen (AfterDeleteCall), which reloads the list.
 */
public class CardSettingsAdapter extends RecyclerView.Adapter<CardSettingsAdapter.ViewHolder> {

    private final Activity activity;
    /**
     * Receives the edit and delete callbacks; any Activity is accepted here, but a click throws
     * ClassCastException if it lacks the interface being used.
     */
    private final Activity listener;
    private final List<SavedCreditCardResponsePaymentMethod> cards;
    private final int width;
    private final int height;
    private final Typeface primaryTypeface;
    private final Typeface secondaryTypeface;

    public CardSettingsAdapter(Activity activity, Activity listener, List<SavedCreditCardResponsePaymentMethod> cards,
                               int width, int height, Typeface primaryTypeface, Typeface secondaryTypeface) {
        this.activity = activity;
        this.listener = listener;
        this.cards = cards;
        this.width = width;
        this.height = height;
        this.primaryTypeface = primaryTypeface;
        this.secondaryTypeface = secondaryTypeface;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.card_settings_list_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final SavedCreditCardResponsePaymentMethod card = cards.get(position);
        holder.tvCardHolderName.setText(card.getCardHolderName());
        // Only the last four digits are shown, for example "**** 4242".
        holder.tvCardNumber.setText("**** " + card.getLastFour());
        holder.tvDefault.setVisibility(card.getPayByMobileDefault() ? View.VISIBLE : View.GONE);
        // A null card type becomes the empty string so the comparisons below cannot throw;
        // matching is exact and case-sensitive, so "Visa" or an unknown brand gets the generic
        // card icon.
        String type = card.getCardType() == null ? "" : card.getCardType();
        if (type.equals("VISA")) {
            holder.imgCardType.setImageResource(R.drawable.visa_img);
        } else if (type.equals("MASTERCARD")) {
            holder.imgCardType.setImageResource(R.drawable.master_card);
        } else if (type.equals("DISCOVER")) {
            holder.imgCardType.setImageResource(R.drawable.discover_card);
        } else {
            holder.imgCardType.setImageResource(R.drawable.payment_credit_debit_icon);
        }
        // Typefaces are applied only when given; otherwise the layout's own fonts stay.
        if (primaryTypeface != null) {
            holder.tvCardHolderName.setTypeface(primaryTypeface);
        }
        if (secondaryTypeface != null) {
            holder.tvCardNumber.setTypeface(secondaryTypeface);
            holder.tvDefault.setTypeface(secondaryTypeface);
        }
        // The position as of this bind, passed to the edit callback together with the card.
        final int cardPosition = position;
        holder.tvEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((AfterEditCall) listener).afterEditCall(cardPosition, card);
            }
        });
        holder.tvDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Deleting needs the network, so it runs off the main thread; the adapter itself
                // does not remove the row, which is left to the listener's deleteCall.
                new DeleteCardTask(card.getSavedCardCode()).execute();
            }
        });
    }

    @Override
    public int getItemCount() {
        return cards == null ? 0 : cards.size();
    }

    private class DeleteCardTask extends AsyncTask<Void, Void, Boolean> {
        private final String savedCardCode;

        DeleteCardTask(String savedCardCode) {
            this.savedCardCode = savedCardCode;
        }

        @Override
        protected Boolean doInBackground(Void... params) {
            // Any exception from the API call counts as a failed delete, and no error detail is
            // kept.
            try {
                AppUtil.sPxAPI.deleteSavedCreditCard(activity, savedCardCode, savedCardCode);
                return true;
            } catch (Exception e) {
                return false;
            }
        }

        @Override
        protected void onPostExecute(Boolean deleted) {
            // Runs on the main thread, so the toast and the listener callback may touch views.
            if (deleted) {
                ((AfterDeleteCall) listener).deleteCall();
            } else {
                AppUtil.showToast(activity, activity.getResources().getString(R.string.error), true);
            }
        }
    }

    /**
     * Looks up the row's views once when the row is inflated, so binding does no searches.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView imgCardType;
        final TextView tvCardHolderName;
        final TextView tvCardNumber;
        final TextView tvDefault;
        final TextView tvEdit;
        final TextView tvDelete;

        ViewHolder(View itemView) {
            super(itemView);
            imgCardType = itemView.findViewById(R.id.imgCardType);
            tvCardHolderName = itemView.findViewById(R.id.tvCardHolderName);
            tvCardNumber = itemView.findViewById(R.id.tvCardNumber);
            tvDefault = itemView.findViewById(R.id.tvDefaultCard);
            tvEdit = itemView.findViewById(R.id.tvEditCard);
            tvDelete = itemView.findViewById(R.id.tvDeleteCard);
        }
    }
}
