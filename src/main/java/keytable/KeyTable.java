/*
 * Supplies lower-case names for reading form field metadata and menu option attributes, such as
 * length limits, costs and calories, each from a static accessor returning a literal.
 */
package keytable;

/**
 * String keys, names and formats that the app's code reads through accessors.
 */
public final class KeyTable {
    private KeyTable() {
    }

    public static String fieldLabelKey() {
        return "label";
    }

    /**
     * Lower-case "maxlength"; JSON and map lookups are case-sensitive, so "maxLength" would not
     * match it.
     */
    public static String fieldMaxLengthKey() {
        return "maxlength";
    }

    public static String fieldMinLengthKey() {
        return "minlength";
    }

    public static String fieldTypeKey() {
        return "type";
    }

    public static String maxAggregateQuantityKey() {
        return "maxaggregatequantity";
    }

    public static String optionBaseCaloriesKey() {
        return "basecalories";
    }

    public static String optionCostKey() {
        return "cost";
    }

    public static String optionMenuItemLabelsKey() {
        return "menuitemlabels";
    }
}
