/*
 * Holds fixed strings and hands each one out through its own static accessor. The strings include
 * keys, tags, JSON field names, path pieces, format and regex patterns, and display text. Every
 * method takes no arguments, returns a string literal and keeps no state, so calls can come in any
 * order. Several accessors return identical text. Java interns string literals, so those accessors
 * also return the same String instance, and equals and == both hold between them.
 */
package basketkeys;

/**
 * String keys, names and formats that the app's code reads through accessors.
 */
public final class BasketKeys {
    /**
     * The constructor is private and empty, so no instance can be made outside the class and every
     * member is reached statically.
     */
    private BasketKeys() {
    }

    public static String surveyDetailsTag() {
        return "getsurveyDetailsApiCallback";
    }

    /**
     * Returns the same text as surveyDetailsTag, so a comparison against either accessor matches
     * the same value; changing one does not change the other.
     */
    public static String surveyDetailsErrorTag() {
        return "getsurveyDetailsApiCallback";
    }

    public static String myMessagesErrorTag() {
        return "getMyMessagesApiCallback";
    }

    /**
     * Read as a java.text.SimpleDateFormat pattern, this gives a four-digit year, two-digit month
     * and day, a 24-hour hour (HH, 0 to 23), minutes and seconds, then the time zone abbreviation
     * from z.
     */
    public static String timePattern() {
        return "yyyy-MM-dd HH:mm:ss z";
    }

    public static String detailsKey() {
        return "surveyDetails";
    }

    public static String checkinStoreCodeKey() {
        return "checkinStoreCode";
    }

    public static String usernamePrefKey() {
        return "user_Name";
    }

    /**
     * Returns the text "1", not a number; Integer.parseInt on it gives 1.
     */
    public static String firstPageKey() {
        return "1";
    }

    /**
     * The Java literal "\\n" is two characters, a backslash then the letter n, not a newline. Used
     * as a regular expression, for example in String.split, that escape matches a newline
     * character.
     */
    public static String fieldSeparator() {
        return "\\n";
    }

    /**
     * Returns Android's fine location permission name; secondPermission and secondaryPermission
     * both return the coarse location name.
     */
    public static String permissionName() {
        return "android.permission.ACCESS_FINE_LOCATION";
    }

    /**
     * Regex character class that matches any single character that is not an ASCII digit. With
     * replaceAll and an empty replacement, "(555) 123-4567" becomes "5551234567".
     */
    public static String phoneFormatPattern() {
        return "[^0-9]";
    }

    /**
     * Same pattern text as phoneFormatPattern; the two are separate literals in source, so editing
     * one leaves the other unchanged.
     */
    public static String mobileFormatPattern() {
        return "[^0-9]";
    }

    public static String fallbackPageTarget() {
        return "2";
    }

    public static String pendingActionBundleKey() {
        return "com.facebook.samples.hellofacebookexample:PendingAction";
    }

    public static String secondPermission() {
        return "android.permission.ACCESS_COARSE_LOCATION";
    }

    /**
     * Equals the value of Android's Context.LAYOUT_INFLATER_SERVICE, so it can be passed to
     * getSystemService to obtain a LayoutInflater.
     */
    public static String layoutInflaterService() {
        return "layout_inflater";
    }

    public static String getClientId() {
        return "YOUR_CLIENT_ID";
    }

    /**
     * Standard charset name accepted by java.nio.charset.Charset.forName and by
     * String.getBytes(String).
     */
    public static String getCacheCharset() {
        return "UTF-8";
    }

    public static String getCreateBasketKeyParam() {
        return "key";
    }

    /**
     * The leading and trailing slashes let an id be appended directly: "/baskets/" followed by
     * "42" gives "/baskets/42".
     */
    public static String getBasketListPathPrefix() {
        return "/baskets/";
    }

    public static String getLoyaltyRewardsOrgParam() {
        return "authtoken";
    }

    public static String getLoyaltyRewardsPathPrefix() {
        return "/baskets/";
    }

    /**
     * With getLoyaltyRewardsPathPrefix before an id and this suffix after it, id "42" gives
     * "/baskets/42/loyaltyschemes"; the suffix has its own leading slash, so the id must not end
     * in one.
     */
    public static String getLoyaltyRewardsPathSuffix() {
        return "/loyaltyschemes";
    }

    public static String getDeliveryTimeTag() {
        return "put_order_delivery_time_wanted_tag";
    }

    public static String getDeliveryAsapPathPrefix() {
        return "/baskets/";
    }

    /**
     * Returns the same text as asapTag and asapErrorTag.
     */
    public static String getDeliveryAsapTag() {
        return "delete_order_delivery_time_asap_tag";
    }

    public static String getFeedbackPath() {
        return "/feedback";
    }

    public static String getRecentOrderKeyParam() {
        return "key";
    }

    public static String getEditItemKeyParam() {
        return "key";
    }

    public static String getEditItemTag() {
        return "post_edit_order_tag";
    }

    public static String getDeliveryAddressListKeyParam() {
        return "key";
    }

    public static String getAddDeliveryAddressKeyParam() {
        return "key";
    }

    public static String getAddDeliveryAddressPathPrefix() {
        return "/baskets/";
    }

    public static String getDeleteCouponPathPrefix() {
        return "/baskets/";
    }

    public static String getBillingSchemesKeyParam() {
        return "key";
    }

    /**
     * Slashes on both sides let it sit between two ids, for example "/baskets/" + "42" + this +
     * "7" giving "/baskets/42/billingaccounts/7".
     */
    public static String getDeleteBillingAccountPathMiddle() {
        return "/billingaccounts/";
    }

    public static String getAddTipKeyParam() {
        return "key";
    }

    /**
     * Starts with a slash and has none after it, so it is meant to come last after an id:
     * "/baskets/42" + "/tip" gives "/baskets/42/tip".
     */
    public static String getAddTipPathSuffix() {
        return "/tip";
    }

    public static String getContactDetailsPathSuffix() {
        return "/contactdetails";
    }

    public static String getContactDetailsTag() {
        return "get_contact_details_tag";
    }

    public static String getGiftCardBalanceTag() {
        return "post_retrieve_gift_card_balance";
    }

    public static String getVehicleInfoPathPrefix() {
        return "/baskets/";
    }

    public static String getStoreCodeFixedValue() {
        return "anonymous";
    }

    public static String itemNumberExtra() {
        return "itemPositiontoDelete";
    }

    public static String fromMayWeSuggestExtra() {
        return "isFromMayWesuggest";
    }

    public static String editMenuProductIdExtra() {
        return "menuProductID";
    }

    public static String modifiersButtonText() {
        return "Add to Order";
    }

    public static String positiveButtonLabel() {
        return "Yes";
    }

    /**
     * Ends with a space, so a count appended directly reads "Maximum 3". rangeNameSeparator
     * supplies its own spaces on both sides, so "3" + " items for " + "Sides" reads "3 items for
     * Sides".
     */
    public static String maxQuantityMessagePrefix() {
        return "Maximum ";
    }

    public static String messageSeparator() {
        return " ";
    }

    public static String rangeNameSeparator() {
        return " items for ";
    }

    public static String minQuantityPrefix() {
        return "Please select at least ";
    }

    public static String maximumPriceExtra() {
        return "maximum_price";
    }

    public static String priceExtra() {
        return "itemprice";
    }

    public static String groupItemsExtra() {
        return "catering_item";
    }

    public static String baseImageUrlExtra() {
        return "BackgroundImageUrl";
    }

    public static String itemsJsonKey() {
        return "items";
    }

    public static String itemIdJsonKey() {
        return "itemId";
    }

    public static String savedQuantityJsonKey() {
        return "quantity";
    }

    public static String menuDescriptionExtra() {
        return "MenuDescription";
    }

    public static String menuFlagExtra() {
        return "IsEnableReviewBasketButton";
    }

    public static String orderErrorTag() {
        return "post_create_basket_tag";
    }

    /**
     * Returns the four-letter text "null", not a Java null reference; equals matches only a string
     * with exactly those letters.
     */
    public static String ignoredMenuCaloriesValue() {
        return "null";
    }

    /**
     * As plain text for startsWith, contains or indexOf, "$" matches a dollar sign. As a regular
     * expression, for split or replaceAll, it would instead match the end of input. The same holds
     * for amountPrefix and couponMessageMarker.
     */
    public static String pricePrefix() {
        return "$";
    }

    public static String basketCreatedFlagKey() {
        return "IsBasketAvailable";
    }

    public static String basketTotalJsonKey() {
        return "total";
    }

    public static String specialInstructionJsonKey() {
        return "specialinstructions";
    }

    public static String arrayJsonKey() {
        return "choicecustomfields";
    }

    public static String groupPositionExtra() {
        return "OptionsGroupPosition";
    }

    public static String autoContinueExtra() {
        return "AnyItemSelected";
    }

    /**
     * A comma is not a regex metacharacter, so String.split with it splits literally. Trailing
     * empty strings are dropped, so "4,9," gives two elements, "4" and "9".
     */
    public static String selectedIdsSeparator() {
        return ",";
    }

    public static String recipientPrefKey() {
        return "recipient";
    }

    public static String countLogPrefix() {
        return "count: ";
    }

    public static String tipFieldKey() {
        return "amount";
    }

    /**
     * Text "0" is not equal by String.equals to "0.00" from excludedAmount and alternateTipValue.
     * new BigDecimal("0") and new BigDecimal("0.00") also differ under equals but compare as 0
     * with compareTo.
     */
    public static String tipFieldValue() {
        return "0";
    }

    public static String deleteRewardsMessageKey() {
        return "message";
    }

    public static String deliveryTimeAsapLogTag() {
        return "Result";
    }

    public static String labelSeparator() {
        return " ";
    }

    public static String couponMessageMarker() {
        return "$";
    }

    public static String changedDeliveryMode() {
        return "dispatch";
    }

    public static String deliveryModeLogTag() {
        return "Result";
    }

    public static String secondDeliveryMode() {
        return "curbside";
    }

    public static String secondOrderType() {
        return "Curbside";
    }

    public static String deliveryModeErrorValue() {
        return "Basket";
    }

    public static String itemListLabel() {
        return "Item list";
    }

    /**
     * Same text as basketPrefKey.
     */
    public static String optionalBasketPrefKey() {
        return "mayWeSuggestEnabledStore";
    }

    public static String rewardReferenceKey() {
        return "rewardReference";
    }

    public static String asapTag() {
        return "delete_order_delivery_time_asap_tag";
    }

    /**
     * java.text.DecimalFormat pattern with a required integer digit and exactly two decimals: 3.5
     * formats as "3.50", 7 as "7.00" and 0 as "0.00". costFormatPattern returns the same pattern.
     */
    public static String totalFormatPattern() {
        return "0.00";
    }

    public static String errorPrefKey() {
        return "okpopup";
    }

    public static String applyCouponSheetTag() {
        return "put_apply_coupon_tag";
    }

    public static String deliveryModeTag() {
        return "put_add_delivery_mode_tag";
    }

    public static String estimateTotalTag() {
        return "add_tip_tag";
    }

    public static String basketTag() {
        return "post_orders_list_tag";
    }

    public static String couponFailedTag() {
        return "remove_coupons_from_order_open_dining_tag";
    }

    public static String validateTag() {
        return "basket_validate_tag";
    }

    public static String asapErrorTag() {
        return "delete_order_delivery_time_asap_tag";
    }

    public static String menuTag() {
        return "get_menu";
    }

    public static String optionSeparator() {
        return ",";
    }

    public static String favoriteStoreListTag() {
        return "get_favorite_store_list_tag";
    }

    public static String deleteFavoriteStoreTag() {
        return "delete_favorite_store_tag";
    }

    public static String errorMessageKey() {
        return "message";
    }

    public static String favoriteIdLogTag() {
        return "FavId:";
    }

    public static String favoriteIdKey() {
        return "faveid";
    }

    public static String storeIdExtraKey() {
        return "storeId";
    }

    public static String specialInstructionSaveKey() {
        return "SpecialInstruction";
    }

    /**
     * Same text as BasketStrings.basketIdKey, so a value stored under either key is found under
     * the other.
     */
    public static String mmBasketIdKey() {
        return "BasketID";
    }

    /**
     * Ends with a space so a count appended directly reads "Select 2"; maxSelectionPrefix likewise
     * gives "Select up to 2".
     */
    public static String exactSelectionPrefix() {
        return "Select ";
    }

    public static String maxSelectionPrefix() {
        return "Select up to ";
    }

    /**
     * Text "1"; parsing it with Integer.parseInt gives 1, as does selectedQuantityValue.
     */
    public static String mandatoryDefaultCount() {
        return "1";
    }

    public static String frontEndDescriptionExtra() {
        return "front_end_description";
    }

    public static String couponLayoutKey() {
        return "showCouponLayout";
    }

    public static String addButtonSelectedText() {
        return "Added";
    }

    public static String addButtonDefaultText() {
        return "Add";
    }

    public static String autoContinueMetaKey() {
        return "apps-auto-continue";
    }

    public static String selectedItemKey() {
        return "SelectedItem";
    }

    public static String addProductServiceCode() {
        return "add_product_to_basket_tag";
    }

    public static String updateProductServiceCode() {
        return "put_update_basket_tag";
    }

    public static String errorLogTag() {
        return "MixAndMatchModifierActivity";
    }

    /**
     * Same text as updateProductServiceCode.
     */
    public static String errorServiceCode() {
        return "put_update_basket_tag";
    }

    public static String vehicleModelLabel() {
        return "model";
    }

    public static String modelFieldLabel() {
        return "model";
    }

    public static String favoritesArrayKey() {
        return "favelocations";
    }

    public static String secondaryPermission() {
        return "android.permission.ACCESS_COARSE_LOCATION";
    }

    public static String excludedAmount() {
        return "0.00";
    }

    public static String excludedTip() {
        return "0";
    }

    public static String payableTotalPrefix() {
        return "Payable Total: ";
    }

    public static String amountPrefix() {
        return "$";
    }

    public static String giftLogTag() {
        return "PaymentOptionActivity";
    }

    public static String parseErrorPrefix() {
        return "Number format error: ";
    }

    public static String amountKey() {
        return "amount";
    }

    public static String giftCardSuffixKey() {
        return "giftCardSuffixValue";
    }

    public static String disabledFlagKey() {
        return "IsCreditCard";
    }

    public static String singlePaymentFlagKey() {
        return "isOnlyCash";
    }

    public static String placeOrderTypeValue() {
        return "cash";
    }

    public static String phoneRequiredLogPrefix() {
        return "Phone number required: ";
    }

    public static String alternateTipValue() {
        return "0.00";
    }

    public static String basketJsonPrefKey() {
        return "catering_item_request";
    }

    public static String rewardHeader() {
        return "Reward";
    }

    public static String cateringTaxLogTag() {
        return "CateringTax";
    }

    public static String asapTimeMode() {
        return "asap";
    }

    public static String leadTimePrefix() {
        return "Ready in ";
    }

    public static String leadTimeSuffix() {
        return " minutes";
    }

    public static String defaultOrderTimeText() {
        return "";
    }

    public static String paymentTaxLogTag() {
        return "PaymentTax";
    }

    public static String getIsNewCardKey() {
        return "IsNewCard";
    }

    public static String getCardNumberKey() {
        return "NewCreditCardDetails";
    }

    public static String getSuffixKey() {
        return "creditCardSuffixValue";
    }

    public static String getGiftCardDetailsKey() {
        return "GiftCardDetails";
    }

    public static String getStoreKey() {
        return "Store";
    }

    public static String getMultiplePaymentDetails2Key() {
        return "multiplePaymentDetails2";
    }

    public static String getLogTag() {
        return "PlaceOrderActivity";
    }

    public static String emptyMinSelectsValue() {
        return "0";
    }

    public static String storeExtraKey() {
        return "store";
    }

    public static String basketPrefKey() {
        return "mayWeSuggestEnabledStore";
    }

    /**
     * Ends with a space so the action word can follow directly, as in "Double tap to " + "add".
     * getCloseButtonLabelPrefix likewise ends with a space before the name that follows it.
     */
    public static String buttonLabelPrefix() {
        return "Double tap to ";
    }

    public static String disabledLabelSeparator() {
        return " ";
    }

    /**
     * Text "true"; Boolean.parseBoolean returns true for it, ignoring case, and false for any
     * other text.
     */
    public static String checkedValue() {
        return "true";
    }

    public static String otherExcludedOptionName() {
        return "None";
    }

    public static String totalKey() {
        return "total";
    }

    public static String specialInstructionKey() {
        return "specialinstructions";
    }

    public static String getLabel() {
        return "Done";
    }

    public static String logTag() {
        return "ToastSubModifierMenuActivity";
    }

    public static String optionNameLog() {
        return "OptionName";
    }

    public static String selectionLog() {
        return "Selection";
    }

    public static String noGroupMessage() {
        return "No option group";
    }

    public static String descriptionLog() {
        return "Description";
    }

    public static String expandVisibilityKey() {
        return "expand";
    }

    public static String expandVisibilityKeyTwo() {
        return "expand";
    }

    public static String notifyAction() {
        return "notify";
    }

    public static String autoContinueKey() {
        return "apps-auto-continue";
    }

    /**
     * Same text as getBackResult.
     */
    public static String getTypeFourResult() {
        return "back";
    }

    public static String getBackResult() {
        return "back";
    }

    public static String getLastStoreKey() {
        return "StoreId";
    }

    public static String getCouponDiscountKey() {
        return "couponDiscountt";
    }

    public static String getVehicleInfoUpdateTag() {
        return "put_vehicle_info_tag";
    }

    public static String getModelValueTag() {
        return "model";
    }

    public static String getDeliveryModeOneValue() {
        return "Pick Up";
    }

    public static String getDeliveryModeThree() {
        return "curbside";
    }

    public static String getDeliveryModeValue() {
        return "curbside";
    }

    public static String quantityInputType() {
        return "group quantity";
    }

    public static String htmlCloseSuffix() {
        return "</font>";
    }

    /**
     * Closes an open font element and appends " items". The caller must have opened the element
     * first, for example with htmlRangePrefix.
     */
    public static String htmlQuantitySuffix() {
        return "</font> items";
    }

    /**
     * Ends inside an open single-quoted color attribute. The caller must append a color value,
     * then "'>" to close the attribute and tag, before the element content follows.
     */
    public static String htmlRangePrefix() {
        return "Choose <font color='";
    }

    /**
     * Closes the first font element, inserts " to ", then opens a second font element with its
     * color attribute left open, in the same way as htmlRangePrefix.
     */
    public static String htmlRangeSeparator() {
        return "</font> to <font color='";
    }

    public static String selectedQuantityValue() {
        return "1";
    }

    public static String itemQuantityLogPrefix() {
        return "itemQuantity: ";
    }

    public static String childQuantityLogLabel() {
        return " child quantity: ";
    }

    public static String labelKey() {
        return "label";
    }

    public static String validationRegexKey() {
        return "validationregex";
    }

    public static String effectiveDateKey() {
        return "effectiveDate";
    }

    public static String rangesKey() {
        return "ranges";
    }

    public static String rangeEndKey() {
        return "end";
    }

    public static String storeHoursKey() {
        return "calendar";
    }

    public static String getCloseButtonLabelPrefix() {
        return "Double tap to close view more for ";
    }

    public static String accountsKey() {
        return "accounts";
    }

    public static String cardSuffixKey() {
        return "cardsuffix";
    }

    public static String cardTypeKey() {
        return "cardtype";
    }

    public static String accountDescriptionKey() {
        return "description";
    }

    /**
     * Same text as okStatus.
     */
    public static String balanceSuccessKey() {
        return "success";
    }

    public static String billingSchemesKey() {
        return "billingschemes";
    }

    public static String schemeFieldsKey() {
        return "fields";
    }

    public static String schemeIdKey() {
        return "id";
    }

    public static String schemeTypeKey() {
        return "type";
    }

    public static String categoryDescriptionKey() {
        return "description";
    }

    public static String productsKey() {
        return "products";
    }

    public static String choiceNameKey() {
        return "name";
    }

    public static String choiceCustomFieldsKey() {
        return "customfields";
    }

    public static String phoneNumberKey() {
        return "phonenumber";
    }

    public static String streetAddressKey() {
        return "streetaddress";
    }

    public static String fieldsArrayKey() {
        return "fields";
    }

    public static String imageUrlKey() {
        return "url";
    }

    public static String optionGroupDescriptionKey() {
        return "description";
    }

    public static String optionsArrayKey() {
        return "options";
    }

    public static String adjustsParentPriceKey() {
        return "adjustsparentprice";
    }

    public static String modifiersArrayKey() {
        return "modifiers";
    }

    public static String childrenKey() {
        return "children";
    }

    public static String costFormatPattern() {
        return "0.00";
    }

    /**
     * invalidAccountTypeDetail names this value among the three account types it lists, so the two
     * strings should change together.
     */
    public static String parentAccountType() {
        return "aLinkedAccount";
    }

    public static String invalidAccountTypeDetail() {
        return "Account type must be add, aLinkedAccount or remove";
    }

    /**
     * Matches the client_id parameter name defined by OAuth 2.0; accessTokenKey likewise matches
     * access_token.
     */
    public static String clientIdKey() {
        return "client_id";
    }

    public static String cardNumberKey() {
        return "printedCardNumber";
    }

    public static String accessTokenKey() {
        return "access_token";
    }

    /**
     * Fixed message text; it contains no placeholder, so nothing is substituted into it.
     */
    public static String nullResponseMessage() {
        return "Server responded with null.";
    }

    /**
     * Returns "success", the same text as balanceSuccessKey, so either accessor can be used when
     * comparing against that value.
     */
    public static String okStatus() {
        return "success";
    }
}
