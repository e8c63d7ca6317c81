/*
 * Holds caption pieces, preference and extra keys, option names and a regex behind static
 * accessors; the private constructor allows no instances. Several accessors repeat text: the two
 * nested-option accessors both return Left/Right, and the two excluded-name accessors both return
 * NoCustomizations.
 */
package captions;

/**
 * String keys, names and formats that the app's code reads through accessors.
 */
public final class CaptionStrings {
    private CaptionStrings() {
    }

    public static String heightPrefKey() {
        return "ScreenHeight";
    }

    public static String selectedMenuIdPrefKey() {
        return "productid";
    }

    public static String resetNestedOptionName() {
        return "Left/Right";
    }

    public static String adapterNestedOptionName() {
        return "Left/Right";
    }

    public static String excludedOptionName() {
        return "NoCustomizations";
    }

    /**
     * A regex for one whitespace character; with String.replaceAll it removes every space, so
     * Large Pizza becomes LargePizza.
     */
    public static String nameStripPattern() {
        return "\\s";
    }

    public static String firstExcludedName() {
        return "NoCustomizations";
    }

    public static String headerSuffix() {
        return " Pizza";
    }

    /**
     * The four-letter text null, not a null reference, so a check against null will not match it.
     */
    public static String emptySelectsValue() {
        return "null";
    }

    public static String resetItemExtraKey() {
        return "resetitem";
    }

    public static String menuNameStripText() {
        return "\t";
    }

    public static String navigationCancelText() {
        return "Cancel";
    }

    public static String minQuantityError() {
        return "Select at least one item";
    }

    /**
     * Joined as prefix, count and suffix, these give + 3 more for a count of 3.
     */
    public static String moreItemsPrefix() {
        return " + ";
    }

    public static String moreItemsSuffix() {
        return " more";
    }

    public static String moreItemsLead() {
        return " ";
    }

    public static String itemSeparator() {
        return ", ";
    }

    public static String selectedItemPrefPrefix() {
        return "selected_name";
    }

    public static String infoBackgroundImageExtraKey() {
        return "BackgroundImageUrl";
    }

    public static String infoCostOverrideExtraKey() {
        return "CostOverrideLabel";
    }

    public static String savedInstructionPrefKey() {
        return "SpecialInstruction";
    }

    public static String quantityReadPrefKey() {
        return "quantity";
    }

    public static String recipientJsonKey() {
        return "recipient";
    }

    public static String menuParseArg() {
        return "mobile-app";
    }

    public static String menuLogTag() {
        return "ToastSubModifierActivity";
    }

    public static String menuLogPrefix() {
        return "product: ";
    }
}
