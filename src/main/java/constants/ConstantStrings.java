package constants;

/**
 * String keys, names and formats that the app's code reads through accessors.
 */
public final class ConstantStrings {
    private ConstantStrings() {
    }

    public static String firstReplacement() {
        return "Jalvivio";
    }

    public static String detailsKey() {
        return "details";
    }

    public static String errorLogPrefix() {
        return "onErrorPXS: ";
    }

    public static String deleteMessageErrorTag() {
        return "deleteMessageApiCallback";
    }

    public static String optedInDateTimeKey() {
        return "optedInDateTime";
    }

    public static String dateFormatPattern() {
        return "yyyy-MM-dd'T'HH:mm:ss.SSS";
    }

    public static String surveyFlagKey() {
        return "screen";
    }

    public static String surveyCallTypeOther() {
        return "survey_normal";
    }

    public static String surveyCallTypeAuto() {
        return "survey_nodialog";
    }

    public static String editItemForOloExtra() {
        return "isEditItemForOLO";
    }

    public static String productQuantityExtra() {
        return "productQuantity";
    }

    public static String autoContinueMetadataKey() {
        return "apps-auto-continue";
    }

    public static String normalFlowButtonText() {
        return "Add to Order";
    }

    public static String maxQuantitySuffix() {
        return " quantity is limit";
    }

    public static String maxSelectionButtonText() {
        return "OK";
    }

    public static String skippedMinSelectsValue() {
        return "0";
    }

    public static String maxSelectionsInputType() {
        return "checkbox";
    }

    public static String singleChoiceMaxValue() {
        return "1";
    }

    public static String selectionRangePrefix() {
        return "Please select between ";
    }

    public static String menuNameExtra() {
        return "MenuName";
    }

    public static String menuNameRemovedText() {
        return "\\t";
    }

    public static String countedGroupInputType() {
        return "group quantity";
    }

    public static String priceSuffix() {
        return " | ";
    }

    public static String providerExtraKey() {
        return "order_or_store_id";
    }

    public static String logTag() {
        return "OrderAheadApp";
    }

    public static String menuErrorTag() {
        return "add_item_to_existing_order_open_dining_tag";
    }

    public static String menuJsonTypeKey() {
        return "categories";
    }

    public static String productIdJsonKey() {
        return "productid";
    }

    public static String modifierPositionExtra() {
        return "ChildPositionArg";
    }

    public static String skippedGroupDescription() {
        return "Customize";
    }

    public static String quantityPrefKey() {
        return "quantity";
    }

    public static String restaurantsArrayKey() {
        return "restaurants";
    }

    public static String defaultQuantityValue() {
        return "0";
    }

    public static String imageKey() {
        return "BackgroundImageUrl";
    }

    public static String nameKey() {
        return "MenuName";
    }

    public static String maximumPriceKey() {
        return "maximum_price";
    }

    public static String mandatorySuffix() {
        return " (Required)";
    }

    public static String itemType() {
        return "submodifier";
    }

    public static String entrySeparator() {
        return " : ";
    }

    public static String defaultHeader() {
        return "Optional";
    }

    public static String nestedItemType() {
        return "submodifier";
    }

    public static String showOrderTypeChangeKey() {
        return "showOrderTypeChange";
    }

    public static String disclaimerLogTag() {
        return "Disclaimer";
    }

    public static String responseLogPrefix() {
        return "MenuActivity ";
    }

    public static String errorLogTag() {
        return "MenuActivity";
    }

    public static String menuItemsFlagKey() {
        return "isHideCustomlayouts";
    }

    public static String deliveryInstructionLabelSuffix() {
        return " edit box";
    }

    public static String fifthWeekDay() {
        return "Thu";
    }

    public static String sixthWeekDay() {
        return "Fri";
    }

    public static String fifthWeekDayName() {
        return "Thu";
    }

    public static String sixthWeekDayName() {
        return "Fri";
    }

    public static String placeholderTimeWanted() {
        return "null";
    }

    public static String featureDaysDatePattern() {
        return "yyyyMMdd";
    }

    public static String startTimeMarker() {
        return "";
    }

    public static String tuesdayName() {
        return "Tue";
    }

    public static String fridayName() {
        return "Fri";
    }

    public static String timeSeparator() {
        return " ";
    }
}
