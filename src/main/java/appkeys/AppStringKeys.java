/*
 * Static accessors return fixed string literals such as keys, tags, URL path pieces, date
 * patterns, labels and separators. The private constructor blocks instantiation, and nothing is
 * computed. Many values repeat under more than one accessor, for example "BasketID", "Store",
 * "key" and "/baskets/". Editing one accessor changes only that accessor and leaves its twins as
 * they are.
 */
package appkeys;

/**
 * String keys, names and formats that the app's code reads through accessors.
 */
public final class AppStringKeys {
    private AppStringKeys() {
    }

    public static String accountExpirationKey() {
        return "expiration";
    }

    public static String addItemServiceCode() {
        return "add_product_to_basket_tag";
    }

    public static String addProductTag() {
        return "delete_basket_item_tag";
    }

    public static String addToOrderText() {
        return "Add to Order";
    }

    public static String adjustParentCaloriesKey() {
        return "adjustsparentcalories";
    }

    public static String alertButtonText() {
        return "OK";
    }

    public static String applyButtonText() {
        return "Apply";
    }

    /**
     * Same literal as applyCouponSheetTag; changing one does not change the other.
     */
    public static String applyCouponErrorTag() {
        return "put_apply_coupon_tag";
    }

    public static String applyCouponSheetTag() {
        return "put_apply_coupon_tag";
    }

    /**
     * Same "description" as feeDescriptionKey and imageDescriptionKey.
     */
    public static String availabilityLeadingTextKey() {
        return "description";
    }

    public static String balanceKey() {
        return "balance";
    }

    /**
     * The trailing space separates the label from an appended figure, so "Balance: " plus "12.00"
     * gives "Balance: 12.00".
     */
    public static String balancePrefix() {
        return "Balance: ";
    }

    public static String basketDataKey() {
        return "basketData";
    }

    public static String basketExtraKey() {
        return "basket";
    }

    public static String basketFlagExtraKey() {
        return "IsItemQuantityScreen";
    }

    /**
     * Same "BasketID" literal as clearedPrefKey.
     */
    public static String basketIdKey() {
        return "BasketID";
    }

    /**
     * Same text as basketExtraKey.
     */
    public static String basketKey() {
        return "basket";
    }

    /**
     * Same value as errorServiceCode. It differs from basketListTag and getBasketListTag, which
     * share "get_basket_list_tag".
     */
    public static String basketListServiceCode() {
        return "post_orders_list_tag";
    }

    public static String basketListTag() {
        return "get_basket_list_tag";
    }

    public static String billingAccountIdKey() {
        return "accountid";
    }

    /**
     * Same value as getActionTag.
     */
    public static String billingSchemesTag() {
        return "get_payment_option_list_tag";
    }

    /**
     * Equals the value of Android's Intent.ACTION_VIEW, so an Intent built with it behaves like
     * one built with that constant.
     */
    public static String browserIntentAction() {
        return "android.intent.action.VIEW";
    }

    public static String buildingKey() {
        return "building";
    }

    /**
     * Equals Intent.ACTION_DIAL. A dial intent opens the dialer with a number filled in and needs
     * no call permission.
     */
    public static String callIntentAction() {
        return "android.intent.action.DIAL";
    }

    public static String categoryNameKey() {
        return "name";
    }

    public static String childPositionKey() {
        return "childPosition";
    }

    public static String choiceMetricKey() {
        return "metric";
    }

    public static String choiceOptionIdKey() {
        return "optionid";
    }

    public static String cityPrefKey() {
        return "city";
    }

    public static String clearActivityInStackKey() {
        return "isBasketTransferIntentIsClearActivityInStack";
    }

    public static String clearedPrefKey() {
        return "BasketID";
    }

    public static String clientIdKey() {
        return "client_id";
    }

    public static String colorFieldLabel() {
        return "color";
    }

    public static String confirmButtonText() {
        return "Yes";
    }

    public static String costOverrideLabelExtra() {
        return "CostOverrideLabel";
    }

    /**
     * A bare comma with no space, unlike getSeparator's comma and space. Splitting on it keeps any
     * spaces inside each part.
     */
    public static String countSeparator() {
        return ",";
    }

    public static String couponLabelSuffix() {
        return " applied";
    }

    public static String createBasketServiceCode() {
        return "post_create_basket_tag";
    }

    public static String creditCardSchemeName() {
        return "Credit Card";
    }

    public static String curbsideMode() {
        return "curbside";
    }

    public static String customizeAction() {
        return "customize";
    }

    /**
     * Numeric date pattern in which MM is a two-digit month, dd a two-digit day and yyyy a
     * four-digit year. Uppercase MM matters, as lowercase mm means minutes.
     */
    public static String datePartPattern() {
        return "MM/dd/yyyy";
    }

    /**
     * Text zero, not a number; arithmetic needs a parse first.
     */
    public static String defaultCount() {
        return "0";
    }

    public static String defaultPackage() {
        return "android";
    }

    public static String deliveryModeErrorKey() {
        return "okpopup";
    }

    public static String deliveryTimeAsapMessageKey() {
        return "message";
    }

    public static String deliveryTimeErrorValue() {
        return "Basket";
    }

    /**
     * Same "Result" text as rewardsListLogTag.
     */
    public static String deliveryTimeSetLogTag() {
        return "Result";
    }

    public static String disabledSuffix() {
        return " Disabled";
    }

    public static String doubleTapPrefix() {
        return "Double Tap to ";
    }

    public static String driverHiddenStatus() {
        return "Pending";
    }

    public static String editItemsPrefKey() {
        return "SpecialInstruction";
    }

    /**
     * The four letters of the word null, not a null reference. In Java, String.valueOf on a null
     * object and concatenating null both yield this text, so an equals check against it catches
     * nulls already turned into text. noValueMarker returns the same.
     */
    public static String emptyValueMarker() {
        return "null";
    }

    public static String enabledFlagKey() {
        return "IsOnlyGift";
    }

    /**
     * Same "Basket" text as deliveryTimeErrorValue.
     */
    public static String errorPrefValue() {
        return "Basket";
    }

    public static String errorServiceCode() {
        return "post_orders_list_tag";
    }

    /**
     * Parses to zero with Double.parseDouble or new BigDecimal, but equals against "0" or "0.0" is
     * false.
     */
    public static String excludedTipAlternative() {
        return "0.00";
    }

    public static String expirationSeparator() {
        return " ";
    }

    public static String feeDescriptionKey() {
        return "description";
    }

    public static String fieldNameKey() {
        return "name";
    }

    public static String fromScreenKey() {
        return "screen";
    }

    public static String getActionTag() {
        return "get_payment_option_list_tag";
    }

    /**
     * Has a slash on both sides, so an id can follow without an added separator: "/baskets/" +
     * "abc" + getDeliveryTimePathSuffix gives "/baskets/abc/timewanted".
     * getSubmitMultiplePathPrefix and getSuggestItemPathPrefix return the same text.
     */
    public static String getAddTipPathPrefix() {
        return "/baskets/";
    }

    public static String getBasketListTag() {
        return "get_basket_list_tag";
    }

    public static String getContactDetailsPathPrefix() {
        return "/users/";
    }

    public static String getCreateBasketPath() {
        return "/baskets/create";
    }

    /**
     * Same "key" as getDeleteCouponKeyParam, getDispatchStatusKeyParam and getModifiersKeyParam.
     */
    public static String getDeleteBillingAccountKeyParam() {
        return "key";
    }

    public static String getDeleteCouponKeyParam() {
        return "key";
    }

    public static String getDeleteCouponTag() {
        return "delete_coupon_tag";
    }

    /**
     * Starts with a slash and has none at the end, so it goes directly after an id: "/users/" +
     * "42" + this gives "/users/42/userdeliveryaddresses".
     */
    public static String getDeliveryAddressListPathSuffix() {
        return "/userdeliveryaddresses";
    }

    public static String getDeliveryTimePathSuffix() {
        return "/timewanted";
    }

    public static String getDispatchStatusKeyParam() {
        return "key";
    }

    public static String getDispatchStatusPathPrefix() {
        return "/orders/";
    }

    public static String getDispatchStatusPathSuffix() {
        return "/deliverystatus";
    }

    public static String getErrorMessageKey() {
        return "message";
    }

    public static String getFavoriteStoreListTag() {
        return "get_favorite_store_list_tag";
    }

    public static String getFieldIdKey() {
        return "id";
    }

    /**
     * Has slashes on both sides, so it sits between two ids: "7" + this + "9" +
     * getGiftCardBalancePathSuffix gives "7/billingschemes/9/retrievebalance".
     */
    public static String getGiftCardBalancePathMiddle() {
        return "/billingschemes/";
    }

    public static String getGiftCardBalancePathSuffix() {
        return "/retrievebalance";
    }

    public static String getIsCreditCardKey() {
        return "IsCreditCard";
    }

    public static String getMenuPathSuffix() {
        return "/menu";
    }

    public static String getMerchantId() {
        return "YOUR_MERCHANT_ID";
    }

    public static String getModifiersKeyParam() {
        return "key";
    }

    /**
     * Regex matching any character outside lowercase a-z and 0-9, so uppercase letters match too.
     * replaceAll with "" turns "Ab-1" into "b1", while lowercasing first gives "ab1".
     */
    public static String getPattern() {
        return "[^a-z0-9]";
    }

    public static String getPauseLogTag() {
        return "OloSSO.onPause";
    }

    public static String getPayableTotalKey() {
        return "payableTotal";
    }

    /**
     * Same "IsCreditCard" as getIsCreditCardKey.
     */
    public static String getPaymentOptionCreditFlagKey() {
        return "IsCreditCard";
    }

    public static String getPositionExtraKey() {
        return "MultiThiredParySsoApiPositionArg";
    }

    public static String getPostLogSeparator() {
        return " ";
    }

    public static String getPostLogTag() {
        return "POST-Request";
    }

    /**
     * The trailing space puts a gap before the next token, so "PUT " + "/x" gives "PUT /x".
     */
    public static String getPutLogPrefix() {
        return "PUT ";
    }

    public static String getPutLogSeparator() {
        return " ";
    }

    public static String getRestaurantsKey() {
        return "restaurants";
    }

    public static String getScreenTypeKey() {
        return "ScreenType";
    }

    /**
     * Comma and space, the same text itemSeparator and measureLogSeparator return. Joining "a" and
     * "b" with it gives "a, b".
     */
    public static String getSeparator() {
        return ", ";
    }

    /**
     * "Store" with a capital S, also returned by placeOrderStoreKey and storeExtraKey. storeKey
     * returns lowercase "store", which is a different key because string comparison is
     * case-sensitive.
     */
    public static String getStoreKey() {
        return "Store";
    }

    /**
     * Ends with a slash so a reference value can be appended directly.
     */
    public static String getStoreNumberPath() {
        return "/restaurants/byref/";
    }

    public static String getSubmitMultiplePathPrefix() {
        return "/baskets/";
    }

    public static String getSubmitMultiplePathSuffix() {
        return "/submit/multiplepayments";
    }

    public static String getSuggestItemPathPrefix() {
        return "/baskets/";
    }

    public static String getSuggestItemTag() {
        return "post_suggest_list_tag";
    }

    public static String getTitleExtraKey() {
        return "title";
    }

    public static String getUpdateVehicleInfoErrorTag() {
        return "put_vehicle_info_tag";
    }

    public static String giftCardSchemeName() {
        return "Gift Card";
    }

    public static String heightKey() {
        return "ScreenHeight";
    }

    public static String homeScreenKey() {
        return "IsHomeScreen";
    }

    /**
     * A closing font tag only; text ending with it forms valid markup only when a matching opening
     * font tag comes before it.
     */
    public static String htmlFixedTextSuffix() {
        return "</font>";
    }

    public static String idKey() {
        return "id";
    }

    public static String ignoredMinSelectsValue() {
        return "0";
    }

    public static String imageDescriptionKey() {
        return "description";
    }

    public static String imageGroupNameKey() {
        return "groupname";
    }

    public static String invalidAccountTypeSuffix() {
        return " is not a valid account type";
    }

    /**
     * Same value as itemDeleteTag.
     */
    public static String itemDeleteErrorTag() {
        return "delete_od_order_item_tag";
    }

    public static String itemDeleteTag() {
        return "delete_od_order_item_tag";
    }

    /**
     * Returns "SpecialInstruction", the same text as editItemsPrefKey and specialInstructionKey.
     */
    public static String itemIdKey() {
        return "SpecialInstruction";
    }

    public static String itemSeparator() {
        return ", ";
    }

    /**
     * A single underscore. String.replace swaps every occurrence, so replacing it with a space
     * turns "ORDER_GUIDE" into "ORDER GUIDE".
     */
    public static String labelReplaceFrom() {
        return "_";
    }

    public static String labelSeparator() {
        return " ";
    }

    public static String lastStoreIdKey() {
        return "StoreId";
    }

    public static String layoutInflaterServiceName() {
        return "layout_inflater";
    }

    /**
     * Contains <b> tags, so the terms appear bold only if an HTML parser reads the text. Shown as
     * plain text, the tags print literally.
     */
    public static String legalDesc0Html() {
        return "By signing up you agree to the <b>Terms of Use</b> and <b>Privacy Policy</b>.";
    }

    public static String listViewFieldName() {
        return "salutation";
    }

    public static String logTag() {
        return "SignUpActivity";
    }

    public static String loginSignUpToast() {
        return "Please sign in or sign up to continue";
    }

    public static String makeFieldLabel() {
        return "make";
    }

    /**
     * The trailing space lets a count follow: with 3 appended it reads "Please select at most 3".
     */
    public static String maxSelectionMessagePrefix() {
        return "Please select at most ";
    }

    public static String measureLogPrefix() {
        return "onMeasure: ";
    }

    public static String measureLogSeparator() {
        return ", ";
    }

    public static String menuItemsKey() {
        return "menuItems";
    }

    public static String merchantIdKey() {
        return "merchantId";
    }

    public static String minAggregateQuantityKey() {
        return "minaggregatequantity";
    }

    public static String minChoiceQuantityKey() {
        return "minchoicequantity";
    }

    public static String minSelectsKey() {
        return "minselects";
    }

    /**
     * Uses the same HTML bold markup as legalDesc0Html.
     */
    public static String mobileOptInDesc2Html() {
        return "Message and data rates may apply. Reply <b>STOP</b> to opt out.";
    }

    public static String modifierDescriptionKey() {
        return "_instructions";
    }

    public static String monthLabel5() {
        return "May";
    }

    /**
     * Year-month-day text whose month matches the accessor's number and whose day is that month's
     * last. monthValue5 has the same form.
     */
    public static String monthValue12() {
        return "1924-12-31";
    }

    public static String monthValue5() {
        return "1924-05-31";
    }

    public static String multiplePaymentDetailsKey() {
        return "multiplePaymentDetails";
    }

    public static String nameKey() {
        return "name";
    }

    public static String noValueMarker() {
        return "null";
    }

    /**
     * The word false as text. Boolean.parseBoolean turns it into false, as it does any text other
     * than "true" in any letter case.
     */
    public static String nonDefaultCheckedState() {
        return "false";
    }

    public static String odAsapOrderingFor() {
        return "ASAP";
    }

    public static String optInFieldName() {
        return "optIn";
    }

    public static String optionDefaultKey() {
        return "isdefault";
    }

    public static String optionDisplayIdKey() {
        return "displayid";
    }

    public static String optionGroupIdKey() {
        return "id";
    }

    public static String optionGroupMandatoryKey() {
        return "mandatory";
    }

    public static String orderGuideTypeValue() {
        return "ORDER_GUIDE";
    }

    public static String orderIdKey() {
        return "orderId";
    }

    public static String orderPrefsName() {
        return "OrderPrefs";
    }

    public static String otherCardFingerprintSheetText() {
        return "Use fingerprint for another card";
    }

    public static String parentChoiceIdKey() {
        return "parentchoiceid";
    }

    public static String payInStoreOptionType() {
        return "payinstore";
    }

    public static String payInStoreSchemeName() {
        return "Pay In Store";
    }

    public static String phoneFieldSecond() {
        return "passwordHintQuestion";
    }

    public static String placeOrderStoreKey() {
        return "Store";
    }

    public static String placeOrderSuffixKey() {
        return "giftCardSuffixValue";
    }

    public static String preferencesName() {
        return "MyPref";
    }

    public static String previousVersionCodePrefKey() {
        return "PreviousVersionCode";
    }

    /**
     * Space, bar, space: joining "$5.00" and "300 Cal" with it reads "$5.00 | 300 Cal".
     */
    public static String priceCaloriesSeparator() {
        return " | ";
    }

    public static String pricePrefix() {
        return "$";
    }

    public static String productIdJsonKey() {
        return "productid";
    }

    public static String productListExtraKey() {
        return "basketproduct";
    }

    public static String quantityKey() {
        return "quantity";
    }

    /**
     * Has spaces on both sides, so it joins two phrases without extra padding.
     */
    public static String readyAtLabelSeparator() {
        return " on ";
    }

    public static String referralLogTag() {
        return "referral";
    }

    public static String relabeledMode() {
        return "pickup";
    }

    /**
     * Same value as getRestaurantsKey.
     */
    public static String restaurantsArrayKey() {
        return "restaurants";
    }

    public static String rewardsArrayKey() {
        return "rewards";
    }

    public static String rewardsListLogTag() {
        return "Result";
    }

    public static String salutationSheetTitle() {
        return "Salutation";
    }

    public static String secondaryErrorServiceCode() {
        return "get_menu";
    }

    public static String seekBarInputType() {
        return "group quantity";
    }

    public static String selectOptionAction() {
        return "select";
    }

    public static String selectedItemKey() {
        return "SelectedItem";
    }

    public static String slideMenuAdaSuffix() {
        return " return to Menu Screen";
    }

    public static String specialInstructionKey() {
        return "SpecialInstruction";
    }

    /**
     * Lowercase "specialinstructions", also returned by specialInstructionsKey. It differs from
     * "SpecialInstruction" in case and in its final s.
     */
    public static String specialInstructionsJsonKey() {
        return "specialinstructions";
    }

    public static String specialInstructionsKey() {
        return "specialinstructions";
    }

    public static String storeCodeKey() {
        return "extref";
    }

    public static String storeExtraKey() {
        return "Store";
    }

    /**
     * Lowercase, so equals does not match it to "Store" from storeExtraKey, while equalsIgnoreCase
     * would treat them alike.
     */
    public static String storeKey() {
        return "store";
    }

    public static String submitSinglePaymentTag() {
        return "submit_basket_tag";
    }

    public static String supportsChoiceQuantitiesKey() {
        return "supportschoicequantities";
    }

    public static String surveyCallType() {
        return "survey_onclick";
    }

    /**
     * Same value as surveyScreen.
     */
    public static String surveyKey() {
        return "survey";
    }

    public static String surveyScreen() {
        return "survey";
    }

    public static String timeModeLogPrefix() {
        return "timeMode: ";
    }

    public static String tipJsonKey() {
        return "amount";
    }

    public static String tipToastMessage() {
        return "Please enter a valid tip amount";
    }

    /**
     * Same dollar sign as pricePrefix.
     */
    public static String totalPrefix() {
        return "$";
    }

    public static String typeFourKeyOne() {
        return "ChooseSauce";
    }

    public static String versionCodePrefKey() {
        return "CurrentVersionCode";
    }

    /**
     * Digit text, so it compares with equals against strings such as "1". An int 1 needs
     * String.valueOf first; visibilityKeyTwo works the same way.
     */
    public static String visibilityKeyOne() {
        return "1";
    }

    public static String visibilityKeyTwo() {
        return "2";
    }

    /**
     * A single space, the same text as labelSeparator, expirationSeparator, getPostLogSeparator
     * and getPutLogSeparator.
     */
    public static String zeroReplacement() {
        return " ";
    }
}
