/*
 * Lists saved payment cards as selectable rows, each showing a label and a card number made from a
 * prefix and the card's suffix. The row background and radio button follow the account's isChecked
 * flag. The adapter never changes that flag, so a new selection appears only after the caller
 * updates the list and rebinds. Taps on the row, label or radio button are reported as OnClick,
 * and taps on the delete icon as OnDelete, both through the DeleteCardInterFace callback with the
 * account and its position.
 */
package com.jalvivio.client.android.app.orderahead.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.jalvivio.client.android.app.orderahead.R;
import com.jalvivio.client.android.app.orderahead.api.model.Accounts;
import com.jalvivio.client.android.app.orderahead.custominterface.DeleteCardInterFace;
import com.jalvivio.client.android.app.orderahead.helper.Utils;

import strings.AppStringKeys;

import app.constants.StringTable;

import java.util.List;

public class CarListAdapter extends RecyclerView.Adapter<CarListAdapter.MyViewHolder> {
    private List<Accounts> cardList;
    /**
     * Receiver of select and delete taps; when null, taps do nothing.
     */
    private DeleteCardInterFace deleteCardInterFace;
    /**
     * Used to load the selection drawables and to set fonts in the view holder.
     */
    private Context context;

    public CarListAdapter(List<Accounts> cardList, DeleteCardInterFace deleteCardInterFace, Context context) {
        this.cardList = cardList;
        this.deleteCardInterFace = deleteCardInterFace;
        this.context = context;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.card_list_data, viewGroup, false);

        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {

        final Accounts account = cardList.get(position);

        String cardSuffix = cardList.get(position).getCardSuffix();
        // Only the suffix comes from the account; the leading part is the shared card prefix
        // string.
        final String finalCardNumber = AppStringKeys.getCardPrefix() + cardSuffix;

        holder.card_number_single.setText(StringTable.getCardNumberLabel());
        holder.cardNumber.setText(finalCardNumber);

        //Select card logic
        final boolean selected = cardList.get(position).isChecked();
        Drawable drawable;
        // card_selector marks the chosen card and card_deselector every other card.
        if (selected) {
            drawable = context.getDrawable(R.drawable.card_selector);
        } else {
            drawable = context.getDrawable(R.drawable.card_deselector);
        }
        holder.card_selection_check_box.setChecked(selected);
        holder.cardListItemParent.setBackground(drawable);

        // Listeners are set again on each bind so a recycled row reports the account it currently
        // shows; the index passed is the position at bind time.
        holder.delete_single_card.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteCard(account, position, account.isChecked());
            }
        });
        // The label, the row container and the radio button all report the same OnClick event.
        holder.card_number_single.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectCard(account, position, account.isChecked());
            }
        });
        holder.cardListItemParent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectCard(account, position, account.isChecked());
            }
        });
        holder.card_selection_check_box.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectCard(account, position, account.isChecked());
            }
        });


    }

    @Override
    public int getItemCount() {
        return cardList.size();
    }

    /**
     * Passes OnClick to the callback; the current checked state does not change what is sent.
     */
    private void selectCard(Accounts account, int index, boolean isChecked) {
        if (deleteCardInterFace != null)
            deleteCardInterFace.onCardClicked(account, index, DeleteCardInterFace.ClickType.OnClick);
    }

    private void deleteCard(Accounts account, int index, boolean isChecked) {
        if (deleteCardInterFace != null)
            deleteCardInterFace.onCardClicked(account, index, DeleteCardInterFace.ClickType.OnDelete);
    }


    /**
     * Inner, non-static class, so it can use the adapter's context for fonts.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        ConstraintLayout cardListItemParent;
        TextView cardNumber;
        RadioButton card_selection_check_box;
        ImageView delete_single_card;
        TextView card_number_single;

        public MyViewHolder(View view) {
            super(view);
            delete_single_card = view.findViewById(R.id.delete_single_card);
            cardListItemParent = view.findViewById(R.id.cardListItemParent);
            card_selection_check_box = view.findViewById(R.id.card_selection_check_box);
            card_number_single = view.findViewById(R.id.card_number_single);
            cardNumber = view.findViewById(R.id.cardNumber);
            // Fonts are set once when the holder is created, not on every bind, because they are
            // the same for all rows.
            Utils.convertTextViewFont(context, Utils.SECONDARY_FONT_TYPE, cardNumber);
            Utils.convertTextViewFont(context, Utils.SECONDARY_FONT_BOLD_TYPE, card_number_single);
        }
    }
}
