/*
 * Keeps single-payment state in a lazily created static instance: the chosen payment type, the
 * billing schemes and the card accounts taken from them, gift-card selections, a clicked position,
 * the basket and the store. setBillingSchemesArrayList is the only path that fills the cash, card
 * and gift-card scheme IDs and the card list, so it must run before anything reads them.
 * convertToSplitPaymentConfigs reads the payment type and scheme IDs from this same instance, so
 * setCurrentPaymentType has to come first. clearInstance discards everything, and the next
 * getInstance starts from NONE, empty IDs and empty lists.
 */
package com.jalvivio.client.android.app.orderahead.custommanagers;

import android.util.Log;

import com.jalvivio.client.android.api.Store;
import com.jalvivio.client.android.app.orderahead.api.model.Accounts;
import com.jalvivio.client.android.app.orderahead.api.model.BillingSchemes;
import com.jalvivio.client.android.app.orderahead.api.model.CreateBasket;
import com.jalvivio.client.android.app.orderahead.helper.SplitPaymentConfigs;

import constants.StringTable;

import java.util.ArrayList;
import java.util.List;

import payment.PaymentStrings;

import common.CommonStrings;

public class SinglePaymentManager {

    private static SinglePaymentManager instance = null;
    /**
     * Starts as NONE, which convertToSplitPaymentConfigs maps to an empty scheme ID.
     */
    private SinglePaymentType currentPaymentType = SinglePaymentType.NONE;
    private List<BillingSchemes> billingSchemesArrayList = new ArrayList<>();
    /**
     * Never null: it starts as a new list, and its private setter only receives non-null lists.
     */
    private List<Accounts> cardList = new ArrayList<>();
    /**
     * Empty until setBillingSchemesArrayList finds a matching scheme, and never reset by later
     * calls.
     */
    private String cashSchemeID = "";
    private String cardSchemeID = "";
    private String giftcardID="";
    private int currentClickedPos = 0;
    private SplitPaymentConfigs singleSelectedCardData;
    private Store store;
    private boolean isGiftCardAddedinSinglePAyment = false;
    private CreateBasket basket;
    private List<Accounts> giftCardAddedinLocalList = new ArrayList<>();
    private Accounts giftCardSelectedDetailsList;

    private SinglePaymentManager() {
    }

    public Accounts getGiftCardSelectedDetailsList() {
        return giftCardSelectedDetailsList;
    }

    public boolean isGiftCardAddedinSinglePAyment() {
        return isGiftCardAddedinSinglePAyment;
    }

    public void setGiftCardAddedinSinglePAyment(boolean giftCardAddedinSinglePAyment) {
        isGiftCardAddedinSinglePAyment = giftCardAddedinSinglePAyment;
    }
    public void setGiftCardSelectedDetailsList(Accounts giftCardSelectedDetailsList) {
        this.giftCardSelectedDetailsList = giftCardSelectedDetailsList;
    }

    public List<Accounts> getGiftCardAddedinLocalList() {
        return giftCardAddedinLocalList;
    }

    public void setGiftCardAddedinLocalList(List<Accounts> giftCardAddedinLocalList) {
        this.giftCardAddedinLocalList = giftCardAddedinLocalList;
    }



    public static SinglePaymentManager getInstance() {
        if (instance == null)
            instance = new SinglePaymentManager();
        return instance;
    }

    public static void clearInstance() {
        instance = null;
    }

    public List<BillingSchemes> getBillingSchemesArrayList() {
        return billingSchemesArrayList;
    }

    /**
     * Stores the list first, even when it is null, then scans it in order. Each non-null scheme is
     * tested by name against the two cash names, then the card name, and only then by type against
     * the gift-card type, so one scheme fills at most one ID. Later matches overwrite earlier
     * ones, and IDs for schemes absent from this list keep their old values. Example: a cash-named
     * scheme with id 3 followed by a card-named one with id 7 and no accounts gives cashSchemeID
     * "3", cardSchemeID "7" and an emptied card list.
     */
    public void setBillingSchemesArrayList(List<BillingSchemes> billingSchemesArrayList) {
        this.billingSchemesArrayList = billingSchemesArrayList;
        if (billingSchemesArrayList != null) {
            try {
                for(BillingSchemes billingSchemes:billingSchemesArrayList){
                    if(billingSchemes!=null){
                        if (billingSchemes.getName().equalsIgnoreCase(StringTable.getCashSchemeName())) {
                            setCashSchemeID(String.valueOf(billingSchemes.getId()));
                        }
                        else if (billingSchemes.getName().equalsIgnoreCase(StringTable.getCashSchemeAltName())) {
                            setCashSchemeID(String.valueOf(billingSchemes.getId()));
                        }
                        else if (billingSchemes.getName().equalsIgnoreCase(PaymentStrings.getCardSchemeName())) {
                            setCardSchemeID(String.valueOf(billingSchemes.getId()));
                            if(billingSchemes.getAccountsList()!=null){
                                setCardList(billingSchemes.getAccountsList());
                            }else {
                                // A card scheme without an accounts list empties the current card
                                // list in place instead of replacing it.
                                cardList.clear();
                            }
                        }
                        else if (billingSchemes.getType().equalsIgnoreCase(CommonStrings.getGiftCardType())) {
                            setGiftcardid(String.valueOf(billingSchemes.getId()));
                        }
                    }
                }


            }catch (Exception e){
                String message = "" +e.toString();
                Log.e(CommonStrings.getLogTag(), message);
            }
        }

    }

    public List<Accounts> getCardList() {
        return cardList;
    }

    /**
     * Private, so apart from callers that change the list getCardList returns, the card list
     * changes only through setBillingSchemesArrayList and removeDeletedCard.
     */
    private void setCardList(List<Accounts> cardList) {
        this.cardList = cardList;
    }

    public String getCashSchemeID() {
        return cashSchemeID;
    }

    private void setCashSchemeID(String cashSchemeID) {
        this.cashSchemeID = cashSchemeID;
    }

    public String getCardSchemeID() {
        return cardSchemeID;
    }

    private void setCardSchemeID(String cardSchemeID) {
        this.cardSchemeID = cardSchemeID;
    }

    public String getGiftcardid() {
        return giftcardID;
    }

    private void setGiftcardid(String giftcardID) {
        this.giftcardID = giftcardID;
    }

    public SplitPaymentConfigs getSingleSelectedCardData() {
        return singleSelectedCardData;
    }

    public void setSingleSelectedCardData(SplitPaymentConfigs singleSelectedCardData) {
        this.singleSelectedCardData = singleSelectedCardData;
    }

    public SinglePaymentType getCurrentPaymentType() {
        return currentPaymentType;
    }

    public void setCurrentPaymentType(SinglePaymentType currentPaymentType) {
        this.currentPaymentType = currentPaymentType;
    }

    /**
     * Builds a SplitPaymentConfigs from an account, or returns null for a null account. The scheme
     * ID and scheme constant follow the instance's current payment type: CASH and EBT both take
     * the cash scheme ID, and CARD takes the card scheme ID. GIFT and NONE keep an empty ID with
     * the default scheme. Both visibility flags pass through unchanged.
     */
    public static SplitPaymentConfigs convertToSplitPaymentConfigs(Accounts accounts , boolean isCardPayOptVisible, boolean isCardCheckboxvisible) {
        SplitPaymentConfigs splitPaymentConfigs = null;
        if (accounts != null) {
            String tempAccID = String.valueOf(accounts.getAccountId());
            String tempCardTitle = accounts.getCardSuffix();
            String tempSchemeID = "";
            String exp=accounts.getExpiration();
            // scheme used when no payment type matches
            int currentScheme = 5;
            if (SinglePaymentManager.getInstance().getCurrentPaymentType() == SinglePaymentType.CASH) {
                tempSchemeID = SinglePaymentManager.getInstance().getCashSchemeID();
                currentScheme = SplitPaymentConfigs.CASH;
            } else if (SinglePaymentManager.getInstance().getCurrentPaymentType() == SinglePaymentType.EBT) {
                tempSchemeID = SinglePaymentManager.getInstance().getCashSchemeID();
                currentScheme = SplitPaymentConfigs.EBT;
            } else if (SinglePaymentManager.getInstance().getCurrentPaymentType() == SinglePaymentType.CARD) {
                tempSchemeID = SinglePaymentManager.getInstance().getCardSchemeID();
                currentScheme = SplitPaymentConfigs.CARD;
            }
            splitPaymentConfigs = new SplitPaymentConfigs(tempAccID, tempSchemeID,currentScheme,"",true,tempCardTitle,"","",exp,isCardPayOptVisible,isCardCheckboxvisible);

        }
        return splitPaymentConfigs;


    }

    public int getCurrentClickedPos() {
        return currentClickedPos;
    }

    public void setCurrentClickedPos(int currentClickedPos) {
        this.currentClickedPos = currentClickedPos;
    }

    public CreateBasket getBasket() {
        return basket;
    }

    public void setBasket(CreateBasket basket) {
        this.basket = basket;
    }

    public Store getStore() {
        return store;
    }

    public void setStore(Store store) {
        this.store = store;
    }

    /**
     * Leaves out the gift-card fields, the store and the basket.
     */
    @Override
    public String toString() {
        return "SinglePaymentManager{currentPaymentType=" +
                currentPaymentType +
                ", billingSchemesArrayList=" + billingSchemesArrayList +
                ", cardList=" + cardList +
                ", cashSchemeID='" + cashSchemeID + '\'' +
                ", cardSchemeID='" + cardSchemeID + '\'' +
                ", singleSelectedCardData=" + singleSelectedCardData +
                ", currentClickedPos=" + currentClickedPos +
                '}';
    }

    /**
     * Guards only against an empty list; pos must lie in 0..size-1, or List.remove throws
     * IndexOutOfBoundsException.
     */
    public void removeDeletedCard(int pos) {
        if (cardList != null && cardList.size() > 0) {
            cardList.remove(pos);
        }
    }

    /**
     * GIFT and NONE have no branch in convertToSplitPaymentConfigs.
     */
    public enum SinglePaymentType {
        CASH,
        CARD,
        NONE,
        GIFT,
        EBT
    }

}
