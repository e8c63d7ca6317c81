/*
 * Binds a list of gift-card accounts into selectable rows for a single-payment flow. Each row
 * shows the card description and its available balance. The row whose account is marked checked
 * expands to show an amount field, prefilled from the stored amount or else the card balance. Taps
 * on a row or its radio button go to the hosting GiftCardActivity with the tapped position and the
 * last checked position. Confirming the amount with Enter or Done writes it back to the account
 * and rebinds the whole list, and margins scale with the screen width given to the constructor.
 */
package com.jalvivio.client.android.app.orderahead.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalvivio.client.android.app.orderahead.R;
import com.jalvivio.client.android.app.orderahead.activity.GiftCardActivity;
import com.jalvivio.client.android.app.orderahead.api.model.Accounts;
import com.jalvivio.client.android.app.orderahead.custominterface.GIftCardAmountChange;
import com.jalvivio.client.android.app.orderahead.custommanagers.SinglePaymentManager;
import com.jalvivio.client.android.app.orderahead.helper.Utils;

import java.util.List;

public class SinglePaymentGiftCardAdapter extends RecyclerView.Adapter<SinglePaymentGiftCardAdapter.MyViewHolder> {
    GIftCardAmountChange gIftCardAmountChange;
    /**
     * Position of the last row bound in the checked state, or -1 until one is bound; it is handed
     * to the activity as the previous selection when a row is tapped, so it follows binding order,
     * not the click itself.
     */
    int oldPos=-1;
    Context context;
    private List<Accounts> accountsList;
    /**
     * Screen size supplied by the caller; width sets the horizontal margins in each holder, for
     * example 1080 gives 1080 * 0.037 = 39.96, truncated to 39 pixels.
     */
    int width,height;
    /**
     * Non-static so its constructor can read the adapter's context and width, which the adapter
     * constructor sets before any holder is created.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {

        RelativeLayout giftCardSelectionLayout;
        LinearLayout parentLayout;
        RelativeLayout amountToApplyLayout;
        TextView giftCardNumber,giftCardAvailableAmount;
        RadioButton buttonRadioSelection;
        TextView giftCardName,amountApplyTextView,enterAmountEdittext;

        public MyViewHolder(View view ) {
            super(view);
            giftCardSelectionLayout= view.findViewById(R.id.giftCardSelectionLayout);
            parentLayout=view.findViewById(R.id.parentLayout);
            amountToApplyLayout= view.findViewById(R.id.amountToApplyLayout);
            giftCardNumber=view.findViewById(R.id.giftCardNumber);
            giftCardAvailableAmount=(TextView)view.findViewById(R.id.giftCardAvailableAmount);
            buttonRadioSelection=view.findViewById(R.id.buttonRadioSelection);
            giftCardName=view.findViewById(R.id.giftCardName);
            amountApplyTextView=(TextView)view.findViewById(R.id.amountApplyTextView);
            enterAmountEdittext=(TextView)view.findViewById(R.id.enterAmountEdittext);


            // Name, balance and amount label use the primary font; the card number uses the
            // secondary font.
            Utils.convertTextViewFont(context,Utils.PRIMARY_FONT_TYPE,giftCardName, giftCardAvailableAmount, amountApplyTextView);
            Utils.convertTextViewFont(context,Utils.SECONDARY_FONT_TYPE,giftCardNumber);


            // The same spacing goes to the left of the radio button, name and number, above the
            // name, and to the right of the balance.
            int leftRightSpace = (int) (width * 0.037);
            RelativeLayout.LayoutParams radioButtonLayout = (RelativeLayout.LayoutParams) buttonRadioSelection.getLayoutParams();
            radioButtonLayout.setMargins(leftRightSpace,  0, 0, 0);
            buttonRadioSelection.setLayoutParams(radioButtonLayout);

            RelativeLayout.LayoutParams GiftCardNamelayout = (RelativeLayout.LayoutParams) giftCardName.getLayoutParams();
            GiftCardNamelayout.setMargins(leftRightSpace, leftRightSpace, 0, 0);
            giftCardName.setLayoutParams(GiftCardNamelayout);

            RelativeLayout.LayoutParams GiftCardNumberlayout = (RelativeLayout.LayoutParams) giftCardNumber.getLayoutParams();
            GiftCardNumberlayout.setMargins(leftRightSpace, 0, 0, 0);
            giftCardNumber.setLayoutParams(GiftCardNumberlayout);

            RelativeLayout.LayoutParams AvailableAmountlayout = (RelativeLayout.LayoutParams) giftCardAvailableAmount.getLayoutParams();
            AvailableAmountlayout.setMargins(0, 0, leftRightSpace, 0);
            giftCardAvailableAmount.setLayoutParams(AvailableAmountlayout);

            // Padding here is a fixed 14 pixels on every side and does not scale with width.
            amountToApplyLayout.setPadding(14,14,14,14);

        }
    }


    /**
     * The list is held by reference, so account state the caller changes shows up on the next
     * notify and rebind.
     */
    public SinglePaymentGiftCardAdapter(Context context, List<Accounts> accountsList, int width, int height, GIftCardAmountChange gIftCardAmountChange) {
        this.context=context;
        this.accountsList = accountsList;
        this.width = width;
        this.height=height;
        this.gIftCardAmountChange=gIftCardAmountChange;

    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Rows are inflated without attaching to the parent because RecyclerView attaches them
        // itself.
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.adaptere_gift_card, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {

        // A checked row enables the activity's continue button and records its position in oldPos;
        // the cast assumes the context is a GiftCardActivity.
        if (accountsList.get(position).isChecked()){
            ((GiftCardActivity) context).continueButtonEnable(true);
            oldPos=position;
            holder.buttonRadioSelection.setChecked(true);
            holder.amountToApplyLayout.setVisibility(View.VISIBLE);
            holder.giftCardSelectionLayout.setBackground(context.getResources().getDrawable(R.drawable.gift_selected_top_curve));
            // The amount field shows the amount entered earlier when one is stored, otherwise the
            // card's full balance; an empty string counts as no amount.
            if (accountsList.get(position).getGiftAmountAdded()!=null &&  !accountsList.get(position).getGiftAmountAdded().equals("")){
                holder.enterAmountEdittext.setText(Utils.convertToTwoDecimal(Double.parseDouble(accountsList.get(position).getGiftAmountAdded())));
            }else{
                holder.enterAmountEdittext.setText(Utils.convertToTwoDecimal(accountsList.get(position).getBalance().getBalance()));
            }
        }else{
            // Unchecked rows are collapsed and their amount text cleared, because a recycled
            // holder may still carry a checked row's state.
            holder.giftCardSelectionLayout.setBackground(context.getResources().getDrawable(R.drawable.gift_background_drawable_unselected));
            holder.amountToApplyLayout.setVisibility(View.GONE);
            holder.buttonRadioSelection.setChecked(false);
            holder.enterAmountEdittext.setText(null);
        }

        // Newly added cards take their balance from getAddedCardBalance, others from the nested
        // balance object; both are turned into text and back into a double before the dollar
        // formatting.
        if(accountsList.get(position).isGiftCardAddedNew()){
            holder.giftCardNumber.setText(accountsList.get(position).getDescription());
            holder.giftCardAvailableAmount.setText(""+ Utils.convertToTwoDecimalWithDollarSymbol(Double.parseDouble(""+accountsList.get(position).getAddedCardBalance())));
        }else{
            holder.giftCardNumber.setText(accountsList.get(position).getDescription());
            holder.giftCardAvailableAmount.setText(""+Utils.convertToTwoDecimalWithDollarSymbol(Double.parseDouble(""+accountsList.get(position).getBalance().getBalance())));
        }

        // Listeners are set again on each bind so the captured position matches the row now shown,
        // while oldPos is read when the click happens. Tapping the row also tells the
        // single-payment manager that a gift card was chosen, which the radio button click does
        // not.
        holder.giftCardSelectionLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (context instanceof GiftCardActivity){
                    SinglePaymentManager.getInstance().setGiftCardAddedinSinglePAyment(true);
                    ((GiftCardActivity)context).selectedGiftCardOnClick(position,oldPos);
                }

            }
        });

        holder.buttonRadioSelection.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (context instanceof GiftCardActivity){
                    ((GiftCardActivity)context).selectedGiftCardOnClick(position,oldPos);
                }
            }
        });


        holder.enterAmountEdittext.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            public void onFocusChange(View view, boolean b) {
            }
        });

        holder.enterAmountEdittext.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Handles both a hardware Enter key event and the keyboard's Done action.
                if ((event != null && (event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) || (actionId == EditorInfo.IME_ACTION_DONE)) {


                    String value= holder.enterAmountEdittext.getText().toString();
                    try {
                        Double.parseDouble(value);
                    } catch (NumberFormatException ex) {
                        value = accountsList.get(position).getGiftAmountAdded();
                    }
                    // The text is stored in the model; text that is not a number keeps the amount
                    // stored before. notifyDataSetChanged then rebinds every row, and the checked
                    // row reparses the stored amount with parseDouble.
                    accountsList.get(position).setGiftAmountAdded(value);
                    notifyDataSetChanged();
                    // Dropping focus after the rebind ends editing in this field.
                    holder.enterAmountEdittext.clearFocus();
                }
                // Returning false leaves the event unconsumed, so the default editor-action
                // handling still runs after the amount is stored.
                return false;
            }
        });


        holder.enterAmountEdittext.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable e) {
                if (e.toString().length() > 0) {
                    String value = holder.enterAmountEdittext.getText().toString();
                }
            }
        });


        holder.parentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                System.out.println(" parent layout clickde ");
            }
        });

    }

    @Override
    public int getItemCount() {
        // One row per account in the list given to the constructor.
        return accountsList.size();
    }
}
