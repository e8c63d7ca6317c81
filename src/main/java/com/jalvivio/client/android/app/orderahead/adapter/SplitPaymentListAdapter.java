/*
 * Drives a RecyclerView of split-payment rows: pay in store, saved cards, a coupon, gift cards,
 * EBT/SNAP, and divider, header and add-button rows. Each row is described by one
 * SplitPaymentConfigs entry, and its layout type picks both the view type and the ViewHolder
 * class. Binding copies each entry's checked state and amount into its row and builds spoken
 * labels for screen readers. The holders turn taps, typed amounts, focus loss and the keyboard's
 * done key into callListener calls that hand a Functionality code to the SplitCardListener. Four
 * adapter-wide flags, set by both binds and clicks, stop EBT/SNAP from being selected together
 * with pay in store, cards or gift cards, and showEBTAlert on the hosting SplitPaymentActivity is
 * shown on such a conflict.
 */
package com.jalvivio.client.android.app.orderahead.adapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.accessibility.AccessibilityEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.jalvivio.client.android.app.orderahead.R;
import com.jalvivio.client.android.app.orderahead.activity.SplitPaymentActivity;
import com.jalvivio.client.android.app.orderahead.api.model.Balance;
import com.jalvivio.client.android.app.orderahead.base.BaseActivity;
import com.jalvivio.client.android.app.orderahead.bottomsheetdailogfragments.AddCardBottomSheetDialogFragment;
import com.jalvivio.client.android.app.orderahead.helper.CouponManager;
import com.jalvivio.client.android.app.orderahead.helper.PreferencesManager;
import com.jalvivio.client.android.app.orderahead.helper.SplitPaymentConfigs;
import com.jalvivio.client.android.app.orderahead.helper.Utils;
import com.jalvivio.client.android.app.orderahead.listeners.SplitCardListener;
import com.jalvivio.client.android.app.orderahead.listeners.ViewHolderListener;
import com.jalvivio.client.android.app.util.AppUtil;

import dv.GeneralStringKeys;

import app.constants.AppConstantKeys;

import java.util.List;

import app.keys.MiscKeys;

import app.logging.MiscStringKeys;

import vm.ActivityKeys;

/**
 * Uses the raw RecyclerView.Adapter type, so every bind branch casts the holder to the class that
 * onCreateViewHolder built for the same layout type. A mismatch between getItemViewType and those
 * casts would throw ClassCastException at bind time.
 */
public class SplitPaymentListAdapter extends RecyclerView.Adapter implements ViewHolderListener {

    /**
     * Receives every user action through callListener. It may be null, in which case actions are
     * dropped without notice.
     */
    private SplitCardListener splitCardListener;
    /**
     * The constructor stores the caller's list itself, so the adapter and its caller read and
     * change the same entries. Positions passed to the listener index into this list, and
     * getItemCount reads its size.
     */
    private List<SplitPaymentConfigs> splitPaymentConfigsList;
    private Context context;
    /**
     * Overwritten with the scheme name on every cash bind. CashViewHolder reads it in its
     * constructor and click labels, so it holds the name of whichever cash row was bound most
     * recently.
     */
    public String pay_in_store_header_title;
    public static final String PAY_IN_STORE = "Pay In Store";
    public static final String PAY_IN_STORE_DIRECTLY = "Pay Restaurant Directly";
    public TextView pay_in_store_header;
    /**
     * width is the base for every view size set by setDynamicValue and the related helpers. height
     * is stored but is not read by the shown code.
     */
    int height, width;
    /**
     * Kept as fields so the button listeners created inside the dialog methods can dismiss the
     * dialog that is built after them. showCouponAlertDialog and showAmountExceedAlert share
     * alertDialog.
     */
    AlertDialog alertDialog = null;
    AlertDialog deleteConfirmationDialog = null;
    /**
     * Adapter-wide selection flags, one per payment kind. Binds only ever raise isPayinStore,
     * isCardStore and isGiftCard, while clicks raise and lower them. isEptSnapStore is also
     * rewritten on every EBT bind. Cash, card and gift card clicks check isEptSnapStore, and EBT
     * clicks check the other three.
     */
    boolean isPayinStore = false, isCardStore=false, isEptSnapStore=false, isGiftCard=false;


    PreferencesManager preferencesManager;

    /**
     * Keeps the context for resources, casts and dialogs. It also builds the PreferencesManager
     * that the coupon bind uses to restore or clear the saved coupon code.
     */
    public SplitPaymentListAdapter(Context context, List<SplitPaymentConfigs> splitPaymentConfigs, int height,
                                   int width, SplitCardListener splitCardListener) {
        this.context = context;
        this.splitPaymentConfigsList = splitPaymentConfigs;
        this.height = height;
        this.width = width;
        this.splitCardListener = splitCardListener;
        this.preferencesManager = new PreferencesManager(context);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // viewType is the layout type returned by getItemViewType. Any value not matched by the
        // branches below falls through to the add-card row. Each layout is inflated with
        // attachToRoot false so it takes the parent's layout params without being attached, which
        // RecyclerView requires.
        if (viewType == SplitPaymentConfigs.CASH) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.split_cash_layout, parent, false);
            return new CashViewHolder(view);
        } else if (viewType == SplitPaymentConfigs.CARD) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.split_card_layout, parent, false);
            return new CardViewHolder(view);
        } else if (viewType == SplitPaymentConfigs.COUPON) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.coupon_card_layout, parent, false);
            return new CouponViewHolder(view);
        } else if (viewType == SplitPaymentConfigs.GIFTCARD) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.giftcard_card_layout, parent, false);
            return new GiftCardViewHolder(view);
        } else if (viewType == SplitPaymentConfigs.DIVIDER) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.split_divier_layout, parent, false);
            return new DividerViewHolder(view);
        } else if (viewType == SplitPaymentConfigs.ADDGIFTCARDBUTTON) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.split_add_giftcard_layout, parent, false);
            return new AddGiftCardViewHolder(view);
        } else if (viewType == SplitPaymentConfigs.ADDGIFTCARDHEADER) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.split_giftcard_header_layout, parent, false);
            return new GiftCardHeaderView(view);
        } else if (viewType == SplitPaymentConfigs.EBT) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.ebt_layout, parent, false);
            return new EBTViewHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.split_add_card_layout, parent, false);
            return new AddCardViewHolder(view);
        }
    }

    /**
     * Required by ViewHolderListener; the adapter does nothing here.
     */
    @Override
    public void onListen() {

    }

    /**
     * Picks the branch by the entry's layout type. Card-like branches restore the checkbox, amount
     * text and screen-reader labels from the entry, and then attach a fresh label-only
     * TextWatcher. Header, divider and add-gift-card rows get no binding at all.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        SplitPaymentConfigs splitPaymentConfigs = splitPaymentConfigsList.get(position);


        // Scans the whole list on every bind and raises isEptSnapStore when any EBT entry is
        // checked. This scan never lowers the flag. The EBT branch further down sets it from its
        // own row, so rows bound after the EBT row see that value.
        if(splitPaymentConfigsList!=null){
            for(int j=0; j<splitPaymentConfigsList.size(); j++){
                if(splitPaymentConfigsList.get(j).getLayoutType() == SplitPaymentConfigs.EBT)
                    if (splitPaymentConfigsList.get(j).isChecked()){
                        isEptSnapStore = true;

                    }
            }

        }




        if (splitPaymentConfigs.getLayoutType() == SplitPaymentConfigs.CASH) {

            // selectedCount and isEnabled are only written to the log; nothing in this branch
            // depends on them.
            int selectedCount = getSelectedCount();
            boolean isEnabled = selectedCount >= 2;
            Log.e("adapter_getSelected", "count"+selectedCount+"__isEnabled"+isEnabled);

            CashViewHolder cashViewHolder = ((CashViewHolder) holder);
            // Removes the label watcher added by the previous bind before setText runs below, so
            // that setText cannot fire a watcher that captured an older position.
            cashViewHolder.cash_amount.removeTextChangedListener(cashViewHolder.adaWatcher);
            // Sets the checkbox from the entry, colours the dollar sign by that state, and sizes
            // the checkbox from width. isFromGiftCard is false because the cash layout uses
            // LinearLayout params.
            setCheckBoxFuncitonality(cashViewHolder.checkBox_selection, splitPaymentConfigs.isChecked(),
                    cashViewHolder.split_cash_dollar,false);
            setDynamicValue(cashViewHolder.deleteSplitItem);
            setIconDynamicValue(cashViewHolder.cash_icon);
            // The amount field starts disabled and is re-enabled only when the freshly set
            // checkbox is checked. An unchecked pay-in-store row therefore cannot be typed into.
            cashViewHolder.cash_amount.setEnabled(false);


                    pay_in_store_header_title = splitPaymentConfigsList.get(position).getSchemeName();
                    cashViewHolder.pay_in_store_header.setText(splitPaymentConfigsList.get(position).getSchemeName());

                    // This reads the state setCheckBoxFuncitonality just applied, so it matches
                    // splitPaymentConfigs.isChecked().
                    if (cashViewHolder.checkBox_selection.isChecked()) {
                        cashViewHolder.cash_amount.setEnabled(true);

                        AppUtil.setAccessbility(cashViewHolder.contentView);
                        AppUtil.setNoAccessbility(cashViewHolder.checkBox_selection);
                        AppUtil.setNoAccessbility(pay_in_store_header);
                        // A selected row is announced as the scheme name followed by the
                        // selected_tab string, on both the row and its checkbox.
                        AppUtil.setADALabelWithRoleAndHeading(cashViewHolder.contentView,
                                splitPaymentConfigsList.get(position).getSchemeName() + " " +
                                        context.getResources().getString(R.string.selected_tab),"", false);
                        AppUtil.setADALabelWithRoleAndHeading(cashViewHolder.checkBox_selection,
                                splitPaymentConfigsList.get(position).getSchemeName() + " " +
                                        context.getResources().getString(R.string.selected_tab),"", false);
                    } else{
                        // When EBT/SNAP is selected, the unselected cash label also gets the
                        // deselected_ept_snap string, because cash cannot be picked while EBT/SNAP
                        // is.
                        if(isEptSnapStore){
                            AppUtil.setAccessbility(cashViewHolder.contentView);
                            AppUtil.setNoAccessbility(cashViewHolder.checkBox_selection);
                            AppUtil.setNoAccessbility(pay_in_store_header);
                            AppUtil.setADALabelWithRoleAndHeading(cashViewHolder.contentView,
                                    context.getResources().getString(R.string.Unselected_tab)  + " " +
                                            splitPaymentConfigsList.get(position).getSchemeName()+ " " +
                                            context.getResources().getString(R.string.deselected_ept_snap),"", false);
                            AppUtil.setADALabelWithRoleAndHeading(cashViewHolder.checkBox_selection,
                                    context.getResources().getString(R.string.Unselected_tab)  + " " +
                                            splitPaymentConfigsList.get(position).getSchemeName()+ " " +
                                            context.getResources().getString(R.string.deselected_ept_snap),"", false);
                        }else{
                            AppUtil.setAccessbility(cashViewHolder.contentView);
                            AppUtil.setNoAccessbility(cashViewHolder.checkBox_selection);
                            AppUtil.setNoAccessbility(pay_in_store_header);
                            AppUtil.setADALabelWithRoleAndHeading(cashViewHolder.contentView,
                                    context.getResources().getString(R.string.Unselected_tab)  + " " +
                                            splitPaymentConfigsList.get(position).getSchemeName(),"", false);
                            AppUtil.setADALabelWithRoleAndHeading(cashViewHolder.checkBox_selection,
                                    context.getResources().getString(R.string.Unselected_tab)  + " " +
                                            splitPaymentConfigsList.get(position).getSchemeName(),"", false);
                        }

                    }

                    // Only an amount that parses above zero is shown. A null, empty or "0" amount
                    // leaves the field empty, and a non-numeric amount makes Double.parseDouble
                    // throw NumberFormatException.
                    String amountStr = "";
                    if ((splitPaymentConfigsList.get(position).getAmount() != null &&
                            !splitPaymentConfigsList.get(position).getAmount().isEmpty()) &&
                            (Double.parseDouble(splitPaymentConfigsList.get(position).getAmount()) > 0.0)) {

                        amountStr = String.valueOf(splitPaymentConfigsList.get(position).getAmount());
                    }
                    String updatedAmount = "";
                    if (!TextUtils.isEmpty(amountStr)) {
                        updatedAmount = Utils.convertToTwoDecimal(Double.parseDouble(amountStr));
                    }
                    // The holder itself stays registered as a TextWatcher, so this setText runs
                    // CashViewHolder.onTextChanged. When the row is checked, that sends
                    // REFRESH_AMOUNT with the bound amount on every bind.
                    cashViewHolder.cash_amount.setText(updatedAmount);
                    // An empty field is labelled as waiting for an amount. Otherwise the raw
                    // stored amount is spoken through dollersplit: "12.5" is read as "12 Dollars
                    // and 50 cents " followed by "for" and the scheme name.
                    if(updatedAmount.isEmpty()){
                        AppUtil.setADALabelWithRoleAndHeading(cashViewHolder.cash_amount,
                                context.getResources().getString(R.string.Unselected_tab_amount_enter)+" "+
                                        splitPaymentConfigsList.get(position).getSchemeName(),"", false);

                    }else{
                        AppUtil.setADALabelWithRoleAndHeading(cashViewHolder.cash_amount,
                                context.getResources().getString(R.string.selected_tab_amount_enter)+" "+
                                        dollersplit(splitPaymentConfigsList.get(position).getAmount())+
                                        " for "+splitPaymentConfigsList.get(position).getSchemeName(),"", false);
                    }


                    // Raises isPayinStore for a checked cash row. Nothing in the bind lowers it
                    // again; only a cash click does.
                    if(splitPaymentConfigs.isChecked()){
                        isPayinStore = true;
                    }

            // This watcher only relabels the field for screen readers, using the position and
            // holder captured at this bind. The watcher of an earlier bind was removed above.
            cashViewHolder.cash_amount.addTextChangedListener(cashViewHolder.adaWatcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {

                    // Reads the field's current text rather than s, and uses the position captured
                    // at bind to get the scheme name, so the label follows the text as typed.
                    if(((SplitPaymentListAdapter.CashViewHolder) holder).cash_amount.getText().toString().isEmpty()){
                        AppUtil.setADALabelWithRoleAndHeading(((SplitPaymentListAdapter.CashViewHolder) holder).cash_amount,
                                context.getResources().getString(R.string.Unselected_tab_amount_enter)+
                                " "+ splitPaymentConfigsList.get(position).getSchemeName(),"", false);

                    }else{
                        AppUtil.setADALabelWithRoleAndHeading(((SplitPaymentListAdapter.CashViewHolder) holder).cash_amount,
                                context.getResources().getString(R.string.selected_tab_amount_enter)+" "+
                                        dollersplit(((SplitPaymentListAdapter.CashViewHolder) holder).cash_amount.getText().toString())+
                                        " for "+splitPaymentConfigsList.get(position).getSchemeName(),"", false);
                    }

                }
            });



        } else if (splitPaymentConfigs.getLayoutType() == SplitPaymentConfigs.CARD) {

            // As in the cash branch, the count and isEnabled are only logged.
            int selectedCount = getSelectedCount();
            boolean isEnabled = selectedCount >= 2;
            Log.e("adapter_getSelected", "count"+selectedCount+"__isEnabled"+isEnabled);



            CardViewHolder cardViewHolder = ((CardViewHolder) holder);
            // Drops the previous bind's label watcher before card_amount_text is rewritten below.
            cardViewHolder.card_amount_text.removeTextChangedListener(cardViewHolder.adaWatcher);
            setCheckBoxFuncitonality(cardViewHolder.checkBox_selection, splitPaymentConfigs.isChecked(),
                    cardViewHolder.split_card_dollar,false);
            setDynamicValue(cardViewHolder.deleteSplitItem);
            // Shows the masked number built by getCardNumber: "4111111111111111" becomes "Ending
            // with ****1111".
            setTextDatas(cardViewHolder.card_number_text, getCardNumber(splitPaymentConfigsList.get(position).getCardNumber()));

                    if (cardViewHolder.checkBox_selection.isChecked()) {

                        // Raises isCardStore whenever a checked card row is bound, which blocks
                        // later EBT/SNAP clicks.
                        isCardStore=true;


                        AppUtil.setNoAccessbility(cardViewHolder.checkBox_selection);
                        AppUtil.setNoAccessbility(pay_in_store_header,
                                        cardViewHolder.tvcardtext,
                                        cardViewHolder.card_number_text,
                                cardViewHolder.card_text_layout);

                        AppUtil.setAccessbility(cardViewHolder.contentView);
                        // The label joins the card text, a fixed "Ending With  4 * " phrase, and
                        // the last four digits from Utils.getLastFourNumber. replace("", " ") puts
                        // a space around every character, so "1111" becomes " 1 1 1 1 " and each
                        // digit is read on its own.
                        AppUtil.setADALabelWithRoleAndHeading(cardViewHolder.contentView,
                                cardViewHolder.tvcardtext.getText().toString()+" Ending With  4 * "+
                                        Utils.getLastFourNumber(cardViewHolder.card_number_text.getText().toString()).replace("", " ")+" "+
                                        context.getResources().getString(R.string.selected_tab),"", false);
                        AppUtil.setADALabelWithRoleAndHeading(cardViewHolder.checkBox_selection,
                                cardViewHolder.tvcardtext.getText().toString()+" Ending With  4 * "+
                                        Utils.getLastFourNumber(cardViewHolder.card_number_text.getText().toString()).replace("", " ")+" "+
                                        context.getResources().getString(R.string.selected_tab),"", false);
                        // The delete icon gets its own label: the Unselected_tab_delete string
                        // followed by the same card description.
                        AppUtil.setADALabelWithRoleAndHeading(cardViewHolder.deleteSplitItem," "+
                                        context.getResources().getString(R.string.Unselected_tab_delete)+" "+
                                cardViewHolder.tvcardtext.getText().toString()+" Ending With  4 * "+
                                        Utils.getLastFourNumber(cardViewHolder.card_number_text.getText().toString()).replace("", " "),"", false);

                    } else{
                        // While EBT/SNAP is selected, the unselected row, its checkbox and its
                        // delete icon all add the deselected_ept_snap string to their labels.
                        if(isEptSnapStore){


                            AppUtil.setNoAccessbility(cardViewHolder.checkBox_selection);
                            AppUtil.setNoAccessbility(pay_in_store_header,
                                    cardViewHolder.tvcardtext,
                                    cardViewHolder.card_number_text,
                                    cardViewHolder.card_text_layout);

                            AppUtil.setAccessbility(cardViewHolder.contentView);
                            AppUtil.setADALabelWithRoleAndHeading(cardViewHolder.contentView," "+
                                            context.getResources().getString(R.string.Unselected_tab)+" "+
                                            cardViewHolder.tvcardtext.getText().toString()+" Ending With  4 * "+
                                            Utils.getLastFourNumber(cardViewHolder.card_number_text.getText().toString()).replace("", " ")+" "+
                                            context.getResources().getString(R.string.deselected_ept_snap),"", false);
                            AppUtil.setADALabelWithRoleAndHeading(cardViewHolder.checkBox_selection," "+
                                    context.getResources().getString(R.string.Unselected_tab)+" "+
                                    cardViewHolder.tvcardtext.getText().toString()+" Ending With 4 * "+
                                    Utils.getLastFourNumber(cardViewHolder.card_number_text.getText().toString()).replace("", " ")+" "+

                                            context.getResources().getString(R.string.deselected_ept_snap),"", false);
                            AppUtil.setADALabelWithRoleAndHeading(cardViewHolder.deleteSplitItem," "+
                                    context.getResources().getString(R.string.Unselected_tab_delete)+" "+
                                    cardViewHolder.tvcardtext.getText().toString()+" Ending With 4 * "+
                                    Utils.getLastFourNumber(cardViewHolder.card_number_text.getText().toString()).replace("", " ")+" "+
                                            context.getResources().getString(R.string.deselected_ept_snap),"", false);


                        }else {
                            AppUtil.setNoAccessbility(cardViewHolder.checkBox_selection);
                            AppUtil.setNoAccessbility(pay_in_store_header,
                                    cardViewHolder.tvcardtext,
                                    cardViewHolder.card_number_text,
                                    cardViewHolder.card_text_layout);

                            AppUtil.setAccessbility(cardViewHolder.contentView);
                            AppUtil.setADALabelWithRoleAndHeading(cardViewHolder.contentView,
                                    context.getResources().getString(R.string.Unselected_tab)+" "+
                                            cardViewHolder.tvcardtext.getText().toString()+" Ending With  4 * "+
                                            Utils.getLastFourNumber(cardViewHolder.card_number_text.getText().toString()).replace("", " "),"", false);
                            AppUtil.setADALabelWithRoleAndHeading(cardViewHolder.checkBox_selection,
                                    context.getResources().getString(R.string.Unselected_tab)+" "+
                                            cardViewHolder.tvcardtext.getText().toString()+" Ending With  4 * "+
                                            Utils.getLastFourNumber(cardViewHolder.card_number_text.getText().toString()).replace("", " "),"", false);

                            AppUtil.setADALabelWithRoleAndHeading(cardViewHolder.deleteSplitItem,
                                    context.getResources().getString(R.string.Unselected_tab_delete)+" "+
                                            cardViewHolder.tvcardtext.getText().toString()+" Ending With  4 * "+
                                            Utils.getLastFourNumber(cardViewHolder.card_number_text.getText().toString()).replace("", " "),"", false);
                        }

                    }


                    // Uses the same rule as the cash row: only a positive amount is formatted and
                    // shown. The setText below also runs CardViewHolder.onTextChanged, which sends
                    // REFRESH_AMOUNT if the row is checked.
                    String amountStr = "";
                    if ((splitPaymentConfigsList.get(position).getAmount() != null &&
                            !splitPaymentConfigsList.get(position).getAmount().isEmpty()) &&
                            (Double.parseDouble(splitPaymentConfigsList.get(position).getAmount()) > 0.0)) {

                        amountStr = String.valueOf(splitPaymentConfigsList.get(position).getAmount());
                    }
                    String updatedAmount = "";
                    if (!TextUtils.isEmpty(amountStr)) {
                        updatedAmount = Utils.convertToTwoDecimal(Double.parseDouble(amountStr));
                    }
                    cardViewHolder.card_amount_text.setText(updatedAmount);
                    if(updatedAmount.isEmpty()){
                        AppUtil.setADALabelWithRoleAndHeading(cardViewHolder.card_amount_text,
                                context.getResources().getString(R.string.Unselected_tab_amount_enter)+" "+
                                        splitPaymentConfigsList.get(position).getSchemeName(),"", false);

                    }else{
                        // At bind time the label ends with the fixed text " for Credit card". The
                        // watcher below uses the scheme name instead once the text changes.
                        AppUtil.setADALabelWithRoleAndHeading(cardViewHolder.card_amount_text,
                                context.getResources().getString(R.string.selected_tab_amount_enter)+" "+
                                        dollersplit(splitPaymentConfigsList.get(position).getAmount())+
                                        " for Credit card","", false);
                    }

            // Keeps a reference to the new watcher in adaWatcher so the next bind of this holder
            // can remove it before it rewrites the field.
            cardViewHolder.card_amount_text.addTextChangedListener(cardViewHolder.adaWatcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {


                    if(((CardViewHolder)holder).card_amount_text.getText().toString().isEmpty()){
                        AppUtil.setADALabelWithRoleAndHeading(((CardViewHolder)holder).card_amount_text,
                                context.getResources().getString(R.string.Unselected_tab_amount_enter)+
                                        splitPaymentConfigsList.get(position).getSchemeName(),"", false);

                    }else{
                        AppUtil.setADALabelWithRoleAndHeading(((CardViewHolder)holder).card_amount_text,
                                context.getResources().getString(R.string.selected_tab_amount_enter)+" "+
                                        dollersplit(((CardViewHolder)holder).card_amount_text.getText().toString())+
                                        " for "+splitPaymentConfigsList.get(position).getSchemeName(),"", false);
                    }

                }
            });
        } else if (splitPaymentConfigs.getLayoutType() == SplitPaymentConfigs.COUPON) {

            // Unlike the other rows, the coupon row attaches no text watcher. Its state comes only
            // from isCouponApplied, isValidCoupon and the saved coupon code.
            CouponViewHolder couponViewHolder = ((CouponViewHolder) holder);
            setCheckBoxFuncitonality(couponViewHolder.checkBox_selection, splitPaymentConfigs.isChecked(),
                    null,false);
            setDynamicValue(couponViewHolder.deleteSplitItem);
            // Sizes the coupon icon to the larger width * 0.08 square used for row icons.
            setConstraintLayoutParams(couponViewHolder.split_coupon);

            // The delete icon appears only for a coupon that is both applied and valid. An invalid
            // or unapplied coupon cannot be removed from here.
            if (splitPaymentConfigs.isCouponApplied() && splitPaymentConfigs.isValidCoupon()) {
                couponViewHolder.deleteSplitItem.setVisibility(View.VISIBLE);
            } else {
                couponViewHolder.deleteSplitItem.setVisibility(View.GONE);
            }

            String coupondAppliedMessage;
            if (splitPaymentConfigs.isCouponApplied() && splitPaymentConfigs.isValidCoupon()) {
                // The applied text shows the discount in two decimals, for example an amount of
                // "3" shows "Applied(-$" plus convertToTwoDecimal(3.0) plus ")". A null amount
                // becomes the string "null" here, and parseDouble then throws.
                coupondAppliedMessage = "Applied(-$" +
                        Utils.convertToTwoDecimal(Double.parseDouble(String.valueOf(splitPaymentConfigsList.get(position).getAmount()))) + ")";
                couponViewHolder.apply_coupon_text.setTextSize(12);
                couponViewHolder.apply_coupon_text.setText(coupondAppliedMessage);
            } else {
                couponViewHolder.apply_coupon_text.setTextSize(14);
                couponViewHolder.apply_coupon_text.setText("Apply");
            }

            // Invalid means applied but rejected. Only in that state is the error line shown, and
            // its text comes from the entry's getErrorMsg.
            boolean isDisplayInvalid = splitPaymentConfigsList.get(position).isCouponApplied() &&
                    !splitPaymentConfigsList.get(position).isValidCoupon() ? true : false;

            if (isDisplayInvalid) {
                couponViewHolder.invalid_textview.setVisibility(View.VISIBLE);
            } else {
                couponViewHolder.invalid_textview.setVisibility(View.GONE);
            }

            if (splitPaymentConfigs.isCouponApplied() && !splitPaymentConfigs.isValidCoupon()) {
                String error = splitPaymentConfigsList.get(position).getErrorMsg();
                couponViewHolder.invalid_textview.setText(error);
            }

            // An applied coupon restores the saved code into the field. Any other state clears
            // both the field and the saved code, so rebinding an unapplied coupon row erases the
            // code stored in preferences.
            if (splitPaymentConfigs.isCouponApplied()) {
                String coupon = preferencesManager.getCouponCode();
                if (coupon != null) {
                    couponViewHolder.coupon_edit_text.setText(coupon);
                } else {
                    couponViewHolder.coupon_edit_text.setText("");
                    preferencesManager.setCouponCode("");
                }
            } else {
                couponViewHolder.coupon_edit_text.setText("");
                preferencesManager.setCouponCode("");
            }

            // The field is locked only while a valid coupon is applied. After a rejection, or
            // before any attempt, it stays editable so another code can be typed.
            if (splitPaymentConfigs.isCouponApplied() && !splitPaymentConfigs.isValidCoupon()) {
                couponViewHolder.coupon_edit_text.setEnabled(true);
            } else if (splitPaymentConfigs.isCouponApplied() && splitPaymentConfigs.isValidCoupon()) {
                couponViewHolder.coupon_edit_text.setEnabled(false);
            } else {
                couponViewHolder.coupon_edit_text.setEnabled(true);
            }

        }else if(splitPaymentConfigs.getLayoutType() == SplitPaymentConfigs.GIFTCARD){
            // The fallback name is the gift card label plus "x-" and the last four digits, found
            // through BaseActivity, so this bind needs the context to be a BaseActivity. A
            // non-null accounts object replaces it with that account's description.
            String cardNo = "x-" + ((BaseActivity)context).getLastFourDigit(splitPaymentConfigs.getCardNumber());
            String giftCardName = SplitPaymentConfigs.getGiftCardLable()+cardNo;
            if(splitPaymentConfigs.getAccounts()!=null)
                giftCardName = splitPaymentConfigs.getAccounts().getDescription();
            GiftCardViewHolder giftCardViewHolder = ((GiftCardViewHolder) holder);
            // Removes the earlier label watcher before the amount text is rewritten below.
            giftCardViewHolder.card_amount_text.removeTextChangedListener(giftCardViewHolder.adaWatcher);
            setTextDatas(giftCardViewHolder.card_number_text, giftCardName);

            // Unlike the cash and card rows, any non-empty amount is formatted, including "0". The
            // field is filled even when the row is unchecked, though it is hidden below in that
            // case.
            String amountStr = String.valueOf(splitPaymentConfigsList.get(position).getAmount());
            String updatedAmount = "";
            if (!TextUtils.isEmpty(amountStr)) {
                updatedAmount = Utils.convertToTwoDecimal(Double.parseDouble(amountStr));
            }
            // The holder's own watcher is still attached, so this setText runs
            // GiftCardViewHolder.onTextChanged. For a checked row that sends
            // UPDATE_ENTERED_GC_VALUE and REFRESH_AMOUNT during the bind.
            setTextDatas(giftCardViewHolder.card_amount_text, updatedAmount);

            // Passes true because the gift card checkbox sits in a RelativeLayout, so it needs
            // RelativeLayout params for sizing.
            setCheckBoxFuncitonality(giftCardViewHolder.checkBox_selection, splitPaymentConfigs.isChecked(), null,true);
            Balance balanceDetails = splitPaymentConfigs.getBalance();
            // The remaining balance is the card balance minus the entered amount. Balance 25.0 and
            // amount "10" give "15.0", shown with a dollar sign and two decimals. With no balance
            // object, "0" is used.
            String balance = balanceDetails != null ? String.valueOf(balanceDetails.getBalance()) : "0";
            String amount = getRemainingAmount(balance, splitPaymentConfigs.getAmount());
            setTextDatas(giftCardViewHolder.remaining_gift_card_amount, "$" + Utils.convertToTwoDecimal(Double.parseDouble(amount)));

            if(giftCardViewHolder.card_amount_text.getText().toString().isEmpty()){
                AppUtil.setADALabelWithRoleAndHeading(giftCardViewHolder.card_amount_text,
                        context.getResources().getString(R.string.Unselected_tab_amount_enter)+
                                splitPaymentConfigsList.get(position).getSchemeName(),"", false);

            }else{
                AppUtil.setADALabelWithRoleAndHeading(giftCardViewHolder.card_amount_text,
                        context.getResources().getString(R.string.selected_tab_amount_enter)+" "+
                                dollersplit(giftCardViewHolder.card_amount_text.getText().toString())+
                                " for Gift card","", false);
            }

            giftCardViewHolder.card_amount_text.addTextChangedListener(giftCardViewHolder.adaWatcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {

                    if(((GiftCardViewHolder)holder).card_amount_text.getText().toString().isEmpty()){
                        AppUtil.setADALabelWithRoleAndHeading(((GiftCardViewHolder)holder).card_amount_text,
                                context.getResources().getString(R.string.Unselected_tab_amount_enter)+
                                        splitPaymentConfigsList.get(position).getSchemeName(),"", false);

                    }else{
                        AppUtil.setADALabelWithRoleAndHeading(((GiftCardViewHolder)holder).card_amount_text,
                                context.getResources().getString(R.string.selected_tab_amount_enter)+" "+
                                        dollersplit(((GiftCardViewHolder)holder).card_amount_text.getText().toString())+
                                        " for Gift Card","", false);
                    }

                }
            });

            setDynamicValue(giftCardViewHolder.deleteSplitItem);
            // The delete icon is hidden while the card still has a positive balance. It is shown
            // when the balance is missing or not above zero; for example, a balance of 0.0 shows
            // it.
            giftCardViewHolder.deleteSplitItem.setVisibility(splitPaymentConfigs.getBalance()!= null
             && splitPaymentConfigs.getBalance().getBalance()> 0 ? View.GONE : View.VISIBLE) ;

            // The amount field and its dollar sign appear only for a checked gift card.
            giftCardViewHolder.card_amount_text.setVisibility(splitPaymentConfigs.isChecked() ? View.VISIBLE : View.GONE);
            giftCardViewHolder.split_card_dollar.setVisibility(splitPaymentConfigs.isChecked() ? View.VISIBLE : View.GONE);


            // Drops the last five characters of the shown name. For a name ending in "x-1234" that
            // removes "-1234", and the digits are added back spaced out below. A name shorter than
            // five characters makes substring throw StringIndexOutOfBoundsException.
            String replace = ((GiftCardViewHolder) holder).card_number_text.getText().toString().substring(0, ((GiftCardViewHolder) holder).card_number_text.getText().toString().length() - 5);


                    if (giftCardViewHolder.checkBox_selection.isChecked()) {
                        AppUtil.setNoAccessbility(giftCardViewHolder.checkBox_selection);

                        AppUtil.setAccessbility(giftCardViewHolder.card_text_layout);
                        // Here amount is the remaining balance from getRemainingAmount, not the
                        // typed amount. A remaining "15.0" is read by dollersplit as "15 Dollars
                        // ", which comes before selected_tab.
                        AppUtil.setADALabelWithRoleAndHeading(giftCardViewHolder.card_text_layout,
                                giftCardViewHolder.tvcardtext.getText().toString()+" "+
                                        replace+" "+Utils.getLastFourNumber(giftCardViewHolder.card_number_text.getText().toString()).replace("", " ")+
                        " "+dollersplit(amount)+" "+context.getResources().getString(R.string.selected_tab),"", false);
                        AppUtil.setADALabelWithRoleAndHeading(giftCardViewHolder.deleteSplitItem,

                                context.getResources().getString(R.string.Unselected_tab_delete)+" "+
                                        giftCardViewHolder.tvcardtext.getText().toString()+" "
                                +replace+" "+Utils.getLastFourNumber(giftCardViewHolder.card_number_text.getText().toString()).replace("", " ")+
                                " "+dollersplit(amount),"", false);

                    } else {
                        // While EBT/SNAP is selected, an unchecked gift card's row and delete
                        // labels also get the deselected_ept_snap string.
                        if(isEptSnapStore){

                            AppUtil.setNoAccessbility(giftCardViewHolder.checkBox_selection);

                            AppUtil.setAccessbility(giftCardViewHolder.card_text_layout);
                            AppUtil.setADALabelWithRoleAndHeading(giftCardViewHolder.card_text_layout,
                                    context.getResources().getString(R.string.Unselected_tab)+" "+
                                            giftCardViewHolder.tvcardtext.getText().toString()+" "+
                                            replace+" "+Utils.getLastFourNumber(giftCardViewHolder.card_number_text.getText().toString()).replace("", " ")+
                                            " "+dollersplit(amount)+" "+context.getResources().getString(R.string.deselected_ept_snap),"", false);
                            AppUtil.setADALabelWithRoleAndHeading(giftCardViewHolder.deleteSplitItem,
                                    context.getResources().getString(R.string.Unselected_tab_delete)+" "+
                                            giftCardViewHolder.tvcardtext.getText().toString()+" "
                                            +replace+" "+Utils.getLastFourNumber(giftCardViewHolder.card_number_text.getText().toString()).replace("", " ")+
                                            " "+dollersplit(amount)+" "+context.getResources().getString(R.string.deselected_ept_snap),"", false);


                        }else{
                            AppUtil.setNoAccessbility(giftCardViewHolder.checkBox_selection);

                            AppUtil.setAccessbility(giftCardViewHolder.card_text_layout);
                            AppUtil.setADALabelWithRoleAndHeading(giftCardViewHolder.card_text_layout,
                                    context.getResources().getString(R.string.Unselected_tab)+" "+
                                            giftCardViewHolder.tvcardtext.getText().toString()+" "+
                                            replace+" "+Utils.getLastFourNumber(giftCardViewHolder.card_number_text.getText().toString()).replace("", " ")+
                                            " "+dollersplit(amount),"", false);
                            AppUtil.setADALabelWithRoleAndHeading(giftCardViewHolder.deleteSplitItem,
                                    context.getResources().getString(R.string.Unselected_tab_delete)+" "+
                                            giftCardViewHolder.tvcardtext.getText().toString()+" "
                                            +replace+" "+Utils.getLastFourNumber(giftCardViewHolder.card_number_text.getText().toString()).replace("", " ")+
                                            " "+dollersplit(amount),"", false);
                        }

                    }


                    // Raises isGiftCard for a checked gift card, which blocks EBT/SNAP clicks. It
                    // is only lowered by a gift card click.
                    if(splitPaymentConfigs.isChecked()){
                        isGiftCard = true;
                    }





                } else if(splitPaymentConfigs.getLayoutType() == SplitPaymentConfigs.ADDGIFTCARDHEADER) {


                } else if(splitPaymentConfigs.getLayoutType() == SplitPaymentConfigs.DIVIDER) {

                } else if(splitPaymentConfigs.getLayoutType() == SplitPaymentConfigs.ADDGIFTCARDBUTTON) {

                }else if(splitPaymentConfigs.getLayoutType() == SplitPaymentConfigs.EBT){

                    // The selected count is only logged, as in the cash and card branches.
                    int selectedCount = getSelectedCount();
                    boolean isEnabled = selectedCount >= 2;
                    Log.e("adapter_getSelected", "count"+selectedCount+"__isEnabled"+isEnabled);



                    EBTViewHolder cashViewHolder = ((EBTViewHolder) holder);
                    // Removes the previous label watcher before cash_amount is rewritten further
                    // down.
                    cashViewHolder.cash_amount.removeTextChangedListener(cashViewHolder.adaWatcher);
                    setCheckBoxFuncitonality(cashViewHolder.checkBox_selection, splitPaymentConfigs.isChecked(),
                            cashViewHolder.split_cash_dollar,false);
                    setDynamicValue(cashViewHolder.deleteSplitItem);
                    setIconDynamicValue(cashViewHolder.cash_icon);




                            // Makes the EBT check row and the note row focusable, and sends a
                            // TYPE_VIEW_FOCUSED accessibility event for each one on every bind of
                            // this row.
                            cashViewHolder.ebtchecklayout.setFocusable(true);
                            cashViewHolder.ebtchecklayout.setFocusableInTouchMode(true);
                            cashViewHolder.ebtchecklayout.sendAccessibilityEvent(
                                    AccessibilityEvent.TYPE_VIEW_FOCUSED);
                            cashViewHolder.ebtchecklayout.setImportantForAccessibility(
                                    View.IMPORTANT_FOR_ACCESSIBILITY_YES);

                            cashViewHolder.li_notedesc.setFocusable(true);
                            cashViewHolder.li_notedesc.setFocusableInTouchMode(true);
                            cashViewHolder.li_notedesc.sendAccessibilityEvent(
                                    AccessibilityEvent.TYPE_VIEW_FOCUSED);
                            cashViewHolder.li_notedesc.setImportantForAccessibility(
                                    View.IMPORTANT_FOR_ACCESSIBILITY_YES);


                    // A checked EBT row is announced as the scheme name followed by selected_tab.
                    // The EBT note view is passed to setNoAccessbility, while the header is passed
                    // to setAccessbility.
                    if (cashViewHolder.checkBox_selection.isChecked()) {

                        AppUtil.setAccessbility(cashViewHolder.ebtchecklayout);
                        AppUtil.setNoAccessbility(cashViewHolder.ebt_note);
                        AppUtil.setNoAccessbility(cashViewHolder.checkBox_selection);
                        AppUtil.setAccessbility(cashViewHolder.pay_in_store_header);
                        AppUtil.setADALabelWithRoleAndHeading(cashViewHolder.ebtchecklayout,
                               splitPaymentConfigsList.get(position).getSchemeName() + " " +
                                        context.getResources().getString(R.string.selected_tab),"", false);
                        AppUtil.setADALabelWithRoleAndHeading(cashViewHolder.checkBox_selection,
                                splitPaymentConfigsList.get(position).getSchemeName() + " " +
                                        context.getResources().getString(R.string.selected_tab),"", false);


                    } else{
                        // With no other payment kind flagged, the unchecked label is just the
                        // Unselected_tab string and the name. If any other kind is flagged, the
                        // deselected_other_payment string is added to explain why EBT/SNAP cannot
                        // be picked.
                        if(!isPayinStore && !isCardStore && !isGiftCard) {
                            AppUtil.setAccessbility(cashViewHolder.ebtchecklayout);
                            AppUtil.setNoAccessbility(cashViewHolder.ebt_note);
                            AppUtil.setNoAccessbility(cashViewHolder.checkBox_selection);
                            AppUtil.setAccessbility(cashViewHolder.pay_in_store_header);


                            AppUtil.setADALabelWithRoleAndHeading(cashViewHolder.checkBox_selection,
                                        context.getResources().getString(R.string.Unselected_tab) + " " +
                                                splitPaymentConfigsList.get(position).getSchemeName(), "", false);
                            AppUtil.setADALabelWithRoleAndHeading(cashViewHolder.ebtchecklayout,
                                    context.getResources().getString(R.string.Unselected_tab)+ " " +
                                                    splitPaymentConfigsList.get(position).getSchemeName() , "", false);
                        }else{
                            AppUtil.setAccessbility(cashViewHolder.ebtchecklayout);
                            AppUtil.setNoAccessbility(cashViewHolder.ebt_note);
                            AppUtil.setNoAccessbility(cashViewHolder.checkBox_selection);
                            AppUtil.setAccessbility(cashViewHolder.pay_in_store_header);


                            AppUtil.setADALabelWithRoleAndHeading(cashViewHolder.checkBox_selection,
                                    context.getResources().getString(R.string.Unselected_tab) + " " +
                                            splitPaymentConfigsList.get(position).getSchemeName()+" "+context.getResources().getString(R.string.deselected_other_payment), "", false);
                            AppUtil.setADALabelWithRoleAndHeading(cashViewHolder.ebtchecklayout,
                                    context.getResources().getString(R.string.Unselected_tab)+ " " +
                                            splitPaymentConfigsList.get(position).getSchemeName()+" "+context.getResources().getString(R.string.deselected_other_payment) , "", false);
                        }



                    }

                    // Same positive-amount rule as the cash row. The setText below also runs
                    // EBTViewHolder.onTextChanged, which refreshes the amount when the row is
                    // checked.
                    String amountStr = "";
                    if ((splitPaymentConfigsList.get(position).getAmount() != null &&
                            !splitPaymentConfigsList.get(position).getAmount().isEmpty()) &&
                            (Double.parseDouble(splitPaymentConfigsList.get(position).getAmount()) > 0.0)) {

                        amountStr = String.valueOf(splitPaymentConfigsList.get(position).getAmount());
                    }
                    String updatedAmount = "";
                    if (!TextUtils.isEmpty(amountStr)) {
                        updatedAmount = Utils.convertToTwoDecimal(Double.parseDouble(amountStr));
                    }
                    cashViewHolder.cash_amount.setText(updatedAmount);
                    if(updatedAmount.isEmpty()){
                        AppUtil.setADALabelWithRoleAndHeading(cashViewHolder.cash_amount,
                                context.getResources().getString(R.string.Unselected_tab_amount_enter)+" "+
                                        splitPaymentConfigsList.get(position).getSchemeName(),"", false);

                    }else{
                        AppUtil.setADALabelWithRoleAndHeading(cashViewHolder.cash_amount,
                                context.getResources().getString(R.string.selected_tab_amount_enter)+" "+
                                        dollersplit(splitPaymentConfigsList.get(position).getAmount())+
                                        " for "+splitPaymentConfigsList.get(position).getSchemeName(),"", false);
                    }



                    // This watcher speaks the fixed text "EBT/SNAP at Pickup" instead of the
                    // scheme name used at bind time.
                    cashViewHolder.cash_amount.addTextChangedListener(cashViewHolder.adaWatcher = new TextWatcher() {
                        @Override
                        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                        }

                        @Override
                        public void onTextChanged(CharSequence s, int start, int before, int count) {

                        }

                        @Override
                        public void afterTextChanged(Editable s) {

                            if(((EBTViewHolder) holder).cash_amount.getText().toString().isEmpty()){
                                AppUtil.setADALabelWithRoleAndHeading(((EBTViewHolder) holder).cash_amount,
                                        context.getResources().getString(R.string.Unselected_tab_amount_enter)+
                                                " EBT/SNAP at Pickup","", false);

                            }else{
                                AppUtil.setADALabelWithRoleAndHeading(((EBTViewHolder) holder).cash_amount,
                                        context.getResources().getString(R.string.selected_tab_amount_enter)+" "+
                                                dollersplit(((EBTViewHolder) holder).cash_amount.getText().toString())+
                                                " for EBT/SNAP at Pickup","", false);
                            }

                        }
                    });

                    // The EBT row's bind is the one place that lowers isEptSnapStore, matching it
                    // to this row's checked state. It also shows the EBT note only while the row
                    // is checked. Rows bound later in the same pass use the updated flag.
                    if(splitPaymentConfigs.isChecked()){
                        isEptSnapStore = true;
                        cashViewHolder.ebt_note.setVisibility(View.VISIBLE);
                    }else{
                        isEptSnapStore = false;
                        cashViewHolder.ebt_note.setVisibility(View.GONE);
                    }
                }
            }

    /**
     * Masks everything except the last four characters. "12345" gives "Ending with ****2345",
     * while a number of four characters or fewer, such as "123", is shown in full after the stars.
     * A null number throws NullPointerException.
     */
    private String getCardNumber(String cardNumber) {

        if (cardNumber.toCharArray().length > 4) {
            return "Ending with " + "****" + cardNumber.substring(cardNumber.length() - 4);
        } else {
            return "Ending with " + "****" + cardNumber;
        }

    }

    /**
     * When a dollar label is passed, it is coloured background_color when checked and
     * low_contrast_color when not. Rows without a dollar label pass null. The default check mark
     * is removed in favour of the item_checkbox_selector background. Sizing then uses
     * RelativeLayout or LinearLayout params, so the flag must match the checkbox's parent or the
     * cast throws ClassCastException.
     */
    private void setCheckBoxFuncitonality(CheckBox checkBox, boolean isChecked, TextView dollar_text,
                                          boolean isFromGiftCard) {

        if (dollar_text != null) {
            if (isChecked) {
                Log.e("setCheckBox" , "" + isChecked);
                dollar_text.setTextColor(context.getResources().getColor(R.color.background_color));
            } else {
                Log.e("setCheckBox" , "" + isChecked);
                dollar_text.setTextColor(context.getResources().getColor(R.color.low_contrast_color));
            }
        }
        checkBox.setButtonDrawable(null);
        checkBox.setBackground(context.getResources().getDrawable(R.drawable.item_checkbox_selector));

        checkBox.setChecked(isChecked);
        if (isFromGiftCard)
            setDynamicValueForRelativeLayout(checkBox);
        else
            setDynamicValue(checkBox);
    }


    @Override
    public int getItemCount() {
        // The list must be non-null here; every entry becomes one row.
        return splitPaymentConfigsList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The entry's layout type doubles as the view type, which is how onCreateViewHolder and
        // the bind casts agree on the holder class.
        return splitPaymentConfigsList.get(position).getLayoutType();
    }



    /**
     * Holds one coupon row. One click handler serves the delete icon, checkbox, apply text, edit
     * field and row body.
     */
    public class CouponViewHolder extends RecyclerView.ViewHolder implements
            View.OnClickListener, TextWatcher , View.OnFocusChangeListener {

        CheckBox checkBox_selection;
        ImageView deleteSplitItem, split_coupon;
        TextView tvcardtext, apply_coupon_text, invalid_textview;
        EditText coupon_edit_text ;
        LinearLayout llerrorlayout, contentView;

        CouponViewHolder(View itemView) {
            super(itemView);
            checkBox_selection = itemView.findViewById(R.id.checkBox_selection);
            deleteSplitItem = itemView.findViewById(R.id.deleteSplitItem);
            split_coupon = (ImageView) itemView.findViewById(R.id.split_coupon);
            apply_coupon_text = (TextView) itemView.findViewById(R.id.apply_coupon_text);
            apply_coupon_text.setOnClickListener(this);
            coupon_edit_text = itemView.findViewById(R.id.coupon_edit_text);
            invalid_textview = (TextView) itemView.findViewById(R.id.invalid_textview);
            llerrorlayout = itemView.findViewById(R.id.llerrorlayout);
            contentView = itemView.findViewById(R.id.contentView);

            contentView.setOnClickListener(this);
            deleteSplitItem.setOnClickListener(this);
            coupon_edit_text.setOnClickListener(this);
            checkBox_selection.setOnClickListener(this);


            Utils.convertTextViewFont(context, Utils.PRIMARY_FONT_TYPE, coupon_edit_text);
            // The code field uses the primary font; the apply button text and the error text use
            // the secondary font.
            Utils.convertTextViewFont(context,Utils.SECONDARY_FONT_TYPE, apply_coupon_text, invalid_textview);
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

            // Whitespace-only input counts as empty, so the apply text appears only once a
            // non-blank character is present.
            if (!TextUtils.isEmpty(s.toString().trim())) {
                apply_coupon_text.setVisibility(View.VISIBLE);
            } else {
                apply_coupon_text.setVisibility(View.GONE);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }

        /**
         * getLayoutPosition is read at click time, so the action always refers to the entry the
         * row is showing now.
         */
        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.deleteSplitItem) {
                // Deleting asks for confirmation first. The empty coupon code makes the dialog
                // choose its delete wording.
                showDeleteConfirmation(getLayoutPosition(), SplitPaymentConfigs.Functionality.DELETE_COUPON, "",false);
            } else if (id == R.id.checkBox_selection) {

                // A checkbox tap always sends UN_CHECK, whatever state the checkbox was in.
                callListener("", splitPaymentConfigsList.get(getLayoutPosition()), SplitPaymentConfigs.Functionality.UN_CHECK, 0, getLayoutPosition(), false);

            } else if (id == R.id.apply_coupon_text) {
                Log.e("Apply coupon", "clicked");
                // A coupon and a reward cannot both be applied. If CouponManager reports a reward,
                // an error dialog is shown instead of applying the coupon.
                if (!CouponManager.getInstance().getSplitPaymentConfigs().isRewardApplied()) {
                    // Applying is allowed only when no valid coupon is in place: either nothing is
                    // applied yet, or the last attempt was rejected.
                    if (!splitPaymentConfigsList.get(getLayoutPosition()).isCouponApplied() ||
                            !splitPaymentConfigsList.get(getLayoutPosition()).isValidCoupon()) {
                        String coupon = coupon_edit_text.getText().toString();
                        // If any non-coupon row already holds an amount, for example a card with
                        // "10", the user must confirm first because applying resets the split.
                        // With nothing entered, the coupon is applied right away.
                        if (getAddedAmount(splitPaymentConfigsList) > 0) {
                            showDeleteConfirmation(getLayoutPosition(), SplitPaymentConfigs.Functionality.APPLY_COUPON, coupon,false);
                        } else {
                            callListener(coupon, splitPaymentConfigsList.get(getLayoutPosition()), SplitPaymentConfigs.Functionality.APPLY_COUPON, 0, getLayoutPosition(), false);
                        }
                    }
                } else {
                    Utils.showerroralertdialogwithoutTitle((Activity) context, "You can apply either Coupon or Reward");
                }
            } else if (id != R.id.coupon_edit_text && id == R.id.contentView) {
                if (!splitPaymentConfigsList.get(getLayoutPosition()).isChecked()) {
                    callListener("", splitPaymentConfigsList.get(getLayoutPosition()), SplitPaymentConfigs.Functionality.CHECK_ITEM, 0, getLayoutPosition(), true);
                } else {
                    callListener("", splitPaymentConfigsList.get(getLayoutPosition()), SplitPaymentConfigs.Functionality.UN_CHECK, 0, getLayoutPosition(), false);
                }
            }
        }

        @Override
        public void onFocusChange(View v, boolean hasFocus) {

        }

    }

    /**
     * Holds the pay-in-store row. It listens to its own amount field for text, focus and editor
     * actions. adaWatcher keeps the label watcher from the last bind so it can be removed.
     */
    public class CashViewHolder extends RecyclerView.ViewHolder
            implements View.OnClickListener, TextWatcher, View.OnFocusChangeListener {

        CheckBox checkBox_selection;
        ImageView deleteSplitItem, cash_icon;
        TextView split_cash_dollar, pay_in_store_header;
        EditText cash_amount;
        LinearLayout cash_text_layout, contentView;
        TextWatcher adaWatcher;

        CashViewHolder(View itemView) {
            super(itemView);
            contentView = itemView.findViewById(R.id.contentView);
            cash_text_layout = itemView.findViewById(R.id.cash_text_layout);
            checkBox_selection = itemView.findViewById(R.id.checkBox_selection);
            deleteSplitItem = itemView.findViewById(R.id.deleteSplitItem);
            cash_icon = itemView.findViewById(R.id.cash_icon);
            cash_amount = itemView.findViewById(R.id.cash_amount);
            split_cash_dollar = itemView.findViewById(R.id.split_cash_dollar);
            pay_in_store_header = itemView.findViewById(R.id.pay_in_store_header);
            deleteSplitItem.setOnClickListener(this);
            checkBox_selection.setOnClickListener(this);
            cash_amount.setOnClickListener(this);
            cash_text_layout.setOnClickListener(this);
            // Input goes through Utils.splitPaymentDecimalFilter before reaching the watchers.
            cash_amount.setFilters(Utils.splitPaymentDecimalFilter);
            cash_amount.addTextChangedListener(this);
            cash_amount.setOnFocusChangeListener(this);
            AppUtil.setNoAccessbility(pay_in_store_header);

            // Sends CUSTOM_ACTION_DONE only when the typed text differs from the stored amount and
            // the action came from Enter or IME done. The comparison is on strings, so typed "10"
            // against stored "10.00" counts as a change. A bare "." or empty text is first
            // converted to two-decimal zero. Returning false lets the default editor handling go
            // on.
            cash_amount.setOnEditorActionListener(new TextView.OnEditorActionListener() {

                @Override
                public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

                    String actualAmount = splitPaymentConfigsList.get(getLayoutPosition()).getAmount();
                    Log.e("custom_edite_amount", "actualAmount__" + actualAmount);
                    String amount = v.getText().toString();
                    Log.e("custom_edite_amount", "amount__" + amount);
                    if (amount.equalsIgnoreCase(".") || amount.equalsIgnoreCase("")) {
                        amount = Utils.convertToTwoDecimal(Double.parseDouble("0.00"));
                    }
                    {
                        if (!actualAmount.equalsIgnoreCase(amount)) {
                            if ((event != null && ((event.getKeyCode() == KeyEvent.KEYCODE_ENTER)))
                                    || (actionId == EditorInfo.IME_ACTION_DONE)) {
                                hideSoftKeyboard();
                                callListener(amount, splitPaymentConfigsList.get(getLayoutPosition()), SplitPaymentConfigs.Functionality.CUSTOM_ACTION_DONE, 0, getLayoutPosition(), false);
                            }
                        }
                    }
                    return false;
                }
            });


            AppUtil.setNoAccessbility(split_cash_dollar);
            // The checkbox has not been bound yet when the constructor runs, so it shows the
            // layout default and the title left by the most recent bind. onBindViewHolder
            // overwrites these labels on the same views.
            if(checkBox_selection.isChecked()){
                AppUtil.setNoAccessbility(contentView);
                AppUtil.setAccessbility(checkBox_selection);
                AppUtil.setAccessbility(pay_in_store_header);

                AppUtil.setADALabelWithRoleAndHeading(contentView,
                        pay_in_store_header_title + context.getResources().getString(R.string.selected_tab),"", false);
                AppUtil.setADALabelWithRoleAndHeading(checkBox_selection,
                        pay_in_store_header_title + context.getResources().getString(R.string.selected_tab),"", false);
            }else{
                AppUtil.setNoAccessbility(contentView);
                AppUtil.setAccessbility(checkBox_selection);
                AppUtil.setAccessbility(pay_in_store_header);

                AppUtil.setADALabelWithRoleAndHeading(contentView,
                        context.getResources().getString(R.string.Unselected_tab)  + " " +
                                pay_in_store_header_title,"", false);
                AppUtil.setADALabelWithRoleAndHeading(checkBox_selection,
                        context.getResources().getString(R.string.Unselected_tab)  + " " +
                                pay_in_store_header_title,"", false);
            }

            Utils.convertTextViewFont(context, Utils.PRIMARY_FONT_TYPE, pay_in_store_header);
            Utils.convertTextViewFont(context, Utils.SECONDARY_FONT_TYPE, split_cash_dollar, cash_amount);

            // Text sizes are set only when the host is a BaseActivity; with any other context, the
            // layout sizes stay.
            if (context instanceof BaseActivity) {
                ((BaseActivity)context).setTextSize(cash_amount, context.getResources().getInteger(R.integer.one_four_inter));
            }

            if (context instanceof BaseActivity) {
                ((BaseActivity)context).setTextSize(split_cash_dollar, context.getResources().getInteger(R.integer.one_four_inter));
            }
        }

        /**
         * Unlike card and coupon rows, deleting pay in store sends UN_CHECK directly with no
         * confirmation.
         */
        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.deleteSplitItem) {

                callListener("", splitPaymentConfigsList.get(getLayoutPosition()), SplitPaymentConfigs.Functionality.UN_CHECK, 0, getLayoutPosition(), false);

            } else if (id == R.id.checkBox_selection) {
                // While EBT/SNAP is selected, the tap is undone on screen and the EBT alert is
                // shown. Otherwise the stored checked state, not the checkbox's new state, decides
                // between CHECK_ITEM and UN_CHECK. isPayinStore and the labels are updated before
                // the listener runs.
                if(!isEptSnapStore){
                    if (!splitPaymentConfigsList.get(getLayoutPosition()).isChecked()) {
                        isPayinStore = true;
                        AppUtil.setAccessbility(contentView);
                        AppUtil.setNoAccessbility(checkBox_selection);
                        AppUtil.setNoAccessbility(pay_in_store_header);
                        AppUtil.setADALabelWithRoleAndHeading(contentView,
                                pay_in_store_header_title + " " +
                                        context.getResources().getString(R.string.selected_tab), "", false);
                        callListener("", splitPaymentConfigsList.get(getLayoutPosition()), SplitPaymentConfigs.Functionality.CHECK_ITEM,
                                0, getLayoutPosition(), true);
                    } else {
                        isPayinStore = false;
                        AppUtil.setAccessbility(contentView);
                        AppUtil.setNoAccessbility(checkBox_selection);
                        AppUtil.setNoAccessbility(pay_in_store_header);
                        AppUtil.setADALabelWithRoleAndHeading(contentView,
                                context.getResources().getString(R.string.Unselected_tab_enter) + " " +
                                        pay_in_store_header_title, "", false);
                        AppUtil.setADALabelWithRoleAndHeading(checkBox_selection,
                                context.getResources().getString(R.string.Unselected_tab_enter) + " " +
                                        pay_in_store_header_title, "", false);
                        callListener("", splitPaymentConfigsList.get(getLayoutPosition()),
                                SplitPaymentConfigs.Functionality.UN_CHECK, 0, getLayoutPosition(), false);
                    }
                } else{
                    checkBox_selection.setChecked(false);
                    ((SplitPaymentActivity)context).showEBTAlert();
                }

            } else if (id == R.id.cash_text_layout) {
                // Tapping the text area toggles the same way as the checkbox but leaves the labels
                // for the next bind to set.
                if(!isEptSnapStore){
                    if (!splitPaymentConfigsList.get(getLayoutPosition()).isChecked()) {
                        isPayinStore = true;
                        callListener("", splitPaymentConfigsList.get(getLayoutPosition()), SplitPaymentConfigs.Functionality.CHECK_ITEM, 0, getLayoutPosition(), true);
                    } else {
                        isPayinStore = false;
                        callListener("", splitPaymentConfigsList.get(getLayoutPosition()), SplitPaymentConfigs.Functionality.UN_CHECK, 0, getLayoutPosition(), false);
                    }
                } else{
                    checkBox_selection.setChecked(false);
                    ((SplitPaymentActivity)context).showEBTAlert();
                }
            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
            // The dollar sign is dimmed to low_contrast_color while the field is empty and uses
            // background_color once there is text.
            if (TextUtils.isEmpty(charSequence.toString()))
                swapTextColor(split_cash_dollar, true);
            else
                swapTextColor(split_cash_dollar, false);

            String amount = String.valueOf(charSequence);
            // Each keystroke on a checked row sends REFRESH_AMOUNT with the raw text and a null
            // entry. The setText calls in onBindViewHolder trigger this as well.
            if (splitPaymentConfigsList.get(getLayoutPosition()).isChecked()) {
                callListener(amount, null, SplitPaymentConfigs.Functionality.REFRESH_AMOUNT, 0, getLayoutPosition(), splitPaymentConfigsList.get(getLayoutPosition()).isChecked());
            }

        }

        @Override
        public void afterTextChanged(Editable s) {

        }

        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            // Losing focus sends FOCUS_CHANGED with whatever text is in the field, even when it
            // has not changed.
            if (!hasFocus) {
                String amount = cash_amount.getText().toString();
                callListener(amount, null, SplitPaymentConfigs.Functionality.FOCUS_CHANGED, 0, getLayoutPosition(), true);
            }
        }
    }



    /**
     * Holds a saved card row. Its amount field stays disabled until the card is checked.
     */
    public class CardViewHolder extends RecyclerView.ViewHolder implements TextWatcher, View.OnClickListener, View.OnFocusChangeListener, TextView.OnEditorActionListener {

        CheckBox checkBox_selection;
        ImageView deleteSplitItem;
        TextView card_number_text, split_card_dollar, tvcardtext;
        EditText card_amount_text;
        LinearLayout card_text_layout, contentView;
        TextWatcher adaWatcher;

        CardViewHolder(View itemView) {
            super(itemView);
            checkBox_selection = itemView.findViewById(R.id.checkBox_selection);
            deleteSplitItem = itemView.findViewById(R.id.deleteSplitItem);
            card_number_text = itemView.findViewById(R.id.card_number_text);
            card_amount_text = itemView.findViewById(R.id.card_amount_text);
            split_card_dollar = (TextView) itemView.findViewById(R.id.split_card_dollar);
            tvcardtext = itemView.findViewById(R.id.tvcardtext);
            card_text_layout = (LinearLayout) itemView.findViewById(R.id.card_text_layout);
            contentView = itemView.findViewById(R.id.contentView);
            deleteSplitItem.setOnClickListener(this);
            checkBox_selection.setOnClickListener(this);
            card_amount_text.setOnClickListener(this);
            // Input is filtered by the same decimal filter as the cash amount.
            card_amount_text.setFilters(Utils.splitPaymentDecimalFilter);
            card_amount_text.addTextChangedListener(this);
            card_amount_text.setOnFocusChangeListener(this);
            card_amount_text.addTextChangedListener(new TextWatcher(){
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });
            // Follows the same rule as the cash row: a changed amount is sent as
            // CUSTOM_ACTION_DONE only on Enter or IME done, and "." or empty text becomes
            // two-decimal zero.
            card_amount_text.setOnEditorActionListener(new TextView.OnEditorActionListener() {

                @Override
                public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

                    String actualAmount = splitPaymentConfigsList.get(getLayoutPosition()).getAmount();
                    Log.e("custom_edite_amount", "actualAmount__" + actualAmount);
                    String amount = v.getText().toString();
                    Log.e("custom_edite_amount", "amount__" + amount);
                    if (amount.equalsIgnoreCase(".") || amount.equalsIgnoreCase("")) {
                        amount = Utils.convertToTwoDecimal(Double.parseDouble("0.00"));
                    }
                    {
                        if (!actualAmount.equalsIgnoreCase(amount)) {
                            if ((event != null && ((event.getKeyCode() == KeyEvent.KEYCODE_ENTER)))
                                    || (actionId == EditorInfo.IME_ACTION_DONE)) {
                                hideSoftKeyboard();
                                callListener(amount, splitPaymentConfigsList.get(getLayoutPosition()), SplitPaymentConfigs.Functionality.CUSTOM_ACTION_DONE, 0, getLayoutPosition(), false);
                            }
                        }
                    }
                    return false;
                }
            });
            card_text_layout.setOnClickListener(this);
            Utils.convertTextViewFont(context,Utils.SECONDARY_FONT_TYPE ,card_number_text, tvcardtext, split_card_dollar, card_amount_text);

            // Each text view's size is set separately, and only when the context is a
            // BaseActivity.
            if (context instanceof BaseActivity) {
                ((BaseActivity)context).setTextSize(card_amount_text, context.getResources().getInteger(R.integer.one_four_inter));
            }

            if (context instanceof BaseActivity) {
            ((BaseActivity)context).setTextSize(split_card_dollar, context.getResources().getInteger(R.integer.one_four_inter));
            }

            if (context instanceof BaseActivity) {
            ((BaseActivity)context).setTextSize(card_number_text, context.getResources().getInteger(R.integer.one_four_inter));
            }
            if (context instanceof BaseActivity) {
            ((BaseActivity)context).setTextSize(tvcardtext, context.getResources().getInteger(R.integer.one_four_inter));
            }

        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
            // Same dimming rule as the cash row's dollar sign.
            if (TextUtils.isEmpty(charSequence.toString()))
                swapTextColor(split_card_dollar, true);
            else
                swapTextColor(split_card_dollar, false);

            String amount = String.valueOf(charSequence);
            boolean isEmpty = TextUtils.isEmpty(amount);
            String amountStr = amount;
            // Unlike the cash row, isCardSelected reports whether the text is non-empty, so
            // clearing a checked card's field sends "" with false.
            if (splitPaymentConfigsList.get(getLayoutPosition()).isChecked()) {
                callListener(amountStr, null, SplitPaymentConfigs.Functionality.REFRESH_AMOUNT, 0, getLayoutPosition(), !isEmpty);
            }


        }

        @Override
        public void afterTextChanged(Editable s) {

        }


        @Override
        public void onClick(View v) {
            int id = v.getId();
            // Deleting a card needs confirmation unless EBT/SNAP is selected. In that case the
            // checkbox is cleared and the EBT alert is shown instead.
            if (id == R.id.deleteSplitItem) {
                if(!isEptSnapStore) {
                    showDeleteConfirmation(getLayoutPosition(),
                            SplitPaymentConfigs.Functionality.DELETE_CARD, "", false);
                } else{
                    checkBox_selection.setChecked(false);
                    ((SplitPaymentActivity)context).showEBTAlert();
                }
            } else if (id == R.id.checkBox_selection) {

                // Checking enables the amount field and raises isCardStore before CHECK_ITEM goes
                // out. Unchecking disables the field and lowers the flag before UN_CHECK. Both are
                // blocked while EBT/SNAP is selected.
                if(!isEptSnapStore) {
                    if (!splitPaymentConfigsList.get(getLayoutPosition()).isChecked()) {

                        isCardStore=true;

                        card_amount_text.setEnabled(true);
                        callListener("", splitPaymentConfigsList.get(getLayoutPosition()), SplitPaymentConfigs.Functionality.CHECK_ITEM, 0, getLayoutPosition(), true);
                    } else {
                        isCardStore=false;
                        card_amount_text.setEnabled(false);
                        callListener("", splitPaymentConfigsList.get(getLayoutPosition()), SplitPaymentConfigs.Functionality.UN_CHECK, 0, getLayoutPosition(), false);
                    }
                }else{
                    checkBox_selection.setChecked(false);
                    ((SplitPaymentActivity)context).showEBTAlert();
                }
            } else if (id == R.id.card_text_layout) {
                // A tap on the card text area behaves exactly like a checkbox tap.
                if(!isEptSnapStore) {
                    if (!splitPaymentConfigsList.get(getLayoutPosition()).isChecked()) {
                        isCardStore=true;

                        card_amount_text.setEnabled(true);
                        callListener("", splitPaymentConfigsList.get(getLayoutPosition()), SplitPaymentConfigs.Functionality.CHECK_ITEM, 0, getLayoutPosition(), true);
                    } else {
                        isCardStore=false;
                        card_amount_text.setEnabled(false);
                        callListener("", splitPaymentConfigsList.get(getLayoutPosition()), SplitPaymentConfigs.Functionality.UN_CHECK, 0, getLayoutPosition(), false);
                    }
                } else{
                    checkBox_selection.setChecked(false);
                    ((SplitPaymentActivity)context).showEBTAlert();
                }
            }
        }

        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            // Focus loss sends FOCUS_CHANGED with the current text and a null entry.
            if (!hasFocus) {
                String amount = card_amount_text.getText().toString();
                callListener(amount, null, SplitPaymentConfigs.Functionality.FOCUS_CHANGED, 0, getLayoutPosition(), true);
            }
        }

        @Override
        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                String amount = v.getText().toString();
                callListener(amount, splitPaymentConfigsList.get(getLayoutPosition()), SplitPaymentConfigs.Functionality.CUSTOM_ACTION_DONE, 0, getLayoutPosition(), false);

            }
            return false;
        }
    }

    /**
     * Holds a gift card row. Besides the entered amount it shows the balance left after that
     * amount, and it recomputes that figure on each text change.
     */
    public class GiftCardViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, TextWatcher, View.OnFocusChangeListener, TextView.OnEditorActionListener {

        TextView card_number_text,tvcardtext, split_card_dollar, remaining_gift_card_amount;
        EditText card_amount_text;
        ImageView deleteSplitItem;
        CheckBox checkBox_selection;
        RelativeLayout card_text_layout;
        TextWatcher adaWatcher;

        GiftCardViewHolder(View itemView) {
            super(itemView);
            tvcardtext=itemView.findViewById(R.id.tvcardtext);
            remaining_gift_card_amount=(TextView) itemView.findViewById(R.id.remaining_gift_card_amount);
            card_amount_text=itemView.findViewById(R.id.card_amount_text);
            deleteSplitItem=itemView.findViewById(R.id.deleteSplitItem);
            checkBox_selection=itemView.findViewById(R.id.checkBox_selection);
            card_text_layout=(RelativeLayout) itemView.findViewById(R.id.card_text_layout);
            split_card_dollar=(TextView) itemView.findViewById(R.id.split_card_dollar);
            card_number_text = itemView.findViewById(R.id.card_number_text);
            deleteSplitItem.setOnClickListener(this);
            // The amount field gets the decimal filter, the holder as TextWatcher and the holder
            // as focus listener. The row click listeners are added further down.
            card_amount_text.setFilters(Utils.splitPaymentDecimalFilter);
            card_amount_text.addTextChangedListener(this);
            card_amount_text.setOnFocusChangeListener(this);
            card_amount_text.addTextChangedListener(new TextWatcher(){
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });

            // The typed text is normalised by parseDotToString, so a non-numeric value throws
            // NumberFormatException here. The result goes out as CUSTOM_ACTION_DONE only when it
            // differs from the stored amount and Enter or IME done was pressed.
            card_amount_text.setOnEditorActionListener(new TextView.OnEditorActionListener() {

                @Override
                public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

                    String actualAmount = splitPaymentConfigsList.get(getLayoutPosition()).getAmount();
                    Log.e("custom_edite_amount", "actualAmount__" + actualAmount);
                    String amountStr = v.getText().toString();
                    Log.e("custom_edite_amount", "amount__" + amountStr);
                    String amount = parseDotToString(amountStr);
                    {
                        if (!actualAmount.equalsIgnoreCase(amount)) {
                            if ((event != null && ((event.getKeyCode() == KeyEvent.KEYCODE_ENTER)))
                                    || (actionId == EditorInfo.IME_ACTION_DONE)) {
                                hideSoftKeyboard();
                                callListener(amount, splitPaymentConfigsList.get(getLayoutPosition()), SplitPaymentConfigs.Functionality.CUSTOM_ACTION_DONE, 0, getLayoutPosition(), false);
                            }
                        }
                    }
                    // The field is rewritten with the normalised value even when nothing was sent.
                    // That setText runs onTextChanged, which sends the update and refresh calls if
                    // the card is checked.
                    card_amount_text.setText(amount);
                    return false;
                }
            });


            checkBox_selection.setOnClickListener(this);
            card_text_layout.setOnClickListener(this);
            Utils.convertTextViewFont(context,Utils.SECONDARY_FONT_TYPE ,tvcardtext,card_number_text,
                    remaining_gift_card_amount, split_card_dollar, card_amount_text);
            if (context instanceof BaseActivity) {
            ((BaseActivity)context).setTextSize(card_amount_text, context.getResources().getInteger(R.integer.one_four_inter));
            }

            if (context instanceof BaseActivity) {
            ((BaseActivity)context).setTextSize(split_card_dollar, context.getResources().getInteger(R.integer.one_four_inter));
            }

            if (context instanceof BaseActivity) {
            ((BaseActivity)context).setTextSize(card_number_text, context.getResources().getInteger(R.integer.one_four_inter));
            }
            if (context instanceof BaseActivity) {
            ((BaseActivity)context).setTextSize(tvcardtext, context.getResources().getInteger(R.integer.one_four_inter));
            }
            if (context instanceof BaseActivity) {
            ((BaseActivity)context).setTextSize(remaining_gift_card_amount, context.getResources().getInteger(R.integer.one_four_inter));
            }
        }

        @Override
        public void onClick(View view) {
            int id = view.getId();
            // The checkbox and the text area share one toggle. isGiftCard changes before the
            // listener call, and the toggle is blocked while EBT/SNAP is selected.
            if (id == R.id.checkBox_selection || id == R.id.card_text_layout) {
                if(!isEptSnapStore) {
                    if (!splitPaymentConfigsList.get(getLayoutPosition()).isChecked()) {

                        isGiftCard=true;

                        callListener("", splitPaymentConfigsList.get(getLayoutPosition()), SplitPaymentConfigs.Functionality.CHECK_ITEM, 0, getLayoutPosition(), true);
                    } else {
                        isGiftCard=false;
                        callListener("", splitPaymentConfigsList.get(getLayoutPosition()), SplitPaymentConfigs.Functionality.UN_CHECK, 0, getLayoutPosition(), false);
                    }
                }else{
                    checkBox_selection.setChecked(false);
                    ((SplitPaymentActivity)context).showEBTAlert();
                }
            } else if (id == R.id.deleteSplitItem) {
                // Gift card removal goes through the confirmation dialog with isGiftCard true,
                // which selects the gift card wording and button texts.
                showDeleteConfirmation(getLayoutPosition(), SplitPaymentConfigs.Functionality.DELETE_CARD,"", true);
            }
        }

        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            if (TextUtils.isEmpty(charSequence.toString()))
                swapTextColor(split_card_dollar, true);
            else
                swapTextColor(split_card_dollar, false);

            String amountStr = String.valueOf(charSequence);

            // A checked card sends two calls per change, in this order: UPDATE_ENTERED_GC_VALUE
            // with the entry, then REFRESH_AMOUNT with a null entry and isCardSelected true when
            // the text is non-empty.
            if (splitPaymentConfigsList.get(getLayoutPosition()).isChecked()){
                callListener(amountStr, splitPaymentConfigsList.get(getLayoutPosition()), SplitPaymentConfigs.Functionality.UPDATE_ENTERED_GC_VALUE, 0, getLayoutPosition(),true);
            }

            boolean isEmpty = TextUtils.isEmpty(amountStr);

            if (splitPaymentConfigsList.get(getLayoutPosition()).isChecked()){
                callListener(amountStr, null, SplitPaymentConfigs.Functionality.REFRESH_AMOUNT, 0, getLayoutPosition(), !isEmpty);
            }
            // The remaining balance is worked out from the entry's stored amount after both
            // listener calls, not from the typed text. With balance 50 and amount "20", the label
            // shows "$" and two decimals of 30.0.
            Balance balance = splitPaymentConfigsList.get(getLayoutPosition()).getBalance();
            String amount = splitPaymentConfigsList.get(getLayoutPosition()).getAmount();
            String balanceStr = balance != null ? String.valueOf(balance.getBalance()) : "0";
            String giftcardEndingBalance = getRemainingAmount(balanceStr, amount);
            remaining_gift_card_amount.setText("$" + Utils.convertToTwoDecimal(Double.parseDouble(giftcardEndingBalance)));

        }

        @Override
        public void afterTextChanged(Editable s) {

        }

        @Override
        public void onFocusChange(View view, boolean hasFocus) {


            // Focus loss sends FOCUS_CHANGED with the field's current text.
            if (!hasFocus) {
                String amount = card_amount_text.getText().toString();

                callListener(amount, null, SplitPaymentConfigs.Functionality.FOCUS_CHANGED, 0, getLayoutPosition(), true);
            }
        }

        @Override
        public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
            return false;
        }
    }

    /**
     * Holds the EBT/SNAP row. It shares the cash layout ids and adds a note, a check layout and a
     * note layout.
     */
    public class EBTViewHolder extends RecyclerView.ViewHolder
            implements View.OnClickListener, TextWatcher, View.OnFocusChangeListener {

        CheckBox checkBox_selection;
        ImageView deleteSplitItem, cash_icon;
        TextView split_cash_dollar, pay_in_store_header, ebt_note;
        EditText cash_amount;
        LinearLayout cash_text_layout, contentView, ebtchecklayout, li_notedesc;
        TextWatcher adaWatcher;

        EBTViewHolder(View itemView) {
            super(itemView);
            ebt_note = (TextView) itemView.findViewById(R.id.ebt_note);
            cash_text_layout = itemView.findViewById(R.id.cash_text_layout);
            checkBox_selection = itemView.findViewById(R.id.checkBox_selection);
            deleteSplitItem = itemView.findViewById(R.id.deleteSplitItem);
            cash_icon = itemView.findViewById(R.id.cash_icon);
            cash_amount = itemView.findViewById(R.id.cash_amount);
            split_cash_dollar = itemView.findViewById(R.id.split_cash_dollar);
            pay_in_store_header = itemView.findViewById(R.id.pay_in_store_header);
            ebtchecklayout = (LinearLayout) itemView.findViewById(R.id.ebtchecklayout);
            li_notedesc = (LinearLayout) itemView.findViewById(R.id.li_notedesc);
            contentView = itemView.findViewById(R.id.contentView);
            deleteSplitItem.setOnClickListener(this);
            checkBox_selection.setOnClickListener(this);
            cash_amount.setOnClickListener(this);
            cash_text_layout.setOnClickListener(this);
            cash_amount.setFilters(Utils.splitPaymentDecimalFilter);
            cash_amount.addTextChangedListener(this);
            cash_amount.setOnFocusChangeListener(this);

            cash_amount.setOnEditorActionListener(new TextView.OnEditorActionListener() {

                @Override
                public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

                    String actualAmount = splitPaymentConfigsList.get(getLayoutPosition()).getAmount();
                    Log.e("custom_edite_amount", "actualAmount__" + actualAmount);
                    String amount = v.getText().toString();
                    Log.e("custom_edite_amount", "amount__" + amount);
                    if (amount.equalsIgnoreCase(".") || amount.equalsIgnoreCase("")) {
                        amount = Utils.convertToTwoDecimal(Double.parseDouble("0.00"));
                    }
                    {
                        if (!actualAmount.equalsIgnoreCase(amount)) {
                            if ((event != null && ((event.getKeyCode() == KeyEvent.KEYCODE_ENTER)))
                                    || (actionId == EditorInfo.IME_ACTION_DONE)) {
                                hideSoftKeyboard();
                                callListener(amount, splitPaymentConfigsList.get(getLayoutPosition()), SplitPaymentConfigs.Functionality.CUSTOM_ACTION_DONE, 0, getLayoutPosition(), false);
                            }
                        }
                    }
                    return false;
                }
            });

            AppUtil.setNoAccessbility(split_cash_dollar);
            AppUtil.setAccessbility(ebt_note);

            // The note layout and note text both carry the ebt_note_ada label from the moment the
            // holder is created.
            AppUtil.setADALabelWithRoleAndHeading(li_notedesc,
                    context.getResources().getString(R.string.ebt_note_ada),"", false);
            AppUtil.setADALabelWithRoleAndHeading(ebt_note,
                    context.getResources().getString(R.string.ebt_note_ada),"", false);

            // As in the cash holder, the checkbox is not bound yet, so this picks the ept_snap
            // label for the layout default. The bind relabels the row.
            if(checkBox_selection.isChecked()){
                AppUtil.setAccessbility(ebtchecklayout);
                AppUtil.setAccessbility(ebt_note);
                AppUtil.setAccessbility(checkBox_selection);
                AppUtil.setAccessbility(pay_in_store_header);

                AppUtil.setADALabelWithRoleAndHeading(ebtchecklayout,
                        context.getResources().getString(R.string.ept_snap_selected_tab),"", false);
                AppUtil.setADALabelWithRoleAndHeading(checkBox_selection,
                        context.getResources().getString(R.string.ept_snap_selected_tab),"", false);
            }else{
                AppUtil.setAccessbility(ebtchecklayout);
                AppUtil.setAccessbility(ebt_note);
                AppUtil.setAccessbility(checkBox_selection);
                AppUtil.setAccessbility(pay_in_store_header);

                AppUtil.setADALabelWithRoleAndHeading(ebtchecklayout,
                        context.getResources().getString(R.string.ept_snap_unselected_tab),"", false);
                AppUtil.setADALabelWithRoleAndHeading(checkBox_selection,
                        context.getResources().getString(R.string.ept_snap_unselected_tab),"", false);
            }

            Utils.convertTextViewFont(context, Utils.PRIMARY_FONT_TYPE, pay_in_store_header);
            Utils.convertTextViewFont(context, Utils.SECONDARY_FONT_TYPE, split_cash_dollar,
                    cash_amount,ebt_note);

            if (context instanceof BaseActivity) {
                ((BaseActivity)context).setTextSize(cash_amount, context.getResources().getInteger(R.integer.one_four_inter));
            }

            if (context instanceof BaseActivity) {
                ((BaseActivity)context).setTextSize(split_cash_dollar, context.getResources().getInteger(R.integer.one_four_inter));
            }
        }

        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.deleteSplitItem) {

                // Delete sends UN_CHECK straight away, with no confirmation.
                callListener("", splitPaymentConfigsList.get(getLayoutPosition()), SplitPaymentConfigs.Functionality.UN_CHECK, 0, getLayoutPosition(), false);

            } else if (id == R.id.checkBox_selection) {
                // EBT/SNAP can be toggled only when no pay-in-store, card or gift card selection
                // is flagged. Checking raises isEptSnapStore and shows the note; unchecking does
                // the reverse. Both happen before the listener call. If the check fails, the
                // checkbox is cleared and the EBT alert is shown.
                if(!isPayinStore && !isCardStore && !isGiftCard){
                    if (!splitPaymentConfigsList.get(getLayoutPosition()).isChecked()) {
                        isEptSnapStore = true;
                        AppUtil.setAccessbility(ebtchecklayout);
                        AppUtil.setAccessbility(ebt_note);
                        AppUtil.setAccessbility(checkBox_selection);
                        AppUtil.setAccessbility(pay_in_store_header);

                        AppUtil.setADALabelWithRoleAndHeading(ebtchecklayout,
                                context.getResources().getString(R.string.ept_snap_selected_tab),"", false);
                        AppUtil.setADALabelWithRoleAndHeading(checkBox_selection,
                                context.getResources().getString(R.string.ept_snap_selected_tab),"", false);
                        ebt_note.setVisibility(View.VISIBLE);
                        callListener("", splitPaymentConfigsList.get(getLayoutPosition()), SplitPaymentConfigs.Functionality.CHECK_ITEM, 0, getLayoutPosition(), true);
                    } else {
                        isEptSnapStore = false;
                        AppUtil.setAccessbility(ebtchecklayout);
                        AppUtil.setAccessbility(ebt_note);
                        AppUtil.setAccessbility(checkBox_selection);
                        AppUtil.setAccessbility(pay_in_store_header);

                        AppUtil.setADALabelWithRoleAndHeading(ebtchecklayout,
                                context.getResources().getString(R.string.ept_snap_unselected_tab),"", false);
                        AppUtil.setADALabelWithRoleAndHeading(checkBox_selection,
                                context.getResources().getString(R.string.ept_snap_unselected_tab),"", false);
                        ebt_note.setVisibility(View.GONE);
                        callListener("", splitPaymentConfigsList.get(getLayoutPosition()),
                                SplitPaymentConfigs.Functionality.UN_CHECK, 0, getLayoutPosition(), false);
                    }
                } else{
                    checkBox_selection.setChecked(false);
                    ((SplitPaymentActivity)context).showEBTAlert();
                }

            } else if (id == R.id.cash_text_layout) {
                // The text area follows the same conflict check and toggle, without relabelling.
                if(!isCardStore && !isGiftCard && !isPayinStore){
                    if (!splitPaymentConfigsList.get(getLayoutPosition()).isChecked()) {
                        isEptSnapStore = true;
                        ebt_note.setVisibility(View.VISIBLE);
                        callListener("", splitPaymentConfigsList.get(getLayoutPosition()), SplitPaymentConfigs.Functionality.CHECK_ITEM, 0, getLayoutPosition(), true);
                    } else {
                        isEptSnapStore = false;
                        ebt_note.setVisibility(View.GONE);
                        callListener("", splitPaymentConfigsList.get(getLayoutPosition()), SplitPaymentConfigs.Functionality.UN_CHECK, 0, getLayoutPosition(), false);
                    }
                } else{
                    checkBox_selection.setChecked(false);
                    ((SplitPaymentActivity)context).showEBTAlert();
                }
            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
            // Same dimming and REFRESH_AMOUNT rule as the cash row.
            if (TextUtils.isEmpty(charSequence.toString()))
                swapTextColor(split_cash_dollar, true);
            else
                swapTextColor(split_cash_dollar, false);

            String amount = String.valueOf(charSequence);
            if (splitPaymentConfigsList.get(getLayoutPosition()).isChecked()) {
                callListener(amount, null, SplitPaymentConfigs.Functionality.REFRESH_AMOUNT, 0, getLayoutPosition(), splitPaymentConfigsList.get(getLayoutPosition()).isChecked());
            }

        }

        @Override
        public void afterTextChanged(Editable s) {

        }

        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            // Focus loss sends FOCUS_CHANGED with the field's text.
            if (!hasFocus) {
                String amount = cash_amount.getText().toString();
                callListener(amount, null, SplitPaymentConfigs.Functionality.FOCUS_CHANGED, 0, getLayoutPosition(), true);
            }
        }
    }


    /**
     * Divider View Holder
     */

    public static class DividerViewHolder extends RecyclerView.ViewHolder {

        /**
         * Holds no views and registers no listeners.
         */
        DividerViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * add cards View Holder
     */

    public class AddCardViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        ImageView cash_icon;
        TextView add_card_text;
        LinearLayout contentView;


        /**
         * The icon, the text and the row body all share one click handler.
         */
        AddCardViewHolder(View itemView) {
            super(itemView);
            cash_icon = itemView.findViewById(R.id.cash_icon);
            cash_icon.setOnClickListener(this);
            add_card_text = itemView.findViewById(R.id.add_card_text);
            add_card_text.setOnClickListener(this);
            contentView = itemView.findViewById(R.id.contentView);
            contentView.setOnClickListener(this);
            if (context instanceof BaseActivity) {
            ((BaseActivity)context).setTextSize(add_card_text, context.getResources().getInteger(R.integer.one_four_inter));
            }

            Utils.convertTextViewFont(context, Utils.PRIMARY_FONT_TYPE, add_card_text);

            AppUtil.setNoAccessbility(cash_icon);

                // The row and its text both get the enter_credit label; the icon is passed to
                // setNoAccessbility.
                AppUtil.setADALabelWithRoleAndHeading(contentView,
                        context.getResources().getString(R.string.enter_credit),"", false);
                AppUtil.setADALabelWithRoleAndHeading(add_card_text,
                        context.getResources().getString(R.string.enter_credit),"", false);

        }

        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.cash_icon || id == R.id.add_card_text || id == R.id.contentView) {

                // At most five CARD rows are allowed, counted whether checked or not. With five
                // present, the sixth attempt shows the card_count_exceed_msg alert. Below the
                // limit, the gift card balance check runs first, then the EBT/SNAP block, and only
                // then does the add-card sheet open.
                if (getCardCount() < 5) {
                    if (((SplitPaymentActivity) context).getTotalTempSelectedGiftCardBalance()
                            >= ((SplitPaymentActivity) context).getTotalPayable()) {
                        // gift card balance already covers the payable amount
                        ((SplitPaymentActivity) context).showAmountExceedAlert(true);
                    } else if(!isEptSnapStore) {
                        showAddCardBottomSheet();
                    } else{
                        ((SplitPaymentActivity)context).showEBTAlert();
                    }
                } else {
                    String msg = context.getString(R.string.card_count_exceed_msg);
                    if (context instanceof SplitPaymentActivity)
                        ((SplitPaymentActivity)context).showMaximumCardsAddedAlert(msg);
                }
            }
        }
    }

    public class GiftCardHeaderView extends RecyclerView.ViewHolder implements View.OnClickListener {

        TextView add_card_text;
        LinearLayout contentView;


        /**
         * Clicks on the row body reach an empty handler, and both views are passed to
         * setNoAccessbility.
         */
        GiftCardHeaderView(View itemView) {
            super(itemView);

            contentView = itemView.findViewById(R.id.contentView);
            add_card_text = itemView.findViewById(R.id.add_card_text);
            contentView.setOnClickListener(this);
            if (context instanceof BaseActivity) {
                ((BaseActivity)context).setTextSize(add_card_text, context.getResources().getInteger(R.integer.one_four_inter));
            }

            Utils.convertTextViewFont(context, Utils.PRIMARY_FONT_TYPE, add_card_text);

            AppUtil.setNoAccessbility(add_card_text);
            AppUtil.setNoAccessbility(contentView);
        }

        @Override
        public void onClick(View v) {
            // clicks on the header need no action
        }
    }

    /**
     * Split Gift Card
     */

    public class AddGiftCardViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        /**
         * The only view in this row; the constructor gives it a fixed spoken label.
         */
        TextView add_gift_card;
        AddGiftCardViewHolder(View itemView) {
            super(itemView);
            add_gift_card = itemView.findViewById(R.id.add_gift_card);
            add_gift_card.setOnClickListener(this);
            if (context instanceof BaseActivity) {
            ((BaseActivity)context).setTextSize(add_gift_card, context.getResources().getInteger(R.integer.one_four_inter));
            }

            Utils.convertTextViewFont(context, Utils.PRIMARY_FONT_TYPE, add_gift_card);
            AppUtil.setADALabelWithRoleAndHeading(add_gift_card,
                    "Double tab to Add Gift Card","", false);
        }

        @Override
        public void onClick(View v) {
            // Asks the listener to open the gift card sheet with a null entry, unless EBT/SNAP is
            // selected, in which case the EBT alert is shown.
            if (v.getId() == R.id.add_gift_card) {

                if(!isEptSnapStore) {
                    callListener("", null, SplitPaymentConfigs.Functionality.SHOWGIFTCARDSHEET,
                            0, getLayoutPosition(), true);
                } else{
                    ((SplitPaymentActivity)context).showEBTAlert();
                }

            }
        }
    }


    /**
     * A null view is ignored and a null value shows as empty text.
     */
    private void setTextDatas(TextView textView, String value) {
        if (textView != null) {
            if(value == null)
                value = "";
            textView.setText(value);
        }
    }

    /**
     * Counts checked, non-null entries; a null list gives 0. The bind branches use it only for
     * logging.
     */
    public int getSelectedCount() {
        int count = 0;

        if (splitPaymentConfigsList != null) {
            for (SplitPaymentConfigs item : splitPaymentConfigsList) {
                if (item != null && item.isChecked()) {
                    count++;
                }
            }
        }

        return count;
    }
    /**
     * Counts CARD rows whether or not they are checked. AddCardViewHolder uses this count for its
     * limit of five.
     */
    public int getCardCount() {
        int count = 0;
        for (int i = 0; i < splitPaymentConfigsList.size(); i++) {
            if (splitPaymentConfigsList.get(i).getLayoutType() == SplitPaymentConfigs.CARD)
                count++;
        }
        return count;
    }
    /**
     * Adds up the amounts of entries without an applied coupon. Null or empty amounts count as 0,
     * so card "10", cash "" and an applied coupon "3" give 10.0. A non-numeric amount throws
     * NumberFormatException.
     */
    protected double getAddedAmount(List<SplitPaymentConfigs> items) {
        double total = 0.0;
        for (int i = 0; i < items.size(); i++) {
            if (!items.get(i).isCouponApplied()) {
                total += TextUtils.isEmpty(items.get(i).getAmount()) ? 0.0 : Double.parseDouble(items.get(i).getAmount());
            }
        }
        return total;
    }

    /**
     * Shows AddCardBottomSheetDialogFragment under its own tag. The context must be a
     * FragmentActivity for the fragment manager cast.
     */
    private void showAddCardBottomSheet() {
        AddCardBottomSheetDialogFragment addCardBottomSheetDialog =
                AddCardBottomSheetDialogFragment.getInstance();
        addCardBottomSheetDialog.show(((FragmentActivity) context).getSupportFragmentManager(),
                AddCardBottomSheetDialogFragment.addCardBottomSheetDialog);
    }

    /**
     * The one route from rows and dialogs to the listener. The trailing argument is always null,
     * and nothing happens when no listener was supplied.
     */
    private void callListener(String message, SplitPaymentConfigs splitPaymentConfigs, SplitPaymentConfigs.Functionality functionality,
                              int errorCode, int position, boolean isCardSelected) {
        if (splitCardListener != null)
            splitCardListener.onCardAdded(message, splitPaymentConfigs, functionality, errorCode, position, isCardSelected, null);
    }

    /**
     * Chooses the message: gift cards use split_giftcar_remove with an empty title. Other rows use
     * the delete message when couponCode is empty and split_coupon_explanation when it is not. The
     * title view is then hidden, so only the message is shown.
     */
    public void showDeleteConfirmation(int adapterPosition, SplitPaymentConfigs.Functionality functionality, final String couponCode, final boolean isGiftCard) {
        String mainTitle;
        String title;
        if (!isGiftCard) {
            if (TextUtils.isEmpty(couponCode)) {
                mainTitle = context.getString(R.string.split_delete_confirmation_message);
                title = ActivityKeys.deleteTitle();
            } else {
                mainTitle = context.getString(R.string.split_coupon_explanation);
                title = MiscKeys.couponTitle();
            }
        } else {
            mainTitle = context.getString(R.string.split_giftcar_remove);
            title = "";
        }

        View view = LayoutInflater.from(context).inflate(R.layout.split_delete_confirmaiton, null, false);
        // The dialog is styled with dialogFragmentStyle and built from the
        // split_delete_confirmaiton layout.
        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.dialogFragmentStyle);
        builder.setView(view);
        TextView tryAgainButton = view.findViewById(R.id.confirm_btn);
        TextView oops_text = view.findViewById(R.id.oops_text);
        Utils.convertTextViewFont(context, Utils.PRIMARY_FONT_TYPE, oops_text);
        oops_text.setText(title);
        oops_text.setVisibility(View.GONE);
        AppUtil.setADALabelWithRoleAndHeading(tryAgainButton,
                AppConstantKeys.enteredChangeAdaText(),"", false);
        tryAgainButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Confirm sends the chosen functionality for the position captured when the dialog
                // opened, and then lowers isCardStore whatever kind of row it was. The list must
                // not shift while the dialog is open, or the index would point at another entry.
                callListener(couponCode, splitPaymentConfigsList.get(adapterPosition), functionality,
                        0, adapterPosition, false);
                isCardStore=false;
                deleteConfirmationDialog.dismiss();
            }
        });

        TextView explanation_text = view.findViewById(R.id.explanation_text);
        explanation_text.setText(mainTitle);
        Utils.convertTextViewFont(context, Utils.SECONDARY_FONT_TYPE, explanation_text);
        TextView cancel_btn = view.findViewById(R.id.cancel_btn);
        AppUtil.setADALabelWithRoleAndHeading(cancel_btn,
                ActivityKeys.cancelButtonAdaLabel(),"", false);
        cancel_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Cancel rebinds every row, which puts back the checkbox and amount states stored
                // in the list.
                notifyDataSetChanged();
                deleteConfirmationDialog.dismiss();
            }
        });

        // For gift cards, the buttons get their own texts, wrap-content sizes and 5-pixel padding
        // on every side.
        if(isGiftCard) {
            tryAgainButton.setText(AppConstantKeys.tryAgainButtonText());
            cancel_btn.setText(AppConstantKeys.giftCardCancelButtonText());
            cancel_btn.getLayoutParams().height = RelativeLayout.LayoutParams.WRAP_CONTENT;
            cancel_btn.getLayoutParams().width = RelativeLayout.LayoutParams.WRAP_CONTENT;
            tryAgainButton.getLayoutParams().width = RelativeLayout.LayoutParams.WRAP_CONTENT;
            tryAgainButton.getLayoutParams().height = RelativeLayout.LayoutParams.WRAP_CONTENT;

            cancel_btn.setPadding(5,5,5,5);
            tryAgainButton.setPadding(5,5,5,5);
        }

        deleteConfirmationDialog = builder.create();
        // The dialog cannot be cancelled, so only confirm or cancel closes it.
        deleteConfirmationDialog.setCancelable(false);
        Window window = deleteConfirmationDialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.alpha = 0.9f;
        deleteConfirmationDialog.show();
    }

    public void showCouponAlertDialog(final boolean isResetSelected, final String couponCode, final int adapterPosition, boolean isZeroAmount, boolean isAmountExceed) {

        // The first true flag picks the message: reset, then zero amount, then amount exceeded,
        // then the plain split explanation. With isResetSelected false, isZeroAmount true and
        // isAmountExceed true, the zero-amount text wins.
        String mainTitle = isResetSelected ? context.getResources().getString(R.string.split_coupon_explanation) :
                    isZeroAmount ? context.getResources().getString(R.string.split_zero_value_alert) :
                            isAmountExceed ? context.getResources().getString(R.string.gift_card_exceed_alert) :
                    context.getResources().getString(R.string.split_explanation);
        View dialogView = LayoutInflater.from(context).inflate(R.layout.coupon_confirmation_layout, null, false);
        AlertDialog.Builder b = new AlertDialog.Builder(context, R.style.dialogFragmentStyle);
        TextView oops_text = dialogView.findViewById(R.id.oops_text);
        oops_text.setVisibility(View.GONE);
        Utils.convertTextViewFont(context, Utils.PRIMARY_FONT_TYPE, oops_text);
        TextView explanation_text = dialogView.findViewById(R.id.explanation_text);
        explanation_text.setText(mainTitle);
        Utils.convertTextViewFont(context, Utils.SECONDARY_FONT_TYPE, explanation_text);
        TextView confirm_btn = dialogView.findViewById(R.id.confirm_btn);

        confirm_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Confirm always closes the dialog, but only the reset case then applies the
                // coupon through the listener.
                alertDialog.dismiss();
                if (isResetSelected)
                    callListener(couponCode, splitPaymentConfigsList.get(adapterPosition),
                        SplitPaymentConfigs.Functionality.APPLY_COUPON, 0, adapterPosition, false);
            }
        });

        b.setView(dialogView);
        alertDialog = b.create();
        // The dialog is not cancellable, so its confirm button is the only way out.
        alertDialog.setCancelable(false);
        Window window = alertDialog.getWindow();
        WindowManager.LayoutParams windowParams = window.getAttributes();
        windowParams.alpha = 0.9f;
        alertDialog.show();
    }

    /**
     * Uses the coupon confirmation layout with an empty explanation and a confirm button that only
     * closes the dialog. It shares the alertDialog field with showCouponAlertDialog.
     */
    public void showAmountExceedAlert() {
        View dialogView = LayoutInflater.from(context).inflate(R.layout.coupon_confirmation_layout, null, false);
        AlertDialog.Builder b = new AlertDialog.Builder(context, R.style.dialogFragmentStyle);
        TextView oops_text = dialogView.findViewById(R.id.oops_text);
        oops_text.setVisibility(View.GONE);
        Utils.convertTextViewFont(context, Utils.PRIMARY_FONT_TYPE, oops_text);
        TextView explanation_text = dialogView.findViewById(R.id.explanation_text);
        explanation_text.setText("");
        Utils.convertTextViewFont(context, Utils.SECONDARY_FONT_TYPE, explanation_text);
        TextView confirm_btn = dialogView.findViewById(R.id.confirm_btn);

        confirm_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.dismiss();

            }
        });

        b.setView(dialogView);
        alertDialog = b.create();
        alertDialog.setCancelable(false);
        Window window = alertDialog.getWindow();
        WindowManager.LayoutParams windowParams = window.getAttributes();
        windowParams.alpha = 0.9f;
        alertDialog.show();
    }

    /**
     * Turns an amount string into words for screen reader labels. "12.50" gives "12 Dollars and 50
     * cents ", while "7" and "12.00" give "7 Dollars " and "12 Dollars ". Despite their names,
     * cents_sub and dollars_real hold the whole-dollar part, and dollars_sub and cents_real hold
     * the part after the point. Input must be non-null and hold only digits and at most one
     * point; Integer.parseInt throws NumberFormatException on anything else.
     */
    private String dollersplit(String money){

        Log.e("money",""+money);

        // At most two digits after the point are kept, so "1234.567" becomes "1234.56" and is
        // read as "1234 Dollars and 56 cents ".
        int dot = money.indexOf('.');
        if(dot >= 0 && money.length() > dot + 3){
            money = money.substring(0, dot + 3);
        }

        String cents_sub;
        String dollars_sub;
        int cents_real, dollars_real;
        // String.split drops trailing empty parts, so "12." splits into one part and reads "12
        // Dollars ". ".5" splits into "" and "5" and reads "0 Dollars and 50 cents ".
        String[] parts = money.split("\\.");
        if (parts.length == 2)
        {
            cents_sub = parts[0];
            dollars_sub = parts[1];
            dollars_real = cents_sub.isEmpty() ? 0 : Integer.parseInt(cents_sub);
            // A single digit after the point is padded to tenths of a dollar: "3.5" gives cents
            // 50, not 5.
            cents_real = Integer.parseInt(dollars_sub.length() == 1 ? dollars_sub + "0" : dollars_sub);

        }
        else
        {
            cents_real = 0;
            cents_sub = parts.length > 0 ? parts[0] : "";
            dollars_real = cents_sub.isEmpty() ? 0 : Integer.parseInt(cents_sub);
        }

        // Zero cents drop the cents phrase, so "4.00" reads "4 Dollars ".
        if(cents_real ==0)
            return dollars_real + " Dollars ";
        else
            return dollars_real + " Dollars and " + cents_real + " cents ";

    }

    /**
     * Gives the gift card balance left after the entered amount, as a string. "25.0" and "10" give
     * "15.0". A missing or empty amount returns the balance string unchanged, a null balance gives
     * "", and a parse failure is logged and falls back to the balance.
     */
    private String getRemainingAmount(String balance, String amount) {
        final String logTag = MiscStringKeys.splitPaymentListLogTag();
        String logMessage = ActivityKeys.remainingAmountLogMessage();
        Log.e(logTag, logMessage);
        Log.e(logTag, AppConstantKeys.balanceLogMessage() + balance);
        Log.e(logTag, AppConstantKeys.amountLogMessage() + amount);
        Log.e(logTag, logMessage);

        if(balance != null && amount != null &&
                !TextUtils.isEmpty(balance) && !TextUtils.isEmpty(amount)) {

            try {
                double balancevalue = Double.parseDouble(balance);
                double amountvalue = Double.parseDouble(amount);

                // An amount that parses to zero returns the parsed balance, so "25" comes back as
                // "25.0".
                if (amountvalue != 0)
                    return String.valueOf(balancevalue - amountvalue);

                return String.valueOf(balancevalue);
            } catch (Exception e) {
                Log.e(logTag, "" + e.toString());
            }
        }
        return balance == null ? "" : balance;
    }

    /**
     * Sizes a RelativeLayout child to a square of width * 0.0564 pixels, truncated. A width of
     * 1080 gives 60. The view's params must be RelativeLayout params or the cast throws.
     */
    private void setDynamicValueForRelativeLayout(View view) {
        int dp = (int) (width * .0564);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) view.getLayoutParams();
        layoutParams.height = dp;
        layoutParams.width = dp;
        view.setLayoutParams(layoutParams);
    }

    /**
     * Same square size as above, for children of a LinearLayout.
     */
    private void setDynamicValue(View view) {
        int dp = (int) (width * .0564);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) view.getLayoutParams();
        layoutParams.height = dp;
        layoutParams.width = dp;
        view.setLayoutParams(layoutParams);
    }

    /**
     * Icons use the larger factor: a width of 1080 gives (int) 86.4, which is 86 pixels square.
     */
    private void setIconDynamicValue(View view) {
        int dp = (int) (width * .08);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) view.getLayoutParams();
        layoutParams.height = dp;
        layoutParams.width = dp;
        view.setLayoutParams(layoutParams);
    }

    /**
     * Applies the same width * 0.08 square as setIconDynamicValue, and also needs LinearLayout
     * params.
     */
    private void setConstraintLayoutParams(View view) {
        int dp = (int) (width * .08);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) view.getLayoutParams();
        layoutParams.height = dp;
        layoutParams.width = dp;
        view.setLayoutParams(layoutParams);
    }

    /**
     * true dims the text to low_contrast_color, which the watchers use for an empty field; false
     * uses background_color.
     */
    private void swapTextColor(TextView textView, boolean swAp) {
        textView.setTextColor(context.getResources().getColor(swAp ? R.color.low_contrast_color : R.color.background_color));
    }

    private void enableOrDisableEditText(EditText editText, boolean enableOrDisable, boolean enable, boolean swap) {
        if (editText != null) {
            editText.setVisibility(swap ? View.GONE : View.VISIBLE);
            editText.setEnabled(enableOrDisable && enable);
            editText.setFocusable(enableOrDisable && enable);
            editText.setFocusableInTouchMode(enableOrDisable && enable);
        }
    }

    /**
     * Normalises a gift card amount to two decimals. The argument replaces the preset from
     * MiscKeys.defaultAmountInput() only when both are non-empty and the preset's first character differs from
     * MiscKeys.decimalPoint(). When that first character matches, the preset becomes MiscKeys.dotPresetReplacement(); when
     * either value is empty, it stays as it is. The final parse sits outside the try, so a
     * non-numeric result throws NumberFormatException to the caller.
     */
    public String parseDotToString(String string) {

        String INPUT = MiscKeys.defaultAmountInput();
        try {
            String dot_input = string;
            if (dot_input != null && !TextUtils.isEmpty(dot_input)) {
                if (!TextUtils.isEmpty(INPUT)) {
                    char[] input_array = INPUT.toCharArray();
                    if (input_array.length >= 1) {
                        String firstChar = String.valueOf(input_array[0]);
                        if (!TextUtils.isEmpty(firstChar)) {
                            if (firstChar.equalsIgnoreCase(MiscKeys.decimalPoint())) {
                                INPUT = MiscKeys.dotPresetReplacement();
                            } else
                                INPUT = dot_input;
                        }
                    }
                }
            }
        } catch (Exception err) {
            String error = "" + err.toString();
            Log.e(MiscKeys.splitPaymentAdapterLogTag(), error);
        }

        return Utils.convertToTwoDecimal(Double.parseDouble(INPUT));

    }

    /**
     * Null or empty input takes the preset from AppConstantKeys.defaultAmountText(), and input whose first character
     * matches ActivityKeys.leadingZeroDigit() is replaced by MiscKeys.dotInputReplacement(). The result is parsed and formatted to
     * two decimals, so non-numeric text throws NumberFormatException.
     */
    public String parseDotToString2(String string) {

        String errLo = ActivityKeys.splitListLogTag();

        String INPUT = string;

        if (INPUT != null && !TextUtils.isEmpty(INPUT)) {
            try {
                if (!TextUtils.isEmpty(INPUT)) {
                    char[] input_array = INPUT.toCharArray();
                    if (input_array.length >= 1) {
                        String firstChar = String.valueOf(input_array[0]);
                        if (!TextUtils.isEmpty(firstChar) && firstChar.equalsIgnoreCase(ActivityKeys.leadingZeroDigit())) {
                            INPUT = MiscKeys.dotInputReplacement();
                        }
                    }
                }
            } catch (Exception err) {
                String error = "" + err.toString();
                Log.e(errLo, error);
            }
        } else if (TextUtils.isEmpty(INPUT)) {
            try {
                INPUT = AppConstantKeys.defaultAmountText();
            } catch (Exception err) {
                String error = "" + err.toString();
                Log.e(errLo, error);
            }
        }
        return Utils.convertToTwoDecimal(Double.parseDouble(INPUT));
    }

    /**
     * Works only when the activity has a focused view with a window token; otherwise it does
     * nothing. The context is cast to Activity, and the input method service is looked up by the
     * name in GeneralStringKeys.
     */
    private void hideSoftKeyboard() {
        Activity activity = (Activity) context;
        if (activity != null && activity.getCurrentFocus() != null
                && activity.getCurrentFocus().getWindowToken() != null) {
            InputMethodManager inputManager = (InputMethodManager) activity.getSystemService(GeneralStringKeys.splitPaymentInputMethodService());
            if (inputManager != null) {
                inputManager.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), 0);
            }
        }
    }


}
