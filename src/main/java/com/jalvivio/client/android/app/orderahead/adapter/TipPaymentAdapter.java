/*
 * Shows the payment methods a tip can be charged to, one row per SplitPaymentConfigs entry, with a
 * radio button whose checked state mirrors the entry's tip flag. Row text comes from the entry's
 * layout type, from a card-brand label found by matching the card number against patterns, and
 * from the account description; gift card rows also show a balance. Taps on the row or its button
 * are forwarded to the CardListener. Margins and button size are fractions of the width and height
 * passed to the constructor, computed before any holder is built.
 */
package com.jalvivio.client.android.app.orderahead.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.jalvivio.client.android.app.orderahead.R;
import com.jalvivio.client.android.app.orderahead.api.model.Balance;
import com.jalvivio.client.android.app.orderahead.base.BaseActivity;
import com.jalvivio.client.android.app.orderahead.helper.SplitPaymentConfigs;
import com.jalvivio.client.android.app.orderahead.helper.Utils;
import com.jalvivio.client.android.app.orderahead.listeners.CardListener;
import com.jalvivio.client.android.app.util.AppUtil;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Adapter listing the payment methods that can be selected for a tip.
 */
public class TipPaymentAdapter extends RecyclerView.Adapter<TipPaymentAdapter.ViewHolder> {
    private static final String CREDIT_CARD = "Credit Card";
    private static final String WHITE_SPACE = " ";

    int width = 0;
    int height = 0;
    /**
     * Pixel margins and button size set by calculateSize and read by every ViewHolder constructor.
     */
    int contentLayoutTopBottomSpace = 0;
    int contentLayoutLeftRightSpace = 0;

    int paymentImageWidth = 0;
    int paymentImageHeight = 0;

    private Activity activity;
    private List<SplitPaymentConfigs> data;
    CardListener cardListener1;
    private Context context;
    private boolean isSupportSplitPayment;

    /**
     * The last radio button seen by checkedChangeListener, kept so it can be unchecked when a
     * different position is chosen.
     */
    private CompoundButton lastCheckedRB = null;

    /**
     * Instantiates a new tip payment adapter.
     *
     * @param activity  the activity
     * @param data      the data
     * @param width     the width
     * @param height    the height
     * @param listener  the listener notified when an item is selected
     */
    public TipPaymentAdapter(Activity activity, List<SplitPaymentConfigs> data, int width, int height, CardListener listener, Context context, boolean isSupportSplitPayment) {
        this.activity = activity;
        this.data = data;
        this.height = height;
        this.width = width;
        this.cardListener1 = listener;
        // Must run before any holder is created, because the ViewHolder constructor reads the
        // sizes it sets. It uses only width and height, so context being assigned afterwards does
        // not matter.
        calculateSize();
        this.context = context;
        this.isSupportSplitPayment = isSupportSplitPayment;
    }

    /**
     * Calculate size.
     */
    private void calculateSize() {
        // For example, a width of 1080 and a height of 1920 give a top and bottom margin of
        // (int)(1920 * 0.007) = 13, a right margin of (int)(1080 * 0.024) = 25 and a square button
        // of (int)(1080 * 0.0617) = 66. The casts truncate rather than round.
        contentLayoutTopBottomSpace = (int) ((height) * 0.007);
        contentLayoutLeftRightSpace = (int) ((width) * 0.024);

        paymentImageWidth = paymentImageHeight = (int) (width * 0.0617);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.tip_payment_list_orderahead, parent, false);
        return new ViewHolder(view);
    }

    /**
     * With split payments, the amount shown is the gift card's balance minus the amount entered
     * for it, with a missing balance taken as zero. For example, a balance of 25.0 and an amount
     * of "10" give "15.0", passed to Utils.convertToTwoDecimal after a "$". No balance and "10"
     * give -10.0. Without split payments, it is the account balance minus the gift amount already
     * added, which must parse as a number.
     */
    private void getBalance(SplitPaymentConfigs splitPaymentConfigs, TextView balance_amount) {
        if (isSupportSplitPayment) {
            Balance balance = splitPaymentConfigs.getBalance();
            String getSpinnerRewardAndGiftEditAmount = splitPaymentConfigs.getAmount();
            if (balance != null) {
                double tempvar = Double.parseDouble(getRemainingAmount(String.valueOf(balance.getBalance()), getSpinnerRewardAndGiftEditAmount));
                balance_amount.setText("$" + Utils.convertToTwoDecimal(tempvar));
            } else {
                double tempvar = Double.parseDouble(getRemainingAmount("0", getSpinnerRewardAndGiftEditAmount));
                balance_amount.setText("$" + Utils.convertToTwoDecimal(tempvar));
            }
        } else {
            double giftamount = Double.parseDouble(splitPaymentConfigs.getAccounts().getGiftAmountAdded());
            double tempvar = splitPaymentConfigs.getAccounts().getBalance().getBalance() - giftamount;
            balance_amount.setText("$" + Utils.convertToTwoDecimal(tempvar));
        }
    }


    /**
     * Returns the first amount minus the second as a string. If the second is zero, null or empty,
     * or if either fails to parse, the first is returned unchanged, and a null first amount gives
     * "0". For example, "25.0" and "10" give "15.0", while "25.0" and "abc" give "25.0".
     */
    private String getRemainingAmount(String cardActualAmount, String enteredAmount) {
        Log.e("getRemainingAmount", "------------");
        Log.e("getRemainingAmount", "cardActualAmount__" + cardActualAmount);
        Log.e("getRemainingAmount", "enteredAmount" + enteredAmount);
        Log.e("getRemainingAmount", "------------");

        if (cardActualAmount == null || enteredAmount == null || TextUtils.isEmpty(cardActualAmount) || TextUtils.isEmpty(enteredAmount)) {
            return cardActualAmount == null ? "0" : cardActualAmount;
        }
        String toReturnValue = cardActualAmount;
        try {
            double cardactualamountDouble = Double.parseDouble(cardActualAmount);
            double enteredamountDouble = Double.parseDouble(enteredAmount);
            double remainingAmount = cardactualamountDouble;
            if (enteredamountDouble != 0) {
                remainingAmount = cardactualamountDouble - enteredamountDouble;
            }
            toReturnValue = String.valueOf(remainingAmount);
        } catch (Exception e) {
            Log.e("getRemainingAmount", "" + e.toString());
        }
        return toReturnValue;

    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        String setNameText = "", setText = "";
        // Cash rows show the account description, or "Cash" when there is no account.
        if (data.get(position).getLayoutType() == SplitPaymentConfigs.CASH) {
            if (data.get(position).getAccounts() != null) {
                setText = data.get(position).getAccounts().getDescription();
            } else {
                setText = "Cash";
            }
        } else {
            // Card and gift card rows start as the configured label plus "x-" and the last four
            // digits from BaseActivity, so context must be a BaseActivity here. A card row with an
            // account then takes the account description instead, and any other type ends up
            // empty.
            setText = (data.get(position).getLayoutType() == SplitPaymentConfigs.CARD) ? SplitPaymentConfigs.getCreditCardLable() + " " : SplitPaymentConfigs.getGiftCardLable();
            setText = setText + "x-" + ((BaseActivity) context).getLastFourDigit(data.get(position).getCardNumber());
            if (data.get(position).getLayoutType() == SplitPaymentConfigs.CARD) {
                if (data.get(position).getAccounts() != null)
                    setText = data.get(position).getAccounts().getDescription();
            } else if (data.get(position).getLayoutType() != SplitPaymentConfigs.GIFTCARD) {
                setText = "";
            }
        }


        // The card number is matched for every row type, so it must not be null. An anchored
        // pattern like this one matches the whole number, so find() succeeds at most once and the
        // loop body runs once or not at all. A label is written for each pattern that matches, in
        // order, so when several match, the last one stays.
        Pattern pvisa = Pattern.compile("^4[0-9]{12}(?:[0-9]{3})?$");


        // For example, "4111111111111111" is a 4 followed by fifteen digits, so it matches here,
        // and a card row reads the credit card label, "Visa x-" and "1111".
        Matcher mvisa = pvisa.matcher(data.get(position).getCardNumber());
        while (mvisa.find()) {
            setNameText = "";
            // Only card rows get a brand label; a row of any other type that matches writes an
            // empty string.
            if (data.get(position).getLayoutType() == SplitPaymentConfigs.CARD) {
                setNameText = (data.get(position).getLayoutType() == SplitPaymentConfigs.CARD) ? SplitPaymentConfigs.getCreditCardLable() + WHITE_SPACE : SplitPaymentConfigs.getGiftCardLable();
                setNameText = setNameText + "Visa x-" + ((BaseActivity) context).getLastFourDigit(data.get(position).getCardNumber());
            }

            holder.nameTextView.setText(setNameText);
        }
        Pattern pamex = Pattern.compile("^3[47][0-9]{5,}$");

        Matcher mamex = pamex.matcher(data.get(position).getCardNumber());
        while (mamex.find()) {
            setNameText = "";
            if (data.get(position).getLayoutType() == SplitPaymentConfigs.CARD) {
                setNameText = (data.get(position).getLayoutType() == SplitPaymentConfigs.CARD) ? SplitPaymentConfigs.getCreditCardLable() + WHITE_SPACE : SplitPaymentConfigs.getGiftCardLable();
                setNameText = setNameText + "American Express x-" + ((BaseActivity) context).getLastFourDigit(data.get(position).getCardNumber());
            }

            holder.nameTextView.setText(setNameText);
        }
        Pattern pdiner = Pattern.compile("^3(?:0[0-5]|[68][0-9])[0-9]{11}$");

        Matcher mdiner = pdiner.matcher(data.get(position).getCardNumber());
        while (mdiner.find()) {
            setNameText = "";
            if (data.get(position).getLayoutType() == SplitPaymentConfigs.CARD) {
                setNameText = (data.get(position).getLayoutType() == SplitPaymentConfigs.CARD) ? SplitPaymentConfigs.getCreditCardLable() + WHITE_SPACE : SplitPaymentConfigs.getGiftCardLable();
                setNameText = setNameText + "Diner x-" + ((BaseActivity) context).getLastFourDigit(data.get(position).getCardNumber());
            }
            holder.nameTextView.setText(setNameText);
        }
        Pattern pd = Pattern.compile("^^6(?:011|5[0-9]{2})[0-9]{12}$");

        Matcher md = pd.matcher(data.get(position).getCardNumber());
        while (md.find()) {
            setNameText = "";
            if (data.get(position).getLayoutType() == SplitPaymentConfigs.CARD) {
                setNameText = (data.get(position).getLayoutType() == SplitPaymentConfigs.CARD) ? SplitPaymentConfigs.getCreditCardLable() + WHITE_SPACE : SplitPaymentConfigs.getGiftCardLable();
                setNameText = setNameText + "Discover x-" + ((BaseActivity) context).getLastFourDigit(data.get(position).getCardNumber());
            }
            holder.nameTextView.setText(setNameText);
        }

        Pattern pj = Pattern.compile("^(?:2131|1800|35\\d{3})\\d{11}$");

        Matcher mj = pj.matcher(data.get(position).getCardNumber());
        while (mj.find()) {
            setNameText = "";
            if (data.get(position).getLayoutType() == SplitPaymentConfigs.CARD) {
                setNameText = (data.get(position).getLayoutType() == SplitPaymentConfigs.CARD) ? SplitPaymentConfigs.getCreditCardLable() + WHITE_SPACE : SplitPaymentConfigs.getGiftCardLable();
                setNameText = setNameText + "Jcb x-" + ((BaseActivity) context).getLastFourDigit(data.get(position).getCardNumber());
            }
            holder.nameTextView.setText(setNameText);
        }

        Pattern pamexa = Pattern.compile("/^3[47][0-9]{13}$/");

        Matcher mamexa = pamexa.matcher(data.get(position).getCardNumber());
        while (mamexa.find()) {
            setNameText = "";
            if (data.get(position).getLayoutType() == SplitPaymentConfigs.CARD) {
                setNameText = (data.get(position).getLayoutType() == SplitPaymentConfigs.CARD) ? SplitPaymentConfigs.getCreditCardLable() + WHITE_SPACE : SplitPaymentConfigs.getGiftCardLable();
                setNameText = setNameText + "Amex x-" + ((BaseActivity) context).getLastFourDigit(data.get(position).getCardNumber());
            }
            holder.nameTextView.setText(setNameText);
        }

        // A number starting with 51 to 55 and at least five more digits matches, such as
        // "5500000000000004", which gives "Master Card x-0004" on a card row.
        Pattern pmaster = Pattern.compile("^5[1-5][0-9]{5,}$");

        Matcher mmaster = pmaster.matcher(data.get(position).getCardNumber());
        while (mmaster.find()) {
            setNameText = "";
            if (data.get(position).getLayoutType() == SplitPaymentConfigs.CARD) {
                setNameText = (data.get(position).getLayoutType() == SplitPaymentConfigs.CARD) ? SplitPaymentConfigs.getCreditCardLable() + WHITE_SPACE : SplitPaymentConfigs.getGiftCardLable();
                setNameText = setNameText + "Master Card x-" + ((BaseActivity) context).getLastFourDigit(data.get(position).getCardNumber());
            }
            holder.nameTextView.setText(setNameText);
        }


        // The view now holds the brand label, or, if no pattern matched, whatever the holder last
        // showed. If that text is not empty, setText replaces it only for rows that have an
        // account; if it is empty, setText is always shown.
        String prevText = holder.nameTextView.getText().toString();
        if (setText != null && prevText.length() > 0) {

            if (data.get(position).getAccounts() != null) {
                holder.nameTextView.setText(setText);
            }
        } else {
            holder.nameTextView.setText(setText);
        }
        // Only gift card rows show a balance. The view is hidden for other rows so a recycled
        // holder does not keep an old amount.
        if (data.get(position).getLayoutType() == SplitPaymentConfigs.GIFTCARD) {
            holder.balance_amount.setVisibility(View.VISIBLE);
            getBalance(data.get(position), holder.balance_amount);
        } else {
            holder.balance_amount.setVisibility(View.GONE);
        }
        // The checked state is taken from the entry's tip flag on each bind. Tapping does not
        // update that flag here; it only passes the entry to the listener.
        holder.radioButton.setChecked(data.get(position).isIstipenabled());
        // The row and its button report the same entry, the one at the position of this bind.
        holder.contentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (cardListener1 != null)
                    cardListener1.selectedItem(data.get(position));
            }
        });
        holder.radioButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (cardListener1 != null)
                    cardListener1.selectedItem(data.get(position));
            }
        });
        // The accessibility label says whether the row is selected and uses the row text from
        // above, not the brand label.
        if (holder.radioButton.isChecked()) {
            AppUtil.setADALabelWithRoleAndHeading(holder.contentLayout, setText + " selected", "", false);
        } else {
            AppUtil.setADALabelWithRoleAndHeading(holder.contentLayout, "Double tap to Select " + setText, "", false);
        }
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    /**
     * Returns the last four characters, or the whole string when it has four or fewer; for
     * example, "4111111111111111" gives "1111". Used only for the log in checkedChangeListener.
     */
    private String getCardNumber(String s) {
        if (s.toCharArray().length > 4) {
            return s.substring(s.length() - 4);
        }
        return s;
    }

    /**
     * Ids equal positions, so an id does not follow its entry if the list is reordered.
     */
    @Override
    public long getItemId(int i) {
        return i;
    }

    /**
     * Every position has its own view type, so RecyclerView reuses a holder only for the same
     * position.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    /**
     * The type View holder.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private RelativeLayout contentLayout;
        private TextView nameTextView;
        private TextView balance_amount;
        private RadioButton radioButton;

        /**
         * Instantiates a new View holder.
         *
         * @param view the view
         */
        public ViewHolder(View view) {
            super(view);

            contentLayout = view.findViewById(R.id.contentLayout);
            nameTextView = view.findViewById(R.id.nameTextView);
            balance_amount = view.findViewById(R.id.balance_amount);
            radioButton = view.findViewById(R.id.paymentImageView);


            LinearLayout.LayoutParams contentLayoutParams = (LinearLayout.LayoutParams) contentLayout.getLayoutParams();
            // Only the top, bottom and right margins are derived; the left margin is zero.
            contentLayoutParams.setMargins(0, contentLayoutTopBottomSpace, contentLayoutLeftRightSpace, contentLayoutTopBottomSpace);
            contentLayout.setLayoutParams(contentLayoutParams);


            RelativeLayout.LayoutParams imageViewLayoutParams = (RelativeLayout.LayoutParams) radioButton.getLayoutParams();
            imageViewLayoutParams.width = paymentImageWidth;
            imageViewLayoutParams.height = paymentImageHeight;
            radioButton.setLayoutParams(imageViewLayoutParams);

            // Both text views get the sub-headline font; the text size is set only when context is
            // a BaseActivity.
            Utils.convertTextViewFont(activity, Utils.SUB_HEADLINES_REGULAR_FONT_TYPE, nameTextView, balance_amount);
            if (context instanceof BaseActivity)
                ((BaseActivity) context).setTextSizeInArray(context.getResources().getInteger(R.integer.one_four_inter), nameTextView, balance_amount);
        }
    }


    /*
     * Keeps only one radio button checked, using the tag of each button as its position.
     * */
    private CompoundButton.OnCheckedChangeListener checkedChangeListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

            // The tag must hold an Integer position for this cast to work. Only the last four
            // characters of that position's card number are logged.
            int SelPos = (int) buttonView.getTag();
            if (data.size() > 0) {
                String cardNumber = data.get(SelPos).getCardNumber();
                Log.e("selected card number", "" + (cardNumber == null ? null : getCardNumber(cardNumber)));
            }

            // The first button seen is only remembered. Later, a different position unchecks the
            // remembered button and takes its place. If the old button carries this listener, its
            // setChecked(false) call runs the listener again for the old button, which returns at
            // the same-position check, so the chain stops there.
            if (lastCheckedRB == null) {
                lastCheckedRB = buttonView;
                return;
            }
            if (SelPos == (int) lastCheckedRB.getTag()) return;
            lastCheckedRB.setChecked(false);
            lastCheckedRB = buttonView;
        }
    };
}
