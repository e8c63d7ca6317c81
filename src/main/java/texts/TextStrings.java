/*
 * Returns labels, extra keys, preference keys, input-type names and alert text fragments, each as
 * a constant literal from a static method with no shared state. Several accessors share a value.
 * maxSelectionTitle and minSelectionTitle both give "Alert". checkedValue, adapterCheckedValue,
 * toppingCheckedValue and selectedCheckedValue all give "true". Editing one literal leaves its
 * twins unchanged.
 */
package texts;

/**
 * String keys, names and formats that the app's code reads through accessors.
 */
public final class TextStrings {
    private TextStrings() {
    }

    public static String dobOptionLabel05() {
        return "May";
    }

    public static String dobOptionValue05() {
        return "1924-04-30";
    }

    public static String dobOptionLabel07() {
        return "July";
    }

    public static String dobOptionValue08() {
        return "1924-07-31";
    }

    public static String dobOptionLabel10() {
        return "October";
    }

    public static String dobOptionLabel11() {
        return "November";
    }

    public static String dobOptionLabel12() {
        return "December";
    }

    public static String anniversaryDateFieldName() {
        return "anniversaryDate";
    }

    public static String heightPrefKey() {
        return "ScreenHeight";
    }

    public static String largeDataIdExtra() {
        return "optionGroupEdit";
    }

    public static String directFlowButtonText() {
        return "Add to Order";
    }

    public static String quantityCategoryType() {
        return "quantityEnabled";
    }

    public static String selectionRequiredMessage() {
        return "Please make a valid selection";
    }

    /**
     * minimumSelectPrefix, a count, this separator and another count join as "Please select at
     * least 2 and maximum 4". The spaces on both sides of the separator keep the numbers apart
     * from the words.
     */
    public static String selectionRangeSeparator() {
        return " and maximum ";
    }

    public static String maxSelectionTitle() {
        return "Alert";
    }

    public static String minimumSelectPrefix() {
        return "Please select at least ";
    }

    public static String minSelectionTitle() {
        return "Alert";
    }

    public static String exactSelectionsInputType() {
        return "dropdown";
    }

    /**
     * Equals textkeys.AppStringKeys.countedItemInputType. Input-type names are matched as exact
     * text, and this one contains a space, so both literals must stay identical.
     */
    public static String quantityRangeInputType() {
        return "group quantity";
    }

    /**
     * With a count appended, "Please select at most " + "3" reads "Please select at most 3". The
     * prefix carries its own trailing space.
     */
    public static String maxQuantityPrefix() {
        return "Please select at most ";
    }

    public static String countedSelectionInputType() {
        return "checkbox";
    }

    /**
     * Starts with a space so it can follow other text directly. "Failed." + this + "timeout" reads
     * "Failed. The error message: timeout".
     */
    public static String errorMessagePrefix() {
        return " The error message: ";
    }

    public static String priceCloseSuffix() {
        return " | ";
    }

    /**
     * Returns capitalized "Store", unlike the lowercase "store" in
     * textkeys.AppStringKeys.storeExtra. Extra keys are case-sensitive, so the two name separate
     * values.
     */
    public static String storeExtra() {
        return "Store";
    }

    public static String childGroupPosPrefKey() {
        return "groupPosition";
    }

    public static String childItemPosPrefKey() {
        return "childPosition";
    }

    /**
     * "true" here is text, not a boolean. "true".equals("True") is false, while
     * Boolean.parseBoolean accepts either case.
     */
    public static String checkedValue() {
        return "true";
    }

    public static String specialInstructionPrefKey() {
        return "SpecialInstruction";
    }

    public static String widthPrefKey() {
        return "ScreenWidth";
    }

    public static String adapterCheckedValue() {
        return "true";
    }

    public static String toppingCheckedValue() {
        return "true";
    }

    public static String headerStripText() {
        return "Customize ";
    }

    public static String exactSelectLabel() {
        return "Select ";
    }

    public static String maximumPriceExtraKey() {
        return "maximum_price";
    }

    public static String costOverrideExtraKey() {
        return "CostOverrideLabel";
    }

    public static String menuProductIdExtraKey() {
        return "menuProductID";
    }

    public static String editProductIdForResetExtraKey() {
        return "editProductIdForReset";
    }

    public static String editItemForOloResetExtraKey() {
        return "isEditItemForOLOReset";
    }

    public static String quantityLabelSeparator() {
        return " ";
    }

    public static String continueBackgroundImageExtraKey() {
        return "BackgroundImageUrl";
    }

    public static String continueMenuDescriptionExtraKey() {
        return "MenuDescription";
    }

    /**
     * Appended to a label: "Cancel" + this gives "Cancel and return to order". The leading space
     * is part of the suffix.
     */
    public static String cancelLabelSuffix() {
        return " and return to order";
    }

    /**
     * Returns the same "maximum_price" text as maximumPriceExtraKey, so both accessors address one
     * extra.
     */
    public static String infoMaximumPriceExtraKey() {
        return "maximum_price";
    }

    public static String infoItemPriceExtraKey() {
        return "itemprice";
    }

    public static String infoItemCaloriesExtraKey() {
        return "itemcalories";
    }

    public static String infoMenuProductIdExtraKey() {
        return "menuProductID";
    }

    public static String selectedCheckedValue() {
        return "true";
    }

    public static String lastStoreIdPrefKey() {
        return "StoreId";
    }

    public static String basketStoreIdExtraKey() {
        return "storeId";
    }

    public static String specialInstructionsJsonKey() {
        return "specialinstructions";
    }
}
