package intentkeys;

/**
 * String keys, names and formats that the app's code reads through accessors.
 */
public final class IntentStrings {
    private IntentStrings() {
    }

    public static String browserCategory() {
        return "android.intent.category.BROWSABLE";
    }

    public static String noBrowserMessage() {
        return "Browser not found";
    }

    public static String plainMenuOrderType() {
        return "Delivery";
    }
}
