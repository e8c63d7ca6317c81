package quantitytext;

/**
 * String keys, names and formats that the app's code reads through accessors.
 */
public final class QuantityText {
    private QuantityText() {
    }

    public static String fixedCountInputType() {
        return "dropdown";
    }

    public static String quantityNameSeparator() {
        return " for ";
    }

    public static String belowMinimumPrefix() {
        return "Please select at least ";
    }

    public static String aboveMaximumPrefix() {
        return "Please select at most ";
    }
}
