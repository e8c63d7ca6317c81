package cardstrings;

/**
 * String keys, names and formats that the app's code reads through accessors.
 */
public final class CardStringKeys {
    private CardStringKeys() {
    }

    public static String cardNumberKey() {
        return "cardnumber";
    }

    public static String cardValidationTag() {
        return "post_gift_card_pin_validation_tag";
    }

    public static String continueDisabledLabel() {
        return "Continue";
    }
}
