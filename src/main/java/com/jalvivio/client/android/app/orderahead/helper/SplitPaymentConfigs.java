/*
 * Models one row of a split-payment list, such as cash, a card, a coupon, a gift card, EBT, a
 * divider or an add button, with layoutType holding one of the integer kind codes. Per-row state
 * lives in instance fields: the amount, card entry fields, ids, flags and tip. Labels, the
 * available method list, gift card amounts, billing scheme ids and the Fields list are static, so
 * they are shared by every row in the process. Two constructors overwrite the static Fields list,
 * so building one row changes what all rows see. clearStaticValues resets most of this shared
 * state, and PreferencesManager saves lists of rows with Gson, which skips static fields.
 */
package com.jalvivio.client.android.app.orderahead.helper;

import com.jalvivio.client.android.app.orderahead.api.model.Accounts;
import com.jalvivio.client.android.app.orderahead.api.model.Balance;
import com.jalvivio.client.android.app.orderahead.api.model.Fields;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

import options.OptionStrings;

import basket.BasketKeys;

public class SplitPaymentConfigs {
    /**
     * Shared by all rows. setAvailablePaymentMethods swaps in the caller's list object itself, so
     * a later clear or add also changes that caller's list.
     */
    private static List<String> availablePaymentMethods = new ArrayList<>();
    /**
     * Public and process-wide, and clearStaticValues does not empty it.
     */
    public static List<Accounts> list = new ArrayList<>();
    /**
     * Row kind codes 0 to 8, held in layoutType; each row holds one of them.
     */
    public static int CASH = 0;
    public static int CARD = 1;
    public static int COUPON = 2;
    public static int ADDCARD = 3;
    public static int ADDGIFTCARDHEADER = 4;
    public static int GIFTCARD = 5;
    public static int DIVIDER = 6;
    public static int ADDGIFTCARDBUTTON = 7;
    public static int EBT = 8;

    /**
     * A single shared slot for a removed row; clearStaticValues leaves it as it is.
     */
    public static SplitPaymentConfigs deletedConfig;
    private static String creditCardLable = "";
    private static String giftCardLable = "";
    /**
     * Gift card amounts keyed by card number; adding a number that is already present replaces its
     * amount.
     */
    public static HashMap<String, Double> giftCardHashMap = new HashMap<>();
    /**
     * Emptied by clearStaticValues; no other method in this class reads or writes it.
     */
    public static HashMap<String, Double> editedCards = new HashMap<>();


    public static List<String> getAvailablePaymentMethods() {
        return availablePaymentMethods;
    }

    /**
     * Resets the labels and the new-card scheme id to the empty string and empties the shared
     * collections in place. giftCardBillingSchemeID, list and deletedConfig keep their values.
     * Because fields and availablePaymentMethods may be lists handed in by callers, this also
     * empties those callers' lists. If null was stored into either of them, the clear throws
     * NullPointerException.
     */
    public static void clearStaticValues() {
        creditCardLable = "";
        giftCardLable = "";
        newCardBillingSchemeID = "";
        fields.clear();
        availablePaymentMethods.clear();
        giftCardHashMap.clear();
        editedCards.clear();
    }

    public static void setAvailablePaymentMethods(List<String> availablePaymentMethods) {
        SplitPaymentConfigs.availablePaymentMethods = availablePaymentMethods;
    }

    public static String getCreditCardLable() {
        return creditCardLable;
    }

    public static void setCreditCardLable(String creditCardLable) {
        SplitPaymentConfigs.creditCardLable = creditCardLable;
    }

    public static String getGiftCardLable() {
        return giftCardLable;
    }

    public static void setGiftCardLable(String giftCardLable) {
        SplitPaymentConfigs.giftCardLable = giftCardLable;
    }
    /**
     * Set only through setAccounts; no constructor assigns it.
     */
    private Accounts accounts;
    public Accounts getAccounts() {
        return accounts;
    }
    public void setAccounts(Accounts accounts) {
        this.accounts = accounts;
    }

    public static HashMap<String, Double> getGiftCardHashMap() {
        return giftCardHashMap;
    }

    /**
     * Stores the caller's map itself. Passing null makes the next addGiftCardHash,
     * removeSingleGiftCardHash or clearStaticValues throw NullPointerException.
     */
    public static void setGiftCardHashMap(HashMap<String, Double> giftCardHashMap) {
        SplitPaymentConfigs.giftCardHashMap = giftCardHashMap;
    }


    public static void addGiftCardHash(String number, double amount) {
        giftCardHashMap.put(number, amount);
    }

    public static void removeSingleGiftCardHash(String number) {
        // Removing a number that is not in the map leaves it unchanged.
        giftCardHashMap.remove(number);
    }

    private int layoutType;
    /**
     * "0" is the starting text. The no-arg and int-only constructors replace it, and the itemId
     * constructor keeps it.
     */
    private String amount = "0";
    private boolean isChecked;
    private String cardNumber = "";
    private String cvvNumber = "";
    private String zipCode = "";
    private String expiryDate = "";
    private boolean isAddtoSaveCard = false;
    private String itemId = "";
    private String accountId ="";
    private String billingSchemeID="";
    private Balance balance;
    private boolean isCouponApplied = false;
    private boolean isRewardApplied = false;
    private boolean isValidCoupon = false;
    private boolean isGiftCardApplied = false;
    private boolean isCardFromServer = false;
    /**
     * Static, so one Fields list serves every row, and the constructors that take fields replace
     * it for all rows.
     */
    private static List<Fields> fields = new ArrayList<>();
    private static String giftCardBillingSchemeID="";
    private String errorMsg = "";
    private static String newCardBillingSchemeID="";
    /**
     * Action codes for row events; this class only declares them.
     */
    public enum Functionality {
        ADD,
        DELETE_CARD,
        DELETE_CASH,
        DELETE_COUPON,
        APPLY_COUPON,
        UN_CHECK_CARD,
        UN_CHECK_CASH,
        UN_CHECK_COUPON,
        UN_CHECK,
        REFRESH_AMOUNT,
        SHOW_DATE_TIME_UI,
        FOCUS_CHANGED,
        CHECK_ITEM,
        ADD_GIFT_CARD,
        SHOWGIFTCARDSHEET,
        UPDATE_ENTERED_GC_VALUE,
        CUSTOM_ACTION_DONE
    }
    /**
     * Tip state has no constructor parameter, so it starts at false and 0.0 until the setters run.
     */
    private boolean istipenabled;
    private double tipamount;
    public boolean isIstipenabled() {
        return istipenabled;
    }
    public void setIstipenabled(boolean istipenabled) {
        this.istipenabled = istipenabled;
    }
    public double getTipamount() {
        // Formats tipamount with Utils.convertToTwoDecimal and parses the text back to a double.
        // If either step throws, the stack trace is printed and the unformatted value is returned.
        try {
            return Double.parseDouble(Utils.convertToTwoDecimal(tipamount));
        }catch (Exception e){
            e.printStackTrace();
            return tipamount;
        }
    }
    public void setTipamount(double tipamount) {
        this.tipamount = tipamount;
    }
    public Balance getBalance() {
        return balance;
    }

    public void setBalance(Balance balance) {
        this.balance = balance;
    }

    public boolean isGiftCardApplied() {
        return isGiftCardApplied;
    }

    public void setGiftCardApplied(boolean giftCardApplied) {
        isGiftCardApplied = giftCardApplied;
    }

    public static List<Fields> getFields() {
        return fields;
    }

    public static String getGiftCardBillingSchemeID() {
        return giftCardBillingSchemeID;
    }

    public static void setFields(List<Fields> fields) {
        SplitPaymentConfigs.fields = fields;
    }

    public static void setGiftCardBillingSchemeID(String giftCardBillingSchemeID) {
        SplitPaymentConfigs.giftCardBillingSchemeID = giftCardBillingSchemeID;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    public static String getNewCardBillingSchemeID() {
        return newCardBillingSchemeID;
    }

    public static void setNewCardBillingSchemeID(String newCardBillingSchemeID) {
        SplitPaymentConfigs.newCardBillingSchemeID = newCardBillingSchemeID;
    }

    public boolean isCouponApplied() {
        return isCouponApplied;
    }

    public void setCouponApplied(boolean couponApplied) {
        isCouponApplied = couponApplied;
    }

    public boolean isRewardApplied() {
        return isRewardApplied;
    }

    public void setRewardApplied(boolean rewardApplied) {
        isRewardApplied = rewardApplied;
    }

    public boolean isValidCoupon() {
        return isValidCoupon;
    }

    public void setValidCoupon(boolean validCoupon) {
        isValidCoupon = validCoupon;
    }

    public String getAccountId() {
        return accountId;
    }

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    public String getItemId() {
        return itemId;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    public String getCvvNumber() {
        return cvvNumber;
    }

    public void setCvvNumber(String cvvNumber) {
        this.cvvNumber = cvvNumber;
    }

    public String getZipCode() {
        return zipCode;
    }

    public void setZipCode(String zipCode) {
        this.zipCode = zipCode;
    }

    public String getExpiryDate() {
        return expiryDate;
    }

    public void setExpiryDate(String expiyDate) {
        this.expiryDate = expiyDate;
    }

    public boolean isAddtoSaveCard() {
        return isAddtoSaveCard;
    }

    public void setAddtoSaveCard(boolean addtoSaveCard) {
        isAddtoSaveCard = addtoSaveCard;
    }

    private String schemeName = "";

    public String getSchemeName() {
        return schemeName;
    }

    public void setSchemeName(String schemeName) {
        this.schemeName = schemeName;
    }

    public int getLayoutType() {
        return layoutType;
    }

    public void setLayoutType(int layoutType) {
        this.layoutType = layoutType;
    }
    public String getAmount() {
        try {
            // Parses the stored text and reformats it with Utils.convertToTwoDecimal. Text that is
            // not a number, such as the empty string, makes parseDouble throw, and the raw text is
            // returned. A null amount also ends in the catch and comes back as null.
            return Utils.convertToTwoDecimal(Double.parseDouble(this.amount));
        }catch (Exception e){
            e.printStackTrace();
            return amount;
        }
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    public String getCardNumber() {
        return cardNumber;
    }

    public void setCardNumber(String cardNumber) {
        this.cardNumber = cardNumber;
    }

    /**
     * Package-private. The starting amount comes from OptionStrings.defaultAmount(), and itemId
     * stays the empty string, unlike the no-arg constructor, which assigns a UUID.
     */
    SplitPaymentConfigs(int layoutType) {
        this.amount = OptionStrings.defaultAmount();
        this.layoutType = layoutType;
    }

    public String getBillingSchemeID() {
        return billingSchemeID;
    }

    public void setBillingSchemeID(String billingSchemeID) {
        this.billingSchemeID = billingSchemeID;
    }

    public boolean isCardFromServer() {
        return isCardFromServer;
    }

    public void setCardFromServer(boolean cardFromServer) {
        isCardFromServer = cardFromServer;
    }

    /**
     * itemId stays the empty string, so all rows built this way share the same id.
     */
    public SplitPaymentConfigs(int layoutType, String amount, boolean isChecked, String cardDetails) {
        this.layoutType = layoutType;
        this.amount = amount;
        this.isChecked = isChecked;
        this.cardNumber = cardDetails;
    }

    /**
     * Gives the row a random UUID itemId so rows can be told apart, and replaces the static Fields
     * list seen by every row.
     */
    public SplitPaymentConfigs(String accountId,String billingSchemeID,int layoutType, String amount, boolean isChecked, String cardDetails, String cvvNumber, String zipCode, String expiryDate, boolean isAddtoSaveCard,List<Fields> fields) {
        this.layoutType = layoutType;
        this.amount = amount;
        this.isChecked = isChecked;
        this.cardNumber = cardDetails;
        this.cvvNumber = cvvNumber;
        this.zipCode = zipCode;
        this.expiryDate = expiryDate;
        this.isAddtoSaveCard = isAddtoSaveCard;
        this.itemId = UUID.randomUUID().toString();
        this.billingSchemeID = billingSchemeID;
        this.accountId = accountId;
        SplitPaymentConfigs.fields = fields;
    }
    /**
     * Like the constructor above, but sets schemeName and leaves the shared Fields list untouched.
     */
    public SplitPaymentConfigs(String accountId,String billingSchemeID,int layoutType, String amount, boolean isChecked, String cardDetails, String cvvNumber, String zipCode, String expiryDate, boolean isAddtoSaveCard,String schemeName) {
        this.layoutType = layoutType;
        this.amount = amount;
        this.isChecked = isChecked;
        this.cardNumber = cardDetails;
        this.cvvNumber = cvvNumber;
        this.zipCode = zipCode;
        this.expiryDate = expiryDate;
        this.isAddtoSaveCard = isAddtoSaveCard;
        this.itemId = UUID.randomUUID().toString();
        this.billingSchemeID = billingSchemeID;
        this.accountId = accountId;
        this.schemeName = schemeName;
    }

    /**
     * Records whether the card came from the server; the shared Fields list is left untouched.
     */
    public SplitPaymentConfigs(String accountId,String billingSchemeID,int layoutType, String amount, boolean isChecked, String cardDetails, String cvvNumber, String zipCode, String expiryDate, boolean isAddtoSaveCard, boolean isCardFromServer) {
        this.layoutType = layoutType;
        this.amount = amount;
        this.isChecked = isChecked;
        this.cardNumber = cardDetails;
        this.cvvNumber = cvvNumber;
        this.zipCode = zipCode;
        this.expiryDate = expiryDate;
        this.isAddtoSaveCard = isAddtoSaveCard;
        this.itemId = UUID.randomUUID().toString();
        this.billingSchemeID = billingSchemeID;
        this.accountId = accountId;
        this.isCardFromServer = isCardFromServer;
    }

    /**
     * Gson calls this public no-arg constructor when rebuilding stored rows, then overwrites
     * amount, itemId and any other instance field found in the JSON.
     */
    public SplitPaymentConfigs() {
        amount = BasketKeys.initialAmount();
        itemId = UUID.randomUUID().toString();
    }

    /**
     * Reuses the caller's itemId instead of a new UUID, leaves amount at "0" and replaces the
     * shared Fields list.
     */
    public SplitPaymentConfigs(String accountId,String billingSchemeID, int layoutType, Balance balance, List<Fields> fields, String schemeName, String cardNumber,String itemId) {
        this.itemId = itemId;
        this.accountId = accountId;
        this.billingSchemeID = billingSchemeID;
        this.layoutType = layoutType;
        this.balance = balance;
        SplitPaymentConfigs.fields = fields;
        this.schemeName = schemeName;
        this.cardNumber = cardNumber;
    }

    @Override
    public String toString() {
        // Prints the raw amount field rather than getAmount(). It leaves out balance, accounts,
        // schemeName, the gift card flag and the tip fields.
        return "SplitPaymentConfigs{" +
                "layoutType=" + layoutType +
                ", amount='" + amount + '\'' +
                ", isChecked=" + isChecked +
                ", cardNumber='" + cardNumber + '\'' +
                ", cvvNumber='" + cvvNumber + '\'' +
                ", zipCode='" + zipCode + '\'' +
                ", expiryDate='" + expiryDate + '\'' +
                ", isAddtoSaveCard=" + isAddtoSaveCard +
                ", accountId='" + accountId + '\'' +
                ", billingSchemeID='" + billingSchemeID + '\'' +
                ", isCouponApplied=" + isCouponApplied +
                ", isRewardApplied=" + isRewardApplied +
                ", isValidCoupon=" + isValidCoupon +
                ", isCardFromServer=" + isCardFromServer +
                ", errorMsg='" + errorMsg + '\'' +
                ", itemId='" + itemId + '\'' +
                '}';
    }
}
