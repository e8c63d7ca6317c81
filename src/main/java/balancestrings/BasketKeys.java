package balancestrings;

/**
 * String keys, names and formats that the app's code reads through accessors.
 */
public final class BasketKeys {
    private BasketKeys() {
    }

    public static String balanceKey() {
        return "balance";
    }

    public static String balanceTag() {
        return "post_retrieve_gift_card_balance";
    }

    public static String logTag() {
        return "AddGiftCardBottomSheet";
    }

    public static String messageKey() {
        return "message";
    }
}
