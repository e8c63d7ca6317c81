package keys;

/**
 * String keys, names and formats that the app's code reads through accessors.
 */
public final class SchemeTypeStrings {
    private SchemeTypeStrings() {
    }

    public static String giftCardType() {
        return "giftcard";
    }
}
