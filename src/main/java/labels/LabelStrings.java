/*
 * Supplies constant labels, message fragments, intent extra and preference keys, order-mode
 * values, weekday abbreviations and a regex through static accessors, each returning one literal
 * with no shared state. Many fragments begin or end with spaces so they can be concatenated with
 * numbers or names directly. Several accessors repeat another's text, and equal-looking values can
 * differ in case, so case-sensitive comparisons treat them as distinct.
 */
package labels;

/**
 * String keys, names and formats that the app's code reads through accessors.
 */
public final class LabelStrings {
    private LabelStrings() {
    }

    public static String labelSeparator() {
        return " ";
    }

    public static String resetPrefKey() {
        return "tipvalue";
    }

    public static String dobOptionLabel03() {
        return "March";
    }

    public static String dobOptionValue03() {
        return "1924-02-29";
    }

    public static String dobOptionLabel06() {
        return "June";
    }

    public static String dobOptionLabel09() {
        return "September";
    }

    public static String wrapperFieldName1() {
        return "dateOfBirth";
    }

    public static String wrapperFieldName2() {
        return "anniversaryDate";
    }

    /**
     * Single letter appended to a name: "Wallet" + this gives "Wallets".
     */
    public static String walletNameEnding() {
        return "s";
    }

    public static String passiveStyleColor() {
        return "passive";
    }

    public static String imagePathKey() {
        return "BackgroundImageBaseUrl";
    }

    public static String frontEndDescriptionKey() {
        return "front_end_description";
    }

    public static String calorieKey() {
        return "itemcalories";
    }

    /**
     * "Pickup" here and "pickup" in pickupMode differ in case, so equals between them returns
     * false while equalsIgnoreCase returns true.
     */
    public static String odPickupOrderType() {
        return "Pickup";
    }

    public static String pickupMode() {
        return "pickup";
    }

    public static String spaceSeparator() {
        return " ";
    }

    /**
     * streetSuffix and addressSeparator both return comma-space: "Main St" + this + "Springfield"
     * gives "Main St, Springfield".
     */
    public static String streetSuffix() {
        return ", ";
    }

    public static String addressSeparator() {
        return ", ";
    }

    /**
     * "0" text, also returned by noMinSelectsValue and resetQuantityValue; Integer.parseInt on it
     * yields 0.
     */
    public static String zeroValue() {
        return "0";
    }

    public static String cateringMode() {
        return "Catering";
    }

    public static String timeModeLogTag() {
        return "timeMode";
    }

    public static String odLaterOrderingFor() {
        return "later";
    }

    public static String secondGroupFirstItem() {
        return "Item 1";
    }

    public static String thirdGroupFirstItem() {
        return "Item 1";
    }

    public static String thirdGroupThirdItem() {
        return "Item 3";
    }

    /**
     * Three accessors here return "true": this one, resetCheckedValue and selectedOptionValue.
     */
    public static String selectedStateValue() {
        return "true";
    }

    public static String noMinSelectsValue() {
        return "0";
    }

    /**
     * Joining 1 and 3 with it gives "1 to 3".
     */
    public static String rangeSeparator() {
        return " to ";
    }

    /**
     * Ends in a space; appending "Size" gives "Please make a selection for Size".
     */
    public static String mandatoryMessagePrefix() {
        return "Please make a selection for ";
    }

    public static String mandatoryAlertButtonLabel() {
        return "OK";
    }

    public static String confirmAdaLabel() {
        return "Confirm button";
    }

    public static String resetCheckedValue() {
        return "true";
    }

    public static String secondExcludedName() {
        return "No Sauce";
    }

    /**
     * Ends in a space; appending 2 gives "Optional, choose up to 2".
     */
    public static String optionalSelectPrefix() {
        return "Optional, choose up to ";
    }

    public static String skipOnBackExtraKey() {
        return "skippedModifier";
    }

    /**
     * MenuName is also returned by infoMenuNameExtraKey, and itemprice matches
     * StringTable.getPriceExtra.
     */
    public static String menuNameExtraKey() {
        return "MenuName";
    }

    public static String itemPriceExtraKey() {
        return "itemprice";
    }

    public static String menuDescriptionExtraKey() {
        return "MenuDescription";
    }

    public static String editItemForOloExtraKey() {
        return "isEditItemForOLO";
    }

    public static String cancelButtonLabel() {
        return "Double Tap to Cancel and return to order";
    }

    public static String navigationConfirmText() {
        return "Yes";
    }

    public static String selectedOptionValue() {
        return "true";
    }

    /**
     * Combined with the suffix below around a number: "Maximum " + 5 + " quantity is limit" gives
     * "Maximum 5 quantity is limit".
     */
    public static String maxQuantityErrorPrefix() {
        return "Maximum ";
    }

    public static String maxQuantityErrorSuffix() {
        return " quantity is limit";
    }

    public static String continueFlagExtraKey() {
        return "isEditItemFromSubModifier";
    }

    public static String continueCostOverrideExtraKey() {
        return "CostOverrideLabel";
    }

    public static String continueMaximumPriceExtraKey() {
        return "maximum_price";
    }

    public static String continueMenuProductIdExtraKey() {
        return "menuProductID";
    }

    public static String continuePrefKey() {
        return "isDoneCustomizationClicked";
    }

    public static String infoMenuNameExtraKey() {
        return "MenuName";
    }

    public static String resetQuantityValue() {
        return "0";
    }

    public static String productIdJsonKey() {
        return "productid";
    }

    public static String basketTotalPrefKey() {
        return "basketCost";
    }

    public static String menuStoreIdExtraKey() {
        return "storeId";
    }

    public static String menuStoreExtraKey() {
        return "store";
    }

    public static String menuNumberExtraKey() {
        return "order_or_store_id";
    }

    /**
     * "$" + "4.99" gives "$4.99"; no space separates symbol and amount.
     */
    public static String getPricePrefix() {
        return "$";
    }

    public static String getLabelPrefix() {
        return "Gift card ";
    }

    public static String editLabelPrefix() {
        return "Edit ";
    }

    public static String viewMoreText() {
        return "View More";
    }

    /**
     * Spaces on both sides of x: 2 and "Salad" joined with it give "2 x Salad".
     */
    public static String viewMoreQuantitySeparator() {
        return " x ";
    }

    /**
     * "View more" differs in case from viewMoreText's "View More", so an equals match against one
     * misses the other.
     */
    public static String getLinkMarker() {
        return "View more";
    }

    /**
     * Leading space: 3 + this gives "3 more".
     */
    public static String moreItemsSuffix() {
        return " more";
    }

    public static String itemSeparator() {
        return ", ";
    }

    public static String wholeOptionName() {
        return "Whole";
    }

    /**
     * Regex for one or more whitespace characters; splitting "Whole  Pizza" on it gives "Whole"
     * and "Pizza" with no empty piece between.
     */
    public static String wholeSpacingPattern() {
        return "\\s+";
    }

    public static String customizeLabel() {
        return "CUSTOMIZE";
    }

    public static String getCodeKey() {
        return "code";
    }

    public static String getNameKey() {
        return "name";
    }

    /**
     * firstWeekDay, firstWeekDayName and sundayName all return "Sun".
     */
    public static String firstWeekDay() {
        return "Sun";
    }

    public static String firstWeekDayName() {
        return "Sun";
    }

    public static String scheduledTimeMode() {
        return "advance";
    }

    public static String headerAccessibilityLabel() {
        return "Select order time";
    }

    public static String continueButtonAccessibilityLabel() {
        return "Continue button";
    }

    public static String sundayName() {
        return "Sun";
    }

    public static String wednesdayName() {
        return "Wed";
    }

    public static String saturdayName() {
        return "Sat";
    }
}
