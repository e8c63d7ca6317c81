/*
 * Returns fixed log tags, request keys, regex patterns, message prefixes and button tag values,
 * one literal per static method, with no shared state or required call order.
 */
package logging;

/**
 * String keys, names and formats that the app's code reads through accessors.
 */
public final class LogStringTable {
    private LogStringTable() {
    }

    public static String getLogTag() {
        return "HomeModifierActivity";
    }

    public static String getMenuKey() {
        return "get_menu";
    }

    public static String getAddToOrderKey() {
        return "add_product_to_basket_tag";
    }

    public static String getUpdateKey() {
        return "put_update_basket_tag";
    }

    public static String getToppingsKey() {
        return "get_modifiers";
    }

    /**
     * Regex matching one character that is not an ASCII letter, digit or space; replacing matches
     * with empty text turns Ham & Cheese! into Ham  Cheese, leaving both spaces.
     */
    public static String getCleanupRegex() {
        return "[^a-zA-Z0-9 ]";
    }

    public static String getAlertMessageSeparator() {
        return " ";
    }

    public static String maximumPriceKey() {
        return "maximum_price";
    }

    public static String menuDescriptionKey() {
        return "MenuDescription";
    }

    public static String deselectFlagLogPrefix() {
        return "isDeSelectMandetoryModifier: ";
    }

    public static String modifierAdapterTag() {
        return "two";
    }

    public static String exactSelectionPrefix() {
        return "Choose only ";
    }

    public static String getItemsLogLabel() {
        return "items: ";
    }

    public static String getStoredFlagKey() {
        return "show_flag";
    }

    public static String getHideLogLabel() {
        return "hide: ";
    }

    /**
     * The Java literal holds backslash-s, the regex for one whitespace character; removing matches
     * turns Double Tap into DoubleTap.
     */
    public static String getStripPattern() {
        return "\\s";
    }

    public static String logTag() {
        return "get_code";
    }

    /**
     * Digit strings, not numbers, so a tag matched against these values must be compared as text.
     */
    public static String buttonTagType1AutoContinue() {
        return "16";
    }

    public static String parentPositionPrefKey() {
        return "groupPosition";
    }

    /**
     * The word null as text rather than a null reference.
     */
    public static String maxSelectsAnyValue() {
        return "null";
    }

    public static String type4SecondaryGroupDescription() {
        return "SelectRightHalfPizza";
    }

    public static String buttonTagType4Reset() {
        return "24";
    }

    public static String buttonTagType4Uncheck() {
        return "23";
    }
}
