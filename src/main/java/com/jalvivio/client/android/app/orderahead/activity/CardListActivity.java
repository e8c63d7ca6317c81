/*
 * Shows the payment cards held by SinglePaymentManager in a RecyclerView and lets the user pick
 * one, delete one, add one or go on to pay. onCreate binds and styles the views, shows the balance
 * payable, copies the manager's card list into mylist with the first card selected, and then
 * attaches the adapter and click handlers. If there are no cards, it opens the add-card screen and
 * finishes. The selection lives in two places, the checked flags in mylist and the manager's
 * current position and selected card data, and changeCardInManager keeps them in step. A confirmed
 * delete sends an API request; its success triggers a billing-schemes request, whose response is
 * stored in the manager and rebuilds the list through loadInitialCard.
 */
package com.jalvivio.client.android.app.orderahead.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jalvivio.client.android.api.Store;
import com.jalvivio.client.android.app.orderahead.R;
import com.jalvivio.client.android.app.orderahead.adapter.CarListAdapter;
import com.jalvivio.client.android.app.orderahead.api.apiservice.ApiService;
import com.jalvivio.client.android.app.orderahead.api.json.BillingSchemesJSON;
import com.jalvivio.client.android.app.orderahead.api.listeners.NetworkListener;
import com.jalvivio.client.android.app.orderahead.api.model.Accounts;
import com.jalvivio.client.android.app.orderahead.api.model.BillingSchemes;
import com.jalvivio.client.android.app.orderahead.api.model.Restaurant;
import com.jalvivio.client.android.app.orderahead.base.BaseActivity;
import com.jalvivio.client.android.app.orderahead.custominterface.DeleteCardInterFace;
import com.jalvivio.client.android.app.orderahead.custominterface.SingleButtoDialogListener;
import com.jalvivio.client.android.app.orderahead.custommanagers.SinglePaymentManager;
import com.jalvivio.client.android.app.orderahead.helper.Utils;
import com.jalvivio.client.android.app.util.EllipsisTextView;
import com.jalvivio.client.android.app.volley.customapimanagers.TokenInfoManager;

import tags.RequestTags;

import java.util.ArrayList;
import java.util.List;

import logs.LogTags;

import org.json.JSONObject;

import display.AmountText;

import keys.SharedKeys;

/**
 * Acts as its own click listener, as the adapter's card callback through DeleteCardInterFace, and
 * as the NetworkListener for delete and billing-scheme results.
 */
public class CardListActivity extends BaseActivity implements View.OnClickListener, DeleteCardInterFace, NetworkListener
{

    /**
     * Static, so the value is shared across instances; createObj refreshes it from
     * TokenInfoManager on every creation.
     */
    private static boolean isSignedIn = false;
    /**
     * Stays false when there is no restaurant or its flag is null.
     */
    private boolean isRestaurantRequiresPhonenumber;
    private Restaurant restaurant;
    private RecyclerView cardListView;
    private CarListAdapter adapter;
    /**
     * This same list instance is handed to the adapter, so the code clears and refills it in
     * place; assigning a new list would leave the adapter showing the old one.
     */
    private List<Accounts> mylist = new ArrayList<Accounts>();
    private ApiService apiService;
    private TextView single_pay_button;
    private TextView single_add_card;

    private TextView palance_payable_textview;
    private TextView single_balance_payable;
    EllipsisTextView slideMenuTitleTextView;
    ImageView slideMenuHomeImageView, slideMenuImageView;
    Store mstore;


    public static void start(Context context)
    {
        Intent intent = new Intent(context, CardListActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        // Order matters: createObj builds the adapter that setListenersAndAdapters attaches, and
        // setFonts sizes the home icon that castImageView looks up.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_card_list);
        castViews();
        setFonts();
        createObj();
        setListenersAndAdapters();
    }

    private void castViews()
    {
        cardListView = findViewById(R.id.cardListView);
        single_pay_button = findViewById(R.id.single_pay_button);
        single_add_card = findViewById(R.id.single_add_card);
        palance_payable_textview = findViewById(R.id.palance_payable_textview);
        single_balance_payable = findViewById(R.id.single_balance_payable);
        slideMenuTitleTextView = findViewById(R.id.slideMenuTitleTextView);
    }

    private void setFonts()
    {
        slideMenuTitleTextView.setText(getResources().getString(R.string.single_card_detail_header));
        slideMenuTitleTextView.setTextColor(getResources().getColor(R.color.primary_color));
        Utils.convertTextViewFont(CardListActivity.this, Utils.PRIMARY_FONT_TYPE, slideMenuTitleTextView, single_add_card, single_pay_button);
        Utils.convertTextViewFont(CardListActivity.this, Utils.SECONDARY_FONT_TYPE, single_balance_payable);
        Utils.convertTextViewFont(CardListActivity.this, Utils.SECONDARY_FONT_BOLD_TYPE, palance_payable_textview);
        setValues();
        // castImageView must run before setDynamicValues, which reads slideMenuHomeImageView's
        // layout params.
        castImageView();
        setDynamicValues();
    }

    private void castImageView() {
        slideMenuHomeImageView = findViewById(R.id.slideMenuHomeImageView);
        slideMenuImageView = (ImageView) findViewById(R.id.slideMenuImageView);
        slideMenuHomeImageView.setVisibility(View.VISIBLE);
        slideMenuImageView.setVisibility(View.GONE);


    }
    /**
     * The balance is the basket total minus any gift-card amount, written after AmountText's
     * prefix; for example, a total of "25.00" with a gift card of "10" gives 15.0, formatted by
     * Utils.convertToTwoDecimal.
     */
    private void setValues()
    {
        double balanceAmount = 0.0;
        // With no manager or no basket, the balance stays 0.0; a non-numeric total makes
        // parseDouble throw.
        if (SinglePaymentManager.getInstance() != null && SinglePaymentManager.getInstance().getBasket() != null)
        {
            String totalPayableString = SinglePaymentManager.getInstance().getBasket().getTotal();
            balanceAmount = Double.parseDouble(totalPayableString);
        }
        boolean isAddedSinglePayment = SinglePaymentManager.getInstance().isGiftCardAddedinSinglePAyment();
        String amountPrefix = AmountText.prefix();
        if (isAddedSinglePayment) {
            String orderAmount = SinglePaymentManager.getInstance().getGiftCardSelectedDetailsList().getGiftAmountAdded();
            balanceAmount = balanceAmount - Double.parseDouble(orderAmount);
            StringBuilder value = new StringBuilder(amountPrefix)
                    .append(Utils.convertToTwoDecimal(balanceAmount));
            palance_payable_textview.setText(value.toString());
        } else {
            StringBuilder value = new StringBuilder(amountPrefix)
                    .append(Utils.convertToTwoDecimal(balanceAmount));
            palance_payable_textview.setText(value.toString());
        }
    }

    private void setDynamicValues()
    {
        // Both sizes scale with getWidth(); at a width of 1080 the margin is (int)39.96 = 39 and
        // the icon is (int)93.312 = 93.
        int margin = (int)(getWidth() * 0.0370);
        int iconSize = (int)(getWidth() * 0.08640);
        // The cast requires the icon's parent to be a LinearLayout, otherwise a ClassCastException
        // is thrown.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams)slideMenuHomeImageView.getLayoutParams();
        layoutParams.setMargins(margin,0,margin,0);
        layoutParams.width = iconSize;
        layoutParams.height = iconSize;
        slideMenuHomeImageView.setLayoutParams(layoutParams);
    }

    private void createObj()
    {
        // Both arguments are this activity, whose onResponse and onError handle the request
        // results; the class's simple name is passed as the third argument.
        apiService = new ApiService(this,this,getClass().getSimpleName());
        restaurant = getRestaurantObject();
        if (restaurant != null) {
            isRestaurantRequiresPhonenumber = restaurant.getRequiresPhoneNumber() != null && restaurant.getRequiresPhoneNumber();
        }
        isSignedIn = TokenInfoManager.getInstance().isSignedIn();
        // Runs before the adapter is built so the adapter starts with the filled list; after
        // finish() onCreate still goes on, so the adapter and listeners are set up anyway.
        loadInitialCard();
        adapter = new CarListAdapter(mylist,this,this);
    }

    private void loadInitialCard()
    {
        // Each call resets the selection to the first card, both in the manager (position 0 and
        // its converted config) and in mylist's checked flag.
        if (SinglePaymentManager.getInstance().getCardList() != null && SinglePaymentManager.getInstance().getCardList().size() > 0)
        {
            SinglePaymentManager.getInstance().setSingleSelectedCardData(SinglePaymentManager.convertToSplitPaymentConfigs(SinglePaymentManager.getInstance().getCardList().get(0),false,true));
            mylist.clear();
            mylist.addAll(SinglePaymentManager.getInstance().getCardList());
            mylist.get(0).setChecked(true);
            SinglePaymentManager.getInstance().setCurrentClickedPos(0);
        }
        else
        {
            mylist.clear();
            // No cards means nothing to choose from, so the add-card screen opens and this one
            // closes.
            SinglePaymentAddNewCard.navigate(CardListActivity.this);
            finish();
        }
    }


    private void setListeners() {
        slideMenuHomeImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utils.showHomeScreen(CardListActivity.this);
            }
        });

    }

    private void setListenersAndAdapters()
    {
        cardListView.setLayoutManager(new LinearLayoutManager(CardListActivity.this));
        cardListView.setAdapter(adapter);
        single_pay_button.setOnClickListener(this);
        single_add_card.setOnClickListener(this);
        setListeners();

    }

    @Override
    public void onClick(View view)
    {
        // Only the pay and add-card views are registered here; any other id falls through with no
        // action.
        switch(view.getId())
        {
            case R.id.single_pay_button:
                payFunction();
                break;

            case R.id.single_add_card:
                addCardFunction();
                break;
        }
    }

    /**
     * The store is fetched again on every tap; it is passed on only on the phone-number path.
     */
    private void payFunction()
    {
        mstore = getStoreObject();
        // Three routes: signed in with a phone requirement goes to PhoneNumberActivity; not signed
        // in goes to ContactInfoActivity whatever the flag; otherwise PlaceOrderActivity.
        if(isRestaurantRequiresPhonenumber && isSignedIn) {
            Intent phoneNumberIntent = new Intent(CardListActivity.this, PhoneNumberActivity.class);
            phoneNumberIntent.putExtra(SharedKeys.storeExtraKey(), mstore);
            startActivity(phoneNumberIntent);
        } else if(!isSignedIn) {
            startActivity(new Intent(CardListActivity.this, ContactInfoActivity.class));
        } else {
            PlaceOrderActivity.startSimpleActivity(CardListActivity.this);
        }
    }

    private void addCardFunction()
    {
        // At most five cards: with 5 already listed the dialog shows, with 4 the add screen opens.
        if(mylist != null && mylist.size() >= 5)
        {
            showSingleButtonAlertDialog(null, "", "Oops", getString(R.string.card_count_exceed_msg), "Ok", null);
        }
        else
        {
            SinglePaymentAddNewCard.navigate(CardListActivity.this);
        }
    }

    /**
     * Notify whenever user click in any card item
     *
     * @param accounts card data
     * @param position current card position
     * @param clickType click type
     */
    @Override
    public void onCardClicked(Accounts accounts, int position, ClickType clickType) {
        onCardSelected(accounts,position,clickType);
    }

    /**
     * Used the click event if user click on card item
     * @param accounts card data
     * @param position current clicked card position
     * @param clickType clicktype
     */
    private void onCardSelected(final Accounts accounts, final int position, ClickType clickType)
    {
        // Other click types are ignored.
        if(clickType == ClickType.OnClick)
        {
            changeCardInManager(accounts, position);
        }
        else if(clickType == ClickType.OnDelete)
        {
            String message = getResources().getString(R.string.single_payment_delete_err);
            // Deletion runs only from the confirm button; cancel leaves everything unchanged.
            showDoubleButtonAlertDialog(null, "", getResources().getString(R.string.single_delete_confirmation), message, "Confirm", "Cancel", new SingleButtoDialogListener() {
                @Override
                public void onConfirmCliced(Object obj, String typeTag)
                {
                    deleteCardInManagerAndApi(accounts,position);
                }

                @Override
                public void onCancellCliced(Object obj, String typeTag)
                {

                }
            });
        }
    }

    private void changeCardInManager(Accounts accounts, int position)
    {
        // Tapping the card that is already current does nothing; otherwise exactly one item ends
        // up checked.
        if(SinglePaymentManager.getInstance().getCurrentClickedPos() != position && accounts != null && mylist != null)
        {
            for (int i = 0; i < mylist.size(); i++) {
                if (i == position) {
                    mylist.get(i).setChecked(true);
                } else {
                    mylist.get(i).setChecked(false);
                }
            }
            // The list redraw comes first, then the manager's position and selected card data are
            // updated to match the new choice.
            adapter.notifyDataSetChanged();
            SinglePaymentManager.getInstance().setCurrentClickedPos(position);
            SinglePaymentManager.getInstance().setSingleSelectedCardData(SinglePaymentManager.convertToSplitPaymentConfigs(accounts, false,true));
        }
    }

    /**
     * Only the request is sent here; mylist and the manager are not touched until the success
     * chain in cardDeletedResponse reloads them.
     */
    private void deleteCardInManagerAndApi(Accounts accounts, int position)
    {
        // Send To Card Delete request
        if (accounts != null)
        {
            // The progress bar is hidden again in onResponse or onError; with null accounts
            // nothing is shown or sent.
            showProgressBar();
            String account = String.valueOf(accounts.getAccountId());
            if(!TextUtils.isEmpty(account))
                apiService.deleteBillingAccountRequest(Utils.getAuthToken(CardListActivity.this), account);
        }
    }


    @Override
    protected void onResume()
    {
        super.onResume();
        // On return from another screen, a cleared selection is restored from the manager's
        // current position when a card list exists.
        if (SinglePaymentManager.getInstance() != null
                && SinglePaymentManager.getInstance().getSingleSelectedCardData() == null
                && SinglePaymentManager.getInstance().getCardList() != null)
        {
            Accounts accounts = null;
            try
            {
                // A position beyond the list, such as 3 with only 2 cards, throws here; the
                // exception is logged and the selection stays null.
                accounts = SinglePaymentManager.getInstance().getCardList().get(SinglePaymentManager.getInstance().getCurrentClickedPos());
            }catch (Exception ex)
            {
                Log.e(LogTags.tag(),ex.toString()+"");
            }
            if (accounts != null)
            {
                SinglePaymentManager.getInstance().setSingleSelectedCardData(SinglePaymentManager.convertToSplitPaymentConfigs(accounts, false,true));
            }
        }
    }

    /**
     * Listener for success event
     * @param response successfully received response string value
     * @param requestTag request TAG
     * @param <T> common define success type
     */
    @Override
    public <T> void onResponse(T response, String requestTag) {
        // The progress bar is hidden before dispatch; tags are compared without case and unknown
        // tags are ignored.
        hideProgressBar();
        if(requestTag.equalsIgnoreCase("delete_billing_account_tag"))
        {
            cardDeletedResponse(response.toString(),false);
        }
        else if(requestTag.equalsIgnoreCase("billings_schemes_tag"))
        {
            billingSchemeResponse(response.toString(),false);
        }
    }

    /**
     * On success the parsed schemes replace the manager's list and loadInitialCard rebuilds
     * mylist, which may open the add-card screen and finish if no cards remain.
     */
    private void billingSchemeResponse(String response, boolean isError)
    {
        if(!isError)
        {
            try
            {
                if(!TextUtils.isEmpty(response))
                {
                    Log.e("getPaymentOption", response+"");
                    JSONObject jsonObject = new JSONObject(response);
                    List<BillingSchemes> billingSchemesArrayList= BillingSchemesJSON.fromJSON(jsonObject);

                    // A null parse result leaves the manager and list as they were; JSON errors
                    // are printed and swallowed.
                    if(billingSchemesArrayList != null)
                    {
                        SinglePaymentManager.getInstance().getBillingSchemesArrayList().clear();
                        SinglePaymentManager.getInstance().setBillingSchemesArrayList(billingSchemesArrayList);
                        loadInitialCard();
                        adapter.notifyDataSetChanged();
                    }
                }
            }
            catch(Exception e)
            {
                e.printStackTrace();
            }
        }
        else
        {
            // For errors, the JSON "message" field is toasted, which is empty if the field is
            // missing; an empty response shows the generic error string instead.
            if(response != null && response.length() > 0)
            {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    Toast.makeText(this, jsonObject.optString("message"), Toast.LENGTH_SHORT).show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            else
            {
                Toast.makeText(this, getString(R.string.error), Toast.LENGTH_SHORT).show();
            }

        }
    }

    /**
     * Listener for error event
     * @param response error received response string value
     * @param requestTag request TAG
     */
    @Override
    public void onError(Object response, String requestTag)
    {
        // Error tags come from RequestTags and SharedKeys, while onResponse matches literal
        // strings.
        hideProgressBar();
        if(requestTag.equalsIgnoreCase(RequestTags.deleteTag()))
        {
            cardDeletedResponse(response.toString(),true);
        }
        else if(requestTag.equalsIgnoreCase(SharedKeys.billingTag()))
        {
            billingSchemeResponse(response.toString(),true);
        }
    }


    /**
     * Only a successful delete continues, by requesting billing schemes for the current basket; a
     * failed delete shows nothing and leaves the list as it is.
     */
    private void cardDeletedResponse(String response, boolean isError)
    {
        if(!isError)
        {

            // No progress bar is shown for this follow-up request.
            apiService.makeBillingSchemesRequest(CardListActivity.this.getBasketId());
        }
    }

}
