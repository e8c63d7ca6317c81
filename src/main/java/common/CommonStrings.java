package common;

/**
 * String keys, names and formats that the app's code reads through accessors.
 */
public final class CommonStrings {
    private CommonStrings() {
    }

    public static String basketIdPreferenceKey() {
        return "BasketID";
    }

    public static String confirmButtonLabel() {
        return "Confirm";
    }

    public static String getGiftCardType() {
        return "giftcard";
    }

    public static String getLogTag() {
        return "SinglePaymentManager";
    }

    public static String spacer() {
        return " ";
    }

    public static String storeObjectKey() {
        return "SelectedStoreObject";
    }

    public static String zeroValue() {
        return "0";
    }
}
