package values;

/**
 * String keys, names and formats that the app's code reads through accessors.
 */
public final class AppStringKeys {
    private AppStringKeys() {
    }

    public static String dinerImageCardType() {
        return "DINERS_CLUB";
    }

    public static String discoverImageCardType() {
        return "DISCOVER";
    }

    public static String errorButtonText() {
        return "OK";
    }

    public static String inflaterService() {
        return "layout_inflater";
    }

    public static String masterImageCardType() {
        return "MASTERCARD";
    }

    public static String totalFormat() {
        return "%.2f";
    }
}
