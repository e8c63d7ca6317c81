package errorstrings;

/**
 * String keys, names and formats that the app's code reads through accessors.
 */
public final class ErrorTags {
    private ErrorTags() {
    }

    public static String cardValidationErrorTag() {
        return "post_gift_card_pin_validation_tag";
    }
}
