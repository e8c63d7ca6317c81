package sheetstrings;

/**
 * String keys, names and formats that the app's code reads through accessors.
 */
public final class SheetStringKeys {
    private SheetStringKeys() {
    }

    public static String viewMoreSheetNewTag() {
        return "ViewMoreBasketBottomSheetDialogNewForOrders";
    }

    public static String salesTaxKey() {
        return "tax";
    }

    public static String suggestStorePrefKey() {
        return "mayWeSuggestEnabledStore";
    }
}
